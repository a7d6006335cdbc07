package com.drabebex.yunprint.model;

/**
 * A Qiniu upload token. domain is the public address prefix (ending in "/") that an uploaded key
 * is appended to; downloadurl is where the converted file of a per-file token can be fetched.
 */
public class FileTokenInfo {

    private String token;
    private String domain;
    private String downloadurl;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    @Override
    public String toString() {
        return "FileTokenInfo{" +
                "token='" + token + '\'' +
                ", domain='" + domain + '\'' +
                ", downloadurl='" + downloadurl + '\'' +
                '}';
    }
}
