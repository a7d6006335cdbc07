/*
 * Checks the home screen: dashboard values come from the signed-in user's server data, the update
 * dialog depends on the versionCode in the server seed, and a yunprint deep link resolves to the
 * home screen, which then opens the screen its path names. The seed's versionCode is put back to
 * 402 after each test, because one test raises it and later tests expect the same value.
 */
package com.drabebex.yunprint.ui.gxy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.bushijie.baselib.utils.Remember;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.server.Store;
import com.drabebex.yunprint.ui.gxy.coupon.CouponActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @After
    public void sameVersionAgain() {
        // Restores the seed value that the update test raised to 403.
        Server.get().seed().getAsJsonObject("androidVersion").addProperty("versionCode", 402);
    }

    private static boolean shows(Activity a, int id, String text) {
        // Exact text match on the TextView with that id; the view must exist and must be a
        // TextView.
        return text.contentEquals(((TextView) a.findViewById(id)).getText());
    }

    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only a platform AlertDialog that is still showing counts.
            if (d.isShowing() && d instanceof android.app.AlertDialog) return d;
        }
        return null;
    }

    @Test
    public void dashboardShowsTheUsersBalanceCouponsAndPendingPrints() {
        Store.User user = Server.signedIn("13900000011");
        // A balance of 12.5 appears as 12.50 with a unit suffix, and the one order with status 2
        // counts as one pending print.
        user.balance = 12.5;
        user.orders.add(com.drabebex.yunprint.server.PrintServer.map("id", 1, "status", 2, "fileName", "a.pdf"));
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(Server.until(() -> shows(home, R.id.remaining_value_tv, "12.50元")));
        // The coupon count is whatever the store gave the new user, followed by a count suffix.
        assertTrue(Server.until(() -> shows(home, R.id.remaining_num_tv, user.coupons.size() + "张")));
        assertTrue(Server.until(() -> shows(home, R.id.print_list_count, "1")));
        assertTrue(shows(home, R.id.user_name, user.nickname));
    }

    @Test
    public void updateDialogOnlyWhenTheServerHasANewerVersion() {
        Server.signedIn("13900000012");
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(Server.until(() -> Remember.getString("TELEPHONE", null) != null)); // the check has answered
        // At the seed's versionCode of 402, no update dialog appears.
        assertNull(updateDialog());
        // Raising it to 403 makes the next home screen show the dialog.
        Server.get().seed().getAsJsonObject("androidVersion").addProperty("versionCode", 403);
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(Server.until(() -> updateDialog() != null));
    }

    @Test
    public void deepLinkOpensTheScreenItsPathNames() {
        Server.signedIn("13900000013");
        // The manifest must route this scheme and host to HomeActivity; resolveActivity checks
        // that before the launch.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("yunprint://app/ui/gxy/coupon/CouponActivity"));
        assertEquals(HomeActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        Robolectric.buildActivity(HomeActivity.class, link).setup();
        Intent next;
        // Other screens may start first, so started intents are drained until CouponActivity's
        // appears or the queue is empty.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() != null
                && !next.getComponent().getClassName().equals(CouponActivity.class.getName()));
        assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());
    }
}
