/*
 * Holds the invoice history under data. Each row carries only an id, a creation time and an int
 * status.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * Function: 开票记录
 */
public class InvoiceHistoryListBean extends BaseBean {

    public ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * invoiceType: 0 已提交, otherwise 已开票.
     */
    public class DataBean {
        public String id;
        public String createTime;
        /**
         * 0 by default, so a row that never had it set shows as submitted.
         */
        public int invoiceType;

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getInvoiceType() {
            return invoiceType;
        }
    }
}
