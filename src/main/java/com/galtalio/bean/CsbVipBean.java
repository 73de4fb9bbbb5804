/*
 * Holds a response with a code, message and a DataBean payload, as a standalone class that neither
 * extends BaseBean nor implements Serializable. Accessors only store and return fields; DataBean
 * is a static nested class and so can be created on its own. Its int fields read 0 when never set,
 * and its String fields null.
 */
package com.galtalio.bean;

public class CsbVipBean {

    /**
     * code is a String here, so a check against an expected result must use equals, not ==.
     */
    private String code;
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Mixes int fields (expiring, original, isBinding, jfzt, isUpload, status) with Strings; the
     * getters pass raw values through with no mapping of what each number means.
     */
    public static class DataBean {

        private int expiring;
        private int original;
        /**
         * issign is a String while the similar-looking isBinding and isUpload are ints, so each
         * must be compared with its own type.
         */
        private String issign;
        private String yxqjz;
        private String userphone;
        private int isBinding;
        private int jfzt;
        private String taxpayerName;
        private String appcode;
        private String yxqks;
        private int isUpload;
        private String channelcode;
        /**
         * This status belongs to the payload and is separate from the outer code field; nothing
         * ties the two together.
         */
        private int status;

        public int getExpiring() {
            return expiring;
        }

        public void setExpiring(int expiring) {
            this.expiring = expiring;
        }

        public int getOriginal() {
            return original;
        }

        public void setOriginal(int original) {
            this.original = original;
        }

        public String getIssign() {
            return issign;
        }

        public void setIssign(String issign) {
            this.issign = issign;
        }

        public String getYxqjz() {
            return yxqjz;
        }

        public void setYxqjz(String yxqjz) {
            this.yxqjz = yxqjz;
        }

        public String getUserphone() {
            return userphone;
        }

        public void setUserphone(String userphone) {
            this.userphone = userphone;
        }

        public int getIsBinding() {
            return isBinding;
        }

        public void setIsBinding(int isBinding) {
            this.isBinding = isBinding;
        }

        public int getJfzt() {
            return jfzt;
        }

        public void setJfzt(int jfzt) {
            this.jfzt = jfzt;
        }

        public String getTaxpayerName() {
            return taxpayerName;
        }

        public void setTaxpayerName(String taxpayerName) {
            this.taxpayerName = taxpayerName;
        }

        public String getAppcode() {
            return appcode;
        }

        public void setAppcode(String appcode) {
            this.appcode = appcode;
        }

        public String getYxqks() {
            return yxqks;
        }

        public void setYxqks(String yxqks) {
            this.yxqks = yxqks;
        }

        public int getIsUpload() {
            return isUpload;
        }

        public void setIsUpload(int isUpload) {
            this.isUpload = isUpload;
        }

        public String getChannelcode() {
            return channelcode;
        }

        public void setChannelcode(String channelcode) {
            this.channelcode = channelcode;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
