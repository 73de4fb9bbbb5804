/*
 * Extends BaseBean with a single Result object describing one trademark through public text
 * fields, a list of plain strings and a list of FlowItems; dates stay as unparsed strings.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class TradeMarkDetailBean extends BaseBean {


    public TradeMarkDetail Result;

    public class TradeMarkDetail{


        public String ImageUrl;
        public String Name;
        public String TmType;
        public String Agent;
        public String ValidPeriod;
        public ArrayList<String> ListGroupItems;
        public ArrayList<FlowItems> FlowItems;

        public String Status;
        public String RegDate;
        public String RegIssue;
        public String RegNo;
        public String AnnouncementDate;
        public String AnnouncementIssue;
        public String ApplicantCn;
        public String AddressCn;
        public String AppDate;

        /**
         * One entry of the flow list, holding text and a date string; nested two levels deep, so
         * each instance needs an enclosing TradeMarkDetail.
         */
        public class FlowItems{
            public String FlowItem;
            public String FlowDate;
        }

    }

}
