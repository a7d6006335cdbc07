package com.drabebex.yunprint.model;

/**
 * The order the server created from a submit: its id, status and the values the server settled
 * (copies, file name, print code, price). lessFree is the number of free pages the user has left.
 */
public class OrderResponse {

    private int id;
    private int status;
    private int num;
    private String fileName;
    private String printCode;
    private double realPrice;
    private int lessFree;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPrintCode() {
        return printCode;
    }

    public void setPrintCode(String printCode) {
        this.printCode = printCode;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(double realPrice) {
        this.realPrice = realPrice;
    }

    public int getLessFree() {
        return lessFree;
    }

    public void setLessFree(int lessFree) {
        this.lessFree = lessFree;
    }

    @Override
    public String toString() {
        return "OrderResponse{" +
                "id=" + id +
                ", status=" + status +
                ", num=" + num +
                ", fileName='" + fileName + '\'' +
                ", printCode='" + printCode + '\'' +
                ", realPrice=" + realPrice +
                ", lessFree=" + lessFree +
                '}';
    }
}
