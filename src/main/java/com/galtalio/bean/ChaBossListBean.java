/*
 * Holds the nested shape of a boss entry; the outer class only groups the two nested types, and
 * each DataBean owns a list of PartnerBean records.
 */
package com.galtalio.bean;

import java.util.List;

/**
 * A boss with a company and its partners, as ChaBossListAdapter shows them.
 */
public class ChaBossListBean extends BaseBean {

    public static class DataBean {
        private String name;
        private String gs_name;
        /**
         * Stays null until assigned, and getPartner hands back this same list rather than a copy.
         */
        private List<PartnerBean> partner;

        public String getName() {
            return name;
        }

        public String getGs_name() {
            return gs_name;
        }

        public List<PartnerBean> getPartner() {
            return partner;
        }
    }

    public static class PartnerBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
