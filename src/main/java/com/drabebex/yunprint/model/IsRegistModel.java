/*
 * Response wrapper that carries one IsRegist value in data alongside BaseModel, and toString
 * prints only data.
 */
package com.drabebex.yunprint.model;

public class IsRegistModel extends BaseModel {
    IsRegist data;

    public IsRegist getData() {
        return data;
    }

    public void setData(IsRegist data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "IsRegistModel{" +
                "data=" + data +
                '}';
    }
}
