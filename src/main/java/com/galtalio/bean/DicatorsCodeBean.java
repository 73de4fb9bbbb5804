/*
 * Wraps a list of indicator entries, each pairing an int id and type with a text code and name;
 * data is public and has no accessors.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * Function: 风险扫描指标
 */

public class DicatorsCodeBean extends BaseBean {
    public ArrayList<DicatorsCode> data;

    public class DicatorsCode {
//        "id": 2,
//                "indexCode": "qstb",
//                "indexName": "趋势同比",
//                "type": 2

        public int id;
        public String indexCode;
        public String indexName;
        public int type;
    }
}
