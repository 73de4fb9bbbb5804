/*
 * Holds a single inviter under data.user. User is static, so CheckIfHaveInviterBean can list it
 * without an enclosing VipInviterBean instance, whereas VipInviter is an inner class.
 */
package com.galtalio.bean;

/**
 * The user who invited this member, as the invite sheets show him.
 */
public class VipInviterBean extends BaseBean {
    public VipInviter data;

    public VipInviter getData() {
        return data;
    }

    public class VipInviter {
        public User user;

        public User getUser() {
            return user;
        }
    }

    /**
     * One inviter; CheckIfHaveInviterBean lists the same fields.
     */
    public static class User {
        public String avatar;
        public String nickName;
        public String phone;
        /**
         * A string, so any leading zeros survive.
         */
        public String inventNo;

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
