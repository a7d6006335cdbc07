/*
 * Describes one device's orders: its name, the list of printing orders, a total difference amount
 * and a bit mask of supported print types. It passes through a Parcel in a fixed order: orders,
 * name, totalDifference, then deviceSupportPrintType. The Parcel constructor reads in the same
 * order, so a field added to one must be added at the same place in the other.
 */
package com.drabebex.yunprint.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 设备订单model,数据来自文印的显示，包含设备的名称，是否支持彩印，订单
 */
public class DeviceOrderModel extends BaseModel implements Parcelable {
    private List<PrintingOrderModel> orders;
    private String name;
    private double totalDifference;

    public double getTotalDifference() {
        return totalDifference;
    }

    public void setTotalDifference(double totalDifference) {
        this.totalDifference = totalDifference;
    }

    @Override
    public String toString() {
        // Leaves out totalDifference.
        return "DeviceOrderModel{" +
                "orders=" + orders +
                ", name='" + name + '\'' +
                ", deviceSupportPrintType=" + deviceSupportPrintType +
                '}';
    }

    /**
     * Bit mask of the order types the printer can print (1 grey, 2 colour, 4 photo, 8 ID photo).
     */
    private int deviceSupportPrintType;

    /**
     * Test for a type with a bitwise and. For a mask of 5, (5 & 4) != 0, so photo is supported,
     * and (5 & 2) == 0, so colour is not. There is no setter, so in this class the value is filled
     * only from a parcel.
     */
    public int getDeviceSupportPrintType() {
        return deviceSupportPrintType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PrintingOrderModel> getOrders() {
        return orders;
    }

    public void setOrders(List<PrintingOrderModel> orders) {
        this.orders = orders;
    }

    public DeviceOrderModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.orders);
        dest.writeString(this.name);
        dest.writeDouble(this.totalDifference);
        dest.writeInt(this.deviceSupportPrintType);
    }

    protected DeviceOrderModel(Parcel in) {
        this.orders = in.createTypedArrayList(PrintingOrderModel.CREATOR);
        this.name = in.readString();
        this.totalDifference = in.readDouble();
        this.deviceSupportPrintType = in.readInt();
    }

    public static final Parcelable.Creator<DeviceOrderModel> CREATOR = new Parcelable.Creator<DeviceOrderModel>() {
        @Override
        public DeviceOrderModel createFromParcel(Parcel source) {
            return new DeviceOrderModel(source);
        }

        @Override
        public DeviceOrderModel[] newArray(int size) {
            return new DeviceOrderModel[size];
        }
    };
}
