/*
 * Pairs two strings given to the constructor; both fields stay public and writable.
 */
package com.galtalio.bean;

public class String2Bean {

    public String str1;
    public String str2;

    public String2Bean(String str1, String str2) {
        this.str1 = str1;
        this.str2 = str2;
    }


}
