/*
 * Payment callback; paymentMethod and payment are primitive ints, sn and password are strings.
 */
package com.galtalio.csbaointerface;

public interface OnPayforListener {

    void onPay(String sn, int paymentMethod, int payment, String password);

}
