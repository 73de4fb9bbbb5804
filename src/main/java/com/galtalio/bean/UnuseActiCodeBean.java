/*
 * Holds a page of activation codes under data. Only type has a getter; the id, cdkey and three
 * timestamps are read from public fields.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * One page of the user's activation codes (taxation/myCodeList), unused or used by status.
 */
public class UnuseActiCodeBean extends BaseBean {
    public ArrayList<UnuseActiCode> data;

    public ArrayList<UnuseActiCode> getData() {
        return data;
    }

    public class UnuseActiCode {
        public String id;
        public String cdkey;
        /**
         * 1 one year, 2 half a year, 3 three months of membership.
         */
        public int type;
        public String createTime;
        public String modifyTime;
        public String employTime;

        public int getType() {
            return type;
        }
    }
}
