/*
 * Callback the presenter uses to hand a loaded coupon model to the screen.
 */
package com.drabebex.yunprint.ui.seletcounpon;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.CouponModel;

interface CouponView extends IBaseView {
    void showCoupon(CouponModel couponModel);
}
