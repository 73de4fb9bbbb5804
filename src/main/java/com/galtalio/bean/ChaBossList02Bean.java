/*
 * Holds a company list reply as DataBean records, each with key, name, start date, status,
 * registration codes and OperName, reached through getData and setData.
 */
package com.galtalio.bean;

import java.util.List;

/**
 * Class: ChaBossList02Bean <br/>
 * Description: 结果实体 <br/>
 */

public class ChaBossList02Bean extends BaseBean {

    /**
     * The field is named Result while its accessors are named getData and setData. A field-based
     * mapper such as Gson matches the Result key, so renaming the field changes which key fills
     * it.
     */
    private List<DataBean> Result;

    public List<DataBean> getData() {
        return Result;
    }

    public void setData(List<DataBean> data) {
        this.Result = data;
    }

    /**
     * Static nested class, so records can be created without an outer bean.
     */
    public static class DataBean {

        private String KeyNo;
        private String StartDate;
        private String Status;
        private String No;
        private String CreditCode;
        private String OperName;
        private String Name;

        public String getKeyNo() {
            return KeyNo;
        }

        /**
         * The parameter is named key, unlike the field, so the assignment works without this.;
         * only the field name matters for mapping.
         */
        public void setKeyNo(String key) {
            this.KeyNo = key;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            this.StartDate = startDate;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            this.Status = status;
        }

        public String getNo() {
            return No;
        }

        public void setNo(String no) {
            this.No = no;
        }

        public String getCreditCode() {
            return CreditCode;
        }

        public void setCreditCode(String creditCode) {
            this.CreditCode = creditCode;
        }

        public String getOperName() {
            return OperName;
        }

        public void setOperName(String operName) {
            this.OperName = operName;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }
    }
}
