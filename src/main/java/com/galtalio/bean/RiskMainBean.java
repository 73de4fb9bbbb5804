/*
 * Holds a response envelope of a code, a message and one nested DataBean, with plain getters and
 * setters and no logic beyond null checks. DataBean gathers string year and quarter values,
 * integer counts and upload flags, and many lists split into two groups: six lists of fully
 * described row beans, and twelve ArrayLists of sq- and sh-prefixed inner classes that declare no
 * members. Only the six row-bean list getters create an empty list when their field is null; every
 * other getter returns its field as it is, null included. Fields are read and written either
 * through accessors or, where public, directly, and both routes reach the same storage.
 */
package com.galtalio.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A new instance holds null in all three fields until the setters are called, so callers reading
 * getData() must handle null themselves, because no getter at this level substitutes a default.
 */
public class RiskMainBean {

    /**
     * Kept as a String, so any check against a status value must be a string comparison; the class
     * itself never inspects it.
     */
    private String code;
    /**
     * Free text carried alongside code; nothing here links the two or checks either one for null.
     */
    private String message;
    /**
     * The single payload object; unlike the row lists inside DataBean, it is not created on
     * demand, so it stays null unless setData is called.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given reference as is, so later changes made through the caller's DataBean are
     * seen here, and passing null clears the payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be built without a RiskMainBean instance; its own inner classes
     * below are not static, so each of their instances needs an enclosing DataBean, as in data.new
     * SqZzsFx().
     */
    public static class DataBean {
        /**
         * These public sq-prefixed lists are reachable both directly and through the getters
         * further down; no getter for them creates a list, so each may be null.
         */
        public ArrayList<SqZzsNoFx> sqZzsNoFx;
        public ArrayList<SqZzsFx> sqZzsFx;
        public ArrayList<SqCwNoFx> sqCwNoFx;
        public ArrayList<SqCwFx> sqCwFx;
        public ArrayList<SqSdsNoFx> sqSdsNoFx;
        public ArrayList<SqSdsFx> sqSdsFx;
        /**
         * Declares no fields or methods, so an element of this type carries nothing beyond its
         * link to the enclosing DataBean; the same holds for each of the empty Sq and Sh classes
         * here.
         */
        public  class SqZzsNoFx{

        }
        public  class SqZzsFx{

        }
        public  class SqCwFx{

        }
        public  class SqCwNoFx{

        }
        public  class SqSdsNoFx{

        }
        public  class SqSdsFx{

        }

        /**
         * Year and quarter are held as Strings here, while the sq and sh counterparts below are
         * ints, so matching one against the other needs a conversion done by the caller.
         */
        private String year;
        private String quarter;
        /**
         * Counts are primitives, so an unset value reads as 0 and cannot be told apart from a real
         * zero; the same holds for the sq counts and the public int fields below.
         */
        private int normalNum;
        private int riskNum;
        private int sqNormalNum;
        private int sqRiskNum;
        /**
         * These six ints are public and also have getters and setters; writing the field directly
         * and calling the setter change the same value.
         */
        public int sqIsUpload;
        public int shIsUpload;
        public int sqQuarter;
        public int sqYear;
        public int shYear;
        public int shQuarter;
        /**
         * Backing fields for the six row-bean lists; each matching getter replaces a null here
         * with an empty ArrayList, which makes them the only lists in DataBean whose getters never
         * return null.
         */
        private List<ZzsFxBean> zzsFx;
        private List<ZzsNoFxBean> zzsNoFx;
        private List<SdsFxBean> sdsFx;
        private List<CwFxBean> cwFx;
        private List<SdsNoFxBean> sdsNoFx;
        /**
         * The sh-prefixed lists mirror the sq group: public, typed by empty inner classes, and
         * returned by their getters without a null check.
         */
        public ArrayList<ShZzsNoFx> shZzsNoFx;
        public ArrayList<ShZzsFx> shZzsFx;
        public ArrayList<ShSdsNoFx> shSdsNoFx;
        public ArrayList<ShSdsFx> shSdsFx;
        public ArrayList<ShCwNoFx> shCwNoFx;
        public ArrayList<ShCwFx> shCwFx;
        /**
         * Declared apart from the other row-bean lists but handled the same way by getCwNoFx,
         * which creates it on first read.
         */
        private List<CwNoFxBean> cwNoFx;

        public class ShZzsNoFx{

        }
        public class ShZzsFx{

        }
        public class ShSdsNoFx{

        }
        public class ShSdsFx{

        }
        public class ShCwNoFx{

        }
        public class ShCwFx{

        }
        /**
         * Plain accessors for the public upload and period ints; they add no checks, so any int,
         * negatives included, is stored as given.
         */
        public int getSqIsUpload () {
            return sqIsUpload;
        }

        public void setSqIsUpload ( int sqIsUpload ) {
            this.sqIsUpload = sqIsUpload;
        }

        public int getShIsUpload () {
            return shIsUpload;
        }

        public void setShIsUpload ( int shIsUpload ) {
            this.shIsUpload = shIsUpload;
        }

        public int getSqQuarter () {
            return sqQuarter;
        }

        public void setSqQuarter ( int sqQuarter ) {
            this.sqQuarter = sqQuarter;
        }

        public int getSqYear () {
            return sqYear;
        }

        public void setSqYear ( int sqYear ) {
            this.sqYear = sqYear;
        }

        public int getShYear () {
            return shYear;
        }

        public void setShYear ( int shYear ) {
            this.shYear = shYear;
        }

        public int getShQuarter () {
            return shQuarter;
        }

        public void setShQuarter ( int shQuarter ) {
            this.shQuarter = shQuarter;
        }

        /**
         * Returns the field itself and returns null if nothing was set; callers adding elements
         * must first check for null or call the setter.
         */
        public ArrayList<ShZzsNoFx> getShZzsNoFx () {
            return shZzsNoFx;
        }

        /**
         * Keeps the caller's list object, so changes the caller later makes to that list show up
         * through the getter.
         */
        public void setShZzsNoFx ( ArrayList<ShZzsNoFx> shZzsNoFx ) {
            this.shZzsNoFx = shZzsNoFx;
        }

        public ArrayList<ShZzsFx> getShZzsFx () {
            return shZzsFx;
        }

        public void setShZzsFx ( ArrayList<ShZzsFx> shZzsFx ) {
            this.shZzsFx = shZzsFx;
        }

        public ArrayList<ShCwNoFx> getShCwNoFx () {
            return shCwNoFx;
        }

        public void setShCwNoFx ( ArrayList<ShCwNoFx> shCwNoFx ) {
            this.shCwNoFx = shCwNoFx;
        }

        public ArrayList<ShSdsFx> getShSdsFx () {
            return shSdsFx;
        }

        public void setShSdsFx ( ArrayList<ShSdsFx> shSdsFx ) {
            this.shSdsFx = shSdsFx;
        }

        public ArrayList<ShSdsNoFx> getShSdsNoFx () {
            return shSdsNoFx;
        }

        public void setShSdsNoFx ( ArrayList<ShSdsNoFx> shSdsNoFx ) {
            this.shSdsNoFx = shSdsNoFx;
        }

        public ArrayList<ShCwFx> getShCwFx () {
            return shCwFx;
        }

        public void setShCwFx ( ArrayList<ShCwFx> shCwFx ) {
            this.shCwFx = shCwFx;
        }

        /**
         * The sq list accessors behave like the sh ones above: no default list is made, and each
         * setter keeps the given reference.
         */
        public ArrayList<SqZzsNoFx> getSqZzsNoFx () {
            return sqZzsNoFx;
        }

        public void setSqZzsNoFx ( ArrayList<SqZzsNoFx> sqZzsNoFx ) {
            this.sqZzsNoFx = sqZzsNoFx;
        }

        public ArrayList<SqZzsFx> getSqZzsFx () {
            return sqZzsFx;
        }

        public void setSqZzsFx ( ArrayList<SqZzsFx> sqZzsFx ) {
            this.sqZzsFx = sqZzsFx;
        }

        public ArrayList<SqCwNoFx> getSqCwNoFx () {
            return sqCwNoFx;
        }

        public void setSqCwNoFx ( ArrayList<SqCwNoFx> sqCwNoFx ) {
            this.sqCwNoFx = sqCwNoFx;
        }

        public ArrayList<SqSdsFx> getSqSdsFx () {
            return sqSdsFx;
        }

        public void setSqSdsFx ( ArrayList<SqSdsFx> sqSdsFx ) {
            this.sqSdsFx = sqSdsFx;
        }

        public ArrayList<SqSdsNoFx> getSqSdsNoFx () {
            return sqSdsNoFx;
        }

        public void setSqSdsNoFx ( ArrayList<SqSdsNoFx> sqSdsNoFx ) {
            this.sqSdsNoFx = sqSdsNoFx;
        }

        public ArrayList<SqCwFx> getSqCwFx () {
            return sqCwFx;
        }

        public void setSqCwFx ( ArrayList<SqCwFx> sqCwFx ) {
            this.sqCwFx = sqCwFx;
        }

        /**
         * sqNormalNum and sqRiskNum are stored independently of normalNum and riskNum; no accessor
         * derives one pair from the other.
         */
        public int getSqNormalNum () {
            return sqNormalNum;
        }

        public void setSqNormalNum ( int sqNormalNum ) {
            this.sqNormalNum = sqNormalNum;
        }

        public int getSqRiskNum () {
            return sqRiskNum;
        }

        public void setSqRiskNum ( int sqRiskNum ) {
            this.sqRiskNum = sqRiskNum;
        }

        /**
         * Returns null until setYear is called; no parsing or range check is applied to year or
         * quarter.
         */
        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getQuarter() {
            return quarter;
        }

        public void setQuarter(String quarter) {
            this.quarter = quarter;
        }

        /**
         * normalNum and riskNum are independent values; the class never sums them or checks them
         * against the sizes of the row lists.
         */
        public int getNormalNum() {
            return normalNum;
        }

        public void setNormalNum(int normalNum) {
            this.normalNum = normalNum;
        }

        public int getRiskNum() {
            return riskNum;
        }

        public void setRiskNum(int riskNum) {
            this.riskNum = riskNum;
        }

        /**
         * Creates and stores an empty list on the first read that finds the field null, so callers
         * can add to the result directly; for example, on a fresh DataBean, getZzsFx().add(row)
         * followed by getZzsFx().size() gives 1, because both calls see the same stored list.
         */
        public List<ZzsFxBean> getZzsFx() {
            if (zzsFx == null) {
                // Assigning to the field, rather than returning a temporary list, is what makes
                // elements added through the returned list persist.
                zzsFx = new ArrayList<>();
            }
            return zzsFx;
        }

        /**
         * Accepts null; the next getZzsFx call then swaps in a new empty list, so a null set never
         * reaches callers of the getter.
         */
        public void setZzsFx(List<ZzsFxBean> zzsFx) {
            this.zzsFx = zzsFx;
        }

        /**
         * Same on-demand pattern as getZzsFx: a null field becomes a stored empty ArrayList, so
         * the result is never null.
         */
        public List<CwNoFxBean> getCwNoFx() {
            if (cwNoFx == null) {
                cwNoFx = new ArrayList<>();
            }
            return cwNoFx;
        }

        /**
         * Stores the given reference; setting null only defers creation of a fresh list to the
         * next getCwNoFx call.
         */
        public void setCwNoFx(List<CwNoFxBean> cwNoFx) {
            this.cwNoFx = cwNoFx;
        }

        /**
         * Never returns null, and a list passed to setZzsNoFx comes back as that same object
         * rather than a rebuilt one.
         */
        public List<ZzsNoFxBean> getZzsNoFx() {
            if (zzsNoFx == null) {
                zzsNoFx = new ArrayList<>();
            }
            return zzsNoFx;
        }

        public void setZzsNoFx(List<ZzsNoFxBean> zzsNoFx) {
            this.zzsNoFx = zzsNoFx;
        }

        /**
         * Same on-demand creation as the other row-bean getters; the empty list is stored, not
         * just returned.
         */
        public List<SdsFxBean> getSdsFx() {
            if (sdsFx == null) {
                sdsFx = new ArrayList<>();
            }
            return sdsFx;
        }

        public void setSdsFx(List<SdsFxBean> sdsFx) {
            this.sdsFx = sdsFx;
        }

        /**
         * Creates the cwFx list on first read when null, so adding to the result always updates
         * the field.
         */
        public List<CwFxBean> getCwFx() {
            if (cwFx == null) {
                cwFx = new ArrayList<>();
            }
            return cwFx;
        }

        public void setCwFx(List<CwFxBean> cwFx) {
            this.cwFx = cwFx;
        }

        /**
         * Last of the six self-initialising getters; like the others it is not synchronized, so
         * two threads reading a null field at once could each install their own list.
         */
        public List<SdsNoFxBean> getSdsNoFx() {
            if (sdsNoFx == null) {
                sdsNoFx = new ArrayList<>();
            }
            return sdsNoFx;
        }

        public void setSdsNoFx(List<SdsNoFxBean> sdsNoFx) {
            this.sdsNoFx = sdsNoFx;
        }

        /**
         * Row bean with the bsfx, fxmc, fxydfa, jgfxts and sfczfx field set; its zbfl and ifSfzb
         * are typed Object, so they can hold whatever value is assigned and readers must check the
         * runtime type before casting.
         */
        public static class ZzsFxBean {

            /**
             * Every String field starts null and has a plain getter and setter with no validation
             * or trimming.
             */
            private String bsfx;
            private String fxmc;
            private String fxydfa;
            private String jgfxts;
            private String sfczfx;
            /**
             * Object-typed, unlike the String fields around it, so the getter's result is not
             * guaranteed to be a String.
             */
            private Object zbfl;
            private String zbid;
            private String zbmc;
            /**
             * Typed Object here, while SdsFxBean, CwNoFxBean and CwFxBean type the same-named
             * field as String, so code moving values between these beans has to convert.
             */
            private Object ifSfzb;

            public String getZbid() {
                return zbid;
            }

            public void setZbid(String zbid) {
                this.zbid = zbid;
            }

            public String getFxmc() {
                return fxmc;
            }

            public void setFxmc(String fxmc) {
                this.fxmc = fxmc;
            }

            /**
             * Returns the stored Object unchanged; an instanceof check is needed before treating
             * it as a number, a string or any other type.
             */
            public Object getZbfl() {
                return zbfl;
            }

            public void setZbfl(Object zbfl) {
                this.zbfl = zbfl;
            }

            public String getZbmc() {
                return zbmc;
            }

            public void setZbmc(String zbmc) {
                this.zbmc = zbmc;
            }

            public String getSfczfx() {
                return sfczfx;
            }

            public void setSfczfx(String sfczfx) {
                this.sfczfx = sfczfx;
            }

            /**
             * Returns whatever object was stored, null by default, with no conversion.
             */
            public Object getIfSfzb() {
                return ifSfzb;
            }

            public void setIfSfzb(Object ifSfzb) {
                this.ifSfzb = ifSfzb;
            }

            public String getBsfx() {
                return bsfx;
            }

            public void setBsfx(String bsfx) {
                this.bsfx = bsfx;
            }

            public String getFxydfa() {
                return fxydfa;
            }

            public void setFxydfa(String fxydfa) {
                this.fxydfa = fxydfa;
            }

            public String getJgfxts() {
                return jgfxts;
            }

            public void setJgfxts(String jgfxts) {
                this.jgfxts = jgfxts;
            }
        }

        /**
         * Same fields as ZzsFxBean, except that ifSfzb is a String, so getIfSfzb here can be used
         * as text without a cast, while zbfl remains an Object.
         */
        public static class SdsFxBean {

            private String bsfx;
            private String fxmc;
            private String fxydfa;
            private String jgfxts;
            private String sfczfx;
            private Object zbfl;
            private String zbid;
            private String zbmc;
            /**
             * String here but Object in SdsNoFxBean, so the two sds row types are not
             * interchangeable for this field.
             */
            private String ifSfzb;

            public String getZbid() {
                return zbid;
            }

            public void setZbid(String zbid) {
                this.zbid = zbid;
            }

            public String getFxmc() {
                return fxmc;
            }

            public void setFxmc(String fxmc) {
                this.fxmc = fxmc;
            }

            public Object getZbfl() {
                return zbfl;
            }

            public void setZbfl(Object zbfl) {
                this.zbfl = zbfl;
            }

            public String getZbmc() {
                return zbmc;
            }

            public void setZbmc(String zbmc) {
                this.zbmc = zbmc;
            }

            public String getSfczfx() {
                return sfczfx;
            }

            public void setSfczfx(String sfczfx) {
                this.sfczfx = sfczfx;
            }

            /**
             * Returns null until set; because the type is String, a non-String value cannot be
             * stored through setIfSfzb.
             */
            public String getIfSfzb() {
                return ifSfzb;
            }

            public void setIfSfzb(String ifSfzb) {
                this.ifSfzb = ifSfzb;
            }

            public String getBsfx() {
                return bsfx;
            }

            public void setBsfx(String bsfx) {
                this.bsfx = bsfx;
            }

            public String getFxydfa() {
                return fxydfa;
            }

            public void setFxydfa(String fxydfa) {
                this.fxydfa = fxydfa;
            }

            public String getJgfxts() {
                return jgfxts;
            }

            public void setJgfxts(String jgfxts) {
                this.jgfxts = jgfxts;
            }
        }

        /**
         * Row bean with a second field layout built around zbbh, mxmc, zbValue, zbbzValue, zbjg
         * and zbdy; it shares only zbid, zbmc, jgfxts, fxydfa and ifSfzb with the bsfx-style
         * beans.
         */
        public static class CwNoFxBean {

            private String zbmc;
            private String zbbh;
            private String mxmc;
            /**
             * zbValue and zbbzValue are Strings, so any numeric use, such as comparing one to the
             * other, needs parsing by the caller, and that parse fails on null or non-numeric
             * text.
             */
            private String zbValue;
            private String zbbzValue;
            private String zbjg;
            private String jgfxts;
            private String fxydfa;
            private String zbdy;
            private String zbid;
            /**
             * Every field in this bean is a String, ifSfzb included, so no getter here needs a
             * cast.
             */
            private String ifSfzb;

            public String getZbid() {
                return zbid;
            }

            public void setZbid(String zbid) {
                this.zbid = zbid;
            }

            public String getZbbh() {
                return zbbh;
            }

            public void setZbbh(String zbbh) {
                this.zbbh = zbbh;
            }

            public String getMxmc() {
                return mxmc;
            }

            public void setMxmc(String mxmc) {
                this.mxmc = mxmc;
            }

            public String getZbmc() {
                return zbmc;
            }

            public void setZbmc(String zbmc) {
                this.zbmc = zbmc;
            }

            public String getZbValue() {
                return zbValue;
            }

            public void setZbValue(String zbValue) {
                this.zbValue = zbValue;
            }

            public String getZbbzValue() {
                return zbbzValue;
            }

            public void setZbbzValue(String zbbzValue) {
                this.zbbzValue = zbbzValue;
            }

            public String getZbjg() {
                return zbjg;
            }

            public void setZbjg(String zbjg) {
                this.zbjg = zbjg;
            }

            public String getJgfxts() {
                return jgfxts;
            }

            public void setJgfxts(String jgfxts) {
                this.jgfxts = jgfxts;
            }

            public String getFxydfa() {
                return fxydfa;
            }

            public void setFxydfa(String fxydfa) {
                this.fxydfa = fxydfa;
            }

            public String getZbdy() {
                return zbdy;
            }

            public void setZbdy(String zbdy) {
                this.zbdy = zbdy;
            }

            public String getIfSfzb() {
                return ifSfzb;
            }

            public void setIfSfzb(String ifSfzb) {
                this.ifSfzb = ifSfzb;
            }
        }

        /**
         * Same layout and types as ZzsFxBean, with zbfl and ifSfzb typed Object, which sets it
         * apart from SdsFxBean, where ifSfzb is a String.
         */
        public static class SdsNoFxBean {

            private String bsfx;
            private String fxmc;
            private String fxydfa;
            private String jgfxts;
            private String sfczfx;
            private Object zbfl;
            private String zbid;
            private String zbmc;
            private Object ifSfzb;

            public String getZbid() {
                return zbid;
            }

            public void setZbid(String zbid) {
                this.zbid = zbid;
            }

            public String getFxmc() {
                return fxmc;
            }

            public void setFxmc(String fxmc) {
                this.fxmc = fxmc;
            }

            public Object getZbfl() {
                return zbfl;
            }

            public void setZbfl(Object zbfl) {
                this.zbfl = zbfl;
            }

            public String getZbmc() {
                return zbmc;
            }

            public void setZbmc(String zbmc) {
                this.zbmc = zbmc;
            }

            public String getSfczfx() {
                return sfczfx;
            }

            public void setSfczfx(String sfczfx) {
                this.sfczfx = sfczfx;
            }

            /**
             * Returns whatever object was stored, null by default; check the type before casting.
             */
            public Object getIfSfzb() {
                return ifSfzb;
            }

            public void setIfSfzb(Object ifSfzb) {
                this.ifSfzb = ifSfzb;
            }

            public String getBsfx() {
                return bsfx;
            }

            public void setBsfx(String bsfx) {
                this.bsfx = bsfx;
            }

            public String getFxydfa() {
                return fxydfa;
            }

            public void setFxydfa(String fxydfa) {
                this.fxydfa = fxydfa;
            }

            public String getJgfxts() {
                return jgfxts;
            }

            public void setJgfxts(String jgfxts) {
                this.jgfxts = jgfxts;
            }
        }

        /**
         * Field for field identical to CwNoFxBean, all Strings, yet a separate type, so a list of
         * one cannot be used where a list of the other is expected without copying each field.
         */
        public static class CwFxBean {

            private String zbmc;
            private String zbbh;
            private String mxmc;
            private String zbValue;
            private String zbbzValue;
            private String zbjg;
            private String jgfxts;
            private String fxydfa;
            private String zbdy;
            private String zbid;
            private String ifSfzb;

            public String getZbid() {
                return zbid;
            }

            public void setZbid(String zbid) {
                this.zbid = zbid;
            }

            public String getZbbh() {
                return zbbh;
            }

            public void setZbbh(String zbbh) {
                this.zbbh = zbbh;
            }

            public String getMxmc() {
                return mxmc;
            }

            public void setMxmc(String mxmc) {
                this.mxmc = mxmc;
            }

            public String getZbmc() {
                return zbmc;
            }

            public void setZbmc(String zbmc) {
                this.zbmc = zbmc;
            }

            public String getZbValue() {
                return zbValue;
            }

            public void setZbValue(String zbValue) {
                this.zbValue = zbValue;
            }

            public String getZbbzValue() {
                return zbbzValue;
            }

            public void setZbbzValue(String zbbzValue) {
                this.zbbzValue = zbbzValue;
            }

            public String getZbjg() {
                return zbjg;
            }

            public void setZbjg(String zbjg) {
                this.zbjg = zbjg;
            }

            public String getJgfxts() {
                return jgfxts;
            }

            public void setJgfxts(String jgfxts) {
                this.jgfxts = jgfxts;
            }

            public String getFxydfa() {
                return fxydfa;
            }

            public void setFxydfa(String fxydfa) {
                this.fxydfa = fxydfa;
            }

            public String getZbdy() {
                return zbdy;
            }

            public void setZbdy(String zbdy) {
                this.zbdy = zbdy;
            }

            public String getIfSfzb() {
                return ifSfzb;
            }

            public void setIfSfzb(String ifSfzb) {
                this.ifSfzb = ifSfzb;
            }
        }

        /**
         * Matches ZzsFxBean and SdsNoFxBean in fields and types, including the Object-typed zbfl
         * and ifSfzb; it is the element type of the list that getZzsNoFx creates on demand.
         */
        public static class ZzsNoFxBean {

            private String bsfx;
            private String fxmc;
            private String fxydfa;
            private String jgfxts;
            private String sfczfx;
            private Object zbfl;
            private String zbid;
            private String zbmc;
            private Object ifSfzb;

            public String getZbid() {
                return zbid;
            }

            public void setZbid(String zbid) {
                this.zbid = zbid;
            }

            public String getFxmc() {
                return fxmc;
            }

            public void setFxmc(String fxmc) {
                this.fxmc = fxmc;
            }

            public Object getZbfl() {
                return zbfl;
            }

            public void setZbfl(Object zbfl) {
                this.zbfl = zbfl;
            }

            public String getZbmc() {
                return zbmc;
            }

            public void setZbmc(String zbmc) {
                this.zbmc = zbmc;
            }

            public String getSfczfx() {
                return sfczfx;
            }

            public void setSfczfx(String sfczfx) {
                this.sfczfx = sfczfx;
            }

            public Object getIfSfzb() {
                return ifSfzb;
            }

            public void setIfSfzb(Object ifSfzb) {
                this.ifSfzb = ifSfzb;
            }

            public String getBsfx() {
                return bsfx;
            }

            public void setBsfx(String bsfx) {
                this.bsfx = bsfx;
            }

            public String getFxydfa() {
                return fxydfa;
            }

            public void setFxydfa(String fxydfa) {
                this.fxydfa = fxydfa;
            }

            public String getJgfxts() {
                return jgfxts;
            }

            public void setJgfxts(String jgfxts) {
                this.jgfxts = jgfxts;
            }
        }
    }
}
