/*
 * Wraps one IncomeCashOut with minAmout, maxAmount and service as text; compare limits
 * numerically, since as strings "5000000" sorts before "900".
 */
package com.galtalio.bean;

/**
 * Function: 服务费和限额
 */

public class IncomeCashOutBean2 extends BaseBean {

    public IncomeCashOut data;

    public IncomeCashOut getData() {
        return data;
    }

    public void setData(IncomeCashOut data) {
        this.data = data;
    }

    public class IncomeCashOut {
        /**
         * minAmout : 100
         * maxAmount : 5000000
         * service : 0.0
         */

        public String minAmout;
        public String maxAmount;
        public String service;
    }
}
