/*
 * Wraps a reply whose payload is a second JSON document carried as text, so a caller must parse
 * data.result again to reach the company details.
 */
package com.galtalio.bean;

/**
 * A boss's companies: data.result is a JSON string holding a ChaBossDetails02Bean.
 */
public class ChaBossDetailsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String result;

        public String getResult() {
            return result;
        }
    }
}
