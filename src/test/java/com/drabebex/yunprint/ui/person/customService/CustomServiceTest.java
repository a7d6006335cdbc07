/*
 * Checks the customer-service screen from a user's side. A signed-in user first runs the update
 * check, which stores the contact details the screen reads. Each row is then tapped and its effect
 * checked: the WeChat id goes to the clipboard, the telephone row opens a confirm dialog whose
 * positive button starts a dial intent, and the last two rows start the feedback and FAQ screens.
 * Expected values are read from the server's seeded "androidVersion" object, so no contact is
 * written into the test.
 */
package com.drabebex.yunprint.ui.person.customService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.ui.feedback.FeedbackActivity;
import com.drabebex.yunprint.ui.gxy.how_use.FAQActivity;
import com.drabebex.yunprint.utils.UpdateUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomServiceTest {

    /** A tap as the phone does it: the main looper runs between taps (ButterKnife lets one click through per frame). */
    private static void tap(android.view.View v) {
        // Idling first finishes any pending frame work, so an earlier tap no longer blocks this
        // click; idling afterwards runs whatever the click posted.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The contacts come from the server's version info (the update check stores them). */
    @Test
    public void copiesTheWechatIdDialsTheServerNumberAndOpensFeedbackAndFaq() {
        Server.signedIn("13700000021");
        JsonObject contacts = Server.get().seed().getAsJsonObject("androidVersion");
        UpdateUtils.v2Check(RuntimeEnvironment.getApplication(), false);
        // The activity is built only after "WEICHAT" is stored, so it reads contacts the update
        // check has already saved.
        assertTrue(Server.until(() -> Remember.getString("WEICHAT", null) != null));
        Activity service = Robolectric.buildActivity(CustomServiceActivity.class).setup().get();

        tap(service.findViewById(R.id.tv_service_weixin));
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(contacts.get("wechat").getAsString(), clipboard.getText().toString());

        tap(service.findViewById(R.id.tv_service_telephone));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog message is a fixed prefix followed by the telephone number from the server.
        assertEquals("客服电话：" + contacts.get("telephone").getAsString(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.findViewById(android.R.id.button1));
        // Each nextStarted call takes one started intent off the queue, so the later calls see the
        // feedback screen and then the FAQ screen, in tap order.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + contacts.get("telephone").getAsString(), dial.getDataString());

        tap(service.findViewById(R.id.tv_feed_back));
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(service.findViewById(R.id.tv_frequently_asked));
        assertEquals(FAQActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
