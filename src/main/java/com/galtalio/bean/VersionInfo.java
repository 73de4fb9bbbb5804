/*
 * Built by the caller through setters and passed on as a Serializable, such as an Intent or Bundle
 * extra. Title, content and url can be read back, while mustup and viewStyle have setters but no
 * getters. Every field is a String, boolean or int, so the whole object serialises without extra
 * work.
 */
package com.galtalio.bean;

import java.io.Serializable;

/** A new version as the update dialog shows it. */
public class VersionInfo implements Serializable {
    private String title;
    private String content;
    private boolean mustup;
    private String url;
    private int viewStyle;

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

    public void setMustup(boolean mustup) {
        this.mustup = mustup;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewStyle(int viewStyle) {
        this.viewStyle = viewStyle;
    }
}
