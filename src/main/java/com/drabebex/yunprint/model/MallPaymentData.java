/*
 * Every value comes in through the setters and is read back unchanged. Nothing here derives
 * subtotal or total from price, quantity or postage, so each amount is only what was set.
 */
package com.drabebex.yunprint.model;

/**
 * A mall commodity priced for a quantity (/v2/doraMall/getSingleCommodity), with the buyer's last
 * delivery details. Money is in fen (1/100 yuan): price per unit, subtotal, postage and total.
 */
public class MallPaymentData {

    private String name;
    private String unit;
    /**
     * Amounts are ints in fen, so a price of 1250 means 12.50 yuan. Showing it in yuan means
     * dividing by 100 as a double or formatting the two last digits, since integer division would
     * drop the 50.
     */
    private int price;
    private int subtotal;
    /**
     * postage and total are kept as their own fields rather than derived, so a display reads each
     * one directly instead of subtracting.
     */
    private int postage;
    private int total;
    /**
     * buyerName, phone and address stay null when the source leaves them out, so a form filled
     * from them must allow for that.
     */
    private String buyerName;
    private String phone;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(int subtotal) {
        this.subtotal = subtotal;
    }

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Money prints as raw fen, e.g. price=1250, not as yuan.
     */
    @Override
    public String toString() {
        return "MallPaymentData{" +
                "name='" + name + '\'' +
                ", unit='" + unit + '\'' +
                ", price=" + price +
                ", subtotal=" + subtotal +
                ", postage=" + postage +
                ", total=" + total +
                ", buyerName='" + buyerName + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
