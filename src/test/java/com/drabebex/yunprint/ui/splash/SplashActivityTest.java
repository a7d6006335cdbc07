/*
 * Checks the splash routing for a user who is not signed in. launch() builds SplashActivity from
 * the app's launcher intent, runs the main looper and returns the first screen started. A first
 * start goes to the welcome screen and a later one to login, and dynamic shortcuts are published.
 * A stored login without a token is treated as logged out.
 */
package com.drabebex.yunprint.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.model.UserInfo;
import com.drabebex.yunprint.ui.person.login.NewLoginActivity;
import com.drabebex.yunprint.ui.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent launch() {
        // The launcher intent is used so the splash sees the same intent a start from the home
        // screen would give it.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        splash.pause().stop().destroy();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstStartWelcomesThenLaterStartAsksToLogIn() {
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(NewLoginActivity.class.getName(), launch().getComponent().getClassName());
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // The app publishes four dynamic shortcuts, capped by the platform's per-activity maximum.
        assertEquals(Math.min(4, shortcuts.getMaxShortcutCountPerActivity()), shortcuts.getDynamicShortcuts().size());
    }

    @Test
    public void storedLoginWithoutTokenGoesToLogin() {
        Remember.putBoolean("APP_FIRST_START", false);
        Remember.putBoolean("is_login", true);
        // The login flag and a blank user info are stored, but no token, so the splash must clear
        // is_login and send the user to login.
        Remember.putObject("userinfo", new UserInfo());
        assertEquals(NewLoginActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals(false, Remember.getBoolean("is_login", true));
    }
}
