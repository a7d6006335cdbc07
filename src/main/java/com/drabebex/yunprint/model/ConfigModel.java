/*
 * Plain holder for configuration values: a price per page, per-platform boolean switches for
 * weixin, weibo and qq, and per-OS feature switches for Android and iOS. It has no logic beyond
 * getters and setters. The nested groups stay null until set, since nothing here creates them. The
 * Android group carries change_document_scope and scan_document; the iOS group carries only
 * change_document_scope.
 */
package com.drabebex.yunprint.model;

public class ConfigModel {

    /**
     * Kept as a double, so a price such as 0.1 is held in binary floating point and may not be
     * exact when multiplied by a page count.
     */
    private double price_per_page;
    private PlatformStatuesEntity platform_statues;
    private IOSEntity iOS;
    private AndroidEntity android;

    public double getPrice_per_page() {
        return price_per_page;
    }

    public void setPrice_per_page(double price_per_page) {
        this.price_per_page = price_per_page;
    }

    public PlatformStatuesEntity getPlatform_statues() {
        return platform_statues;
    }

    public void setPlatform_statues(PlatformStatuesEntity platform_statues) {
        this.platform_statues = platform_statues;
    }

    public IOSEntity getIOS() {
        return iOS;
    }

    public void setIOS(IOSEntity iOS) {
        this.iOS = iOS;
    }

    public AndroidEntity getAndroid() {
        return android;
    }

    public void setAndroid(AndroidEntity android) {
        this.android = android;
    }

    /**
     * The nested classes define no toString of their own, so they print as class name and hash
     * code, and a group that was never set prints as null.
     */
    @Override
    public String toString() {
        return "ConfigModel{" +
                "price_per_page=" + price_per_page +
                ", platform_statues=" + platform_statues +
                ", iOS=" + iOS +
                ", android=" + android +
                '}';
    }

    /**
     * All three switches default to false until set.
     */
    public static class PlatformStatuesEntity {

        private boolean weixin;
        private boolean weibo;
        private boolean qq;

        public boolean isWeixin() {
            return weixin;
        }

        public void setWeixin(boolean weixin) {
            this.weixin = weixin;
        }

        public boolean isWeibo() {
            return weibo;
        }

        public void setWeibo(boolean weibo) {
            this.weibo = weibo;
        }

        public boolean isQq() {
            return qq;
        }

        public void setQq(boolean qq) {
            this.qq = qq;
        }

    }


    public static class AndroidEntity {

        private boolean change_document_scope;
        private boolean scan_document;

        public boolean isChange_document_scope() {
            return change_document_scope;
        }

        public void setChange_document_scope(boolean change_document_scope) {
            this.change_document_scope = change_document_scope;
        }

        public boolean isScan_document() {
            return scan_document;
        }

        public void setScan_document(boolean scan_document) {
            this.scan_document = scan_document;
        }
    }

    public static class IOSEntity {

        private boolean change_document_scope;

        public boolean isChange_document_scope() {
            return change_document_scope;
        }

        public void setChange_document_scope(boolean change_document_scope) {
            this.change_document_scope = change_document_scope;
        }
    }
}
