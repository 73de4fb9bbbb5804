/*
 * Holds a paged list of Result records on top of BaseBean3, which supplies Status, OrderNumber,
 * Message and Paging; every record field is text.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class BreakProListBean2 extends BaseBean3 {
    public ArrayList<Result> Result;


    /**
     * Inner class, so each record keeps a link to its list bean. Age, Performedpart and
     * Unperformpart are text and need parsing before any arithmetic.
     */
    public class Result {

        public String Id;
        public String Orgno;
        public String Actionremark;
        public String Age;
        public String Executegov;
        public String Executeno;
        public String Executestatus;
        public String Executeunite;
        public String Liandate;
        public String Name;
        public String OrgType;
        public String OrgTypeName;
        public String Ownername;
        public String Updatedate;
        public String Sexy;
        public String Sourceid;
        public String Uniqueno;
        public String Unperformpart;
        public String Yiwu;
        public String Province;
        public String Anno;
        public String Publicdate;
        public String Performedpart;
    }


}
