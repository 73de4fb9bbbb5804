/*
 * Same shape as its sibling choice callbacks, but here areaCode is an int, not a string.
 */
package com.galtalio.csbaointerface;

public interface OnBottomDialogChoListener4 {

    void onClick(String type, String content, int areaCode);

}
