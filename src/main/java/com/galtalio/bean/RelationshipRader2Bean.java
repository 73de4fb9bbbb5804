/*
 * Not a BaseBean, since it models only the inner document, whose single capitalised Result key
 * holds the company list. Each company has a name, a status, OperName and a start date, all as
 * strings, reached only through getters.
 */
package com.galtalio.bean;

import java.util.List;

/**
 * The companies inside a RelationshipRadarBean.DataBean's result string.
 */
public class RelationshipRader2Bean {
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public class ResultBean {
        private String Name;
        private String Status;
        private String OperName;
        private String StartDate;

        public String getName() {
            return Name;
        }

        public String getStatus() {
            return Status;
        }

        public String getOperName() {
            return OperName;
        }

        public String getStartDate() {
            return StartDate;
        }
    }
}
