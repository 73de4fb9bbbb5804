/*
 * Holds a Result list; each row carries a date, product name, round, amount, image URL and a news
 * title and URL, all as text.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * 投资公司-融资信息
 */
public class InvestFinanceBean1 extends BaseBean {

    public ArrayList<Result> Result;

    public class Result {
        public String FunderDate;
        public String ProductName;
        public String Round;
        public String Amount;
        public String ImageUrl;
        public String NewsTitle;
        public String NewsUrl;
    }
}
