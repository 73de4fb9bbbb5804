/*
 * Only DataBean holds data: a person's name and phone, plus a second JSON document as text that
 * must be parsed again before the companies can be listed.
 */
package com.galtalio.bean;

/**
 * One person of the relationship radar; result is a JSON string read as RelationshipRader2Bean.
 */
public class RelationshipRadarBean extends BaseBean {

    public class DataBean {
        private String name;
        private String phone;
        private String result;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getResult() {
            return result;
        }
    }
}
