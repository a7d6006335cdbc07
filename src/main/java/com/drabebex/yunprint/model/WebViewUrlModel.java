package com.drabebex.yunprint.model;

/**
 * A page address from the server config (agreements). data is the URL, null until set.
 */
public class WebViewUrlModel extends BaseModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WebViewUrlModel{" +
                "data='" + data + '\'' +
                '}';
    }
}
