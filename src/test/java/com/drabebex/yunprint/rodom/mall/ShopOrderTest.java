/*
 * Exercises the mall flow that starts in a WebActivity showing the test server's shop page. One
 * test places an order through the page's JavaScript bridge and then follows each recorded
 * activity start by hand: photo settings, the gallery result, order confirmation, wallet payment
 * and the result page. It then checks the balance in the server store. The other test checks that
 * the shop WebView's client sends a foreign link to the browser while the shop's own URLs load in
 * place.
 */
package com.drabebex.yunprint.rodom.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.WebActivity;
import com.drabebex.yunprint.rodom.mall.order.ConfirmOrderActivity;
import com.drabebex.yunprint.rodom.print.PrintPictureSettingActivity;
import com.drabebex.yunprint.server.Store;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    /**
     * Writes a blank 300x200 PNG to a temp file and returns its path, the form that IMAGE_PATHS
     * carries to the photo screen.
     */
    private static String picture(String name) throws Exception {
        File f = File.createTempFile(name, ".png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }

    /**
     * Returns the view's rectangle in window coordinates, so views with different parents can be
     * compared for overlap.
     */
    private static android.graphics.Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /**
     * Takes the next activity start recorded on the application. Each call uses one up, and the
     * result is null when none is left.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aShopOrderOfTwoPhotosIsPaidFromTheWalletAndShowsItsResult() throws Exception {
        Store.User user = Server.signedIn("13900000211");
        Activity shop = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra(WebActivity.Companion.getINTENT_STRING_URL(),
                Server.get().url() + "/pages/shop.html")).setup().get();
        // The WebView is the second child of the content root's first child, so index 1 depends on
        // this activity's layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) shop.findViewById(android.R.id.content)).getChildAt(0);
        // Fetches the object registered with the WebView under the name dora. placeOrder is called
        // on it by reflection with the JSON a page script would pass: product m1, type 1, with a
        // quantity range of 1 to 9.
        Object dora = shadowOf((WebView) root.getChildAt(1)).getJavascriptInterface("dora");
        dora.getClass().getMethod("placeOrder", String.class).invoke(dora,
                "{\"type\":1,\"payload\":{\"id\":\"m1\",\"name\":\"照片冰箱贴\",\"minimumQuantity\":1,\"maximumQuantity\":9}}");

        ActivityController<PrintPictureSettingActivity> screen = Robolectric.buildActivity(PrintPictureSettingActivity.class, next()).setup();
        Activity photos = screen.get();
        ShadowActivity.IntentForResult gallery = shadowOf(photos).getNextStartedActivityForResult();
        ArrayList<String> picked = new ArrayList<>(java.util.List.of(picture("cat"), picture("dog")));
        screen.pause().stop(); // the gallery over it
        shadowOf(photos).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("IMAGE_PATHS", picked));
        // Restarting and resuming after the result is how the screen comes back from the gallery,
        // so any refresh on resume sees both pictures.
        screen.restart().resume();
        View window = photos.getWindow().getDecorView();
        // An explicit measure and layout at 720x1280 fixes the view sizes that bounds() reads for
        // the overlap check.
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        TextView title = photos.findViewById(R.id.bottom_title);
        assertTrue(title.isShown());
        assertEquals("照片冰箱贴", title.getText().toString());
        assertFalse(android.graphics.Rect.intersects(bounds(title), bounds(photos.findViewById(R.id.pictures)))); // the grid leaves the name in sight
        photos.findViewById(R.id.confirm_pay).performClick();

        Activity order = Robolectric.buildActivity(ConfirmOrderActivity.class, next()).setup().get();
        // The test polls until the total reads 6.00, two photos at 3.00 each, which matches the
        // balance falling from 10 to 4 below.
        assertTrue(Server.until(() -> "6.00".contentEquals(((TextView) order.findViewById(R.id.total_price)).getText())));
        ((TextView) order.findViewById(R.id.consignee_edit)).setText("张三");
        ((TextView) order.findViewById(R.id.phone_num_edit)).setText("13900000211");
        ((TextView) order.findViewById(R.id.adress_edit)).setText("北京市海淀区1号");
        order.findViewById(R.id.confirm_pay).performClick();
        Intent[] result = new Intent[1];
        // Polls the recorded starts until one is a WebActivity. Each poll uses one intent up, so
        // the array keeps the match for the URL check.
        assertTrue(Server.until(() -> (result[0] = next()) != null && result[0].getComponent().getClassName().equals(WebActivity.class.getName())));
        assertEquals(4.0, user.balance, 0.001); // 10 - 2 x 3.00
        // The result page URL carries the mall order id, and that id must begin with M.
        assertTrue(result[0].getStringExtra(WebActivity.Companion.getINTENT_STRING_URL()).startsWith(Server.get().url() + "/mall/result?id=M"));
    }

    @Test
    public void aLinkToAnotherSiteOnTheShopPageOpensInTheBrowser() throws Exception {
        Server.signedIn("13900001012");
        Activity shop = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra(WebActivity.Companion.getINTENT_STRING_URL(),
                Server.get().url() + "/pages/shop.html")).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) shop.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(1);
        // Calls the client the way the WebView would when a link to a host other than the test
        // server is followed.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/help"); // the user taps the link
        Intent browser = next();
        assertTrue(browser != null && Intent.ACTION_VIEW.equals(browser.getAction()));
        assertEquals("https://www.example.com/help", browser.getDataString());
        assertFalse("https://www.example.com/help".equals(shadowOf(web).getLastLoadedUrl())); // not in the bridge's WebView
        // A URL on the shop page itself, differing only by its fragment, must be loaded by the
        // WebView and not handed off.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Server.get().url() + "/pages/shop.html#cart");
        assertEquals(Server.get().url() + "/pages/shop.html#cart", shadowOf(web).getLastLoadedUrl()); // the shop's own pages stay
    }
}
