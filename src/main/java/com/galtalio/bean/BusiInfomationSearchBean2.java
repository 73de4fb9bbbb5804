/*
 * Holds a search Result list whose records carry the same seven fields BusiInfomationSearchBean
 * sets in its constructor, as bare public fields with no accessors.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class BusiInfomationSearchBean2 extends BaseBean {
    public ArrayList<BusiInfo> Result;

    public class BusiInfo {
        public String CreditCode;
        public String KeyNo;
        public String Name;
        public String No;
        public String OperName;
        public String StartDate;
        public String Status;
    }
}
