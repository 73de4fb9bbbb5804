/*
 * Holds a reply's list of exchange offers, each an inner-class record; the samples show
 * exchangeIntegral and couponsMoney as display text with units, so they are not numbers.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class AccumulateExchangeBean extends BaseBean {

    public ArrayList<AccumulateExchange > data;



    public class AccumulateExchange {
        public int id;//":2,
        public int type;//":1,
        public String exchangeIntegral;//":"6000积分",
        public String couponsName;// ":"无限发布数据",
        public String couponsMoney;//":"2388元",
        public int state;
        public long createTime;
        public String remark;
    }
}
