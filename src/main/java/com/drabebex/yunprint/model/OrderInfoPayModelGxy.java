/*
 * Gathers the inputs for paying one or several print orders and computes the amount from them.
 * Each page count is divided by pagePerSheet and rounded up, then multiplied by pricePerPage and
 * printCount. isMultipleFile chooses whether totalPages or each entry of totalPagesList is used.
 * Set pagePerSheet, pricePerPage, printCount and the page source before calling either price
 * method.
 */
package com.drabebex.yunprint.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OrderInfoPayModelGxy implements Serializable {

    /**
     * Package-private and false by default. When true, both price methods read totalPagesList and
     * ignore totalPages, so the list must then be non-null.
     */
    boolean isMultipleFile = false;

    private List<Integer> totalPagesList;
    private int orderId;
    private int[] orderIds;
    private int totalPages;
    private int pagePerSheet;
    private double pricePerPage;
    private int printCount;
    private int color;
    private CouponModel.DataBean coupon;
    private boolean pictureOrder;
    private String groupId;

    public List<Integer> getTotalPagesList() {
        return totalPagesList;
    }

    public void setTotalPagesList(List<Integer> totalPagesList) {
        this.totalPagesList = totalPagesList;
    }

    public boolean isMultipleFile() {
        return isMultipleFile;
    }

    public void setMultipleFile(boolean multipleFile) {
        isMultipleFile = multipleFile;
    }

    public CouponModel.DataBean getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponModel.DataBean coupon) {
        this.coupon = coupon;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPrintCount() {
        return printCount;
    }

    public void setPrintCount(int printCount) {
        this.printCount = printCount;
    }

    /**
     * Integer division plus one when a remainder is left gives a ceiling, and a pagePerSheet of 0
     * throws ArithmeticException. Example: 7 pages, pagePerSheet 2, pricePerPage 0.5 and
     * printCount 3 give 3 + 1 = 4, then 4 × 0.5 × 3 = 6.00.
     */
    public double getTotalPrice() {
        double totalPrice;

        if (!isMultipleFile) {
            totalPrice = totalPages / pagePerSheet + ((totalPages % pagePerSheet == 0) ? 0 : 1);
            totalPrice = new BigDecimal(totalPrice * pricePerPage * printCount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } else {
            totalPrice = 0;
            for (Integer totalPageItem : totalPagesList) {
                // Each file is rounded up and priced to two decimal places, rounding half-up, on
                // its own; for example [3, 4] with pagePerSheet 2 gives 2 units each, priced
                // separately.
                double pageItemPrice = totalPageItem / pagePerSheet + ((totalPageItem % pagePerSheet == 0) ? 0 : 1);
                pageItemPrice = new BigDecimal(pageItemPrice * pricePerPage * printCount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                totalPrice += pageItemPrice;
            }

            // Rounds the sum again because adding doubles can leave digits beyond two decimals.
            totalPrice = new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }

        return totalPrice;

    }

    /**
     * Sums the raw page counts with no rounding per sheet; a null list throws
     * NullPointerException.
     */
    private int getTotalPagesFromList(List<Integer> totalPagesList){
        int totalPage = 0;
        for (Integer totalPageItem : totalPagesList){
            totalPage += totalPageItem;
        }
        return totalPage;
    }

    /**
     * Counts units times copies, subtracts the free count and prices the rest, ignoring coupon and
     * color. Example: 7 pages, pagePerSheet 2 and printCount 3 give 12; with 5 free pages that
     * leaves 7 × 0.5 = 3.50.
     */
    public double getPriceByFreePage(int freePageCount) {
        int totalPageNum;
        if (isMultipleFile){
            totalPageNum = 0;
            for (Integer totalPageItem : totalPagesList){
                totalPageNum += (totalPageItem / pagePerSheet + ((totalPageItem % pagePerSheet == 0) ? 0 : 1)) * printCount;
            }
        } else{
            totalPageNum = (totalPages / pagePerSheet + ((totalPages % pagePerSheet == 0) ? 0 : 1)) * printCount;
        }
        // A free count at or above the total returns 0 instead of a negative price.
        if (freePageCount >= totalPageNum) {
            return 0;
        }

        return new BigDecimal((totalPageNum - freePageCount) * pricePerPage).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public boolean isPictureOrder() {
        return pictureOrder;
    }

    public void setPictureOrder(boolean pictureOrder) {
        this.pictureOrder = pictureOrder;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getPagePerSheet() {
        return pagePerSheet;
    }

    public void setPagePerSheet(int pagePerSheet) {
        this.pagePerSheet = pagePerSheet;
    }

    public double getPricePerPage() {
        return pricePerPage;
    }

    public void setPricePerPage(double pricePerPage) {
        this.pricePerPage = pricePerPage;
    }

    public int[] getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(int[] orderIds) {
        this.orderIds = orderIds;
    }
}
