/*
 * Holds the prepay fields a WeChat payment request needs, all as strings under data, read through
 * getters only.
 */
package com.galtalio.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of pay/appPay for WeChat: the signed fields of the SDK's PayReq. */
public class RechargeWXBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Kept as text, matching the SDK's PayReq, which takes the timestamp as a String.
         */
        private String timestamp;
        /**
         * package is a Java keyword, so the field is named packageX, and Gson maps the JSON key
         * "package" to it through this annotation; removing the annotation would leave the field
         * unset.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;
        private String extdata;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getExtdata() {
            return extdata;
        }
    }
}
