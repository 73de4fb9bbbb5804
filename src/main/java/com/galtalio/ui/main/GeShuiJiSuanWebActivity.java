/*
 * Shows a fixed web page in a WebView under a title bar, with the loading dialog kept up until the
 * page reports full progress. The system back key steps back through the WebView's history before
 * it leaves the activity. onPause and onResume pause and resume WebView timers. onDestroy tears
 * the WebView down and clears cookies and web storage.
 */
package com.galtalio.ui.main;

import android.annotation.SuppressLint;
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

public class GeShuiJiSuanWebActivity extends CsbaoBaseActivity {

    private TextView tvTitleBack, title_content_text;
    private WebView mWeb;
    /**
     * Loaded once in initView; only the WebView's own navigation leaves this address.
     */
    private String url = "http://www.webportal.example:8080/chat/personalIncomeTaxPage?rid=35865";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geshui_jisuan_web);
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // resumeTimers and pauseTimers act on every WebView in the process, not only mWeb, so they
        // are paired across onResume and onPause.
        mWeb.resumeTimers();
    }

    @Override
    public void getData() {
    }

    @Override
    public void initView() {
        tvTitleBack = findViewById(R.id.title_back);
        title_content_text = findViewById(R.id.title_content_text);

        // The dialog is shown before loading starts and is closed by the progress callback below.
        showLoadingDialog("加载中");
        mWeb = findViewById(R.id.webview);
        WebviewUtils.setWebview(mWeb);

        tvTitleBack.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        title_content_text.setText("个税计算");


        mWeb.loadUrl(url);

        // Set after loadUrl, but progress callbacks arrive later on the main thread, so this
        // client still receives the final progress of 100.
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

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWeb != null) {
            // Clears the cache and stops any load before destroy(), after which mWeb must not be
            // used.
            mWeb.clearCache(true);
            mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWeb.stopLoading();
            mWeb.removeAllViews();
            mWeb.destroy();
        }
        // createInstance must come before the CookieSyncManager.getInstance() call in the
        // older-API branch.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();

        // On API 21 and up, flush() writes the cookie removal to storage; older versions sync
        // through CookieSyncManager instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        // Deletes all web storage data for the app's WebViews, not only this page's.
        WebStorage.getInstance().deleteAllData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back navigates the WebView history while there is any; only at the first page does the
        // key reach the default handling, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
