/*
 * A nested set of beans with no logic. WalletShareModelGxy holds a DataBean, the DataBean holds
 * the on/off switch and an Info, and the Info holds the dialog and share texts plus a list of
 * ShareChannel. No field is initialised, so a reader walking
 * getData().getInfo().getShareChannels() must check each step for null. Each toString prints its
 * own fields and the nested object's toString, so logging the top model shows the whole tree.
 */
package com.drabebex.yunprint.model;

import java.util.List;

/**
 * The red-packet share offered after printing (/v2/conf/luckyMoney). shareMoney turns the offer
 * on; info holds the dialog texts, the link to share and one entry per share channel, in the
 * order WeChat, Moments, QQ, QZone, Weibo. data is null until set.
 */
public class WalletShareModelGxy extends BaseModel {

    /**
     * Null until set. Callers must check it before reading shareMoney or info.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the nested DataBean through its own toString.
        return "WalletShareModelGxy{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * Reads false when never set, so the offer stays off unless the reply turns it on.
         */
        private boolean shareMoney;
        /**
         * Nothing here ties info to shareMoney: it can be null even when shareMoney is true.
         */
        private Info info;

        public boolean isShareMoney() {
            return shareMoney;
        }

        public void setShareMoney(boolean shareMoney) {
            this.shareMoney = shareMoney;
        }

        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "shareMoney=" + shareMoney +
                    ", info=" + info +
                    '}';
        }
    }

    public static class Info {

        /**
         * The dialog title, with subTitle and btnText below it. All three are shown as given and
         * are null until set.
         */
        private String title;
        private String subTitle;
        private String btnText;
        private String shareTitle;
        /**
         * Kept as a plain string; nothing here checks its form.
         */
        private String shareLink;
        /**
         * May be null, or hold more or fewer entries than there are channels; no size check is
         * made here.
         */
        private List<ShareChannel> shareChannels;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }

        public List<ShareChannel> getShareChannels() {
            return shareChannels;
        }

        public void setShareChannels(List<ShareChannel> shareChannels) {
            this.shareChannels = shareChannels;
        }

        @Override
        public String toString() {
            return "Info{" +
                    "title='" + title + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", btnText='" + btnText + '\'' +
                    ", shareTitle='" + shareTitle + '\'' +
                    ", shareLink='" + shareLink + '\'' +
                    ", shareChannels=" + shareChannels +
                    '}';
        }
    }

    /**
     * icon is an image URL.
     */
    public static class ShareChannel {

        private String icon;
        private String title;
        private String desc;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        @Override
        public String toString() {
            return "ShareChannel{" +
                    "icon='" + icon + '\'' +
                    ", title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }
}
