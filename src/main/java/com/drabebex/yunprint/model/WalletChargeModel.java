package com.drabebex.yunprint.model;

import com.google.gson.l_2;

public class WalletChargeModel extends BaseModel {

    private l_2 data;

    public l_2 getData() {
        return data;
    }

    public void setData(l_2 data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PayModel{" +
                "data=" + data +
                '}';
    }


}
