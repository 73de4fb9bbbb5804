/*
 * Shows a chart that compares one financial indicator for this enterprise against an industry
 * reference, and lets the user pick which indicator is shown. getData reads two flags from the
 * arguments and requests the indicator list for type "1". Each OkHttp callback posts the raw reply
 * body to mHandler, which parses it on the main thread, fills dicatorsCodes and then requests
 * chart data for the first indicator. The two tab buttons switch type and reload the list. The
 * drop-down, previous and next controls change currentIndex and call resetDatas, which updates the
 * texts, requests new data and moves the highlighted dot. Once the chart view has loaded, a
 * JavaScript snippet puts rank labels on the three highest points of the first series.
 */
package com.galtalio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.WhiteDotsAdapter;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.bean.DicatorsCodeBean;
import com.galtalio.bean.DicatorsCodeBean2;
import com.galtalio.bean.DicatorsCodeBean2a;
import com.galtalio.bean.DicatorsCodeBean2b;
import com.galtalio.csbaointerface.On2String1IntegerListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.MessageEvent;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.CustomViewPager2;
import com.galtalio.widget.MyRecyclerView;
import com.galtalio.widget.WrapContentViewPager;
import com.galtalio.widget.aachart.AAChartCoreLib.AAChartConfiger.AAChartModel;
import com.galtalio.widget.aachart.AAChartCoreLib.AAChartConfiger.AAChartView;
import com.galtalio.widget.aachart.AAChartCoreLib.AAChartConfiger.AAMoveOverEventMessageModel;
import com.galtalio.widget.aachart.AAChartCoreLib.AAChartConfiger.AASeriesElement;
import com.galtalio.widget.aachart.AAChartCoreLib.AAOptionsModel.AADataLabels;
import com.galtalio.widget.aachart.AAChartCoreLib.AAOptionsModel.AAStyle;
import com.galtalio.widget.popwindow.SKAdminPopwindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment is also the chart view's callback, so load and move-over events from AAChartView
 * come back to the two overrides near the end.
 */
public class SKAdminFragment1 extends CsbaoBaseFragment implements AAChartView.AAChartViewCallBack {

    /**
     * Position of the shown indicator in both dicatorsCodes and dots; the handler, onClick and the
     * popup listener all write it, and resetDatas reads it.
     */
    private int currentIndex;
    private TextView tv_tips1,tv_tips2,tv_top1,tv_top2,tv_pop;
    private LinearLayout ll_pop,ll_content1;
    private AAChartView aaChartView;
    /**
     * Built in initView on the main looper, so replies handed over from OkHttp worker threads are
     * handled where views may be touched.
     */
    private Handler mHandler;

    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private SKAdminChildFragment1 skAdminFragment1,skAdminFragment2;
    /**
     * Read from the fragment arguments with a default of 0; if either one is 0, both requests send
     * a fixed userId instead of the stored one.
     */
    private int isUpload,isVip;
    /**
     * Indicator names for the popup, rebuilt from dicatorsCodes each time the popup opens.
     */
    private ArrayList<String> mVals1 = new ArrayList<>();
    private SKAdminPopwindow popupWindow;
    /**
     * Indicators of the current type, in server order; that order is what currentIndex and dots
     * refer to.
     */
    private ArrayList<DicatorsCodeBean.DicatorsCode> dicatorsCodes = new ArrayList<>();
    /**
     * type is "1" or "2" to match the two tabs, and onClick compares against it to avoid reloading
     * the list that is already shown.
     */
    private String type,indicatorsCode;
    private ArrayList<DicatorsCodeBean2a.ZbbzInfoList> zbbzInfoList = new ArrayList<>();
    private ArrayList<DicatorsCodeBean2a.ZbqsList> zbqsList = new ArrayList<>();
    private CustomViewPager2 view_pager;
    private WrapContentViewPager vp;
    private MyRecyclerView recycler_dots;
    private WhiteDotsAdapter adapter;
    /**
     * One entry per indicator: "1" marks the current one and "2" all the others; the adapter holds
     * this same list.
     */
    private ArrayList<String> dots = new ArrayList<>();
    private ImageView iv_pop,iv_previous,iv_next;

    /**
     * True only after a fresh indicator list has loaded, which tells the chart-data reply to
     * rebuild dots; resetDatas sets it back to false so that navigating keeps the existing dots.
     */
    private boolean isInit = false;

    @Override
    public void initView() {
        // what 1 carries the indicator list, what 2 the chart data, and what 3 the sfl payload
        // that this handler posts to itself.
        mHandler = new Handler(Looper.getMainLooper()) {
            @SuppressLint("SetTextI18n")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A reply that arrives after the fragment has left its screen has nowhere to go.
                if (!isAdded()) {
                    return;
                }
                switch (msg.what) {
                    // Indicator-list reply from initDicatorsCode.
                    case 1:
                        String json = (String) msg.obj;
                        DicatorsCodeBean bean = GsonUtils.jsonToBean(json, DicatorsCodeBean.class);
                        if (bean != null){
                            // On code "0000" the list is replaced in place with clear and addAll,
                            // so the same list object stays shared with the popup. The first
                            // indicator is then shown and its chart data requested.
                            if (TextUtils.equals(bean.getCode(),"0000")) {
                                dismissLoadingDialog();
                                dicatorsCodes.clear();
                                dicatorsCodes.addAll(bean.data);
                                // An empty list keeps the old texts and chart, and currentIndex is
                                // not reset.
                                if (dicatorsCodes != null && dicatorsCodes.size() > 0){
                                    isInit = true;
                                    tv_pop.setText(dicatorsCodes.get(0).indexName);
                                    tv_tips1.setText(dicatorsCodes.get(0).indexName);
                                    tv_tips2.setText("    "+getTipsContent(dicatorsCodes.get(0).indexName));
                                    // The reply to this request can only be handled after this
                                    // case returns, so setting currentIndex afterwards is still
                                    // seen when the chart data arrives.
                                    initDatas(dicatorsCodes.get(0).indexCode);
                                    currentIndex = 0;
                                }
                            }else if (TextUtils.equals(bean.getCode(),"0014")){
                                DialogUtil.getInstance().makeToast(context,bean.getMessage());
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(context, LoginActivity.class));
                            }else {
                                DialogUtil.getInstance().makeToast(context,bean.getMessage());
                                dismissLoadingDialog();
                            }
                        }
                        break;
                    // Chart-data reply from initDatas.
                    case 2:
                        String json1 = (String) msg.obj;
                        DicatorsCodeBean2 bean2 = GsonUtils.jsonToBean(json1, DicatorsCodeBean2.class);
                        if (bean2 != null){
                            if (TextUtils.equals(bean2.getCode(),"0000")) {
                                // Listeners elsewhere get MessageEvent "1" after a successful
                                // reply and "2" when the fallback sample chart is drawn.
                                EventBus.getDefault().post(new MessageEvent("1"));
                                // The tb field holds a JSON string of its own, so it is parsed a
                                // second time into DicatorsCodeBean2a.
                                DicatorsCodeBean2a bean2a = GsonUtils.jsonToBean(bean2.data.tb, DicatorsCodeBean2a.class);
                                if (bean2a != null){
                                    parseResult(bean2a.zbbzInfoList, bean2a.zbqsList);
                                    // sendMessageDelayed here is the handler's own method, so the
                                    // sfl payload comes back to case 3 about 200 ms later.
                                    Message msg1 = Message.obtain();
                                    msg1.what = 3;
                                    msg1.obj = bean2.data.sfl;
                                    sendMessageDelayed(msg1, 200);
                                    // Example: after a fresh list of 4 indicators, dots becomes
                                    // ["1","2","2","2"]. When navigating, isInit is false, so
                                    // resetDatas has already set the highlight.
                                    if (isInit){
                                        dots.clear();
                                        for (int i=0;i<dicatorsCodes.size();i++){
                                            if (i==0){
                                                dots.add("1");
                                            }else {
                                                dots.add("2");
                                            }
                                        }
                                    }
                                    // This runs even when dots was not rebuilt, so the adapter
                                    // always shows the current contents of the list.
                                    adapter.resetData(dots);
                                }
                            } else if (TextUtils.equals(bean2.getCode(),"1111")) {
                                DialogUtil.getInstance().makeToast(context,bean2.getMessage());
                            } else {
                                EventBus.getDefault().post(new MessageEvent("2"));
                                AAChartModel configureChartModel2 = configureChartModel2();
                                aaChartView.aa_drawChartWithChartModel(configureChartModel2);
                                aaChartView.callBack = SKAdminFragment1.this;
                            }
                        }
                        // The loading dialog is closed for every chart-data reply, including one
                        // that fails to parse.
                        dismissLoadingDialog();
                        break;
                    // Handles the sfl payload scheduled by case 2.
                    case 3:
                        String data = (String) msg.obj;
                        DicatorsCodeBean2b bean2b = GsonUtils.jsonToBean(data, DicatorsCodeBean2b.class);
                        break;
                }
            }
        };
        tv_tips1 = view.findViewById(R.id.tv_tips1);
        tv_tips2 = view.findViewById(R.id.tv_tips2);
        // Lets the tips text scroll inside its own view when it is longer than the space it has.
        tv_tips2.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_top1 = view.findViewById(R.id.tv_top1);
        tv_top2 = view.findViewById(R.id.tv_top2);
        ll_pop = view.findViewById(R.id.ll_pop);
        tv_pop = view.findViewById(R.id.tv_pop);
        ll_content1 = view.findViewById(R.id.ll_content1);
        aaChartView = view.findViewById(R.id.AAChartView);
        iv_previous = view.findViewById(R.id.iv_previous);
        iv_next = view.findViewById(R.id.iv_next);
        iv_pop = view.findViewById(R.id.iv_pop);
        recycler_dots = view.findViewById(R.id.recycler_dots);
        // The dots row lies horizontal and cannot scroll, because it is only a position marker.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setScrollEnabled(false);
        recycler_dots.setLayoutManager(linearLayoutManager);
        // The adapter gets the dots list itself, and resetData is later called to show changes
        // made to it.
        adapter = new WhiteDotsAdapter(context, dots, R.layout.item_white_dot);
        recycler_dots.setAdapter(adapter);
    }

    /**
     * The fields are assigned first because configureChartModel reads the lists from the fields,
     * not from these parameters.
     */
    private void parseResult(ArrayList<DicatorsCodeBean2a.ZbbzInfoList> zbbzInfoList, ArrayList<DicatorsCodeBean2a.ZbqsList> zbqsList) {
        this.zbbzInfoList = zbbzInfoList;
        this.zbqsList = zbqsList;
        AAChartModel configureChartModel = configureChartModel();
        aaChartView.aa_drawChartWithChartModel(configureChartModel);
        // The callback is attached after drawing; chartViewDidFinishLoad is reached through it.
        aaChartView.callBack = this;
    }

    @Override
    public void setListener() {
        // Every click is routed to this fragment's onClick.
        tv_top1.setOnClickListener(this);
        tv_top2.setOnClickListener(this);
        iv_previous.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        ll_pop.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skadmin1;
    }

    @SuppressLint("ResourceAsColor")
    private void selectTab(int index) {
        // 0 fills the left tab and outlines the right one, and 1 does the reverse; any other index
        // changes nothing.
        switch (index) {
            case 0:
                tv_top1.setTextColor(Color.parseColor("#ffffff"));
                tv_top2.setTextColor(Color.parseColor("#3E4147"));
                tv_top1.setBackgroundResource(R.drawable.corners_4275fc_left_3dp);
                tv_top2.setBackgroundResource(R.drawable.corners_4275fc_right_3dp_nosolid);
                break;
            case 1:
                tv_top1.setTextColor(Color.parseColor("#3E4147"));
                tv_top2.setTextColor(Color.parseColor("#ffffff"));
                tv_top1.setBackgroundResource(R.drawable.corners_4275fc_left_3dp_nosolid);
                tv_top2.setBackgroundResource(R.drawable.corners_4275fc_right_3dp);
                break;
        }
    }

    @Override
    public void getData() {
        // With no arguments, both flags stay 0, so requests use the fixed userId.
        Bundle bundle = getArguments();
        if (bundle!=null){
            isUpload = bundle.getInt("isUpload", 0);
            isVip = bundle.getInt("isVip", 0);
        }
        // Always starts on type "1", the left tab.
        type = "1";
        initDicatorsCode(type);
    }

    /**
     * Shows the loading dialog and sends a GET to taxation/indexList; a reply from the network
     * becomes a what-1 message.
     */
    private void initDicatorsCode(String type) {
        showLoadingDialog("加载中");
        HashMap<String, String> params = new HashMap<>();
        // The token is always read from stored config, with an empty string when none is saved.
        if (isUpload == 0 || isVip == 0){
            params.put("userId", "1000000018");
        }else {
            params.put("userId", InfoConfig.getData(getActivity(), "userId", ""));
        }
        params.put("userToken", InfoConfig.getData(getActivity(), "userToken", ""));
        params.put("type", type);
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/indexList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(context, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that has a cacheResponse is ignored, so only replies from the network
                // reach the handler.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read to a String on the callback thread, and only that text is
                // handed to the main thread.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Same flow as initDicatorsCode, but sends indicatorsCode to taxation/industryContrast and
     * posts a what-2 message.
     */
    private void initDatas(String value) {
        showLoadingDialog("加载中");
        HashMap<String, String> params = new HashMap<>();
        if (isUpload == 0 || isVip == 0){
            params.put("userId", "1000000018");
        }else {
            params.put("userId", InfoConfig.getData(getActivity(), "userId", ""));
        }
        params.put("userToken", InfoConfig.getData(getActivity(), "userToken", ""));
        params.put("indicatorsCode", value);
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/industryContrast", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(context, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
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

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top1:
                selectTab(0);
                // Tapping the tab that is already active only restyles it and sends no request.
                if (!TextUtils.equals(type,"1")) {
                    type = "1";
                    initDicatorsCode(type);
                }
                break;
            case R.id.tv_top2:
                selectTab(1);
                if (!TextUtils.equals(type,"2")){
                    type = "2";
                    initDicatorsCode(type);
                }
                break;
            case R.id.ll_pop:
                if (mVals1 != null){
                    mVals1.clear();
                    // The popup gets the width of ll_content1 and drops down below it, so its list
                    // lines up with that row.
                    for (int i=0;i<dicatorsCodes.size();i++){
                        mVals1.add(dicatorsCodes.get(i).indexName);
                    }
                }
                popupWindow = new SKAdminPopwindow(context, mVals1, ll_content1.getWidth(), dicatorsCodes, new On2String1IntegerListener() {
                    @Override
                    public void onClick(String title, String value, int index) {
                        // The chosen index becomes currentIndex before resetDatas reads it; the
                        // title the popup passes back then overwrites the name resetDatas put in
                        // tv_pop.
                        currentIndex = index;
                        resetDatas();
                        tv_pop.setText(title);
                        popupWindow.dismiss();
                    }
                });
                popupWindow.showAsDropDown(ll_content1);
                break;
            case R.id.iv_previous:
                // With no dots, there is nothing to step through.
                if (dots.size() < 1){
                    return;
                }
                // Wraps around: with 4 dots, previous from 0 goes to 3, and from 2 goes to 1.
                if (currentIndex > 0){
                    currentIndex = currentIndex - 1;
                    resetDatas();
                }else if (currentIndex == 0){
                    currentIndex = dots.size() - 1;
                    resetDatas();
                }
                break;
            case R.id.iv_next:
                if (dots.size() < 1){
                    return;
                }
                // Wraps around: with 4 dots, next from 3 goes to 0, and from 1 goes to 2.
                if (currentIndex < dots.size() - 1){
                    currentIndex = currentIndex + 1;
                    resetDatas();
                }else if (currentIndex == dots.size() - 1){
                    currentIndex = 0;
                    resetDatas();
                }
                break;
        }
    }

    /**
     * Updates the name and tips for currentIndex, requests its chart data and moves the
     * highlighted dot, in that order.
     */
    private void resetDatas() {
        try {
            tv_pop.setText(dicatorsCodes.get(currentIndex).indexName);
            tv_tips1.setText(dicatorsCodes.get(currentIndex).indexName);
            tv_tips2.setText("    "+getTipsContent(dicatorsCodes.get(currentIndex).indexName));
            // Cleared so that the coming chart-data reply keeps dots instead of resetting the
            // highlight to the first entry.
            isInit = false;
            initDatas(dicatorsCodes.get(currentIndex).indexCode);
            // Example: currentIndex 2 with 4 dots gives ["2","2","1","2"].
            for (int i=0;i<dots.size();i++){
                if (i == currentIndex){
                    dots.set(i, "1");
                }else {
                    dots.set(i, "2");
                }
            }
            adapter.resetData(dots);
        }catch (Exception e){

        }
    }

    /**
     * Maps each of thirteen known indicator names to its explanation string resource; any other
     * name returns an empty string.
     */
    private String getTipsContent(String value) {
        String tips = "";
        switch (value){
            case "毛利率":
                tips = getResources().getString(R.string.skadmin1);
                break;
            case "应收账款周转率":
                tips = getResources().getString(R.string.skadmin2);
                break;
            case "资产负债率":
                tips = getResources().getString(R.string.skadmin3);
                break;
            case "流动比率":
                tips = getResources().getString(R.string.skadmin4);
                break;
            case "现金比率":
                tips = getResources().getString(R.string.skadmin5);
                break;
            case "流动资产周转率":
                tips = getResources().getString(R.string.skadmin6);
                break;
            case "管理费用与经营性利润比":
                tips = getResources().getString(R.string.skadmin7);
                break;
            case "管理费用率":
                tips = getResources().getString(R.string.skadmin8);
                break;
            case "增值税税负率":
                tips = getResources().getString(R.string.skadmin9);
                break;
            case "企业所得税税负率":
                tips = getResources().getString(R.string.skadmin10);
                break;
            case "增值税纳税总额与总资产比":
                tips = getResources().getString(R.string.skadmin11);
                break;
            case "企业所得税与总资产比":
                tips = getResources().getString(R.string.skadmin12);
                break;
            case "纳税总额与总资产比":
                tips = getResources().getString(R.string.skadmin13);
                break;
        }
        return tips;
    }

    /**
     * The handler and parseResult call this, so the chart style can be changed here in one place.
     */
    AAChartModel configureChartModel(){
        return configureStackingColumnMixedLineChart();
    }

    /**
     * Columns come from zbbzInfoList and the line from zbqsList. A null list leaves its data array
     * null, and an empty list gives an empty array.
     */
    AAChartModel configureStackingColumnMixedLineChart(){
        Double[] data1 = null;
        String[] categories = null;
        if (zbbzInfoList != null){
            ArrayList<Double> doubles = new ArrayList<>();
            for (int i=0;i<zbbzInfoList.size();i++){
                // Each zbValue goes to text, then through CommonUtil's getNewNumber and
                // DeciFormat; whatever comes out must parse as a Double, or valueOf throws
                // NumberFormatException.
                doubles.add(Double.valueOf(CommonUtil.DeciFormat(CommonUtil.getNewNumber(String.valueOf(zbbzInfoList.get(i).zbValue)))));
            }
            data1 = new Double[zbbzInfoList.size()];
            doubles.toArray(data1);
            ArrayList<String> strings = new ArrayList<>();
            for (int i=0;i<zbbzInfoList.size();i++){
                // The category is the first seven characters of endTime, so "2019-06-30" gives
                // "2019-06"; an endTime shorter than seven characters throws.
                strings.add(zbbzInfoList.get(i).endTime.substring(0,7));
            }
            categories = new String[zbbzInfoList.size()];
            strings.toArray(categories);
        }

        Double[] data2 = null;
        if (zbqsList != null){
            ArrayList<Double> doubles = new ArrayList<>();
            for (int i=0;i<zbqsList.size();i++){
                doubles.add(Double.valueOf(CommonUtil.DeciFormat(CommonUtil.getNewNumber(String.valueOf(zbqsList.get(i).zbValue)))));
            }
            data2 = new Double[zbqsList.size()];
            doubles.toArray(data2);
            // X-axis labels are taken from zbqsList only when zbbzInfoList is null; otherwise both
            // series share the labels of the first list.
            if (categories == null){
                ArrayList<String> strings = new ArrayList<>();
                for (int i=0;i<zbqsList.size();i++){
                    strings.add(zbqsList.get(i).endTime.substring(0,7));
                }
                categories = new String[zbqsList.size()];
                strings.toArray(categories);
            }
        }

        // The first series is drawn as columns from the chart type; the second sets type "line"
        // for itself, so it is drawn as a line over the columns.
        AASeriesElement[] elements = new AASeriesElement[] {
                new AASeriesElement()
                        .color("#CACDDD")
                        .name("行业参考值")
                        .data(data1)
                        .dataLabels(new AADataLabels()
                                .enabled(true)
                                .style(new AAStyle()
                                        .color("#000000")
                                        .fontSize(11f)
                                )
                        ),

                new AASeriesElement()
                        .color("#4275FC")
                        .name("本企业")
                        .type("line")
                        .data(data2)
                        .dataLabels(new AADataLabels()
                                .enabled(true)
                                .style(new AAStyle()
                                        .color("#000000")
                                        .fontSize(11f)
                                        .fontWeight("bold")
                                )
                        )
        };

        // Legend is off, and the series colors come from the elements, since colorsTheme is empty.
        AAChartModel aaChartModel = new AAChartModel()
                .title("")
                .yAxisTitle("")
                .borderRadius(4.0f)
                .categories(categories)
                .chartType("column")
                .stacking("normal")
                .legendEnabled(false)
                .colorsTheme(new Object[]{

                })
                .series(elements);

        return aaChartModel;
    }

    /**
     * Used only when a chart-data reply has a code other than "0000" or "1111".
     */
    AAChartModel configureChartModel2(){
        return configureStackingColumnMixedLineChart2();
    }

    /**
     * Fixed four-point data under fixed category labels. Unlike the real chart, the legend is
     * shown and the line series has no color of its own.
     */
    AAChartModel configureStackingColumnMixedLineChart2(){
        AASeriesElement[] elements = new AASeriesElement[] {
                new AASeriesElement()
                        .color("#CACDDD")
                        .name("行业参考值")
                        .data(new Double[]{98.2,23.01,62.01,83.92})
                        .dataLabels(new AADataLabels()
                                .enabled(true)
                                .style(new AAStyle()
                                        .color("#000000")
                                        .fontSize(11f)
                                )
                        ),

                new AASeriesElement()
                        .name("本企业")
                        .type("line")
                        .data(new Double[]{28.2,23.01,53.01,10.05})
                        .dataLabels(new AADataLabels()
                                .enabled(true)
                                .style(new AAStyle()
                                        .color("#000000")
                                        .fontSize(11f)
                                        .fontWeight("bold")
                                )
                        )
        };

        // Four labels, one for each value in both series.
        String[] categories = new String[]{"2018.12","2019.03","2019.06","2019.09"};

        AAChartModel aaChartModel = new AAChartModel()
                .title("")
                .yAxisTitle("")
                .borderRadius(4.0f)
                .categories(categories)
                .chartType("column")
                .stacking("normal")
                .legendEnabled(true)
                .colorsTheme(new Object[]{ })
                .series(elements);

        return aaChartModel;
    }

    @Override
    public void chartViewDidFinishLoad(AAChartView chartView) {
        Log.i("", "🔥🔥🔥🔥🔥 AAChartView content did finish load!!!");
        // The script must be evaluated after loading, because it uses the points that the chart
        // has already drawn.
        String jsFunctionStr = configureFirstSecondThirdDataLabelJSFunctionString();
        chartView.aa_evaluateTheJavaScriptStringFunction(jsFunctionStr);
    }

    /**
     * 生成用于配置"renderFirstSecondThirdLabel"字符串函数的JS函数字符串
     * 数组index从0开始
     */
    String configureFirstSecondThirdDataLabelJSFunctionString() {
        // Indexes into the points sorted from the highest value down.
        Integer firstMaxNumberIndex = 0;
        // These become fixed positions in the sorted array; for example, 1 picks the
        // second-highest y.
        Integer secondMaxNumberIndex = 1;
        Integer thirdMaxNumberIndex = 2;
        String firstMaxNumberIndexStr = String.valueOf(firstMaxNumberIndex);
        String secondMaxNumberIndexStr = String.valueOf(secondMaxNumberIndex);
        String thirdMaxNumberIndexStr = String.valueOf(thirdMaxNumberIndex);
        // render draws a dark callout 20 px left of and 45 px above the point, showing the label
        // text and y value; it returns early for a missing point, so a series with fewer than
        // three points labels only the ones it has. The labels go on a sorted copy of series[0],
        // highest y first, so the chart's own point order stays as it was.
        String functionStr = "function render(aaGlobalChart, point, text) {\n" +
                "        if (!point) return;\n" +
                "        return aaGlobalChart.renderer.label(text + ': ' + point.y,  point.plotX + aaGlobalChart.plotLeft -20 , point.plotY + aaGlobalChart.plotTop - 45, 'callout', point.plotX + aaGlobalChart.plotLeft, point.plotY + aaGlobalChart.plotTop)\n" +
                "        .css({\n" +
                "        color: '#FFFFFF',\n" +
                "        align: 'center',\n" +
                "        })\n" +
                "        .attr({\n" +
                "        fill: 'rgba(0, 0, 0, 0.75)',\n" +
                "        padding: 8,\n" +
                "        r: 5,\n" +
                "        zIndex: 6\n" +
                "        })\n" +
                "        .add();\n" +
                "        }\n" +
                "        function renderFirstSecondThirdLabel(aaGlobalChart) {\n" +
                "        var points = aaGlobalChart.series[0].points.slice().sort(function (a, b) { return b.y - a.y; });\n" +
                "        render(aaGlobalChart, points[firstMaxNumberIndex], '第一名');\n" +
                "        render(aaGlobalChart, points[secondMaxNumberIndex], '第二名');\n" +
                "        render(aaGlobalChart, points[thirdMaxNumberIndex], '第三名');\n" +
                "        }\n" +
                "        \n" +
                "        renderFirstSecondThirdLabel(aaGlobalChart);";
        // Each placeholder name is replaced with its digit everywhere it appears in the script.
        // These names are used only inside the points[...] lookups, and none of them is part of
        // another, so the replacements do not interfere with each other.
        functionStr = functionStr
                .replace("firstMaxNumberIndex", firstMaxNumberIndexStr)
                .replace("secondMaxNumberIndex", secondMaxNumberIndexStr)
                .replace("thirdMaxNumberIndex", thirdMaxNumberIndexStr);


        // Returned as one script that chartViewDidFinishLoad passes to
        // aa_evaluateTheJavaScriptStringFunction.
        return functionStr;
    }

    /**
     * Labels three points of series[0] at fixed positions in its own order, not by sorting, and
     * gives each rank its own fill color.
     */
    String configureFirstSecondThirdStackLabelJSFunctionString() {

        // Raw positions into series[0]: the point at 9 is labeled first, 1 second and 11 third.
        Integer firstMaxNumberIndex = 9;
        Integer secondMaxNumberIndex = 1;
        Integer thirdMaxNumberIndex = 11;
        String firstMaxNumberIndexStr = String.valueOf(firstMaxNumberIndex);
        String secondMaxNumberIndexStr = String.valueOf(secondMaxNumberIndex);
        String thirdMaxNumberIndexStr = String.valueOf(thirdMaxNumberIndex);
        // colorIndex 0, 1 or 2 picks the fill from the three-entry colorsArray, and the label sits
        // 60 px above the point.
        String functionStr = "function render(aaGlobalChart, point, text,colorIndex) {\n" +
                "        var colorsArray = [\"#1e90ff\",\"#ef476f\",\"#ffd066\",];\n" +
                "        var colorHexString = colorsArray[colorIndex];\n" +
                "        return aaGlobalChart.renderer.label('   '+text,  point.plotX + aaGlobalChart.plotLeft -20 , point.plotY + aaGlobalChart.plotTop - 60, 'callout', point.plotX + aaGlobalChart.plotLeft, point.plotY + aaGlobalChart.plotTop)\n" +
                "        .css({\n" +
                "        color: '#FFFFFF',\n" +
                "        align: 'center',\n" +
                "        weight: 'bold',\n" +
                "        })\n" +
                "        .attr({\n" +
                "        fill: colorHexString,\n" +
                "        padding: 8,\n" +
                "        r: 5,\n" +
                "        zIndex: 6\n" +
                "        })\n" +
                "        .add();\n" +
                "        }\n" +
                "        function renderFirstSecondThirdLabel(aaGlobalChart) {\n" +
                "        var points = aaGlobalChart.series[0].points;\n" +
                "        render(aaGlobalChart, points[firstMaxNumberIndex], '第一名',0);\n" +
                "        render(aaGlobalChart, points[secondMaxNumberIndex], '第二名',1);\n" +
                "        render(aaGlobalChart, points[thirdMaxNumberIndex], '第三名',2);\n" +
                "        }\n" +
                "        \n" +
                "        renderFirstSecondThirdLabel(aaGlobalChart);";
        // The same placeholder replacement as in the data-label variant.
        functionStr = functionStr
                .replace("firstMaxNumberIndex", firstMaxNumberIndexStr)
                .replace("secondMaxNumberIndex", secondMaxNumberIndexStr)
                .replace("thirdMaxNumberIndex", thirdMaxNumberIndexStr);
        return functionStr;
    }

    /**
     * Move-over events are received and ignored.
     */
    @Override
    public void chartViewMoveOverEventMessage(AAChartView aaChartView, AAMoveOverEventMessageModel messageModel) {
    }


    /**
     * 生成用于配置字符串函数的JS函数字符串
     */
    String configureMaxMiniDataLabelJSFunctionString() {
        // Scans series[0], starting from max 0 and min 1000, and labels the highest and lowest
        // points. For y values [5, 20, 3], pointsToShow becomes [1, 2]; if no value is above 0 or
        // below 1000, the matching entry stays at index 0.
        String functionStr =

                " function render(aaGlobalChart, point, text) {\n" +
                        "        return aaGlobalChart.renderer.label(text + ': ' + point.y,  point.plotX + aaGlobalChart.plotLeft -20 , point.plotY + aaGlobalChart.plotTop - 45, 'callout', point.plotX + aaGlobalChart.plotLeft, point.plotY + aaGlobalChart.plotTop)\n" +
                        "        .css({\n" +
                        "        color: '#FFFFFF',\n" +
                        "        align: 'center',\n" +
                        "        })\n" +
                        "        .attr({\n" +
                        "        fill: 'rgba(0, 0, 0, 0.75)',\n" +
                        "        padding: 8,\n" +
                        "        r: 5,\n" +
                        "        zIndex: 6\n" +
                        "        })\n" +
                        "        .add();\n" +
                        "        }\n" +
                        "        function renderMinMaxLabel(aaGlobalChart) {\n" +
                        "        var min = 1000,\n" +
                        "        max = 0,\n" +
                        "        pointsToShow = [0, 0],\n" +
                        "        points = aaGlobalChart.series[0].points;\n" +
                        "        Highcharts.each(points, function(p) {\n" +
                        "        if(p.y>max) {\n" +
                        "        pointsToShow[0] = p.index;\n" +
                        "        max = p.y;\n" +
                        "        }\n" +
                        "        if(p.y<min) {\n" +
                        "        pointsToShow[1] = p.index;\n" +
                        "        min = p.y;\n" +
                        "        }\n" +
                        "        });\n" +
                        "        render(aaGlobalChart, points[pointsToShow[0]], 'Max');\n" +
                        "        render(aaGlobalChart, points[pointsToShow[1]], 'Min');\n" +
                        "        }\n" +
                        "        \n" +
                        "        renderMinMaxLabel(aaGlobalChart);";

        // Returned as one script that the chart view can evaluate, in the same way as the other
        // label functions.
        return functionStr;
    }
}
