/*
 * Holds a single Result object, not a list, with five text fields describing one entry.
 */
package com.galtalio.bean;

public class InvestFinance3DetBean extends BaseBean {

    public Result Result;


    public class Result {
        public String CapitalType;
        public String FirmName;
        public String Region;
        public String Description;
        public String StartDate;
    }
}
