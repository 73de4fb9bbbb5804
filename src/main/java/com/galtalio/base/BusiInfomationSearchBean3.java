/*
 * Holds a list of items, each wrapping one company record of strings such as name, operator, start
 * date, status, registration number and credit code.
 */
package com.galtalio.base;

import com.galtalio.bean.BaseBean;

import java.util.List;

/** A page of companies found by BusiSearchActivity2, each under "result". */
public class BusiInfomationSearchBean3 extends BaseBean {
    public List<Item> data;

    public static class Item {
        public Company result;
    }

    public static class Company {
        public String KeyNo;
        public String Name;
        public String OperName;
        public String StartDate;
        public String Status;
        public String No;
        public String CreditCode;
    }
}
