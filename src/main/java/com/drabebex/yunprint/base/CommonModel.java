package com.drabebex.yunprint.base;

import com.drabebex.yunprint.model.BaseModel;

/**
 * A response whose data is of type T, on top of BaseModel's code and message.
 */
public class CommonModel<T> extends BaseModel {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CommonModel{" +
                "code='" + getCode() + '\'' +
                ", message='" + getMessage() + '\'' +
                ", data=" + data +
                '}';
    }
}
