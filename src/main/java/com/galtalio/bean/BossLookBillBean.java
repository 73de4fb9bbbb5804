/*
 * Carries a reply whose data is plain text rather than an object.
 */
package com.galtalio.bean;

public class BossLookBillBean extends BaseBean {
    //{"code":400000,"data":"","message":"未绑定企查查"}
    public String data;
}
