/*
 * Stand-in for WeChat's sign-in web API (api.weixin.qq.com), a sign-in service that is not rebuilt
 * here: it answers the two calls that WXEntryActivity makes, on the backend stand-in's server.
 */
package backend;

public class WeixinApi {
    private final BackendServer server;

    WeixinApi(BackendServer server) {
        this.server = server;
    }
}
