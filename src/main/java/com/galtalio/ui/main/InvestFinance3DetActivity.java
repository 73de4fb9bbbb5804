/*
 * Shows one investment agency's detail screen: the name, logo and description come from the
 * launching Intent, while a summary line of start date, region and capital type is fetched by id
 * from "taxation/getInvestAgencyDetails". The OkHttp callback runs off the UI thread, so it hands
 * the raw body to mHandler, which parses it on the main looper and fills the views; the same
 * handler collapses a long description to two lines behind an expand toggle. Below the header, two
 * fragments share a pager whose tabs follow both taps and swipes, and EventBus messages append
 * text to the tab labels. initView must run before getData and setListener, since both use fields
 * it assigns.
 */
package com.galtalio.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galtalio.R;
import com.galtalio.adapter.MainViewPagerAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.InvestFinance3DetBean;
import com.galtalio.fragment.InvestFinance3DetFM1;
import com.galtalio.fragment.InvestFinance3DetFM2;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.MessageEvent;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投资机构详情
 */
public class InvestFinance3DetActivity extends CsbaoBaseActivity {
    private String Id;
    private String LogoUrl;
    private String SName;
    private String Desc;
    private RelativeLayout rl_back;
    private TextView tv_title;
    private RoundedImageView iv_icon;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private ImageView iv_oc;
    private LinearLayout ll_oc;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private InvestFinance3DetFM1 investFinance3DetFM1;
    private InvestFinance3DetFM2 investFinance3DetFM2;
    private CustomViewPager view_pager;
    private LinearLayout ll_top1;
    private LinearLayout ll_top2;
    private View view_top1;
    private View view_top2;
    private TextView tv_top1;
    private TextView tv_top2;
    /**
     * Main-looper handler created in initView; what 1 carries the response body and what 5 asks to
     * collapse the description.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investfinancedet3);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives events
        // while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Bound to the main looper so both cases can touch views even when sendMessage is called
        // from the network thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Case 1 parses in two stages: the envelope must carry code "0000", and
                        // its data.result string is parsed again into the detail bean, which must
                        // carry Status "200". A null bean or any other code skips parseResult and
                        // leaves the summary line untouched.
                        IncludeJsonBean jsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        if (jsonBean != null && TextUtils.equals(jsonBean.getCode(), "0000")) {
                            InvestFinance3DetBean bean = GsonUtils.jsonToBean(jsonBean.data.result, InvestFinance3DetBean.class);
                            if (bean != null && TextUtils.equals(bean.Status, "200")) {
                                InvestFinance3DetBean.Result Result = bean.Result;
                                parseResult(Result);
                            }
                        }
                        // Runs whatever the parse outcome, so a malformed body still clears the
                        // loading dialog.
                        dismissLoadingDialog();
                        break;
                    case 5:
                        // Case 5 collapses only if the current limit exceeds 2 (for example 100
                        // becomes 2 with the down arrow) and reveals the toggle; a limit of 2 or
                        // fewer leaves the toggle's visibility unchanged.
                        if (tv_content3.getMaxLines() > 2) {
                            tv_content3.setMaxLines(2);
                            iv_oc.setImageResource(R.mipmap.iv_change_down);
                            ll_oc.setVisibility(View.VISIBLE);
                            ll_oc.setOnClickListener(InvestFinance3DetActivity.this);
                        }
                        break;
                }

            }
        };
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        ll_oc = findViewById(R.id.ll_oc);
        iv_icon = findViewById(R.id.iv_icon);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_content3 = findViewById(R.id.tv_content3);
        iv_oc = findViewById(R.id.iv_oc);

        // SName is shown in the header by getData and passed to each fragment as the "SName"
        // argument, so it must be read before the fragments are built.
        SName = getIntent().getStringExtra("SName");
        Bundle bundle = new Bundle();
        bundle.putString("SName", SName);

        // Clearing first keeps the list at exactly two fragments if initView runs again.
        fragmentList.clear();
        investFinance3DetFM1 = new InvestFinance3DetFM1();
        investFinance3DetFM1.setArguments(bundle);
        fragmentList.add(investFinance3DetFM1);

        investFinance3DetFM2 = new InvestFinance3DetFM2();
        investFinance3DetFM2.setArguments(bundle);
        fragmentList.add(investFinance3DetFM2);

        tv_title = findViewById(R.id.tv_title);

        ll_top1 = findViewById(R.id.ll_top1);
        ll_top2 = findViewById(R.id.ll_top2);
        view_top1 = findViewById(R.id.view_top1);
        view_top2 = findViewById(R.id.view_top2);
        tv_top1 = findViewById(R.id.tv_top1);
        tv_top2 = findViewById(R.id.tv_top2);
        view_pager = findViewById(R.id.view_pager);
        // Swipes report the new page here and selectTab restyles the header; taps reach the same
        // method through onClick.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        view_pager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        selectTab(0);
        // A limit of 1 keeps the neighbouring page alive, which with two pages means both
        // fragments stay created.
        view_pager.setOffscreenPageLimit(1);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        ll_oc.setOnClickListener(this);
        ll_top1.setOnClickListener(this);
        ll_top2.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread; type 1 appends the message to the first tab label, type 2 to
     * the second, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getType()) {
            case 1:
                tv_top1.setText("投资动态 " + event.getMsg());
                break;
            case 2:
                tv_top2.setText("工商跟踪  " + event.getMsg());
                break;
        }
    }

    @Override
    public void getData() {
        tv_title.setText("投资机构详情");
        // The request starts before the logo and description are applied, so the loading dialog is
        // up while those are drawn.
        Id = getIntent().getStringExtra("Id");
        initDatas(Id);
        LogoUrl = getIntent().getStringExtra("LogoUrl");
        Desc = getIntent().getStringExtra("Desc");
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.iv_default_com).error(R.mipmap.iv_default_com);
        // Glide shows the default company image while loading and again if the load fails.
        Glide.with(this).load(LogoUrl).apply(options).into(iv_icon);
        if (!TextUtils.isEmpty(SName)) {
            tv_content1.setText(SName);
        }
        if (!TextUtils.isEmpty(Desc)) {
            tv_content3.setText(Desc);
            // The collapse is posted rather than done inline, so it runs on a later pass of the
            // main loop, after the text has been set.
            Message msg = Message.obtain();
            msg.what = 5;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Position 0 or 1 gives that tab's label the selected color and shows its underline while the
     * other tab is greyed; when called from onPageSelected the pager is already on that page.
     */
    private void selectTab(int position) {
        view_pager.setCurrentItem(position);
        switch (position) {
            case 0:
                tv_top1.setTextColor(Color.parseColor("#101534"));
                tv_top2.setTextColor(Color.parseColor("#9EA6B0"));
                view_top1.setVisibility(View.VISIBLE);
                view_top2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_top1.setTextColor(Color.parseColor("#9EA6B0"));
                tv_top2.setTextColor(Color.parseColor("#101534"));
                view_top1.setVisibility(View.INVISIBLE);
                view_top2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each empty or null field becomes "-", so the line always has three parts joined by three
     * spaces; only Region "East" gives "-   East   -".
     */
    private void parseResult(InvestFinance3DetBean.Result bean) {
        String StartDate = "-";
        String Region = "-";
        String Capital = "-";
        if (!TextUtils.isEmpty(bean.StartDate)) {
            StartDate = bean.StartDate;
        }
        if (!TextUtils.isEmpty(bean.Region)) {
            Region = bean.Region;
        }
        if (!TextUtils.isEmpty(bean.CapitalType)) {
            Capital = bean.CapitalType;
        }
        tv_content2.setText(StartDate + "   " + Region + "   " + Capital);
    }

    /**
     * Sends the stored userToken and userId (empty strings if never saved) with the id; the dialog
     * shown here is closed by onFailure or by handler case 1.
     */
    private void initDatas(String id) {
        LogUtils.loge("dzm1", "currentTime1==" + System.currentTimeMillis() / 1000);
        showLoadingDialog("加载中");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userToken", InfoConfig.getData(this, "userToken", ""));
        hashMap.put("userId", InfoConfig.getData(this, "userId", ""));
        hashMap.put("id", id);
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getInvestAgencyDetails", hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(InvestFinance3DetActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response served from cache is dropped, so no message is posted for it.
                if (null != response.cacheResponse()) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read here on the network thread, because string() blocks and the
                // body can be consumed only once.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_oc:
                // Toggles only between the two known limits: 100 collapses to 2 with the down
                // arrow, 2 expands to 100 with the up arrow; any other limit leaves the
                // description unchanged.
                if (tv_content3.getMaxLines() == 100) {
                    tv_content3.setMaxLines(2);
                    iv_oc.setImageResource(R.mipmap.iv_change_down);
                } else if (tv_content3.getMaxLines() == 2) {
                    tv_content3.setMaxLines(100);
                    iv_oc.setImageResource(R.mipmap.iv_change_up);
                }
                break;
            case R.id.ll_top1:
                selectTab(0);
                break;
            case R.id.ll_top2:
                selectTab(1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
