/*
 * Checks the invite screen: it loads a page on the test server whose uid parameter is the
 * signed-in user's id, and its share menu item opens a popup that shows that same link. Tapping
 * the share icon in the popup must post a success toast and dismiss the popup.
 */
package com.drabebex.yunprint.rodom.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void theInvitePageShowsTheUsersLinkAndItsPanelSharesIt() {
        Store.User user = Server.signedIn("13900000321");
        ShareActivity invite = Robolectric.buildActivity(ShareActivity.class).setup().get();
        String link = Server.get().url() + "/pages/invite.html?uid=" + user.id;
        // The page loads asynchronously, so the WebView's last loaded URL is polled until it
        // matches.
        assertTrue(Server.until(() -> link.equals(shadowOf(webView(invite)).getLastLoadedUrl())));

        assertTrue(shadowOf(invite).clickMenuItem(R.id.share));
        // The panel is the most recent PopupWindow the application recorded.
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(link, ((TextView) panel.getContentView().findViewById(R.id.invite_code)).getText().toString());
        panel.getContentView().findViewById(R.id.dialog_share_wxc_iv).performClick();
        // The toast and the dismissal are posted to the main looper, so it is drained before
        // either is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isShowing());
    }

    private static WebView webView(ShareActivity activity) {
        // Relies on the layout: the content frame's first child is the activity root, whose child
        // 0 is the toolbar and child 1 the WebView; a different layout makes this cast fail.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (WebView) root.getChildAt(1); // under the toolbar
    }
}
