package com.drabebex.yunprint.model;

/**
 * The extras JSON of a JPush message. type 4 reports a file conversion: status and md5 of the
 * file. url is what opening the notification shows (a web page or any other URI).
 */
public class JPushModelGxy {

    private int type;
    private int status;
    private String md5;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "JPushModelGxy{" +
                "type=" + type +
                ", status=" + status +
                ", md5='" + md5 + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
