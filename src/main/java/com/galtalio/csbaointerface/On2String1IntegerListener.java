/*
 * Click callback with two strings and a primitive int, which can never be null.
 */
package com.galtalio.csbaointerface;

public interface On2String1IntegerListener {

    void onClick (String name, String content, int position);

}
