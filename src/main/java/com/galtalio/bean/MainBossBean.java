/*
 * Holds the popular-people list directly as data. serving has no getter, so it can be read only
 * through its public field.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * 热门人物列表: the list sits directly under data.
 */
public class MainBossBean extends BaseBean {
    private ArrayList<MainBoss> data;

    public ArrayList<MainBoss> getData() {
        return data;
    }

    public static class MainBoss {
        /**
         * The public fields and the getters reach the same values.
         */
        public String logo;
        public String openName;
        public String companyName;
        public String serving;

        public String getLogo() {
            return logo;
        }

        public String getOpenName() {
            return openName;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
