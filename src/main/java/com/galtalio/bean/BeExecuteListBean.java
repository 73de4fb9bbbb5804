/*
 * Holds a reply's Result list of execution records with every field kept as text, so Status
 * compares as the string "1" and dates stay unparsed.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class BeExecuteListBean extends BaseBean {

    public ArrayList<Result> Result;

    public class Result {
        public String Id;
        public String Sourceid;
        public String Name;
        public String PartyCardNum;//":"OFD102",
        public String Anno;
        public String Liandate;//":"2018-4-25",
        public String ExecuteGov;//":"当涂县人民法院",
        public String Status;//":"1",
        public String Updatedate;//":"2018-05-18",
        public String Biaodi;// ":"追究执行案件受理费"
    }

}
