/*
 * Builds the invoice application request. A caller sets the user's id and token, the invoice kind,
 * title and tax number, content and amount, the recipient's contact details, the company's bank
 * and registration fields, and the chosen orders. Only some fields have getters, so the rest leave
 * only through serialisation. Every value is a string, and nothing here checks that a field is set
 * or well formed before the request is sent.
 */
package com.galtalio.bean;

/**
 * Function: 发票申请的请求体
 */
public class TaxAppBillBean {
    private String userId;
    private String userToken;
    /**
     * Invoice kind as text; it is set by the caller and never read back here.
     */
    private String type;
    private String invoiceHead;
    private String taxpayerNo;
    private String invoiceContent;
    private String invoiceMoney;
    private String remark;
    private String recipients;
    private String phone;
    private String email;
    private String registeredAddress;
    private String registeredPhone;
    private String openingBank;
    private String bankAccount;
    /**
     * The chosen order ids, each followed by "|", e.g. "12|15|".
     */
    private String orderList;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Getters exist only for the title, tax number, recipient, phone and email, so a screen can
     * read those back, for instance to check them, while every other field is set-only.
     */
    public String getInvoiceHead() {
        return invoiceHead;
    }

    public void setInvoiceHead(String invoiceHead) {
        this.invoiceHead = invoiceHead;
    }

    public String getTaxpayerNo() {
        return taxpayerNo;
    }

    public void setTaxpayerNo(String taxpayerNo) {
        this.taxpayerNo = taxpayerNo;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public void setInvoiceMoney(String invoiceMoney) {
        this.invoiceMoney = invoiceMoney;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRecipients() {
        return recipients;
    }

    public void setRecipients(String recipients) {
        this.recipients = recipients;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public void setRegisteredPhone(String registeredPhone) {
        this.registeredPhone = registeredPhone;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    /**
     * Stored exactly as given; nothing here adds or checks the separators.
     */
    public void setOrderList(String orderList) {
        this.orderList = orderList;
    }
}
