/*
 * Extends BaseBean with a data field whose UserInfo type declares no members.
 */
package com.galtalio.bean;

public class UserInfoBean extends BaseBean {



    public UserInfo data;

    public class UserInfo {
    }

}
