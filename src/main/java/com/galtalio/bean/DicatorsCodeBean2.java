/*
 * Holds one data object with tb and sfl as text; the sample "100%" needs its percent sign removed
 * before parsing.
 */
package com.galtalio.bean;

/**
 * Function: 指标查询
 */

public class DicatorsCodeBean2 extends BaseBean {
    public DicatorsCode data;

    public class DicatorsCode {
//        "tb": "100%",
//                "sfl": "50"

        public String tb;
        public String sfl;
    }
}
