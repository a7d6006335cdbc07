/*
 * Carries the order ids and a payment type for paying several orders at once, with an optional
 * coupon id.
 */
package com.drabebex.yunprint.model;

import java.util.Arrays;

public class MultiplePayModel {
    /**
     * payType is read and written through getChannel and setChannel and printed as channel.
     * couponId stays null unless setCouponId is called, and it has no getter.
     */
    private int[] orderIds;
    private int payType;
    private String couponId;

    
    @Override
    public String toString() {
        return "MultiplePayModel{" +
                "orderIds=" + Arrays.toString(orderIds) +
                ", channel=" + payType +
                ", couponId=" + couponId +
                '}';
    }

    public MultiplePayModel(int[] orderIds, int payType) {
        this.orderIds = orderIds;
        this.payType = payType;
    }

    public int[] getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(int[] orderIds) {
        this.orderIds = orderIds;
    }

    public int getChannel() {
        return payType;
    }

    public void setChannel(int channel) {
        this.payType = channel;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
