/*
 * Click callback with three strings and a boxed Integer that may be null.
 */
package com.galtalio.csbaointerface;

public interface On3String1IntegerListener {

    void onClick(String name, String content, String code, Integer numb);


}
