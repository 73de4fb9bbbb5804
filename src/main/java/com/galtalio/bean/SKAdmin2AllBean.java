/*
 * Holds public title, content, int type and ocFlag values; the only constructor takes all four, so
 * there is no no-argument construction.
 */
package com.galtalio.bean;

public class SKAdmin2AllBean {
    public String title;
    public String content;
    public int type;
    public String ocFlag;

    public SKAdmin2AllBean(String title, String content, int type, String ocFlag) {
        this.title = title;
        this.content = content;
        this.type = type;
        this.ocFlag = ocFlag;
    }
}
