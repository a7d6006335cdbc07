package com.drabebex.yunprint.model;

import com.google.gson.JsonElement;

/**
 * Reply to a pay request. data is the payment charge handed as JSON text to Ping++; url is the
 * page to show once a mall order is paid.
 */
public class PayModel extends BaseModel {

    private JsonElement data;
    private String url;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "PayModel{" +
                "data=" + data +
                ", url='" + url + '\'' +
                '}';
    }
}
