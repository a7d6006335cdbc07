/*
 * Serializable set of order parameters to submit: file name, copy count, page range, colour, paper
 * and print type, pages per sheet, an id, a size, a signature and a list of image keys. Every
 * setter returns this, so values can be set in one chain, for example new
 * IdentificationOrderSubmitModelGxy().setType("1").setNum("2"). Every field is a String or a list
 * of Strings, so the whole object can be serialized.
 */
package com.drabebex.yunprint.model;

import java.io.Serializable;
import java.util.ArrayList;

public class IdentificationOrderSubmitModelGxy implements Serializable{

    /**
     * Numeric values such as num, startPage, endPage and totalPage are held as text exactly as
     * given, and nothing here parses or checks them.
     */
    String type;
    String fileName;
    String num;
    String startPage;
    String endPage;
    String color;
    String totalPage;
    String printType;
    String pagePerSheet;
    String paperType;
    String gid;
    String inch;
    /**
     * Fields are package-private, so code in the same package can read and write them without the
     * setters.
     */
    String signature;



    /**
     * Starts empty, so getImgKeys returns a list on a new object. setImgKeys stores the caller's
     * list itself, so later changes to that list show up here.
     */
    ArrayList<String> imgKeys = new ArrayList<>();


    public String getSignature() {
        return signature;
    }

    public IdentificationOrderSubmitModelGxy setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public String getType() {
        return type;
    }

    public IdentificationOrderSubmitModelGxy setType(String type) {
        this.type = type;
        return this;
    }

    public String getFileName() {
        return fileName;
    }

    public IdentificationOrderSubmitModelGxy setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getNum() {
        return num;
    }

    public IdentificationOrderSubmitModelGxy setNum(String num) {
        this.num = num;
        return this;
    }

    public String getStartPage() {
        return startPage;
    }

    public IdentificationOrderSubmitModelGxy setStartPage(String startPage) {
        this.startPage = startPage;
        return this;
    }

    public String getEndPage() {
        return endPage;
    }

    public IdentificationOrderSubmitModelGxy setEndPage(String endPage) {
        this.endPage = endPage;
        return this;
    }

    public String getColor() {
        return color;
    }

    public IdentificationOrderSubmitModelGxy setColor(String color) {
        this.color = color;
        return this;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public IdentificationOrderSubmitModelGxy setTotalPage(String totalPage) {
        this.totalPage = totalPage;
        return this;
    }

    public String getPrintType() {
        return printType;
    }

    public IdentificationOrderSubmitModelGxy setPrintType(String printType) {
        this.printType = printType;
        return this;
    }

    public String getPagePerSheet() {
        return pagePerSheet;
    }

    public IdentificationOrderSubmitModelGxy setPagePerSheet(String pagePerSheet) {
        this.pagePerSheet = pagePerSheet;
        return this;
    }

    public String getPaperType() {
        return paperType;
    }

    public IdentificationOrderSubmitModelGxy setPaperType(String paperType) {
        this.paperType = paperType;
        return this;
    }

    public String getGid() {
        return gid;
    }

    public IdentificationOrderSubmitModelGxy setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public ArrayList<String> getImgKeys() {
        return imgKeys;
    }

    public IdentificationOrderSubmitModelGxy setImgKeys(ArrayList<String> imgKeys) {
        this.imgKeys = imgKeys;
        return this;
    }

    public String getInch() {
        return inch;
    }

    public IdentificationOrderSubmitModelGxy setInch(String inch) {
        this.inch = inch;
        return this;
    }
}
