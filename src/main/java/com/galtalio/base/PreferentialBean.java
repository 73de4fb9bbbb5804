/*
 * Data holder for a coupon response: three lists of coupon records with identical fields, each
 * with its own count. The counts are separate fields, so nothing here keeps them equal to the list
 * sizes.
 */
package com.galtalio.base;

import com.galtalio.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class PreferentialBean extends BaseBean {

    public int noUserCouponsVoListSize;
    public int overUserCouponsVoListSize;
    public int yesUserCouponsVoListSize;
    public ArrayList<NoUserCouponsVoList> noUserCouponsVoList;
    public ArrayList<OverUserCouponsVoList> overUserCouponsVoList;
    public ArrayList<YesUserCouponsVoList> yesUserCouponsVoList;

    /**
     * Non-static inner classes, so each record holds a reference to its enclosing
     * PreferentialBean, and serializing a record writes that outer reference too.
     */
    public class NoUserCouponsVoList implements Serializable {

        public int id;
        public String createTime;
        public String couponsName;
        public int type;
        public String remark;
        public int couponsMoney;
        public String expireTime;
        public int userId;
        public int state;
    }

    public class OverUserCouponsVoList implements Serializable {

        public int id;
        public String createTime;
        public String couponsName;
        public int type;
        public String remark;
        public int couponsMoney;
        public String expireTime;
        public int userId;
        public int state;
    }

    public class YesUserCouponsVoList implements Serializable{

        public int id;
        public String createTime;
        public String couponsName;
        public int type;
        public String remark;
        public int couponsMoney;
        public String expireTime;
        public int userId;
        public int state;
    }
}
