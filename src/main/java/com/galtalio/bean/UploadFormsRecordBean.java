/*
 * Wraps one data object whose reportList holds rows of year, quarter, an int itemFlag and a
 * creation time, all public fields without accessors.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class UploadFormsRecordBean extends BaseBean {


    public UploadFormsRecord data;

    public class UploadFormsRecord {
        public ArrayList<ReportList> reportList;

        public class ReportList{
            public String year;
            public String quarter;
            public int itemFlag;
            public String createTime;
        }

    }

}
