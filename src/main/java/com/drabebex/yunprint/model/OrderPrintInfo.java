/*
 * Carries a terminal code and an array of order ids between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.drabebex.yunprint.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPrintInfo implements Parcelable {
    public String getTerminalCode() {
        return terminalCode;
    }

    /**
     * Stores the array reference itself, so edits to the caller's array after construction show
     * through getOrderIds.
     */
    public OrderPrintInfo(String terminalCode, int[] orderIds) {
        this.terminalCode = terminalCode;
        this.orderIds = orderIds;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    private String terminalCode;

    public int[] getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(int[] orderIds) {
        this.orderIds = orderIds;
    }

    private int[] orderIds;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // Writes terminalCode first and orderIds second, and the Parcel constructor reads them
        // back in that order. A null orderIds is written as length -1 and comes back as null.
        parcel.writeString(this.terminalCode);
        parcel.writeIntArray(this.orderIds);
    }

    //防止抛出“找不到className 的CREATOR”的异常
    public static final Parcelable.Creator<OrderPrintInfo> CREATOR = new Parcelable.Creator<OrderPrintInfo>() {
        @Override
        public OrderPrintInfo createFromParcel(Parcel source) {
            return new OrderPrintInfo(source);
        }

        @Override
        public OrderPrintInfo[] newArray(int size) {
            return new OrderPrintInfo[size];
        }
    };

    protected OrderPrintInfo(Parcel parcel) {

        this.terminalCode = parcel.readString();
        this.orderIds = parcel.createIntArray();
    }
}
