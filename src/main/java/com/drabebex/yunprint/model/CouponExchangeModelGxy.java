package com.drabebex.yunprint.model;

/**
 * Reply to a coupon code exchange (v2/wallet/couponExchange): the coupon just added. data is null
 * until set.
 */
public class CouponExchangeModelGxy extends BaseModel {

    private CouponModel.DataBean data;

    public CouponModel.DataBean getData() {
        return data;
    }

    public void setData(CouponModel.DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CouponExchangeModelGxy{" +
                "data=" + data +
                '}';
    }
}
