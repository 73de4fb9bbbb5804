/*
 * Extends BaseBean3 rather than BaseBean and holds a Result list of records plus GroupItems, each
 * a Key with Items of Count, Desc and Value text. Fields share their names with their types, which
 * Java allows because field and type names are looked up separately.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class IntelPropertyBean1 extends BaseBean3 {

    /**
     * 商标
     */
    public ArrayList<Result> Result;
    public ArrayList<GroupItems> GroupItems;

    public class Result {
        /**
         * Capitalized field names match capitalized keys; every value, HasImage included, is text.
         */
        public String ImageUrl;
        public String Name;
        public String RegNo;
        public String IntCls;
        public String Agent;
        public String Status;
        public String FlowStatus;
        public String FlowStatusDesc;
        public String typeName;
        public String Id;
        public String ApplicantCn;
        public String ApplicantEn;
        public String AppDate;
        public String HasImage;
    }

    public class GroupItems {
        public String Key;
        public ArrayList<Items> Items;

        public class Items {
            public String Count;
            public String Desc;
            public String Value;
        }
    }
}
