/*
 * Both counts sit at the top level of the reply rather than under data, and both stay strings.
 */
package com.galtalio.bean;

/**
 * How many activation codes the user holds unused and used (taxation/myCodeSize).
 */
public class MyActivationCodeBean extends BaseBean {
    public String availableSize;
    public String unAvailableSize;

    public String getAvailableSize() {
        return availableSize;
    }

    public String getUnAvailableSize() {
        return unAvailableSize;
    }
}
