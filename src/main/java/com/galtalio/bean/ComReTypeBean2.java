/*
 * Carries two lists of the same ComReType2 entry type, topIndustries and data, each null until
 * assigned.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class ComReTypeBean2 extends BaseBean{

    public ArrayList<ComReType2> topIndustries;
    public ArrayList<ComReType2> data;


    public class ComReType2{
        public int id;
        public String industryDm;
        public String industryName;
        public int selectedState;
    }
}
