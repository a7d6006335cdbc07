/*
 * Exercises the print-settings screen end to end against the test Server. A PDF or a list of
 * documents is passed in by intent. The screen uploads the file or recognises it, finds the
 * nearest printer group from simulated GPS fixes, counts the pages, prices the job, and pays from
 * the wallet or through the pay popup. The helpers build on each other: open builds the activity;
 * openNearTheLibrary and openSeveral keep feeding fixes until the group and page count show;
 * payWithTheCoupon drives the popup and the coupon list. LocationUtils.deactivate runs before
 * every test, so each screen starts its own location client.
 */
package com.drabebex.yunprint.ui.gxy.print_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drabebex.yunprint.AppConstants;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.model.FileModel;
import com.drabebex.yunprint.model.OrderListModelGxy;
import com.drabebex.yunprint.server.Store;
import com.drabebex.yunprint.ui.gxy.document.DocumentTest;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileActivity;
import com.drabebex.yunprint.ui.receivefile.ReceiveFileTest;
import com.drabebex.yunprint.ui.seletcounpon.SelectCouponActivity;
import com.drabebex.yunprint.utils.FileUtil;
import com.drabebex.yunprint.utils.LocationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrintSettingTest {

    @Before
    public void freshLocationClient() {
        LocationUtils.deactivate(); // the app keeps one client; each test's screen starts its own
    }

    /** The phone's GPS reports this position (WGS-84) for a while; AMap's location client turns it into its fix. */
    public static void gpsFix(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the fix is simulated, so the location client can read
        // it from that provider.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5);
        // Both the wall-clock and elapsed-realtime stamps are set to now, so the fix looks current
        // by either clock.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        // Running 100 ms of main-looper time lets the location client's callbacks process the fix
        // before the caller checks the screen.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static boolean shows(Activity a, int id, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches by its
        // characters. The cast assumes the view is a TextView.
        return text.contentEquals(((TextView) a.findViewById(id)).getText());
    }

    /** A tap (the buttons take one tap at a time: the next once the main looper has run). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static PrintSettingActivity open(File pdf) throws Exception {
        // The screen reads the file from EXTRA_FILE_MODEL, and the FileModel here is built from
        // the file itself.
        Intent in = new Intent().putExtra(ReceiveFileActivity.EXTRA_FILE_MODEL, new FileModel(pdf));
        return Robolectric.buildActivity(PrintSettingActivity.class, in).setup().get();
    }

    /** At the library (g1: 0.20 a black and white page), within 5 km. */
    private static PrintSettingActivity openNearTheLibrary(File pdf, int pages) throws Exception {
        PrintSettingActivity a = open(pdf);
        // The fix is sent again on every poll, so it reaches the location client whenever that
        // client starts listening.
        assertTrue(Server.until(() -> { gpsFix(39.9990, 116.3100); return shows(a, R.id.group_name_tv, "图书馆一楼文印点"); }));
        // The shown count must equal the caller's number, for example 3 for the three-page
        // thesis.pdf.
        assertTrue(Server.until(() -> shows(a, R.id.page_count, String.valueOf(pages))));
        return a;
    }

    @Test
    public void uploadsCountsPagesOrdersAndPaysFromTheWallet() throws Exception {
        Store.User user = Server.signedIn("13900000201");
        // A balance of 5 covers the 1.20 job, so the wallet pays directly and 5 - 1.20 leaves the
        // 3.8 checked below.
        user.balance = 5;
        PrintSettingActivity a = openNearTheLibrary(ReceiveFileTest.pdf("thesis.pdf", 3), 3);
        // One tap on plus raises the copies from 1 to 2, which doubles the price.
        tap(a, R.id.print_plus_iv);
        assertTrue(shows(a, R.id.actual_price, "¥1.20")); // 3 pages x 2 copies x 0.20
        tap(a, R.id.confirm_pay);
        assertTrue(Server.until(() -> user.balance == 3.8));
        Map<String, Object> order = user.orders.get(0);
        assertEquals("thesis.pdf", order.get("fileName"));
        assertEquals(2, order.get("status"));
        // Reads the order list back through the app's own API client, blocking on the first
        // emission, to confirm the server lists the new order first.
        OrderListModelGxy pending = ApiClient.getApiService().getOrderListGxy(2, 10).toBlocking().first();
        assertEquals(order.get("id"), pending.getData().get(0).getId());
        assertTrue(Server.until(a::isFinishing)); // paid: back home
    }

    @Test
    public void aFileTheServerKnowsIsNotUploadedAgainAndAShortWalletLeavesTheOrderUnpaid() throws Exception {
        Server.signedIn("13900000202");
        File known = ReceiveFileTest.pdf("known.pdf", 2);
        openNearTheLibrary(known, 2);
        LocationUtils.deactivate(); // that screen is gone (as when ReceiveFileActivity opens the next)
        // A second user opens the same file. The server recognises it, so no upload dialog is ever
        // created for this screen.
        Store.User other = Server.signedIn("13900000203");
        other.balance = 0;
        PrintSettingActivity a = openNearTheLibrary(known, 2);
        assertEquals(null, a.uploadDialog); // no upload
        // The file still appears in the second user's file list even though nothing was uploaded.
        assertEquals("known.pdf", other.files.get(0).get("file_name"));
        tap(a, R.id.confirm_pay);
        // With a balance of 0 the wallet is short, so paying opens the pay popup instead of
        // finishing the screen.
        assertTrue(Server.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing()));
        assertEquals(1, other.orders.get(0).get("status"));
        assertEquals(0.0, other.balance, 0);
    }

    @Test
    public void aWalletPaymentTheServerRefusesKeepsThePayPopupOpen() throws Exception {
        Store.User user = Server.signedIn("13900001011");
        user.balance = 0;
        PrintSettingActivity a = openNearTheLibrary(ReceiveFileTest.pdf("memo.pdf", 2), 2);
        tap(a, R.id.confirm_pay);
        assertTrue(Server.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // With the wallet short, the popup's pay button starts the wallet screen for a result.
        popup.getContentView().findViewById(R.id.btn_pay).performClick(); // short: off to the wallet page
        ShadowActivity.IntentForResult wallet = shadowOf(a).getNextStartedActivityForResult();
        user.balance = 5; // recharged there; meanwhile the order was paid from another screen
        int id = ((Number) user.orders.get(0).get("id")).intValue();
        // The order is paid straight through the API, so the server already counts it as paid when
        // the popup retries.
        ApiClient.getApiService().payByWallet(id, new okhttp3.FormBody.Builder().build()).toBlocking().first();
        shadowOf(a).receiveResult(wallet.intent, Activity.RESULT_OK, new Intent()); // back: the popup pays at once
        // Waits for either outcome, so a wrongly successful payment also ends the wait and is then
        // caught by the assertions below.
        assertTrue(Server.until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()) || a.isFinishing()));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing() && !a.isFinishing()); // not taken for paid
        // Only one 0.40 charge was taken (2 pages at 0.20): 5 - 0.40 = 4.6, and the popup's retry
        // was refused.
        assertEquals(4.6, user.balance, 0.001); // charged once
    }

    @Test
    public void anUploadThatFailsClosesItsDialogAndSaysSo() throws Exception {
        Server.signedIn("13900001012");
        int closed;
        // Binding port 0 picks a free port. Closing the socket at once leaves that port with
        // nothing listening, so any connection to it is refused.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // The upload host is read from this system property, which now points at the closed port.
        System.setProperty("yunprint.qiniu.upload", "127.0.0.1:" + closed); // the upload host can't be reached
        try {
            PrintSettingActivity a = open(ReceiveFileTest.pdf("draft.pdf", 2));
            assertTrue(Server.until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast())));
            // The dialog exists, so an upload was started, and it must be dismissed once the
            // upload fails.
            assertTrue(!a.uploadDialog.isShowing());
        } finally {
            Server.get();
        }
    }

    /** Documents uploaded from this phone (their copies are here), chosen in 我的文档 for the same settings, at the library. */
    private static PrintSettingActivity openSeveral(Store.User user, int pages, String... names) throws Exception {
        ArrayList<FileModel> chosen = new ArrayList<>();
        for (String name : names) {
            // Each file is uploaded for the user. A copy named after its MD5 is then placed in the
            // app's files directory, as a file sent from this phone would be.
            File pdf = DocumentTest.upload(name, pages);
            FileUtil.copyFiles(pdf, new File(FileUtil.getFilePath(AppConstants.APP_FILES_DIR_NAME), new FileModel(pdf).getFileMD5() + ".pdf"), true);
        }
        // The models are rebuilt from the server's records in the store's order, each with a fixed
        // page size of 595 by 842.
        for (Map<String, Object> f : user.files) { // as DocumentActivity hands them on
            chosen.add(new FileModel((Integer) f.get("page_count"), (String) f.get("md5"), (String) f.get("file_name"),
                    f.get("md5") + ".pdf", (String) f.get("download_url"), (String) f.get("data_url"), 595, 842));
        }
        Intent in = new Intent().putExtra(ReceiveFileActivity.EXTRA_FILE_MODEL_LIST, chosen);
        PrintSettingActivity a = Robolectric.buildActivity(PrintSettingActivity.class, in).setup().get();
        assertTrue(Server.until(() -> {
            gpsFix(39.9990, 116.3100);
            // Both conditions are checked in one poll. The shown total is pages times documents,
            // for example 2 x 2 = 4.
            return shows(a, R.id.group_name_tv, "图书馆一楼文印点") && shows(a, R.id.page_count, String.valueOf(pages * names.length));
        }));
        return a;
    }

    @Test
    public void severalUploadedDocumentsShareTheSettingsAndBecomeOneOrderEach() throws Exception {
        Store.User user = Server.signedIn("13900000205");
        user.balance = 1;
        PrintSettingActivity a = openSeveral(user, 2, "one.pdf", "two.pdf");
        tap(a, R.id.confirm_pay);
        // Two orders of 2 pages at 0.20 cost 0.80 in all, so a balance of 1 leaves 0.2.
        assertTrue(Server.until(() -> user.balance == 0.2));
        assertEquals(2, user.orders.size());
        for (Map<String, Object> o : user.orders) assertEquals(2, o.get("status"));
    }

    /** 确认支付 on a short wallet, then the user's one coupon (WELCOME5: 5 pages free from 10 sheets) picked in the pay popup. */
    private static void payWithTheCoupon(PrintSettingActivity a) {
        // The wallet must be short so the popup appears; both callers set 1.5 against a 2.40 job.
        tap(a, R.id.confirm_pay);
        assertTrue(Server.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.coupon).performClick();
        ShadowActivity.IntentForResult list = shadowOf(a).getNextStartedActivityForResult();
        SelectCouponActivity coupons = Robolectric.buildActivity(SelectCouponActivity.class, list.intent).setup().get();
        RecyclerView rows = coupons.findViewById(R.id.coupon_list);
        // This user has exactly one coupon to list.
        assertTrue(Server.until(() -> rows.getAdapter().getItemCount() == 1));
        // The list is measured and laid out at 720 by 1200, so findViewHolderForAdapterPosition(0)
        // has a row to return.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1200);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Running 100 ms of looper time lets the coupon row's click set the coupon screen's result
        // before it is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        shadowOf(a).receiveResult(list.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // 2.40 minus 5 free pages at 0.20 (1.00) gives 1.40, which the pay button must now show.
        assertTrue(((TextView) popup.findViewById(R.id.btn_pay)).getText().toString().contains("1.40"));
        popup.findViewById(R.id.btn_pay).performClick();
    }

    @Test
    public void aCouponPickedInThePayPopupLowersTheWalletPayment() throws Exception {
        Store.User user = Server.signedIn("13900000206");
        user.balance = 1.5;
        PrintSettingActivity a = openNearTheLibrary(ReceiveFileTest.pdf("notes.pdf", 12), 12);
        payWithTheCoupon(a); // 2.40: short, the pay popup shows
        // 1.5 - 1.40 leaves 0.1, and the used coupon is removed from the user's list.
        assertTrue(Server.until(() -> user.balance == 0.1));
        assertTrue(user.coupons.isEmpty());
    }

    @Test
    public void aCouponPickedInThePayPopupLowersTheWalletPaymentOfSeveralDocuments() throws Exception {
        Store.User user = Server.signedIn("13900000207");
        user.balance = 1.5;
        payWithTheCoupon(openSeveral(user, 6, "part1.pdf", "part2.pdf")); // 12 pages, 2.40
        assertTrue(Server.until(() -> user.balance == 0.1));
        assertTrue(user.coupons.isEmpty());
        for (Map<String, Object> o : user.orders) assertEquals(2, o.get("status"));
    }

    @Test
    public void noPrinterNearbyAsksToChooseOne() throws Exception {
        Server.signedIn("13900000204");
        PrintSettingActivity a = open(ReceiveFileTest.pdf("far.pdf", 1));
        // With a fix far from every group, the screen shows the hint in place of a group name.
        assertTrue(Server.until(() -> { gpsFix(23.1291, 113.2644); return shows(a, R.id.group_hint_tv, "附近暂无打印点，请选择打印点"); }));
        assertTrue(Server.until(() -> shows(a, R.id.page_count, "1")));
        // With no group chosen, submit is refused with a toast.
        a.submit();
        assertEquals("请先选择打印点", ShadowToast.getTextOfLatestToast());
    }
}
