package com.drabebex.yunprint.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * The user's coupons (/v2/wallet/coupons). data is null until set.
 */
public class CouponModel extends BaseModel implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CouponModel{" +
                "data=" + data +
                '}';
    }

    /**
     * One coupon. type 1 gives free sheets (amount = number of sheets), type 2 is a discount
     * (amount = factor, 0.8 for 20% off). couponCapability is a bit set of the order kinds the
     * coupon serves: 1 black-and-white documents, 2 colour documents, 4 photos. Dates are epoch
     * milliseconds. It travels between screens as a Parcelable extra and inside Serializable
     * order models, so it is both.
     */
    public static class DataBean implements Parcelable, Serializable {

        private String _id;
        private int type;
        private float amount;
        /**
         * Fewest printed sheets (pages per sheet and copies counted) the order must reach.
         */
        private int minimum;
        private String desc;
        private long startDate;
        private long endDate;
        private int couponCapability;
        private String useNote;
        /**
         * The terminal group the coupon is valid at. Null or empty means every group.
         */
        private String gid;
        /**
         * Set locally for a coupon that was just redeemed; never sent by the server.
         */
        private transient boolean isNew;

        public DataBean() {
        }

        /**
         * Whether this coupon can pay an order of the given kind (couponType 1, 2 or 4, see
         * couponCapability) at the given terminal group, now. The printed sheets are
         * filePages rounded up to whole sheets of pagesPerSheet, times fileNum copies.
         */
        public boolean isEnable(String groupId, int fileNum, int filePages, int pagesPerSheet, int couponType) {
            long now = System.currentTimeMillis();
            if (now < startDate || now > endDate) {
                return false;
            }
            if ((couponCapability & couponType) == 0) {
                return false;
            }
            if (gid != null && !gid.isEmpty() && !gid.equals(groupId)) {
                return false;
            }
            int sheets = pagesPerSheet > 0
                    ? filePages / pagesPerSheet + (filePages % pagesPerSheet == 0 ? 0 : 1)
                    : filePages;
            return sheets * Math.max(fileNum, 1) >= minimum;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public int getMinimum() {
            return minimum;
        }

        public void setMinimum(int minimum) {
            this.minimum = minimum;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }

        public int getCouponCapability() {
            return couponCapability;
        }

        public void setCouponCapability(int couponCapability) {
            this.couponCapability = couponCapability;
        }

        public String getUseNote() {
            return useNote;
        }

        public void setUseNote(String useNote) {
            this.useNote = useNote;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public boolean isNew() {
            return isNew;
        }

        public void setNew(boolean aNew) {
            isNew = aNew;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "_id='" + _id + '\'' +
                    ", type=" + type +
                    ", amount=" + amount +
                    ", minimum=" + minimum +
                    ", desc='" + desc + '\'' +
                    ", startDate=" + startDate +
                    ", endDate=" + endDate +
                    ", couponCapability=" + couponCapability +
                    ", useNote='" + useNote + '\'' +
                    ", gid=" + gid +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads in exactly this order.
            dest.writeString(this._id);
            dest.writeInt(this.type);
            dest.writeFloat(this.amount);
            dest.writeInt(this.minimum);
            dest.writeString(this.desc);
            dest.writeLong(this.startDate);
            dest.writeLong(this.endDate);
            dest.writeInt(this.couponCapability);
            dest.writeString(this.useNote);
            dest.writeString(this.gid);
            dest.writeByte(this.isNew ? (byte) 1 : (byte) 0);
        }

        protected DataBean(Parcel in) {
            this._id = in.readString();
            this.type = in.readInt();
            this.amount = in.readFloat();
            this.minimum = in.readInt();
            this.desc = in.readString();
            this.startDate = in.readLong();
            this.endDate = in.readLong();
            this.couponCapability = in.readInt();
            this.useNote = in.readString();
            this.gid = in.readString();
            this.isNew = in.readByte() != 0;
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
