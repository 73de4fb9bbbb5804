/*
 * Web page screen. initView configures the WebView through WebviewUtils, and getData shows the
 * title extra and loads the url extra. Back steps through the page's history before closing the
 * screen, and the WebView is destroyed together with the screen.
 */
package com.galtalio.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.util.WebviewUtils;

/**
 * Shows the page of the extra "url" under the heading of the extra "title".
 */
public class CsbaoWebViewActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;
    private WebView mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csbao_webview);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        mWeb = findViewById(R.id.webview);
        WebviewUtils.setWebview(mWeb);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText(getIntent().getStringExtra("title"));
        mWeb.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the page's history first; only on the first page does it fall through
        // to closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the base class tears the screen down.
        mWeb.destroy();
        super.onDestroy();
    }
}
