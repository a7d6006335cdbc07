/*
 * Holds one int, favorable, which stays 0 until setFavorable runs.
 */
package com.drabebex.yunprint.model;

public class RefreshInfo {
    public int getFavorable() {
        return favorable;
    }

    public void setFavorable(int favorable) {
        this.favorable = favorable;
    }

    private int favorable;
}
