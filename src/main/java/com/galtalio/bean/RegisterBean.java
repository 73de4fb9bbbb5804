/*
 * A standalone reply type with a numeric code, a message and the session data; code and data are
 * public fields, while message sits behind a getter.
 */
package com.galtalio.bean;

/**
 * Reply of user/csbLogin for the password and WeChat sign-ins. It reads the code as a number
 * ("0000" is 0), so it does not extend BaseBean, whose code is a String.
 */
public class RegisterBean {
    public int code;
    private String message;
    public DataBean data;

    public String getMessage() {
        return message;
    }

    public static class DataBean {
        public String userToken;
        public String userId;
        /**
         * Private with a getter, unlike userToken and userId.
         */
        private String integral;

        public String getIntegral() {
            return integral;
        }
    }
}
