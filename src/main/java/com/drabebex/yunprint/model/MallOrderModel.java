/*
 * A caller fills the commodity, quantity, photo urls and delivery details through the setters,
 * then sends the object as the order body. No field is checked or defaulted here: quantity starts
 * at 0 and the reference fields at null.
 */
package com.drabebex.yunprint.model;

import java.util.List;

/**
 * JSON body of a mall order (/v2/doraMall/payCommodity): the commodity and quantity, the uploaded
 * photos' urls and the delivery details.
 */
public class MallOrderModel {

    private String commodityId;
    /**
     * No lower or upper bound is enforced on quantity, so a caller that skips setQuantity sends 0.
     */
    private int quantity;
    /**
     * The list is kept by reference, not copied, so changes the caller makes after setPhotos still
     * show in the order.
     */
    private List<String> photos;
    private String buyerName;
    private String phone;
    private String address;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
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
     * The phone number and address are included, so logging this object writes the buyer's
     * delivery details.
     */
    @Override
    public String toString() {
        return "MallOrderModel{" +
                "commodityId='" + commodityId + '\'' +
                ", quantity=" + quantity +
                ", photos=" + photos +
                ", buyerName='" + buyerName + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
