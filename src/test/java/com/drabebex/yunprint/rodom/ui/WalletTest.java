/*
 * Exercises the wallet screen against the test server, with recharges going through Ping++: the
 * payment activity is built from the intent the wallet starts for a result, and its result is fed
 * back to the wallet. Helpers find views by their shown text by walking the decor view tree, and
 * tap the nearest clickable ancestor. The tests cover a cancelled recharge, a paid recharge
 * confirmed by the server webhook followed by a wallet payment for an order, and a swipe that
 * closes the spending details. The Ping++ pay result is reset to null after each test; the first
 * test shows that null is answered as a cancellation.
 */
package com.drabebex.yunprint.rodom.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.model.OrderInfoPayModelGxy;
import com.drabebex.yunprint.pay.PayPopup;
import com.drabebex.yunprint.server.PrintServer;
import com.drabebex.yunprint.server.Store;
import com.drabebex.yunprint.ui.gxy.transaction_detail.TransactionsDetailActivity;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @After
    public void pingppCancelsAgain() {
        // Null restores the unset answer, which the cancelled-recharge test depends on.
        Pingpp.setPayResultForTest(null);
    }

    /** The view showing that text, or null. */
    private static TextView find(View v, String text) {
        // Depth-first search in child order; contentEquals compares the whole CharSequence, so
        // styled text with the same characters also matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                // The first match wins, so when several views show the same text only the earliest
                // in tree order is found.
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the view showing that text, or the clickable row or tile holding it. */
    private static void tap(Activity a, String text) {
        // find gives null for absent text, which makes the loop below throw; the walk climbs
        // parents because the label itself may not take clicks while its row or tile does.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // An always-true condition, used only so the looper runs after the click and ButterKnife
        // accepts the next tap.
        Server.until(() -> true);
    }

    /** The Ping++ payment screen the wallet opened answers, and its answer comes back to the wallet. */
    private static void pingppAnswers(WalletActivity wallet) {
        // Waits for the wallet to start an activity for a result, peeking so the entry stays
        // queued for the next line to take.
        assertTrue(Server.until(() -> shadowOf(wallet).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult started = shadowOf(wallet).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        // Built with the wallet's own intent, so the payment screen runs with the charge the
        // wallet sent and sets its result code and data.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
        // receiveResult delivers that code and data to the wallet as though the payment screen had
        // finished.
        shadowOf(wallet).receiveResult(started.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
    }

    /** What Ping++ sends the server once the charge is paid. */
    private static void pingppWebhookPaid(String chargeId) throws Exception {
        // Posts a charge.succeeded event carrying the charge id at data.object.id to the server's
        // webhook path; any reply other than 200 fails the test.
        HttpURLConnection http = (HttpURLConnection) new URL(Server.get().url() + "/webhooks/pingpp").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"type\":\"charge.succeeded\",\"data\":{\"object\":{\"id\":\"" + chargeId + "\"}}}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
    }

    @Test
    public void cancelledRechargeLeavesTheWalletAsItWas() {
        Store.User user = Server.signedIn("13900000701");
        // The balance is set on the store user before the screen loads, so the first fetch shows
        // 12.50.
        user.balance = 12.5;
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertTrue(Server.until(() -> shows(wallet, "12.50") && shows(wallet, "得5元"))); // the server's tiers
        // Picks the 50 tier, then the Alipay channel, then the recharge button, in that order.
        tap(wallet, "充50元");
        tap(wallet, "支付宝支付");
        tap(wallet, "立即充值");
        pingppAnswers(wallet);
        // The charge the wallet created on the server; its amount is in cents, so 50 becomes 5000.
        Map<String, Object> charge = user.charges.values().iterator().next();
        assertEquals(5000L, charge.get("amount"));
        assertEquals("alipay", charge.get("channel"));
        assertEquals("支付取消!", ShadowToast.getTextOfLatestToast());
        // No RESULT_OK and an unchanged balance show that the cancelled answer touched neither the
        // screen's result nor the server.
        assertNotEquals(Activity.RESULT_OK, shadowOf(wallet).getResultCode());
        assertEquals(12.5, user.balance, 0);
        assertTrue(shows(wallet, "12.50"));
    }

    @Test
    public void paidRechargeAndAWalletPaymentShowInTheSpendingDetails() throws Exception {
        Store.User user = Server.signedIn("13900000702");
        user.balance = 0;
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertTrue(Server.until(() -> shows(wallet, "得15元")));
        tap(wallet, "充100元"); // WeChat is chosen from the start
        tap(wallet, "立即充值");
        // The charge is created by a server call, so it is polled for before its id is read.
        assertTrue(Server.until(() -> !user.charges.isEmpty()));
        Map<String, Object> charge = user.charges.values().iterator().next();
        assertEquals("wx", charge.get("channel"));
        // The webhook marks the charge paid on the server first, so the balance has already
        // changed when the wallet reloads after the success answer.
        pingppWebhookPaid((String) charge.get("id"));
        // From here on Ping++ answers success instead of cancel.
        Pingpp.setPayResultForTest("success");
        pingppAnswers(wallet);
        assertEquals("支付成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(wallet).getResultCode()); // the pay sheet reloads its balance
        // 115.00 is the 100 recharge plus the 15 shown for that tier.
        assertTrue(Server.until(() -> shows(wallet, "115.00")));

        // An order with id 901 and realPrice 1.2 is stored for the user; 6 pages at 0.20 with one
        // page a sheet and one copy gives the same 1.2.
        user.orders.add(PrintServer.map("id", 901, "status", 1, "type", 1, "fileName", "thesis.pdf", "realPrice", 1.2));
        OrderInfoPayModelGxy order = new OrderInfoPayModelGxy(); // 6 pages at 0.20, as the print settings hand it over
        order.setOrderId(901);
        order.setTotalPages(6);
        order.setPagePerSheet(1);
        order.setPricePerPage(0.2);
        order.setPrintCount(1);
        new PayPopup(wallet).showOrderPay(order); // the wallet covers it: paid from the wallet at once
        // The wallet payment takes 1.2 from 115, leaving 113.8.
        assertTrue(Server.until(() -> user.balance == 113.8));

        tap(wallet, "消费明细");
        assertEquals(TransactionsDetailActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        // The start was checked just above; the details screen is then built on its own, without
        // that intent.
        Activity details = Robolectric.buildActivity(TransactionsDetailActivity.class).setup().get();
        // The recharge, the bonus and the order payment each appear as a signed amount beside its
        // label.
        assertTrue(Server.until(() -> shows(details, "+100.0") && shows(details, "钱包充值")));
        assertTrue(shows(details, "+15.0") && shows(details, "系统赠送"));
        assertTrue(shows(details, "-1.2") && shows(details, "thesis.pdf"));
    }

    @Test
    public void aQuickSwipeDownOnTheSpendingDetailsAtTheirTopClosesThem() {
        Server.signedIn("13900001033");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        tap(wallet, "消费明细");
        TransactionsDetailActivity details = Robolectric.buildActivity(TransactionsDetailActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        // Lets the details screen's first load finish before the gesture starts.
        Server.until(() -> true);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) { // straight down, 200 px in 40 ms
            // All three events share the down time t; event times are t, t+20 and t+40 ms, at x
            // 150 and y 100, 200 and 300.
            details.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], 150, 100 + 100 * i, 0));
        }
        assertTrue(details.isFinishing());
    }
}
