/*
 * Holds one patent under a top-level Result: title, application and publication numbers and dates,
 * kind, legal status, abstract and image. Assignees, agencies, inventors, and IPC codes with their
 * descriptions come as lists of strings.
 */
package com.galtalio.bean;

import java.util.ArrayList;

/**
 * 专利详情
 */
public class PatentSearchDetailBean extends BaseBean3 {

    public Result Result;

    public class Result {
        public String Title;
        public String ApplicationNumber;
        public String ApplicationDate;
        public String PublicationNumber;
        public String PublicationDate;
        public ArrayList<String> AssigneestringList;
        public ArrayList<String> Agency;
        public ArrayList<String> InventorStringList;
        public String KindCodeDesc;
        public ArrayList<String> IPCList;
        public ArrayList<String> IPCDesc;
        public String LegalStatusDesc;
        public String Abstract;
        public String PatentImage;
    }
}
