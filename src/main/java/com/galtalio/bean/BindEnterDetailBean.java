/*
 * Carries one bound company's profile in data, all as text except userId. The numbered industry
 * and enterprise type names are separate fields, so each can be null on its own.
 */
package com.galtalio.bean;

public class BindEnterDetailBean extends BaseBean {
    public BindEnterDetail data;

    public class BindEnterDetail {
        public int userId;
        public String startBusinessTime;
        public String firmType;
        public String enterpriseTypeName1;
        public String enterpriseTypeName2;
        public String contactEmail;
        public String industryName1;
        public String provincesName;
        public String taxpayerName;
        /**
         * registeredCapital is text, so any sum or comparison needs parsing first.
         */
        public String registeredCapital;
        public String taxpayerNo;
        public String industryName4;
        public String industryName2;
        public String contacts;
        public String industryName3;
        public String personName;
        public String enterpriseTypeName3;
        public String criterionName;
        public String taxpayerType;
        public String cityName;


    }
}
