/*
 * Holds a text data value and a bossList of IncludeJson2 entries, each with a name, a total count
 * and per-province rows. Every class here implements Serializable; the nested ones are non-static,
 * so serializing them also writes their enclosing instances.
 */
package com.galtalio.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class IncludeJsonBean3 extends BaseBean implements Serializable {

    public String data;
    public ArrayList<IncludeJson2> bossList;

    //被投资公司
    public class IncludeJson2 implements Serializable {
        public String opername;
        public String sumSize; // 总注册数
        public ArrayList<IncludeJson2.ProList> list;

        //各个省份
        public class ProList implements Serializable{
            public String name;
            public String province;
            public String size; // 各状态注册数
        }

        /**
         * The only constructor, so instances made in code must supply opername; sumSize and list
         * start null.
         */
        public IncludeJson2(String opername){
            this.opername = opername;
        }
    }


    //list(对外投资)
    public class IncludeJson implements Serializable{
        public String name;
        public String opername;
    }
}
