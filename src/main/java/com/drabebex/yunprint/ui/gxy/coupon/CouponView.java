/*
 * Callbacks the presenter uses to hand results back to the coupon screen: one for a loaded list,
 * one for a successful redeem.
 */
package com.drabebex.yunprint.ui.gxy.coupon;

import com.drabebex.yunprint.base.IBaseView;
import com.drabebex.yunprint.model.CouponExchangeModelGxy;
import com.drabebex.yunprint.model.CouponModel;

public interface CouponView extends IBaseView {
    void showCoupons(CouponModel couponModel);

    void onExchangeSuccess(CouponExchangeModelGxy couponExchangeModelGxy);
}
