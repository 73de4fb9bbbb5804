/*
 * Click callback with three boxed Integers; unboxing any null one throws NullPointerException.
 */
package com.galtalio.csbaointerface;

public interface On3Integer1StringListener {

    void onClick(Integer position, Integer line, Integer count, String check);

}
