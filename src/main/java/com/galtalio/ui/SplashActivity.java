/*
 * Launch screen: it clears the stored phoneListOk flag, reports a login count to the server and,
 * two seconds after getData runs, routes the user onward. A main-looper Handler built in initView
 * is where both paths meet. getData posts a delayed message 1 that picks the next screen. The
 * network reply arrives on OkHttp's thread and is posted as message 2, so it is handled on the UI
 * thread. getData relies on initView having created the handler first.
 */
package com.galtalio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.UserXieYiWebActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SplashActivity extends CsbaoBaseActivity {
    private Handler mHandler;
    public static IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transparencyBar(this);
        setContentView(R.layout.activity_splash);
        // Runs on every launch, so phoneListOk is always reset to empty before the rest of the
        // splash work.
        InfoConfig.setData(this, "phoneListOk", "");
        QMUIStatusBarHelper.setStatusBarLightMode(this);

    }


    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1://启动页延时结束
                        // isFirstLogin defaults to "0", so a user without the flag goes to
                        // BootpageActivity. Only when it holds "1" is isAgree checked: an empty
                        // value opens the agreement page in viewType 1, and any other value opens
                        // MainActivity. Every branch finishes this activity so Back does not
                        // return to the splash.
                        if ("1".equals(InfoConfig.getData(SplashActivity.this, "isFirstLogin", "0"))) {
                            if (TextUtils.isEmpty(InfoConfig.getData(SplashActivity.this, "isAgree", ""))) {
                                startActivity(new Intent(SplashActivity.this, UserXieYiWebActivity.class)
                                        .putExtra("viewType", 1)
                                        .putExtra("url", "https://app.example/h5/sccPrivacy.html").putExtra("type", "1"));
                                finish();
                            } else {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            Intent intent = new Intent(SplashActivity.this, BootpageActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        break;

                    case 2://用户登录统计
                        String jsonStr = (String) msg.obj;

                        break;
                }
            }
        };
    }


    @Override
    public void getData() {
        Message message = Message.obtain();
        message.what = 1;
        // The 2000 ms delay sets how long the splash stays up; the login-count request below is
        // not awaited and cannot hold up navigation.
        mHandler.sendMessageDelayed(message, 2000);
        getUserInfo();
    }

    private void getUserInfo() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", InfoConfig.getData(this, "userId", "0"));
        map.put("userToken", InfoConfig.getData(this, "userToken", "0"));
        map.put("type", "1");
        CsbaoHttpClient.getAsyncHttp("taxation/addUserLoginSize", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // A non-null cacheResponse means OkHttp answered using its cache; such replies are
                // dropped so only fresh network replies are posted to the handler.
                Response response1 = response.cacheResponse();
                if (response1 != null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 2;
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void setListener() {

    }
}
