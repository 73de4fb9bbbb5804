/*
 * Single-method click callback carrying two strings, usable as a lambda.
 */
package com.galtalio.csbaointerface;

public interface On2StringListener {

    void onClick (String name, String content);

}
