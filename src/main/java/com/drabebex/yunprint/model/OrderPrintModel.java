package com.drabebex.yunprint.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to a print request (/v2/order/print). data is null until set.
 */
public class OrderPrintModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OrderPrintModel{" +
                "data=" + data +
                '}';
    }

    /**
     * What the printing screen tells the user about the money: schoolAllow turns the wallet hint
     * on, payType is true when the orders were paid from the wallet, and payCount is the amount
     * in yuan. It is handed to the printing screen as a Parcelable extra.
     */
    public static class DataBean implements Parcelable {

        private boolean schoolAllow;
        private boolean payType;
        private double payCount;

        public boolean isSchoolAllow() {
            return schoolAllow;
        }

        public void setSchoolAllow(boolean schoolAllow) {
            this.schoolAllow = schoolAllow;
        }

        public boolean isPayType() {
            return payType;
        }

        public void setPayType(boolean payType) {
            this.payType = payType;
        }

        public double getPayCount() {
            return payCount;
        }

        public void setPayCount(double payCount) {
            this.payCount = payCount;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "schoolAllow=" + schoolAllow +
                    ", payType=" + payType +
                    ", payCount=" + payCount +
                    '}';
        }

        public DataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.schoolAllow ? (byte) 1 : (byte) 0);
            dest.writeByte(this.payType ? (byte) 1 : (byte) 0);
            dest.writeDouble(this.payCount);
        }

        protected DataBean(Parcel in) {
            this.schoolAllow = in.readByte() != 0;
            this.payType = in.readByte() != 0;
            this.payCount = in.readDouble();
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
