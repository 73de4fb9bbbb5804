/*
 * Click callback pairing a text value with a primitive int.
 */
package com.galtalio.csbaointerface;

public interface OnStringAndPosListener {

    void onClick(String text, int num);

}
