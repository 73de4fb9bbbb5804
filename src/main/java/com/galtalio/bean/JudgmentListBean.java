/*
 * Holds one page of judgment summaries under Result. A row's Id is a string, and the other six
 * fields describe the case.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * 裁判文书列表
 */
public class JudgmentListBean extends BaseBean3 {

    public ArrayList<JudgmentList> Result;

    public class JudgmentList {
        public String Id;
        public String CaseName;
        public String CaseType;
        public String CaseNo;
        public String CaseReason;
        public String Court;
        public String SubmitDate;
    }
}
