/*
 * Maps a company search reply that carries its own status fields, paging, grouped facet counts and
 * a Result list, without extending a base bean. The top level holds a PagingBean, a list of
 * GroupItemsBean and a list of ResultBean, and ResultBean in turn holds AreaBean, IndustryBean and
 * RelationListBean values. All nested types are static, so each can be built on its own. Every
 * field is private with a plain getter and setter: getters return the stored reference or null,
 * and setters store what they are given without copying.
 */
package com.galtalio.bean;

import java.util.List;

public class ChaBossDetails02Bean {

    /**
     * OrderNumber : 1027322533
     * Paging : {"PageSize":10,"PageIndex":1,"TotalRecords":6}
     * Status : 1
     * Message :
     * GroupItems : [{"Key":"area","Items":[{"Value":"广东省","Desc":"","Count":6},{"Value":"广东深圳","Desc":"","Count":5},{"Value":"深圳南山","Desc":"","Count":3},{"Value":"深圳宝安","Desc":"","Count":1},{"Value":"广东东莞","Desc":"","Count":1},{"Value":"湖南长沙","Desc":"","Count":1}]},{"Key":"ECONKIND","Items":[{"Value":"有限责任公司","Desc":"","Count":5},{"Value":"股份有限公司","Desc":"","Count":1}]},{"Key":"REGCAP","Items":[{"Value":"小于1万","Desc":"万","Count":2},{"Value":"1-10万","Desc":"万","Count":2},{"Value":"1-5千万","Desc":"万","Count":2}]}]
     */

    private String OrderNumber;
    /**
     * Paging comes as an object, not as flat fields; in the sample, PageSize 10, PageIndex 1 and
     * TotalRecords 6 mean one page holds all six records.
     */
    private PagingBean Paging;
    private String Status;
    private String Message;
    /**
     * GroupItems holds one group per facet Key; the sample has area, ECONKIND and REGCAP.
     */
    private List<GroupItemsBean> GroupItems;
    /**
     * Result is not shown in the sample above but holds the matched companies as ResultBean
     * entries; it stays null until set.
     */
    private List<ResultBean> Result;

    public String getOrderNumber() {
        return OrderNumber;
    }

    /**
     * Parameters share the field names, so the this. prefix is what makes these setters write the
     * field; dropping it assigns the parameter to itself.
     */
    public void setOrderNumber(String OrderNumber) {
        this.OrderNumber = OrderNumber;
    }

    public PagingBean getPaging() {
        return Paging;
    }

    public void setPaging(PagingBean Paging) {
        this.Paging = Paging;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<GroupItemsBean> getGroupItems() {
        return GroupItems;
    }

    public void setGroupItems(List<GroupItemsBean> GroupItems) {
        this.GroupItems = GroupItems;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public void setResult(List<ResultBean> Result) {
        this.Result = Result;
    }

    /**
     * A PagingBean whose keys were never set reads 0 for all three ints, so guard any page math
     * that divides by PageSize. With TotalRecords 6 and PageSize 10, rounding 6 / 10 up gives one
     * page.
     */
    public static class PagingBean {
        /**
         * PageSize : 10
         * PageIndex : 1
         * TotalRecords : 6
         */

        private int PageSize;
        private int PageIndex;
        private int TotalRecords;

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int PageIndex) {
            this.PageIndex = PageIndex;
        }

        public int getTotalRecords() {
            return TotalRecords;
        }

        public void setTotalRecords(int TotalRecords) {
            this.TotalRecords = TotalRecords;
        }
    }

    /**
     * One facet group: Key names the facet and Items lists its values with counts. In the sample,
     * the ECONKIND counts 5 and 1 and the REGCAP counts 2, 2 and 2 each add up to TotalRecords 6.
     * The area group mixes province and city rows, so its counts overlap and sum past 6
     * (6+5+3+1+1+1 = 17).
     */
    public static class GroupItemsBean {
        /**
         * Key : area
         * Items : [{"Value":"广东省","Desc":"","Count":6},{"Value":"广东深圳","Desc":"","Count":5},{"Value":"深圳南山","Desc":"","Count":3},{"Value":"深圳宝安","Desc":"","Count":1},{"Value":"广东东莞","Desc":"","Count":1},{"Value":"湖南长沙","Desc":"","Count":1}]
         */

        private String Key;
        private List<ItemsBean> Items;

        public String getKey() {
            return Key;
        }

        public void setKey(String Key) {
            this.Key = Key;
        }

        public List<ItemsBean> getItems() {
            return Items;
        }

        public void setItems(List<ItemsBean> Items) {
            this.Items = Items;
        }

        /**
         * One facet value. Value is the label, Count is the number of matches, and Desc is extra
         * unit text: empty for area and ECONKIND in the sample, a unit for REGCAP.
         */
        public static class ItemsBean {
            /**
             * Value : 广东省
             * Desc :
             * Count : 6
             */

            private String Value;
            private String Desc;
            /**
             * Count is an int, so it reads 0 if never set.
             */
            private int Count;

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }

            public String getDesc() {
                return Desc;
            }

            public void setDesc(String Desc) {
                this.Desc = Desc;
            }

            public int getCount() {
                return Count;
            }

            public void setCount(int Count) {
                this.Count = Count;
            }
        }
    }

    /**
     * Type : 1
     * Date : 2009-03-09
     * Status : 在业
     * Area : {"Code":"441081","Desc":"广东省惠州市惠东县","Province":"广东","City":"惠州","County":"惠东"}
     * ImageUrl :
     * RegCap : 1
     * EconKind : 有限责任公司
     * Industry : {"IndustryCode":"C","Industry":"制造业","SubIndustryCode":"C34","SubIndustry":"通用设备制造业"}
     * OperPersonId :
     * OperType :
     * OperName :
     * SXCount :
     * ZXCount :
     * RelationList : [{"Type":"Legal","TypeDesc":"法定代表人","Value":"无"},{"Type":"","TypeDesc":"","Value":""}]
     */

    public static class ResultBean {
        /**
         * The sample's Type key has no field here and is not kept, while KeyNo and Name, which the
         * sample lacks, are.
         */
        private String KeyNo;
        private String Name;
        /**
         * Date and Status are text as sent, not parsed.
         */
        private String Date;
        private String Status;
        /**
         * Area and Industry are nested objects that stay null when the record omits them, so check
         * them before reading a city or industry name.
         */
        private AreaBean Area;
        private String ImageUrl;
        /**
         * RegCap is text even though the sample holds a bare number, so parse it before comparing
         * capital.
         */
        private String RegCap;
        private String EconKind;
        private IndustryBean Industry;
        private String OperPersonId;
        private String OperType;
        private String OperName;
        /**
         * SXCount and ZXCount are counts held as text; parse them with a guard, since the sample
         * leaves them blank.
         */
        private String SXCount;
        private String ZXCount;
        /**
         * RelationList holds typed relations such as the legal representative. The sample's second
         * entry has every field blank, so code reading this list must cope with empty entries.
         */
        private List<RelationListBean> RelationList;

        public String getKeyNo() {
            return KeyNo;
        }

        public void setKeyNo(String KeyNo) {
            this.KeyNo = KeyNo;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public AreaBean getArea() {
            return Area;
        }

        public void setArea(AreaBean Area) {
            this.Area = Area;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getRegCap() {
            return RegCap;
        }

        public void setRegCap(String RegCap) {
            this.RegCap = RegCap;
        }

        public String getEconKind() {
            return EconKind;
        }

        public void setEconKind(String EconKind) {
            this.EconKind = EconKind;
        }

        public IndustryBean getIndustry() {
            return Industry;
        }

        public void setIndustry(IndustryBean Industry) {
            this.Industry = Industry;
        }

        public String getOperPersonId() {
            return OperPersonId;
        }

        public void setOperPersonId(String OperPersonId) {
            this.OperPersonId = OperPersonId;
        }

        public String getOperType() {
            return OperType;
        }

        public void setOperType(String OperType) {
            this.OperType = OperType;
        }

        public String getOperName() {
            return OperName;
        }

        public void setOperName(String OperName) {
            this.OperName = OperName;
        }

        public String getSXCount() {
            return SXCount;
        }

        public void setSXCount(String SXCount) {
            this.SXCount = SXCount;
        }

        public String getZXCount() {
            return ZXCount;
        }

        public void setZXCount(String ZXCount) {
            this.ZXCount = ZXCount;
        }

        public List<RelationListBean> getRelationList() {
            return RelationList;
        }

        public void setRelationList(List<RelationListBean> RelationList) {
            this.RelationList = RelationList;
        }

        /**
         * Only City, County and Province are kept; the Code and Desc keys in the sample have no
         * field and are dropped.
         */
        public static class AreaBean {
            /**
             * Code : 441081
             * Desc : 广东省惠州市惠东县
             * Province : 广东
             * City : 惠州
             * County : 惠东
             */

            private String City;
            private String County;
            private String Province;

            public String getCity() {
                return City;
            }

            public void setCity(String City) {
                this.City = City;
            }

            public String getCounty() {
                return County;
            }

            public void setCounty(String County) {
                this.County = County;
            }

            public String getProvince() {
                return Province;
            }

            public void setProvince(String Province) {
                this.Province = Province;
            }
        }

        /**
         * Keeps the top industry code and name plus one sub-industry; in the sample, C is the top
         * code and C34 the sub code under it.
         */
        public static class IndustryBean {
            /**
             * IndustryCode : C
             * Industry : 制造业
             * SubIndustryCode : C34
             * SubIndustry : 通用设备制造业
             */

            private String Industry;
            private String IndustryCode;
            private String SubIndustry;
            private String SubIndustryCode;

            public String getIndustry() {
                return Industry;
            }

            public void setIndustry(String Industry) {
                this.Industry = Industry;
            }

            public String getIndustryCode() {
                return IndustryCode;
            }

            public void setIndustryCode(String IndustryCode) {
                this.IndustryCode = IndustryCode;
            }

            public String getSubIndustry() {
                return SubIndustry;
            }

            public void setSubIndustry(String SubIndustry) {
                this.SubIndustry = SubIndustry;
            }

            public String getSubIndustryCode() {
                return SubIndustryCode;
            }

            public void setSubIndustryCode(String SubIndustryCode) {
                this.SubIndustryCode = SubIndustryCode;
            }
        }

        /**
         * One relation: Type is a machine key such as Legal, TypeDesc is its display label, and
         * Value holds the name, or the sample's none marker when there is no one.
         */
        public static class RelationListBean {
            /**
             * Type : Legal
             * TypeDesc : 法定代表人
             * Value : 无
             */

            private String Type;
            private String TypeDesc;
            private String Value;

            public String getType() {
                return Type;
            }

            public void setType(String Type) {
                this.Type = Type;
            }

            public String getTypeDesc() {
                return TypeDesc;
            }

            public void setTypeDesc(String TypeDesc) {
                this.TypeDesc = TypeDesc;
            }

            public String getValue() {
                return Value;
            }

            public void setValue(String Value) {
                this.Value = Value;
            }
        }
    }
}
