/*
 * Shows one fixed web page in a WebView under a title bar. A loading dialog stays up until the
 * page reports full progress, and the back key walks through the page history. initView sets up
 * the views and starts the load, onResume and onPause resume and pause WebView timers, and
 * onDestroy tears the WebView down and wipes cache, cookies and web storage. onResume calls mWeb
 * without a null check, so it relies on initView having run first.
 */
package com.galtalio.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.util.SoftHideKeyBoardUtil;
import com.galtalio.util.WebviewUtils;

public class TaskCheckWebActivity extends CsbaoBaseActivity {
    private WebView mWeb;
    private TextView tvTitleBack,title_content_text;
    /**
     * Page address, loaded once in initView and never changed here.
     */
    private String url = "http://robot.example:8080/chat/phonehome?business_id=YOUR_BUSINESS_ID&rid=YOUR_RID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_check_web);

        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // resumeTimers and pauseTimers act on every WebView in the process, so they are paired
        // across onResume and onPause.
        mWeb.resumeTimers();
    }

    @Override
    public void initView() {
        tvTitleBack=findViewById(R.id.title_back);
        title_content_text=findViewById(R.id.title_content_text);
        // The dialog is dismissed only when onProgressChanged reports 100.
        showLoadingDialog("加载中");
        mWeb = findViewById(R.id.webview);
        WebviewUtils.setWebview(mWeb);
        tvTitleBack.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        title_content_text.setText("财税机器人");
        mWeb.loadUrl(url);
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void getData() {

    }

    @Override
    public void setListener() {
        tvTitleBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mWeb != null) {
            mWeb.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWeb != null) {
            // Cache is cleared and loading stopped before destroy, which must come last because
            // the WebView is unusable afterwards.
            mWeb.clearCache(true);
            mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWeb.stopLoading();
            mWeb.removeAllViews();
            mWeb.destroy();
        }
        // Cookies are removed on both branches. API 21 and newer persist the removal with flush,
        // older versions with CookieSyncManager.sync, which is why the sync manager instance is
        // created first.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        // Also deletes web storage, so the next visit starts with no stored page data.
        WebStorage storage = WebStorage.getInstance();
        storage.deleteAllData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history and closes the activity only when there is
        // nothing to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
