/*
 * Exposes the key only through a getter; nothing here can set it after parsing.
 */
package com.galtalio.bean;

/** Reply of user/getMysteriousKey: data.key signs the SMS-code requests. */
public class MysteriousKeyBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String key;

        public String getKey() {
            return key;
        }
    }
}
