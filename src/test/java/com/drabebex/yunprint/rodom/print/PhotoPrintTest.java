/*
 * Runs the photo printing flows end to end against the test server. A signed-in user located at
 * group g1 picks a size, a printer group on the map and pictures from the gallery, then pays.
 * Robolectric only records activity starts, so the helpers build each screen started for a result,
 * drive it and hand its result back to the caller. The tests then read the created order, coupons
 * and balance from the server store. One test checks that a file that is not a picture fails the
 * ID photo upload.
 */
package com.drabebex.yunprint.rodom.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabebex.yunprint.PhoneLocation;
import com.drabebex.yunprint.PhoneMedia;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.gallery.GalleryActivity;
import com.drabebex.yunprint.rodom.coupon.CouponsActivity;
import com.drabebex.yunprint.rodom.ui.PictureSizeActivity;
import com.drabebex.yunprint.rodom.ui.PictureSizeActivityUI;
import com.drabebex.yunprint.server.Store;
import com.drabebex.yunprint.ui.gxy.coupon.CouponActivity;
import com.drabebex.yunprint.ui.gxy.home.HomeActivity;
import com.drabebex.yunprint.ui.gxy.identification_photo.IdentificationPhotoActivity;
import com.drabebex.yunprint.ui.gxy.map.AMapMainActivity;
import com.drabebex.yunprint.utils.DataUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PhotoPrintTest {

    /** Runs the screen the activity started for a result, lets act() finish it, and hands the result back. */
    private static <T extends Activity> void forResult(Activity from, Class<T> expected, java.util.function.Consumer<T> act) {
        // Takes the caller's next start-for-result and checks that it targets the expected screen,
        // so a wrong navigation fails here rather than later.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, started.intent).setup().get();
        act.accept(screen);
        // act() only clicks. The screen may finish only after a server reply or a looper task, so
        // this waits before reading the result code and intent.
        assertTrue(Server.until(screen::isFinishing));
        // Hands the result code and data set by the finished screen back to the caller's
        // onActivityResult.
        shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static File picture(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        // Fills every pixel with one colour. PhoneMedia.put then places the file in the phone's
        // media, where the gallery grid can list it.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 200; y++) image.setRGB(x, y, rgb);
        File f = File.createTempFile(name, ".png");
        ImageIO.write(image, "png", f);
        return PhoneMedia.put(f);
    }

    /** Signs in with the location granted at the photo printers of group g1. */
    private static Store.User atThePrinters(String tel) {
        Store.User user = Server.signedIn(tel);
        // Grants the location and phone-state permissions so screens that check them can go on.
        // The coordinates are the ones the javadoc ties to group g1.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        PhoneLocation.set(39.9990, 116.3100);
        return user;
    }

    private static void pickGroup(Activity from) {
        forResult(from, AMapMainActivity.class, map -> {
            RecyclerView groups = map.findViewById(R.id.printer_group_list);
            // Waits until the map's group list has rows, then taps the order button of the first
            // row to pick that group.
            assertTrue(Server.until(() -> groups.getChildCount() > 0));
            groups.getChildAt(0).findViewById(R.id.tv_catete_order).performClick();
        });
    }

    private static void pickPhotos(Activity from, int count) {
        forResult(from, GalleryActivity.class, gallery -> {
            GridView grid = gallery.findViewById(R.id.gridGallery);
            // The grid fills from the phone's media, so count tiles must exist before they are
            // selected.
            assertTrue(Server.until(() -> grid.getChildCount() >= count));
            // Taps the bottom-right area of each of the first count tiles, and btn_ok then returns
            // the chosen pictures.
            for (int i = 0; i < count; i++) grid.getChildAt(i).findViewById(R.id.right_bottom_layout).performClick();
            gallery.findViewById(R.id.btn_ok).performClick();
        });
    }

    /** Pays from the wallet as the pay popup offers it; the app goes back to Home, closing the screens on the way. */
    private static void paidAndHome(Activity screen, Activity sizes) {
        // Paying finishes the screen. The next activity it started must be Home, and the size
        // screen must be finishing as well.
        assertTrue(Server.until(screen::isFinishing));
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sizes.isFinishing());
    }

    @Test
    public void photosFromThePhoneAreUploadedAndOrderedAtAPhotoPrinterWithACoupon() throws Exception {
        Store.User user = atThePrinters("13900000041");
        picture("beach", 0x3366cc);
        picture("forest", 0x33aa55);
        // the PHOTO3 coupon redeemed first (three free photos)
        Activity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        coupons.findViewById(R.id.exchange_coupon_click_tv).performClick();
        // This runs the main looper once, so the click that opened the exchange box is done before
        // the code is typed.
        Server.until(() -> true);
        ((EditText) coupons.findViewById(R.id.exchange_coupon_et)).setText("PHOTO3");
        coupons.findViewById(R.id.exchange_coupon_finish_tv).performClick();
        // After redemption there are two coupons, PHOTO3 and WELCOME5, as the final coupon count
        // also shows.
        assertTrue(Server.until(() -> DataUtils.getCouponModel() != null && DataUtils.getCouponModel().getData().size() == 2));

        Activity sizes = Robolectric.buildActivity(PictureSizeActivity.class).setup().get();
        sizes.findViewById(PictureSizeActivityUI.Companion.getID_SIZE_FIVE_INCH()).performClick();
        Activity setting = Robolectric.buildActivity(PrintPictureSettingActivity.class,
                shadowOf(sizes).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.location).performClick();
        pickGroup(setting);
        setting.findViewById(R.id.print_statement).performClick(); // the box with "添加照片"
        pickPhotos(setting, 2);
        TextView total = setting.findViewById(R.id.total_price);
        // Two 5-inch photos cost 4.00, that is 2.00 each.
        assertEquals("4.00", total.getText().toString());
        setting.findViewById(R.id.coupon_options).performClick();
        forResult(setting, CouponsActivity.class, list -> {
            ListView rows = list.findViewById(R.id.coupons_list);
            // Picks the first coupon in the list, which brings the total from 4.00 to 0.00.
            rows.performItemClick(rows.getChildAt(0), 0, 0);
        });
        assertEquals("0.00", total.getText().toString());

        setting.findViewById(R.id.confirm_pay).performClick();
        paidAndHome(setting, sizes);
        // The server keeps the order as a map. realPrice 0.0 and youhui 4.0 split the 4.00 total
        // into paid and discounted parts, so the wallet stays at 10.0.
        Map<String, Object> order = user.orders.get(0);
        assertEquals("g1", order.get("groupId"));
        assertEquals(2, ((List<?>) order.get("imgUrl")).size()); // the server checked both are its uploads
        assertEquals(0.0, order.get("realPrice"));
        assertEquals(4.0, order.get("youhui"));
        assertEquals(1, user.coupons.size()); // PHOTO3 used up, WELCOME5 left
        assertEquals(10.0, user.balance, 0.001);
    }

    /** The ID photo screen that sizes opened, for a 1-inch photo of the picture picked from the gallery. */
    private static Activity oneInchIdPhotoOfThePickedPicture(Activity sizes) throws Exception {
        // Builds the ID photo screen from the intent the size screen recorded. The add button
        // opens a popup whose one-inch option leads on to the gallery, where one picture is
        // picked.
        Activity idPhoto = Robolectric.buildActivity(IdentificationPhotoActivity.class,
                shadowOf(sizes).getNextStartedActivity()).setup().get();
        idPhoto.findViewById(R.id.photo_add_iv).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.identification_one_inch_tv).performClick();
        pickPhotos(idPhoto, 1);
        return idPhoto;
    }

    @Test
    public void anIdPhotoIsCutUploadedOrderedAndPaidFromTheWallet() throws Exception {
        Store.User user = atThePrinters("13900000042");
        picture("face", 0xf0d0b0);
        Activity sizes = Robolectric.buildActivity(PictureSizeActivity.class).setup().get();
        sizes.findViewById(PictureSizeActivityUI.Companion.getID_SIZE_ID_PHOTO()).performClick();
        Activity idPhoto = oneInchIdPhotoOfThePickedPicture(sizes);
        assertTrue(Server.until(() -> idPhoto.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE)); // uploaded
        // Raises the print count to 2, so the price reads ¥6.00, 3.00 per copy, and the wallet
        // goes from 10 to 4.
        idPhoto.findViewById(R.id.print_num_plus_iv).performClick();
        Server.until(() -> true); // ButterKnife takes the next click once the looper has run
        idPhoto.findViewById(R.id.choose_group_layout).performClick();
        pickGroup(idPhoto);
        assertEquals("¥6.00", ((TextView) idPhoto.findViewById(R.id.price_show_tv)).getText().toString());

        idPhoto.findViewById(R.id.pay_action_tv).performClick();
        paidAndHome(idPhoto, sizes);
        Map<String, Object> order = user.orders.get(0);
        // The order has type 8, a count of two, and status 2, which the history test treats as
        // waiting.
        assertEquals(8, order.get("type"));
        assertEquals(2, order.get("num"));
        assertEquals(2, order.get("status"));
        assertEquals(4.0, user.balance, 0.001);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes pictures as the phone does
    public void anIdPhotoFromAFileThatIsNoPictureIsRefusedWithAMessage() throws Exception {
        atThePrinters("13900001023");
        File broken = File.createTempFile("face", ".jpg");
        java.nio.file.Files.write(broken.toPath(), "not a picture".getBytes()); // e.g. a download that broke off
        PhoneMedia.put(broken);
        Activity sizes = Robolectric.buildActivity(PictureSizeActivity.class).setup().get();
        sizes.findViewById(PictureSizeActivityUI.Companion.getID_SIZE_ID_PHOTO()).performClick();
        Activity idPhoto = oneInchIdPhotoOfThePickedPicture(sizes);
        // With native decoding the bytes cannot be read as an image, so the upload fails with a
        // toast. The loading dialog must then be closed and the content still hidden.
        assertTrue(Server.until(() -> "上传失败请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog is gone
        assertEquals(View.GONE, idPhoto.findViewById(R.id.content_layout).getVisibility());
    }
}
