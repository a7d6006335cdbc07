package com.drabebex.yunprint.model;

/**
 * Result of paying a mall order from the wallet: url is the result page, opened with the order id
 * appended.
 */
public class MallPay {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "MallPay{" +
                "url='" + url + '\'' +
                '}';
    }
}
