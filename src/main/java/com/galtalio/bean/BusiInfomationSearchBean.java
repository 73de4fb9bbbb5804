/*
 * Holds the Result list of a company name search, each hit carrying KeyNo, Name, OperName, a start
 * date, status and registration codes. BusiInfomationSearch is an inner class, so building one by
 * hand needs an existing outer bean, as in outer.new BusiInfomationSearch(...).
 */
package com.galtalio.bean;

import java.util.ArrayList;

public class BusiInfomationSearchBean extends BaseBean {

    public ArrayList<BusiInfomationSearch> Result;

    public class BusiInfomationSearch {
        public String KeyNo;
        public String Name;
        public String OperName;
        public String StartDate;//":"2017-05-23",
        public String Status;//":"在业",
        public String Dimension;
        public String No;
        public String CreditCode;

        /**
         * The constructor sets seven fields and leaves Dimension null until setDimension is
         * called.
         */
        public BusiInfomationSearch(String KeyNo, String Name, String OperName, String StartDate, String Status, String No, String CreditCode) {
            this.KeyNo = KeyNo;
            this.Name = Name;
            this.OperName = OperName;
            this.StartDate = StartDate;
            this.Status = Status;
            this.No = No;
            this.CreditCode = CreditCode;
        }

        public String getKeyNo() {
            return KeyNo;
        }

        /**
         * Setter parameters differ from the fields only by case. Renaming a parameter to match its
         * field would turn the assignment into a self-assignment and drop the value.
         */
        public void setKeyNo(String keyNo) {
            KeyNo = keyNo;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getOperName() {
            return OperName;
        }

        public void setOperName(String operName) {
            OperName = operName;
        }

        public String getStartDate() {
            return StartDate;
        }

        public void setStartDate(String startDate) {
            StartDate = startDate;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getNo() {
            return No;
        }

        public void setNo(String no) {
            No = no;
        }

        public String getCreditCode() {
            return CreditCode;
        }

        public void setCreditCode(String creditCode) {
            CreditCode = creditCode;
        }

        public String getDimension() {
            return Dimension;
        }

        public void setDimension(String dimension) {
            Dimension = dimension;
        }
    }

}
