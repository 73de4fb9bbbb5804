/*
 * Shows one news item passed in as the serializable "dataBean" extra. Its title, publication date
 * and click count go into text views, and its HTML content is loaded straight into a WebView. The
 * item's source URL, thumbnail and title are kept for the share branches in onClick. The WebView's
 * timers follow onResume and onPause, and onDestroy tears the view down and wipes the app's
 * WebView cache, cookies and web storage.
 */
package com.galtalio.ui.main;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.NewsListBean;
import com.galtalio.ui.SplashActivity;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.util.ShareUtils;
import com.galtalio.util.SoftHideKeyBoardUtil;
import com.galtalio.util.WebviewUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class NewsListDetailsActivity extends CsbaoBaseActivity {
    private TextView tvTitleBack;
    private TextView title_content_text;
    private ImageView title_right_icon;
    private TextView tv_title;
    private TextView tv_laiyuan;
    private TextView tv_time;
    private TextView tv_yuedu;
    private WebView mWeb;
    private String shareUrl = "";//获取要分享的链接地址
    private String thumbUrl = "";//分享的缩略图地址
    private String title;//获取title

    private NewsListBean.DataBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list_details);
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Undoes pauseTimers from onPause; mWeb is used here without a null check, so it must
        // already have been set by initView.
        mWeb.resumeTimers();
    }

    @Override
    public void initView() {
        tvTitleBack = (TextView) findViewById(R.id.title_back);
        title_content_text = (TextView) findViewById(R.id.title_content_text);
        title_right_icon = (ImageView) findViewById(R.id.title_right_icon);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_laiyuan = (TextView) findViewById(R.id.tv_laiyuan);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_yuedu = (TextView) findViewById(R.id.tv_yuedu);
        mWeb = (WebView) findViewById(R.id.webview);

        tvTitleBack.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        title_right_icon.setVisibility(View.GONE);
        title_content_text.setText("新闻详情");

        WebviewUtils.setWebview(mWeb);

        //监听webview加载进度，加载完成后关闭加载框
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    dismissLoadingDialog();
                }
            }
        });

        // Without the extra, the text views keep their layout defaults, title stays null and
        // shareUrl and thumbUrl stay empty strings.
        if (getIntent().hasExtra("dataBean")) {
            dataBean = (NewsListBean.DataBean) getIntent().getSerializableExtra("dataBean");
            title = dataBean.getTitle();

            tv_title.setText(title);

            shareUrl = dataBean.getSourceUrl();
            thumbUrl = dataBean.getLitpic();

            tv_time.setText(dataBean.getPubDate());

            // getClick() is joined with a text suffix by plain string concatenation.
            tv_yuedu.setText(dataBean.getClick() + "阅读");

            // With a null base URL the content gets the default about:blank base, so relative
            // links and resources inside it have nothing to resolve against.
            mWeb.loadDataWithBaseURL(null, dataBean.getContent(), "text/html", "utf-8", null);
        }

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
        // The share cases run only for clicks from those views; in setListener this activity
        // registers itself only on title_back.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_wx:
                // Only this branch checks that the app is installed, through
                // SplashActivity.mWxApi; the tv_pyq branch calls the same share method with false
                // as the last argument and no check.
                if (!SplashActivity.mWxApi.isWXAppInstalled()) {
                    DialogUtil.getInstance().makeToast(this, "没有安装微信,请先安装微信!");
                    return;
                }
                ShareUtils utils = new ShareUtils();
                // title is passed for two separate text arguments of the share call.
                utils.shareWeChatToWeb(this, shareUrl, thumbUrl, title, title, true);
                break;
            case R.id.tv_pyq:
                ShareUtils utils3 = new ShareUtils();
                utils3.shareWeChatToWeb(this, shareUrl, thumbUrl, title, title, false);
                break;
            case R.id.tv_qq:
                ShareUtils utils2 = new ShareUtils();
                // Completion shows a toast, while errors and cancels are ignored without feedback.
                utils2.qqShare(this, shareUrl, thumbUrl, title, title, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        DialogUtil.getInstance().makeToast(NewsListDetailsActivity.this, "分享成功");
                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.tv_qq_zone:
                ShareUtils utils1 = new ShareUtils();
                utils1.shareToQQzone(this, shareUrl, thumbUrl, title, title, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        DialogUtil.getInstance().makeToast(NewsListDetailsActivity.this, "分享成功");
                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWeb != null) {
            // pauseTimers applies to all WebViews in the process, not only mWeb, and is paired
            // with resumeTimers in onResume.
            mWeb.pauseTimers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView's cache is cleared and its loading stopped before destroy, because the view
        // cannot be used once destroy has run.
        if (mWeb != null) {
            //清除WebView缓存数据
            mWeb.clearCache(true);
            mWeb.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWeb.stopLoading();
            mWeb.removeAllViews();
            mWeb.destroy();
        }

        //清除cookie信息
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // Both branches remove the same cookies; API 21 and up persists the change with flush,
        // older versions with CookieSyncManager.sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookies(null);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        //清理本地缓存存储
        WebStorage.getInstance().deleteAllData();
    }

}
