/*
 * Collects the settings for submitting several print orders together: type, copies, colour, paper,
 * print type, pages per sheet, location, platform, an id and a coupon. It also holds a list of
 * file items, each with a page count, a data URL and a file name. Most setters return this for
 * chaining, but setType, setLng, setLat and setCouponId return nothing and must be called as
 * separate statements. Every value is kept as given.
 */
package com.drabebex.yunprint.model;

import java.util.ArrayList;
import java.util.List;

public class MultipleOrdersInfoModelsGxy {

    /**
     * All int fields default to 0, so an unset type, num or color reads as 0.
     */
    int type;
    int num;
    int color;
    int paperType;
    int printType;
    int pagesPerSheet;
    /**
     * Location as plain doubles that start at 0.0, so an unset location reads as 0, 0.
     */
    double lng;
    double lat;
    int platform;
    String gid;
    String couponId;

    /**
     * Starts as an empty list. setOrderInfo replaces it with the caller's list and keeps it by
     * reference, so items added to that list afterwards become part of this object too.
     */
    List<threeSpecialItems> orderInfo = new ArrayList<>();

    public MultipleOrdersInfoModelsGxy(){}

    public List<threeSpecialItems> getOrderInfo() {
        return orderInfo;
    }

    public MultipleOrdersInfoModelsGxy setOrderInfo(List<threeSpecialItems> orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public MultipleOrdersInfoModelsGxy setNum(int num) {
        this.num = num;
        return this;
    }

    public int getColor() {
        return color;
    }

    public MultipleOrdersInfoModelsGxy setColor(int color) {
        this.color = color;
        return this;
    }

    public int getPaperType() {
        return paperType;
    }

    public MultipleOrdersInfoModelsGxy setPaperType(int paperType) {
        this.paperType = paperType;
        return this;
    }

    public int getPrintType() {
        return printType;
    }

    public MultipleOrdersInfoModelsGxy setPrintType(int printType) {
        this.printType = printType;
        return this;
    }

    public int getPagesPerSheet() {
        return pagesPerSheet;
    }

    public MultipleOrdersInfoModelsGxy setPagesPerSheet(int pagesPerSheet) {
        this.pagesPerSheet = pagesPerSheet;
        return this;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getPlatform() {
        return platform;
    }

    public MultipleOrdersInfoModelsGxy setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public String getGid() {
        return gid;
    }

    public MultipleOrdersInfoModelsGxy setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * Lists every field, and prints each orderInfo item through that item's own toString.
     */
    @Override
    public String toString() {
        return "MultipleOrdersInfoModelsGxy{" +
                "type=" + type +
                ", num=" + num +
                ", color=" + color +
                ", paperType=" + paperType +
                ", printType=" + printType +
                ", pagesPerSheet=" + pagesPerSheet +
                ", platform=" + platform +
                ", gid='" + gid + '\'' +
                ", couponId='" + couponId + '\'' +
                ", orderInfo=" + orderInfo +
                ", lng=" + lng +
                ", lat=" + lat +
                '}';
    }

    /**
     * One file in a multi-order submission. The constructor takes all three values at once, and
     * the setters can change them afterwards.
     */
    public static class threeSpecialItems{
        int totalPage;
        String dataUrl;
        String fileName;

        public threeSpecialItems(int totalPage, String dataUrl, String fileName) {
            this.totalPage = totalPage;
            this.dataUrl = dataUrl;
            this.fileName = fileName;
        }


        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public String getDataUrl() {
            return dataUrl;
        }

        public void setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public String toString() {
            return "threeSpecialItems{" +
                    "totalPage=" + totalPage +
                    ", dataUrl='" + dataUrl + '\'' +
                    ", fileName='" + fileName + '\'' +
                    '}';
        }
    }
}
