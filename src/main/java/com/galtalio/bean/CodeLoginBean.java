/*
 * Carries only the new-account flag from the SMS-code reply; anything else comes from BaseBean.
 */
package com.galtalio.bean;

/**
 * Reply of user/getMysteriousPower: the SMS code was sent, and whether the phone has no account yet.
 */
public class CodeLoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 0 for an existing account, 1 for a phone that signs in for the first time.
         */
        private int isNew;

        /**
         * Returns 0 when the field was never set, which reads the same as an existing account.
         */
        public int getIsNew() {
            return isNew;
        }
    }
}
