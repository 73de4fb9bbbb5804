/*
 * A risk report screen that loads its data through three chained network requests and shows the
 * results in three expandable sections. Each time the screen resumes, initVipInfo asks for account
 * status. Its reply, handled as message 3, stores isUpload and isBinding and then calls initTime.
 * The time reply, message 1, sets the report-period label and calls initDatas. The indicator
 * reply, message 2, fills the sections in parseResult. Every OkHttp callback only posts a Message
 * to mHandler, so all view updates run on the main thread in the order the chain imposes.
 */
package com.galtalio.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.adapter.RiskMainCWNofxAdapter;
import com.galtalio.adapter.RiskMainCWfxAdapter;
import com.galtalio.adapter.RiskMainSDSNofxAdapter;
import com.galtalio.adapter.RiskMainSDSfxAdapter;
import com.galtalio.adapter.RiskMainZZNofxAdapter;
import com.galtalio.adapter.RiskMainZZfxAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BossLookBillTimeBean;
import com.galtalio.bean.CsbVipBean;
import com.galtalio.bean.RiskMainBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.mine.BindEnterPriseActivity;
import com.galtalio.ui.mine.TaxRiskCheckActivity;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The zz, sd and cw field groups drive three parallel sections, each with a header row, a
 * checkbox, a RecyclerView and a placeholder text. Their click handling in onClick follows the
 * same pattern for all three.
 */
public class RiskMainActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_rtop;
    private ImageView iv_risk_oval_bg;
    private ScrollView sc_view;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_fx_num;
    private LinearLayout lin_zengzhi;
    private TextView tv_zengzhi;
    private CheckBox cb_zengzhi_xuanze;
    private MyRecyclerView recycler_view_zengzhi;
    private TextView tv_zengzhi2;
    private LinearLayout lin_suode;
    private TextView tv_suode;
    private CheckBox cb_suode_xuanze;
    private MyRecyclerView recycler_view_suode;
    private TextView tv_suode2;
    private LinearLayout lin_caiwu;
    private TextView tv_caiwu;
    private CheckBox cb_caiwu_xuanze;
    private MyRecyclerView recycler_view_caiwu;
    private TextView tv_caiwu2;

    /**
     * Created in initView on the main looper and fed only by the network callbacks below, using
     * message codes 1 (time), 2 (indicators), 3 (account status) and 123 (account request
     * failure).
     */
    private Handler mHandler;
    private String userId;
    /**
     * Set only while still empty, so the first time reply picks the first year key and later
     * reloads keep that choice.
     */
    private String year;
    /**
     * Display values for the report-period label: the first year with the year suffix and the last
     * quarter label of the first non-empty quarter list.
     */
    private String mYear;
    private String quarter;
    private String mQuarter;
    /**
     * Unused by the shown methods; quarterList, by contrast, is reassigned to each year's list
     * while the time reply is parsed.
     */
    private ArrayList<String> yearKeyList = new ArrayList<>();
    private ArrayList<String> quarterList = new ArrayList<>();
    /**
     * Expanded state of the first section: 0 collapsed, 1 expanded; sdType and cwType follow the
     * same rule.
     */
    private int zzType = 0;
    /**
     * Content state of the first section: 2 means it has risk items shown through the
     * RecyclerView, 0 means it has none with the placeholder hidden, 1 means it has none with the
     * placeholder shown. parseResult sets 0 or 2, and onClick moves between 0 and 1.
     */
    private int zzNoType = 2;
    private int sdType = 0;
    private int sdNoType = 2;
    private int cwType = 0;
    private int cwNoType = 2;
    /**
     * Copied from the account-status reply; 0 selects the demonstration report path in initTime
     * and initDatas.
     */
    private int isUpload = 0;
    /**
     * Copied from the account-status reply; 0 makes the top-right button open the enterprise
     * binding screen, otherwise the report check screen.
     */
    private int isBinding = 0;
    private LinearLayout ll_nodatas;
    private ImageView iv_content;
    private TextView tv_content;
    private LinearLayout ll_refresh;
    private RiskMainBean bean;

    /**
     * Initial backing lists passed to each adapter's constructor; the server lists are then
     * supplied through resetData.
     */
    private ArrayList<RiskMainBean.DataBean.ZzsNoFxBean> zzsNoFxBeans = new ArrayList<>();
    private ArrayList<RiskMainBean.DataBean.ZzsFxBean> zzsFxBeans = new ArrayList<>();
    private ArrayList<RiskMainBean.DataBean.SdsNoFxBean> sdsNoFxBeans = new ArrayList<>();
    private ArrayList<RiskMainBean.DataBean.SdsFxBean> sdsFxBeans = new ArrayList<>();
    private ArrayList<RiskMainBean.DataBean.CwNoFxBean> cwNoFxBeans = new ArrayList<>();
    private ArrayList<RiskMainBean.DataBean.CwFxBean> cwFxBeans = new ArrayList<>();
    private int vipType = 0;
    private RiskMainZZfxAdapter adapter1;
    private RiskMainZZNofxAdapter adapter2;
    private RiskMainSDSfxAdapter adapter3;
    private RiskMainSDSNofxAdapter adapter4;
    private RiskMainCWfxAdapter adapter5;
    private RiskMainCWNofxAdapter adapter6;
    private int timeType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riskmain);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // Network callbacks arrive on OkHttp's worker thread, so they hand their body string to
        // this main-looper handler instead of touching views directly.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    // The time reply is expected to map each year key to a list of quarter codes
                    // "1" to "4". The codes are replaced in place with Chinese quarter labels, and
                    // each year gets the 年 suffix.
                    case 1: {//请求时间
                        ArrayList<String> yearList = new ArrayList<>();
                        ArrayList<ArrayList<String>> quarterLis = new ArrayList<>();

                        BossLookBillTimeBean bean = GsonUtils.jsonToBean((String) msg.obj, BossLookBillTimeBean.class);
                        if (bean != null) {
                            if (TextUtils.equals(bean.getCode(), "0000")) {
                                dismissLoadingDialog();
                                // yearList follows the key order of bean.data, and year and mYear
                                // both depend on that order.
                                for (String s : bean.data.keySet()) {

                                    yearList.add(String.valueOf(s));
                                }
                                for (int i = 0; i < yearList.size(); i++) {
                                    if (TextUtils.isEmpty(year)) {
                                        year = yearList.get(0);
                                    }
                                    String yearLi = yearList.get(i);
                                    // Years whose quarter list is null or empty are skipped for
                                    // quarterLis, so quarterLis.get(0) is the first year that has
                                    // quarters.
                                    quarterList = (ArrayList<String>) bean.data.get(yearLi);
                                    if (quarterList != null && quarterList.size() > 0) {
                                        for (int j = 0; j < quarterList.size(); j++) {
                                            if (TextUtils.isEmpty(quarter)) {
                                                quarter = quarterList.get(0);
                                            }
                                            String quart = quarterList.get(j);
                                            // Codes outside "1" to "4" fall through the switch and
                                            // stay unchanged in the list.
                                            switch (quart) {
                                                case "1":
                                                    quarterList.set(j, "第一季度");
                                                    break;
                                                case "2":
                                                    quarterList.set(j, "第二季度");
                                                    break;
                                                case "3":
                                                    quarterList.set(j, "第三季度");
                                                    break;
                                                case "4":
                                                    quarterList.set(j, "第四季度");
                                                    break;
                                            }
                                        }
                                        quarterLis.add(quarterList);
                                    }
                                    // The suffix is applied after the quarter lookup, because
                                    // bean.data is keyed by the bare year string.
                                    String yearKey = yearList.get(i) + "年";
                                    yearList.set(i, yearKey);
                                }
                                if (!quarterLis.isEmpty()) {
                                    mYear = yearList.get(0);
                                    // Picks the last entry of the first quarter list. For example,
                                    // codes ["1","3"] become two labels, and the label for "3" is
                                    // shown.
                                    mQuarter = quarterLis.get(0).get(quarterLis.get(0).size() - 1);
                                    tv_time.setText("检测报告时间：" + mYear + " " + mQuarter);
                                }
                                // Indicators are requested only after a successful time reply,
                                // passing the isUpload value stored by the account-status step.
                                initDatas(isUpload);
                            } else {
                                DialogUtil.getInstance().makeToast(RiskMainActivity.this, bean.getMessage());
                            }
                        }
                        break;
                    }
                    // Sent only by initVipInfo's onFailure. It replaces the report with the
                    // no-network panel, and the refresh row in that panel calls initVipInfo again.
                    case 123:
                        dismissLoadingDialog();
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        ll_refresh.setVisibility(View.VISIBLE);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        sc_view.setVisibility(View.GONE);
                        tv_rtop.setVisibility(View.GONE);
                        break;
                    // Unlike the other replies, this case dismisses the loading dialog whether or
                    // not the response parsed or succeeded.
                    case 2: {
                        RiskMainBean bean = GsonUtils.jsonToBean((String) msg.obj, RiskMainBean.class);
                        if (bean != null) {
                            if (TextUtils.equals(bean.getCode(), "0000")) {
                                parseResult(bean.getData());
                            } else if (!TextUtils.equals(bean.getCode(), "0005")) {
                                DialogUtil.getInstance().makeToast(RiskMainActivity.this, bean.getMessage());
                            }
                        }
                        dismissLoadingDialog();
                        break;
                    }
                    // Restores the report view first, undoing a previous network-failure state
                    // from case 123, before the reply is even checked.
                    case 3: {
                        sc_view.setVisibility(View.VISIBLE);
                        ll_nodatas.setVisibility(View.GONE);
                        tv_rtop.setVisibility(View.VISIBLE);
                        CsbVipBean bean = GsonUtils.jsonToBean((String) msg.obj, CsbVipBean.class);

                        if (bean != null) {
                            if (TextUtils.equals(bean.getCode(), "0000")) {
                                // These two flags are read later by initTime, initDatas and the
                                // top-right button, so they must be set before initTime runs.
                                isUpload = bean.getData().getIsUpload();
                                isBinding = bean.getData().getIsBinding();
                                // With no upload, the screen shows the demonstration report title.
                                // timeType is set here but not read by the shown code.
                                if (isUpload == 0) {
                                    tv_name.setText("异常风险案例演示报告");
                                    timeType = 1;
                                } else {
                                    String userphone = bean.getData().getUserphone();
                                    if (!TextUtils.isEmpty(userphone)) {
                                        // Masks the phone by keeping characters 0 to 2 and
                                        // everything from index 7. An 11-character value keeps 3
                                        // plus 4 characters with "****" between them.
                                        String substring = userphone.substring(0, 3);
                                        String substring1 = userphone.substring(7, userphone.length());
                                        String s = substring + "****" + substring1;
                                        tv_name.setText("匿名" + s + "风险项");
                                    }
                                }
                                // The button label and the target screen in onClick both branch on
                                // the same isBinding value, so they stay consistent.
                                if (isBinding == 0) {
                                    tv_rtop.setText("绑定企业");
                                } else {
                                    tv_rtop.setText("上传报表");
                                }
                                // Starts the next request in the chain; the time request uses
                                // isUpload to choose its userId.
                                initTime();
                            } else if (!TextUtils.equals(bean.getCode(), "0005")) {
                                DialogUtil.getInstance().makeToast(RiskMainActivity.this, bean.getMessage());
                            }
                            dismissLoadingDialog();
                        }
                        break;
                    }
                    default:

                        break;
                }
            }
        };

        rl_back = findViewById(R.id.rl_back);
        tv_rtop = findViewById(R.id.tv_rtop);
        iv_risk_oval_bg = findViewById(R.id.iv_risk_oval_bg);
        // Starts the oval background's animation from the layout's anim resource, driven at
        // constant speed by the linear interpolator.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.img_animation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        iv_risk_oval_bg.startAnimation(animation);
        sc_view = findViewById(R.id.sc_view);
        tv_name = findViewById(R.id.tv_name);
        tv_time = findViewById(R.id.tv_time);
        tv_fx_num = findViewById(R.id.tv_fx_num);
        lin_zengzhi = findViewById(R.id.lin_zengzhi);
        tv_zengzhi = findViewById(R.id.tv_zengzhi);
        cb_zengzhi_xuanze = findViewById(R.id.cb_zengzhi_xuanze);
        recycler_view_zengzhi = findViewById(R.id.recycler_view_zengzhi);
        tv_zengzhi2 = findViewById(R.id.tv_zengzhi2);
        lin_suode = findViewById(R.id.lin_suode);
        tv_suode = findViewById(R.id.tv_suode);
        cb_suode_xuanze = findViewById(R.id.cb_suode_xuanze);
        recycler_view_suode = findViewById(R.id.recycler_view_suode);
        tv_suode2 = findViewById(R.id.tv_suode2);
        lin_caiwu = findViewById(R.id.lin_caiwu);
        tv_caiwu = findViewById(R.id.tv_caiwu);
        cb_caiwu_xuanze = findViewById(R.id.cb_caiwu_xuanze);
        recycler_view_caiwu = findViewById(R.id.recycler_view_caiwu);
        tv_caiwu2 = findViewById(R.id.tv_caiwu2);
        //禁止RecyclerView滚动
        CustomLinearLayoutManager layoutManager1 = new CustomLinearLayoutManager(this);
        // Each section list sits inside the outer ScrollView, so its own scrolling is turned off
        // and sc_view handles all scrolling, with setTopView moving it.
        layoutManager1.setScrollEnabled(false);
        recycler_view_zengzhi.setLayoutManager(layoutManager1);
        CustomLinearLayoutManager layoutManager2 = new CustomLinearLayoutManager(this);
        layoutManager2.setScrollEnabled(false);
        recycler_view_suode.setLayoutManager(layoutManager2);
        CustomLinearLayoutManager layoutManager3 = new CustomLinearLayoutManager(this);
        layoutManager3.setScrollEnabled(false);
        recycler_view_caiwu.setLayoutManager(layoutManager3);

        ll_nodatas = findViewById(R.id.ll_nodatas);
        iv_content = findViewById(R.id.iv_content);
        tv_content = findViewById(R.id.tv_content);
        ll_refresh = findViewById(R.id.ll_refresh);
    }

    /**
     * Fills the total risk count and rebuilds each of the three sections from the indicator data.
     * Each getter result is dereferenced without a null check, so the reply must carry all three
     * lists.
     */
    private void parseResult(RiskMainBean.DataBean bean) {
        tv_fx_num.setText(String.valueOf(bean.getRiskNum()));

        // An empty list gives the blue background, the normal checkbox drawable and an "0 items"
        // title, and sets zzNoType to 0 so a later expand shows the placeholder text.
        if (bean.getZzsFx().isEmpty()) {
            lin_zengzhi.setBackground(getResources().getDrawable(R.mipmap.iv_risk_blue_bg));
            cb_zengzhi_xuanze.setButtonDrawable(getResources().getDrawable(R.drawable.bg_fx_zc_xuanze));
            tv_zengzhi.setText("增值税异常0项");
            tv_zengzhi2.setVisibility(View.GONE);
            zzNoType = 0;
        } else {
            lin_zengzhi.setBackground(getResources().getDrawable(R.mipmap.iv_risk_red_bg));
            cb_zengzhi_xuanze.setButtonDrawable(getResources().getDrawable(R.drawable.bg_fx_yc_xuanze));
            int zzcount = bean.getZzsFx().size();
            tv_zengzhi.setText("增值税异常" + zzcount + "项");
            // A new adapter is attached on every successful reply, then resetData loads the server
            // list; zzNoType 2 makes expanding reveal the RecyclerView.
            adapter1 = new RiskMainZZfxAdapter(this, zzsFxBeans, R.layout.item_risk_main);
            recycler_view_zengzhi.setAdapter(adapter1);
            adapter1.resetData(bean.getZzsFx());
            tv_zengzhi2.setVisibility(View.GONE);
            zzNoType = 2;
        }

        if (bean.getSdsFx().isEmpty()) {
            lin_suode.setBackground(getResources().getDrawable(R.mipmap.iv_risk_blue_bg));
            cb_suode_xuanze.setButtonDrawable(getResources().getDrawable(R.drawable.bg_fx_zc_xuanze));
            tv_suode.setText("企业所得税异常0项");
            tv_suode2.setVisibility(View.GONE);
            sdNoType = 0;
        } else {
            lin_suode.setBackground(getResources().getDrawable(R.mipmap.iv_risk_red_bg));
            cb_suode_xuanze.setButtonDrawable(getResources().getDrawable(R.drawable.bg_fx_yc_xuanze));
            int sdCount = bean.getSdsFx().size();
            tv_suode.setText("企业所得税异常" + sdCount + "项");
            adapter3 = new RiskMainSDSfxAdapter(this, sdsFxBeans, R.layout.item_risk_main);
            recycler_view_suode.setAdapter(adapter3);
            adapter3.resetData(bean.getSdsFx());
            tv_suode2.setVisibility(View.GONE);
            sdNoType = 2;
        }
        // Same rule as the two sections above, written with the branches swapped: a non-empty list
        // gives the red style and the item count.
        if (bean.getCwFx().size() > 0) {
            lin_caiwu.setBackground(getResources().getDrawable(R.mipmap.iv_risk_red_bg));
            cb_caiwu_xuanze.setButtonDrawable(getResources().getDrawable(R.drawable.bg_fx_yc_xuanze));
            int cwCount = bean.getCwFx().size();
            tv_caiwu.setText("财务异常" + cwCount + "项");
            adapter5 = new RiskMainCWfxAdapter(this, cwFxBeans, R.layout.item_risk_main);
            recycler_view_caiwu.setAdapter(adapter5);
            adapter5.resetData(bean.getCwFx());
            tv_caiwu2.setVisibility(View.GONE);
            cwNoType = 2;
        } else {
            lin_caiwu.setBackground(getResources().getDrawable(R.mipmap.iv_risk_blue_bg));
            cb_caiwu_xuanze.setButtonDrawable(getResources().getDrawable(R.drawable.bg_fx_zc_xuanze));
            tv_caiwu.setText("财务异常0项");
            tv_caiwu2.setVisibility(View.GONE);
            cwNoType = 0;

        }
    }

    @Override
    public void setListener() {
        // The activity itself is the click listener, and all six views are dispatched by id in
        // onClick.
        rl_back.setOnClickListener(this);
        lin_zengzhi.setOnClickListener(this);
        lin_suode.setOnClickListener(this);
        lin_caiwu.setOnClickListener(this);
        tv_rtop.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
    }

    @Override
    public void getData() {
    }

    /**
     * The whole request chain restarts on every resume, so returning from the bind or upload
     * screens reloads the account status, period and indicators.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initVipInfo();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first, then only these six ids are handled here.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_rtop:
                // The choice of screen depends on the isBinding value from the last account-status
                // reply.
                if (isBinding == 0) {
                    startActivity(new Intent(this, BindEnterPriseActivity.class));
                } else {
                    startActivity(new Intent(this, TaxRiskCheckActivity.class));
                }
                break;
            case R.id.ll_refresh:
                initVipInfo();
                break;
            case R.id.lin_zengzhi:
                // Expanding checks the box and scrolls the section into view. It then shows the
                // placeholder when there are no items (zzNoType 0 becomes 1) or the list when
                // there are (zzNoType 2).
                if (zzType == 0) {
                    cb_zengzhi_xuanze.setChecked(true);
                    setTopView(1);
                    if (zzNoType == 0) {
                        tv_zengzhi2.setVisibility(View.VISIBLE);
                        zzNoType = 1;
                    } else {
                        recycler_view_zengzhi.setVisibility(View.VISIBLE);
                    }
                    zzType = 1;
                } else if (zzType == 1) {
                    cb_zengzhi_xuanze.setChecked(false);
                    // Collapsing reverses the expand step. State 1 hides the placeholder and
                    // returns to 0, while state 2 hides the RecyclerView and stays at 2.
                    if (zzNoType == 1) {
                        tv_zengzhi2.setVisibility(View.GONE);
                        zzNoType = 0;
                    } else {
                        recycler_view_zengzhi.setVisibility(View.GONE);
                    }
                    zzType = 0;
                }
                break;
            // Same expand and collapse rules as the first section, using sdType, sdNoType and the
            // second section's views.
            case R.id.lin_suode:
                if (sdType == 0) {
                    cb_suode_xuanze.setChecked(true);
                    setTopView(2);
                    if (sdNoType == 0) {
                        tv_suode2.setVisibility(View.VISIBLE);
                        sdNoType = 1;
                    } else {
                        recycler_view_suode.setVisibility(View.VISIBLE);
                    }
                    sdType = 1;
                } else if (sdType == 1) {
                    cb_suode_xuanze.setChecked(false);
                    if (sdNoType == 1) {
                        tv_suode2.setVisibility(View.GONE);
                        sdNoType = 0;
                    } else {
                        recycler_view_suode.setVisibility(View.GONE);
                    }
                    sdType = 0;
                }
                break;
            // Same expand and collapse rules again, using cwType, cwNoType and the third section's
            // views.
            case R.id.lin_caiwu:
                if (cwType == 0) {
                    cb_caiwu_xuanze.setChecked(true);
                    setTopView(3);
                    if (cwNoType == 0) {
                        tv_caiwu2.setVisibility(View.VISIBLE);
                        cwNoType = 1;
                    } else {
                        recycler_view_caiwu.setVisibility(View.VISIBLE);
                    }
                    cwType = 1;
                } else if (cwType == 1) {
                    cb_caiwu_xuanze.setChecked(false);
                    if (cwNoType == 1) {
                        tv_caiwu2.setVisibility(View.GONE);
                        cwNoType = 0;
                    } else {
                        recycler_view_caiwu.setVisibility(View.GONE);
                    }
                    cwType = 0;
                }
                break;
        }
    }

    /**
     * Posting to sc_view defers the scroll until after the current layout pass, so the content
     * just made visible has been measured. The view then scrolls down by the height of the tapped
     * section's header row.
     */
    private void setTopView(int type) {
        sc_view.post(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    sc_view.scrollBy(0, lin_zengzhi.getMeasuredHeight());
                } else if (type == 2) {
                    sc_view.scrollBy(0, lin_suode.getMeasuredHeight());
                } else if (type == 3) {
                    sc_view.scrollBy(0, lin_caiwu.getMeasuredHeight());
                }
            }
        });
    }

    /**
     * Second step of the chain, called from the account-status reply. It asks for the available
     * report periods, and its reply arrives as message 1.
     */
    private void initTime() {
        HashMap<String, String> datas = new HashMap<String, String>();

        // 请求时间
        datas.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // When isUpload is 0, the request uses a fixed userId literal alongside the demonstration
        // title; otherwise it uses the stored userId.
        if (isUpload == 0) {
            datas.put("userId", "1000000018");
            tv_name.setText("异常风险案例演示报告");
        } else {
            datas.put("userId",InfoConfig.getData(this, "userId", ""));
        }
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getReportTime", datas, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Responses served from the OkHttp cache are dropped without posting a message, so
                // the chain stops at that step for such responses.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read on the callback thread, and only the resulting string is passed
                // to the main thread.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Final step of the chain, called with isUpload from the time reply. It stores the chosen
     * userId in the field and asks for the risk indicators, whose reply arrives as message 2.
     */
    private void initDatas(int isUp) {
        HashMap<String, String> mapdatas = new HashMap<String, String>();

        // Uses the same userId rule as initTime, so the period and the indicators come from the
        // same account.
        if (isUp == 0) {
            userId = "1000000018";
            tv_name.setText("异常风险案例演示报告");
        } else {
            userId = InfoConfig.getData(this, "userId", "");
        }
        mapdatas.put("userId", userId);
        mapdatas.put("userToken", InfoConfig.getData(this, "userToken", ""));

        // A failure here posts nothing, so the loading dialog is not dismissed by this path.
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getIndicators", mapdatas, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * First step of the chain, run from onResume and from the refresh row. It asks for account
     * status, and its reply arrives as message 3.
     */
    private void initVipInfo() {

        HashMap<String, String> mapdatas = new HashMap<String, String>();
        // Empty stored credentials are each replaced by a fixed literal, so the request is always
        // sent with both parameters.
        if (TextUtils.isEmpty(InfoConfig.getData(this, "userId", ""))) {

            mapdatas.put("userId", "1000012871");
        } else {
            mapdatas.put("userId", InfoConfig.getData(this, "userId", ""));
        }
        if (TextUtils.isEmpty(InfoConfig.getData(this, "userToken", ""))) {

            mapdatas.put("userToken", "YOUR_USER_TOKEN");
        } else {
            mapdatas.put("userToken", InfoConfig.getData(this, "userToken", ""));
        }
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/checkIfHaveCsbVip", mapdatas, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only this request reports failure to the handler, and it does so with message
                // 123, which shows the no-network panel.
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

}
