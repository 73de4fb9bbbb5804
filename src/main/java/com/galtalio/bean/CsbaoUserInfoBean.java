/*
 * Holds the parsed user-info response: BaseBean's inherited fields plus one DataBean under data.
 * DataBean gathers account-level text values, a nested CsbUserInformVoBean with per-user profile
 * fields, an AgencyInfo block and a coupon count. Accessors return and store references directly,
 * so editing an object obtained from a getter edits the bean itself. Keys missing from the
 * response leave reference fields null and int fields 0, so read data, csbUserInformVo and
 * agencyInfo only after a null check.
 */
package com.galtalio.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Function: 获取用户基本信息返回
 */

public class CsbaoUserInfoBean extends BaseBean {

    /**
     * Null until setData runs or the response carries a data object; getData hands back this same
     * instance, not a copy.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be built with new CsbaoUserInfoBean.DataBean() without any
     * enclosing bean.
     */
    public static class DataBean {

        private String enterprise;
        private String invitation;
        private String login;
        private String provincesName;
        private String cityName;
        /**
         * Money values such as glodMedalMoney, supremeMoney and balance are held as text, so the
         * digits sent are kept exactly and any arithmetic needs parsing first, e.g. new
         * BigDecimal(balance); agencyCdksNum is a count in text form and needs Integer.parseInt
         * the same way.
         */
        private String glodMedalMoney;
        private String supremeMoney;
        private String balance;
        private String agencyCdksNum;
        private String qrCode;
        /**
         * Nested profile object; every profile read goes through this reference, which stays null
         * when the response omits it.
         */
        private CsbUserInformVoBean csbUserInformVo;
        /**
         * Gson binds the JSON key "switch" here, because switch is a Java keyword and cannot name
         * a field; the Java name can change freely, but removing the annotation would stop that
         * key from binding.
         */
        @SerializedName("switch")
        private String switchX;
        /**
         * Public, unlike its siblings, so code can reach it directly or through getAgencyInfo and
         * setAgencyInfo; both paths touch the same field.
         */
        public AgencyInfo agencyInfo;
        /**
         * Primitive int: a missing key reads as 0, so 0 cannot tell "no coupons" apart from "not
         * sent".
         */
        private int userCouponsListSize;

        public int getUserCouponsListSize() {
            return userCouponsListSize;
        }

        public void setUserCouponsListSize(int userCouponsListSize) {
            this.userCouponsListSize = userCouponsListSize;
        }

        public String getEnterprise() {
            return enterprise;
        }

        public void setEnterprise(String enterprise) {
            this.enterprise = enterprise;
        }

        public String getInvitation() {
            return invitation;
        }

        public void setInvitation(String invitation) {
            this.invitation = invitation;
        }

        public String getLogin() {
            return login;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public String getProvincesName() {
            return provincesName;
        }

        public void setProvincesName(String provincesName) {
            this.provincesName = provincesName;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getGlodMedalMoney() {
            return glodMedalMoney;
        }

        public void setGlodMedalMoney(String glodMedalMoney) {
            this.glodMedalMoney = glodMedalMoney;
        }

        public String getSupremeMoney() {
            return supremeMoney;
        }

        public void setSupremeMoney(String supremeMoney) {
            this.supremeMoney = supremeMoney;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getAgencyCdksNum() {
            return agencyCdksNum;
        }

        public void setAgencyCdksNum(String agencyCdksNum) {
            this.agencyCdksNum = agencyCdksNum;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public CsbUserInformVoBean getCsbUserInformVo() {
            return csbUserInformVo;
        }

        public void setCsbUserInformVo(CsbUserInformVoBean csbUserInformVo) {
            this.csbUserInformVo = csbUserInformVo;
        }

        public String getSwitchX() {
            return switchX;
        }

        public void setSwitchX(String switchX) {
            this.switchX = switchX;
        }

        public AgencyInfo getAgencyInfo() {
            return agencyInfo;
        }

        public void setAgencyInfo(AgencyInfo agencyInfo) {
            this.agencyInfo = agencyInfo;
        }

        /**
         * Inner, not static: each instance carries a hidden reference to a DataBean, so building
         * one by hand needs an enclosing object, e.g. dataBean.new AgencyInfo();
         * CsbUserInformVoBean below has no such tie.
         */
        public class AgencyInfo {
            /**
             * Each field here is public and also wrapped by a getter and setter; writes through
             * either path land in the same field.
             */
            public String agencyLevelId;
            public String csbPhone;
            public String companyName;
            public String identityNumber;
            public String legalPerson;
            /**
             * Held as text, like agencyCdksNum above, so comparing remaining counts needs
             * Integer.parseInt first; as strings "10" sorts before "9".
             */
            public String cdkRemain;

            public String getCdkRemain() {
                return cdkRemain;
            }

            public void setCdkRemain(String cdkRemain) {
                this.cdkRemain = cdkRemain;
            }

            public String getAgencyLevelId() {
                return agencyLevelId;
            }

            public void setAgencyLevelId(String agencyLevelId) {
                this.agencyLevelId = agencyLevelId;
            }

            public String getCsbPhone() {
                return csbPhone;
            }

            public void setCsbPhone(String csbPhone) {
                this.csbPhone = csbPhone;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getIdentityNumber() {
                return identityNumber;
            }

            public void setIdentityNumber(String identityNumber) {
                this.identityNumber = identityNumber;
            }

            public String getLegalPerson() {
                return legalPerson;
            }

            public void setLegalPerson(String legalPerson) {
                this.legalPerson = legalPerson;
            }
        }

        /**
         * Static nested, so instances need no enclosing DataBean.
         */
        public static class CsbUserInformVoBean {

            private String inventNo;
            /**
             * Kept as text, so a points total is parsed before any arithmetic.
             */
            private String integral;

            private String taxpayerName;
            /**
             * userId, svipGrade and sex are primitive ints, so missing keys read as 0 rather than
             * null; a 0 grade or sex cannot be told apart from an absent one.
             */
            private int userId;
            private String avatar;
            private int svipGrade;
            private int sex;
            private String phone;
            private String weixinUid;
            private String weixinName;
            /**
             * Stored exactly as sent; nothing in this bean parses it or applies a time zone.
             */
            private String expireTime;

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getTaxpayerName() {
                return taxpayerName;
            }

            public void setTaxpayerName(String taxpayerName) {
                this.taxpayerName = taxpayerName;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getSvipGrade() {
                return svipGrade;
            }

            public void setSvipGrade(int svipGrade) {
                this.svipGrade = svipGrade;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getWeixinUid() {
                return weixinUid;
            }

            public void setWeixinUid(String weixinUid) {
                this.weixinUid = weixinUid;
            }

            public String getWeixinName() {
                return weixinName;
            }

            public void setWeixinName(String weixinName) {
                this.weixinName = weixinName;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            public String getInventNo() {
                return inventNo;
            }

            public void setInventNo(String inventNo) {
                this.inventNo = inventNo;
            }
        }
    }
}
