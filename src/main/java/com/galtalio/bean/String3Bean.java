/*
 * The constructor sets all three fields at once, and they stay public and can be reassigned
 * afterwards.
 */
package com.galtalio.bean;

/**
 * A plain triple of strings, like String2Bean.
 */
public class String3Bean {

    public String str1;
    public String str2;
    public String str3;

    public String3Bean(String str1, String str2, String str3) {
        this.str1 = str1;
        this.str2 = str2;
        this.str3 = str3;
    }
}
