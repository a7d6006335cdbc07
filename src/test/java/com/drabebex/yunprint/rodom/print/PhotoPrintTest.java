package com.drabebex.yunprint.rodom.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.drabebex.yunprint.PhoneLocation;
import com.drabebex.yunprint.PhoneMedia;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.gallery.GalleryActivity;
import com.drabebex.yunprint.rodom.ui.PictureSizeActivity;
import com.drabebex.yunprint.rodom.ui.PictureSizeActivityUI;
import com.drabebex.yunprint.server.Store;
import com.drabebex.yunprint.ui.gxy.map.AMapMainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoPrintTest {

    /** Runs the screen the activity started for a result, lets act() finish it, and hands the result back. */
    private static <T extends Activity> void forResult(Activity from, Class<T> expected, java.util.function.Consumer<T> act) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, started.intent).setup().get();
        act.accept(screen);
        assertTrue(Server.until(screen::isFinishing));
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static File picture(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 300; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, rgb);
        File f = File.createTempFile(name, ".png");
        ImageIO.write(image, "png", f);
        return PhoneMedia.put(f);
    }

    @Test
    public void photosFromThePhoneAreUploadedAndOrderedAtAPhotoPrinter() throws Exception {
        Store.User user = Server.signedIn("13900000041");
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        PhoneLocation.set(39.9990, 116.3100);
        picture("beach", 0x3366cc);
        picture("forest", 0x33aa55);

        Activity sizes = Robolectric.buildActivity(PictureSizeActivity.class).setup().get();
        sizes.findViewById(PictureSizeActivityUI.Companion.getID_SIZE_FIVE_INCH()).performClick();
        Activity setting = Robolectric.buildActivity(PrintPictureSettingActivity.class,
                shadowOf(sizes).getNextStartedActivity()).setup().get();

        setting.findViewById(R.id.location).performClick();
        forResult(setting, AMapMainActivity.class, map -> {
            RecyclerView groups = map.findViewById(R.id.printer_group_list);
            assertTrue(Server.until(() -> groups.getChildCount() > 0));
            groups.getChildAt(0).findViewById(R.id.tv_catete_order).performClick();
        });
        setting.findViewById(R.id.print_statement).performClick();
        forResult(setting, GalleryActivity.class, gallery -> {
            GridView grid = gallery.findViewById(R.id.gridGallery);
            assertTrue(Server.until(() -> grid.getChildCount() == 2));
            grid.getChildAt(0).findViewById(R.id.right_bottom_layout).performClick();
            grid.getChildAt(1).findViewById(R.id.right_bottom_layout).performClick();
            gallery.findViewById(R.id.btn_ok).performClick();
        });
        assertEquals("4.00", ((android.widget.TextView) setting.findViewById(R.id.total_price)).getText().toString());

        setting.findViewById(R.id.confirm_pay).performClick();
        assertTrue(Server.until(() -> !user.orders.isEmpty()));
        Map<String, Object> order = user.orders.get(0);
        assertEquals("g1", order.get("groupId"));
        assertEquals(4.0, order.get("realPrice"));
        assertEquals(2, ((List<?>) order.get("imgUrl")).size()); // the server checked both are its uploads
    }
}
