/*
 * Shows a paged list of transactions for one status, filtered either by a month (monthTime) or by
 * a single day (startEndTime). Requests go out through CsbaoHttpClient, and their response bodies
 * are passed to a main-looper Handler. That handler merges each page into currentActiCodes3,
 * refills the adapter and writes the count and money summary. Two linked time pickers set the
 * filter; each clears the other filter and reloads from page 1. pageNum and isRefresh are shared
 * by pull-to-refresh, load-more, cancel and the pickers, and every reload sets pageNum to 1 and
 * isRefresh to true before it sends the request.
 */
package com.galtalio.fragment;

import android.content.Context;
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
import com.galtalio.csbaointerface.FragmentListener;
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

/**
 * The pending tab of the order list (status "0"). A seller's cancel reloads this tab and, through
 * the host, the tab of all orders.
 */
public class ActiCodeAllBillsFragment2 extends CsbaoBaseFragment {

    private TextView tv_date;
    private LinearLayout ll_date;
    private TextView tv_date_info;
    private LinearLayout ll_nodatas;
    private TextView tv_content;
    private ImageView iv_content;
    private RefreshRecyclerView recycler_view;
    private Handler mHandler;
    private FragmentListener mFragmentListener;
    /**
     * Rows gathered across all loaded pages; the adapter is always refilled from this whole list,
     * not just from the newest page.
     */
    private ArrayList<CurrentActiCodeBean3.CurrentActiCode> currentActiCodes3 = new ArrayList<>();
    private CurrentActiCodeAdapter adapter;
    /**
     * One-based index sent as pageIndex; load-more advances it, and a failed request for a later
     * page steps it back.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * pvCustomTime1 picks a day and pvCustomTime2 a month; both stay null until getData() builds
     * them, which is why every show() checks for null.
     */
    private TimePickerView pvCustomTime1;
    private TimePickerView pvCustomTime2;
    /**
     * When true, the next successful non-empty page replaces currentActiCodes3 instead of being
     * appended; the handler sets it back to false once a page is applied.
     */
    private boolean isRefresh = false;
    private String status;
    /**
     * monthTime holds yyyy-MM and startEndTime holds yyyy-MM-dd; each picker empties the other
     * one, and an empty or null value is left out of the request.
     */
    private String monthTime;
    private String startEndTime;

    @Override
    public void initView() {
        // Network callbacks run on OkHttp's threads and forward only the body text here, so
        // parsing and view updates happen on the main thread; what 1 carries a deleteDeal reply
        // and what 3 a transactionList page.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        BaseBean baseBean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean != null) {
                            if (TextUtils.equals(baseBean.getCode(),"0000")) {
                                dismissLoadingDialog();
                                DialogUtil.getInstance().makeToast(context,"订单已取消");
                                // After a successful cancel the list restarts at page 1 with
                                // isRefresh set, so the first page replaces the current rows
                                // rather than being added after them.
                                pageNum = 1;
                                isRefresh = true;
                                initAgencyInfo3(status,monthTime,startEndTime);
                                // mFragmentListener is never null here, because onAttach rejects
                                // any host that does not implement FragmentListener.
                                mFragmentListener.onFragment(0, 1);
                            } else {
                                dismissLoadingDialog();
                                DialogUtil.getInstance().makeToast(context,baseBean.getMessage());
                            }
                        }
                        break;
                    case 3:
                        CurrentActiCodeBean3 currentActiCodeBean3 = GsonUtils.jsonToBean(((String) msg.obj), CurrentActiCodeBean3.class);
                        if (currentActiCodeBean3 != null) {
                            if (TextUtils.equals(currentActiCodeBean3.getCode(),"0000")) {
                                recycler_view.dismissSwipeRefresh();
                                if (currentActiCodeBean3.getData() != null) {
                                    // A successful reply with an empty data list leaves the rows
                                    // and isRefresh unchanged, but the list is still shown and the
                                    // summary is still updated.
                                    if (currentActiCodeBean3.getData().size() > 0) {
                                        // Clearing first is what makes a refresh replace the rows;
                                        // without it, page 1 would be appended after the old rows.
                                        if (isRefresh) currentActiCodes3.clear();
                                        recycler_view.setDataSize(currentActiCodeBean3.getData().size());
                                        currentActiCodes3.addAll(currentActiCodeBean3.getData());
                                        // The adapter is emptied and refilled from the whole
                                        // accumulated list, so its contents mirror
                                        // currentActiCodes3 after every page.
                                        adapter.clear();
                                        adapter.addAll(currentActiCodes3);
                                        isRefresh = false;
                                    }
                                    recycler_view.setVisibility(View.VISIBLE);
                                    ll_nodatas.setVisibility(View.GONE);
                                    // The count is the sum of the out and in sizes: with outSize 3
                                    // and inSize 5 the line starts with 成交订单：8笔, followed by the
                                    // in and out amounts exactly as received.
                                    tv_date_info.setText("成交订单：" + (Integer.valueOf(currentActiCodeBean3.getOutSize())+Integer.valueOf(currentActiCodeBean3.getInSize())) + "笔 收入：" + "¥" + currentActiCodeBean3.getInMoney() + " " + "支出：" + "¥" + currentActiCodeBean3.getOutMoney());
                                }
                            } else if (TextUtils.equals(currentActiCodeBean3.getCode(),"0014")) {
                                // With this code on page 1, the list is replaced by the
                                // empty-state image and text; on later pages the list stays and is
                                // only marked as having no more items.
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
        // Each row's cancel action passes its deal id to cancelBill; the row position is not used.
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
                // getData(false) only posts the request to mHandler, so when this runs on the main
                // thread the increment below happens before initAgencyInfo3 reads pageNum, and the
                // request asks for the next page.
                getData(false);
                pageNum++;
            }
        });
    }

    /**
     * Sends the deal id with the stored userId and userToken to deleteDeal; the loading dialog
     * shown first is dismissed by the handler for what 1 or by the failure path.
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
                // A failure is posted to the main thread, because the dialog and the toast must be
                // touched there; the list is not changed.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        DialogUtil.getInstance().makeToast(context, "网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that OkHttp served from its cache is dropped, so only network replies
                // reach the handler.
                if (response.cacheResponse() != null) return;
                Message msg = Message.obtain();
                msg.what = 1;
                // string() blocks on I/O, so the body is read here on the background thread and
                // only the finished text is passed to the handler.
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

        // Both pickers are built here; before this runs, onClick finds them null and ignores taps
        // on ll_date.
        initTimePickerView1();
        initTimePickerView2();
        // The fragment must be created with an arguments bundle, because a null getArguments()
        // would throw here.
        status = getArguments().getString("status");
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so one is added and single digits are zero-padded:
        // month index 2 gives "03".
        int monthAdd = calendar.get(Calendar.MONTH) + 1;
        String month = monthAdd < 10 ? "0" + monthAdd : String.valueOf(monthAdd);
        // The first load filters by the current month; startEndTime is still null at that point,
        // so no day filter is sent.
        monthTime = calendar.get(Calendar.YEAR) + "-" + month;
        pageNum = 1;
        isRefresh = true;
        initAgencyInfo3(status,monthTime,startEndTime);
    }

    /**
     * Shared entry for the list's refresh (true) and load-more (false) actions: isRefresh is set
     * at once, but the request is posted to mHandler and runs after the caller returns.
     */
    public void getData(boolean flag) {
        isRefresh = flag;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (flag) {
                    // Only a refresh resets the page; load-more relies on its caller having
                    // already advanced pageNum.
                    pageNum = 1;
                    initAgencyInfo3(status,monthTime,startEndTime);
                } else {
                    initAgencyInfo3(status,monthTime,startEndTime);
                }
            }
        });
    }

    /**
     * Builds the transactionList query from the stored credentials, the given filters and the
     * current pageSize and pageNum, then sends the reply to the handler as what 3.
     */
    private void initAgencyInfo3(String status,String monthTime,String startEndTime) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userId", InfoConfig.getData(context, "userId", ""));
        map.put("userToken", InfoConfig.getData(context, "userToken", ""));
        if (!TextUtils.isEmpty(status)) {
            map.put("status", status);
        }
        if (!TextUtils.isEmpty(monthTime)) {
            map.put("mouthTime", monthTime);
        }
        // A single chosen day is sent as both the start and the end, so the query covers just that
        // day.
        if (!TextUtils.isEmpty(startEndTime)) {
            map.put("startTime", startEndTime);
            map.put("endTime", startEndTime);
        }
        map.put("type", "0");
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageNum));
        // The page is captured so that the failure path can tell whether pageNum has changed since
        // this request was made.
        final int requestedPage = pageNum;
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/transactionList", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recycler_view.dismissSwipeRefresh();
                        // A failed load-more is rolled back only if pageNum has not moved since:
                        // if a request for page 3 fails while pageNum is still 3, pageNum drops to
                        // 2 and the next load-more asks for page 3 again. Page 1 is never rolled
                        // back.
                        if (requestedPage > 1 && pageNum == requestedPage) pageNum--;
                        DialogUtil.getInstance().makeToast(context, "网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Same cache filter and background body read as in cancelBill.
                if (response.cacheResponse() != null) return;
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the date row always opens the day picker first; the month picker is reached
            // from inside it.
            case R.id.ll_date:
                if (pvCustomTime1 != null) {
                    pvCustomTime1.show();
                }
                break;
        }
    }
    private void initTimePickerView1() {
        // The range ends at today and today is preselected; Calendar months count from zero, so
        // the month argument 1 in the start date means February.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));

        pvCustomTime1 = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                tv_date.setText(format.format(date));
                tv_date.setTextColor(Color.parseColor("#101534"));
                // The filter value is read back from the label, so the request gets the same
                // yyyy-MM-dd text the user sees.
                startEndTime = tv_date.getText().toString();
                pageNum = 1;
                isRefresh = true;
                monthTime = "";
                initAgencyInfo3(status,"",startEndTime);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_time_bill2a, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_title = v.findViewById(R.id.tv_title);
                        final TextPaint paint = tv_title.getPaint();
                        // Drawing the title with fill plus a stroke of width 2 thickens it so that
                        // it looks bold.
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        paint.setStrokeWidth(2);
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        TextView tv_month = v.findViewById(R.id.tv_month);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData() passes the wheels' current date to onTimeSelect;
                                // dismissing alone would throw the choice away.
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
                                // Switches to the month picker without applying the day shown on
                                // the wheels.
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
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#578aff"))
                .build();
    }
    /**
     * Builds the month picker the same way, but with year and month wheels only; choosing a month
     * sets monthTime from its yyyy-MM label, clears the day filter and reloads from page 1.
     */
    private void initTimePickerView2() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        pvCustomTime2 = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                tv_date.setText(format.format(date));
                tv_date.setTextColor(Color.parseColor("#101534"));
                monthTime = tv_date.getText().toString();
                pageNum = 1;
                isRefresh = true;
                startEndTime = "";
                initAgencyInfo3(status,monthTime,"");
            }

        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_time_bill2b, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_title = v.findViewById(R.id.tv_title);
                        final TextPaint paint = tv_title.getPaint();
                        paint.setStyle(Paint.Style.FILL_AND_STROKE);
                        paint.setStrokeWidth(2);
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        TextView tv_day = v.findViewById(R.id.tv_day);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData() applies the selection through onTimeSelect before
                                // the picker closes.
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
                                // Goes back to the day picker without applying the month shown on
                                // the wheels.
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
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(Color.parseColor("#578aff"))
                .build();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_acticodeallbills;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that is not a FragmentListener fails here straight away, instead of later when
        // a cancel succeeds.
        if (context instanceof FragmentListener) {
            mFragmentListener = (FragmentListener) context;
        } else {
            throw new IllegalArgumentException("Activity must implements FragmentListener");
        }
    }
}
