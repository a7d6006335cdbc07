/*
 * Built through the setters and sent as the body of a photo order, with every field stored exactly
 * as given. lat and lng are boxed Doubles so they can stay null when no position is known, unlike
 * the int fields, which default to 0.
 */
package com.drabebex.yunprint.model;

import java.util.List;

/**
 * JSON body of a photo order (/v2/order/submit/): order type, the terminal group (gid), the
 * uploaded pictures' urls, how many pictures, an optional coupon and where the user was.
 */
public class PictureOrderModel {

    private int type;
    private String gid;
    /**
     * The list is kept by reference, not copied.
     */
    private List<String> imgUrl;
    /**
     * Nothing here keeps totalPage equal to imgUrl.size(), so a caller that adds or removes
     * pictures must update both, e.g. three urls with totalPage 3.
     */
    private int totalPage;
    /**
     * couponId stays null when no coupon is set.
     */
    private String couponId;
    private Double lat;
    private Double lng;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /**
     * A lat or lng that was never set prints as null.
     */
    @Override
    public String toString() {
        return "PictureOrderModel{" +
                "type=" + type +
                ", gid='" + gid + '\'' +
                ", imgUrl=" + imgUrl +
                ", totalPage=" + totalPage +
                ", couponId='" + couponId + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                '}';
    }
}
