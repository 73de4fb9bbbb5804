/*
 * Holds the investment rows under a top-level Result. FundedRatio and RegistCapi stay strings, so
 * any percent sign or unit text arrives as is.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * The outward investments of taxation/qccForeignInvestList: the JSON inside data.result.
 */
public class OpeningInvestBean extends BaseBean {

    public ArrayList<OpeningInvest> Result;

    public class OpeningInvest {
        public String ImageUrl;
        public String Name;
        public String Status;
        public String OperName;
        public String RegistCapi;
        public String FundedRatio;
        public String StartDate;
    }
}
