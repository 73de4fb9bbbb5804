/*
 * Choice callback receiving a type string, an int year and a string areaCode.
 */
package com.galtalio.csbaointerface;

public interface OnBottomDialogChoListener3 {

    void onClick(String type, int year, String areaCode);

}
