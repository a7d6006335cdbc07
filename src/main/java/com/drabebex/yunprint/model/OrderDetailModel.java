package com.drabebex.yunprint.model;

/**
 * One order as the server holds it now (/order/getOrder/{orderId}). data is null until set.
 */
public class OrderDetailModel extends BaseModel {

    private OrderInfo data;

    public OrderInfo getData() {
        return data;
    }

    public void setData(OrderInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OrderDetailModel{" +
                "data=" + data +
                '}';
    }
}
