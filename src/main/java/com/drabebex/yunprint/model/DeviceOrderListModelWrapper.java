/*
 * Wraps one DeviceOrderListModel so it can move through a Parcel. writeToParcel writes data as a
 * single parcelable, and the Parcel constructor reads it back.
 */
package com.drabebex.yunprint.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceOrderListModelWrapper extends BaseModel implements Parcelable {
    DeviceOrderListModel data;

    public DeviceOrderListModel getData() {
        return data;
    }

    public void setData(DeviceOrderListModel data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
    }

    public DeviceOrderListModelWrapper() {
    }

    protected DeviceOrderListModelWrapper(Parcel in) {
        // The class loader lets the parcel rebuild the nested type. A null data written earlier
        // reads back as null.
        this.data = in.readParcelable(DeviceOrderListModel.class.getClassLoader());
    }

    public static final Creator<DeviceOrderListModelWrapper> CREATOR = new Creator<DeviceOrderListModelWrapper>() {
        @Override
        public DeviceOrderListModelWrapper createFromParcel(Parcel source) {
            return new DeviceOrderListModelWrapper(source);
        }

        @Override
        public DeviceOrderListModelWrapper[] newArray(int size) {
            return new DeviceOrderListModelWrapper[size];
        }
    };
}
