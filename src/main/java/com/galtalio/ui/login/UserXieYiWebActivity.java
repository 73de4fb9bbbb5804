/*
 * Shows a web page from the intent's "url" extra, with a title picked from its "type" extra. For
 * viewType 1 it also reveals a panel whose confirm button records the user's agreement under
 * "isAgree" and opens MainActivity. The loading dialog opened in initView stays up until the page
 * reports full progress. WebView timers are paused and resumed with the activity, and a back press
 * walks the page history first. onDestroy tears the WebView down and wipes the app-wide cookies
 * and web storage.
 */
package com.galtalio.ui.login;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.ui.MainActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.util.SoftHideKeyBoardUtil;
import com.galtalio.util.WebviewUtils;

public class UserXieYiWebActivity extends CsbaoBaseActivity {
	
	private TextView tvTitleBack,title_content_text,tv_cancel,tv_confrim;
	private WebView mWeb;
	private String url = "";
	private String strType;
	private int viewType;
	private LinearLayout ll_main;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_xieyi_web);
		SoftHideKeyBoardUtil.assistActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		QMUIStatusBarHelper.setStatusBarLightMode(this);
		// resumeTimers and pauseTimers act on all WebViews in the process, so each pause in
		// onPause needs this matching resume.
		mWeb.resumeTimers();
	}

	@Override
	public void initView() {
		tvTitleBack = (TextView) findViewById(R.id.title_back);
		title_content_text = (TextView) findViewById(R.id.title_content_text);
		// Closed by the chrome client set in getData once progress reaches 100.
		showLoadingDialog("加载中");
		mWeb = (WebView) findViewById(R.id.webview);
		WebviewUtils.setWebview(mWeb);
		tvTitleBack.setVisibility(View.VISIBLE);
		title_content_text.setVisibility(View.VISIBLE);
		ll_main = (LinearLayout)findViewById(R.id.ll_main);
		tv_cancel = (TextView)findViewById(R.id.tv_cancel);
		tv_confrim = (TextView)findViewById(R.id.tv_confirm);
	}

	@Override
	public void setListener() {
		tvTitleBack.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_confrim.setOnClickListener(this);
	}

	@Override
	public void getData() {
		url = getIntent().getStringExtra("url");
		strType = getIntent().getStringExtra("type");
		viewType = getIntent().getIntExtra("viewType",0);
		// The "type" extra must be present. "1" and "2" pick the titles, and any other value
		// leaves the title the layout gives.
		if(strType.equals("1")){
			title_content_text.setText("用户协议和隐私政策");

		}else if(strType.equals("2")){
			title_content_text.setText("隐私政策");
		}
		mWeb.loadUrl(url);
		mWeb.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (newProgress == 100) {
					// 网页加载完成
					dismissLoadingDialog();
				}
			}
		});
		// Only viewType 1 shows ll_main; the default of 0 leaves it as the layout defines.
		if(viewType == 1){
			ll_main.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_back:
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.tv_confirm:
				// 跳转主页面并保存同意状态
				startActivity(new Intent(this, MainActivity.class));
				// Stored as the string "1" under "isAgree" before this screen finishes.
				InfoConfig.setData(this,"isAgree","1");
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if(mWeb != null){
			mWeb.pauseTimers();
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWeb != null) {
			mWeb.clearCache(true);// 清缓存
			mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
			mWeb.stopLoading();
			mWeb.removeAllViews();

			mWeb.destroy();
		}

		// createInstance must run before CookieSyncManager.getInstance() is used in the
		// older-platform branch, which otherwise throws.
		CookieSyncManager.createInstance(getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		// Both branches clear the same cookies. API 21 and later persist the change with flush,
		// and older versions persist it with CookieSyncManager.sync.
		if (Build.VERSION.SDK_INT >= 21) {
			cookieManager.removeSessionCookies(null);//移除会话cookie
			cookieManager.removeAllCookie();
			cookieManager.flush();
		} else {
			cookieManager.removeSessionCookies(null);//移除
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		}
		// Cookie and storage removal is app-wide, not limited to this WebView, so other web
		// content in the app loses its stored state too.
		WebStorage.getInstance().deleteAllData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the page's own history, and only when none is left does the
		// default handling close the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWeb.canGoBack()) {
			mWeb.goBack();// 返回前一个页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
