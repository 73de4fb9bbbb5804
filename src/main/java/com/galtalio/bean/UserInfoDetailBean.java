/*
 * Extends BaseBean with one data object of public user fields and no accessors. Location appears
 * twice: as the int fields area, province and city, and as the name strings. balance is a double,
 * while ratio stays text.
 */
package com.galtalio.bean;

public class UserInfoDetailBean extends BaseBean{


    public UserInfoDetail data;

    public class UserInfoDetail{
        public String phone;
        public String nickName;
        public int sex;
        public String age;
        public String address;
        public int area;
        public int province;
        public int city;
        public String hobby;
        public int role;
        public int level;
        public double balance;
        public String hobbyName;
        public String provinceName;
        public String cityName;
        public String areaName;
        public String inventNo;
        public int focusOn;
        public String qrCode;
        public String avatar;
        public int svipGrade;
        public int merchantId;
        public String ratio;
        public int userId;
        public int goldCoins;
    }
}
