/*
 * Wraps a response whose data is one CurrentActiCode holding a level name, a remaining count,
 * last-day sales and three price figures. Every value, including the numbers in the sample
 * comment, is held as a String, so callers parse before comparing or doing arithmetic. Public
 * fields sit beside accessors that read and write them unchanged.
 */
package com.galtalio.bean;

/**
 * Function: 查询当前激活码
 */

public class CurrentActiCodeBean extends BaseBean {
    public CurrentActiCode data;

    public CurrentActiCode getData() {
        return data;
    }

    public void setData(CurrentActiCode data) {
        this.data = data;
    }

    /**
     * Shares its simple name with the inner classes of CurrentActiCodeBean2 and
     * CurrentActiCodeBean3, which have different fields, so references must name the enclosing
     * class, e.g. CurrentActiCodeBean.CurrentActiCode.
     */
    public class CurrentActiCode {
        /**
         * levelName : 4
         * cdkRemain : 40
         * lastDaySalesVolume : 0
         * channelPrice : 2.5
         * originalPrice : 11
         * discount : 3.4
         */

        public String id;
        public String levelName;
        public String cdkRemain;
        public String lastDaySalesVolume;
        /**
         * channelPrice, originalPrice and discount are text; parse them before comparing, since as
         * strings the sample "11" sorts before "2.5".
         */
        public String channelPrice;
        public String originalPrice;
        public String discount;

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getCdkRemain() {
            return cdkRemain;
        }

        public void setCdkRemain(String cdkRemain) {
            this.cdkRemain = cdkRemain;
        }

        public String getLastDaySalesVolume() {
            return lastDaySalesVolume;
        }

        public void setLastDaySalesVolume(String lastDaySalesVolume) {
            this.lastDaySalesVolume = lastDaySalesVolume;
        }

        public String getChannelPrice() {
            return channelPrice;
        }

        public void setChannelPrice(String channelPrice) {
            this.channelPrice = channelPrice;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
