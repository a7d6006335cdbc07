/*
 * Holds one notice as five strings filled through the setters. Nothing is parsed or checked, so
 * any field stays null when the source omits it.
 */
package com.drabebex.yunprint.model;

/**
 * An activity notice (/activity): title, text, picture and the page it links to.
 */
public class NoticeInfo {

    /**
     * id is a String, not a number, so it keeps whatever text the source sends.
     */
    private String id;
    private String title;
    private String content;
    private String image;
    /**
     * url is only stored here; opening it is left to whoever reads the notice.
     */
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    /**
     * The full content text is included, which can make log lines long.
     */
    @Override
    public String toString() {
        return "NoticeInfo{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", image='" + image + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
