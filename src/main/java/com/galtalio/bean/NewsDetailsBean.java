/*
 * Write-only: setters fill pageNum and pageSize, and with no getters the values leave only through
 * serialisation.
 */
package com.galtalio.bean;

/** The page request of the hot news list, sent as JSON. */
public class NewsDetailsBean {
    private int pageNum;
    private int pageSize;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
