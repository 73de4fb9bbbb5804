/*
 * Single-method interface passing one int, so a lambda can implement it.
 */
package com.galtalio.csbaointerface;

public interface TaxMakeBillListInterface {

    public void setNum(int num);
}
