package com.galtalio.bean;

/**
 * One inviter, as the invite-code sheet shows it.
 */
public class VipInviterBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Inviter user;

        public Inviter getUser() {
            return user;
        }
    }

    public static class Inviter {
        private String avatar;
        private String nickName;
        private String phone;
        private String inventNo;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhone() {
            return phone;
        }

        public String getInventNo() {
            return inventNo;
        }
    }
}
