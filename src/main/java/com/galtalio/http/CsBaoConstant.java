/*
 * Holds values shared across the app: the WeChat app id and secret as fixed strings, and one
 * mutable static signing key.
 */
package com.galtalio.http;

public class CsBaoConstant {
    /** The app's id and secret at WeChat's open platform: placeholders, no real account here. */
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_AppSecret = "YOUR_WEIXIN_APP_SECRET";
    /** The signing key that user/getMysteriousKey hands out; MainActivity stores it on every resume. */
    public static String INVINCIBLE_KEY = "";
}
