/*
 * Stand-in for WeChat's sign-in web API (api.weixin.qq.com), a sign-in service that is not rebuilt
 * here: it answers the two calls that WXEntryActivity makes, on the backend stand-in's server.
 * One app is registered (the app's placeholder id and secret); each OAuth code is exchanged once
 * for an access token of the user it names, whose profile sns/userinfo answers.
 */
package backend;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeixinApi {
    static final String APP_ID = "YOUR_WEIXIN_APP_ID";
    static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
    private final BackendServer server;
    private final Map<String, String> usedCodes = new HashMap<>();
    /** The openid of each access token issued. */
    private final Map<String, String> tokens = new HashMap<>();

    WeixinApi(BackendServer server) {
        this.server = server;
        server.route("sns/oauth2/access_token", this::accessToken);
        server.route("sns/userinfo", this::userInfo);
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("errcode", code);
        map.put("errmsg", message);
        return map;
    }

    /** appid, secret, code, grant_type=authorization_code: an access token and the openid of the code's user. */
    private Object accessToken(Request request) {
        if (!APP_ID.equals(request.param("appid")) || !APP_SECRET.equals(request.param("secret"))) {
            return error(40125, "invalid appsecret");
        }
        String code = request.param("code", "");
        if (!"authorization_code".equals(request.param("grant_type")) || code.isEmpty()) {
            return error(40029, "invalid code");
        }
        // Codes here never expire; WeChat's lapse after five minutes unused.
        if (usedCodes.containsKey(code)) {
            return error(40163, "code been used");
        }
        // The openid comes from the code alone, so each new code names a new user; WeChat gives
        // one stable openid per user and app.
        String openid = "o" + Store.md5(APP_ID + code).substring(0, 27);
        usedCodes.put(code, openid);
        String token = Store.md5(openid + System.nanoTime());
        tokens.put(token, openid);
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("access_token", token);
        // Tokens here never expire, though expires_in says 7200 seconds as WeChat's do.
        map.put("expires_in", 7200);
        map.put("refresh_token", Store.md5(token));
        map.put("openid", openid);
        map.put("scope", "snsapi_userinfo");
        return map;
    }

    /** access_token, openid: that user's profile. */
    private Object userInfo(Request request) {
        String openid = tokens.get(request.param("access_token", ""));
        if (openid == null || !openid.equals(request.param("openid"))) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("openid", openid);
        map.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
        map.put("sex", 0);
        map.put("headimgurl", "");
        map.put("privilege", List.of());
        map.put("unionid", "u" + openid.substring(1));
        return map;
    }
}
