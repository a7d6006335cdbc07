/*
 * Checks where a signed-in user lands after the splash screen. launch() builds SplashActivity,
 * waits for the first screen it starts and then destroys it. The first launch must open the
 * skippable ad with the server's image, and a second launch in the same test must go straight
 * home.
 */
package com.drabebex.yunprint.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.ui.gxy.home.HomeActivity;
import com.drabebex.yunprint.ui.welcome.AdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchRoutingTest {

    static Intent launch() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        // Up to 300 rounds of 10 ms, about 3 s of real time, each idling the main looper so work
        // posted from background threads runs; the loop stops at the first started screen.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The splash is destroyed so the next launch starts from a fresh instance.
        splash.pause().stop().destroy();
        return next;
    }

    @Test
    public void loggedInUserSeesTheDailyAdOnceThenHome() throws Exception {
        Server.signedIn("13900000001");
        Intent ad = launch();
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(true, ad.getBooleanExtra("ad_can_skip", false));
        assertEquals(Server.get().url() + "/files/ad.png", ad.getStringExtra("ad_image_url"));
        // Once the ad has been shown, the same user's next launch goes straight home.
        assertEquals(HomeActivity.class.getName(), launch().getComponent().getClassName());
    }
}
