/*
 * Holds one invoice request as the detail screen reads it: title, tax number, content, amount,
 * email, and the company's registration and bank details. invoiceType is the only int field and
 * selects the status line; modifyTime matters only once the invoice has been issued.
 */
package com.galtalio.bean;

/**
 * Function: 发票详情
 */
public class InvoiceHistoryDetailsBean extends BaseBean {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * invoiceType: 0 已提交, otherwise 已开票 at modifyTime.
     */
    public class DataBean {
        public String invoiceHead;
        /**
         * Kept as a string, so leading zeros and letters in the number survive.
         */
        public String taxpayerNo;
        public String invoiceContent;
        /**
         * Amount stays text as sent, so showing it needs no parse but any arithmetic does.
         */
        public String invoiceMoney;
        public String createTime;
        public String email;
        /**
         * Defaults to 0 when never set, which reads as submitted.
         */
        public int invoiceType;
        public String modifyTime;
        public String remark;
        public String registeredAddress;
        public String registeredPhone;
        public String openingBank;
        public String bankAccount;

        public String getInvoiceHead() {
            return invoiceHead;
        }

        public String getTaxpayerNo() {
            return taxpayerNo;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }

        public String getInvoiceMoney() {
            return invoiceMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getEmail() {
            return email;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public String getModifyTime() {
            return modifyTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getRegisteredAddress() {
            return registeredAddress;
        }

        public String getRegisteredPhone() {
            return registeredPhone;
        }

        public String getOpeningBank() {
            return openingBank;
        }

        public String getBankAccount() {
            return bankAccount;
        }
    }
}
