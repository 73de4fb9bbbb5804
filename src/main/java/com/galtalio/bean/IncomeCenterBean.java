/*
 * Wraps an IncomeCenter object of earnings figures for several periods: overall, today, yesterday,
 * the current month and last month, each given as order money, order count, royalty or profit,
 * plus balance. Every figure is a String, so callers parse before summing or comparing. The three
 * LastMonth fields keep a capital first letter, matching the sample keys.
 */
package com.galtalio.bean;

/**
 * Function: 获取收益数据
 */

public class IncomeCenterBean extends BaseBean {

    /**
     * Public and without accessors; stays null when the response has no data key.
     */
    public IncomeCenter data;

    public class IncomeCenter {
        /**
         * currentMonthOrderMoney : 240
         * currentMonthRoyalty : 12.00
         * balance : 699.6000
         * LastMonthOrderMoney : 0
         * LastMonthRoyalty : .00
         * yesterdayRoyalty : 0.0
         * yesterdayOrderNum : 0
         * LastMonthOrderNum : 0
         * yesterdayProfit : 0.0
         */

        public String totalProfit;    //累计总收益
        public String todayRoyalty;   //今日分成
        public String todayOrderMoney;  //今日订单总额
        public String todayOrderNum;  //今日下单总量

        /**
         * Sample values such as "12.00" and "699.6000" keep their trailing zeros as text, so they
         * display exactly as sent unless formatted.
         */
        public String currentMonthOrderMoney;  //本月订单总额
        public String currentMonthRoyalty; //本月分成
        public String currentMonthOrderNum;    //本月下单总量
        public String balance;        //可提现金额
        /**
         * Under name-based mapping the capitalized names must match the keys exactly: a key
         * "lastMonthOrderMoney" would leave this field null.
         */
        public String LastMonthOrderMoney;  //上月订单总额
        /**
         * The sample value ".00" has no leading digit; Double.parseDouble and new BigDecimal both
         * accept it and yield zero.
         */
        public String LastMonthRoyalty; //上月分成
        public String LastMonthOrderNum;   //上月下单总量


        public String yesterdayOrderNum;   //昨日下单总量
        public String yesterdayOrderMoney;    //昨日订单总额
        public String yesterdayRoyalty;    //昨日分成
        public String yesterdayProfit;     //昨日收益

        public String getCurrentMonthOrderMoney() {
            return currentMonthOrderMoney;
        }

        public void setCurrentMonthOrderMoney(String currentMonthOrderMoney) {
            this.currentMonthOrderMoney = currentMonthOrderMoney;
        }

        public String getTotalProfit() {
            return totalProfit;
        }

        public void setTotalProfit(String totalProfit) {
            this.totalProfit = totalProfit;
        }

        public String getYesterdayOrderMoney() {
            return yesterdayOrderMoney;
        }

        public void setYesterdayOrderMoney(String yesterdayOrderMoney) {
            this.yesterdayOrderMoney = yesterdayOrderMoney;
        }

        public String getTodayOrderMoney() {
            return todayOrderMoney;
        }

        public void setTodayOrderMoney(String todayOrderMoney) {
            this.todayOrderMoney = todayOrderMoney;
        }

        public String getCurrentMonthOrderNum() {
            return currentMonthOrderNum;
        }

        public void setCurrentMonthOrderNum(String currentMonthOrderNum) {
            this.currentMonthOrderNum = currentMonthOrderNum;
        }

        public String getTodayOrderNum() {
            return todayOrderNum;
        }

        public void setTodayOrderNum(String todayOrderNum) {
            this.todayOrderNum = todayOrderNum;
        }

        public String getCurrentMonthRoyalty() {
            return currentMonthRoyalty;
        }

        public void setCurrentMonthRoyalty(String currentMonthRoyalty) {
            this.currentMonthRoyalty = currentMonthRoyalty;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getLastMonthOrderMoney() {
            return LastMonthOrderMoney;
        }

        /**
         * Parameter and field differ only in case, so the bare assignment reaches the field; a
         * parameter named LastMonthOrderMoney would shadow it and would need this.
         */
        public void setLastMonthOrderMoney(String lastMonthOrderMoney) {
            LastMonthOrderMoney = lastMonthOrderMoney;
        }

        public String getLastMonthRoyalty() {
            return LastMonthRoyalty;
        }

        /**
         * Same case-only difference between parameter and field as in setLastMonthOrderMoney.
         */
        public void setLastMonthRoyalty(String lastMonthRoyalty) {
            LastMonthRoyalty = lastMonthRoyalty;
        }

        public String getYesterdayRoyalty() {
            return yesterdayRoyalty;
        }

        public void setYesterdayRoyalty(String yesterdayRoyalty) {
            this.yesterdayRoyalty = yesterdayRoyalty;
        }

        public String getYesterdayOrderNum() {
            return yesterdayOrderNum;
        }

        public void setYesterdayOrderNum(String yesterdayOrderNum) {
            this.yesterdayOrderNum = yesterdayOrderNum;
        }

        public String getLastMonthOrderNum() {
            return LastMonthOrderNum;
        }

        /**
         * Same case-only difference between parameter and field as in setLastMonthOrderMoney.
         */
        public void setLastMonthOrderNum(String lastMonthOrderNum) {
            LastMonthOrderNum = lastMonthOrderNum;
        }

        public String getYesterdayProfit() {
            return yesterdayProfit;
        }

        public void setYesterdayProfit(String yesterdayProfit) {
            this.yesterdayProfit = yesterdayProfit;
        }

        public String getTodayRoyalty() {
            return todayRoyalty;
        }

        public void setTodayRoyalty(String todayRoyalty) {
            this.todayRoyalty = todayRoyalty;
        }
    }
}
