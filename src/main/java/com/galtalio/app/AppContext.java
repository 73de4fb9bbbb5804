/*
 * Runs once per process before any screen. It initialises the InfoConfig store, records the
 * display width in a static field for other code, and creates and registers the WeChat API object
 * that SplashActivity holds statically.
 */
package com.galtalio.app;

import android.app.Application;

import com.galtalio.bean.IntelPropertyBean1;
import com.galtalio.bean.IntelPropertyBean2;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.ui.SplashActivity;
import com.galtalio.util.InfoConfig;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/** The Application: hands InfoConfig its context, registers the WeChat API and notes the screen width. */
public class AppContext extends Application {
    /**
     * Width in pixels, read once at startup; zero until onCreate runs.
     */
    public static int width;
    /** The trademark and patent searches' group items, which their rows read (filled by the search screens). */
    public static List<IntelPropertyBean1.GroupItems> groupItems1 = new ArrayList<>();
    public static List<IntelPropertyBean2.GroupItems> groupItems2 = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // InfoConfig gets its context first, ahead of anything that reads stored values.
        InfoConfig.init(this);
        width = getResources().getDisplayMetrics().widthPixels;
        SplashActivity.mWxApi = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID, true);
        // Registration uses the same app id the API object was created with.
        SplashActivity.mWxApi.registerApp(CsBaoConstant.WEIXIN_APP_ID);
    }
}
