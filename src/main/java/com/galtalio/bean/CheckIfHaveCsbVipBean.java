/*
 * Holds the data block of a membership check reply: a set of int and String flags and codes. data
 * is private and reached through getData and setData, and nothing here interprets the values;
 * callers read them through the getters.
 */
package com.galtalio.bean;

public class CheckIfHaveCsbVipBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built on its own, for example in tests.
     */
    public static class DataBean {

        /**
         * jfzt, status, isBinding and isUpload are int and read 0 when never set, so a 0 cannot be
         * told apart from a missing key.
         */
        private int jfzt;
        private String appcode;
        /**
         * issign is text, not an int like the other flags, so compare it with equals.
         */
        private String issign;
        private String channelcode;
        private int status;
        /**
         * yxqks and yxqjz are kept as text and not parsed here.
         */
        private String yxqks;
        private String yxqjz;
        private int isBinding;
        private int isUpload;
        private String userphone;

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

        public int getJfzt() {
            return jfzt;
        }

        public void setJfzt(int jfzt) {
            this.jfzt = jfzt;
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

        public int getIsBinding() {
            return isBinding;
        }

        public void setIsBinding(int isBinding) {
            this.isBinding = isBinding;
        }

        public int getIsUpload() {
            return isUpload;
        }

        public void setIsUpload(int isUpload) {
            this.isUpload = isUpload;
        }
    }
}
