/*
 * Holds an order-list result: a count and a list of order records. Each record is a flat bean of
 * page range, page and paper counts, unit and total prices, status and timestamps, print settings,
 * and file and link strings. The types only store values through getters and setters and render
 * them in toString. No value is derived or checked, so every price and count is exactly what was
 * last set. DataBean is a static nested class, so records exist without an enclosing
 * OrderListModelGxy.
 */
package com.drabebex.yunprint.model;

import java.util.List;

public class OrderListModelGxy extends BaseModel{

    /**
     * Builds a one-line summary in which data is printed through List.toString, which calls each
     * DataBean's toString, so the output nests: with count=2 and two records it reads
     * OrderListModelGxy{count=2, data=[DataBean{id=...}, DataBean{id=...}]}. A null data prints as
     * data=null.
     */
    @Override
    public String toString() {
        return "OrderListModelGxy{" +
                "count=" + count +
                ", data=" + data +
                '}';
    }

    /**
     * Set independently of data; nothing here keeps it equal to data's size, so read it as a
     * separately reported number.
     */
    private int count;
    /**
     * Null until setData is called, so callers that iterate it must handle null.
     */
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later edits to that list appear in
     * getData and toString.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One order record. Every field starts at its Java default (0, 0.0, 0L or null) and changes
     * only through its setter, so a record whose setters never ran reports zero prices and null
     * names.
     */
    public static class DataBean {
        /**
         * String fields appear in single quotes and numbers bare, so a null fileName shows as
         * fileName='null' while an unset price shows as singlePrice=0.0; imgUrl is printed through
         * the list's own toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", userId=" + userId +
                    ", signature='" + signature + '\'' +
                    ", startPage=" + startPage +
                    ", endPage=" + endPage +
                    ", totalPage=" + totalPage +
                    ", singlePageCnt=" + singlePageCnt +
                    ", doublePageCnt=" + doublePageCnt +
                    ", paperCnt=" + paperCnt +
                    ", free=" + free +
                    ", printType=" + printType +
                    ", singlePagePrice=" + singlePagePrice +
                    ", doublePagePrice=" + doublePagePrice +
                    ", singlePrice=" + singlePrice +
                    ", doublePrice=" + doublePrice +
                    ", totalSize=" + totalSize +
                    ", totalPrice=" + totalPrice +
                    ", yunfei=" + yunfei +
                    ", youhui=" + youhui +
                    ", ratio=" + ratio +
                    ", realPrice=" + realPrice +
                    ", fileName='" + fileName + '\'' +
                    ", ratioscore=" + ratioscore +
                    ", type=" + type +
                    ", status=" + status +
                    ", createAt=" + createAt +
                    ", updateAt=" + updateAt +
                    ", paperType=" + paperType +
                    ", paperColor='" + paperColor + '\'' +
                    ", printCode='" + printCode + '\'' +
                    ", dataUrl='" + dataUrl + '\'' +
                    ", num=" + num +
                    ", terminalGroup='" + terminalGroup + '\'' +
                    ", payType=" + payType +
                    ", imgUrl=" + imgUrl +
                    '}';
        }

        private int id;
        private int userId;
        private String signature;
        /**
         * startPage and endPage are stored as given; no check here keeps startPage at or below
         * endPage or ties either to totalPage.
         */
        private int startPage;
        private int endPage;
        private int totalPage;
        private int singlePageCnt;
        private int doublePageCnt;
        private int paperCnt;
        private int free;
        private int printType;
        /**
         * Prices are doubles, so sums of them can carry binary rounding, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004; round before display or comparison.
         */
        private double singlePagePrice;
        private double doublePagePrice;
        private double singlePrice;
        private double doublePrice;
        /**
         * An int, so a size above 2,147,483,647 cannot be held.
         */
        private int totalSize;
        private double totalPrice;
        /**
         * yunfei, youhui and ratio are ints while the price fields around them are doubles, so
         * they hold whole numbers only and a fractional value cannot be stored here.
         */
        private int yunfei;
        private int youhui;
        private int ratio;
        /**
         * Stored, not computed from totalPrice, yunfei or youhui; it changes only through
         * setRealPrice.
         */
        private double realPrice;
        private String fileName;
        private int ratioscore;
        private int type;
        private int status;
        /**
         * createAt and updateAt are longs, so values beyond the int range fit without overflow.
         */
        private long createAt;
        private long updateAt;
        private int paperType;
        private String paperColor;
        private String printCode;
        private String dataUrl;
        private int num;
        private String terminalGroup;
        private int payType;
        /**
         * The element type is left open as List<?>, so readers get Object elements and must cast,
         * and setImgUrl accepts a list of any element type.
         */
        private List<?> imgUrl;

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

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getSinglePageCnt() {
            return singlePageCnt;
        }

        public void setSinglePageCnt(int singlePageCnt) {
            this.singlePageCnt = singlePageCnt;
        }

        public int getDoublePageCnt() {
            return doublePageCnt;
        }

        public void setDoublePageCnt(int doublePageCnt) {
            this.doublePageCnt = doublePageCnt;
        }

        public int getPaperCnt() {
            return paperCnt;
        }

        public void setPaperCnt(int paperCnt) {
            this.paperCnt = paperCnt;
        }

        public int getFree() {
            return free;
        }

        public void setFree(int free) {
            this.free = free;
        }

        public int getPrintType() {
            return printType;
        }

        public void setPrintType(int printType) {
            this.printType = printType;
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

        /**
         * Overload for int arguments: the value is widened to double, so setDoublePrice(3) stores
         * 3.0, the same result as the double overload; an int argument selects this one at compile
         * time.
         */
        public void setDoublePrice(int doublePrice) {
            this.doublePrice = doublePrice;
        }

        public void setDoublePrice(double doublePrice) {
            this.doublePrice = doublePrice;
        }

        public int getTotalSize() {
            return totalSize;
        }

        public void setTotalSize(int totalSize) {
            this.totalSize = totalSize;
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

        public int getYouhui() {
            return youhui;
        }

        public void setYouhui(int youhui) {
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

        public int getPaperType() {
            return paperType;
        }

        public void setPaperType(int paperType) {
            this.paperType = paperType;
        }

        public String getPaperColor() {
            return paperColor;
        }

        public void setPaperColor(String paperColor) {
            this.paperColor = paperColor;
        }

        public String getPrintCode() {
            return printCode;
        }

        public void setPrintCode(String printCode) {
            this.printCode = printCode;
        }

        public String getDataUrl() {
            return dataUrl;
        }

        public void setDataUrl(String dataUrl) {
            this.dataUrl = dataUrl;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getTerminalGroup() {
            return terminalGroup;
        }

        public void setTerminalGroup(String terminalGroup) {
            this.terminalGroup = terminalGroup;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public List<?> getImgUrl() {
            return imgUrl;
        }

        /**
         * Stores the given list reference itself, so later changes to that list show through
         * getImgUrl.
         */
        public void setImgUrl(List<?> imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
