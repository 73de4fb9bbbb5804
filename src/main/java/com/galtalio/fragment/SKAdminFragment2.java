/*
 * Shows tax indicator results for one year and quarter. getData reads the isUpload and isVip
 * arguments, asks taxation/getReportTime for the periods on offer, and builds the picker. Both
 * OkHttp callbacks pass the raw body to mHandler on the main looper. Message 1 turns the period
 * map into picker columns and requests taxation/getIndicators for a default period; message 2
 * hands that result to parseResult, which fills the count bubbles and the row list. Bubble taps
 * swap skAdmin2AllBeans between the NoFx and Fx groups of the stored result, and choosing a period
 * in the picker requests indicators again.
 */
package com.galtalio.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galtalio.R;
import com.galtalio.adapter.SKAdminFragment2Adapter;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.bean.BossLookBillTimeBean;
import com.galtalio.bean.SKAdmin2AllBean;
import com.galtalio.bean.SKAdminBean2;
import com.galtalio.csbaointerface.OnStringAndPosListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.widget.CustomLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SKAdminFragment2 extends CsbaoBaseFragment {

    private ArrayList<String> datas = new ArrayList<>();
    private int page = 1;
    private boolean isRefresh = false;
    private RecyclerView recycler_view;
    private View space_top1, space_top2, space_top3;
    private TextView tv_ana1, tv_ana2, tv_ana3;
    private int ala1Flag1 = 1, ala1Flag2 = 1, ala1Flag3 = 1;
    private TextView tv_time;
    private ArrayList<String> yearKeyList = new ArrayList<>();//年-"2021"
    private ArrayList<ArrayList<String>> quarterKeyList = new ArrayList<>();//季度-“第一季度”、"第二季度"...
    private ArrayList<String> quarterList = new ArrayList<>();//季度-“第一季度”、"第二季度"...
    /**
     * Period for the next indicator request. The year may carry the 年 suffix, which initDatas
     * strips; the quarter is sent as the digit "1" to "4" when the server sent digits.
     */
    private String year, quarter;
    private OptionsPickerView pvOptions;
    /**
     * Rows the adapter shows. parseResult and the bubble taps rebuild this list in place, and the
     * adapter callback rewrites a row's ocFlag.
     */
    private ArrayList<SKAdmin2AllBean> skAdmin2AllBeans = new ArrayList<>();
    private SKAdminFragment2Adapter adapter;
    /**
     * Both come from the fragment arguments. Only when both are nonzero is the stored userId sent
     * and ll_top1 made to open the picker.
     */
    private int isUpload, isVip;
    private ImageView iv_top1;
    private LinearLayout ll_top1;
    /**
     * Last indicator result, kept so bubble taps can rebuild the rows without a new request. It
     * stays null until message 2 has code 0000, and taps do nothing before then.
     */
    private SKAdminBean2.SKAdmin data;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_skadmin2;
    }

    @Override
    public void initView() {
        // OkHttp calls back on a worker thread; posting to this main-looper handler moves parsing
        // and view updates onto the UI thread. what 1 carries the report-time body, what 2 the
        // indicator body.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: {
                        // If jsonToBean returns null, the only effect is that the dialog is
                        // dismissed.
                        BossLookBillTimeBean bean = GsonUtils.jsonToBean((String) msg.obj, BossLookBillTimeBean.class);
                        // The loading dialog closes on any delivered response, as in case 2.
                        dismissLoadingDialog();
                        if (bean != null) {
                            if (TextUtils.equals(bean.getCode(), "0000")) {

                                // Years are listed in the map's iteration order. Index 0 becomes
                                // the default year. A year without quarters is left out, so each
                                // year keeps its own column of quarters.
                                Iterator<String> iterator = bean.data.keySet().iterator();
                                //extract map key
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    if (bean.hasQuarters(key)) {
                                        yearKeyList.add(key);
                                    }
                                }

                                // 修改年/季度信息
                                //年
                                ArrayList<String> datasList1 = yearKeyList;//yearList
                                // Trace with keys K1 → ["1","2"] and K2 → ["3"]. year becomes "K1"
                                // before any 年 is added, and quarter becomes "2", read from the
                                // last slot before the switch rewrites it. The loop then leaves
                                // yearKeyList ["K1年","K2年"] and quarterKeyList
                                // [["第一季度","第二季度"],["第三季度"]].
                                for (int i = 0; i < datasList1.size(); i++) {
                                    if (TextUtils.isEmpty(year)) {
                                        year = yearKeyList.get(0);
                                    }
                                    // This is the server's list itself, rewritten in place from
                                    // "1"…"4" to the quarter labels and then stored as this year's
                                    // picker column.
                                    quarterList = (ArrayList<String>) bean.data.get(datasList1.get(i));//quarterList
                                    if (quarterList != null && quarterList.size() > 0) {
                                        for (int j = 0; j < quarterList.size(); j++) {
                                            if (TextUtils.isEmpty(quarter)) {
                                                quarter = quarterList.get(quarterList.size() - 1);
                                            }
                                            // A value other than "1" to "4" is left unchanged and
                                            // appears in the picker as it is.
                                            switch (quarterList.get(j)) {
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
                                    // The suffix is added only after this year's quarters are
                                    // handled, so the default year picked above has none. The
                                    // picker and tv_time show the suffixed label.
                                    yearKeyList.set(i, yearKeyList.get(i) + "年");
                                }
                                // With no year that has quarters there is nothing to show.
                                if (quarterKeyList.isEmpty()) {
                                    break;
                                }
                                // It shows the first year with its last quarter, e.g. "2021年
                                // 第二季度", which matches the defaults chosen above.
                                tv_time.setText(yearKeyList.get(0) + " " + quarterKeyList.get(0).get(quarterKeyList.get(0).size() - 1));
                                //复位
                                pvOptions.setPicker(yearKeyList, quarterKeyList);
                                // Selects the first year, which is the year whose last quarter was
                                // sent as the default.
                                pvOptions.setSelectOptions(0);
                                // Sends the raw defaults. The reset that follows lets a later
                                // response choose defaults again, since the loop fills year and
                                // quarter only while they are empty.
                                initDatas(year, quarter);
                                year = "";
                                quarter = "";
                            } else {
                                DialogUtil.getInstance().makeToast(context, bean.getMessage());
                            }
                        }
                    }
                    break;
                    case 2: {
                        SKAdminBean2 bean = GsonUtils.jsonToBean((String) msg.obj, SKAdminBean2.class);
                        if (bean != null) {
                            if (TextUtils.equals(bean.getCode(), "0000")) {
                                parseResult(bean.data);
                            } else {
                                DialogUtil.getInstance().makeToast(context, bean.getMessage());
                            }
                        }
                        // The loading dialog closes whether or not the code is "0000".
                        dismissLoadingDialog();
                    }
                    break;
                }
            }
        };
        space_top1 = view.findViewById(R.id.space_top1);
        space_top2 = view.findViewById(R.id.space_top2);
        space_top3 = view.findViewById(R.id.space_top3);
        tv_ana1 = (TextView) view.findViewById(R.id.tv_ana1);
        tv_ana2 = (TextView) view.findViewById(R.id.tv_ana2);
        tv_ana3 = (TextView) view.findViewById(R.id.tv_ana3);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        ll_top1 = (LinearLayout) view.findViewById(R.id.ll_top1);
        iv_top1 = (ImageView) view.findViewById(R.id.iv_top1);
        recycler_view = view.findViewById(R.id.recycler_view);
        CustomLinearLayoutManager main_scroll_layout_manager = new CustomLinearLayoutManager(context);
        recycler_view.setLayoutManager(main_scroll_layout_manager);

        adapter = new SKAdminFragment2Adapter(context, skAdmin2AllBeans,
                R.layout.item_sdkadminfragment2,
                new OnStringAndPosListener() {
                    @Override
                    public void onClick(String s, int pos) {
                        // The adapter reports a string for row pos. Storing it in that row's
                        // ocFlag keeps it across rebinding, and resetData redraws the list.
                        skAdmin2AllBeans.get(pos).ocFlag = s;
                        adapter.resetData(skAdmin2AllBeans);
                    }
                });
        recycler_view.setAdapter(adapter);

    }

    /**
     * Stores the result in data and selects the first bubble, the same state a tap on tv_ana1
     * gives: the space above the chosen bubble is hidden and the other two are shown. Rows come
     * from cwNoFx, then sdsNoFx, then zzsNoFx, and a null group is skipped. cw rows take zbmc and
     * the others take fxmc, each with jgfxts, and 1 is passed where the risk rows pass 2.
     */
    private void parseResult(SKAdminBean2.SKAdmin skAdmin) {
        data = skAdmin;
        // The third bubble text is a literal, so it reads 0 items whatever the response holds.
        String anName1 = skAdmin.normalNum + "项\n正常项", anName2 = skAdmin.riskNum + "项\n风险项", anName3 = "0项\n不适用";
        tv_ana1.setText(initSpan(anName1));
        tv_ana2.setText(initSpan(anName2));
        tv_ana3.setText(initSpan(anName3));

        tv_ana1.setBackgroundResource(R.mipmap.iv_analyse_1);
        tv_ana2.setBackgroundResource(R.mipmap.iv_analyse_default);
        tv_ana3.setBackgroundResource(R.mipmap.iv_analyse_default);
        space_top1.setVisibility(View.GONE);
        space_top2.setVisibility(View.VISIBLE);
        space_top3.setVisibility(View.VISIBLE);

        skAdmin2AllBeans.clear();
        if (skAdmin.cwNoFx != null) {
            for (int i = 0; i < skAdmin.cwNoFx.size(); i++) {
                skAdmin2AllBeans.add(new SKAdmin2AllBean(skAdmin.cwNoFx.get(i).zbmc, skAdmin.cwNoFx.get(i).jgfxts, 1, "1"));
            }
        }
        if (skAdmin.sdsNoFx != null) {
            for (int i = 0; i < skAdmin.sdsNoFx.size(); i++) {
                skAdmin2AllBeans.add(new SKAdmin2AllBean(skAdmin.sdsNoFx.get(i).fxmc, skAdmin.sdsNoFx.get(i).jgfxts, 1, "1"));
            }
        }
        if (skAdmin.zzsNoFx != null) {
            for (int i = 0; i < skAdmin.zzsNoFx.size(); i++) {
                skAdmin2AllBeans.add(new SKAdmin2AllBean(skAdmin.zzsNoFx.get(i).fxmc, skAdmin.zzsNoFx.get(i).jgfxts, 1, "1"));
            }
        }
        adapter.resetData(skAdmin2AllBeans);
    }

    /**
     * 指标气泡创建
     */
    private Spannable initSpan(String anName1) {
        // Styles by index. The number and its 项 get 55px dark text, and everything from index 3 on
        // gets 39px grey. For "12项\n正常项", 项 is at 2, so 0–3 covers "12项" and index 3 onward covers
        // "\n正常项". With a one-digit count such as "5项\n风险项", the grey span starts after the line
        // break.
        Spannable spannable = new SpannableString(anName1);
        //颜色和字体大小
        spannable.setSpan(new AbsoluteSizeSpan(55), 0, anName1.indexOf("项") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(39), 3, anName1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#101534")), 0, anName1.indexOf("项") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#9EA6B0")), 3, anName1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    @Override
    public void setListener() {
        // Only the first two bubbles get this listener here. ll_top1 gets it in getData, and only
        // when both flags are set.
        tv_ana1.setOnClickListener(this);
        tv_ana2.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // Missing arguments leave isUpload and isVip at 0. The picker entry then stays hidden and
        // the fixed userId is sent.
        Bundle arguments = getArguments();
        if (arguments != null) {
            isUpload = arguments.getInt("isUpload", 0);
            isVip = arguments.getInt("isVip", 0);
        }

        if (isUpload != 0 && isVip != 0) {
            iv_top1.setVisibility(View.VISIBLE);
            ll_top1.setOnClickListener(this);
        }

        // The period lists are cleared first so that a repeat call does not append a second set of
        // years and quarters. skAdmin2AllBeans is not cleared, so resetData redraws the rows
        // already held.
        datas.clear();
        yearKeyList.clear();
        quarterKeyList.clear();
        quarterList.clear();
        adapter.resetData(skAdmin2AllBeans);

        //启动加载动画
        initTime();
        // 时间-自定义控件
        initCustomOptionPicker2();
    }

    /**
     * Shows the loading dialog, which message 1 or a network failure closes, then requests the
     * available report periods.
     */
    private void initTime() {
        showLoadingDialog("加载中");
        //参数
        HashMap<String, String> params = new HashMap<>();
        // Without both flags the request names a fixed userId instead of the stored one. initDatas
        // applies the same rule, so both requests name the same user.
        if (isUpload != 0 && isVip != 0)
            params.put("userId", InfoConfig.getData(getActivity(), "userId", ""));
        else
            params.put("userId", "1000000018");
        params.put("userToken", InfoConfig.getData(context, "userToken", ""));
        CsbaoHttpClient.getAsyncHttp("taxation/getReportTime", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(context, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response for which OkHttp reports a cache response is dropped here and never
                // reaches the handler.
                if (response.cacheResponse() != null) return;
                Message message = Message.obtain();
                message.what = 1;
                // string() reads the whole body on this worker thread, so only text crosses to the
                // main thread.
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Stripping 年 lets both the unsuffixed default year and a picked label send the bare key.
     * quarter must already be in digit form. The answer arrives as message 2.
     */
    private void initDatas(String year, String quarter) {
        String year1 = year.replace("年", "");
        //参数
        HashMap<String, String> params = new HashMap<>();
        if (isUpload != 0 && isVip != 0)
            params.put("userId", InfoConfig.getData(getActivity(), "userId", ""));
        else
            params.put("userId", "1000000018");
        params.put("userToken", InfoConfig.getData(context, "userToken", ""));
        params.put("year", year1);
        params.put("quarter", quarter);
        CsbaoHttpClient.getAsyncHttp("taxation/getIndicators", params, new Callback() {
            // On a failed request nothing changes: the previous counts and rows stay on screen.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) return;
                Message message = Message.obtain();
                message.what = 2;
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Created in initView, and both callbacks post to it, so initView has to run before initTime.
     */
    private Handler mHandler;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.tv_ana1:
                // A tap before the first indicator result does nothing.
                if (data == null) return;
                tv_ana1.setBackgroundResource(R.mipmap.iv_analyse_1);
                tv_ana2.setBackgroundResource(R.mipmap.iv_analyse_default);
                tv_ana3.setBackgroundResource(R.mipmap.iv_analyse_default);
                space_top1.setVisibility(View.GONE);
                space_top2.setVisibility(View.VISIBLE);
                space_top3.setVisibility(View.VISIBLE);
                // Rebuilds the same normal rows that parseResult builds, from the stored result.
                skAdmin2AllBeans.clear();
                if (data.cwNoFx != null) {
                    for (int i = 0; i < data.cwNoFx.size(); i++) {
                        skAdmin2AllBeans.add(new SKAdmin2AllBean(data.cwNoFx.get(i).zbmc, data.cwNoFx.get(i).jgfxts, 1, "1"));
                    }
                }
                if (data.sdsNoFx != null) {
                    for (int i = 0; i < data.sdsNoFx.size(); i++) {
                        skAdmin2AllBeans.add(new SKAdmin2AllBean(data.sdsNoFx.get(i).fxmc, data.sdsNoFx.get(i).jgfxts, 1, "1"));
                    }
                }
                if (data.zzsNoFx != null) {
                    for (int i = 0; i < data.zzsNoFx.size(); i++) {
                        skAdmin2AllBeans.add(new SKAdmin2AllBean(data.zzsNoFx.get(i).fxmc, data.zzsNoFx.get(i).jgfxts, 1, "1"));
                    }
                }
                adapter.resetData(skAdmin2AllBeans);
                break;
            case R.id.tv_ana2:
                if (data == null) return;
                tv_ana1.setBackgroundResource(R.mipmap.iv_analyse_default);
                tv_ana2.setBackgroundResource(R.mipmap.iv_analyse_2);
                tv_ana3.setBackgroundResource(R.mipmap.iv_analyse_default);
                space_top1.setVisibility(View.VISIBLE);
                space_top2.setVisibility(View.GONE);
                space_top3.setVisibility(View.VISIBLE);

                // Risk rows come from cwFx, sdsFx and zzsFx in that order, each with kind 2.
                skAdmin2AllBeans.clear();
                if (data.cwFx != null) {
                    for (int i = 0; i < data.cwFx.size(); i++) {
                        skAdmin2AllBeans.add(new SKAdmin2AllBean(data.cwFx.get(i).zbmc, data.cwFx.get(i).jgfxts, 2, "1"));
                    }
                }
                if (data.sdsFx != null) {
                    for (int i = 0; i < data.sdsFx.size(); i++) {
                        skAdmin2AllBeans.add(new SKAdmin2AllBean(data.sdsFx.get(i).fxmc, data.sdsFx.get(i).jgfxts, 2, "1"));
                    }
                }
                if (data.zzsFx != null) {
                    for (int i = 0; i < data.zzsFx.size(); i++) {
                        skAdmin2AllBeans.add(new SKAdmin2AllBean(data.zzsFx.get(i).fxmc, data.zzsFx.get(i).jgfxts, 2, "1"));
                    }
                }
                adapter.resetData(skAdmin2AllBeans);
                break;
            // Only the highlight and spacing change here; the rows from the previous selection
            // stay in the list.
            case R.id.tv_ana3:
                if (data == null) return;
                tv_ana1.setBackgroundResource(R.mipmap.iv_analyse_default);
                tv_ana2.setBackgroundResource(R.mipmap.iv_analyse_default);
                tv_ana3.setBackgroundResource(R.mipmap.iv_analyse_3);

                space_top1.setVisibility(View.VISIBLE);
                space_top2.setVisibility(View.VISIBLE);
                space_top3.setVisibility(View.GONE);
                break;
            case R.id.ll_top1:
                // pvOptions is built in getData; this null check covers a tap that comes before it
                // exists.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
        }
    }

    /**
     * Builds the picker with no data yet. setPicker in message 1 later fills the year and quarter
     * columns from yearKeyList and quarterKeyList.
     */
    private void initCustomOptionPicker2() {//条件选择器初始化，自定义布局

        // 注意二级的list需要先设置一级list在调用
        //            setSelectOptions() 传对应的位置默认选中
        // 条件选择器初始化，自定义布局
        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The year label keeps its 年 suffix, which initDatas strips. Each quarter label
                // maps back to its digit; an unknown label leaves quarter at its previous value.
                year = yearKeyList.get(options1);
                switch (quarterKeyList.get(options1).get(option2)) {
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
                // Unlike message 1, this path does not clear year and quarter afterwards. A later
                // report-time response therefore keeps this choice instead of its own defaults.
                initDatas(year, quarter);
                tv_time.setText(yearKeyList.get(options1) + " " + quarterKeyList.get(options1).get(option2));
                tv_time.setTextColor(Color.parseColor("#101534"));
            }
        }).setTitleText("选择查看时间")
                .setContentTextSize(18)
                .setDividerColor(Color.parseColor("#578aff"))
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.parseColor("#101534"))
                .setSubmitColor(Color.parseColor("#578aff"))
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .build();
    }
}
