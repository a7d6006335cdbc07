/*
 * Drives the printer-group map screen under Robolectric against the test Server. Every test signs
 * a user in first, and the map tests set the phone's place with phoneAt before building the
 * activity. Because groups and results arrive asynchronously, each test waits on Server.until and
 * asserts its boolean result before checking anything. The helpers read the group list's adapter
 * data, so assertions compare group names in list order. The cases cover the plain list, the
 * photo-print picker that returns a group, the search hand-off to SearchGroupActivity, a stored
 * place suggestion, and a denied location permission.
 */
package com.drabebex.yunprint.ui.gxy.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.drabebex.yunprint.PhoneLocation;
import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.model.TermGroupModel;
import com.drabebex.yunprint.server.Store;
import com.drabebex.yunprint.ui.gxy.map.search.SearchGroupActivity;
import com.drabebex.yunprint.ui.gxy.map.suggest.PositionSuggestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /** The phone is at this place and lets the app use its location. */
    private static void phoneAt(double lat, double lng) {
        // The permissions are granted on the shadow application, so the map finds them already
        // held when it starts. The denial test skips this helper and instead finds a permission
        // request it must answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_PHONE_STATE);
        PhoneLocation.set(lat, lng);
    }

    private static RecyclerView groups(Activity map) {
        return map.findViewById(R.id.printer_group_list);
    }

    private static String groupNames(Activity map) {
        StringBuilder names = new StringBuilder();
        // Reads the adapter's backing data rather than the bound child views, so every group is
        // seen in list order even if its row is not laid out. The cast assumes the list's adapter
        // is a TermGroupAdapter.
        for (TermGroupModel g : ((TermGroupAdapter) groups(map).getAdapter()).getData()) names.append(g.getName()).append(' ');
        // Names are joined by single spaces and the trailing space is trimmed. For example, groups
        // A and B give "A B", and an empty list gives "".
        return names.toString().trim();
    }

    @Test
    public void showsTheGroupsOfPrintersNearThePhoneAndCanBeLeft() {
        Server.signedIn("13900000031");
        phoneAt(39.9990, 116.3100);
        // The controller is kept rather than only the activity, so the test can drive the
        // lifecycle down to destroy at the end and show the screen can be left.
        ActivityController<AMapMainActivity> c = Robolectric.buildActivity(AMapMainActivity.class,
                new Intent().putExtra(AMapMainActivity.EXTRA_FROM, "HomeActivity")).setup();
        // Fails the test unless the adapter fills while Server.until waits on it.
        assertTrue(Server.until(() -> groups(c.get()).getAdapter().getItemCount() > 0));
        // both groups at the university are within 2 km, the Shanghai one is not
        assertEquals("图书馆一楼文印点 学生宿舍3号楼", groupNames(c.get()));
        c.pause().stop().destroy();
    }

    @Test
    public void asAPickerOffersOnlyPhotoGroupsAndReturnsTheChosenOne() {
        Server.signedIn("13900000032");
        phoneAt(39.9990, 116.3100);
        AMapMainActivity map = Robolectric.buildActivity(AMapMainActivity.class,
                new Intent().putExtra(AMapMainActivity.EXTRA_IS_PHOTO_PRINT, true)).setup().get();
        // This waits on child views rather than on the adapter count, because the next step clicks
        // inside the first laid-out row.
        assertTrue(Server.until(() -> groups(map).getChildCount() > 0));
        assertEquals("图书馆一楼文印点", groupNames(map));
        // In picker mode, tapping the row's order button finishes the map and sets a result intent
        // carrying the chosen TermGroupModel.
        groups(map).getChildAt(0).findViewById(R.id.tv_catete_order).performClick();
        assertTrue(map.isFinishing());
        TermGroupModel chosen = shadowOf(map).getResultIntent().getParcelableExtra(AMapMainActivity.EXTRA_TERMINAL_GROUP_MODEL);
        assertEquals("g1", chosen.get_id());
        // The returned group's terminals are filtered to photo printers, which leaves one here.
        assertEquals(1, chosen.getTerminals().size()); // only the photo printer 100002
    }

    @Test
    public void aKeywordSearchMovesTheMapToThatGroup() throws Exception {
        Server.signedIn("13900000034");
        phoneAt(23.1291, 113.2644); // no printers near: the search button shows
        AMapMainActivity map = Robolectric.buildActivity(AMapMainActivity.class).setup().get();
        // isShown is true only when the fab and all its ancestors are visible, so this waits until
        // the map has handled the empty result.
        assertTrue(Server.until(() -> map.findViewById(R.id.search_group_fab).isShown()));
        Thread.sleep(600); // a person's pause: the map takes one camera move each 500 ms (real time)
        map.findViewById(R.id.search_group_fab).performClick();
        // The request intent is used twice: to build SearchGroupActivity and to route its result
        // back to the map, which pairs the answer with the request.
        Intent asked = shadowOf(map).getNextStartedActivityForResult().intent;
        SearchGroupActivity search = Robolectric.buildActivity(SearchGroupActivity.class, asked).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("学生宿舍");
        search.findViewById(R.id.search_tv).performClick();
        // The result is delivered by hand, with the search screen's result code and intent fed to
        // the map under the same request, as the system would do on return.
        shadowOf(map).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // the place found is the group's; the map moves there (time passes: the map loads groups
        // 150 ms after the camera stops) and lists it first, the nearest
        assertTrue(Server.until(() -> {
            // Each poll advances main-looper time by 200 ms, which is past the 150 ms delay before
            // groups load, so the posted camera and loading tasks get to run.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return groupNames(map).startsWith("学生宿舍3号楼");
        }));
    }

    @Test
    public void aSuggestedPlaceIsKeptByTheServer() {
        Store.User user = Server.signedIn("13900000033");
        PositionSuggestActivity suggest = Robolectric.buildActivity(PositionSuggestActivity.class).setup().get();
        ((EditText) suggest.findViewById(R.id.search_et)).setText("北京大学东门");
        // Submits the typed place. The test then waits for the screen to finish before checking
        // what the server kept.
        suggest.findViewById(R.id.search_tv).performClick();
        assertTrue(Server.until(suggest::isFinishing));
        // terminalFeedback is the server store's list for this user. Its toString shows a single
        // entry, so the place was recorded exactly once.
        assertEquals("[北京大学东门]", user.terminalFeedback.toString());
    }

    @Test
    public void aUserWhoDeniesTheLocationIsToldAndCanLeaveTheMap() {
        Server.signedIn("13900001002");
        // phoneAt is not called, so no permission is granted and setup() makes the map request
        // location access, which the shadow records.
        ActivityController<AMapMainActivity> c = Robolectric.buildActivity(AMapMainActivity.class).setup();
        // the map asks for the location; the user says no
        ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        // Builds an answer the same length as the request with every entry denied, the shape the
        // system uses to report a refusal.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // The callback is called directly with the recorded request code and permissions, so the
        // activity matches the answer to its own request.
        c.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        assertEquals("获取位置权限失败，请手动开启", ShadowToast.getTextOfLatestToast());
        // no map was set up: leaving the screen still works
        c.pause().stop().destroy();
        assertTrue(c.get().isDestroyed());
    }
}
