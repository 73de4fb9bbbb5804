/*
 * Common parent of the reply holders; it is Serializable, so any subclass can be put into an
 * Intent or Bundle as a Serializable extra.
 */
package com.galtalio.bean;

import java.io.Serializable;

/**
 * The envelope every backend reply shares: code ("0000" ok, "0005" session invalid) and message;
 * the company-data replies carry Status ("200" ok), Message and Paging instead.
 */
public class BaseBean implements Serializable {
    private String code;
    private String message;
    /**
     * These capitalised public fields match the company-data replies' keys, unlike the private
     * code and message fields.
     */
    public String Status;
    public String Message;
    public Paging Paging;

    /**
     * Also Serializable, because a field that cannot be serialized would make serializing the
     * whole reply fail.
     */
    public class Paging implements Serializable {
        public int PageSize;
        public int PageIndex;
        public int TotalRecords;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
