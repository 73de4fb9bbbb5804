/*
 * Holds per-year company report data as a plain tree of beans: the top-level class inherits Status
 * and Message through BaseBean and adds a Result list of ResultBean entries, each grouping a
 * BasicInfoDataBean, an AssetsDataBean and several lists of small row beans. Nothing is computed;
 * every getter returns the stored reference and every setter overwrites it, so the code that fills
 * the tree decides its content. Each class here implements Serializable, and serializing a whole
 * report also requires every value placed in the Object-typed and wildcard-list fields to be
 * serializable.
 */
package com.galtalio.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Without a declared serialVersionUID, Java derives one from this class's shape, so adding,
 * removing or retyping a field makes earlier serialized instances fail to load with
 * InvalidClassException. If BaseBean is not itself Serializable, the inherited Status and Message
 * are not written out, and BaseBean then needs an accessible no-argument constructor for reading
 * back.
 */
public class ComAnnualReportBean extends BaseBean implements Serializable {

    /**
     * Null until setResult runs, so code iterating it must check first; the capitalised name is
     * kept as it stands, and a mapper that binds by field name would look for a key spelled the
     * same way.
     */
    private List<ResultBean> Result;

    public String getStatus() {
        return Status;
    }

    /**
     * Assigns the inherited field directly, so any BaseBean code reading Status sees the new
     * value.
     */
    public void setStatus(String status) {
        Status = status;
    }

    @Override
    public String getMessage() {
        return Message;
    }

    /**
     * Writes the inherited Message field, so later getMessage calls on this bean return the same
     * value.
     */
    @Override
    public void setMessage(String message) {
        Message = message;
    }

    /**
     * Returns the live list, not a copy: adding or removing entries through it changes this bean's
     * content.
     */
    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Keeps the caller's reference as given, null included, so later changes the caller makes to
     * that list show through getResult.
     */
    public void setResult(List<ResultBean> result) {
        Result = result;
    }

    /**
     * Static nested class, so it can be created without an enclosing ComAnnualReportBean and keeps
     * no hidden reference to one; each instance is one element of the Result list.
     */
    public static class ResultBean implements Serializable{

        /**
         * BasicInfoData and AssetsData are single nested objects rather than lists, both null
         * until set, so callers reading their fields must check them first.
         */
        private BasicInfoDataBean BasicInfoData;

        private AssetsDataBean AssetsData;
        /**
         * ChangeList, AdministrationLicenseList, BranchList, EmployeeList and Remarks are typed
         * Object and accept any value; callers need an instanceof test before casting, and a
         * non-serializable value here makes serializing the report throw NotSerializableException.
         */
        private Object ChangeList;
        private Object AdministrationLicenseList;
        private Object BranchList;
        private Object EmployeeList;
        /**
         * Primitive int, so an entry where it was never set reads 0 and cannot be told apart from
         * a real zero.
         */
        private int No;
        /**
         * Year and PublishDate stay as text; nothing parses or checks their format, so sorting
         * them as Strings compares character by character rather than by date.
         */
        private String Year;
        private Object Remarks;
        /**
         * Primitive boolean: reads false when never set, so false does not prove the value was
         * supplied.
         */
        private boolean HasDetailInfo;
        private String PublishDate;

        /**
         * Typed lists of the nested row beans below; each starts null, so to callers an absent
         * list and an empty one look different.
         */
        private List<InvestInfoListBean> InvestInfoList;
        private List<PartnerListBean> PartnerList;
        /**
         * Wildcard element type: reading gives Object, and nothing except null can be added
         * through this List<?> reference.
         */
        private List<?> ProvideAssuranceList;
        private List<StockChangeListBean> StockChangeList;
        private List<WebSiteListBean> WebSiteList;

        public BasicInfoDataBean getBasicInfoData() {
            return BasicInfoData;
        }

        public void setBasicInfoData(BasicInfoDataBean basicInfoData) {
            BasicInfoData = basicInfoData;
        }

        public AssetsDataBean getAssetsData() {
            return AssetsData;
        }

        public void setAssetsData(AssetsDataBean assetsData) {
            AssetsData = assetsData;
        }

        public Object getChangeList() {
            return ChangeList;
        }

        public void setChangeList(Object changeList) {
            ChangeList = changeList;
        }

        public Object getAdministrationLicenseList() {
            return AdministrationLicenseList;
        }

        public void setAdministrationLicenseList(Object administrationLicenseList) {
            AdministrationLicenseList = administrationLicenseList;
        }

        public Object getBranchList() {
            return BranchList;
        }

        public void setBranchList(Object branchList) {
            BranchList = branchList;
        }

        public Object getEmployeeList() {
            return EmployeeList;
        }

        public void setEmployeeList(Object employeeList) {
            EmployeeList = employeeList;
        }

        public int getNo() {
            return No;
        }

        public void setNo(int no) {
            No = no;
        }

        public String getYear() {
            return Year;
        }

        public void setYear(String year) {
            Year = year;
        }

        public Object getRemarks() {
            return Remarks;
        }

        public void setRemarks(Object remarks) {
            Remarks = remarks;
        }

        /**
         * Uses the is prefix that JavaBeans applies to boolean properties, so introspection
         * exposes it as the property hasDetailInfo.
         */
        public boolean isHasDetailInfo() {
            return HasDetailInfo;
        }

        public void setHasDetailInfo(boolean hasDetailInfo) {
            HasDetailInfo = hasDetailInfo;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public void setPublishDate(String publishDate) {
            PublishDate = publishDate;
        }

        public List<InvestInfoListBean> getInvestInfoList() {
            return InvestInfoList;
        }

        public void setInvestInfoList(List<InvestInfoListBean> investInfoList) {
            InvestInfoList = investInfoList;
        }

        public List<PartnerListBean> getPartnerList() {
            return PartnerList;
        }

        public void setPartnerList(List<PartnerListBean> partnerList) {
            PartnerList = partnerList;
        }

        /**
         * Callers get List<?> back, so elements come out as Object; adding items needs the typed
         * list reference that was passed to the setter.
         */
        public List<?> getProvideAssuranceList() {
            return ProvideAssuranceList;
        }

        /**
         * Stores any list regardless of element type; no element checks happen, so mixed types are
         * accepted.
         */
        public void setProvideAssuranceList(List<?> provideAssuranceList) {
            ProvideAssuranceList = provideAssuranceList;
        }

        public List<StockChangeListBean> getStockChangeList() {
            return StockChangeList;
        }

        public void setStockChangeList(List<StockChangeListBean> stockChangeList) {
            StockChangeList = stockChangeList;
        }

        public List<WebSiteListBean> getWebSiteList() {
            return WebSiteList;
        }

        public void setWebSiteList(List<WebSiteListBean> webSiteList) {
            WebSiteList = webSiteList;
        }

        /**
         * Static nested holder of one entry's descriptive fields, attached through
         * ResultBean.BasicInfoData; String and Object fields are mixed, and the Object ones carry
         * whatever type was assigned.
         */
        public static class BasicInfoDataBean implements Serializable{
            private String RegNo;
            private String CompanyName;
            /**
             * OperatorName is Object while CompanyName beside it is a String, so it may hold a
             * non-text value or null.
             */
            private Object OperatorName;
            private String ContactNo;
            private String PostCode;
            private String Address;
            private String EmailAddress;
            /**
             * IsStockRightTransfer, HasWebSite and HasNewStockOrByStock carry Is/Has prefixes but
             * are Strings, so their getters use get rather than is and callers must compare text,
             * not booleans.
             */
            private String IsStockRightTransfer;
            /**
             * This Status belongs to the nested entry and is separate from the Status the
             * top-level bean inherits through BaseBean.
             */
            private String Status;
            private String HasWebSite;
            private String HasNewStockOrByStock;
            /**
             * EmployeeCount is text; nothing here ensures it is numeric, so Integer.parseInt on it
             * throws NumberFormatException for content such as "12a".
             */
            private String EmployeeCount;
            /**
             * From BelongTo through ApprovedOperationItem every field is Object, so each getter
             * returns an untyped value that needs an instanceof check before use.
             */
            private Object BelongTo;
            private Object CapitalAmount;
            private Object HasProvideAssurance;
            private Object OperationPlaces;
            private Object MainType;
            private Object OperationDuration;
            private Object IfContentSame;
            private Object DifferentContent;
            private Object GeneralOperationItem;
            private Object ApprovedOperationItem;

            public String getRegNo() {
                return RegNo;
            }

            public void setRegNo(String regNo) {
                RegNo = regNo;
            }

            public String getCompanyName() {
                return CompanyName;
            }

            public void setCompanyName(String companyName) {
                CompanyName = companyName;
            }

            public Object getOperatorName() {
                return OperatorName;
            }

            public void setOperatorName(Object operatorName) {
                OperatorName = operatorName;
            }

            public String getContactNo() {
                return ContactNo;
            }

            public void setContactNo(String contactNo) {
                ContactNo = contactNo;
            }

            public String getPostCode() {
                return PostCode;
            }

            public void setPostCode(String postCode) {
                PostCode = postCode;
            }

            public String getAddress() {
                return Address;
            }

            public void setAddress(String address) {
                Address = address;
            }

            public String getEmailAddress() {
                return EmailAddress;
            }

            public void setEmailAddress(String emailAddress) {
                EmailAddress = emailAddress;
            }

            public String getIsStockRightTransfer() {
                return IsStockRightTransfer;
            }

            public void setIsStockRightTransfer(String isStockRightTransfer) {
                IsStockRightTransfer = isStockRightTransfer;
            }

            public String getStatus() {
                return Status;
            }

            public void setStatus(String status) {
                Status = status;
            }

            public String getHasWebSite() {
                return HasWebSite;
            }

            public void setHasWebSite(String hasWebSite) {
                HasWebSite = hasWebSite;
            }

            public String getHasNewStockOrByStock() {
                return HasNewStockOrByStock;
            }

            public void setHasNewStockOrByStock(String hasNewStockOrByStock) {
                HasNewStockOrByStock = hasNewStockOrByStock;
            }

            public String getEmployeeCount() {
                return EmployeeCount;
            }

            public void setEmployeeCount(String employeeCount) {
                EmployeeCount = employeeCount;
            }

            public Object getBelongTo() {
                return BelongTo;
            }

            public void setBelongTo(Object belongTo) {
                BelongTo = belongTo;
            }

            public Object getCapitalAmount() {
                return CapitalAmount;
            }

            public void setCapitalAmount(Object capitalAmount) {
                CapitalAmount = capitalAmount;
            }

            public Object getHasProvideAssurance() {
                return HasProvideAssurance;
            }

            public void setHasProvideAssurance(Object hasProvideAssurance) {
                HasProvideAssurance = hasProvideAssurance;
            }

            public Object getOperationPlaces() {
                return OperationPlaces;
            }

            public void setOperationPlaces(Object operationPlaces) {
                OperationPlaces = operationPlaces;
            }

            public Object getMainType() {
                return MainType;
            }

            public void setMainType(Object mainType) {
                MainType = mainType;
            }

            public Object getOperationDuration() {
                return OperationDuration;
            }

            public void setOperationDuration(Object operationDuration) {
                OperationDuration = operationDuration;
            }

            public Object getIfContentSame() {
                return IfContentSame;
            }

            public void setIfContentSame(Object ifContentSame) {
                IfContentSame = ifContentSame;
            }

            public Object getDifferentContent() {
                return DifferentContent;
            }

            public void setDifferentContent(Object differentContent) {
                DifferentContent = differentContent;
            }

            public Object getGeneralOperationItem() {
                return GeneralOperationItem;
            }

            public void setGeneralOperationItem(Object generalOperationItem) {
                GeneralOperationItem = generalOperationItem;
            }

            public Object getApprovedOperationItem() {
                return ApprovedOperationItem;
            }

            public void setApprovedOperationItem(Object approvedOperationItem) {
                ApprovedOperationItem = approvedOperationItem;
            }
        }

        /**
         * All eight figures from TotalAssets to TotalLiabilities are Strings, so arithmetic needs
         * parsing first; compared as Strings, "10".compareTo("9") is negative because '1' sorts
         * before '9'. BankingCredit and GovernmentSubsidy are untyped Object.
         */
        public static class AssetsDataBean implements Serializable{
            private String TotalAssets;
            private String TotalOwnersEquity;
            private String GrossTradingIncome;
            private String TotalProfit;
            private String MainBusinessIncome;
            private String NetProfit;
            private String TotalTaxAmount;
            private String TotalLiabilities;
            private Object BankingCredit;
            private Object GovernmentSubsidy;

            public String getTotalAssets() {
                return TotalAssets;
            }

            /**
             * Stores the text unchanged; a value such as "1,000" keeps its comma, and new
             * BigDecimal would reject it with NumberFormatException.
             */
            public void setTotalAssets(String totalAssets) {
                TotalAssets = totalAssets;
            }

            public String getTotalOwnersEquity() {
                return TotalOwnersEquity;
            }

            public void setTotalOwnersEquity(String totalOwnersEquity) {
                TotalOwnersEquity = totalOwnersEquity;
            }

            public String getGrossTradingIncome() {
                return GrossTradingIncome;
            }

            public void setGrossTradingIncome(String grossTradingIncome) {
                GrossTradingIncome = grossTradingIncome;
            }

            public String getTotalProfit() {
                return TotalProfit;
            }

            public void setTotalProfit(String totalProfit) {
                TotalProfit = totalProfit;
            }

            public String getMainBusinessIncome() {
                return MainBusinessIncome;
            }

            public void setMainBusinessIncome(String mainBusinessIncome) {
                MainBusinessIncome = mainBusinessIncome;
            }

            public String getNetProfit() {
                return NetProfit;
            }

            public void setNetProfit(String netProfit) {
                NetProfit = netProfit;
            }

            public String getTotalTaxAmount() {
                return TotalTaxAmount;
            }

            public void setTotalTaxAmount(String totalTaxAmount) {
                TotalTaxAmount = totalTaxAmount;
            }

            public String getTotalLiabilities() {
                return TotalLiabilities;
            }

            public void setTotalLiabilities(String totalLiabilities) {
                TotalLiabilities = totalLiabilities;
            }

            public Object getBankingCredit() {
                return BankingCredit;
            }

            public void setBankingCredit(Object bankingCredit) {
                BankingCredit = bankingCredit;
            }

            public Object getGovernmentSubsidy() {
                return GovernmentSubsidy;
            }

            public void setGovernmentSubsidy(Object governmentSubsidy) {
                GovernmentSubsidy = governmentSubsidy;
            }
        }

        /**
         * No is Object here, unlike the int No of ResultBean and WebSiteListBean, so it may be
         * null or any type; ShouldCapi and ShareholdingRatio are likewise untyped while Name and
         * RegNo are Strings.
         */
        public static class InvestInfoListBean implements Serializable{
            private Object No;
            private String Name;
            private String RegNo;
            private Object ShouldCapi;
            private Object ShareholdingRatio;

            public Object getNo() {
                return No;
            }

            public void setNo(Object no) {
                No = no;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getRegNo() {
                return RegNo;
            }

            public void setRegNo(String regNo) {
                RegNo = regNo;
            }

            public Object getShouldCapi() {
                return ShouldCapi;
            }

            public void setShouldCapi(Object shouldCapi) {
                ShouldCapi = shouldCapi;
            }

            public Object getShareholdingRatio() {
                return ShareholdingRatio;
            }

            public void setShareholdingRatio(Object shareholdingRatio) {
                ShareholdingRatio = shareholdingRatio;
            }
        }

        /**
         * Holds two parallel String groups, ShouldCapi/ShouldDate/ShouldType and
         * RealCapi/RealDate/RealType, set independently so nothing keeps them consistent; No, Form
         * and InvestmentRatio are untyped Object.
         */
        public static class PartnerListBean implements Serializable{
            private Object No;
            private String Name;
            private String ShouldCapi;
            private String ShouldDate;
            private String ShouldType;
            private String RealCapi;
            private String RealDate;
            private String RealType;
            private Object Form;
            private Object InvestmentRatio;

            public Object getNo() {
                return No;
            }

            public void setNo(Object no) {
                No = no;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getShouldCapi() {
                return ShouldCapi;
            }

            public void setShouldCapi(String shouldCapi) {
                ShouldCapi = shouldCapi;
            }

            public String getShouldDate() {
                return ShouldDate;
            }

            public void setShouldDate(String shouldDate) {
                ShouldDate = shouldDate;
            }

            public String getShouldType() {
                return ShouldType;
            }

            public void setShouldType(String shouldType) {
                ShouldType = shouldType;
            }

            public String getRealCapi() {
                return RealCapi;
            }

            public void setRealCapi(String realCapi) {
                RealCapi = realCapi;
            }

            public String getRealDate() {
                return RealDate;
            }

            public void setRealDate(String realDate) {
                RealDate = realDate;
            }

            public String getRealType() {
                return RealType;
            }

            public void setRealType(String realType) {
                RealType = realType;
            }

            public Object getForm() {
                return Form;
            }

            public void setForm(Object form) {
                Form = form;
            }

            public Object getInvestmentRatio() {
                return InvestmentRatio;
            }

            public void setInvestmentRatio(Object investmentRatio) {
                InvestmentRatio = investmentRatio;
            }
        }

        /**
         * Before and After sit side by side as plain Strings with a ChangeDate string; no
         * comparison or date parsing is done, and No is untyped Object.
         */
        public static class StockChangeListBean implements Serializable{
            private Object No;
            private String Name;
            private String Before;
            private String After;
            private String ChangeDate;

            public Object getNo() {
                return No;
            }

            public void setNo(Object no) {
                No = no;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getBefore() {
                return Before;
            }

            public void setBefore(String before) {
                Before = before;
            }

            public String getAfter() {
                return After;
            }

            public void setAfter(String after) {
                After = after;
            }

            public String getChangeDate() {
                return ChangeDate;
            }

            public void setChangeDate(String changeDate) {
                ChangeDate = changeDate;
            }
        }

        /**
         * No is a primitive int here, so an unset row reads 0; Type, Name and WebSite are Strings
         * stored without checks.
         */
        public static class WebSiteListBean implements Serializable{
            private int No;
            private String Type;
            private String Name;
            private String WebSite;

            public int getNo() {
                return No;
            }

            public void setNo(int no) {
                No = no;
            }

            public String getType() {
                return Type;
            }

            public void setType(String type) {
                Type = type;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getWebSite() {
                return WebSite;
            }

            /**
             * Stores the text as given; nothing checks that it is well formed or non-empty, so any
             * validation belongs to the caller.
             */
            public void setWebSite(String webSite) {
                WebSite = webSite;
            }
        }
    }
}
