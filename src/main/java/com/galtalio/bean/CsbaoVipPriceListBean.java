/*
 * Carries the package list in the top-level data field, with the coupon amount and its id as
 * sibling top-level strings rather than inside data. Each DataBean is one package, and its type
 * flag is changed on the client with setType to mark the chosen one.
 */
package com.galtalio.bean;

import java.util.List;

/** Reply of taxation/csbPriceList: the VIP packages and the user's best coupon. */
public class CsbaoVipPriceListBean extends BaseBean {
    private String maxUserCoupons;
    private String maxUserCouponsId;
    private List<DataBean> data;

    public String getMaxUserCoupons() {
        return maxUserCoupons;
    }

    public String getMaxUserCouponsId() {
        return maxUserCouponsId;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String openName;
        private String remark;
        /**
         * Price before discount, also a whole number, shown beside nowMoney.
         */
        private int originalMoney;
        /** Whole yuan: VipAlertDialog reads it back with Integer.valueOf. */
        private int nowMoney;
        /** Set on the client: 1 marks the chosen package. */
        private int type;

        public int getId() {
            return id;
        }

        public String getOpenName() {
            return openName;
        }

        public String getRemark() {
            return remark;
        }

        public int getOriginalMoney() {
            return originalMoney;
        }

        public int getNowMoney() {
            return nowMoney;
        }

        public int getType() {
            return type;
        }

        /**
         * The only setter, because type is the one field changed after parsing. Setting 1 on one
         * package and 0 on all others keeps a single selection.
         */
        public void setType(int type) {
            this.type = type;
        }
    }
}
