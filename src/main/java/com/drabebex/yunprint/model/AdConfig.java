package com.drabebex.yunprint.model;

/**
 * The launch ad. every: show it on every launch instead of once a day. startAt and endAt bound
 * when it may show, in epoch milliseconds. showTime is how many seconds it stays, canSkip whether
 * the user may skip it, adImgUrl the picture and adUrl what a tap opens.
 */
public class AdConfig {

    private boolean every;
    private long startAt;
    private long endAt;
    private boolean canSkip;
    private int showTime;
    private String adImgUrl;
    private String adUrl;

    public boolean getEvery() {
        return every;
    }

    public void setEvery(boolean every) {
        this.every = every;
    }

    public long getStartAt() {
        return startAt;
    }

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public long getEndAt() {
        return endAt;
    }

    public void setEndAt(long endAt) {
        this.endAt = endAt;
    }

    public boolean getCanSkip() {
        return canSkip;
    }

    public void setCanSkip(boolean canSkip) {
        this.canSkip = canSkip;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    @Override
    public String toString() {
        return "AdConfig{" +
                "every=" + every +
                ", startAt=" + startAt +
                ", endAt=" + endAt +
                ", canSkip=" + canSkip +
                ", showTime=" + showTime +
                ", adImgUrl='" + adImgUrl + '\'' +
                ", adUrl='" + adUrl + '\'' +
                '}';
    }
}
