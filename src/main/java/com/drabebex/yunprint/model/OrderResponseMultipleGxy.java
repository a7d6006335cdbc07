package com.drabebex.yunprint.model;

import java.util.List;

/**
 * Reply to a batch submit (/v2/order/batchSubmit/): one created order per file, in the order the
 * files were sent. data is null until set.
 */
public class OrderResponseMultipleGxy extends BaseModel {

    private List<OrderResponse> data;

    public List<OrderResponse> getData() {
        return data;
    }

    public void setData(List<OrderResponse> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "OrderResponseMultipleGxy{" +
                "data=" + data +
                '}';
    }
}
