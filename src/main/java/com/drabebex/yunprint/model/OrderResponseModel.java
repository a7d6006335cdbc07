package com.drabebex.yunprint.model;

/**
 * Reply to an order submit (/v2/order/submit/). data is null until set.
 */
public class OrderResponseModel extends BaseModel {

    private OrderResponse data;

    public OrderResponse getData() {
        return data;
    }

    public void setData(OrderResponse data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OrderResponseModel{" +
                "data=" + data +
                '}';
    }
}
