/*
 * Drives the login screens against the Server helper's Store, which records the captchas, SMS
 * codes and users it issues, so tests can read back what a real user would receive. Requesting a
 * code takes two steps: the phone number plus the get-code tap, then the captcha typed into its
 * dialog. The store holds an SMS code only after the right captcha. The tests cover an SMS login,
 * a wrong captcha and a wrong code, a Weibo login that must bind a phone through
 * PhoneBindActivity, and a second session that sends this device back to login with its stored
 * login cleared.
 */
package com.drabebex.yunprint.ui.person.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.api.ApiClient;
import com.drabebex.yunprint.api.ApiSubscriber;
import com.drabebex.yunprint.server.Store;
import com.drabebex.yunprint.ui.gxy.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One store is shared by the helpers and the tests; lastCaptcha and smsCode are read from it
     * to answer each prompt.
     */
    private final Store store = Server.get().store();

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Only the latest toast is compared, so an earlier matching toast stops counting once another
     * toast appears.
     */
    private static boolean toastSays(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * The captcha dialog is recognised by its input field, and dismissed dialogs are skipped; null
     * means none is showing, which enterCaptcha waits out.
     */
    private static Dialog captchaDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.input_et) != null) return d;
        }
        return null;
    }

    private void enterCaptcha(String captcha) {
        assertTrue(Server.until(() -> captchaDialog() != null));
        Dialog dialog = captchaDialog();
        ((EditText) dialog.findViewById(R.id.input_et)).setText(captcha != null ? captcha : store.lastCaptcha());
        dialog.findViewById(R.id.affim_tv).performClick();
    }

    /** Phone number, then the image captcha in its dialog: the server sends the SMS code. */
    private void requestCode(Activity a, String tel, String captcha) {
        type(a, R.id.edt_phone_num, tel);
        a.findViewById(R.id.get_identifycode).performClick();
        enterCaptcha(captcha);
    }

    @Test
    public void logsInWithCaptchaAndSmsCode() {
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        requestCode(login, "13600000001", null);
        assertTrue(Server.until(() -> store.smsCode("13600000001") != null));
        type(login, R.id.edt_auth_code, store.smsCode("13600000001"));
        login.findViewById(R.id.do_login).performClick();
        assertTrue(Server.until(() -> Remember.getBoolean("is_login", false)));
        // The device must hold the same access token the store gave this user.
        assertEquals(store.byTel("13600000001").accessToken, Remember.getString("ACCESS_TOKEN", null));
        // Advancing the main looper by 1.5 seconds runs posted and delayed work, after which the
        // home screen must have been started.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongCaptchaOrCodeShowsTheMessageAndStays() {
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        requestCode(login, "13600000002", "NOPE");
        // A wrong captcha makes the app fetch a new one; keeping the old value lets the test wait
        // for the change.
        String wrong = store.lastCaptcha();
        assertTrue(Server.until(() -> toastSays("图形验证码错误")));
        assertNull(store.smsCode("13600000002"));
        assertTrue(Server.until(() -> !wrong.equals(store.lastCaptcha()))); // a new captcha is asked for
        // A fixed 300 ms of real time lets the new captcha reach the screen before the dialog is
        // answered; the until result is ignored because the condition only looks at the clock.
        long shown = System.currentTimeMillis() + 300; // and reaches the screen
        Server.until(() -> System.currentTimeMillis() > shown);
        enterCaptcha(null);
        assertTrue(Server.until(() -> store.smsCode("13600000002") != null));
        // Picks whichever of two six-digit codes differs from the real one, so the code typed is
        // always wrong.
        type(login, R.id.edt_auth_code, "000000".equals(store.smsCode("13600000002")) ? "111111" : "000000");
        login.findViewById(R.id.do_login).performClick();
        assertTrue(Server.until(() -> toastSays("验证码错误")));
        assertEquals(false, Remember.getBoolean("is_login", false));
        // Null means no screen was started, so the user stays on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void thirdPartyAccountWithoutPhoneBindsOne() {
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.login_from_weibo).performClick();
        // The Weibo account comes back without a phone, so the login screen starts the bind screen
        // for a result; the test waits for that request.
        assertTrue(Server.until(() -> shadowOf(login).peekNextStartedActivityForResult() != null));
        org.robolectric.shadows.ShadowActivity.IntentForResult bind = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginPresenter.REQUEST_CODE_PHONE_BIND, bind.requestCode);
        // The bind screen is built from the very intent the login screen sent.
        Activity phoneBind = Robolectric.buildActivity(PhoneBindActivity.class, bind.intent).setup().get();
        requestCode(phoneBind, "13600000003", null);
        assertTrue(Server.until(() -> store.smsCode("13600000003") != null));
        type(phoneBind, R.id.edt_auth_code, store.smsCode("13600000003"));
        phoneBind.findViewById(R.id.do_login).performClick();
        assertTrue(Server.until(phoneBind::isFinishing));
        // The bind screen's result is handed back to the login screen; is_login is checked
        // straight after, so login completes while this result is handled.
        shadowOf(login).receiveResult(bind.intent, shadowOf(phoneBind).getResultCode(), shadowOf(phoneBind).getResultIntent());
        assertTrue(Remember.getBoolean("is_login", false));
        Store.User user = store.byTel("13600000003");
        assertEquals("weibo", user.platform);
        assertEquals(user.accessToken, Remember.getString("ACCESS_TOKEN", null));
    }

    @Test
    public void loginElsewhereSendsThisPhoneBackToLogin() {
        Store.User user = Server.signedIn("13600000004");
        // A new session for the same user makes the token stored on this device out of date.
        store.newSession(user); // another phone logged in with this number
        // Any authenticated call will do, and the subscriber ignores the outcome: what is checked
        // is the app's shared reaction to the rejected token.
        ApiClient.getApiService().getWalletBalance().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Object>(false) {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        assertTrue(Server.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK leaves the login screen as the only one in the task.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(false, Remember.getBoolean("is_login", true));
        assertNull(Remember.getString("ACCESS_TOKEN", null));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
