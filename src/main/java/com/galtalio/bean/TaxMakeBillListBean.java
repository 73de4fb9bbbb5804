/*
 * Holds the invoiceable orders under data, with the status code read as an int at the top level.
 * Each row has an order id, a time and an amount as strings, plus a selection flag that the screen
 * toggles.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * Function: 可开发票的订单
 * Not a BaseBean: code is read as an int ("0000" gives 0, "0014" gives 14).
 */
public class TaxMakeBillListBean {

    private int code;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * intType is the row's selection on screen (1 selected) and is not in the reply.
     */
    public class DataBean {
        private String id;
        private String createTime;
        private String amount;
        private int intType;

        public String getId() {
            return id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getAmount() {
            return amount;
        }

        public int getIntType() {
            return intType;
        }

        /**
         * Changes only this parsed row; nothing in this class sends the choice anywhere.
         */
        public void setIntType(int intType) {
            this.intType = intType;
        }
    }
}
