/*
 * Stands alone rather than extending BaseBean, and keeps the reply's snake_case key access_token
 * as its field name.
 */
package com.galtalio.bean;

/** WeChat's answer to the OAuth code: the access token and the user's openid. */
public class WeiXinBean {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
