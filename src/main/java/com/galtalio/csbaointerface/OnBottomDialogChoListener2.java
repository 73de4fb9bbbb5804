/*
 * Choice callback receiving a type string plus two primitive ints, year and season.
 */
package com.galtalio.csbaointerface;

public interface OnBottomDialogChoListener2 {
    
    void onClick(String type, int year, int season);
}
