/*
 * Shows a risk summary header with four shortcut tiles and a pager holding one child fragment, and
 * picks which risk panel to show from the user's account state. Loading starts from
 * setUserVisibleHint or onResume, and the itLoading flag keeps the two from both starting it.
 * initVipInfo requests the account state; the handler stores isUpload, isBinding and vipType from
 * a successful reply and calls initDatas. The reply to initDatas sets the risk number, and two
 * seconds later message 7 picks the panel, while a failure of either request sends message 7 at
 * once. The shortcut clicks read the same stored fields to choose which screen to open.
 */
package com.galtalio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.galtalio.R;
import com.galtalio.adapter.MainViewPagerAdapter;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.bean.CsbVipBean;
import com.galtalio.bean.RiskMainBean;
import com.galtalio.csbaointerface.AppBarStateChangeListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.main.BossLookBillActivity;
import com.galtalio.ui.main.GeShuiJiSuanWebActivity;
import com.galtalio.ui.main.RiskMainActivity;
import com.galtalio.ui.main.RiskReportActivity;
import com.galtalio.ui.main.SKAdminActivity;
import com.galtalio.ui.mine.TaxRiskCheckActivity;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.OtfUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页-税咔住-风险
 */
public class MainFragment11 extends CsbaoBaseFragment {
    /**
     * ll_has_risk and ll_no_risk are both hidden at the start of each load, and only message 7
     * makes one of them visible.
     */
    private LinearLayout ll_has_risk, ll_no_risk, ll_content1, ll_content2, ll_content3, ll_content4;
    private AppBarLayout appbar;
    private ViewPager view_pager;
    private MainChildFragment1 fragment1;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private Handler mHandler;
    //页面控件是否已初始化
    private boolean isCreate = false;
    //是否正在加载数据
    private boolean itLoading = false;
    //VIP类型
    private int vipType = 0;
    //风险
    private int isUpload = 0;//0:未上传；1:已上传
    /**
     * isUpload, isBinding and vipType keep their last successful values between loads; they start
     * at 0, which shows the no-risk panel and sends panel clicks to the check screen.
     */
    private int isBinding = 0;//0:未绑定；1:绑定
    private TextView tv_risk_num;
    //指标
    private TextView tv_item1, tv_item2, tv_item3, tv_item4, tv_title1,tv_title2;
    /**
     * Account id sent with the indicator request, chosen in initDatas.
     */
    private String userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main11;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        // Marks the views as created so that setUserVisibleHint may start a load; before this it
        // only clears itLoading.
        isCreate = true;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message closes the loading dialog, including the delayed message 7.
                dismissLoadingDialog();
                switch (msg.what) {
                    case 2:
                        CsbVipBean obj = GsonUtils.jsonToBean((String) msg.obj, CsbVipBean.class);
                        if (obj != null) {
                            // A "0000" reply stores the three account fields and goes on to the
                            // indicator request; other codes end the load here without choosing a
                            // panel, so both panels stay hidden as initVipInfo left them.
                            if (TextUtils.equals(obj.getCode(), "0000")) {
                                isUpload = obj.getData().getIsUpload();
                                isBinding = obj.getData().getIsBinding();
                                vipType = obj.getData().getStatus();
                                initDatas(isUpload);
                            } else if (TextUtils.equals(obj.getCode(), "0005")) {
                                // "0005" clears the stored userId and userToken, so the next load
                                // sends the fallback values from initVipInfo.
                                InfoConfig.setData(context, "userId", "");
                                InfoConfig.setData(context, "userToken", "");
                            } else {
                                DialogUtil.getInstance().makeToast(getActivity(), obj.getMessage());
                            }
                        }
                        break;
                    case 3:
                        RiskMainBean obj2 = GsonUtils.jsonToBean((String) msg.obj, RiskMainBean.class);
                        if (obj2 != null) {
                            if (TextUtils.equals(obj2.getCode(), "0000")) {
                                parseResult(obj2.getData());
                            } else if (TextUtils.equals(obj2.getCode(), "0005")) {
                                InfoConfig.setData(context, "userId", "");
                                InfoConfig.setData(context, "userToken", "");
                            } else {
                                DialogUtil.getInstance().makeToast(getActivity(), obj2.getMessage());
                            }
                        }
                        break;
                    case 7:
                        // The has-risk panel needs uploaded data, a non-zero vipType and a stored
                        // token; for example, isUpload 1, vipType 2 and a saved token show it,
                        // while the same fields with an empty token show the no-risk panel.
                        if (isUpload > 0 && vipType > 0 && !TextUtils.isEmpty(InfoConfig.getData(getActivity(), "userToken", ""))) {
                            ll_no_risk.setVisibility(View.GONE);
                            ll_has_risk.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_risk.setVisibility(View.VISIBLE);
                            ll_has_risk.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };
        //风险
        ll_has_risk = view.findViewById(R.id.ll_has_risk);
        ll_no_risk = view.findViewById(R.id.ll_no_risk);
        tv_risk_num = view.findViewById(R.id.tv_risk_num);
        OtfUtils.setMedium(tv_risk_num);
        tv_item1 = view.findViewById(R.id.tv_item1);
        tv_item2 = view.findViewById(R.id.tv_item2);
        tv_item3 = view.findViewById(R.id.tv_item3);
        tv_item4 = view.findViewById(R.id.tv_item4);
        OtfUtils.setMedium(tv_item1);
        OtfUtils.setMedium(tv_item2);
        OtfUtils.setMedium(tv_item3);
        OtfUtils.setMedium(tv_item4);
        ll_content1 = view.findViewById(R.id.ll_content1);
        ll_content2 = view.findViewById(R.id.ll_content2);
        ll_content3 = view.findViewById(R.id.ll_content3);
        ll_content4 = view.findViewById(R.id.ll_content4);
        appbar = view.findViewById(R.id.appbar);
        // Only logs the app bar state; nothing else reacts to it.
        appbar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                    Log.i("csbao12", "展开状态");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    Log.i("csbao12", "折叠状态");
                } else {
                    //中间状态
                    Log.i("csbao12", "中间状态");
                }
            }
        });
        //频道展示
        fragmentList.clear();
        // The pager holds just this one child; the list is cleared first so a second initView does
        // not add it twice.
        fragment1 = new MainChildFragment1();
        fragmentList.add(fragment1);
        view_pager = view.findViewById(R.id.view_pager);
        MainViewPagerAdapter adapter = new MainViewPagerAdapter(getChildFragmentManager(), fragmentList);
        view_pager.setAdapter(adapter);
        //设置预加载页数
        view_pager.setOffscreenPageLimit(0);
    }

    /**
     * 设置监听
     */
    @Override
    public void setListener() {
        ll_content1.setOnClickListener(this);
        ll_content2.setOnClickListener(this);
        ll_content3.setOnClickListener(this);
        ll_content4.setOnClickListener(this);
        ll_has_risk.setOnClickListener(this);
        ll_no_risk.setOnClickListener(this);
    }

    //查看是否有VIP
    private void initVipInfo() {
        // Both panels stay hidden until message 7 picks one, so the panel from the previous load
        // is not shown meanwhile.
        ll_has_risk.setVisibility(View.GONE);
        ll_no_risk.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        // The stored userId and userToken are sent when present; an empty stored value is replaced
        // by a fixed fallback.
        if (TextUtils.isEmpty(InfoConfig.getData(getActivity(), "userId", ""))) {
            params.put("userId", "1000012871");
        } else {
            params.put("userId", InfoConfig.getData(getActivity(), "userId", ""));
        }
        if (TextUtils.isEmpty(InfoConfig.getData(getActivity(), "userToken", ""))) {
            params.put("userToken", "YOUR_USER_TOKEN");
        } else {
            params.put("userToken", InfoConfig.getData(getActivity(), "userToken", ""));
        }

        // The reply arrives off the main thread and is passed to the handler as a String in
        // message 2.
        CsbaoHttpClient.getAsyncHttp("taxation/checkIfHaveCsbVip", params, new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses send no message, so the handler never sees them.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 2;
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }

            // A failure queues code 7, which dismisses the dialog and picks a panel.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("csbao12", "checkIfHaveCsbVip failed", e);
                mHandler.sendEmptyMessage(7);
            }
        });
    }

    //初始化数据
    private void initDatas(int isUpload) {
        HashMap<String, String> params = new HashMap<>();
        // Without uploaded data, or with vipType 0, the indicators are requested for a fixed
        // account id; otherwise the stored id is used, or the fixed fallback when none is stored.
        if (isUpload == 0 || vipType == 0) {
            userId = "1000000018";
        } else {
            if (TextUtils.isEmpty(InfoConfig.getData(getActivity(), "userId", ""))) {
                userId = "1000012871";
            } else {
                userId = InfoConfig.getData(getActivity(), "userId", "");
            }
        }
        params.put("userId", userId);
        if (TextUtils.isEmpty(InfoConfig.getData(getActivity(), "userToken", ""))) {
            params.put("userToken", "YOUR_USER_TOKEN");
        } else {
            params.put("userToken", InfoConfig.getData(getActivity(), "userToken", ""));
        }
        // A reply goes to the handler as message 3 and a failure as message 7, which then picks a
        // panel from the fields already stored.
        CsbaoHttpClient.getAsyncHttp("taxation/getIndicators", params, new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 3;
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(7);
            }
        });
    }

    //风险指数
    private void parseResult(RiskMainBean.DataBean dataBean) {
        // Shows the risk number, then sends message 7 after 2000 ms, so the panel is picked two
        // seconds after the number is set; only the what value of the obtained Message is used.
        tv_risk_num.setText(String.valueOf(dataBean.getRiskNum()));
        Message message = Message.obtain();
        message.what = 7;
        mHandler.sendEmptyMessageDelayed(message.what, 2 * 1000);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_content1:
                // Each of the first three tiles opens its screen only when toLogin() returns
                // false.
                if (!toLogin()) {
                    Intent intent = new Intent(context, SKAdminActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.ll_content2:
                if (!toLogin()) {
                    Intent intent = new Intent(context, RiskReportActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.ll_content3:
                if (!toLogin()) {
                    Intent intent = new Intent(context, BossLookBillActivity.class);
                    context.startActivity(intent);
                }
                break;
            // Unlike the other tiles, this one opens without the toLogin() check.
            case R.id.ll_content4://个税计算
                Intent intent = new Intent(context, GeShuiJiSuanWebActivity.class);
                context.startActivity(intent);
                break;
            case R.id.ll_has_risk:
            case R.id.ll_no_risk:
                if (!toLogin()) {
                    // Opening the risk screen is stricter than showing the has-risk panel: it
                    // needs isBinding 1 and vipType exactly 1, so with vipType 2 the has-risk
                    // panel is visible but a click opens the check screen.
                    if (isUpload > 0 && isBinding == 1 && vipType == 1) {
                        Intent riskIntent = new Intent(context, RiskMainActivity.class);
                        context.startActivity(riskIntent);
                    } else {
                        //点击认证
                        startActivity(new Intent(context, TaxRiskCheckActivity.class));
                    }
                }
                break;
            default:
                break;
        }
    }

    //刷新数据
    @Override
    public void getData() {

    }

    //根据Fragment显示到页面或隐藏刷新数据
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Starts a load only once the views exist; itLoading then stops the following onResume
        // from starting a second one.
        if (isVisibleToUser && isCreate) {
            itLoading = true;
            showLoadingDialog("加载中");
            initVipInfo();
        } else {
            // Hiding the fragment clears the flag, so the next onResume loads again.
            itLoading = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads on resume unless a visibility change has already started a load.
        if (!itLoading) {
            showLoadingDialog("加载中");
            initVipInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared on stop so that returning to the fragment reloads in onResume.
        itLoading = false;
    }

}
