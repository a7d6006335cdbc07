package com.drabebex.yunprint.model;

import java.util.Arrays;

/**
 * JSON body of /v2/wallet/batchPay: the orders to pay from the wallet at once. The orderIds array
 * is stored and returned as is, not copied.
 */
public class MultipleWalletPayModel {

    private int[] orderIds;
    private String couponId;

    public MultipleWalletPayModel(int[] orderIds) {
        this.orderIds = orderIds;
    }

    public int[] getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(int[] orderIds) {
        this.orderIds = orderIds;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    @Override
    public String toString() {
        return "MultipleWalletPayModel{" +
                "orderIds=" + Arrays.toString(orderIds) +
                ", couponId=" + couponId +
                '}';
    }
}
