/*
 * Shows an agent summary screen: a header with avatar, name and phone, four counts with progress
 * bars, and a four-page ViewPager of MyAgentFragment pages under a row of tab labels. initView
 * builds the views, a main-looper Handler and the pager. getData sets the title and starts one
 * async request to taxation/myDistributionInfo. The reply body reaches the Handler as a what == 1
 * message and is parsed there into parseResult. getData relies on initView having run first, since
 * it uses tv_title and the Handler. Tapping a tab label switches the pager through selectTab;
 * tapping a summary block opens MyAgentTypeActivity with an "agent" extra for that block.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galtalio.R;
import com.galtalio.adapter.MainViewPagerAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.MyAgentBean;
import com.galtalio.csbaointerface.AppBarStateChangeListener;
import com.galtalio.csbaointerface.FragmentListener;
import com.galtalio.fragment.MyAgentFragment;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class MyAgentActivity extends CsbaoBaseActivity implements FragmentListener {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private RoundedImageView iv_icon;
    private TextView tv_content1;
    private TextView tv_content2;
    private LinearLayout ll_subphone;
    /**
     * Bars under the four counts; parseResult sets their progress from the fetched totals.
     */
    private ProgressBar pro_agent1,pro_agent2,pro_agent3,pro_agent4;
    private LinearLayout ll_tab1;
    private LinearLayout ll_tab2;
    private LinearLayout ll_tab3;
    private LinearLayout ll_tab4;
    private TextView tv_datas1, tv_datas2, tv_datas3, tv_datas4;
    /**
     * Holds the four pager pages in order, index 0 to 3, which selectTab and the tab clicks
     * address by position.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ViewPager view_pager;
    /**
     * Start page for the pager; it is read only at the end of initView and never changed, so the
     * pager starts on the first tab.
     */
    private int currentIndex = 0;
    /**
     * Reused as a temporary while the pages are built; after initView it refers to the last page
     * added, the one with agent "3".
     */
    private MyAgentFragment myAgentFragment;
    /**
     * Main-looper handler that receives the network reply, so views are changed on the UI thread
     * and not in the HTTP callback.
     */
    private Handler mHandler;
    private LinearLayout ll_top;
    private LinearLayout ll_search;
    private AppBarLayout appbar;
    private TextView tv_top1, tv_top2, tv_top3, tv_top4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_myagent);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1){
                    // When jsonToBean gives null, handling ends here without any toast or view
                    // change.
                    MyAgentBean bean = GsonUtils.jsonToBean((String) msg.obj, MyAgentBean.class);
                    if (bean != null){
                        if (TextUtils.equals(bean.getCode(), "0000")){//成功
                            MyAgentBean.MyAgent data = bean.getData();
                            parseResult(data);
                        }else {
                            // Any other code shows the server's message as a toast; the header and
                            // counts keep their layout defaults.
                            DialogUtil.getInstance().makeToast(MyAgentActivity.this, bean.getMessage());
                        }
                    }
                }
            }
        };
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        tv_datas1 = findViewById(R.id.tv_datas1);
        tv_datas2 = findViewById(R.id.tv_datas2);
        tv_datas3 = findViewById(R.id.tv_datas3);
        tv_datas4 = findViewById(R.id.tv_datas4);

        ll_top = findViewById(R.id.ll_top);
        ll_search = findViewById(R.id.ll_search);
        appbar = findViewById(R.id.appbar);
        // Only logs whether the app bar is expanded, collapsed or in between; no view changes with
        // its state.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    LogUtils.loge("csbao12","展开状态");
                }else if (state == State.COLLAPSED){
                    //折叠状态
                    LogUtils.loge("csbao12","折叠状态");
                }else {
                    //中间状态
                    LogUtils.loge("csbao12","中间状态");
                }
            }
        });
        iv_icon = findViewById(R.id.iv_icon);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        ll_subphone = findViewById(R.id.ll_subphone);

        pro_agent1 = findViewById(R.id.pro_agent1);
        pro_agent2 = findViewById(R.id.pro_agent2);
        pro_agent3 = findViewById(R.id.pro_agent3);
        pro_agent4 = findViewById(R.id.pro_agent4);

        ll_tab1 = findViewById(R.id.ll_tab1);
        ll_tab2 = findViewById(R.id.ll_tab2);
        ll_tab3 = findViewById(R.id.ll_tab3);
        ll_tab4 = findViewById(R.id.ll_tab4);

        // Stroking each glyph outline with width 2 on top of the fill thickens the four count
        // figures without changing their typeface.
        TextPaint paint1 = tv_datas1.getPaint();
        TextPaint paint2 = tv_datas2.getPaint();
        TextPaint paint3 = tv_datas3.getPaint();
        TextPaint paint4 = tv_datas4.getPaint();
        //加粗
        paint1.setStyle(Paint.Style.FILL_AND_STROKE);
        paint1.setStrokeWidth(2);
        paint2.setStyle(Paint.Style.FILL_AND_STROKE);
        paint2.setStrokeWidth(2);
        paint3.setStyle(Paint.Style.FILL_AND_STROKE);
        paint3.setStrokeWidth(2);
        paint4.setStyle(Paint.Style.FILL_AND_STROKE);
        paint4.setStrokeWidth(2);

        view_pager = findViewById(R.id.view_pager);
        fragmentList.clear();
        // Each page gets its own Bundle whose "agent" value, "0" to "3", matches its index in
        // fragmentList.
        myAgentFragment = new MyAgentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("agent", "0");
        myAgentFragment.setArguments(bundle);
        fragmentList.add(myAgentFragment);

        myAgentFragment = new MyAgentFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("agent", "1");
        myAgentFragment.setArguments(bundle1);
        fragmentList.add(myAgentFragment);

        myAgentFragment = new MyAgentFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("agent", "2");
        myAgentFragment.setArguments(bundle2);
        fragmentList.add(myAgentFragment);

        myAgentFragment = new MyAgentFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putString("agent", "3");
        myAgentFragment.setArguments(bundle3);
        fragmentList.add(myAgentFragment);

        tv_top1 = findViewById(R.id.tv_top1);
        tv_top2 = findViewById(R.id.tv_top2);
        tv_top3 = findViewById(R.id.tv_top3);
        tv_top4 = findViewById(R.id.tv_top4);
        tv_top1.setOnClickListener(this);
        tv_top2.setOnClickListener(this);
        tv_top3.setOnClickListener(this);
        tv_top4.setOnClickListener(this);
        view_pager =findViewById(R.id.view_pager);

        // Swiping to a page calls selectTab, so the enlarged label follows the page the user lands
        // on.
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
        // The adapter is set after the page listener and before selectTab(currentIndex), so that
        // first call moves a pager that already has its four pages.
        view_pager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        selectTab(currentIndex);
        view_pager.setOffscreenPageLimit(0);
    }

    /**
     * Fills the header and the four counts from one MyAgent result; it runs only for a successful
     * reply, on the main thread.
     */
    private void parseResult(MyAgentBean.MyAgent myAgent) {
        RequestOptions options = new RequestOptions();
        // The default icon stands in both while the avatar loads and when its load fails.
        options.placeholder(R.mipmap.iv_default_icon).error(R.mipmap.iv_default_icon);
        //保护机制，防止 java.lang.IllegalArgumentException: You cannot start a load for a destroyed activity
        try {
            // Swallowing the exception lets the text and counts below still be set when the avatar
            // cannot be loaded.
            Glide.with(this).load(myAgent.getAvatar()).apply(options).into(iv_icon);
        } catch (IllegalArgumentException e) {
        }
        // Name and phone change only when non-empty; an empty phone also leaves the phone row in
        // its layout visibility.
        if (!TextUtils.isEmpty(myAgent.getTaxpayerName())){
            tv_content1.setText(myAgent.getTaxpayerName());
        }
        if (!TextUtils.isEmpty(myAgent.getSupPhone())){
            tv_content2.setText(myAgent.getSupPhone());
            ll_subphone.setVisibility(View.VISIBLE);
        }
        // Each count is shown followed by " 人"; the four lines use the same fields the bars below
        // are computed from.
        tv_datas1.setText(myAgent.getTotalSize() + " 人");
        tv_datas2.setText(myAgent.getActiveSize() + " 人");
        tv_datas3.setText(myAgent.getTodayCount() + " 人");
        tv_datas4.setText(myAgent.getMothCount() + " 人");

        // With a total of zero the first bar is set to 0; otherwise it gets 100 times the total,
        // read through Integer.valueOf, so that branch needs the total as an integer string.
        if (Double.valueOf(myAgent.getTotalSize()) == 0){
            pro_agent1.setProgress(0);
        }else {
            pro_agent1.setProgress(100*Integer.valueOf(myAgent.getTotalSize()));
        }

        // The other three bars show each count as a share of the total in whole percent: 12 active
        // out of 40 gives 0.3, times 100 gives progress 30; the int cast drops fractions, so 1 out
        // of 3 gives 33.
        double dou1 = Double.valueOf(myAgent.getActiveSize()) / Double.valueOf(myAgent.getTotalSize());
        pro_agent2.setProgress((int) (dou1*100));

        double dou3 = Double.valueOf(myAgent.getTodayCount()) / Double.valueOf(myAgent.getTotalSize());
        pro_agent3.setProgress((int) (dou3*100));

        double dou4 = Double.valueOf(myAgent.getMothCount()) / Double.valueOf(myAgent.getTotalSize());
        pro_agent4.setProgress((int) (dou4*100));
    }

    /**
     * Moves the pager to position and sets that page's label to 16 while the other three go to 13.
     * A position outside 0 to 3 still reaches setCurrentItem but leaves the label sizes as they
     * were.
     */
    private void selectTab(int position) {
        view_pager.setCurrentItem(position);
        switch (position) {
            case 0:
                tv_top1.setTextSize(16);
                tv_top2.setTextSize(13);
                tv_top3.setTextSize(13);
                tv_top4.setTextSize(13);
                break;
            case 1:
                tv_top1.setTextSize(13);
                tv_top2.setTextSize(16);
                tv_top3.setTextSize(13);
                tv_top4.setTextSize(13);
                break;
            case 2:
                tv_top1.setTextSize(13);
                tv_top2.setTextSize(13);
                tv_top3.setTextSize(16);
                tv_top4.setTextSize(13);
                break;
            case 3:
                tv_top1.setTextSize(13);
                tv_top2.setTextSize(13);
                tv_top3.setTextSize(13);
                tv_top4.setTextSize(16);
                break;
            default:
                break;
        }
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_top1.setOnClickListener(this);
        tv_top2.setOnClickListener(this);
        tv_top3.setOnClickListener(this);
        tv_top4.setOnClickListener(this);

        ll_tab1.setOnClickListener(this);
        ll_tab2.setOnClickListener(this);
        ll_tab3.setOnClickListener(this);
        ll_tab4.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("我的代理商");

        initAgentInfo();
    }

    //代理商信息初始化
    private void initAgentInfo() {
        // Sends the userId and userToken stored through InfoConfig as the only request parameters.
        HashMap<String,String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(this, "userId",""));
        params.put("userToken", InfoConfig.getData(this, "userToken",""));
        CsbaoHttpClient.getAsyncHttp("taxation/myDistributionInfo", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply served from the HTTP cache is dropped, so only a network reply updates
                // the screen.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // The whole body is read into a string in the callback; only that text is handed
                // to the handler as msg.obj.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onFragment(Object data, int position) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_top1){//tab1
            selectTab(0);
        } else if (id == R.id.tv_top2){//tab2
            selectTab(1);
        } else if (id == R.id.tv_top3){//tab3
            selectTab(2);
        } else if (id == R.id.tv_top4){//tab4
            selectTab(3);
        } else if (id == R.id.ll_tab1){//进入tab1页面
            // The extras "0", "1", "5" and "4" match the cases MyAgentTypeActivity.getData
            // switches on to pick its title, and are sent on as its level parameter; they do not
            // follow the block order 0 to 3.
            Intent intent1 = new Intent(this, MyAgentTypeActivity.class);
            intent1.putExtra("agent", "0");
            startActivity(intent1);
        } else if (id == R.id.ll_tab2) {//进入tab2页面
            Intent intent2 = new Intent(this, MyAgentTypeActivity.class);
            intent2.putExtra("agent", "1");
            startActivity(intent2);
        } else if (id == R.id.ll_tab3) {//进入tab3页面
            Intent intent3 = new Intent(this, MyAgentTypeActivity.class);
            intent3.putExtra("agent", "5");
            startActivity(intent3);
        } else if (id == R.id.ll_tab4) {//进入tab4页面
            Intent intent4 = new Intent(this, MyAgentTypeActivity.class);
            intent4.putExtra("agent", "4");
            startActivity(intent4);
        }
    }
}
