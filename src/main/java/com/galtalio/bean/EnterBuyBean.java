/*
 * Wraps one paged result: data is an EnterBuy page whose paging counters sit beside a list of
 * EnterBuyList rows. Each row describes a level with its channel price, dividend and commission
 * ratios, an upgrade condition and two long time values. EnterBuy and EnterBuyList are non-static
 * inner classes two levels deep, so a row built by hand needs an enclosing page, which in turn
 * needs an enclosing bean. Paging counters and most row values are text and need parsing before
 * arithmetic or comparison.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * Function: 激活码选择进货价一页
 */

public class EnterBuyBean extends BaseBean {
    /**
     * "data":{"endRow":0,"list":[],"pageNum":1,"pageSize":10,"pages":0,"size":0,"startRow":0,"total":0}
     */
    public EnterBuy data;

    public EnterBuy getData() {
        return data;
    }

    public void setData(EnterBuy data) {
        this.data = data;
    }

    /**
     * Inner class of the bean; a test can build one with bean.new EnterBuy(), then rows with
     * page.new EnterBuyList().
     */
    public class EnterBuy {
        /**
         * "data":{"endRow":0,"list":[],"pageNum":1,"pageSize":10,"pages":0,"size":0,"startRow":0,"total":0}
         */
        public String endRow;
        /**
         * Only field at this level with accessors; the sample's empty JSON array gives an empty
         * list, while a missing key leaves it null.
         */
        public ArrayList<EnterBuyList> list;
        /**
         * Paging counters are text: with the sample pageNum "1", the next page is
         * Integer.parseInt(pageNum) + 1, which gives 2, whereas pageNum + 1 concatenates to "11".
         */
        public String pageNum;
        public String pageSize;
        public String pages;
        public String size;
        public String startRow;
        public String total;

        public ArrayList<EnterBuyList> getList() {
            return list;
        }

        public void setList(ArrayList<EnterBuyList> list) {
            this.list = list;
        }

        /**
         * Inner class of EnterBuy, which is itself inner, so each row holds a hidden reference to
         * its page, and the page one to the bean.
         */
        public class EnterBuyList {
            /**
             * "id": 20,
             * "isGeneral": 2,
             * "levelName": "4",
             * "levelGrade": 3,
             * "channelPrice": 2.5,
             * "dividendRatio": "60.00%",
             * "commissionRatio1": "5.00%",
             * "commissionRatio2": "1.50%",
             * "upgradeThreshold": "二代理商ID达100个",
             * "createTime": 1601443043661,
             * "modifyTime": 1601446889827,
             * "remark": "4"
             */

            public String id;
            /**
             * isGeneral and levelGrade are numbers in the sample (2 and 3) but held as text, so
             * compare them with equals("2") or parse them first, never with ==.
             */
            public String isGeneral;
            public String levelName;
            public String levelGrade;
            public String channelPrice;
            /**
             * Ratios keep their percent sign, e.g. "60.00%"; to get 0.6, strip the "%" and divide
             * the parsed 60.00 by 100.
             */
            public String dividendRatio;
            public String commissionRatio1;
            public String commissionRatio2;
            /**
             * Free text shown as sent; nothing here parses it.
             */
            public String upgradeThreshold;
            /**
             * The two time values are primitive longs, unlike the text fields around them, so a
             * missing key reads as 0; the 13-digit sample values fit easily in a long but would
             * overflow an int.
             */
            public long createTime;
            public long modifyTime;
            public String remark;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsGeneral() {
                return isGeneral;
            }

            public void setIsGeneral(String isGeneral) {
                this.isGeneral = isGeneral;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public String getLevelGrade() {
                return levelGrade;
            }

            public void setLevelGrade(String levelGrade) {
                this.levelGrade = levelGrade;
            }

            public String getChannelPrice() {
                return channelPrice;
            }

            public void setChannelPrice(String channelPrice) {
                this.channelPrice = channelPrice;
            }

            public String getDividendRatio() {
                return dividendRatio;
            }

            public void setDividendRatio(String dividendRatio) {
                this.dividendRatio = dividendRatio;
            }

            public String getCommissionRatio1() {
                return commissionRatio1;
            }

            public void setCommissionRatio1(String commissionRatio1) {
                this.commissionRatio1 = commissionRatio1;
            }

            public String getCommissionRatio2() {
                return commissionRatio2;
            }

            public void setCommissionRatio2(String commissionRatio2) {
                this.commissionRatio2 = commissionRatio2;
            }

            public String getUpgradeThreshold() {
                return upgradeThreshold;
            }

            public void setUpgradeThreshold(String upgradeThreshold) {
                this.upgradeThreshold = upgradeThreshold;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getModifyTime() {
                return modifyTime;
            }

            public void setModifyTime(long modifyTime) {
                this.modifyTime = modifyTime;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
