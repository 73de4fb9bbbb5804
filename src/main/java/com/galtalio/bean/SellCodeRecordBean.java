/*
 * Holds a list of sell-code deal records plus two summary values on top of BaseBean. Every value
 * is plain text kept in public fields with matching getters and setters, so callers may use either
 * route. Nothing here parses, validates or converts a value.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class SellCodeRecordBean extends BaseBean{




    /**
     * Stored exactly as set, with no parsing, so null or non-numeric text reaches callers
     * unchanged; inMoney behaves the same way.
     */
    public String inSize;
    public String inMoney;
    /**
     * Stays null until set, so callers that loop over it must check first. getData returns this
     * same list, not a copy, so changes made through it alter the bean.
     */
    public ArrayList<SellCodeRecord> data;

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

    public ArrayList<SellCodeRecord> getData() {
        return data;
    }

    public void setData(ArrayList<SellCodeRecord> data) {
        this.data = data;
    }


    /**
     * One deal row. As a non-static inner class, each instance holds a reference to an enclosing
     * SellCodeRecordBean, so code outside the bean creates one as outer.new SellCodeRecord().
     */
    public class SellCodeRecord{
        public String id;
        public String dealSn;
        /**
         * dealAmount and totalPrice are text, so totals or comparisons need parsing first;
         * compared as strings, "10" sorts before "9".
         */
        public String dealAmount;
        public String dealType;
        public String inUserPhone;
        public String inCompanyName;
        public String inCsbPhone;
        public String outUserPhone;
        public String outCompanyName;
        public String status;
        public String totalPrice;
        public String outCsbPhone;
        /**
         * createTime and modifyTime are text; sorting them as strings follows time order only when
         * every value uses the same fixed-width format.
         */
        public String createTime;
        public String modifyTime;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
