/*
 * Adds a single orderId string to the fields inherited from BaseBean.
 */
package com.galtalio.bean;

/**
 * Function: 提现返回
 */

public class IncomeCashOutBean extends BaseBean {
    public String orderId;
}
