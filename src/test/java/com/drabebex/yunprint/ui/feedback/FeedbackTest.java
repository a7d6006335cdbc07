/*
 * Checks the feedback screen against the test server: submit fills the text and contact fields and
 * taps the toolbar save item, and each test then reads the feedback stored on the user. Empty text
 * is refused on the device with a toast. Feedback naming order ids is stored only when the ids are
 * the user's; otherwise the server's refusal keeps the screen open.
 */
package com.drabebex.yunprint.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.server.PrintServer;
import com.drabebex.yunprint.server.Store;
import com.drabebex.yunprint.ui.qrcode.AlertPrintingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** A tap as the phone does it: the main looper runs between taps (ButterKnife lets one click through per frame). */
    private static void tap(android.view.View v) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Types the feedback and taps "完成" in the toolbar. */
    private static void submit(Activity a, String text) {
        ((EditText) a.findViewById(R.id.tv_feedback_text)).setText(text);
        ((EditText) a.findViewById(R.id.edt_contant)).setText("qq 10001");
        // The toolbar item exists only once the menu has been created, so its view is polled for
        // before the tap.
        assertTrue(Server.until(() -> a.findViewById(R.id.save_profile) != null));
        tap(a.findViewById(R.id.save_profile));
    }

    @Test
    public void feedbackIsStoredOnTheServerAndTheScreenCloses() {
        Store.User user = Server.signedIn("13700000031");
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        submit(feedback, "");
        // Empty text is refused with a toast, and the same screen is then reused for the real
        // submission.
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());
        submit(feedback, "打印机卡纸了");
        assertTrue(Server.until(feedback::isFinishing));
        // Each submission is stored as a map with content and contact keys; index 0 holds the
        // non-empty text, so the empty try was not stored ahead of it.
        assertEquals("打印机卡纸了", user.feedback.get(0).get("content"));
        assertEquals("qq 10001", user.feedback.get(0).get("contact"));
    }

    /** Feedback about orders names them; about orders that aren't the user's it is refused and the screen stays. */
    @Test
    public void orderFeedbackNamesTheUsersOrders() {
        Store.User user = Server.signedIn("13700000032");
        // Order 71 belongs to this user, while no order of the user has id 99.
        user.orders.add(PrintServer.map("id", 71, "status", 2, "fileName", "a.pdf"));
        Activity notMine = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent().putExtra(AlertPrintingActivity.EXTRA_ORDER_IDS, new int[]{99})).setup().get();
        submit(notMine, "没有打印出来");
        assertTrue(Server.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(notMine.isFinishing());

        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent().putExtra(AlertPrintingActivity.EXTRA_ORDER_IDS, new int[]{71})).setup().get();
        submit(feedback, "没有打印出来");
        assertTrue(Server.until(feedback::isFinishing));
        // The server stores the ids as a list, so a single id compares equal to asList(71).
        assertEquals(Arrays.asList(71), user.feedback.get(0).get("orderIds"));
    }
}
