/*
 * Single-method click callback passing four strings, so a lambda can implement it.
 */
package com.galtalio.csbaointerface;

public interface On4StringListener {

    void onClick(String name, String content, String phone, String code);

}
