/*
 * Holds a Result list of records, each with a name, category, owner, register number and register,
 * finish and publish dates as text, plus a GroupItems list.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class IntelPropertyBean3 extends BaseBean {

    public ArrayList<Result> Result;
    public ArrayList<GroupItems> GroupItems;

    public class Result {
        public String Name;
        public String Category;
        public String RegisterDate;
        public String RegisterNo;
        public String FinishDate;
        public String PublishDate;
        public String Owner;
    }

    public class GroupItems {

    }
}
