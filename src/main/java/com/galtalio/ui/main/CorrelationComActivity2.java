/*
 * Shows one person's related companies as three swipeable tab fragments, like
 * CorrelationComActivity, and adds a header with the person's name and a total company count
 * loaded from the server. initView creates the main-thread Handler, the views and the pager.
 * getData then sets the title and calls initDatas, which sends the request. Its callback turns a
 * live response body into a message for the Handler, which parses it and writes the count. Because
 * the Handler and views are assigned in initView, the request must only start after initView has
 * run.
 */
package com.galtalio.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galtalio.R;
import com.galtalio.adapter.MainViewPagerAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.CorrelationComBean;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.fragment.CorrelationComFragment1;
import com.galtalio.fragment.CorrelationComFragment2;
import com.galtalio.fragment.CorrelationComFragment3;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.MessageEvent;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.OtfUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CorrelationComActivity2 extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;

    private LinearLayout ll_top1;
    private LinearLayout ll_top2;
    private LinearLayout ll_top3;

    private View view_top1;
    private View view_top2;
    private View view_top3;

    private TextView tv_top1;
    private TextView tv_top2;
    private TextView tv_top3;

    private CustomViewPager view_pager;
    /**
     * Index in this list equals the tab position used by selectTab and the pager.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private String personName;
    private String searchKey;

    private CorrelationComFragment1 correlationComFragment1;
    private CorrelationComFragment2 correlationComFragment2;
    private CorrelationComFragment3 correlationComFragment3;

    private TextView tv_OperName;
    private TextView tv_coms;

    /**
     * Bound to the main looper, so messages sent from the HTTP callback's thread are handled on
     * the main thread, where views may be touched.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correlationcom2);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // EventBus refuses to register a class without a @Subscribe method; onReceiveMsg fills
        // that need, and onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // Only what == 1 is acted on; that message carries the raw response body as a String in
        // obj.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // The body is parsed in two stages: the outer envelope first, then the string
                    // in data.result is parsed again as its own JSON document.
                    IncludeJsonBean includeJsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                    if (includeJsonBean != null) {
                        // The loading dialog is dismissed once the envelope parses, whatever its
                        // code, so a failing code still closes it.
                        dismissLoadingDialog();
                        if (TextUtils.equals(includeJsonBean.getCode(), "0000")) {
                            CorrelationComBean correlationComBean = GsonUtils.jsonToBean(includeJsonBean.data.result, CorrelationComBean.class);
                            // The inner result must parse and its Status must equal the fixed
                            // string; otherwise the count label keeps its layout text.
                            if (correlationComBean != null && TextUtils.equals(correlationComBean.Status, "200")) {
                                dismissLoadingDialog();
                                // The count is built from Paging.TotalRecords; for example, 12
                                // records give "TA有12家企业".
                                tv_coms.setText("TA有" + correlationComBean.Paging.TotalRecords + "家企业");
                            }
                        }
                    }
                }
            }
        };
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        ll_top1 = findViewById(R.id.ll_top1);
        ll_top2 = findViewById(R.id.ll_top2);
        ll_top3 = findViewById(R.id.ll_top3);
        view_top1 = findViewById(R.id.view_top1);
        view_top2 = findViewById(R.id.view_top2);
        view_top3 = findViewById(R.id.view_top3);
        tv_top1 = findViewById(R.id.tv_top1);
        tv_top2 = findViewById(R.id.tv_top2);
        tv_top3 = findViewById(R.id.tv_top3);

        tv_OperName = findViewById(R.id.tv_OperName);
        tv_coms = findViewById(R.id.tv_coms);
        OtfUtils.setMedium(tv_OperName);
        OtfUtils.setMedium(tv_coms);
        OtfUtils.setMedium(tv_top1);
        OtfUtils.setMedium(tv_top2);
        OtfUtils.setMedium(tv_top3);

        personName = getIntent().getStringExtra("personName");
        searchKey = getIntent().getStringExtra("searchKey");
        Bundle bundle = new Bundle();
        bundle.putString("personName", personName);
        bundle.putString("searchKey", searchKey);

        // Empty or null names leave the name label as laid out rather than blanking it.
        if (!TextUtils.isEmpty(personName)) {
            tv_OperName.setText(personName);
        }

        // Clearing keeps a repeated initView call from stacking duplicate fragments in the list.
        fragmentList.clear();

        correlationComFragment1 = new CorrelationComFragment1();
        // The three fragments share this one Bundle object.
        correlationComFragment1.setArguments(bundle);
        fragmentList.add(correlationComFragment1);

        correlationComFragment2 = new CorrelationComFragment2();
        correlationComFragment2.setArguments(bundle);
        fragmentList.add(correlationComFragment2);

        correlationComFragment3 = new CorrelationComFragment3();
        correlationComFragment3.setArguments(bundle);
        fragmentList.add(correlationComFragment3);

        view_pager = findViewById(R.id.view_pager);
        // Swipes go through onPageSelected into selectTab, so header styling follows the visible
        // page.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        view_pager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Styles the first header as selected at start.
        selectTab(0);
        // A limit of two with three pages keeps every fragment alive whichever page is shown.
        view_pager.setOffscreenPageLimit(2);
    }

    /**
     * Moves the pager, then makes the chosen label 15 sp and shows its indicator, while the other
     * labels drop to 13 sp with hidden indicators. The selected colour for the first tab is a
     * different value from the one used for the second and third.
     */
    private void selectTab(int position) {
        view_pager.setCurrentItem(position);
        // Positions other than 0 to 2 move the pager but leave header styling unchanged.
        switch (position) {
            case 0:
                tv_top1.setTextColor(Color.parseColor("#4275FC"));
                tv_top2.setTextColor(Color.parseColor("#101534"));
                tv_top3.setTextColor(Color.parseColor("#101534"));

                tv_top1.setTextSize(15);
                tv_top2.setTextSize(13);
                tv_top3.setTextSize(13);

                view_top1.setVisibility(View.VISIBLE);
                view_top2.setVisibility(View.INVISIBLE);
                view_top3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_top1.setTextColor(Color.parseColor("#101534"));
                tv_top2.setTextColor(Color.parseColor("#578aff"));
                tv_top3.setTextColor(Color.parseColor("#101534"));

                tv_top1.setTextSize(13);
                tv_top2.setTextSize(15);
                tv_top3.setTextSize(13);

                view_top1.setVisibility(View.INVISIBLE);
                view_top2.setVisibility(View.VISIBLE);
                view_top3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_top1.setTextColor(Color.parseColor("#101534"));
                tv_top2.setTextColor(Color.parseColor("#101534"));
                tv_top3.setTextColor(Color.parseColor("#578aff"));

                tv_top1.setTextSize(13);
                tv_top2.setTextSize(13);
                tv_top3.setTextSize(15);

                view_top1.setVisibility(View.INVISIBLE);
                view_top2.setVisibility(View.INVISIBLE);
                view_top3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        ll_top1.setOnClickListener(this);
        ll_top2.setOnClickListener(this);
        ll_top3.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("关联企业");
        // Uses the fields initView read from the Intent, so initView must have run first or both
        // arguments are null.
        initDatas(personName, searchKey);
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click before this screen's own ids are matched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_top1:
                selectTab(0);
                break;
            case R.id.ll_top2:
                selectTab(1);
                break;
            case R.id.ll_top3:
                selectTab(2);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // Only type 1 is matched, and it does nothing, so events reach this screen without
        // changing it.
        switch (event.getType()) {
            case 1:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends personName and searchKey together with the stored userId and userToken, each
     * defaulting to "" if not stored, and hands the result to mHandler instead of touching views
     * from the callback.
     */
    private void initDatas(String personName, String searchKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        map.put("personName", personName);
        map.put("searchKey", searchKey);
        CsbaoHttpClient.getAsyncHttp("taxation/selectBossInfo", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are sent with a what value the Handler does not act on, so nothing on
                // screen changes.
                Message message = Message.obtain();
                message.what = 123;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response responses) throws IOException {
                // A response that used the OkHttp cache is dropped, so no message is sent and the
                // count is not updated from it.
                if (responses.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 1;
                // string() reads the whole body once and may throw IOException, which then escapes
                // this method before any message is sent.
                message.obj = responses.body().string();
                mHandler.sendMessage(message);
            }
        });
    }
}
