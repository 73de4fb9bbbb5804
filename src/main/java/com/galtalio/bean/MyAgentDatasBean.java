/*
 * Holds one page of agents under data, each with avatar, phone, last login, province and city, two
 * sizes, a total price and a level, all as strings. Because level is text, a check must compare
 * against "2" or "3" as strings; counts and the price need parsing before any arithmetic.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * Function: 代理商列表一页
 */
public class MyAgentDatasBean extends BaseBean {

    public ArrayList<MyAgentDatas> data;

    public ArrayList<MyAgentDatas> getData() {
        return data;
    }

    /**
     * level: "2" 大师, "3" 金牌, others plain.
     */
    public class MyAgentDatas {
        public String avatar;
        public String userPhone;
        public String latestLoginTime;
        /**
         * Province and city arrive as names, not the ids that ProvinceBean also carries.
         */
        public String provincesName;
        public String cityName;
        public String outSize;
        public String inSize;
        public String sumTotalPrice;
        public String level;

        public String getAvatar() {
            return avatar;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getLatestLoginTime() {
            return latestLoginTime;
        }

        public String getProvincesName() {
            return provincesName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getOutSize() {
            return outSize;
        }

        public String getInSize() {
            return inSize;
        }

        public String getSumTotalPrice() {
            return sumTotalPrice;
        }

        public String getLevel() {
            return level;
        }
    }
}
