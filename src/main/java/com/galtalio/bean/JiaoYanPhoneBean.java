/*
 * Reduces the phone check to one int under data.
 */
package com.galtalio.bean;

/**
 * Reply of user/checkIfHaveUser.
 */
public class JiaoYanPhoneBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1 when the phone has an account.
         */
        private int state;

        /**
         * Any value other than 1, the default 0 included, means no account was found.
         */
        public int getState() {
            return state;
        }
    }
}
