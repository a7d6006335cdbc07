package com.drabebex.yunprint.model;

/**
 * A created mall order: its id and the amount to pay in fen (1/100 yuan).
 */
public class MallOrderResponse {

    private String mallOrderId;
    private int total;

    public String getMallOrderId() {
        return mallOrderId;
    }

    public void setMallOrderId(String mallOrderId) {
        this.mallOrderId = mallOrderId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "MallOrderResponse{" +
                "mallOrderId='" + mallOrderId + '\'' +
                ", total=" + total +
                '}';
    }
}
