/*
 * Holds a Result list of CorrelationCom entries, each carrying String fields plus Industry and
 * Area objects and a RelationList of rows. All nested classes are non-static inner classes, so
 * Industry, Area and RelationList instances each keep a reference to an enclosing CorrelationCom,
 * which in turn needs an enclosing CorrelationComBean.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class CorrelationComBean extends BaseBean {

    public ArrayList<CorrelationCom> Result;

    public class CorrelationCom{
        public String KeyNo;
        public String Name;
        public String ImageUrl;         // logo
        public String OperName;
        public String OperType;            // 法人类型 - 自然人  or 法人
        public String RegCap;           // 注册资本
        public String Status;           // 登记状态
        /**
         * ZXCount and SXCount are Strings, so counts arrive as text and need parsing before
         * arithmetic.
         */
        public String ZXCount;
        public String SXCount;
        public Industry Industry;
        public Area Area;
        public String EconKind;            // 登记类型
        public String OperPersonId;        // 法人类型对应值
        public String Date;             // 成立日期
        public ArrayList<RelationList> RelationList;



        public class Industry{
            public String Industry;
            public String SubIndustry;
            public String IndustryCode;
            public String SubIndustryCode;
        }

        public class Area{
            public String Province;
            public String City;
            public String County;
        }


        public class RelationList{
            public String Type;
            public String TypeDesc;
            public String Value;
        }


    }
}
