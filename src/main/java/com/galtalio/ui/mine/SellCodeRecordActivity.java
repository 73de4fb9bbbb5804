/*
 * Lists the user's sale records page by page from the taxation/transactionList endpoint, with a
 * summary of order count and income, filtered by either a month or a single day. getData() starts
 * with the current month; the two time pickers change the filter, and pull-to-refresh and
 * load-more call getData(boolean). initAgencyInfo3 builds the query from searchDate, startEndTime
 * and page. Its OkHttp callback hands the raw reply to mHandler, which parses it on the main
 * thread and updates the list, the summary or the empty state. These paths share page, isRefresh,
 * searchDate and startEndTime, and after any picker choice only one of the two filters is
 * non-empty.
 */
package com.galtalio.ui.mine;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galtalio.R;
import com.galtalio.adapter.SellCodeRecordAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.SellCodeRecordBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SellCodeRecordActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private LinearLayout ll_nodatas;
    private ImageView iv_content;
    private TextView tv_content, tv_bill_info;
    private TextView tv_title;
    private RefreshRecyclerView recycler_view;
    private ArrayList<String> datas = new ArrayList<>();
    private SellCodeRecordAdapter adapter;
    /**
     * 1-based index sent as pageIndex. It is reset to 1 on refresh and on each picker choice,
     * raised by load-more, and lowered again when a later-page load fails.
     */
    private int page = 1;
    private LinearLayout ll_date;
    private TextView tv_date;
    /**
     * Set by getData(boolean) and by the pickers. While true, the next successful non-empty page
     * replaces the collected records instead of adding to them; the flag is then cleared.
     */
    private boolean isRefresh = false;
    /**
     * pvCustomTime1 picks a day and pvCustomTime2 picks a month; each has a button that opens the
     * other.
     */
    private TimePickerView pvCustomTime1, pvCustomTime2;
    private long mDate1, mDate2;
    /**
     * searchDate holds a yyyy-MM month and startEndTime a yyyy-MM-dd day; an empty or null value
     * leaves that filter out of the request.
     */
    private String searchDate, startEndTime;
    /**
     * All records loaded so far across pages; after every page the adapter is refilled from this
     * whole list.
     */
    private ArrayList<SellCodeRecordBean.SellCodeRecord> sellCodeRecords = new ArrayList<>();
    private Handler mHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_sellcoderecord);
    }

    @Override
    public void initView() {
        // Bound to the main looper, so replies that OkHttp delivers on its own thread update the
        // views on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    SellCodeRecordBean sellCodeRecordBean = GsonUtils.jsonToBean((String) msg.obj, SellCodeRecordBean.class);
                    if (sellCodeRecordBean != null) {
                        // The refresh spinner stops for every reply that parses, before the code
                        // is checked.
                        if (recycler_view != null)
                            recycler_view.dismissSwipeRefresh();
                        String code = sellCodeRecordBean.getCode();
                        if (TextUtils.equals(code, "0000")) {
                            dismissLoadingDialog();
                            // The summary is rewritten only when both count and income are
                            // present; a count of 3 and income of 45.00 give "出售订单：3笔 收入：¥45.00".
                            if (!TextUtils.isEmpty(sellCodeRecordBean.getInSize()) && !TextUtils.isEmpty(sellCodeRecordBean.getInMoney())) {
                                tv_bill_info.setText("出售订单：" + sellCodeRecordBean.getInSize() + "笔 收入：" + "¥" + sellCodeRecordBean.getInMoney());
                            }
                            // A successful reply with an empty data list changes neither the list
                            // nor the visibility.
                            if (sellCodeRecordBean != null && sellCodeRecordBean.getData().size() > 0) {
                                if (isRefresh) {
                                    sellCodeRecords.clear();
                                }
                                // The size of the page just received is passed to the view before
                                // the records are merged.
                                recycler_view.setDataSize(sellCodeRecordBean.getData().size());
                                sellCodeRecords.addAll(sellCodeRecordBean.getData());
                                // The adapter is cleared and given the full collected list, so
                                // after pages of 10 and 4 records it shows 14 items.
                                adapter.clear();
                                adapter.addAll(sellCodeRecords);
                                isRefresh = false;

                                recycler_view.setVisibility(View.VISIBLE);
                                ll_nodatas.setVisibility(View.GONE);
                            }
                        } else if (TextUtils.equals(code, "0014")) {
                            if (page == 1) {
                                dismissLoadingDialog();
                                tv_bill_info.setText("出售订单：0笔 收入：¥0");
                                recycler_view.setVisibility(View.GONE);
                                ll_nodatas.setVisibility(View.VISIBLE);
                                iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                tv_content.setText("暂无数据");
                            } else {
                                recycler_view.showNoMore(page);
                            }
                        }
                    }
                }
            }
        };
        ll_nodatas = (LinearLayout) findViewById(R.id.ll_nodatas);
        iv_content = (ImageView) findViewById(R.id.iv_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        tv_date = (TextView) findViewById(R.id.tv_date);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_bill_info = (TextView) findViewById(R.id.tv_bill_info);
        recycler_view = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new SellCodeRecordAdapter(this);
        recycler_view.setAdapter(adapter);
        // Pull-to-refresh reloads from page 1 and replaces the list.
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // getData only posts the request. When this runs on the main thread, the increment
                // below happens before initAgencyInfo3 reads page, so the request asks for the
                // next page; for example, page 1 becomes 2.
                getData(false);
                page++;
            }
        });
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        ll_date.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("出售记录");
        // Both pickers are built before the first load, so the date row can open one straight
        // away.
        initTimePickerView1();
        initTimePickerView2();
        // Calendar.MONTH counts from 0, so 1 is added and single digits are padded: March gives
        // month 3 and searchDate "<year>-03", the same format the month picker produces.
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        String mm = String.valueOf(month);
        if (month < 10) {
            mm = "0" + month;
        }
        searchDate = calendar.get(Calendar.YEAR) + "-" + mm;
        // startEndTime is still null here, so the first request filters by month only.
        initAgencyInfo3(searchDate, startEndTime);
    }

    /**
     * Entry point for the list's refresh and load-more actions; ref records whether the next page
     * replaces the list or extends it.
     */
    public void getData(boolean ref) {
        isRefresh = ref;
        // Posting queues the request on the main thread to run after the caller's current work; a
        // refresh resets page to 1 first.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ref) {
                    page = 1;
                    initAgencyInfo3(searchDate, startEndTime);
                } else {
                    initAgencyInfo3(searchDate, startEndTime);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                SellCodeRecordActivity.this.finish();
                break;
            case R.id.ll_date:
                // The date row opens the day picker; the month picker is reached from that
                // picker's switch button.
                if (pvCustomTime1 != null)
                    pvCustomTime1.show();
                break;
        }
    }

    /**
     * Builds the query from the given filters and the current page, with fixed status and type and
     * a page size of 10. For example, page 2 with a chosen day sends that day as both startTime
     * and endTime, and pageIndex "2".
     */
    private void initAgencyInfo3(String date, String startEndTime) {
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", InfoConfig.getData(this, "userId", ""));
        param.put("userToken", InfoConfig.getData(this, "userToken", ""));
        param.put("status", "1");
        if (!TextUtils.isEmpty(date)) {
            param.put("mouthTime", date);
        }

        // A day filter sends the same value as both bounds of the range.
        if (!TextUtils.isEmpty(startEndTime)) {
            param.put("startTime", startEndTime);
            param.put("endTime", startEndTime);
        }
        param.put("type", "1");
        param.put("pageSize", "10");
        param.put("pageIndex", String.valueOf(page));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/transactionList", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Posted to the main thread so the dialog, spinner, page and toast are all changed
                // on the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        if (recycler_view != null)
                            recycler_view.dismissSwipeRefresh();
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        Toast.makeText(SellCodeRecordActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Replies that OkHttp answered from its cache are dropped; only network replies
                // reach the handler.
                if (response.cacheResponse() != null) {
                    return;
                }
                // Read here off the UI thread and passed on as a String with what = 1 for
                // mHandler.
                String resultStr = response.body().string();
                Message message = Message.obtain();
                message.what = 1;
                message.obj = resultStr;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Day picker with year, month and day wheels; it opens on the current date and cannot go past
     * today.
     */
    private void initTimePickerView1() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is today's date, so future days cannot be picked.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        //时间选择器 ，自定义布局
        pvCustomTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // A choice is formatted as yyyy-MM-dd, shown in the date row and kept as
                // startEndTime; page 1 is then reloaded behind a loading dialog and replaces the
                // list.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                mDate1 = date.getTime();

                tv_date.setText(format.format(date));
                tv_date.setTextColor(Color.parseColor("#101534"));
                startEndTime = tv_date.getText().toString();
                page = 1;
                isRefresh = true;
                showLoadingDialog("加载中");
                // The day replaces the month filter, here and in later refreshes.
                searchDate = "";
                initAgencyInfo3("", startEndTime);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_time_bill2a, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The title is drawn filled and stroked at width 2, which thickens its
                        // text.
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_title);
                        TextPaint paint = tvSubmit.getPaint();
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        paint.setStrokeWidth(2f);
                        TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_month = (TextView) v.findViewById(R.id.tv_month);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel selection to the
                                // OnTimeSelectListener above before the dialog closes.
                                SellCodeRecordActivity.this.pvCustomTime1.returnData();
                                SellCodeRecordActivity.this.pvCustomTime1.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SellCodeRecordActivity.this.pvCustomTime1.dismiss();
                            }
                        });
                        tv_month.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switches from the day picker to the month picker.
                                SellCodeRecordActivity.this.pvCustomTime1.dismiss();
                                if (pvCustomTime2 != null)
                                    pvCustomTime2.show();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.parseColor("#578aff"))
                .build();
    }

    /**
     * Month picker with the same range and look as the day picker, but only year and month wheels;
     * a choice sets the month filter.
     */
    private void initTimePickerView2() {

        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));
        //时间选择器 ，自定义布局
        pvCustomTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // yyyy-MM matches the searchDate format built in getData().
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                mDate2 = date.getTime();
                tv_date.setText(format.format(date));
                tv_date.setTextColor(Color.parseColor("#101534"));
                searchDate = tv_date.getText().toString();
                page = 1;
                isRefresh = true;
                showLoadingDialog("加载中");
                // The month replaces the day filter, here and in later refreshes.
                startEndTime = "";
                initAgencyInfo3(searchDate, "");
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_time_bill2b, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_title);
                        TextPaint paint = tvSubmit.getPaint();
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        paint.setStrokeWidth(2f);
                        TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_day = (TextView) v.findViewById(R.id.tv_day);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the month selection to the listener above
                                // before the dialog closes.
                                SellCodeRecordActivity.this.pvCustomTime2.returnData();
                                SellCodeRecordActivity.this.pvCustomTime2.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SellCodeRecordActivity.this.pvCustomTime2.dismiss();
                            }
                        });
                        tv_day.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switches from the month picker back to the day picker.
                                SellCodeRecordActivity.this.pvCustomTime2.dismiss();
                                if (pvCustomTime1 != null)
                                    pvCustomTime1.show();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.parseColor("#578aff"))
                .build();
    }
}
