/*
 * Response model that keeps its payload as an untyped Gson JsonElement, so callers read its fields
 * themselves.
 */
package com.drabebex.yunprint.model;

import com.google.gson.JsonElement;

public class WalletChargeModel extends BaseModel {

    private JsonElement data;

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PayModel{" +
                "data=" + data +
                '}';
    }


}
