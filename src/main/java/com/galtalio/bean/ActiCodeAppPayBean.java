/*
 * Reply holder for one deal: total price, deal amount, unit price, a remark and the seller's
 * phone, all kept as received strings and read through getters.
 */
package com.galtalio.bean;

/**
 * A pending activation-code deal as its scanned code describes it (agency/deal/info).
 */
public class ActiCodeAppPayBean extends BaseBean {
    public ActiCodeAppPay data;

    public ActiCodeAppPay getData() {
        return data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing ActiCodeAppPayBean.
     */
    public class ActiCodeAppPay {
        public String totalPrice;
        public String remark;
        public String dealAmount;
        public String unitPrice;
        public String sellPhone;

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getRemark() {
            return remark;
        }

        public String getDealAmount() {
            return dealAmount;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getSellPhone() {
            return sellPhone;
        }
    }
}
