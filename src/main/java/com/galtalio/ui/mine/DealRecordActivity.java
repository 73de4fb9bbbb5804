/*
 * Shows a paged list of transaction records that can be filtered by type and by either a month or
 * a single day, and lets the user cancel a record. Each query goes through initAgencyInfo3, which
 * sends an async request; callbacks run off the main thread and pass the response body to a
 * main-looper Handler as message 3 (list) or 1 (cancel). The fields pageNum, isRefresh,
 * searchDate, startEndTime and type are shared between click handlers, pickers, refresh/load-more
 * actions and the handler. A caller must set pageNum and isRefresh before requesting so the
 * handler knows whether to replace or append. Picking a month clears the day filter and picking a
 * day clears the month filter.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.galtalio.R;
import com.galtalio.adapter.DealRecordAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.BaseBean;
import com.galtalio.bean.CurrentActiCodeBean3;
import com.galtalio.csbaointerface.Action;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.dialog.TwoTitlesAlertDialog;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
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

public class DealRecordActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private LinearLayout ll_date;
    private ImageView iv_content;
    private TextView tv_title,tv_date,tv_content;
    private LinearLayout ll_nodatas,ll_title,ll_type;

    private TextView tv_type1,tv_type2,tv_type3;
    private View dismiss_view;
    private RefreshRecyclerView recycler_view;
    private DealRecordAdapter adapter;
    /**
     * Set to true before any request that should replace the list. The handler clears the
     * accumulated rows only when this is true and the response has at least one row, then resets
     * it to false.
     */
    private boolean isRefresh = false;
    private boolean haDatas = false;
    /**
     * All rows loaded so far across pages. The adapter is refilled from this whole list after each
     * page.
     */
    private ArrayList<CurrentActiCodeBean3.CurrentActiCode> currentActiCodes3 = new ArrayList<>();
    private TimePickerView pvCustomTime1,pvCustomTime2;
    /**
     * Day filter in yyyy-MM-dd, sent as both startTime and endTime. Starts null, which
     * TextUtils.isEmpty treats as empty, so no day filter is sent at first.
     */
    private String startEndTime;
    /**
     * 1-based page index sent as pageIndex. Load-more increments it and a failed request steps it
     * back.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private Handler mHandler;
    /**
     * Month filter in yyyy-MM, sent as mouthTime. An empty value means no month filter.
     */
    private String searchDate;
    private String status;
    /**
     * Record type sent to the server: "0" from tv_type1, "2" from tv_type2, "1" from tv_type3.
     */
    private String type = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_dealrecord);
    }
    @Override
    public void initView() {
        // Bound to the main looper so all view updates from network callbacks happen on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Message 1 carries the cancel response. On code "0000" the list is
                        // reloaded from page 1 with isRefresh set, so the cancelled record is
                        // dropped from the replaced list.
                        BaseBean baseBean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean != null) {
                            if (TextUtils.equals(baseBean.getCode(), "0000")) {
                                dismissLoadingDialog();
                                DialogUtil.getInstance().makeToast(DealRecordActivity.this, "订单已取消");
                                pageNum = 1;
                                isRefresh = true;
                                initAgencyInfo3(searchDate,startEndTime,type);
                            } else {
                                //其他错误
                                dismissLoadingDialog();
                                DialogUtil.getInstance().makeToast(DealRecordActivity.this, baseBean.getMessage());
                            }
                        }
                        break;
                    case 3:
                        // Message 3 carries a page of records. Only code "0000" with a non-empty
                        // data list changes the list; an empty list under "0000" leaves the old
                        // rows shown.
                        CurrentActiCodeBean3 currentActiCodeBean3 = GsonUtils.jsonToBean((String) msg.obj, CurrentActiCodeBean3.class);
                        if (currentActiCodeBean3 != null) {
                            if (TextUtils.equals(currentActiCodeBean3.getCode(), "0000")) {
                                recycler_view.dismissSwipeRefresh();
                                if (currentActiCodeBean3.getData() != null) {
                                    if (currentActiCodeBean3.getData().size() > 0) {
                                        // On refresh, earlier pages are dropped first. Otherwise
                                        // the new page is appended, so page 2 with 10 rows after
                                        // page 1 with 10 gives 20 rows.
                                        if (isRefresh) {
                                            currentActiCodes3.clear();
                                        }
                                         // Passes this page's row count to the recycler view
                                         // before the rows are added.
                                         recycler_view.setDataSize(currentActiCodeBean3.getData().size());
                                         currentActiCodes3.addAll(currentActiCodeBean3.getData());
                                         // The adapter is emptied and refilled with the full
                                         // accumulated list, not just the new page.
                                         adapter.clear();
                                         adapter.addAll(currentActiCodes3);
                                         recycler_view.setVisibility(View.VISIBLE);
                                         ll_nodatas.setVisibility(View.GONE);
                                         isRefresh = false;
                                    }
                                }
                            } else if (TextUtils.equals(currentActiCodeBean3.getCode(), "0014")) {
                                //没有数据
                                if (pageNum == 1) {
                                    // Code "0014" means no rows for this query. On page 1 the list
                                    // is hidden and the empty-state image and text are shown. On a
                                    // later page the recycler view is told there is no more at
                                    // pageNum.
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                    tv_content.setText("暂无数据");
                                } else {//没有更多
                                    recycler_view.showNoMore(pageNum);
                                }
                            }

                        }
                        break;
                }
            }
        };

        rl_back = findViewById(R.id.rl_back);
        ll_title = findViewById(R.id.ll_title);
        tv_title = findViewById(R.id.tv_title);
        ll_type = findViewById(R.id.ll_type);
        ll_date = findViewById(R.id.ll_date);
        tv_date = findViewById(R.id.tv_date);
        tv_type1 = findViewById(R.id.tv_type1);
        tv_type2 = findViewById(R.id.tv_type2);
        tv_type3 = findViewById(R.id.tv_type3);
        // FILL_AND_STROKE with a 2px stroke thickens the glyphs, drawing the three type options in
        // a faux-bold weight.
        TextPaint tp1 = tv_type1.getPaint();
        tp1.setStyle(Paint.Style.FILL_AND_STROKE);
        tp1.setStrokeWidth(2f);
        TextPaint tp2 = tv_type2.getPaint();
        tp2.setStyle(Paint.Style.FILL_AND_STROKE);
        tp2.setStrokeWidth(2f);
        TextPaint tp3 = tv_type3.getPaint();
        tp3.setStyle(Paint.Style.FILL_AND_STROKE);
        tp3.setStrokeWidth(2f);
        dismiss_view = findViewById(R.id.dismiss_view);
        // ARGB colour with alpha 0x66, about 40%, so the overlay dims the list behind the type
        // dropdown.
        dismiss_view.setBackgroundColor(Color.parseColor("#66000000"));
        ll_nodatas = findViewById(R.id.ll_nodatas);
        iv_content = findViewById(R.id.iv_content);
        tv_content = findViewById(R.id.tv_content);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager1);
        // Each row's cancel action opens a confirm dialog. Only confirming calls cancelBill with
        // that row's dealId.
        adapter = new DealRecordAdapter(DealRecordActivity.this, new On2StringListener() {
            @Override
            public void onClick(String dealId,String second) {
                //取消
                TwoTitlesAlertDialog twoTitlesAlertDialog = new TwoTitlesAlertDialog(DealRecordActivity.this, R.style.alert_dialog, "确认取消交易订单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBill(dealId);
                    }
                });
                twoTitlesAlertDialog.showDialog(R.layout.dialog_twotitlesalert);

            }
        });
        recycler_view.setAdapter(adapter);
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Pull-to-refresh: getData(true) resets pageNum to 1 before querying.
                getData(true);
            }
        });

        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // getData posts its request to the main-thread handler. When this action runs on
                // the main thread, the increment below happens before the posted request reads
                // pageNum, so page 2 is requested after page 1.
                getData(false);
                pageNum += 1;
            }
        });
    }
    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        ll_title.setOnClickListener(this);
        dismiss_view.setOnClickListener(this);
        tv_type1.setOnClickListener(this);
        tv_type2.setOnClickListener(this);
        tv_type3.setOnClickListener(this);
        ll_date.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("全部记录");
        // Builds the default month filter for the current month. Calendar.MONTH is zero-based and
        // is padded to two digits; for example, index 2 becomes 3, then "03", giving "year-03".
        Calendar calendar = Calendar.getInstance();
        String monthStr2 = "";
        int month2 = (calendar.get(Calendar.MONTH) + 1);
        if(month2 < 10){
            monthStr2 = "0"+month2;
        }else{
            monthStr2 = String.valueOf(month2);
        }
        searchDate = calendar.get(Calendar.YEAR) + "-" + monthStr2;
        // The first query uses the current month, the default type "0" and no day filter. The
        // pickers are built only after it is sent, so ll_date clicks before this point do nothing.
        initAgencyInfo3(searchDate,startEndTime,type);
        initTimePickerView1();
        initTimePickerView2();
    }

    public void getData(final boolean isRefresh) {
        this.isRefresh = isRefresh;
        // Setting isRefresh here and deferring the request through the handler runs the query on
        // the main thread. Both branches query with the current filters; only a refresh forces
        // page 1.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(isRefresh){
                    pageNum = 1;
                    initAgencyInfo3(searchDate,startEndTime,type);
                }else{
                    initAgencyInfo3(searchDate,startEndTime,type);
                }
            }
        });
    }

    /**
     * 全部记录查询
     */
    private void initAgencyInfo3(String date,String startEndTime,String type) {
        HashMap<String, String> map = new HashMap<>();
        // Credentials come from stored config and default to an empty string when missing.
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // Month and day filters are each sent only when non-empty. The picker handlers blank one
        // when setting the other, so usually at most one is sent.
        if (!TextUtils.isEmpty(date)) {
            map.put("mouthTime", date);
        }
        if (!TextUtils.isEmpty(startEndTime)) {
            map.put("startTime", startEndTime);
            map.put("endTime", startEndTime);
        }
        // status is sent as "1" on every list query.
        map.put("status", "1");
        map.put("type", type);
        map.put("pageSize", String.valueOf(pageSize));
        // pageIndex reflects pageNum at the moment the map is built.
        map.put("pageIndex", String.valueOf(pageNum));
        CsbaoHttpClient.getAsyncHttp("taxation/transactionList", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recycler_view.dismissSwipeRefresh();
                        // Steps back a failed load-more so the next attempt asks for the same
                        // page. For example, a failed request for page 3 leaves pageNum at 2. Page
                        // 1 is never lowered.
                        if (pageNum > 1) {
                            pageNum -= 1;
                        }
                        DialogUtil.getInstance().makeToast(DealRecordActivity.this, "网络请求失败");
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses served from cache are ignored, so nothing reaches the handler for
                // them.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 3;
                // The body is read here, on the callback thread, so the handler only receives the
                // string.
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * 取消交易订单
     */
    private void cancelBill(String dealId){
        // The loading dialog is dismissed when a cancel response reaches the handler or the request fails.
        showLoadingDialog("请等待");
        HashMap<String, String> map = new HashMap<>();
        map.put("dealId", String.valueOf(dealId));
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // The loading dialog is dismissed in the failure path below or in handler case 1.
        CsbaoHttpClient.getAsyncHttp("taxation/deleteDeal", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        DialogUtil.getInstance().makeToast(DealRecordActivity.this, "网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 1;
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The three type options share one pattern: reset to page 1, mark refresh, set type,
        // query, close the dropdown, highlight the chosen option and copy its text into the title.
        switch (v.getId()){
            case R.id.rl_back:
                  finish();
                  break;
            case R.id.ll_date://选择日期
                  // Null until getData has built the pickers.
                  if(pvCustomTime1 != null){
                      pvCustomTime1.show();
                  }
                  break;
            case R.id.ll_title://选择类型
                      ocView();
                  break;
            case R.id.tv_type1:
                 isRefresh = true;
                 pageNum = 1;
                 type = "0";
                 initAgencyInfo3(searchDate,startEndTime,type);
                 ocView();
                 tv_type1.setTextColor(Color.parseColor("#4275FC"));
                 tv_type2.setTextColor(Color.parseColor("#111632"));
                 tv_type3.setTextColor(Color.parseColor("#111632"));
                 tv_title.setText(tv_type1.getText().toString());
                 break;
            case R.id.tv_type2:
                pageNum = 1;
                isRefresh = true;
                type = "2";
                initAgencyInfo3(searchDate,startEndTime,type);
                ocView();
                tv_type1.setTextColor(Color.parseColor("#111632"));
                tv_type2.setTextColor(Color.parseColor("#4275FC"));
                tv_type3.setTextColor(Color.parseColor("#111632"));
                tv_title.setText(tv_type2.getText().toString());
                break;
            case R.id.tv_type3:
                pageNum = 1;
                isRefresh = true;
                type = "1";
                initAgencyInfo3(searchDate,startEndTime,type);
                ocView();
                tv_type1.setTextColor(Color.parseColor("#111632"));
                tv_type2.setTextColor(Color.parseColor("#111632"));
                tv_type3.setTextColor(Color.parseColor("#4275FC"));
                tv_title.setText(tv_type3.getText().toString());
                break;
            case R.id.dismiss_view:
                 ll_type.setVisibility(View.GONE);
                 dismiss_view.setVisibility(View.GONE);
                 break;
        }
    }

    /**
     * 日期为"yyyy-MM-dd"
     */
    private void initTimePickerView1() {
        //当前日历
        Calendar currentCalendar = Calendar.getInstance();

        //最小日历
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(1900, 1, 1);

        //最大日历
        Calendar maxCalendar = Calendar.getInstance();
        // The upper bound is today's date, so future days and months cannot be picked.
        maxCalendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH));


        pvCustomTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Day picker result: becomes the day filter, clears the month filter and reloads
                // from page 1.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = simpleDateFormat.format(date);
                tv_date.setText(dateString);
                tv_date.setTextColor(Color.parseColor("#101534"));
                startEndTime = tv_date.getText().toString();
                pageNum = 1;
                isRefresh = true;
                searchDate = "";
                initAgencyInfo3(searchDate,startEndTime,type);
            }
        }).setDate(currentCalendar)
                .setRangDate(minCalendar, maxCalendar)
                .setLayoutRes(R.layout.pickerview_time_bill2a, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView titleTv = (TextView) v.findViewById(R.id.tv_title);
                        TextPaint tp3 = titleTv.getPaint();
                        tp3.setStyle(Paint.Style.FILL_AND_STROKE);
                        tp3.setStrokeWidth(2f);
                        TextView finishTv = (TextView) v.findViewById(R.id.tv_finish);
                        TextView cancelTv = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_month = (TextView) v.findViewById(R.id.tv_month);
                        finishTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current value to the
                                // OnTimeSelectListener above. Dismissing then closes the picker.
                                pvCustomTime1.returnData();
                                pvCustomTime1.dismiss();
                            }
                        });
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime1.dismiss();
                            }
                        });
                        // Switches from the day picker to the month picker without applying a
                        // selection.
                        tv_month.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime1.dismiss();
                                if(pvCustomTime2 != null){
                                    pvCustomTime2.show();
                                }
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
     * 日期为"yyyy-MM"
     */
    private void initTimePickerView2() {
        //当前日历
        Calendar currentCalendar = Calendar.getInstance();

        //最小日历
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(1900, 1, 1);

        //最大日历
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH));


        pvCustomTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Month picker result: becomes the month filter, clears the day filter and reloads
                // from page 1.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                String dateString = simpleDateFormat.format(date);
                tv_date.setText(dateString);
                tv_date.setTextColor(Color.parseColor("#101534"));
                searchDate = tv_date.getText().toString();
                pageNum = 1;
                isRefresh = true;
                startEndTime = "";
                initAgencyInfo3(searchDate,startEndTime,type);
            }
        }).setDate(currentCalendar)
                .setRangDate(minCalendar, maxCalendar)
                .setLayoutRes(R.layout.pickerview_time_bill2b, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView titleTv = (TextView) v.findViewById(R.id.tv_title);
                        TextPaint tp3 = titleTv.getPaint();
                        tp3.setStyle(Paint.Style.FILL_AND_STROKE);
                        tp3.setStrokeWidth(2f);
                        TextView finishTv = v.findViewById(R.id.tv_finish);
                        TextView cancelTv = v.findViewById(R.id.tv_cancel);
                        TextView tv_day = v.findViewById(R.id.tv_day);
                        finishTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime2.returnData();
                                pvCustomTime2.dismiss();
                            }
                        });
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime2.dismiss();
                            }
                        });
                        // Switches from the month picker back to the day picker without applying a
                        // selection.
                        tv_day.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime2.dismiss();
                                if(pvCustomTime1 != null){
                                    pvCustomTime1.show();
                                }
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



    private void ocView(){
        // Toggles the type dropdown and its dim overlay together so they always share one
        // visibility. Tapping the overlay elsewhere only hides both.
        if(ll_type.getVisibility() == View.VISIBLE){
            ll_type.setVisibility(View.GONE);
            dismiss_view.setVisibility(View.GONE);
        }else{
            ll_type.setVisibility(View.VISIBLE);
            dismiss_view.setVisibility(View.VISIBLE);
        }
    }
}
