/*
 * Describes one print job (file name, num, id, color, page size and range, paper and print types,
 * inch, a price difference and pages per sheet) that can be passed between Android components as a
 * Parcelable. Fields are filled through setters after the no-argument constructor, or rebuilt by
 * the protected Parcel constructor. That constructor reads exactly the values writeToParcel
 * writes, in the same order.
 */
package com.drabebex.yunprint.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PrintingOrderModel implements Parcelable{
    private String fileName;
    private int num;
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Strings are shown in single quotes and numbers bare, and priceDiff prints as a double, e.g.
     * priceDiff=0.5.
     */
    @Override
    public String toString() {
        return "PrintingOrderModel{" +
                "fileName='" + fileName + '\'' +
                ", num=" + num +
                ", id=" + id +
                ", color=" + color +
                ", pageSize='" + pageSize + '\'' +
                ", startPage=" + startPage +
                ", endPage=" + endPage +
                ", totalPage=" + totalPage +
                ", paperType=" + paperType +
                ", printType=" + printType +
                ", type=" + type +
                ", inch=" + inch +
                ", priceDiff=" + priceDiff +
                ", pagesPerSheet=" + pagesPerSheet +
                '}';
    }

    public int getInch() {
        return inch;
    }

    public void setInch(int inch) {
        this.inch = inch;
    }

    private int inch;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    private int type;
    private int printType;
    private int color;
    /**
     * The only String besides fileName; it is parceled with writeString, so a null survives the
     * round trip as null.
     */
    private String pageSize;
    private int startPage;
    private int endPage;
    private int totalPage;
    private int paperType;

    /**
     * Returns the same static CREATOR instance as the field and adds no other behavior.
     */
    public static Creator<PrintingOrderModel> getCREATOR() {
        return CREATOR;
    }

    public int getPagesPerSheet() {
        return pagesPerSheet;
    }

    public void setPagesPerSheet(int pagesPerSheet) {
        this.pagesPerSheet = pagesPerSheet;
    }

    private int pagesPerSheet;

    public double getPriceDiff() {
        return priceDiff;
    }

    public void setPriceDiff(double priceDiff) {
        this.priceDiff = priceDiff;
    }

    /**
     * A double, unlike every other numeric field here, so it is parceled with writeDouble and
     * readDouble; pairing it with writeInt or readInt would shift every later value.
     */
    private double priceDiff;

    public void setNum(int num) {
        this.num = num;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getNum() {
        return num;
    }

    public int getEndPage() {
        return endPage;
    }

    public int getColor() {
        return color;
    }

    public int getPaperType() {
        return paperType;
    }

    public int getStartPage() {
        return startPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPageSize() {
        return pageSize;
    }

    /**
     * Leaves every int at 0, priceDiff at 0.0 and both strings null until setters run.
     */
    public PrintingOrderModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Fourteen values go out in a fixed order: fileName, num, id, color, pageSize, startPage,
        // endPage, totalPage, paperType, printType, type, inch, priceDiff, pagesPerSheet. A new
        // field must be written here and read in the constructor at the same position, or every
        // value after it lands in the wrong field.
        parcel.writeString(this.fileName);
        parcel.writeInt(this.num);
        parcel.writeInt(this.id);
        parcel.writeInt(this.color);
        parcel.writeString(this.pageSize);
        parcel.writeInt(this.startPage);
        parcel.writeInt(this.endPage);
        parcel.writeInt(this.totalPage);
        parcel.writeInt(this.paperType);
        parcel.writeInt(this.printType);
        parcel.writeInt(this.type);
        parcel.writeInt(this.inch);
        parcel.writeDouble(this.priceDiff);
        parcel.writeInt(this.pagesPerSheet);
    }
    //防止抛出“找不到className 的CREATOR”的异常
    public static final Creator<PrintingOrderModel> CREATOR = new Creator<PrintingOrderModel>() {
        @Override
        public PrintingOrderModel createFromParcel(Parcel source) {
            return new PrintingOrderModel(source);
        }

        @Override
        public PrintingOrderModel[] newArray(int size) {
            return new PrintingOrderModel[size];
        }
    };

    /**
     * Mirrors writeToParcel field by field. A job written with startPage=1 and endPage=5 reads
     * back the same because those are the sixth and seventh values on both sides; reordering
     * either side alone would swap or corrupt them.
     */
    protected PrintingOrderModel(Parcel parcel) {
        fileName = parcel.readString();
        num = parcel.readInt();
        id = parcel.readInt();
        color = parcel.readInt();
        pageSize = parcel.readString();
        startPage = parcel.readInt();
        endPage = parcel.readInt();
        totalPage = parcel.readInt();
        paperType = parcel.readInt();
        printType = parcel.readInt();
        type = parcel.readInt();
        inch=parcel.readInt();
        priceDiff = parcel.readDouble();
        pagesPerSheet = parcel.readInt();
    }

}
