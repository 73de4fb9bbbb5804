/*
 * Shows a two-column list of risk reports (type "1") or risk cases (type "2") for one year and
 * quarter, and downloads and opens a report when its item is tapped. getData picks the tab from
 * the intent, builds the period picker and asks for the account status. Three OkHttp callbacks
 * hand their reply bodies to one main-thread Handler with message codes 1, 2 and 3. The status
 * reply (3) sets isUpload and the top-right action, then requests the available periods (1); that
 * reply fills the picker and requests the list (2) for a default period. Returning from any
 * started screen restarts the chain from the status request.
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
import com.hjq.permissions.XXPermissions;
import com.galtalio.R;
import com.galtalio.adapter.RiskReportAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BossLookBillTimeBean;
import com.galtalio.bean.CheckIfHaveCsbVipBean;
import com.galtalio.bean.RiskReportBean;
import com.galtalio.csbaointerface.OnDownloadListener;
import com.galtalio.csbaointerface.OnStringAndPosListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.mine.BindEnterPriseActivity;
import com.galtalio.ui.mine.TaxRiskCheckActivity;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.DownloadUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.PermissionUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.GridLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 风险报告
 */

public class RiskReportActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_time;
    private LinearLayout ll_time;
    private OptionsPickerView pvOptions;
    private ImageView iv_time_sign;
    private TextView tv_rtop, tv_top1, tv_top2;
    private View view_top1,view_top2;
    private TextView tv_title2;
    private RiskReportAdapter adapter;
    private LinearLayout ll_nodatas;
    private TextView tv_content;
    private MyRecyclerView recycler_view;
    /**
     * Backing list shared with the adapter: the list reply clears and refills it, then hands it to
     * resetData.
     */
    private ArrayList<RiskReportBean.RiskReport.Report> reports = new ArrayList<>();
    /**
     * Runs on the main looper so that replies arriving on OkHttp threads can touch views; msg.what
     * 1, 2 and 3 carry the period, list and status replies as raw JSON strings.
     */
    private Handler mHandler;
    /**
     * Set from the status reply; nothing else in this class reads it.
     */
    private int vipType;
    private String year,quarter,type;//年份，季度;1、风险报告；2、风险案例
    /**
     * Used as the request code when the top-right label reads "立即体验".
     */
    private static final int PICK_FILE_REQUEST = 11;
    private static final int REQUEST_EXTERNAL_STRONGE = 22;
    private static final int REQUEST_PAY = 123;
    private int isUpload = 0; //默认没上传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riskreport);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // Each branch first parses msg.obj and does nothing if parsing yields null, so an
        // unparsable body leaves the screen and any loading dialog as they are.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1://获取时间段
                        BossLookBillTimeBean bean = GsonUtils.jsonToBean((String) msg.obj, BossLookBillTimeBean.class);
                        if (bean != null) {
                            if (TextUtils.equals(bean.getCode(), "0000")) {
                                dismissLoadingDialog();

                                // These three lists are rebuilt from scratch on every period
                                // reply, so switching tabs never mixes periods of the two types.
                                yearKeyList.clear();
                                quarterList.clear();
                                quarterKeyList.clear();

                                // A year without quarters is left out, so each year keeps its
                                // own column of quarters.
                                for (String key : bean.data.keySet()) {
                                    if (bean.hasQuarters(key)) {
                                        yearKeyList.add(String.valueOf(key));
                                    }
                                }

                                // Turns raw keys and digits into picker labels while picking the
                                // default period; the defaults only fill when year and quarter are
                                // empty, which case 1 and case 2 arrange by clearing them.
                                for (int i = 0; i < yearKeyList.size(); i++) {
                                    // The default year is the first kept key, taken before it gets
                                    // its "年" suffix, e.g. "2023".
                                    if (TextUtils.isEmpty(year)) {
                                        year = yearKeyList.get(0);
                                    }
                                    String key = yearKeyList.get(i);
                                    // Points quarterList at the list held inside the parsed bean,
                                    // so the label replacements below change that list in place
                                    // and the same object is added to quarterKeyList.
                                    quarterList = (ArrayList<String>) bean.data.get(key);
                                    if (quarterList != null && quarterList.size() > 0) {
                                        for (int j = 0; j < quarterList.size(); j++) {
                                            if (TextUtils.isEmpty(quarter)){
                                                // The default quarter is the last raw digit of the
                                                // first year that has quarters, read before any
                                                // replacement in this loop, e.g. ["1","2","3"] gives
                                                // "3".
                                                quarter = quarterList.get(quarterList.size() - 1);
                                            }
                                            // Digits other than "1" to "4" are kept as they are,
                                            // and the picker handler later cannot map them back to
                                            // a quarter number.
                                            switch (quarterList.get(j)) {
                                                case "1":
                                                    quarterList.set(j,"第一季度");
                                                    break;
                                                case "2":
                                                    quarterList.set(j,"第二季度");
                                                    break;
                                                case "3":
                                                    quarterList.set(j,"第三季度");
                                                    break;
                                                case "4":
                                                    quarterList.set(j,"第四季度");
                                                    break;
                                            }
                                        }
                                        quarterKeyList.add(quarterList);
                                    }

                                    // Strips any "年" before appending one, so a key of "2023" or
                                    // "2023年" both become the label "2023年".
                                    String bKey = yearKeyList.get(i);
                                    if (bKey.contains("年")){
                                        bKey = bKey.replace("年","");
                                    }
                                    yearKeyList.set(i,bKey+"年");
                                }
                                // Every kept year came without usable quarters, so there is no
                                // period to load; the defaults are cleared and the empty state is
                                // shown instead of the list.
                                if (quarterKeyList.isEmpty()) {
                                    year = "";
                                    quarter = "";
                                    showNoUploadTime();
                                    break;
                                }
                                // The label shows the first year with its last quarter, e.g.
                                // "2023年 第三季度", which matches the default quarter picked above.
                                tv_time.setText(yearKeyList.get(0) + " " + quarterKeyList.get(0).get(quarterKeyList.get(0).
                                        size() - 1));
                                pvOptions.setPicker(yearKeyList, quarterKeyList);
                                pvOptions.setSelectOptions(0);
                                // Loads the default period, then clears year and quarter so the
                                // next period reply (after a tab switch or a return from another
                                // screen) picks its own defaults.
                                initForms(year,quarter);
                                year = "";
                                quarter = "";

                                // isUpload is set by the status reply, which always runs before
                                // this period request.
                                if (isUpload>0){
                                    tv_title2.setText("报告下载");
                                }else{
                                    tv_title2.setText(Html.fromHtml("风险报告·<font color='#9EA6B0'>案例</font>"));
                                }
                                iv_time_sign.setVisibility(View.VISIBLE);
                                ll_nodatas.setVisibility(View.GONE);
                                recycler_view.setVisibility(View.VISIBLE);
                            }else if (TextUtils.equals(bean.getCode(), "0014")){
                                tv_title2.setText("暂未上传");
                                showNoUploadTime();
                            }
                        }
                        break;
                    case 2://获取风险报告列表
                        RiskReportBean riskReportBean = GsonUtils.jsonToBean((String) msg.obj, RiskReportBean.class);
                        if (riskReportBean != null) {
                            // Any parsed reply closes the dialog that initForms opened, whatever
                            // its code.
                            dismissLoadingDialog();

                            if (TextUtils.equals(riskReportBean.getCode(), "0000")) {
                                dismissLoadingDialog();
                                reports.clear();
                                // Assumes data.list is present on a "0000" reply; the adapter
                                // receives isUpload before the new rows so it can render them for
                                // the current state.
                                reports.addAll(riskReportBean.data.list);
                                adapter.setIsUpload(isUpload);
                                adapter.resetData(reports);

                                // Cleared so the next period reply computes its defaults again
                                // instead of reusing a picker choice.
                                year = "";
                                quarter = "";
                                recycler_view.setVisibility(View.VISIBLE);
                                ll_nodatas.setVisibility(View.GONE);
                            }else if (TextUtils.equals(riskReportBean.getCode(), "0014")){
                                recycler_view.setVisibility(View.GONE);
                                ll_nodatas.setVisibility(View.VISIBLE);
                            }
                        }
						break;
                    case 3:
                        CheckIfHaveCsbVipBean checkIfHaveCsbVipBean = GsonUtils.jsonToBean((String) msg.obj, CheckIfHaveCsbVipBean.class);
                        if (checkIfHaveCsbVipBean != null) {
                            dismissLoadingDialog();
                            if (TextUtils.equals(checkIfHaveCsbVipBean.getCode(), "0000")) {
                                // Status reply: isBinding decides the top-right action, and every
                                // bound or unbound branch goes on to request the periods.
                                vipType = checkIfHaveCsbVipBean.getData().getStatus();

                                isUpload = checkIfHaveCsbVipBean.getData().getIsUpload();
                                if (checkIfHaveCsbVipBean.getData().getIsBinding() == 0){ //没绑定
                                    tv_rtop.setText("立即绑定");
                                    initTime();
                                    // The early return skips the second dismiss below, which is
                                    // harmless because the dialog was already dismissed above.
                                    return;
                                }else if (checkIfHaveCsbVipBean.getData().getIsBinding() == 1){
                                    if (checkIfHaveCsbVipBean.getData().getIsUpload() == 0){ //未上传
                                        tv_rtop.setText("上传报表");
                                        initTime();
                                    }else { //已上传
                                        tv_rtop.setText("上传报表");
                                        tv_title2.setText("风险报告");
                                        isUpload = 1;
                                        // The period picker can only be opened from this branch,
                                        // because the time row gets its click listener nowhere
                                        // else.
                                        ll_time.setOnClickListener(RiskReportActivity.this);
                                        iv_time_sign.setVisibility(View.VISIBLE);
                                        initTime();
                                    }
                                }
                            }else if (!TextUtils.equals(checkIfHaveCsbVipBean.getCode(), "0005")) {
                                DialogUtil.getInstance().makeToast(RiskReportActivity.this,
                                        checkIfHaveCsbVipBean.getMessage());
                            }
                            dismissLoadingDialog();
                        }
                        break;
                }
            }
        };
        rl_back = findViewById(R.id.rl_back);
        tv_time = findViewById(R.id.tv_time);
        ll_time = findViewById(R.id.ll_time);
        iv_time_sign = findViewById(R.id.iv_time_sign);

        tv_rtop = findViewById(R.id.tv_rtop);
        tv_title2 = findViewById(R.id.tv_title2);
        tv_top1 = findViewById(R.id.tv_top1);
        tv_top2 = findViewById(R.id.tv_top2);

        view_top1 = findViewById(R.id.view_top1);
        view_top2 = findViewById(R.id.view_top2);

        ll_nodatas = findViewById(R.id.ll_nodatas);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText("当前页面暂无数据");

        recycler_view = findViewById(R.id.recycler_view);
        // Two columns per row, with the manager's own scrolling turned off.
        GridLinearLayoutManager linearLayoutManager = new GridLinearLayoutManager(this, 2);
        linearLayoutManager.setScrollEnabled(false);
        recycler_view.setLayoutManager(linearLayoutManager);
        // Both branches of the click callback download the tapped report the same way, whatever
        // isUpload is.
        adapter = new RiskReportAdapter(this, reports, R.layout.item_riskreport, new
                OnStringAndPosListener() {
                    @Override
                    public void onClick(String url, int position) {
                        if (isUpload == 1){
                            setAll(url);
                        }else {
                            setAll(url);
                        }
                    }
                });
        recycler_view.setAdapter(adapter);
    }

    /**
     * Explains the read and write permission first, then asks for it; a refusal opens the app's
     * permission settings instead of downloading.
     */
    private void setAll(String url) {
        PermissionUtils.showLocationPermissionDialog(PermissionUtils.readWrite(), new PermissionUtils
                .BtnDoneListener() {
            @Override
            public void done(String title) {
                RxPermissions rxPermissions = new RxPermissions(mActivity);
                rxPermissions.request(PermissionUtils.readWrite()).subscribe(granted -> {
                    if (granted) {
                        showLoadingDialog("开始下载");
                        // The URL is passed as both of the first two arguments; progress updates
                        // rewrite the loading dialog text while the file downloads.
                        DownloadUtil.getInstance().download(url, url, new OnDownloadListener() {
                            @Override
                            public void onDownloadSuccess(String path) {
                                RiskReportActivity.super.dismissLoadingDialog();
                                // A path equal to "pdf" is not opened; any other path is opened as
                                // a PDF.
                                if (!TextUtils.equals(path,"pdf")){
                                    DownloadUtil.getInstance().openFile(RiskReportActivity.this, "pdf", path);
                                }
                            }

                            @Override
                            public void onDownloading(int progress) {
                                RiskReportActivity.super.resetDialogText(progress);
                            }

                            @Override
                            public void onDownloadFailed() {
                                DialogUtil.getInstance().makeToast(RiskReportActivity.this, "下载失败");
                                RiskReportActivity.super.dismissLoadingDialog();
                            }
                        });
                    } else {
                        XXPermissions.gotoPermissionSettings(mActivity);
                    }
                });
            }
        });
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_rtop.setOnClickListener(this);
        tv_top1.setOnClickListener(this);
        tv_top2.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // A missing or empty extra falls back to "1", so the risk-report tab is selected by
        // default.
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)){
            type = "1";
        }
        switch (type) {
            case "1":
                tv_top1.setTextColor(Color.parseColor("#101533"));
                tv_top2.setTextColor(Color.parseColor("#9FA6AF"));
                view_top1.setVisibility(View.VISIBLE);
                view_top2.setVisibility(View.INVISIBLE);
                break;
            case "2":
                tv_top1.setTextColor(Color.parseColor("#9FA6AF"));
                tv_top2.setTextColor(Color.parseColor("#101533"));
                view_top1.setVisibility(View.INVISIBLE);
                view_top2.setVisibility(View.VISIBLE);
                break;
        }

        // The picker must exist before the status request, because the period reply that follows
        // calls pvOptions.setPicker.
        initCustomOptionPicker2();
        initVipInfo();
    }

    /**
     * Fetches the periods for the current tab; the reply is handled as message 1, while a failed
     * request is ignored and leaves the screen unchanged.
     */
    private void initTime() {
        HashMap<String, String> params = new HashMap<>();
        // Before any upload, periods are requested with a fixed user id in place of the stored
        // one; the list request in initForms makes the same choice.
        if (isUpload == 0){
            params.put("userId", "1000000018");
        }else {
            params.put("userId", InfoConfig.getData(this, "userId",""));
        }
        params.put("userToken", InfoConfig.getData(RiskReportActivity.this, "userToken",""));
        params.put("type",type);
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getReportTime", params,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A reply served from the HTTP cache is dropped and never reaches the
                        // handler; only network replies update the screen.
                        if (response.cacheResponse() != null) {
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            // The body is read on the OkHttp thread, and only the resulting string
                            // is sent to the main thread.
                            msg.obj = response.body().string();
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /** No period to show: the time label says so and the empty view replaces the list. */
    private void showNoUploadTime() {
        tv_time.setText("暂无上传时间");
        iv_time_sign.setVisibility(View.GONE);
        ll_nodatas.setVisibility(View.VISIBLE);
        recycler_view.setVisibility(View.GONE);
    }

    private void initForms(String year,String quarter) {
        // The loading dialog is closed by a parsed reply in case 2 or by a failed request.
        showLoadingDialog("加载中");

        HashMap<String, String> params = new HashMap<>();
        if (isUpload == 0){
            params.put("userId", "1000000018");
        }else {
            params.put("userId", InfoConfig.getData(this, "userId",""));
        }
        params.put("userToken", InfoConfig.getData(RiskReportActivity.this, "userToken",""));
        // Sends only the first four characters of year, so both the raw key "2023" and the picker
        // label "2023年" become "2023"; a year shorter than four characters would throw here.
        params.put("year",year.substring(0,4));
        // quarter must already be the digit "1" to "4", not the label shown in the picker.
        params.put("quarter",quarter);
        params.put("type",type);
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getReportList", params,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Posted to the main thread because onFailure runs on an OkHttp thread and
                        // the dialog is a view.
                        mHandler.post(() -> dismissLoadingDialog());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.cacheResponse() != null) {
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            msg.obj = response.body().string();
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Always uses the stored userId, unlike the period and list requests; the reply is message 3,
     * and a failure is ignored.
     */
    private void initVipInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(RiskReportActivity.this, "userId",""));
        params.put("userToken", InfoConfig.getData(RiskReportActivity.this, "userToken",""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/checkIfHaveCsbVip", params,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.cacheResponse() != null) {
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 3;
                            msg.obj = response.body().string();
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
            case R.id.ll_time:
                closeKeyboard();

                // The picker stays closed while the label shows the no-period text, since its
                // lists may then be empty.
                if (!TextUtils.equals(tv_time.getText().toString(),"暂无上传时间")){
                    if (pvOptions != null) {
                        pvOptions.show();
                    }
                }
                break;
            case R.id.tv_rtop:
                // The action is chosen by the label text that the status reply wrote, so changing
                // those strings in one place requires changing them here too.
                switch (tv_rtop.getText().toString()){
                    case "上传报表":
                        startActivityForResult(new Intent(RiskReportActivity.this,
                                TaxRiskCheckActivity.class),33);
                        break;
                    case "立即绑定":
                        startActivityForResult(new Intent(RiskReportActivity.this,
                                BindEnterPriseActivity.class), 22);
                        break;
                    case "立即体验":
                        startActivityForResult(new Intent(RiskReportActivity.this,
                                CsbaoVipPayLookActivity.class), PICK_FILE_REQUEST);
                        break;
                }
                break;
            //进入到我的风险报告
            case R.id.tv_top1:
                // Switching tabs changes type first, so the period request that follows is made
                // for the new tab.
                type = "1";
                initTime();
                tv_top1.setTextColor(Color.parseColor("#101533"));
                tv_top2.setTextColor(Color.parseColor("#9FA6AF"));
                view_top1.setVisibility(View.VISIBLE);
                view_top2.setVisibility(View.INVISIBLE);
                break;
            //进入到可播报风险案例
            case R.id.tv_top2:
                type = "2";
                initTime();
                tv_top1.setTextColor(Color.parseColor("#9FA6AF"));
                tv_top2.setTextColor(Color.parseColor("#101533"));
                view_top1.setVisibility(View.INVISIBLE);
                view_top2.setVisibility(View.VISIBLE);
                break;
        }
    }

    //时间选择器的数据
    private ArrayList<ArrayList<String>> quarterKeyList = new ArrayList<>();
    /**
     * yearKeyList and quarterKeyList are read as parallel lists by the picker: the quarters at
     * index i belong to the year label at index i.
     */
    private ArrayList<String> quarterList = new ArrayList<>();
    private ArrayList<String> yearKeyList = new ArrayList<>();

    private void initCustomOptionPicker2() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // year receives the label with its suffix, e.g. "2023年"; initForms cuts it back to
                // four characters.
                year = yearKeyList.get(options1);
                // Maps the quarter label back to its digit; a label not listed here leaves quarter
                // at its earlier value.
                switch (quarterKeyList.get(options1).get(options2)){
                    case "第一季度":
                        quarter = "1";
                        break;
                    case "第二季度":
                        quarter = "2";
                        break;
                    case "第三季度":
                        quarter = "3";
                        break;
                    case "第四季度":
                        quarter = "4";
                        break;
                }
                // The list reply clears year and quarter again once it succeeds.
                initForms(year,quarter);
                tv_time.setText(yearKeyList.get(options1) + " " + quarterKeyList.get(options1).get(options2));
                // The label turns dark only after the user has picked a period.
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
                .setBackgroundId(0x66000000)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever screen returns and with any result, the status is fetched again, which in turn
        // reloads the periods and the list.
        initVipInfo();
        // Sets result code 6 on every return here, so the screen that opened this one gets it as
        // this screen's result when it finishes.
        setResult(6);
    }
}
