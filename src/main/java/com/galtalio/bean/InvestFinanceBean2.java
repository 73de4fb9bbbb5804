/*
 * Holds a Result list; each row pairs CompanyName and KeyNo with ToCompanyName and ToKeyNo,
 * alongside InvestId, InvesterShortName and ChangeDate, all as text.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * 投资公司-变更信息
 */
public class InvestFinanceBean2 extends BaseBean {

    public ArrayList<Result> Result;

    public class Result {
        public String InvestId;
        public String InvesterShortName;
        public String ChangeDate;
        public String CompanyName;
        public String KeyNo;
        public String ToCompanyName;
        public String ToKeyNo;
    }
}
