/*
 * Checks how ReceiveFileActivity takes in files shared from other apps or picked from the gallery.
 * A shared PDF is copied under the MD5 of its contents and passed to print settings in a
 * FileModel. Gallery images are joined into one PDF with a page per image and flagged as coming
 * from the gallery. Other formats and files over 50 MB are refused with a toast and no screen. A
 * logged-out user is sent to login, still carrying the file.
 */
package com.drabebex.yunprint.ui.receivefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.ui.gxy.print_setting.PrintSettingActivity;
import com.drabebex.yunprint.ui.person.login.NewLoginActivity;
import com.lowagie.text.pdf.PdfReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ReceiveFileTest {

    /** A PDF of that many pages, as another app would share it. */
    public static File pdf(String name, int pages) throws Exception {
        // The PDF is written with the lowagie (iText) API into the app's cache dir, one paragraph
        // and page break per page.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        com.lowagie.text.Document d = new com.lowagie.text.Document();
        com.lowagie.text.pdf.PdfWriter.getInstance(d, new FileOutputStream(f));
        d.open();
        for (int i = 1; i <= pages; i++) {
            d.add(new com.lowagie.text.Paragraph(name + " page " + i));
            d.newPage();
        }
        d.close();
        return f;
    }

    private static Intent share(File f) {
        return new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
    }

    /** The screen ReceiveFileActivity went on to, with the file it hands over. */
    private static Intent next(Intent in) {
        // setup runs the activity through create, start and resume, so routing happens inside this
        // call; null means no screen was started.
        Robolectric.buildActivity(ReceiveFileActivity.class, in).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sharedPdfIsCopiedUnderItsMd5AndGoesToPrintSettings() throws Exception {
        Server.signedIn("13900000101");
        File shared = pdf("report.pdf", 2);
        Intent next = next(share(shared));
        assertEquals(PrintSettingActivity.class.getName(), next.getComponent().getClassName());
        FileModel model = (FileModel) next.getSerializableExtra(ReceiveFileActivity.EXTRA_FILE_MODEL);
        assertEquals("report.pdf", model.getName());
        // The copy is named by the MD5 of the shared file's contents plus ".pdf", not by its
        // display name, which stays "report.pdf".
        assertEquals(new FileModel(shared).getFileMD5() + ".pdf", model.getFile().getName());
        assertTrue(model.getFile().isFile());
    }

    @Test
    public void galleryImagesBecomeOnePdfPageEach() throws Exception {
        Server.signedIn("13900000102");
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // Two PNGs of different widths (400 and 700 pixels, both 300 high) check that each
                // image gets its own page.
                Bitmap.createBitmap(400 + 300 * i, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(png.getAbsolutePath());
        }
        Intent next = next(new Intent().putStringArrayListExtra(ReceiveFileActivity.EXTRA_IMAGE_PATHS, paths));
        FileModel model = (FileModel) next.getSerializableExtra(ReceiveFileActivity.EXTRA_FILE_MODEL);
        assertEquals("pdf", model.getSuffix());
        assertTrue(next.getBooleanExtra("IS_FROM_GALLERY", false));
        // Two images must give exactly two pages.
        assertEquals(2, new PdfReader(model.getFile().getAbsolutePath()).getNumberOfPages());
    }

    @Test
    public void refusesOtherFormatsAndFilesOver50MbAndAsksToLogInFirst() throws Exception {
        Server.signedIn("13900000103");
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photos.zip");
        // The zip is empty, so only its format can cause the refusal.
        new FileOutputStream(zip).close();
        assertNull(next(share(zip)));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("暂时不支持"));

        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.pdf");
        try (RandomAccessFile r = new RandomAccessFile(big, "rw")) {
            // 50 × 1024 × 1024 + 1 = 52,428,801 bytes, one byte past the limit.
            r.setLength(50L * 1024 * 1024 + 1);
        }
        assertNull(next(share(big)));
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("暂时不支持大于50M的文件打印"));

        // Logged out, the file is still accepted, but the next screen is login, with the model
        // passed along.
        Remember.putBoolean("is_login", false);
        Intent next = next(share(pdf("later.pdf", 1)));
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("later.pdf", ((FileModel) next.getSerializableExtra(ReceiveFileActivity.EXTRA_FILE_MODEL)).getName());
    }
}
