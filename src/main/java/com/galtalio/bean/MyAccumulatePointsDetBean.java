/*
 * Only the nested class holds data. A row's amount is text, and direction is an int that defaults
 * to 0, which reads as spent.
 */
package com.galtalio.bean;

/** One entry of the points record that MyAccumulatePointsAdapter shows. */
public class MyAccumulatePointsDetBean extends BaseBean {

    public class MyAccumulatePointsDet {
        public String remark;
        public String createTime;
        /** 0 spent, 1 earned. */
        public int direction;
        public String amount;
    }
}
