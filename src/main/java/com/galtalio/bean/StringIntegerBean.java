/*
 * Pairs one string with one primitive int, both required by the constructor and publicly writable.
 */
package com.galtalio.bean;

public class StringIntegerBean {
    public String str1;
    public int int2;

    public StringIntegerBean(String str1, int int2) {
        this.str1 = str1;
        this.int2 = int2;
    }
}
