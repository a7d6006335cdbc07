package com.drabebex.yunprint.model;

import java.util.List;

/**
 * Home banners (/v2/conf/banner) or the home pop-up ad (/v2/conf/popup), in display order. data is
 * null until set.
 */
public class HomeBannerConfigModel extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HomeBannerConfigModel{" +
                "data=" + data +
                '}';
    }

    /**
     * image is the picture's URL; url is what a tap opens (a web page or any other URI).
     */
    public static class DataBean {

        private String image;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "image='" + image + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
