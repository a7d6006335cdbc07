/*
 * Drives the scan flow end to end under Robolectric with native graphics: a drawn photo is handed
 * to PhoneCamera, the capture screen takes it, and each later screen is built from the intent the
 * previous one started. next links the steps by taking the latest started intent, checking its
 * target class and building that activity, so screens open in the order the app launches them. One
 * test follows crop, filter and print to a one-page PDF passed to ReceiveFileActivity. The other
 * checks that confirming the crop twice starts the filter screen only once.
 */
package com.drabebex.yunprint.rodom.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.drabebex.yunprint.PhoneCamera;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.rodom.scan.capture.CaptureActivity;
import com.drabebex.yunprint.rodom.scan.crop.PaperCropActivity;
import com.drabebex.yunprint.rodom.scan.filter.PaperFilterActivity;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.lowagie.text.pdf.PdfReader;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanToPdfTest {

    /** The next screen the app started, once it has; built and shown. */
    private static Activity next(Class<? extends Activity> expected) {
        // A one-element array lets the lambda store the intent it finds, since a plain local
        // cannot be assigned inside a lambda.
        Intent[] started = new Intent[1];
        // Polls through Server.until until an activity start has been recorded, and fails the test
        // if none appears.
        assertTrue(Server.until(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // setup runs create, start and resume with the started intent, so the screen sees the
        // extras its caller put there.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** The camera sees a sheet on a dark desk and 拍照 takes it: the crop screen that opens. */
    private static Activity photographASheet() throws Exception {
        // The frame is filled dark gray, then a slightly skewed white quadrilateral with corners
        // (330,140), (960,170), (930,830) and (300,800) is drawn on it, giving corner detection a
        // high-contrast sheet edge.
        BufferedImage photo = new BufferedImage(1280, 960, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = photo.createGraphics();
        g.setColor(Color.DARK_GRAY);
        g.fillRect(0, 0, 1280, 960);
        g.setColor(Color.WHITE);
        g.fillPolygon(new int[] {330, 960, 930, 300}, new int[] {140, 170, 830, 800}, 4);
        // The image is written as a JPEG to a temp file and handed to PhoneCamera.sees before the
        // capture screen is built.
        File jpeg = File.createTempFile("sheet", ".jpg");
        ImageIO.write(photo, "jpg", jpeg);
        PhoneCamera.sees(jpeg);

        Activity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the preview surface is made, the camera opened
        // The shutter click must start the crop screen; next fails if a different screen starts.
        capture.findViewById(R.id.btn_token_picture).performClick();
        return next(PaperCropActivity.class);
    }

    @Test
    public void aPhotographedSheetIsCroppedFilteredAndPrintedAsAOnePagePdf() throws Exception {
        Server.signedIn("13900000901");
        Activity crop = photographASheet();
        // The crop screen must already have stored detected corners in SourceManager before
        // confirm is pressed.
        assertNotNull(SourceManager.INSTANCE.getCORNERS());
        crop.findViewById(R.id.paper_crop_confirm).performClick();

        Activity filter = next(PaperFilterActivity.class);
        filter.findViewById(R.id.printing_container).performClick();
        // This start is read directly without polling, so it must be recorded by the time
        // performClick returns.
        Intent received = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReceiveFileActivity.class.getName(), received.getComponent().getClassName());
        // The FileModel in the FILE_MODEL extra points at the generated PDF; PdfReader opens that
        // path and counts its pages, and one photo must give one page.
        FileModel pdf = (FileModel) received.getSerializableExtra("FILE_MODEL");
        assertEquals(1, new PdfReader(pdf.getFile().getAbsolutePath()).getNumberOfPages());
    }

    @Test
    public void aDoubleTapOnCropOpensTheFilterScreenOnce() throws Exception {
        Server.signedIn("13900001022");
        Activity crop = photographASheet();

        // the user taps confirm again before the crop screen has closed
        crop.findViewById(R.id.paper_crop_confirm).performClick();
        crop.findViewById(R.id.paper_crop_confirm).performClick();
        next(PaperFilterActivity.class);
        // next has consumed the one filter start, so the queue must now be empty; a second start
        // caused by the double click would appear here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
