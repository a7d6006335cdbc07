/*
 * Checks how ReaderActivity shows a PDF and an image, how its print bar hands the file to
 * ReceiveFileActivity, and what it shows for an encrypted PDF. The first test builds the reader
 * with the path, print-layout and FileModel extras, looks at the page views inside readerView, and
 * then swaps in a PNG through displayFile. The second test writes a password-protected PDF with
 * the lowagie library and expects readerView to hold a text view instead of pages.
 */
package com.drabebex.yunprint.ui.gxy.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    @Test
    public void showsTheFileAndItsPrintBarHandsItToTheReceiveScreen() throws Exception {
        Server.signedIn("13900000401");
        File pdf = ReceiveFileTest.pdf("notes.pdf", 3);
        Intent in = new Intent().putExtra(ReaderActivity.EXTRA_FILE_PATH, pdf.getAbsolutePath())
                .putExtra(ReaderActivity.EXTRA_PRINT_LAYOUT, true)
                .putExtra(ReaderActivity.EXTRA_FILE_MODEL, new FileModel(pdf));
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, in).setup().get();
        // readerView's first child wraps a container that holds one view per page, so a three-page
        // file gives three children.
        ViewGroup pages = (ViewGroup) ((ViewGroup) reader.readerView.getChildAt(0)).getChildAt(0);
        assertEquals(3, pages.getChildCount());
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        int[] pixels = new int[page.getWidth() * page.getHeight()];
        // Copies every pixel row by row, using the width as the stride, so that any non-white
        // pixel proves the page was drawn with content.
        page.getPixels(pixels, 0, page.getWidth(), 0, 0, page.getWidth(), page.getHeight());
        assertTrue(Arrays.stream(pixels).anyMatch(p -> p != Color.WHITE)); // its text is drawn

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 300 by 400 bitmap is enough, because only the kind of view chosen for it is
            // checked.
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Showing an image replaces the page container with a single ImageView as readerView's
        // first child.
        reader.readerView.displayFile(photo);
        assertTrue(reader.readerView.getChildAt(0) instanceof ImageView);

        View printBar = reader.findViewById(R.id.print_linear_layout);
        // EXTRA_PRINT_LAYOUT set to true is what makes the print bar visible.
        assertEquals(View.VISIBLE, printBar.getVisibility());
        printBar.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReceiveFileActivity.class.getName(), next.getComponent().getClassName());
        // The model travels under the literal key FILE_MODEL and still points at the original PDF,
        // not at the image shown last.
        assertEquals(pdf.getAbsolutePath(), ((FileModel) next.getSerializableExtra("FILE_MODEL")).getPath());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void aPasswordProtectedPdfIsShownAsOneThatCannotBeOpened() throws Exception {
        File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "locked.pdf");
        com.lowagie.text.Document d = new com.lowagie.text.Document();
        // Sets a user password and an owner password, with a permissions value of 0 and 128-bit
        // encryption. The reader has neither password.
        com.lowagie.text.pdf.PdfWriter.getInstance(d, new FileOutputStream(pdf)).setEncryption(
                "secret".getBytes(), "owner".getBytes(), 0, com.lowagie.text.pdf.PdfWriter.STANDARD_ENCRYPTION_128);
        d.open();
        d.add(new com.lowagie.text.Paragraph("locked"));
        d.close();
        Intent in = new Intent().putExtra(ReaderActivity.EXTRA_FILE_PATH, pdf.getAbsolutePath());
        ReaderActivity reader = Robolectric.buildActivity(ReaderActivity.class, in).setup().get();
        // Instead of pages, the reader's first child is a text view with the failure message, and
        // the activity stays open.
        assertEquals("文件打开失败", ((android.widget.TextView) reader.readerView.getChildAt(0)).getText().toString());
        assertTrue(!reader.isFinishing());
    }
}
