package com.drabebex.yunprint.model;

import java.util.List;

/**
 * One page of the user's orders (/v2/order/list). data is null until set.
 */
public class OrderListModel extends BaseModel {

    private List<OrderInfo> data;

    public List<OrderInfo> getData() {
        return data;
    }

    public void setData(List<OrderInfo> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OrderListModel{" +
                "data=" + data +
                '}';
    }
}
