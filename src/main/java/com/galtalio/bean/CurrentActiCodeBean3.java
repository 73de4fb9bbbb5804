/*
 * Models one page of deal rows: data lists the rows, while inSize, inMoney, outSize and outMoney
 * are count and money figures for the in and out sides, carried at the top level beside the list.
 * Each CurrentActiCode row records a deal's type, serial, amount, status, total and two time
 * values, plus phone and company fields for the out side and the in side. Every value except
 * status is text, so sums and comparisons need parsing first.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * Function: 账户流水一页
 */

public class CurrentActiCodeBean3 extends BaseBean {
    /**
     * Null when the response has no data key, while a JSON [] gives an empty list, so check both
     * before indexing.
     */
    public ArrayList<CurrentActiCode> data;
    /**
     * Counts and money sums stay text; compare counts numerically, since as strings "10" sorts
     * before "9".
     */
    public String inSize;
    public String inMoney;
    public String outSize;
    public String outMoney;

    public ArrayList<CurrentActiCode> getData() {
        return data;
    }

    public void setData(ArrayList<CurrentActiCode> data) {
        this.data = data;
    }

    public String getInSize() {
        return inSize;
    }

    public void setInSize(String inSize) {
        this.inSize = inSize;
    }

    public String getInMoney() {
        return inMoney;
    }

    public void setInMoney(String inMoney) {
        this.inMoney = inMoney;
    }

    public String getOutSize() {
        return outSize;
    }

    public void setOutSize(String outSize) {
        this.outSize = outSize;
    }

    public String getOutMoney() {
        return outMoney;
    }

    public void setOutMoney(String outMoney) {
        this.outMoney = outMoney;
    }

    /**
     * Distinct from the same-named classes in CurrentActiCodeBean and CurrentActiCodeBean2; here
     * totalPrice is a String, while CurrentActiCodeBean2 holds it as a double.
     */
    public class CurrentActiCode {
        /**
         * id : 1435
         * dealType : 8
         * dealSn : 202011231834257917
         * dealAmount : 0.2
         * createTime : 2020-11-23 18:34:26
         * status : 1
         * totalPrice : 0.2
         * modifyTime : 1606127665647
         */

        public String id;
        public String dealType;
        /**
         * Kept as text, so every digit of the 18-digit sample serial survives; a double keeps only
         * about 15 to 17 significant digits and would round it.
         */
        public String dealSn;
        public String dealAmount;
        public String createTime;
        /**
         * Only primitive field in the row: a missing key reads as 0, while the sample shows 1, so
         * code branching on status needs a case for 0.
         */
        public int status;
        /**
         * The out and in fields come in pairs, one for each side of a deal; any that were never
         * set stay null, so read each with a null check.
         */
        public String outUserPhone;
        public String inUserPhone;
        public String outCompanyName;
        public String inCompanyName;
        public String outCsbPhone;
        public String totalPrice;
        /**
         * Kept as text, unlike the long time values in EnterBuyBean; parse with Long.parseLong
         * before treating it as a number.
         */
        public String modifyTime;
        public String inCsbPhone;

        public String getOutCsbPhone() {
            return outCsbPhone;
        }

        public void setOutCsbPhone(String outCsbPhone) {
            this.outCsbPhone = outCsbPhone;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }


        public String getDealSn() {
            return dealSn;
        }

        public void setDealSn(String dealSn) {
            this.dealSn = dealSn;
        }


        public String getDealAmount() {
            return dealAmount;
        }

        public void setDealAmount(String dealAmount) {
            this.dealAmount = dealAmount;
        }


        public String getDealType() {
            return dealType;
        }

        public void setDealType(String dealType) {
            this.dealType = dealType;
        }

        public String getInUserPhone() {
            return inUserPhone;
        }

        public void setInUserPhone(String inUserPhone) {
            this.inUserPhone = inUserPhone;
        }

        public String getInCompanyName() {
            return inCompanyName;
        }

        public void setInCompanyName(String inCompanyName) {
            this.inCompanyName = inCompanyName;
        }


        public String getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(String modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getInCsbPhone() {
            return inCsbPhone;
        }

        public void setInCsbPhone(String inCsbPhone) {
            this.inCsbPhone = inCsbPhone;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOutUserPhone() {
            return outUserPhone;
        }

        public void setOutUserPhone(String outUserPhone) {
            this.outUserPhone = outUserPhone;
        }

        public String getOutCompanyName() {
            return outCompanyName;
        }

        public void setOutCompanyName(String outCompanyName) {
            this.outCompanyName = outCompanyName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
