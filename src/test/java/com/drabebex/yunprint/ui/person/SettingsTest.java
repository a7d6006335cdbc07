/*
 * Drives SettingActivity and AgreementActivity through logout, the push switch, cache clearing,
 * the update check and the agreement pages. The settings helper signs a user in before building
 * the screen, so it opens with a session. nextStarted takes intents from the application's queue
 * of started activities, so each call returns the next one in order. Taps idle the main looper
 * before and after the click, and server-driven results are awaited with Server.until.
 */
package com.drabebex.yunprint.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.WebActivity;
import com.drabebex.yunprint.ui.person.login.NewLoginActivity;
import com.kyleduo.switchbutton.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** A tap as the phone does it: the main looper runs between taps (ButterKnife lets one click through per frame). */
    private static void tap(android.view.View v) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        v.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    private static Activity settings(String tel) {
        Server.signedIn(tel);
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent it returns, so a second call sees the start
        // that followed.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void logoutForgetsTheSessionAndOpensLogin() {
        Activity settings = settings("13700000001");
        tap(settings.findViewById(R.id.fl_logout));
        // The confirm dialog's button is what performs the logout.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_logout));
        // The default is true, so this passes only if is_login was actually written as false. The
        // token check that follows passes when the entry is gone.
        assertFalse(Remember.getBoolean("is_login", true));
        assertNull(Remember.getString("ACCESS_TOKEN", null));
        assertTrue(settings.isFinishing());
        assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pushSwitchIsKeptCacheIsClearedAndUpdateChecked() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.tmp");
        // 4096 zero bytes give the cache a nonzero size before it is cleared.
        Files.write(cached.toPath(), new byte[4096]);
        Activity settings = settings("13700000002");
        SwitchButton push = settings.findViewById(R.id.sb_ios);
        assertTrue(push.isChecked());
        tap(push);
        // A second, freshly built SettingActivity reads the stored value, which proves the toggle
        // was saved and not just shown.
        assertFalse(((SwitchButton) Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.sb_ios)).isChecked());

        tap(settings.findViewById(R.id.fl_clear_cache));
        assertFalse(cached.exists());
        // After clearing, the size label reads 0KB.
        assertEquals("0KB", ((TextView) settings.findViewById(R.id.tv_cache_size)).getText().toString());

        tap(settings.findViewById(R.id.check_update));
        // The update check goes to the server, so the reply toast is awaited.
        assertTrue(Server.until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Each agreement opens the page whose address the server gives, under its own title. */
    @Test
    public void agreementsOpenTheServersPages() {
        Activity settings = settings("13700000003");
        tap(settings.findViewById(R.id.fl_service_agreement));
        // The page address comes from the server, so the test waits for the start instead of
        // checking at once.
        assertTrue(Server.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The address is the server's base url plus the page path, and the title is the entry's
        // own string.
        assertEquals(Server.get().url() + "/pages/service-protocol.html", web.getStringExtra("INTENT_STRING_URL"));
        assertEquals(settings.getString(R.string.service_agreement), web.getStringExtra("web_page_title"));

        tap(settings.findViewById(R.id.fl_recharge_agreement));
        assertTrue(Server.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        web = nextStarted();
        assertEquals(Server.get().url() + "/pages/charge-protocol.html", web.getStringExtra("INTENT_STRING_URL"));
        assertEquals(settings.getString(R.string.recharge_agreement), web.getStringExtra("web_page_title"));
    }

    /** The static agreement screen shows the text its title names; an unknown title, the service agreement. */
    @Test
    public void agreementScreenPicksItsTextByTitle() {
        Activity coupon = Robolectric.buildActivity(AgreementActivity.class,
                new Intent().putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.coupons_explain))).setup().get();
        assertTrue(shows(coupon, "优惠券在有效期内可用于抵扣打印费用，每笔订单限用一张。"));
        Activity other = Robolectric.buildActivity(AgreementActivity.class, new Intent().putExtra("title", "别的")).setup().get();
        // A title that matches nothing falls back to the service agreement text.
        assertTrue(shows(other, "欢迎使用云打印服务。使用本应用即表示您同意本服务协议的各项条款。"));
    }

    private static boolean shows(Activity a, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // findViewsWithText searches the whole window's view tree for views whose text contains
        // the string, ignoring case.
        a.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
