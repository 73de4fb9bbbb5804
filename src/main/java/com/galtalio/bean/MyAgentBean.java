/*
 * Holds the agent summary under data: avatar, taxpayerName, supPhone, and four counts covering
 * total, active, today and this month. Every value is a string, so a count must be parsed before
 * it is summed or compared, and an empty or absent value has to be handled before parsing.
 */
package com.galtalio.bean;

/**
 * Function: 我的代理商概况
 */
public class MyAgentBean extends BaseBean {

    public MyAgent data;

    public MyAgent getData() {
        return data;
    }

    /**
     * The counts are integer strings.
     */
    public class MyAgent {
        public String avatar;
        public String taxpayerName;
        public String supPhone;
        public String totalSize;
        public String activeSize;
        public String todayCount;
        public String mothCount;

        public String getAvatar() {
            return avatar;
        }

        public String getTaxpayerName() {
            return taxpayerName;
        }

        public String getSupPhone() {
            return supPhone;
        }

        public String getTotalSize() {
            return totalSize;
        }

        public String getActiveSize() {
            return activeSize;
        }

        public String getTodayCount() {
            return todayCount;
        }

        public String getMothCount() {
            return mothCount;
        }
    }
}
