/*
 * Click callback taking boxed Integers, so either number may arrive as null.
 */
package com.galtalio.csbaointerface;

public interface On2Integer1StringListener {

    void onClick(Integer position, Integer status, String name);

}
