/*
 * Single no-argument callback, so a lambda or method reference can implement it.
 */
package com.galtalio.csbaointerface;

public interface Action {

    void onAction();
}
