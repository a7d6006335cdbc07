package com.drabebex.yunprint.model;

/**
 * Image captcha (/v2/user/captcha). An empty url means no captcha has to be typed; token
 * identifies the captcha and goes back with the SMS code request. data is null until set.
 */
public class CaptChaModel extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CaptChaModel{" +
                "data=" + data +
                '}';
    }

    public static class DataBean {

        private String url;
        private String token;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "url='" + url + '\'' +
                    ", token='" + token + '\'' +
                    '}';
        }
    }
}
