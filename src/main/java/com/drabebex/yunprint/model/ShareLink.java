/*
 * Wraps the invite link as one string that is null until set; toString prints it in single quotes.
 */
package com.drabebex.yunprint.model;

/**
 * The user's invite link.
 */
public class ShareLink {

    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    @Override
    public String toString() {
        return "ShareLink{" +
                "link='" + link + '\'' +
                '}';
    }
}
