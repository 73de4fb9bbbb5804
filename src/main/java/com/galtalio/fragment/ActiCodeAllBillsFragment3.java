/*
 * Shows a paged, filterable list of transactions from the taxation/transactionList endpoint, with
 * a summary line of order count, income and expense, and lets the user cancel a deal through
 * taxation/deleteDeal. OkHttp callbacks read each body on their own thread and pass it as a
 * Message to a main-looper Handler, where code 1 handles cancel results and code 3 handles list
 * pages. Pull-to-refresh, load-more, cancel and both date pickers all end in initAgencyInfo3,
 * steered by the shared fields pageNum, isRefresh, status, monthTime and startEndTime. getData()
 * uses the views and handler that initView creates, so it has to run after initView.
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

public class ActiCodeAllBillsFragment3 extends CsbaoBaseFragment {

    private TextView tv_date;
    private LinearLayout ll_date;
    private TextView tv_date_info;
    private LinearLayout ll_nodatas;
    private TextView tv_content;
    private ImageView iv_content;
    private RefreshRecyclerView recycler_view;
    private Handler mHandler;
    /**
     * Holds every row loaded so far across pages; after each page the adapter is cleared and
     * refilled from this list, so it decides what the list shows.
     */
    private ArrayList<CurrentActiCodeBean3.CurrentActiCode> currentActiCodes3 = new ArrayList<>();
    private CurrentActiCodeAdapter adapter;
    private ArrayList<String> statusLists = new ArrayList<>();
    /**
     * One-based page index sent as pageIndex; reset to 1 by refresh, cancel and filter changes,
     * raised by load-more and lowered again when a load-more request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private TimePickerView pvCustomTime1; // 按日选择
    private TimePickerView pvCustomTime2; // 按月选择
    /**
     * When true, the next successful non-empty page replaces currentActiCodes3 instead of being
     * appended to it; the flag is cleared once such a page has been applied.
     */
    private boolean isRefresh = false;
    private String status;
    /**
     * Month filter in yyyy-MM form, sent as mouthTime; emptied when a single day is picked.
     */
    private String monthTime;
    /**
     * Single-day filter in yyyy-MM-dd form, sent as both startTime and endTime; null until a day
     * is picked and emptied when a month is picked.
     */
    private String startEndTime;

    @Override
    public void initView() {
        // Every response is handled here on the main thread so views can be touched; msg.obj
        // carries the raw JSON text.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        BaseBean baseBean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean != null) {
                            // A successful cancel reloads page 1 with the current filters, so both
                            // the rows and the totals are fetched again.
                            if (TextUtils.equals(baseBean.getCode(),"0000")) {
                                dismissLoadingDialog();
                                DialogUtil.getInstance().makeToast(context,"订单已取消");
                                pageNum = 1;
                                isRefresh = true;
                                initAgencyInfo3(status,monthTime,startEndTime);
                            } else {
                                dismissLoadingDialog();
                                DialogUtil.getInstance().makeToast(context,baseBean.getMessage());
                            }
                        }
                        break;
                    case 3:
                        CurrentActiCodeBean3 currentActiCodeBean3 = GsonUtils.jsonToBean(((String) msg.obj), CurrentActiCodeBean3.class);
                        if (currentActiCodeBean3 != null) {
                            if (TextUtils.equals(currentActiCodeBean3.getCode(),"0000")) { // 请求成功
                                recycler_view.dismissSwipeRefresh();
                                if (currentActiCodeBean3.getData() != null) {
                                    if (currentActiCodeBean3.getData().size() > 0) {
                                        // Old rows are cleared only when new rows have arrived, so
                                        // a refresh that returns an empty page leaves the earlier
                                        // rows in place.
                                        if (isRefresh) currentActiCodes3.clear();
                                        recycler_view.setDataSize(currentActiCodeBean3.getData().size());
                                        currentActiCodes3.addAll(currentActiCodeBean3.getData());
                                        adapter.clear();
                                        adapter.addAll(currentActiCodes3);
                                        isRefresh = false;
                                    }
                                    recycler_view.setVisibility(View.VISIBLE);
                                    ll_nodatas.setVisibility(View.GONE);
                                    // The two counts arrive as strings and are parsed before
                                    // adding, so outSize "3" and inSize "5" show as 8 orders; the
                                    // money amounts are shown as received.
                                    tv_date_info.setText("成交订单：" + (Integer.valueOf(currentActiCodeBean3.getOutSize())+Integer.valueOf(currentActiCodeBean3.getInSize())) + "笔 收入：" + "¥" + currentActiCodeBean3.getInMoney() + " " + "支出：" + "¥" + currentActiCodeBean3.getOutMoney());
                                }
                            } else if (TextUtils.equals(currentActiCodeBean3.getCode(),"0014")) { // 未查询到数据
                                // On the first page the empty-state image and text take the place
                                // of the list; on a later page only the list's end state changes
                                // through showNoMore.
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
                        break;
                }
            }
        };
        tv_date = view.findViewById(R.id.tv_date);
        ll_date = view.findViewById(R.id.ll_date);
        tv_date_info = view.findViewById(R.id.tv_date_info);
        ll_nodatas = view.findViewById(R.id.ll_nodatas);
        tv_content = view.findViewById(R.id.tv_content);
        iv_content = view.findViewById(R.id.iv_content);
        recycler_view = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        // A row's cancel action hands over its deal id; the position argument is not used.
        adapter = new CurrentActiCodeAdapter(context, new OnStringAndPosListener() {
            @Override
            public void onClick(String dealId, int pos) {
                cancelBill(dealId);
            }
        });
        recycler_view.setAdapter(adapter);
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }

        });
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // getData(false) only posts the request, so when this action runs on the main
                // thread pageNum is already raised by the time the request reads it; from page 1,
                // load-more asks for page 2.
                getData(false);
                pageNum++;
            }
        });
    }

    /**
     * Shows a loading dialog and sends the deal id with the stored user id and token; the dialog
     * is closed in onFailure below or, once a reply parses, in handler case 1.
     */
    private void cancelBill(String dealId) {
        showLoadingDialog("请等待");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("dealId", String.valueOf(dealId));
        map.put("userId", InfoConfig.getData(getActivity(), "userId", ""));
        map.put("userToken", InfoConfig.getData(context, "userToken", ""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/deleteDeal", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp calls back on its own thread, so the dialog and toast are posted to the
                // main-looper handler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        DialogUtil.getInstance().makeToast(context,"网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that involved OkHttp's cache is dropped, so only replies carrying a
                // cacheResponse of null reach the handler.
                if (response.cacheResponse() != null) return;
                Message msg = Message.obtain();
                msg.what = 1;
                // string() reads the whole body here on the callback thread, leaving the handler
                // only the parsing.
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
        tv_content.setText("暂无数据");

        // The pickers are built here rather than in initView, so tapping the date row does nothing
        // until this first load has run.
        initTimePickerView1();
        initTimePickerView2();
        // status is taken from the fragment arguments and resent unchanged with every list
        // request; when it is empty no status is sent.
        status = getArguments().getString("status");
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so in March MONTH is 2, monthAdd becomes 3, month
        // becomes "03" and monthTime takes the form year-03.
        int monthAdd = calendar.get(Calendar.MONTH) + 1;
        String month = monthAdd < 10 ? "0" + monthAdd : String.valueOf(monthAdd);
        monthTime = calendar.get(Calendar.YEAR) + "-" + month;
        // The first load starts at page 1 and replaces any rows already held.
        pageNum = 1;
        isRefresh = true;
        initAgencyInfo3(status,monthTime,startEndTime);
    }

    /**
     * Runs the list's refresh (true) and load-more (false) actions; posting the request defers it
     * to a later main-thread turn, which lets the caller change pageNum first.
     */
    public void getData(boolean flag) {
        isRefresh = flag;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (flag) {
                    pageNum = 1;
                    initAgencyInfo3(status,monthTime,startEndTime);
                } else {
                    initAgencyInfo3(status,monthTime,startEndTime);
                }
            }
        });
    }

    /**
     * The parameters shadow the fields of the same names; callers pass either the fields or an
     * empty string for the filter just cleared.
     */
    private void initAgencyInfo3(String status,String monthTime,String startEndTime) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", InfoConfig.getData(context, "userId", ""));
        map.put("userToken", InfoConfig.getData(context, "userToken", ""));
        // Filters that are null or empty are left out of the query entirely, so the first load
        // sends only the current month.
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        if (!TextUtils.isEmpty(monthTime)) {
            map.put("mouthTime", monthTime);
        }
        if (!TextUtils.isEmpty(startEndTime)) {
            // The same day is sent as both ends of the range, so the query covers just that day.
            map.put("startTime", startEndTime);
            map.put("endTime", startEndTime);
        }
        map.put("type", "0");
        map.put("pageSize", String.valueOf(pageSize));
        // Rows are requested pageSize at a time, so page 3 asks for rows 21 to 30 of the result.
        map.put("pageIndex", String.valueOf(pageNum));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/transactionList", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recycler_view.dismissSwipeRefresh();
                        // Only a failed load-more steps the page back, so the next load-more asks
                        // for the same page again; refreshes and page 1 keep their index.
                        if (!isRefresh && pageNum > 1) {
                            pageNum--;
                        }
                        DialogUtil.getInstance().makeToast(context,"网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) return;
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * A tap on the date row always opens the day picker first; its layout offers a switch to the
     * month picker.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                if (pvCustomTime1 != null) {
                    pvCustomTime1.show();
                }
                break;
        }
    }

    /**
     * 日期选择器
     */
    private void initTimePickerView1() {
        Calendar selectedDate = Calendar.getInstance(); // 系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this range starts on the first day of the second
        // month of 1900.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The range ends today, so no future day can be selected.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH)); // 设置当前天为结束天

        //时间选择器
        pvCustomTime1 = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                tv_date.setText(format.format(date));
                tv_date.setTextColor(Color.parseColor("#101534"));
                // The filter is read back from tv_date, so it is exactly the yyyy-MM-dd text the
                // user sees.
                startEndTime = tv_date.getText().toString();
                pageNum = 1;
                isRefresh = true;
                // The day replaces the month filter, here and in later refreshes.
                monthTime = "";
                initAgencyInfo3(status,"",startEndTime);
            }
        })
                .setDate(selectedDate) // 初始日期
                .setRangDate(startDate, endDate) // 起始日期和结束日期
                .setLayoutRes(R.layout.pickerview_time_bill2a, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_title = v.findViewById(R.id.tv_title); // 标题
                        // Stroking the filled glyphs with width 2 thickens the title text.
                        final TextPaint paint = tv_title.getPaint();
                        paint.setStyle(Paint.Style.FILL_AND_STROKE); // STROKE画空心字 , FILL填充
                        paint.setStrokeWidth(2); // 描边宽度
                        TextView tv_finish = v.findViewById(R.id.tv_finish); // 完成
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel); // 取消
                        TextView tv_month = v.findViewById(R.id.tv_month); // 月份
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData passes the wheels' current date to the
                                // OnTimeSelectListener above, which applies the day filter before
                                // dismiss closes the dialog.
                                pvCustomTime1.returnData();
                                pvCustomTime1.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime1.dismiss();
                            }
                        });
                        tv_month.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Switching modes closes this day picker and opens the month
                                // picker in its place, without changing any filter until a date is
                                // confirmed.
                                pvCustomTime1.dismiss();
                                if (pvCustomTime2 != null) {
                                    pvCustomTime2.show();
                                }
                            }
                        });
                    }
                })
                .setContentTextSize(18) // 文字大小
                .setType(new boolean[]{true, true, true, false, false, false}) // 是否显示年、月、日、时、分、秒
                .setLabel("年", "月", "日", "时", "分", "秒") // 年、月、日、时、分、秒的单位
                .setLineSpacingMultiplier(2.0f) // 行间距
                .setTextXOffset(0, 0, 0, 40, 0, -40) // 左右各个单位文字距离中心点的距离
                .isCenterLabel(false) // 是否只显示中间的label
                .setDividerColor(Color.parseColor("#578aff"))
                .build();
    }

    /**
     * 月份选择器
     */
    private void initTimePickerView2() {
        Calendar selectedDate = Calendar.getInstance(); // 系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Same range as the day picker: from the second month of 1900, because months are
        // zero-based, up to today.
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH)); // 设置当前天为结束天
        pvCustomTime2 = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only year and month are formatted, giving the yyyy-MM value that initAgencyInfo3
                // sends as mouthTime.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                tv_date.setText(format.format(date));
                tv_date.setTextColor(Color.parseColor("#101534"));
                // As with the day picker, the filter value is the text just placed in tv_date.
                monthTime = tv_date.getText().toString();
                pageNum = 1;
                isRefresh = true;
                // The month replaces the day filter, here and in later refreshes.
                startEndTime = "";
                initAgencyInfo3(status,monthTime,"");
            }

        })
                .setDate(selectedDate) // 初始日期
                .setRangDate(startDate, endDate) // 起始日期和结束日期
                .setLayoutRes(R.layout.pickerview_time_bill2b, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_title = v.findViewById(R.id.tv_title); // 标题
                        final TextPaint paint = tv_title.getPaint();
                        paint.setStyle(Paint.Style.FILL_AND_STROKE); // STROKE画空心字 , FILL填充
                        paint.setStrokeWidth(2); // 描边宽度
                        TextView tv_finish = v.findViewById(R.id.tv_finish); // 完成
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel); // 取消
                        TextView tv_day = v.findViewById(R.id.tv_day); // 天
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData runs the month listener above with the selected year
                                // and month before the dialog closes.
                                pvCustomTime2.returnData();
                                pvCustomTime2.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomTime2.dismiss();
                            }
                        });
                        tv_day.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Switching back closes the month picker and reopens the day
                                // picker built by initTimePickerView1.
                                pvCustomTime2.dismiss();
                                if (pvCustomTime1 != null) {
                                    pvCustomTime1.show();
                                }
                            }
                        });
                    }
                })
                .setContentTextSize(18) // 文字大小
                .setType(new boolean[]{true, true, false, false, false, false}) // 是否显示年、月、日、时、分、秒
                .setLabel("年", "月", "日", "时", "分", "秒") // 年、月、日、时、分、秒的单位
                .setLineSpacingMultiplier(2.0f) // 行间距
                .setTextXOffset(0, 0, 0, 40, 0, -40) // 左右各个单位文字距离中心点的距离
                .isCenterLabel(false) // 是否只显示中间的label
                .setDividerColor(Color.parseColor("#578aff"))
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_acticodeallbills;
    }
}
