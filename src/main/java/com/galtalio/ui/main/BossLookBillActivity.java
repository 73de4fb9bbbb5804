/*
 * Shows a screen of quarterly business figures and lets the user choose which year and quarter to
 * view. getData builds the year/quarter picker and calls initVipInfo. Its reply, handled as
 * message 3, sets the top-right button and tips text and calls initTime. The time-list reply
 * (message 1) fills the picker and calls initForms with a default period, and that reply (message
 * 2) goes through parseResult into the fourteen value fields. Every network callback posts a
 * Message to mHandler, so views are only touched on the main thread. A failed call (message 123)
 * swaps in a retry panel.
 */
package com.galtalio.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BossLookBillBean;
import com.galtalio.bean.BossLookBillBean2;
import com.galtalio.bean.BossLookBillTimeBean;
import com.galtalio.bean.CheckIfHaveCsbVipBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.mine.BindEnterPriseActivity;
import com.galtalio.ui.mine.TaxRiskCheckActivity;
import com.galtalio.util.Arith;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.MyScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 老板看账
 *
 */
public class BossLookBillActivity extends CsbaoBaseActivity{
    private RelativeLayout rl_back;
    private TextView tv_title,tv_rtop;
    private LinearLayout ll_midcontent;
    private MyScrollView scrollView;
    private LinearLayout ll_time;
    private TextView tv_time;
    private ImageView iv_time_sign;

    private TextView tv_content1,tv_content2,tv_content3,tv_content4,tv_content5
        ,tv_content6,tv_content7,tv_content8,tv_content9,tv_content10
        ,tv_content11,tv_content12,tv_content13,tv_content14,tv_tips;
    private LinearLayout ll_nodatas,ll_refresh,ll_content;
    private TextView tv_content;
    private ImageView iv_content;

    /**
     * Main-looper handler that receives every network reply and scroll event: 1 time list, 2
     * report figures, 3 membership/binding state, 10 and 11 title toggling, 123 network failure.
     * The OkHttp callbacks run off the main thread, which is why they post here instead of
     * updating views.
     */
    private Handler mHandler;
    /**
     * Set from the status field of the membership reply. Together with isUpload it decides which
     * userId the time and report requests send, and the value 1 is what enables the time picker.
     */
    private int vipType;
    /**
     * Starts at 0 and is set to 1 only in the message-3 branch where the account is bound and has
     * uploaded. onClick checks it before showing the picker.
     */
    private int isUpload;

    /**
     * Built in getData before any request starts, so it already exists when the time-list reply
     * calls setPicker on it.
     */
    private OptionsPickerView pvOptions;
    /**
     * Pending selection handed to initForms: year is a raw key or a "年" label, and quarter is a
     * code "1" to "4". Both are emptied after each request so the next time-list reply picks fresh
     * defaults.
     */
    private String year,quarter;
    private int yearSum = 50;
    /**
     * First picker column: one "年" label per year that has quarters. Index i here matches index i
     * of quarterKeyList, which holds that year's quarter labels for the second column.
     */
    private ArrayList<String> yearKeyList = new ArrayList<>();
    private ArrayList<ArrayList<String>> quarterKeyList = new ArrayList<>();
    private ArrayList<String> quarterList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bosslookbill);
        // Switches the status bar to light mode so its icons stay readable on the light title bar.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        // Created on the main looper, so the network callbacks can hand their bodies here and
        // views are updated on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    // Sent by the scroll listener once the page has scrolled past 300; shows the
                    // plain title in place of the middle content.
                    case 10:
                        // 显示标题栏
                        tv_title.setVisibility(View.VISIBLE);
                        ll_midcontent.setVisibility(View.GONE);
                        break;
                    case 11:
                        // 隐藏标题栏
                        tv_title.setVisibility(View.GONE);
                        ll_midcontent.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // Time-list reply. Only code "0000" is processed, and any other reply
                        // leaves the picker as it was.
                        BossLookBillTimeBean bean1 = GsonUtils.jsonToBean((String) msg.obj, BossLookBillTimeBean.class);
                        if (bean1 != null && TextUtils.equals(bean1.getCode(), "0000")) {
                            dismissLoadingDialog();
                            // Cleared first because initTime runs again after returning from the
                            // bind or upload screens; without this, years and quarters would be
                            // appended twice.
                            yearKeyList.clear();
                            quarterList.clear();
                            quarterKeyList.clear();

                            // Each key of data is a year, and its value is that year's list of
                            // quarter codes. A year without quarters is left out, so each year
                            // keeps its own column of quarters.
                            for (String key : bean1.data.keySet()) {
                                if (bean1.hasQuarters(key)) {
                                    // 年
                                    yearKeyList.add(key + "");
                                }
                            }
                            // Worked example: data {"K": ["1","2","3"]} gives year "K" (taken at i
                            // = 0, before the label is rewritten) and quarter "3" (taken at j = 0,
                            // while the last item is still a raw code). The list then becomes
                            // ["第一季度","第二季度","第三季度"], and yearKeyList becomes ["K年"]. The defaults
                            // are only set while empty, so they come from the first year.
                            for (int i = 0;i < yearKeyList.size();i++){
                                // 默认年
                                if (TextUtils.isEmpty(year)) {
                                    year = yearKeyList.get(0);
                                }

                                // 季度
                                String key2 = yearKeyList.get(i);
                                // This is the list object taken from the parsed bean, and the set
                                // calls below rewrite its codes into labels in place before it is
                                // stored as a picker column.
                                quarterList = (ArrayList<String>) bean1.data.get(key2 + "");
                                if (quarterList != null && quarterList.size() > 0) {
                                    for (int j = 0; j < quarterList.size(); j++) {
                                        // 默认季度
                                        if (TextUtils.isEmpty(quarter)) {
                                            quarter = quarterList.get(quarterList.size() - 1);
                                        }

                                        String date = quarterList.get(j);
                                        switch (date) {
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
                                    quarterKeyList.add(quarterList);
                                }
                                // 年
                                String substring = (yearKeyList.get(i).contains("年")) ? yearKeyList.get(i).replace("年", "") : yearKeyList.get(i);
                                yearKeyList.set(i, substring + "年");
                            }

                            // With no year that has quarters there is nothing to show.
                            if (quarterKeyList.isEmpty()) {
                                break;
                            }
                            // The shown text matches the default year and quarter.
                            tv_time.setText(yearKeyList.get(0) + " " + quarterKeyList.get(0).get(quarterKeyList.get(0).size() - 1));
                            // Linked two-column picker: the second column shows
                            // quarterKeyList.get(selected year index), so the two lists must stay
                            // the same length and order.
                            pvOptions.setPicker(yearKeyList, quarterKeyList);
                            pvOptions.setSelectOptions(0);
                            // Loads the figures for the default period straight away. The pending
                            // fields are then emptied so the next reply can set new defaults.
                            initForms(year,quarter);
                            // 恢复默认
                            year = "";
                            quarter = "";
                        }
                        break;
                    case 2:
                        // Report reply. Its data field is itself a JSON string and is parsed a
                        // second time into BossLookBillBean2.
                        BossLookBillBean bean = GsonUtils.jsonToBean((String) msg.obj, BossLookBillBean.class);
                        if (bean != null) {
                            if (TextUtils.equals(bean.getCode(), "0000")) {
                                if (!TextUtils.isEmpty(bean.data)) {
                                    BossLookBillBean2 bossLookBillBean2 = GsonUtils.jsonToBean(bean.data, BossLookBillBean2.class);
                                    if (bossLookBillBean2 != null) {
                                        parseResult(bossLookBillBean2);
                                    }
                                }
                            } else {
                                DialogUtil.getInstance().makeToast(BossLookBillActivity.this,bean.getMessage());
                                // On an error code the tips fall back to the grey "案例" label, the
                                // same text used for accounts not yet bound or uploaded.
                                tv_tips.setText(Html.fromHtml("老板看账·<font color='#9EA6B0'>案例</font>"));
                            }
                        }
                        // Closes the dialog that initForms opened, whatever the reply code was.
                        dismissLoadingDialog();
                        break;
                    case 3:
                        // Content is made visible before parsing, so a retry through ll_refresh
                        // after a failure brings the normal layout back.
                        ll_content.setVisibility(View.VISIBLE);
                        ll_refresh.setVisibility(View.GONE);
                        ll_nodatas.setVisibility(View.GONE);
                        tv_rtop.setVisibility(View.VISIBLE);
                        CheckIfHaveCsbVipBean checkIfHaveCsbVipBean = GsonUtils.jsonToBean((String) msg.obj,CheckIfHaveCsbVipBean.class);
                        if (checkIfHaveCsbVipBean != null) {
                            if (TextUtils.equals(checkIfHaveCsbVipBean.getCode(), "0000")) {
                                // Branches by binding state. Unbound gets the "立即绑定" button and
                                // the case label. Bound without an upload gets "上传报表" and the case
                                // label. Bound and uploaded gets "上传报表", marks isUpload = 1, and
                                // enables the picker only when vipType is 1. Each branch ends by
                                // requesting the time list.
                                vipType = checkIfHaveCsbVipBean.getData().getStatus();
                                if (checkIfHaveCsbVipBean.getData().getIsBinding() == 0) {
                                    tv_rtop.setText("立即绑定");
                                    tv_tips.setText(Html.fromHtml("老板看账·<font color='#9EA6B0'>案例</font>"));
                                    initTime();
                                    return;
                                } else if (checkIfHaveCsbVipBean.getData().getIsBinding() == 1) {
                                    if (checkIfHaveCsbVipBean.getData().getIsUpload() == 0) {
                                        tv_rtop.setText("上传报表");
                                        tv_tips.setText(Html.fromHtml("老板看账·<font color='#9EA6B0'>案例</font>"));
                                        initTime();
                                    } else{
                                        tv_rtop.setText("上传报表");
                                        if (vipType == 1) {
                                            tv_tips.setText("老板看账");
                                            ll_time.setOnClickListener(BossLookBillActivity.this);
                                            iv_time_sign.setVisibility(View.VISIBLE);
                                        }else{
                                            tv_tips.setText(Html.fromHtml("老板看账·<font color='#9EA6B0'>案例</font>"));
                                        }
                                        isUpload = 1;
                                        initTime();
                                    }
                                }
                            } else if (!TextUtils.equals(checkIfHaveCsbVipBean.getCode(), "0005")) {
                                DialogUtil.getInstance().makeToast(BossLookBillActivity.this,checkIfHaveCsbVipBean.getMessage());
                            }

                            dismissLoadingDialog();
                        }
                        break;
                    case 123:
                        // Network failure from any of the three requests: hides the content, shows
                        // the no-network image and text, and the refresh panel. Tapping that panel
                        // calls initVipInfo again and restarts the whole request chain.
                        dismissLoadingDialog();
                        ll_content.setVisibility(View.GONE);
                        ll_refresh.setVisibility(View.VISIBLE);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        tv_rtop.setVisibility(View.GONE);
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        break;

                }
            }
        };

        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        tv_rtop = findViewById(R.id.tv_rtop);
        ll_midcontent = findViewById(R.id.ll_midcontent);
        scrollView = findViewById(R.id.scrollView);
        ll_time = findViewById(R.id.ll_time);
        tv_time = findViewById(R.id.tv_time);
        iv_time_sign = findViewById(R.id.iv_time_sign);

        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_content3 = findViewById(R.id.tv_content3);
        tv_content4 = findViewById(R.id.tv_content4);
        tv_content5 = findViewById(R.id.tv_content5);
        tv_content6 = findViewById(R.id.tv_content6);
        tv_content7 = findViewById(R.id.tv_content7);
        tv_content8 = findViewById(R.id.tv_content8);
        tv_content9 = findViewById(R.id.tv_content9);
        tv_content10 = findViewById(R.id.tv_content10);
        tv_content11 = findViewById(R.id.tv_content11);
        tv_content12 = findViewById(R.id.tv_content12);
        tv_content13 = findViewById(R.id.tv_content13);
        tv_content14 = findViewById(R.id.tv_content14);
        tv_tips = findViewById(R.id.tv_tips);

        ll_nodatas = findViewById(R.id.ll_nodatas);
        tv_content = findViewById(R.id.tv_content);
        iv_content = findViewById(R.id.iv_content);
        ll_refresh =  findViewById(R.id.ll_refresh);
        ll_content = findViewById(R.id.ll_content);
    }

    /**
     * Fills each value field from the parsed report, writing "-" when a field is null or empty.
     * Ratio fields are parsed as floats and multiplied by 100, so "0.25" in sx_fybl shows as
     * "25.0". jlv and mlv go through Arith.round with 2 after the same scaling, so "0.1234"
     * becomes about 12.34. Text that Float.valueOf cannot parse throws a NumberFormatException on
     * the main thread.
     */
    private void parseResult(BossLookBillBean2 bossLookBillBean2) {
        //一、经营规模类
        if (!TextUtils.isEmpty(bossLookBillBean2.yl_yysr)) {
            tv_content1.setText(bossLookBillBean2.yl_yysr);
        }else{
            tv_content1.setText("-");
        }
        if (!TextUtils.isEmpty(bossLookBillBean2.yl_yycb)) {
            tv_content2.setText(bossLookBillBean2.yl_yycb);
        }else{
            tv_content2.setText("-");
        }
        if (!TextUtils.isEmpty(bossLookBillBean2.yl_jlr)) {
            tv_content3.setText(bossLookBillBean2.yl_jlr);
        }else{
            tv_content3.setText("-");
        }
        //二、费用类
        if (!TextUtils.isEmpty(bossLookBillBean2.sx_xsfy)) {
            tv_content4.setText(bossLookBillBean2.sx_xsfy);
        }else{
            tv_content4.setText("-");
        }
        if (!TextUtils.isEmpty(bossLookBillBean2.sx_glfy)) {
            tv_content5.setText(bossLookBillBean2.sx_glfy);
        }else{
            tv_content5.setText("-");
        }
        if (!TextUtils.isEmpty(bossLookBillBean2.sx_cwfy)) {
            tv_content6.setText(bossLookBillBean2.sx_cwfy);
        }else{
            tv_content6.setText("-");
        }
        if (!TextUtils.isEmpty(bossLookBillBean2.sx_fybl)) {
            tv_content7.setText(String.valueOf(Float.valueOf(bossLookBillBean2.sx_fybl) * 100));
        }else{
            tv_content7.setText("-");
        }

        //三、资产结构和负债
        if (!TextUtils.isEmpty(bossLookBillBean2.ys_yszk)) {
            tv_content8.setText(bossLookBillBean2.ys_yszk);
        }else{
            tv_content8.setText("-");
        }
        if (!TextUtils.isEmpty(bossLookBillBean2.ys_yfzk)) {
            tv_content9.setText(bossLookBillBean2.ys_yfzk);
        }else{
            tv_content9.setText("-");
        }
        //四、资金情况
        if (!TextUtils.isEmpty(bossLookBillBean2.zj_zjsr)) {
            tv_content10.setText(CommonUtil.getNewNumber(bossLookBillBean2.zj_zjsr));
        }else{
            tv_content10.setText("-");
        }
        if (!TextUtils.isEmpty(bossLookBillBean2.zj_zjzc)) {
            tv_content11.setText(CommonUtil.getNewNumber(bossLookBillBean2.zj_zjzc));
        }else{
            tv_content11.setText("-");
        }
        if (!TextUtils.isEmpty(bossLookBillBean2.zj_zjsz)) {
            tv_content12.setText(bossLookBillBean2.zj_zjsz);
        }else{
            tv_content12.setText("-");
        }
        //五、利润分析
        if (!TextUtils.isEmpty(bossLookBillBean2.jlv)) {
            tv_content13.setText(Arith.round(String.valueOf(Float.valueOf(bossLookBillBean2.jlv) * 100),2));
        }else{
            tv_content13.setText("-");
        }
        if (!TextUtils.isEmpty(bossLookBillBean2.mlv)) {
            tv_content14.setText(Arith.round(String.valueOf(Float.valueOf(bossLookBillBean2.mlv) * 100),2));
        }else{
            tv_content14.setText("-");
        }
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_rtop.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
        // Scrolling to the top (scrollY at or below 0) sends 11, and scrolling past 300 sends 10.
        // Between 1 and 300 no message is sent, so the title keeps whichever state it last had.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                if (scrollY <= 0) {
                    Message msg = Message.obtain();
                    msg.what = 11;
                    mHandler.sendMessage(msg);
                } else {
                    if (scrollY > 300) {
                        Message msg = Message.obtain();
                        msg.what = 10;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
    }

    @Override
    public void getData() {
        tv_title.setText("老板看账");
        tv_rtop.setText("上传报表");

        // The picker must exist before initVipInfo starts, because its reply leads to initTime and
        // then to setPicker on pvOptions.
        initCustomOptionPicker2();
        initVipInfo();
    }

    private void initTime(){
        // 平台接口请求
        HashMap<String,String> map = new HashMap<>();
        // When the account has not uploaded or vipType is 0, the fixed userId literal is sent
        // instead of the stored one. This matches the screens that show the "案例" tips.
        if (isUpload == 0 || vipType == 0) {
            map.put("userId","1000000018");
        }else{
            map.put("userId",InfoConfig.getData(this,"userId",""));
        }
        map.put("userToken",InfoConfig.getData(this,"userToken",""));

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getReportTime", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is forwarded only when OkHttp reports no cache response, so a reply
                // served from the HTTP cache produces no message. The body string is read here on
                // the callback thread, and only the text is passed to the handler.
                if (response.cacheResponse() == null) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = response.body().string();
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Shows a loading dialog that message 2 or 123 closes, then requests one period's figures,
     * using the same userId rule as initTime.
     */
    private void initForms(String year,String quarter){
        showLoadingDialog("加载中");
        // 平台接口请求
        HashMap<String,String> map = new HashMap<>();
        if (isUpload == 0 || vipType == 0) {
            map.put("userId","1000000018");
        }else{
            map.put("userId",InfoConfig.getData(this,"userId",""));
        }
        map.put("userToken",InfoConfig.getData(this,"userToken",""));
        // The first four characters of year are sent, which drops the "年" suffix when year comes
        // from a picker label. This needs year to be at least four characters long, or substring
        // throws.
        map.put("year",year.substring(0,4));
        map.put("quarter",quarter);

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/bossSeeBill", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() == null) {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    msg.obj = response.body().string();
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Unlike initTime and initForms, this request always sends the stored userId, since it is the
     * one that reports the account's own binding and upload state.
     */
    private void initVipInfo() {
        HashMap<String,String> map = new HashMap<>();
        map.put("userId",InfoConfig.getData(this,"userId",""));
        map.put("userToken",InfoConfig.getData(this,"userToken",""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/checkIfHaveCsbVip", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() == null) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = response.body().string();
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_rtop) {
            // Dispatches on the button's current text, which message 3 sets. The request codes 22,
            // 11 and 33 are the ones onActivityResult matches.
            switch (tv_rtop.getText().toString()) {
                case "立即绑定":
                    // 绑定完善资料
                    intent = new Intent(BossLookBillActivity.this, BindEnterPriseActivity.class).putExtra("flag", 1);
                    startActivityForResult(intent, 22);
                    break;
                case "立即体验":
                    intent = new Intent(BossLookBillActivity.this, CsbaoVipPayLookActivity.class);
                    startActivityForResult(intent, 11);
                    break;
                case "上传报表":
                    intent = new Intent(BossLookBillActivity.this, TaxRiskCheckActivity.class);
                    startActivityForResult(intent, 33);
                    break;
            }
        } else if (id == R.id.ll_refresh) {
            initVipInfo();
        } else if (id == R.id.ll_time) {
            closeKeyboard();
            // The picker only opens after a bound, uploaded account has set isUpload to 1. The
            // click listener itself is only attached for vipType 1.
            if (isUpload == 1) {
                if (pvOptions != null) {
                    pvOptions.show();
                }
            }
        }
    }

    //条件选择器
    private void initCustomOptionPicker2() {//条件选择器初始化
        // On confirm, the year label and the quarter label are turned back into request values:
        // "第三季度" becomes "3". initForms is then called, and the pending fields are cleared.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                year = yearKeyList.get(options1);

                String s = quarterKeyList.get(options1).get(option2);
                switch (s) {
                    case "第一季度":
                        quarter = "1";
                        break;
                    case "第二季度":
                        quarter ="2";
                        break;
                    case "第三季度":
                        quarter ="3";
                        break;
                    case "第四季度":
                        quarter ="4";
                        break;
                }
                initForms(year,quarter);
                year = "";
                quarter = "";

                // Shows the chosen labels and switches the text to the dark colour used once a
                // period has been picked.
                tv_time.setText(yearKeyList.get(options1) + " " + quarterKeyList.get(options1).get(option2));
                tv_time.setTextColor(Color.parseColor("#101534"));
            }
        })
                .setTitleText("选择申报时间")
                .setContentTextSize(18)//设置滚轮文字大小
                .setDividerColor(Color.parseColor("#578aff"))//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.parseColor("#101534"))
                .setSubmitColor(Color.parseColor("#578aff"))
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 only counts when the returned intent carries resultCode 1. In that case
        // membership is re-checked and result 6 is passed on to whichever screen opened this one.
        if (data != null) {
            if (requestCode == 11) {
                int resultCode1 = data.getIntExtra("resultCode", -1);
                if (resultCode1 == 1) {
                    initVipInfo();
                    setResult(6);
                }
            }
        }
        // After binding (22) or uploading (33) reports result 6, the time list and membership are
        // both fetched again. The membership reply then runs initTime once more with the updated
        // isUpload and vipType.
        if (resultCode == 6 && (requestCode == 22 || requestCode == 33)) {
            initTime();
            initVipInfo();
            setResult(6);
        }
    }
}
