/*
 * Lists institutions under a top-level Result with no getters; every value, Id included, is kept
 * as a string.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * 投资/融资机构
 */
public class InvestFinanceBean3 extends BaseBean3 {

    public ArrayList<Result> Result;

    public class Result {
        public String Id;
        public String LogoUrl;
        public String SName;
        public String Name;
        public String Area;
        public String CapitalType;
        public String Desc;
    }
}
