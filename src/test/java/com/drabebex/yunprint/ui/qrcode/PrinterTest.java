/*
 * Follows print jobs at a printer. Each test seeds waiting orders on a signed-in user and reaches
 * a printer by a scanned code or a typed terminal id. It then checks the DeviceOrderListModel
 * handed to PrintingListActivity, the price difference at that printer's group, release paid from
 * the wallet, and the print-status screen driven by push broadcasts. started() drains started
 * intents until the wanted screen appears. listAt() goes through manual input to a fully laid-out
 * list. push() delivers a JPush message broadcast and runs the main looper. Terminal 100001
 * belongs to the orders' group g1, and 200001 belongs to another group.
 */
package com.drabebex.yunprint.ui.qrcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.WebActivity;
import com.drabebex.yunprint.model.DeviceOrderListModel;
import com.drabebex.yunprint.model.OrderPrintModel;
import com.drabebex.yunprint.server.PrintServer;
import com.drabebex.yunprint.server.Store;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs at the printer: find it (scan or typed id), release orders there, follow the print status. */
@RunWith(RobolectricTestRunner.class)
public class PrinterTest {

    /** A paid order waiting to be printed, paid for terminal group g1 (0.20 a grey page, 1.00 a colour one). */
    static Map<String, Object> order(int id, int type, double price, int payType) {
        // Pages 0 to 9 make ten pages, so a grey order at realPrice 2.0 matches g1's 0.20 a page;
        // status 2 is what the tests check stays unchanged when nothing is released, and 4 after
        // release.
        return PrintServer.map("id", id, "status", 2, "type", type, "fileName", "doc" + id + ".pdf", "groupId", "g1",
                "terminalGroup", "图书馆一楼文印点", "num", 1, "startPage", 0, "endPage", 9, "totalPage", 10,
                "printType", 1, "realPrice", price, "payType", payType, "createAt", System.currentTimeMillis());
    }

    static Intent started(Class<?> screen) {
        // A one-element array lets the lambda hand its result out.
        Intent[] found = new Intent[1];
        Server.until(() -> {
            // Drains every intent started so far and keeps the last one for the wanted screen; the
            // others are thrown away, so a later call never sees them.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void scan(Activity scanner, String text) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the scanner starts spotting
        ((QRCodeView) scanner.findViewById(R.id.qr_scanner)).cameraSees(text);
    }

    /** The print list of that printer, reached by typing its id. */
    private static PrintingListActivity listAt(String terminal) {
        Activity manual = Robolectric.buildActivity(ManualInputDeviceIDActivity.class).setup().get();
        ((EditText) manual.findViewById(R.id.input_detector)).setText(terminal);
        // The list is built from the intent manual input started, with the model it carries.
        PrintingListActivity list = Robolectric.buildActivity(PrintingListActivity.class, started(PrintingListActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.printing_list);
        // Waits until every adapter row has a view, so getChildAt indices line up; the tests pick
        // orders from child 1 on.
        assertTrue(Server.until(() -> rows.getChildCount() == rows.getAdapter().getItemCount()));
        return list;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedOrTypedPrinterShowsTheOrdersWaitingWithThePriceThere() {
        Store.User user = Server.signedIn("13900000601");
        user.orders.add(order(1, 1, 2.0, -1));
        Activity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        // The printer is taken from the terminal_id query parameter of the scanned URL.
        scan(scanner, "https://print-service.example/t?a=1&terminal_id=100001");
        DeviceOrderListModel here = started(PrintingListActivity.class).getParcelableExtra(PrintingListActivity.EXTRA_ORDER_MODEL);
        assertEquals("100001", here.getTerminalCode());
        assertEquals("图书馆一楼文印点", here.getGroups().get(0).getName());
        // At its own group, ten grey pages at 0.20 cost 2.00, the same as realPrice, so the
        // difference is 0.
        assertEquals(0, here.getGroups().get(0).getOrders().get(0).getPriceDiff(), 0.001);
        // A valid scan finishes the scanner as it opens the list.
        assertTrue(scanner.isFinishing());

        Activity manual = Robolectric.buildActivity(ManualInputDeviceIDActivity.class).setup().get();
        ((EditText) manual.findViewById(R.id.input_detector)).setText("200001"); // another group: 0.30 a page
        DeviceOrderListModel there = started(PrintingListActivity.class).getParcelableExtra(PrintingListActivity.EXTRA_ORDER_MODEL);
        assertEquals("200001", there.getTerminalCode());
        // Ten pages at 0.30 cost 3.00 against 2.00 already paid, so the difference is 1.00.
        assertEquals(1.0, there.getGroups().get(0).getOrders().get(0).getPriceDiff(), 0.001);
    }

    @Test
    public void unknownCodesAndPrintersWithNothingWaitingOpenNoList() {
        Server.signedIn("13900000602");
        Activity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        scan(scanner, "https://example.com/no-terminal");
        // A URL without terminal_id is refused at once, with no wait for the server.
        assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
        scan(scanner, "https://print-service.example/t?terminal_id=999999");
        // An unknown terminal id needs the server's answer, so the test waits for a second toast
        // with the same text.
        assertTrue(Server.until(() -> ShadowToast.shownToastCount() == 2));
        assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
        scan(scanner, "https://print-service.example/t?terminal_id=100001");
        assertTrue(Server.until(scanner::isFinishing));
        // A known printer with nothing waiting for this user finishes the scanner with a toast
        // instead of opening a list.
        assertEquals("没有待打印的文件", ShadowToast.getTextOfLatestToast());

        Activity manual = Robolectric.buildActivity(ManualInputDeviceIDActivity.class).setup().get();
        ((EditText) manual.findViewById(R.id.input_detector)).setText("999999");
        // Manual input reports an unknown id in its hint text rather than in a toast.
        assertTrue(Server.until(() -> text(manual, R.id.device_id_input_hint).equals("设备编号有误，请重新输入")));
    }

    @Test
    public void anUnrecognisedCodeRestartsTheTimeoutWhichThenOpensManualInput() {
        Server.signedIn("13900001032");
        Activity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        // Ten of the 45 seconds pass before the unrecognised scan.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        scan(scanner, "https://example.com/no-terminal"); // the 45 s start again
        assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
        // By now 56 seconds have passed since the scanner opened; the test checks only that manual
        // input opened and the scanner finished.
        ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS); // nothing valid seen since
        assertNotNull(started(ManualInputDeviceIDActivity.class));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void releasesTheChosenOrdersPayingTheDifferenceFromTheWallet() {
        Store.User user = Server.signedIn("13900000603");
        // Order 11 costs 3.00 at 200001, 1.00 more than paid, so a balance of 1.5 covers it and
        // drops to 0.5.
        user.balance = 1.5;
        user.orders.add(order(11, 1, 2.0, -1));
        user.orders.add(order(12, 2, 10.0, -1)); // colour: printer 200001 prints grey only
        PrintingListActivity list = listAt("200001");
        RecyclerView rows = list.findViewById(R.id.printing_list);
        // Child 2 is the colour order; tapping it is refused, and it stays waiting, as status 2
        // shows below.
        rows.getChildAt(2).performClick();
        assertEquals("该打印机不支持此类型", ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).performClick();
        // Only order 11 is chosen, so the difference shown is its 1.00.
        assertEquals("需补差价 ¥1.00", text(list, R.id.price_difference));
        assertEquals("支付并打印", text(list, R.id.printing_btn));

        list.findViewById(R.id.printing_btn).performClick();
        Intent alert = started(AlertPrintingActivity.class);
        assertNotNull(alert);
        // Only the chosen order's id is passed to the status screen.
        assertArrayEquals(new int[]{11}, alert.getIntArrayExtra(AlertPrintingActivity.EXTRA_ORDER_IDS));
        assertEquals(0.5, user.balance, 0.001);
        assertEquals(4, user.orders.get(0).get("status"));
        assertEquals(2, user.orders.get(1).get("status"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void aDifferenceTheWalletCannotCoverPrintsNothingAndCancellingLeavesOrdersWaiting() {
        Store.User user = Server.signedIn("13900000604");
        user.balance = 0;
        user.orders.add(order(21, 1, 2.0, -1));
        PrintingListActivity list = listAt("200001");
        ((RecyclerView) list.findViewById(R.id.printing_list)).getChildAt(1).performClick();
        list.findViewById(R.id.printing_btn).performClick();
        // A balance of 0 cannot cover the 1.00 difference, so the pay popup appears and no order
        // is released.
        assertTrue(Server.until(() -> popup() != null && popup().isShowing())); // the pay popup: short of money
        assertEquals(2, user.orders.get(0).get("status"));

        popup().dismiss();
        // Back asks for confirmation; the positive button confirms, the list finishes, and the
        // order is still waiting.
        list.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Server.until(list::isFinishing));
        assertEquals(2, user.orders.get(0).get("status"));
    }

    private static android.widget.PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void push(String json) {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The action, the app's package as category and the JSON extra mark it as a JPush custom
        // message for this app; idling delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                .addCategory(app).setPackage(app).putExtra("cn.jpush.android.EXTRA", json));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void printStatusFollowsThePushesAndSuccessOffersTheRedPacket() {
        Store.User user = Server.signedIn("13900000605");
        Map<String, Object> printed = order(31, 1, 2.0, -1);
        // Status 4 is the state a released order is in.
        printed.put("status", 4);
        user.orders.add(printed);
        OrderPrintModel.DataBean paid = new OrderPrintModel.DataBean();
        paid.setSchoolAllow(true);
        paid.setPayType(true);
        // The pay count of 0.2 is what the savings line shows, formatted with two decimals.
        paid.setPayCount(0.2);
        Intent intent = new Intent().putExtra(AlertPrintingActivity.EXTRA_ORDER_IDS, new int[]{31})
                .putExtra(AlertPrintingActivity.EXTRA_ORDER_PRINT_MODEL, paid);
        AlertPrintingActivity alert = Robolectric.buildActivity(AlertPrintingActivity.class, intent).setup().get();
        assertEquals("正在打印", text(alert, R.id.printing_alert_title));

        // A type 2 push with status 1 shows its msg as the content, while status 0 switches the
        // title to completed.
        push("{\"type\":2,\"status\":1,\"msg\":\"打印机缺纸\"}");
        assertEquals("打印机缺纸", text(alert, R.id.printing_alert_content));
        push("{\"type\":2,\"status\":0}");
        assertEquals("打印完成", text(alert, R.id.printing_alert_title));
        assertEquals("钱包支付本次为您节省0.20 元", text(alert, R.id.safe_in_dora_wallet));
        assertTrue(Server.until(() -> alert.findViewById(R.id.get_red_wallet_layout).getVisibility() == View.VISIBLE));

        // The red-packet action opens a share dialog; picking WeChat friends and idling yields the
        // success toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechat_frient_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelAtThePrinterWhileChoosingShowsTheCancelledState() {
        Store.User user = Server.signedIn("13900000606");
        user.orders.add(order(41, 1, 2.0, -1));
        PrintingListActivity list = listAt("100001");
        // A status 2 push while the list is open starts the status screen with the cancel flag and
        // finishes the list.
        push("{\"type\":2,\"status\":2}");
        Intent alert = started(AlertPrintingActivity.class);
        assertTrue(alert.getBooleanExtra(AlertPrintingActivity.EXTRA_PRINT_CANCEL, false));
        assertTrue(list.isFinishing());
    }

    @Test
    public void tappingANotificationWithoutALinkOpensNothingAndOneWithALinkOpensThePage() {
        Server.signedIn("13900001031");
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The first broadcast has no url and must open nothing, which the assertion checks at the
        // start of the second pass; the second one carries a url.
        for (String json : new String[]{"{\"type\":2}", "{\"type\":2,\"url\":\"https://print-service.example/news\"}"}) {
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // nothing opened so far
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                    .addCategory(app).setPackage(app).putExtra("cn.jpush.android.EXTRA", json));
            ShadowLooper.idleMainLooper();
        }
        Intent web = started(WebActivity.class);
        assertEquals("https://print-service.example/news", web.getStringExtra(WebActivity.Companion.getINTENT_STRING_URL()));
    }
}
