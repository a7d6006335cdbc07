/*
 * Pairs BaseModel with a single RefreshInfo payload; toString prints it with Object's default
 * toString, since RefreshInfo overrides none.
 */
package com.drabebex.yunprint.model;

public class RefreshModel  extends BaseModel{

    private RefreshInfo data;

    public RefreshInfo getData() {
        return data;
    }

    public void setData(RefreshInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RefreshModel{" +
                "data=" + data +
                '}';
    }
}
