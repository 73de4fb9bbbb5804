/*
 * Shows the user's activation codes on two pages, unused and used, switched either by swiping the
 * ViewPager or by tapping the two header labels. selectTab keeps the pager position, the header
 * colors and the underline views in step. currentIndex remembers the tab chosen by a tap. The
 * header counts come from two sources: the taxation/myCodeSize request, whose body mHandler parses
 * on the main looper, and the fragments themselves through the FragmentListener callback
 * onFragment.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galtalio.R;
import com.galtalio.adapter.MainViewPagerAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.MyActivationCodeBean;
import com.galtalio.csbaointerface.FragmentListener;
import com.galtalio.fragment.UnuseActiCodeFragment;
import com.galtalio.fragment.UseActiCodeFragment;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyActivationCodeActivity extends CsbaoBaseActivity implements FragmentListener {

    private RelativeLayout rl_back;
    private TextView tv_title, tv_detail;
    private TabLayout tablayout;
    private ViewPager view_pager;
    private MainViewPagerAdapter mAdapter;
    /**
     * The order fixes the page index: 0 is the unused list and 1 the used list, matching tv_top1,
     * tv_top2 and the cases in selectTab and onFragment.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private UnuseActiCodeFragment unuseActiCodeFragment;
    private UseActiCodeFragment useActiCodeFragment;
    private TextView tv_top1, tv_top2;
    private View view_top1, view_top2;
    /**
     * The tab chosen by a header tap; swiping calls selectTab with the page position but leaves
     * this field unchanged.
     */
    private int currentIndex = 0;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myactivationcode);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }


    @Override
    public void initView() {
        // Handles only what 1, the myCodeSize response, on the main looper.
        mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        MyActivationCodeBean myActivationCodeBean = GsonUtils.jsonToBean((String) msg.obj, MyActivationCodeBean.class);
                        if (myActivationCodeBean != null) {
                            String code = myActivationCodeBean.getCode();
                            // Counts are written only on "0000" and only when the server sent a
                            // non-empty value, so a missing count keeps the text set earlier, for
                            // example by onFragment.
                            if (TextUtils.equals(code, "0000")) {
                                if (!TextUtils.isEmpty(myActivationCodeBean.getAvailableSize())) {
                                    tv_top1.setText("未使用 " + myActivationCodeBean.getAvailableSize());
                                }
                                if (!TextUtils.isEmpty(myActivationCodeBean.getUnAvailableSize())) {
                                    tv_top2.setText("已使用 " + myActivationCodeBean.getUnAvailableSize());
                                }
                            }

                        }
                        break;
                }
            }
        };
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        tv_detail = findViewById(R.id.tv_detail);
        tablayout = findViewById(R.id.tablayout);
        view_pager = findViewById(R.id.view_pager);
        tv_top1 = findViewById(R.id.tv_top1);
        tv_top2 = findViewById(R.id.tv_top2);
        view_top1 = findViewById(R.id.view_top1);
        view_top2 = findViewById(R.id.view_top2);

        unuseActiCodeFragment = new UnuseActiCodeFragment();
        useActiCodeFragment = new UseActiCodeFragment();
        fragmentList.add(unuseActiCodeFragment);
        fragmentList.add(useActiCodeFragment);
        mAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        // A swipe ends in selectTab, so the headers follow the pager.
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
        // Styles tab 0 as selected at start, after the pager already has an adapter holding both
        // fragments.
        selectTab(currentIndex);
        view_pager.setAdapter(mAdapter);
        view_pager.setOffscreenPageLimit(0);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_top1.setOnClickListener(this);
        tv_top2.setOnClickListener(this);
        tv_detail.setOnClickListener(this);

    }

    @Override
    public void getData() {
        tv_title.setText("我的激活码");
        tv_detail.setText("使用规则");
        // The counts request starts here, after the titles are set.
        iniMyCodeSize();
    }


    /**
     * Moves the pager and styles the headers: the selected label gets #101533, the other gets
     * #9FA6AF, and only the selected label's underline view is visible. Any index other than 0 or
     * 1 moves the pager but leaves the headers unchanged.
     */
    private void selectTab(int currentIndex) {
        view_pager.setCurrentItem(currentIndex);
        switch (currentIndex) {
            case 0:
                tv_top1.setTextColor(Color.parseColor("#101533"));
                tv_top2.setTextColor(Color.parseColor("#9FA6AF"));
                view_top1.setVisibility(View.VISIBLE);
                view_top2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_top1.setTextColor(Color.parseColor("#9FA6AF"));
                tv_top2.setTextColor(Color.parseColor("#101533"));
                view_top1.setVisibility(View.INVISIBLE);
                view_top2.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onFragment(Object data, int currentIndex) {
        switch (currentIndex) {
            case 0:
                if (TextUtils.isEmpty(String.valueOf(data))) {
                    tv_top1.setText("未使用");
                } else {
                    tv_top1.setText("未使用 " + data);
                }
                break;
            case 1:
                if (TextUtils.isEmpty(String.valueOf(data))) {
                    tv_top2.setText("已使用");
                } else {
                    tv_top2.setText("已使用 " + data);
                }
                break;

        }


    }

    /**
     * 【我的激活码】:
     */
    private void iniMyCodeSize() {
        // Sends only userId and userToken from InfoConfig, each empty when absent.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/myCodeSize", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request only closes the loading dialog; the labels keep whatever text
                // they already have.
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses are skipped, so only a network response updates the counts.
                if (response.cacheResponse() != null) {

                } else {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    String result = response.body().string();
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.tv_top1:
                // A tap updates currentIndex before selecting, so the field always reflects the
                // last tapped header.
                currentIndex = 0;
                selectTab(currentIndex);
                break;
            case R.id.tv_top2:
                currentIndex = 1;
                selectTab(currentIndex);
                break;
            case R.id.tv_detail:
                // tv_detail, labelled in getData, opens UseRuleActivity.
                startActivity(new Intent(this, UseRuleActivity.class));
                break;

        }

    }

}
