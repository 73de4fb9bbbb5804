/*
 * Holds the update-check reply as three strings under data. Every value stays text, so comparing
 * the version code with the installed one needs a parse by the caller, and the skip flag must be
 * matched as the string "1".
 */
package com.galtalio.bean;

/** The latest Android version: its code, download address and "1" when the update may be skipped. */
public class CsbaoUpLoadBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String csbAndroidVersion;
        private String csbAndroidAddress;
        private String csbAndroidToUpdate;

        public String getCsbAndroidVersion() {
            return csbAndroidVersion;
        }

        public String getCsbAndroidAddress() {
            return csbAndroidAddress;
        }

        public String getCsbAndroidToUpdate() {
            return csbAndroidToUpdate;
        }
    }
}
