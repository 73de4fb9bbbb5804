/*
 * Extends BaseBean with a data field whose list holds entries of a report URL and a creation time,
 * both kept as Strings.
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class RiskReportBean extends BaseBean {
    public RiskReport data;
    public class RiskReport{
        public ArrayList<Report> list;
        public class Report{
            public String reportUrl;
            public String createTime;
        }
    }
}
