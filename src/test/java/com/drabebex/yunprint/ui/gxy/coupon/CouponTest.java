/*
 * Checks redeeming coupon codes on the coupon screen. open signs in a new user and waits until the
 * list shows that user's single starting coupon. redeem opens the code entry, types the code,
 * confirms and waits for a toast. A valid code adds a second coupon flagged new and closes the
 * entry, while an empty, unknown or already redeemed code leaves the list unchanged and the entry
 * open.
 */
package com.drabebex.yunprint.ui.gxy.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.drabebex.yunprint.R;
import com.drabebex.yunprint.Server;
import com.drabebex.yunprint.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private static CouponActivity open(String tel) {
        Server.signedIn(tel); // a new user gets the seed's WELCOME5
        CouponActivity a = Robolectric.buildActivity(CouponActivity.class).setup().get();
        assertTrue(Server.until(() -> a.couponAdapter.getItemCount() == 1));
        return a;
    }

    private static void redeem(CouponActivity a, String code) {
        // The toast is reset first so that the wait below ends on this redemption's toast rather
        // than one left from before.
        ShadowToast.reset();
        a.findViewById(R.id.exchange_coupon_click_tv).performClick();
        Server.until(() -> true); // ButterKnife takes the next click once the looper has run
        a.exchangeCouponEt.setText(code);
        a.findViewById(R.id.exchange_coupon_finish_tv).performClick();
        // Returns once any toast appears; the caller then checks which text it carries.
        assertTrue(Server.until(() -> ShadowToast.getTextOfLatestToast() != null));
    }

    @Test
    public void redeemedCodeAddsAMarkedCoupon() {
        CouponActivity a = open("13900000311");
        assertEquals(View.GONE, a.exchangeCouponLayout.getVisibility());
        redeem(a, "photo3");
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Server.until(() -> a.couponAdapter.getItemCount() == 2));
        // The redeemed coupon is appended after the starting one, and only it carries the new
        // flag.
        assertEquals("照片打印券", a.coupons.get(1).getDesc());
        assertTrue(a.coupons.get(1).isNew());
        assertFalse(a.coupons.get(0).isNew());
        assertEquals(View.GONE, a.exchangeCouponLayout.getVisibility());
        assertEquals(View.VISIBLE, a.exchangeCouponClickTv.getVisibility());

        // The how-to menu item must start HowGetActivity.
        shadowOf(a).clickMenuItem(R.id.how_get_item);
        assertEquals(HowGetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyUnknownOrUsedCodesAddNothing() {
        CouponActivity a = open("13900000312");
        Store.User user = Server.get().store().byTel("13900000312");
        redeem(a, "");
        assertEquals("优惠码不能为空", ShadowToast.getTextOfLatestToast());
        redeem(a, "NOSUCHCODE");
        assertEquals("优惠码无效", ShadowToast.getTextOfLatestToast());
        // WELCOME5 is the code the user already holds, so redeeming it again is refused.
        redeem(a, "WELCOME5");
        assertEquals("该优惠码已兑换", ShadowToast.getTextOfLatestToast());
        // After three failed attempts, both the store and the adapter still hold exactly one
        // coupon.
        assertEquals(1, user.coupons.size());
        assertEquals(1, a.couponAdapter.getItemCount());
        assertEquals(View.VISIBLE, a.exchangeCouponLayout.getVisibility()); // the code can be corrected
    }
}
