/*
 * Has the same Result and GroupItems shape as IntelPropertyBean1 but extends BaseBean; each Result
 * carries an id, an application number, a title, a date and a list of strings.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class IntelPropertyBean2 extends BaseBean {

    //专利

    public ArrayList<Result> Result;
    public ArrayList<GroupItems> GroupItems;

    public class Result {
        public String Id;
        public String ApplicationNumber; //申请号
        public String Title; //标题
        public String ApplicationDate; //申请日期
        /**
         * Null when absent; each entry is one plain string.
         */
        public ArrayList<String> AssigneestringList;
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
