/*
 * Holds a list of ComReType entries whose three fields are all Strings, null until set.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class ComReTypeBean5 extends BaseBean {


    public ArrayList<ComReType> data;

    public class ComReType{
        public String CriterionId;
        public String CriterionCode;
        public String CriterionName;
    }
}
