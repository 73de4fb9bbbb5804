/*
 * Holds the order string under data as one text value with no setter.
 */
package com.galtalio.bean;

/** Reply of pay/appPay for Alipay: data.orderStr is handed to PayTask.payV2. */
public class RechargeZFBBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderStr;

        public String getOrderStr() {
            return orderStr;
        }
    }
}
