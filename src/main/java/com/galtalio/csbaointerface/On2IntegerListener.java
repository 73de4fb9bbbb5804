/*
 * Two-argument click callback; its boxed Integer parameters let callers pass null.
 */
package com.galtalio.csbaointerface;

public interface On2IntegerListener {

    void onClick(Integer position, Integer status);

}
