/*
 * Shows a paged list of transactions for the status passed in the fragment arguments and lets the
 * user cancel a deal from a row. The list can be filtered by one month or by one day, chosen from
 * two date pickers that can open each other. Requests go through CsbaoHttpClient asynchronously,
 * and their raw JSON is handed as Messages to a main-looper Handler (what 1 for a cancel, 3 for a
 * list page), which parses it and updates the views. The fields pageNum, isRefresh, monthTime and
 * startEndTime hold the paging and filter state that every request reads. initView must have run
 * before any request, because the callbacks deliver through mHandler and touch the views it finds.
 */
package com.galtalio.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galtalio.R;
import com.galtalio.adapter.CurrentActiCodeAdapter;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.BaseBean;
import com.galtalio.bean.CurrentActiCodeBean3;
import com.galtalio.csbaointerface.Action;
import com.galtalio.csbaointerface.OnStringAndPosListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ActiCodeAllBillsFragment4 extends CsbaoBaseFragment {


    private TextView tv_date;
    private LinearLayout ll_date;
    private TextView tv_date_info;
 
    /**
     * Every item loaded since the last refresh; after each non-empty page the adapter is cleared
     * and refilled from this list, so the adapter mirrors it.
     */
    private ArrayList<CurrentActiCodeBean3.CurrentActiCode> currentActiCodes3 = new ArrayList<>();

    /**
     * pvCustomTime1 picks a day and pvCustomTime2 a month; both stay null until getData() builds
     * them, and each one's layout has a button that opens the other.
     */
    private TimePickerView pvCustomTime1, pvCustomTime2;

    private LinearLayout ll_nodatas;
    private RefreshRecyclerView recycler_view;
    private TextView tv_content;
    private ImageView iv_content;

    /**
     * Read from the "status" argument and sent to the server only when non-empty.
     */
    private String status;
    private ArrayList<String> statusLists = new ArrayList<>();
    private CurrentActiCodeAdapter adapter;
    private Handler mHandler;

    /**
     * One-based page index sent as pageIndex; reset to 1 on every refresh or filter change, and
     * bumped by the load-more action.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * When true, the next non-empty page replaces the accumulated list instead of being appended;
     * the handler sets it back to false once such a page arrives.
     */
    private boolean isRefresh = false;
 
    /**
     * startEndTime holds a "yyyy-MM-dd" day and monthTime a "yyyy-MM" month; choosing in either
     * picker empties the other, so after any picker choice only one filter is sent.
     */
    private String startEndTime, monthTime;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_acticodeallbills;
    }

    @Override
    public void initView() {
        // Network callbacks arrive on OkHttp threads, so results are funnelled onto the main
        // looper, where parsing and all view changes happen.
        mHandler = new Handler(Looper.getMainLooper()){

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // result of cancelling a deal
                    case 1: {
                        // On "0000" the list reloads from page 1 with the current filters, so the
                        // cancelled deal's new state shows; any other code only shows the server's
                        // message.
                        BaseBean baseBean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean != null) {
                            if (TextUtils.equals(baseBean.getCode(), "0000")) {
                                dismissLoadingDialog();
                                DialogUtil.getInstance().makeToast(context, "订单已取消");
                                pageNum = 1;
                                isRefresh = true;
                                initAgencyInfo3(status, monthTime, startEndTime);
                            } else {
                                dismissLoadingDialog();
                                DialogUtil.getInstance().makeToast(context, baseBean.getMessage());
                            }
                        }
                    }
                    break;
                    // result of loading the transaction list
                    case 3: {
                        // An unparseable body gives null and the message is ignored.
                        CurrentActiCodeBean3 currentActiCodeBean = GsonUtils.jsonToBean((String) msg.obj, CurrentActiCodeBean3.class);
                        if (currentActiCodeBean != null) {
                            if (TextUtils.equals(currentActiCodeBean.getCode(), "0000")) {
                                recycler_view.dismissSwipeRefresh();
                                if (currentActiCodeBean.getData() != null) {
                                    if (currentActiCodeBean.getData().size() > 0) {
                                        // A refresh drops the old pages first, so a refreshed list
                                        // never keeps stale rows in front of the new page.
                                        if (isRefresh) {
                                            currentActiCodes3.clear();
                                        }
                                        recycler_view.setDataSize(currentActiCodeBean.getData().size());
                                        currentActiCodes3.addAll(currentActiCodeBean.getData());
                                        // The adapter is rebuilt from the whole accumulated list
                                        // rather than given just the new page.
                                        adapter.clear();
                                        adapter.addAll(currentActiCodes3);
                                        isRefresh = false;
                                    } else if (isRefresh) {
                                        currentActiCodes3.clear();
                                        adapter.clear();
                                    }
                                    recycler_view.setVisibility(View.VISIBLE);
                                    ll_nodatas.setVisibility(View.GONE);
                                    // The order count is the out count plus the in count, parsed
                                    // from strings: "3" out and "5" in show 8 orders.
                                    int size = Integer.valueOf(currentActiCodeBean.getOutSize()) + Integer.valueOf(currentActiCodeBean.getInSize());
                                    tv_date_info.setText("成交订单：" + size + "笔" + " 收入：¥" + currentActiCodeBean.getInMoney() + " 支出：¥" + currentActiCodeBean.getOutMoney());
                                }
                            } else if (TextUtils.equals(currentActiCodeBean.getCode(), "0014")) {
                                if (pageNum == 1) {
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                    tv_content.setText("暂无数据");
                                } else {
                                    recycler_view.showNoMore(pageNum);
                                }
                            }
                        }
                    }
                    break;
                }
            }
        };
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        ll_date = (LinearLayout) view.findViewById(R.id.ll_date);
        tv_date_info = (TextView) view.findViewById(R.id.tv_date_info);
        ll_nodatas = (LinearLayout) view.findViewById(R.id.ll_nodatas);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_content = (ImageView) view.findViewById(R.id.iv_content);
        recycler_view = (RefreshRecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        // A row click passes the deal id on to cancelBill; the position is not used.
        adapter = new CurrentActiCodeAdapter(context, new OnStringAndPosListener() {
            @Override
            public void onClick(String dealId, int position) {
                cancelBill(dealId);
            }
        });
        recycler_view.setAdapter(adapter);
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // A pull to refresh reloads from page 1 and replaces the list.
                getData(true);
            }
        });
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // getData posts its request to the handler, so when this action runs on the main
                // thread, pageNum++ happens before the posted request reads it: from page 1 the
                // load-more asks for pageIndex 2.
                getData(false);
                pageNum++;
            }
        });
    }

    /**
     * Sends the deal id with the stored user id and token, and shows a loading dialog that the
     * handler (what 1) or the failure path dismisses.
     */
    private void cancelBill(String dealId) {
        showLoadingDialog("请等待");
        HashMap<String, String> map = new HashMap<>();
        map.put("dealId", String.valueOf(dealId));
        map.put("userId", InfoConfig.getData(getActivity(), "userId", ""));
        map.put("userToken", InfoConfig.getData(context, "userToken", ""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/deleteDeal", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        DialogUtil.getInstance().makeToast(context, "网络请求失败");
                    }
                });
                
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses that carry a cache response are dropped and never reach the handler.
                if (response.cacheResponse() != null){
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read here, on the network thread, because string() does I/O; the
                // handler only gets the finished String.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void setListener() {
        ll_date.setOnClickListener(this);
    }

    @Override
    public void getData() {

        // The pickers are built here, so tapping the date bar before this runs does nothing,
        // because onClick checks for null.
        initTimePickerView1();
        initTimePickerView2();

        // Builds the current month as "yyyy-MM": Calendar.MONTH is zero-based, so index 2 becomes
        // 3, padded to "03"; startEndTime is still null, so only the month filter is sent.
        status = getArguments().getString("status");
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthData = "";
        if (month < 10) {
            monthData = "0" + month + "";
        } else {
            monthData = String.valueOf(month);
        }
        monthTime = calendar.get(Calendar.YEAR) + "-" + monthData;
        pageNum = 1;
        isRefresh = true;
        initAgencyInfo3(status, monthTime, startEndTime);
    }

    /**
     * Sets the shared isRefresh flag at once, but defers the request to the main looper; a refresh
     * resets pageNum to 1, while load-more uses whatever pageNum the caller has set by the time
     * the runnable runs.
     */
    public void getData(final boolean isRefresh) {
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    pageNum = 1;
                    initAgencyInfo3(status, monthTime, startEndTime);
                } else {
                    initAgencyInfo3(status, monthTime, startEndTime);
                }
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names, so the picker callbacks can send "" for
     * the cleared filter; pageSize and pageNum are still read from the fields.
     */
    private void initAgencyInfo3(String status, String monthTime, String startEndTime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(context, "userId", ""));
        map.put("userToken", InfoConfig.getData(context, "userToken", ""));
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        if (!TextUtils.isEmpty(monthTime)) {
            // The month is sent under the key "mouthTime".
            map.put("mouthTime", monthTime);
        }
        if (!TextUtils.isEmpty(startEndTime)) {
            // The same day is sent as both start and end, which limits the list to that single
            // day.
            map.put("startTime", startEndTime);
            map.put("endTime", startEndTime);
        }
        map.put("type", "0");
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageNum));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/transactionList", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recycler_view.dismissSwipeRefresh();
                        // A failed load-more rolls back the page bump so the next attempt asks for
                        // the same page: a failed request for page 3 leaves pageNum at 2.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        DialogUtil.getInstance().makeToast(context, "网络请求失败");
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null){
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The date bar always opens the day picker first; its month button leads to the other
            // picker.
            case R.id.ll_date: {
                if (pvCustomTime1 != null) {
                    pvCustomTime1.show();
                }
            }
            break;
        }
    }

    /**
     * Builds the day picker, limited to dates from 1900 up to today, whose choice becomes the day
     * filter and reloads from page 1.
     */
    private void initTimePickerView1() {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(1900, 1, 1);
        Calendar calendar2 = Calendar.getInstance();
        // Today is the upper bound, so future days cannot be picked.
        calendar2.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pvCustomTime1 = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                tv_date.setText(sdf.format(date));
                tv_date.setTextColor(Color.parseColor("#101534"));
                // The day is read back from the label, so it equals the "yyyy-MM-dd" text just
                // shown.
                startEndTime = tv_date.getText().toString();
                pageNum = 1;
                isRefresh = true;
                // The day replaces the month filter, here and in later refreshes.
                monthTime = "";
                initAgencyInfo3(status, "", startEndTime);
            }
        })
                .setDate(calendar)
                .setRangDate(calendar1, calendar2)
                .setLayoutRes(R.layout.pickerview_time_bill2a, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        View v1 = v.findViewById(R.id.tv_title);
                        TextPaint tp = ((TextView) v1).getPaint();
                        tp.setStyle(Paint.Style.FILL_AND_STROKE);
                        tp.setStrokeWidth(2);
                        TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_month = (TextView) v.findViewById(R.id.tv_month);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel's current date to onTimeSelect
                                // before the dialog closes; cancel closes it without touching any
                                // filter.
                                pvCustomTime1.returnData();
                                pvCustomTime1.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime1.dismiss();
                            }
                        });
                        // Switching pickers hides this one first so only one dialog is on screen.
                        tv_month.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime1.dismiss();
                                if (pvCustomTime2 != null) {
                                    pvCustomTime2.show();
                                }
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#578aff"))
                .build();
    }


    /**
     * Builds the month picker, which mirrors the day picker but shows only year and month wheels
     * and makes its choice the month filter.
     */
    private void initTimePickerView2() {
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(1900, 1, 1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        pvCustomTime2 = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                tv_date.setText(sdf.format(date));
                tv_date.setTextColor(Color.parseColor("#101534"));
                // The month is read back from the label as "yyyy-MM", the same format getData()
                // builds on first load.
                monthTime = tv_date.getText().toString();
                pageNum = 1;
                isRefresh = true;
                // The month replaces the day filter, here and in later refreshes.
                startEndTime = "";
                initAgencyInfo3(status, monthTime, "");
            }
        })
                .setDate(calendar)
                .setRangDate(calendar1, calendar2)
                .setLayoutRes(R.layout.pickerview_time_bill2b, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        View v1 = v.findViewById(R.id.tv_title);
                        TextPaint tp = ((TextView) v1).getPaint();
                        tp.setStyle(Paint.Style.FILL_AND_STROKE);
                        tp.setStrokeWidth(2);
                        TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_day = (TextView) v.findViewById(R.id.tv_day);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // As in the day picker, the chosen month is delivered to
                                // onTimeSelect before the dialog closes.
                                pvCustomTime2.returnData();
                                pvCustomTime2.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime2.dismiss();
                            }
                        });
                        // Switching back to the day picker leaves the current month filter in
                        // place until a day is chosen.
                        tv_day.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime2.dismiss();
                                if (pvCustomTime1 != null) {
                                    pvCustomTime1.show();
                                }
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#578aff"))
                .build();
    }

}
