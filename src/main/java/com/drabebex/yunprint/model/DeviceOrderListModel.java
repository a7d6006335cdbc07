package com.drabebex.yunprint.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The orders waiting at one printer, grouped (/v2/order/printList/{deviceId}). terminalCode is not
 * part of the reply: the scanning screen sets it to the id it scanned or that was typed, and the
 * print and price-difference requests send it back.
 */
public class DeviceOrderListModel implements Parcelable {

    private List<DeviceOrderModel> groups;
    private String terminalCode;

    public DeviceOrderListModel() {
    }

    public List<DeviceOrderModel> getGroups() {
        return groups;
    }

    public void setGroups(List<DeviceOrderModel> groups) {
        this.groups = groups;
    }

    public String getTerminalCode() {
        return terminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    @Override
    public String toString() {
        return "DeviceOrderListModel{" +
                "groups=" + groups +
                ", terminalCode='" + terminalCode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.groups);
        dest.writeString(this.terminalCode);
    }

    protected DeviceOrderListModel(Parcel in) {
        this.groups = in.createTypedArrayList(DeviceOrderModel.CREATOR);
        this.terminalCode = in.readString();
    }

    public static final Creator<DeviceOrderListModel> CREATOR = new Creator<DeviceOrderListModel>() {
        @Override
        public DeviceOrderListModel createFromParcel(Parcel source) {
            return new DeviceOrderListModel(source);
        }

        @Override
        public DeviceOrderListModel[] newArray(int size) {
            return new DeviceOrderListModel[size];
        }
    };
}
