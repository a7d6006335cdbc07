/*
 * Carries one print order between parts of the app: ids, timestamps, prices and discounts, the
 * page range, paper and print settings, image and data locations, and the chosen terminal group
 * and coupon. It can travel in two ways, either as an Android Parcel through writeToParcel and
 * CREATOR, or through Java serialization. The Parcel path is positional, so writeToParcel and the
 * Parcel constructor must handle the same fields in the same order with the same types. Java
 * serialization instead writes every non-transient field by name and uses neither method. No
 * member derives one value from another; each value is stored exactly as set.
 */
package com.drabebex.yunprint.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * changing fields changes that identifier.
 */
public class OrderInfo implements Parcelable,Serializable {

    /**
     * Named codes 1 and 2 for two kinds of paper; nothing in this class compares a field with
     * them, so any int passed to a setter is stored unchanged.
     */
    public  static  final  int PAPER_TYPE_COLORFUL=1;
    public  static  final  int PAPER_TYPE_GRAY=2;

    private String groupId;
    /**
     * The three long time fields go through writeLong and readLong, so their full 64-bit values
     * survive a Parcel round trip.
     */
    private  long createAt;
    private  long printStartTime;
    private  long updateAt;
    private int id;
    private  int userId;
    private  String signature;
    private  double totalPrice;
    private  int yunfei;
    private double youhui;
    private  int ratio;
    private  double realPrice;
    private String fileName;
    private  int ratioscore;
    private  int type;
    private  int status;
    private int paperType;
    private int printType;
    private  String paperColor;
    private  int totalSize;
    private int totalPage;
    private int startPage;
    private  int endPage;
    private String printCode;
    private  int num;
    private int free;
    private double singlePagePrice;
    private double doublePagePrice;
    private double singlePrice;
    private double doublePrice;
    private int color;
    /**
     * The setter stores the caller's list itself and the getter returns that same list, so changes
     * made through either reference are seen by this order.
     */
    private ArrayList<String> imgUrl;
    private  String dataUrl;
    private  int pagesPerSheet;
    private String terminalGroup;
    /**
     * Written and read last in the Parcel, after terminalGroup.
     */
    private String couponId;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getPagesPerSheet() {
        return pagesPerSheet;
    }

    public void setPagesPerSheet(int pagesPerSheet) {
        this.pagesPerSheet = pagesPerSheet;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getYunfei() {
        return yunfei;
    }

    public void setYunfei(int yunfei) {
        this.yunfei = yunfei;
    }

    public double getYouhui() {
        return youhui;
    }

    public void setYouhui(double youhui) {
        this.youhui = youhui;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getRatioscore() {
        return ratioscore;
    }

    public void setRatioscore(int ratioscore) {
        this.ratioscore = ratioscore;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public String getPaperColor() {
        return paperColor;
    }

    public void setPaperColor(String paperColor) {
        this.paperColor = paperColor;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getEndPage() {
        return endPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    public String getPrintCode() {
        return printCode;
    }

    public void setPrintCode(String printCode) {
        this.printCode = printCode;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public double getSinglePagePrice() {
        return singlePagePrice;
    }

    public void setSinglePagePrice(double singlePagePrice) {
        this.singlePagePrice = singlePagePrice;
    }

    public double getDoublePagePrice() {
        return doublePagePrice;
    }

    public void setDoublePagePrice(double doublePagePrice) {
        this.doublePagePrice = doublePagePrice;
    }

    public double getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(double singlePrice) {
        this.singlePrice = singlePrice;
    }

    public double getDoublePrice() {
        return doublePrice;
    }

    public void setDoublePrice(double doublePrice) {
        this.doublePrice = doublePrice;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public ArrayList<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(ArrayList<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getTerminalGroup() {
        return terminalGroup;
    }

    public void setTerminalGroup(String terminalGroup) {
        this.terminalGroup = terminalGroup;
    }

    public long getPrintStartTime() {
        return printStartTime;
    }

    public void setPrintStartTime(long printStartTime) {
        this.printStartTime = printStartTime;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Lists every field up to terminalGroup, and couponId is not part of the string. String values
     * are wrapped in single quotes, and a null reference prints as null.
     */
    @Override
    public String toString() {
        return "OrderInfo{" +
                "groupId='" + groupId + '\'' +
                ", createAt=" + createAt +
                ", printStartTime=" + printStartTime +
                ", updateAt=" + updateAt +
                ", id=" + id +
                ", userId=" + userId +
                ", signature='" + signature + '\'' +
                ", totalPrice=" + totalPrice +
                ", yunfei=" + yunfei +
                ", youhui=" + youhui +
                ", ratio=" + ratio +
                ", realPrice=" + realPrice +
                ", fileName='" + fileName + '\'' +
                ", ratioscore=" + ratioscore +
                ", type=" + type +
                ", status=" + status +
                ", paperType=" + paperType +
                ", printType=" + printType +
                ", paperColor='" + paperColor + '\'' +
                ", totalSize=" + totalSize +
                ", startPage=" + startPage +
                ", endPage=" + endPage +
                ", printCode='" + printCode + '\'' +
                ", num=" + num +
                ", free=" + free +
                ", singlePagePrice=" + singlePagePrice +
                ", doublePagePrice=" + doublePagePrice +
                ", singlePrice=" + singlePrice +
                ", doublePrice=" + doublePrice +
                ", color=" + color +
                ", imgUrl=" + imgUrl +
                ", dataUrl='" + dataUrl + '\'' +
                ", pagesPerSheet=" + pagesPerSheet +
                ", terminalGroup='" + terminalGroup + '\'' +
                '}';
    }

    /**
     * Returns 0 because the parcel holds only primitives, strings and a string list, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back one by one. A Parcel
     * records no field names, so if a write is added, removed, reordered or changed in type here
     * without the same change there, every later read picks up the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeLong(this.createAt);
        // printStartTime sits between createAt and updateAt here rather than in getter order, and
        // the constructor reads it at the same place.
        dest.writeLong(this.printStartTime);
        dest.writeLong(this.updateAt);
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.signature);
        dest.writeDouble(this.totalPrice);
        dest.writeInt(this.yunfei);
        dest.writeDouble(this.youhui);
        dest.writeInt(this.ratio);
        dest.writeDouble(this.realPrice);
        dest.writeString(this.fileName);
        dest.writeInt(this.ratioscore);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeInt(this.paperType);
        dest.writeInt(this.printType);
        dest.writeString(this.paperColor);
        dest.writeInt(this.totalSize);
        // totalSize is written before totalPage, and the reading side keeps the same order.
        dest.writeInt(this.totalPage);
        dest.writeInt(this.startPage);
        dest.writeInt(this.endPage);
        dest.writeString(this.printCode);
        dest.writeInt(this.num);
        dest.writeInt(this.free);
        dest.writeDouble(this.singlePagePrice);
        dest.writeDouble(this.doublePagePrice);
        dest.writeDouble(this.singlePrice);
        dest.writeDouble(this.doublePrice);
        dest.writeInt(this.color);
        // A null list is written as a null marker, and createStringArrayList on the reading side
        // turns it back into null rather than an empty list.
        dest.writeStringList(this.imgUrl);
        dest.writeString(this.dataUrl);
        dest.writeInt(this.pagesPerSheet);
        dest.writeString(this.terminalGroup);
        // Last value written, so it must stay the last value read.
        dest.writeString(this.couponId);
    }

    /**
     * Leaves all numbers at 0 and all references null; values arrive through the setters.
     */
    public OrderInfo() {
    }

    /**
     * Reached through CREATOR or a subclass; reads values in exactly the order writeToParcel wrote
     * them, starting from the Parcel's current position.
     */
    protected OrderInfo(Parcel in) {
        this.groupId = in.readString();
        this.createAt = in.readLong();
        // Read right after createAt, matching the write.
        this.printStartTime=in.readLong();
        this.updateAt = in.readLong();
        this.id = in.readInt();
        this.userId = in.readInt();
        this.signature = in.readString();
        this.totalPrice = in.readDouble();
        this.yunfei = in.readInt();
        this.youhui = in.readDouble();
        this.ratio = in.readInt();
        this.realPrice = in.readDouble();
        this.fileName = in.readString();
        this.ratioscore = in.readInt();
        this.type = in.readInt();
        this.status = in.readInt();
        this.paperType = in.readInt();
        this.printType = in.readInt();
        this.paperColor = in.readString();
        this.totalSize = in.readInt();
        this.totalPage = in.readInt();
        this.startPage = in.readInt();
        this.endPage = in.readInt();
        this.printCode = in.readString();
        this.num = in.readInt();
        this.free = in.readInt();
        this.singlePagePrice = in.readDouble();
        this.doublePagePrice = in.readDouble();
        this.singlePrice = in.readDouble();
        this.doublePrice = in.readDouble();
        this.color = in.readInt();
        // Builds a new ArrayList from the written entries, so the receiving order does not share
        // the sender's list.
        this.imgUrl = in.createStringArrayList();
        this.dataUrl = in.readString();
        this.pagesPerSheet = in.readInt();
        this.terminalGroup = in.readString();
        // Ends the read sequence. Any field added later needs its read here and its write in
        // writeToParcel, both at the same position.
        this.couponId = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild OrderInfo objects from a
     * Parcel, and unparcelling fails without it.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
