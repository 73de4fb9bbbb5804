/*
 * Describes a body holding two lists, zbqsList and zbbzInfoList, and extends no base class, so it
 * carries no inherited fields. Both element types hold a start and end value, a zbCode, a zbName
 * and a double zbValue; ZbbzInfoList elements add hyStatus, nsrHyName and a min and max bound kept
 * as text.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class DicatorsCodeBean2a {

//    {
//        "zbqsList": [
//        {
//            "startTime": "20181231",
//                "endTime": "20181231",
//                "zbCode": "nsfb",
//                "zbName": "纳税贫瘠",
//                "zbValue": 0.231
//        }
//  ],
//        "zbbzInfoList": [
//    ]
//    }

    public ArrayList<ZbbzInfoList> zbbzInfoList;
    public ArrayList<ZbqsList> zbqsList;

    public class ZbqsList {
        public String startTime;
        public String endTime;
        public String zbCode;
        public String zbName;
        public double zbValue;
    }

    public class ZbbzInfoList {
        //        {
//            "startTime": "20181231",
//                "endTime": "20181231",
//                "zbCode": "rzzl",
//                "zbName": "融资昭昭",
//                "zbValue": 0.231,
//                "hyStatus": "相符",
//                "nsrHyName": "金融,资本市场服务",
//                "zbMinValue": 0,
//                "zbMaxValue": 0.5
        public String startTime;
        public String endTime;
        public String zbCode;
        public String zbName;
        public double zbValue;
        public String hyStatus;
        public String nsrHyName;
        /**
         * The bounds are text while zbValue is a double: checking the sample 0.231 against 0 and
         * 0.5 needs Double.parseDouble on both bounds first.
         */
        public String zbMinValue;
        public String zbMaxValue;
    }
}
