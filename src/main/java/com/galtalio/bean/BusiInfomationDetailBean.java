/*
 * Models one company's full registration record with nested lists of change records, staff, former
 * names and partners, plus an industry block. The outer class and every nested class implement
 * Serializable, so the whole record can go through Java serialization. The nested classes are
 * inner classes, so serializing one of them also writes out the enclosing bean through its hidden
 * outer reference. Only code and message are private and reached through accessors; the other
 * fields are public.
 */
package com.galtalio.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class BusiInfomationDetailBean implements Serializable {

    private String code;
    private String message;
    public String Address;
    public String BelongOrg;
    public String CheckDate;
    public String CreditCode;
    public String EconKind;
    public String EnglishName;
    public String ImageUrl;
    public IndustryBean Industry;
    public String KeyNo;
    public String Name;
    public String No;
    public String OperName;
    public String OrgNo;
    public String RegistCapi;
    public String StartDate;
    public String TeamEnd;
    public String TermStart;
    public String Scope;
    @Expose
    public String Status;
    public String InsuredCount;
    public String PersonScope;
    public String RecCap;
    /**
     * These lists start as null and nothing here creates them, so check before iterating.
     */
    public ArrayList<ChangeRecords> ChangeRecords;
    public ArrayList<Employees> Employees;
    public ArrayList<OriginalName> OriginalName;
    public ArrayList<Partners> Partners;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public class ChangeRecords implements Serializable {
        public String AfterContent;
        public String BeforeContent;
        public String ChangeDate;
        public String ProjectName;
        public int isOpen;
    }

    public class Employees implements Serializable {
        public String Name;
        public String Job;
    }

    public class IndustryBean implements Serializable {
        public String Industry;
        public String IndustryCode;
        public String MiddleCategory;
        public String MiddleCategoryCode;
        public String SmallCategory;
        public String SmallCategoryCode;
        public String SubIndustry;
        public String SubIndustryCode;
    }

    public class OriginalName implements Serializable {
        public String ChangeDate;
        public String Name;
    }

    public class Partners implements Serializable {
        public String CapiDate;
        public String InvestName;
        public String InvestType;
        public String KeyNo;
        public String RealCapi;
        public String ShoudDate;
        public String ShouldCapi;
        public String StockName;
        public String StockPercent;
        public String StockType;
        public ArrayList<String> TagsList;
    }
}
