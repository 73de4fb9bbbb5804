/*
 * Holds the session from the SMS-code sign-in: a user id and token pair plus integral, all as
 * strings.
 */
package com.galtalio.bean;

/**
 * Reply of user/csbLogin for the SMS-code sign-in.
 */
public class LoginUserBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String integral;
        /**
         * RegisterBean carries the same three fields for the other sign-ins.
         */
        private String userToken;
        private String userId;

        public String getIntegral() {
            return integral;
        }

        public String getUserToken() {
            return userToken;
        }

        public String getUserId() {
            return userId;
        }
    }
}
