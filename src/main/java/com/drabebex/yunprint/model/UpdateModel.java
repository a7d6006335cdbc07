/*
 * Holds an update-check result: UpdateModel extends BaseModel with a single payload, an UpdateBean
 * that carries version data, download and contact fields, badge texts and print-setting ad
 * settings. UpdateBean implements Parcelable so it can travel inside an Intent or Bundle.
 * writeToParcel flattens every field in a fixed order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order. Most accessors are plain getters
 * and setters, but getPrintSettingAdURL maps null to an empty string.
 */
package com.drabebex.yunprint.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The entity model class of update result
 */
public class UpdateModel extends BaseModel {

    /**
     * Stays null until setData is called, because nothing here creates a bean on its own.
     */
    private UpdateBean data;

    public UpdateBean getData() {
        return data;
    }

    public void setData(UpdateBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the payload and leaves out BaseModel's fields.
        return "UpdateModel{" +
                "data=" + data +
                '}';
    }

    /**
     * Every field is written by writeToParcel and read by the Parcel constructor. A new field must
     * be added to both at the same position, or every later field is read from the wrong bytes.
     */
    public static class UpdateBean implements Parcelable {
        private String md5;
        private int versionCode;
        private String version;
        private String telephone;
        private String wechat;
        private String url;
        private String updateContent;
        private boolean forceUpdate;
        private float size;
        private String walletBadge;
        private String walletBadgeInside;
        private String identityPhotoMoreOption;
        private String sharePage;
        private String printSettingAdURL;
        private float printSettingAdRatio;

        @Override
        public String toString() {
            // Lists all fifteen fields with the string values in quotes, so a null field appears
            // as 'null'.
            return "UpdateBean{" +
                    "md5='" + md5 + '\'' +
                    ", versionCode=" + versionCode +
                    ", version='" + version + '\'' +
                    ", telephone='" + telephone + '\'' +
                    ", wechat='" + wechat + '\'' +
                    ", url='" + url + '\'' +
                    ", updateContent='" + updateContent + '\'' +
                    ", forceUpdate=" + forceUpdate +
                    ", size=" + size +
                    ", walletBadge='" + walletBadge + '\'' +
                    ", walletBadgeInside='" + walletBadgeInside + '\'' +
                    ", identityPhotoMoreOption='" + identityPhotoMoreOption + '\'' +
                    ", sharePage='" + sharePage + '\'' +
                    ", printSettingAdURL='" + printSettingAdURL + '\'' +
                    ", printSettingAdRatio=" + printSettingAdRatio +
                    '}';
        }

        public float getPrintSettingAdRatio() {
            return printSettingAdRatio;
        }

        public void setPrintSettingAdRatio(float printSettingAdRatio) {
            this.printSettingAdRatio = printSettingAdRatio;
        }

        public String getPrintSettingAdURL() {
            // Callers get "" instead of null and can call string methods without a null check. The
            // other String getters can still return null.
            if (printSettingAdURL == null) {
                return "";
            } else {
                return printSettingAdURL;
            }
        }

        public void setPrintSettingAdURL(String printSettingAdURL) {
            this.printSettingAdURL = printSettingAdURL;
        }

        public String getSharePage() {
            return sharePage;
        }

        public void setSharePage(String sharePage) {
            this.sharePage = sharePage;
        }





        /**
         * Returns the same instance Android uses to unparcel this class, so the static field must
         * keep the name CREATOR.
         */
        public static Creator<UpdateBean> getCREATOR() {
            return CREATOR;
        }

        public String getIdentityPhotoMoreOption() {
            return identityPhotoMoreOption;
        }

        public void setIdentityPhotoMoreOption(String identityPhotoMoreOption) {
            this.identityPhotoMoreOption = identityPhotoMoreOption;
        }

        /**
         * One of two size setters; this one stores the float as given.
         */
        public void setSize(float size) {
            this.size = size;
        }

        public String getWalletBadge() {
            return walletBadge;
        }

        public void setWalletBadge(String walletBadge) {
            this.walletBadge = walletBadge;
        }

        public String getWalletBadgeInside() {
            return walletBadgeInside;
        }

        public void setWalletBadgeInside(String walletBadgeInside) {
            this.walletBadgeInside = walletBadgeInside;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUpdateContent(String updateContent) {
            this.updateContent = updateContent;
        }

        public void setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        /**
         * The assignment converts the long to float, so both overloads write the same field. A
         * long above 2^24 is stored as the nearest float rather than exactly.
         */
        public void setSize(long size) {
            this.size = size;
        }

        public String getMd5() {
            return md5;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersion() {
            return version;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getWechat() {
            return wechat;
        }

        public String getUrl() {
            return url;
        }

        public String getUpdateContent() {
            return updateContent;
        }

        public boolean isForceUpdate() {
            return forceUpdate;
        }

        /**
         * Returns the value from whichever size overload ran last.
         */
        public float getSize() {
            return size;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the wire format: the strings, the int, the byte and the floats must be
            // read back in exactly this sequence by UpdateBean(Parcel).
            dest.writeString(this.md5);
            dest.writeInt(this.versionCode);
            dest.writeString(this.version);
            dest.writeString(this.telephone);
            dest.writeString(this.wechat);
            dest.writeString(this.url);
            dest.writeString(this.updateContent);
            // Written as a byte: 1 for true, 0 for false.
            dest.writeByte(this.forceUpdate ? (byte) 1 : (byte) 0);
            dest.writeFloat(this.size);
            dest.writeString(this.walletBadge);
            dest.writeString(this.walletBadgeInside);
            dest.writeString(this.identityPhotoMoreOption);
            dest.writeString(this.sharePage);
            dest.writeString(this.printSettingAdURL);
            dest.writeFloat(this.printSettingAdRatio);
        }

        /**
         * Lets a bean be built empty and filled through setters, alongside the Parcel constructor.
         */
        public UpdateBean() {
        }

        protected UpdateBean(Parcel in) {
            // Mirrors writeToParcel field for field, and a null string written there comes back as
            // null here.
            this.md5 = in.readString();
            this.versionCode = in.readInt();
            this.version = in.readString();
            this.telephone = in.readString();
            this.wechat = in.readString();
            this.url = in.readString();
            this.updateContent = in.readString();
            // Any non-zero byte becomes true, which matches the 1 written for true.
            this.forceUpdate = in.readByte() != 0;
            this.size = in.readFloat();
            this.walletBadge = in.readString();
            this.walletBadgeInside = in.readString();
            this.identityPhotoMoreOption = in.readString();
            this.sharePage = in.readString();
            this.printSettingAdURL = in.readString();
            this.printSettingAdRatio = in.readFloat();
        }

        public static final Parcelable.Creator<UpdateBean> CREATOR = new Parcelable.Creator<UpdateBean>() {
            @Override
            public UpdateBean createFromParcel(Parcel source) {
                // Android calls this when unparceling, and it delegates to the Parcel constructor.
                return new UpdateBean(source);
            }

            @Override
            public UpdateBean[] newArray(int size) {
                // Returns an array of the requested length filled with nulls.
                return new UpdateBean[size];
            }
        };
    }

}
