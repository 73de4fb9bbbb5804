/*
 * Callback for a click that hands back three strings, like String3Bean's fields.
 */
package com.galtalio.bean;

public interface On3StringListener {

    void onClick(String s1, String s2, String s3);
}
