/*
 * Runs the account settings screen. It shows the phone number passed in and the current cache
 * size, and its rows open the password, agreement, privacy and account-deletion screens. initView
 * must run before setListener and before any logout, because setListener attaches to the views it
 * finds and loginOut posts to the handler it creates. The activity is the one click listener for
 * its own rows and for the buttons inside the quit bottom sheet, and onClick routes each click by
 * view id. Logging out posts the stored token; the response goes to mHandler on the main looper,
 * which clears local login data, cookies and web storage and then finishes with result 6.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BaseBean;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.UserXieYiWebActivity;
import com.galtalio.util.DataCleanManager;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomAlertDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * 设置
 */
public class SettingsActivity extends CsbaoBaseActivity {
    private IWXAPI api;
    private RelativeLayout rl_back;
    private TextView tv_content6,tv_content1,tv_content5,tv_title;
    private LinearLayout ll_content1,ll_content3,ll_content4,ll_content5,ll_content6,ll_content7;
    /**
     * Read from the launching Intent in getData and may each be null; all three are passed as they
     * stand to the account-deletion help screen.
     */
    private String phone,weixinName,weixinUid;
    /**
     * Bound to the main looper so the logout response, which comes from the HTTP callback, is
     * handled on the UI thread where it can finish the activity.
     */
    private Handler mHandler;
    /**
     * Holds the quit sheet that is showing; its tv_cancel and tv_confirm buttons exist only after
     * tv_content6 has shown it.
     */
    private BaseBottomDialog bottomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        //状态栏亮色模式
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 1, which loginOut's onResponse sends, is handled; other messages
                // are ignored.
                switch (msg.what) {
                    case 1:
                        String json = (String) msg.obj;
                        BaseBean bean = GsonUtils.jsonToBean(json,BaseBean.class);
                        // Any body that parses into a BaseBean logs the user out locally, whatever
                        // its code. If parsing gives null, the user is told and stays signed in.
                        if(bean!=null){
                            InfoConfig.exitLogin(SettingsActivity.this);
                            //清除cookies
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                CookieSyncManager.createInstance(getApplicationContext());
                                CookieManager cookieManager = CookieManager.getInstance();
                                cookieManager.removeSessionCookies(null);
                                cookieManager.removeAllCookie();
                                CookieSyncManager.getInstance().sync();
                            } else {
                                CookieSyncManager.createInstance(getApplicationContext());
                                CookieManager cookieManager = CookieManager.getInstance();
                                cookieManager.removeSessionCookies(null);
                                cookieManager.removeAllCookie();
                                cookieManager.flush();
                            }
                            // WebView local storage is wiped as well, so pages opened after logout
                            // start with no stored data.
                            WebStorage.getInstance().deleteAllData();
                            dismissLoadingDialog();
                            // Result 6 is set only on this logout path; the back row finishes
                            // without setting a result.
                            setResult(6);
                            finish();
                        }else {
                            dismissLoadingDialog();
                            DialogUtil.getInstance().makeToast(SettingsActivity.this, "请求失败");
                        }
                        break;
                }
            }
        };

        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        ll_content1 = (LinearLayout)findViewById(R.id.ll_content1);
        ll_content3 = (LinearLayout)findViewById(R.id.ll_content3);
        ll_content4 = (LinearLayout)findViewById(R.id.ll_content4);
        ll_content5 = (LinearLayout)findViewById(R.id.ll_content5);
        tv_content6 = (TextView)findViewById(R.id.tv_content6);

        tv_content1 = (TextView)findViewById(R.id.tv_content1);
        tv_content5 = (TextView)findViewById(R.id.tv_content5);
        ll_content6 = (LinearLayout)findViewById(R.id.ll_content6);
        ll_content7 = (LinearLayout)findViewById(R.id.ll_content7);
    }

    @Override
    public void setListener() {
        // Every listener is this activity. A new row needs both a listener here and a matching
        // case in onClick.
        rl_back.setOnClickListener(this);
        ll_content3.setOnClickListener(this);
        ll_content4.setOnClickListener(this);
        ll_content5.setOnClickListener(this);
        tv_content6.setOnClickListener(this);
        ll_content6.setOnClickListener(this);
        ll_content7.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("设置");
        phone = getIntent().getStringExtra("phone");
        weixinName = getIntent().getStringExtra("weixinName");
        weixinUid = getIntent().getStringExtra("weixinUid");
        // An absent or empty phone leaves tv_content1 with the text from the layout.
        if(!TextUtils.isEmpty(phone)){
            tv_content1.setText(phone);
        }

        try {
            // The cache size is computed twice, once for the emptiness test and once for display.
            // Any exception leaves the layout's default text.
            if(!TextUtils.isEmpty(DataCleanManager.getTotalCacheSize(this))){
                tv_content5.setText(DataCleanManager.getTotalCacheSize(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_content3:
                Intent intent3 = new Intent(SettingsActivity.this,ModifyPasswordActivity.class);
                // phone is put only when it is non-empty, so the password screen sees a missing
                // extra rather than an empty string.
                if(!TextUtils.isEmpty(phone)){
                    intent3.putExtra("phone",phone);
                }
                startActivity(intent3);
                break;
            case R.id.ll_content4:
                // The privacy page is opened with type "2", and the agreement page in the
                // ll_content6 case with type "1".
                startActivity(new Intent(SettingsActivity.this,UserXieYiWebActivity.class).putExtra("url","https://h5.app.example/h5/sccPrivacy.html").putExtra("type","2"));
                break;
            case R.id.ll_content5:
                clearRAMDialog();
                break;
            case R.id.tv_content6:
                //显示底部Dialog
                bottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                // The library hands the inflated dialog_quit view to bindView, and
                                // initDialogView routes its two buttons back to onClick.
                                initDialogView(v);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_quit)
                        .setDimAmount(0.6f)
                        .setTag("BottomDialog")
                        .show();
                break;
            // bottomDialog is non-null here, because these buttons can only be clicked inside the
            // sheet that tv_content6 opened.
            case R.id.tv_cancel:
                bottomDialog.dismiss();
                break;
            case R.id.tv_confirm:
                // The handler or a failed request dismisses the loading dialog.
                showLoadingDialog("请稍后");
                // loginOut only starts the request, so the sheet closes at once while the loading
                // dialog stays until the response or the failure.
                loginOut();
                bottomDialog.dismiss();
                break;
            case R.id.ll_content6:
                startActivity(new Intent(SettingsActivity.this,UserXieYiWebActivity.class).putExtra("url","https://h5.app.example/h5/sccAgreement.html").putExtra("type","1"));
                break;
            case R.id.ll_content7:
                Intent intent5 = new Intent(SettingsActivity.this,ZhuXiaoHelpActivity.class);
                intent5.putExtra("phone",phone);
                intent5.putExtra("weixinName",weixinName);
                intent5.putExtra("weixinUid",weixinUid);
                startActivity(intent5);
                break;
        }
    }
    private void loginOut() {
        // An empty string is sent when no token is stored.
        String userToken = InfoConfig.getData(this,"userToken","");

        FormBody requestBody = new FormBody.Builder()
                .add("userToken", userToken)
                .build();
        CsbaoHttpClient.postAsyncHttp2("https://gw.app.example/user/loginOut", requestBody,
                new okhttp3.Callback() {
                    /**请求成功 和一些中断的错误可回调*/
                    @Override
                    public void onResponse(final Call call, final Response response)
                            throws IOException {
                        // A response served from the HTTP cache returns here without posting to
                        // the handler.
                        if (response.cacheResponse() != null) {
                            return;
                        }
                        Message message = Message.obtain();
                        message.what = 1;
                        // The body is read fully on the callback thread, and only the resulting
                        // text is passed to the main looper.
                        message.obj = response.body().string();
                        mHandler.sendMessage(message);
                    }

                    /**请求失败 一些请求错误可回调*/
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                        // On failure no message is posted, so the local login data stays in place.
                        dismissLoadingDialog();
                        DialogUtil.getInstance().makeToast(SettingsActivity.this, "网络连接失败");
                    }
                });
    }

    /**
     * 初始化dialog 布局
     * @param v
     */
    private void initDialogView(View v) {
        // Both buttons reuse the activity's onClick, which tells them apart by the ids tv_confirm
        // and tv_cancel.
        TextView tv_confirm = (TextView)v.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView)v.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }
    /**
     * 清除本地缓存
     */
    private void clearRAMDialog() {
        final  CustomAlertDialog dialog = new CustomAlertDialog(this, R.style.alert_dialog);
        dialog.setMode(0);
        // Touches outside the dialog do not close it, so the user closes it with its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.setMessage("确定清除缓存？");
        dialog.setAlertDialogListener("取消", " 确定", new CustomAlertDialog.DialogInterface() {
            @Override
            public void OnOkClickListener() {
                // Confirming deletes the cache files, removes cookies the same way as logout, and
                // wipes the SDK's WebStorage rather than android.webkit's. It then shows the
                // recomputed size.
                DataCleanManager.clearAllCache(SettingsActivity.this);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.createInstance(getApplicationContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeSessionCookies(null);
                    cookieManager.removeAllCookie();
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieSyncManager.createInstance(getApplicationContext());
                    CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.removeSessionCookies(null);
                    cookieManager.removeAllCookie();
                    cookieManager.flush();
                }
                com.tencent.smtt.sdk.WebStorage.getInstance().deleteAllData();
                try {
                    // Unlike getData, this sets the new size even when it is empty.
                    tv_content5.setText(DataCleanManager.getTotalCacheSize(SettingsActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void OnCancelClickListener() {
                dialog.dismiss();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
