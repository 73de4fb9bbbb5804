/*
 * Holds one court judgment under a top-level Result, with every part as a string. The parts are
 * the case identity, the parties, the claims and replies, the court's reasoning and ruling, and
 * the bench, date and recorder; field names such as Judege_Date are read as they stand.
 */
package com.galtalio.bean;

/**
 * 裁判文书详情
 */
public class JudgementDetailBean extends BaseBean3 {

    public JudgementDetail Result;

    public class JudgementDetail {
        public String CaseName;
        public String CreateDate;
        public String Court;
        public String CaseType;
        public String CaseNo;
        public String PartyInfo;
        public String TrialProcedure;
        public String PlaintiffRequest;
        public String DefendantReply;
        public String CourtConsider;
        public String CourtInspect;
        public String ExecuteProcess;
        public String JudgeResult;
        public String CollegiateBench;
        public String Judege_Date;
        public String Recorder;
    }
}
