/*
 * Loads and shows the signed-in user's bill list page by page, filtered by direction, transaction
 * type and either a month or a single day. initView sets up the main list, two filter grids and a
 * main-looper Handler. getData fills the filter options, builds two date pickers and loads the
 * current month. Every reload goes through initDatas, which turns the chosen labels into request
 * codes and sends an async call whose body comes back to the handler as message 1. The fields
 * page, isRefresh and searchDate carry the query state that the filter, picker, refresh and
 * load-more paths share with the handler, which merges each page into incomeBills.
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
import com.galtalio.adapter.IncomBillPopAdapter;
import com.galtalio.adapter.IncomeBillAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.IncomeBillBean;
import com.galtalio.bean.StringIntegerBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.csbaointerface.On3Integer1StringListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.GridLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;
import com.galtalio.widget.popwindow.IncomeBillPopwindow;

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
 * 收入账单
 */
public class IncomeBillActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;
    private LinearLayout ll_top_tab;
    private LinearLayout ll_top1;
    private LinearLayout ll_top2;
    private TextView tv_top1;
    private TextView tv_top2;
    /**
     * Drop-down panel holding both filter grids. Every filter click shows or hides it together
     * with dismiss_view.
     */
    private RelativeLayout rl_content;
    private MyRecyclerView recycler_view_tab1;
    private MyRecyclerView recycler_view_tab2;
    private TextView tv_date;
    /**
     * Dim overlay shown behind the open panel. Tapping it closes the panel without reloading.
     */
    private View dismiss_view;

    /**
     * Direction options. str1 is the label that is shown and matched on selection, and int2 is 1
     * for the chosen entry and 0 for the others.
     */
    private ArrayList<StringIntegerBean> datas2 = new ArrayList<>();
    private IncomBillPopAdapter adapter2;
    /**
     * Transaction type options, using the same label and selected-flag scheme as datas2.
     */
    private ArrayList<StringIntegerBean> datas3 = new ArrayList<>();
    private IncomBillPopAdapter adapter3;

    private LinearLayout ll_date;
    //条件选择器
    private TimePickerView pvCustomTime1;
    //条件选择器
    private TimePickerView pvCustomTime2;
    private IncomeBillPopwindow popupWindow;
    private long mDate1;
    private long mDate2;
    /**
     * Only initDatas sets these request codes from the selected labels. Each keeps its last value
     * between requests.
     */
    private String type, typeStr;  //类型 全部不传,出售0,购买1,分红2,提成3,提现4
    private String direction, inComStr;   //方向 全部不传,支出0,收入1
    /**
     * Either a month as yyyy-MM or a day as yyyy-MM-dd, sent as mouthTime. Every reload reuses it,
     * so a refresh or a filter change keeps the last picked period.
     */
    private String searchDate;

    private RefreshRecyclerView recycler_view;
    private LinearLayout ll_nodatas;
    private Handler mHandler;
    private TextView tv_content;
    private IncomeBillAdapter adapter;
    /**
     * Page index starting at 1, sent as pageIndex. Refresh, filter and date changes reset it to 1,
     * load-more raises it, and a failed load can lower it again.
     */
    private int page = 1;
    /**
     * When true, the next successful page replaces incomeBills instead of being appended to it.
     * The handler sets it back to false after merging.
     */
    private boolean isRefresh = false;
    /**
     * Every page loaded so far for the current query. After each page the adapter is refilled from
     * this whole list.
     */
    private ArrayList<IncomeBillBean.IncomeBill> incomeBills = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_incomebill);
    }

    @Override
    public void initView() {
        // Bound to the main looper, so network results can update views. Posted runnables also run
        // here, one at a time with UI events.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    dismissLoadingDialog();
                    IncomeBillBean incomeBillBean = GsonUtils.jsonToBean((String) msg.obj, IncomeBillBean.class);
                    if (incomeBillBean != null) {
                        // Code 0000 with at least one row merges the rows. Code 0014 is treated
                        // below as the end of the data. Any other code only closes the loading
                        // dialog above.
                        if (TextUtils.equals(incomeBillBean.getCode(), "0000")) {
                            if (incomeBillBean != null && incomeBillBean.getData().size() > 0) {
                                recycler_view.dismissSwipeRefresh();
                                if (isRefresh) {
                                    incomeBills.clear();
                                }
                                recycler_view.setDataSize(incomeBillBean.getData().size());
                                incomeBills.addAll(incomeBillBean.getData());
                                // The adapter is cleared and refilled from the full incomeBills
                                // list rather than given only the new rows. After a refresh it
                                // therefore holds exactly the new first page.
                                adapter.clear();
                                adapter.addAll(incomeBills);
                                isRefresh = false;
                                recycler_view.setVisibility(View.VISIBLE);
                                ll_nodatas.setVisibility(View.GONE);
                            }
                        } else if (TextUtils.equals(incomeBillBean.getCode(), "0014")) {
                            // 0014 on the first page means the query has no rows at all, so the
                            // empty view replaces the list. On a later page it only marks the end
                            // of the list.
                            if (page <= 1) {
                                recycler_view.setVisibility(View.GONE);
                                ll_nodatas.setVisibility(View.VISIBLE);
                            } else {
                                adapter.showNoMore();
                            }
                        }
                    }
                }
            }
        };
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        ll_top_tab = findViewById(R.id.ll_top_tab);
        ll_top1 = findViewById(R.id.ll_top1);
        ll_top2 = findViewById(R.id.ll_top2);
        tv_top1 = findViewById(R.id.tv_top1);
        tv_top2 = findViewById(R.id.tv_top2);
        rl_content = findViewById(R.id.rl_content);
        dismiss_view = findViewById(R.id.dismiss_view);
        dismiss_view.setBackgroundColor(Color.parseColor("#66000000"));
        //获取LinearLayoutManager对象
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recycler_view = findViewById(R.id.recycler_view);
        //设置LinearLayoutManager
        recycler_view.setLayoutManager(mLayoutManager);
        adapter = new IncomeBillAdapter(this);
        recycler_view.setAdapter(adapter);
        // Pull-to-refresh calls getData(true), which resets page to 1 and sets isRefresh so the
        // result replaces the list.
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {//刷新
                getData(true);
            }
        });
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {//加载更多
                // getData(false) only posts its request to mHandler, so the page++ below runs
                // first and the posted initDatas sends the next page number. For example, from
                // page 1 the request goes out with pageIndex 2.
                getData(false);
                page++;
            }
        });
        recycler_view_tab1 = findViewById(R.id.recycler_view_tab1);
        // Both filter grids lay out five options per row, with scrolling turned off on their
        // layout managers.
        GridLinearLayoutManager gridLayoutManager = new GridLinearLayoutManager(this, 5);
        gridLayoutManager.setScrollEnabled(false);
        //设置LinearLayoutManager
        recycler_view_tab1.setLayoutManager(gridLayoutManager);
        // Selection handler for the direction grid, which is built with tab 1. It shows the picked
        // label on tv_top1, marks the matching option with int2 = 1 and clears the rest. It then
        // reloads page 1 as a refresh and closes the panel. Case 2 applies the same steps to the
        // type list.
        adapter2 = new IncomBillPopAdapter(this, datas2, R.layout.item_incombillpop, new On3Integer1StringListener() {
            @Override
            public void onClick(Integer position, Integer tab, Integer location, String str) {
                showLoadingDialog("加载中");
                tv_top1.setText(str);
                switch (tab) {
                    case 1:
                        // Options are matched by label text, so labels must be unique within a
                        // list. A repeated label would start one reload per match.
                        for (int i = 0; i < datas2.size(); i++) {
                            if (TextUtils.equals(datas2.get(i).str1, str)) {
                                datas2.get(i).int2 = 1;
                                inComStr = str;
                                page = 1;
                                isRefresh = true;
                                initDatas(searchDate);
                                rl_content.setVisibility(View.GONE);
                                dismiss_view.setVisibility(View.GONE);

                            } else {
                                datas2.get(i).int2 = 0;
                            }
                        }
                        // resetData redraws the grid with the updated selected flags.
                        adapter2.resetData(datas2);
                        break;
                    case 2:
                        for (int i = 0; i < datas3.size(); i++) {
                            if (TextUtils.equals(datas3.get(i).str1, str)) {
                                datas3.get(i).int2 = 1;
                                typeStr = str;
                                page = 1;
                                isRefresh = true;
                                initDatas(searchDate);
                                rl_content.setVisibility(View.GONE);
                                dismiss_view.setVisibility(View.GONE);

                            } else {
                                datas3.get(i).int2 = 0;
                            }
                        }
                        adapter3.resetData(datas3);
                        break;
                }
            }
        }, 1);
        recycler_view_tab1.setAdapter(adapter2);

        recycler_view_tab2 = findViewById(R.id.recycler_view_tab2);
        GridLinearLayoutManager gridLayoutManager2 = new GridLinearLayoutManager(this, 5);
        gridLayoutManager2.setScrollEnabled(false);
        //设置LinearLayoutManager
        recycler_view_tab2.setLayoutManager(gridLayoutManager2);
        // Selection handler for the type grid, which is built with tab 2. It takes the same steps
        // as the direction handler, except that the chosen label is shown on tv_top2.
        adapter3 = new IncomBillPopAdapter(this, datas3, R.layout.item_incombillpop, new On3Integer1StringListener() {
            @Override
            public void onClick(Integer position, Integer tab, Integer location, String str) {
                showLoadingDialog("加载中");
                tv_top2.setText(str);
                switch (tab) {
                    case 1:
                        for (int i = 0; i < datas2.size(); i++) {
                            if (TextUtils.equals(datas2.get(i).str1, str)) {
                                datas2.get(i).int2 = 1;
                                inComStr = str;
                                page = 1;
                                isRefresh = true;
                                initDatas(searchDate);
                                rl_content.setVisibility(View.GONE);
                                dismiss_view.setVisibility(View.GONE);

                            } else {
                                datas2.get(i).int2 = 0;
                            }
                        }
                        adapter2.resetData(datas2);
                        break;
                    case 2:
                        for (int i = 0; i < datas3.size(); i++) {
                            if (TextUtils.equals(datas3.get(i).str1, str)) {
                                datas3.get(i).int2 = 1;
                                typeStr = str;
                                page = 1;
                                isRefresh = true;
                                initDatas(searchDate);
                                rl_content.setVisibility(View.GONE);
                                dismiss_view.setVisibility(View.GONE);
                            } else {
                                datas3.get(i).int2 = 0;
                            }
                        }
                        adapter3.resetData(datas3);
                        break;
                }
            }
        }, 2);
        recycler_view_tab2.setAdapter(adapter3);

        tv_date = findViewById(R.id.tv_date);
        ll_date = findViewById(R.id.ll_date);
        ll_nodatas = findViewById(R.id.ll_nodatas);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    public void setListener() {
        // All five clickable views go to onClick below, which tells them apart by view id.
        rl_back.setOnClickListener(this);
        ll_top1.setOnClickListener(this);
        ll_top2.setOnClickListener(this);
        dismiss_view.setOnClickListener(this);
        ll_date.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // Fills both filter lists with 全部 preselected, builds the two pickers and loads the
        // current month. The pickers must exist before onClick can open them. inComStr and typeStr
        // are still empty here, so the first request carries neither direction nor type.
        tv_title.setText("账单");
        tv_content.setText("暂无数据");
        datas2.clear();
        datas2.add(new StringIntegerBean("全部", 1));
        datas2.add(new StringIntegerBean("支出", 0));
        datas2.add(new StringIntegerBean("收入", 0));
        adapter2.resetData(datas2);
        datas3.clear();
        datas3.add(new StringIntegerBean("全部", 1));
        datas3.add(new StringIntegerBean("出售", 0));
        datas3.add(new StringIntegerBean("购买", 0));
        datas3.add(new StringIntegerBean("分红", 0));
        datas3.add(new StringIntegerBean("提成", 0));
        datas3.add(new StringIntegerBean("提现", 0));
        adapter3.resetData(datas3);
        initTimePickerView1();
        initTimePickerView2();
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added and one-digit months get a leading zero.
        // MONTH 8 becomes 9 and then "09". MONTH 10 becomes 11 and stays "11". searchDate ends up
        // as the year followed by -09 or -11.
        int month = calendar.get(Calendar.MONTH) + 1;
        String month_1 = "";
        if (month < 10) {
            month_1 = "0" + month;
        } else {
            month_1 = String.valueOf(month);
        }
        searchDate = calendar.get(Calendar.YEAR) + "-" + month_1;
        initDatas(searchDate);
    }

    public void getData(final boolean type) {
        // Entry point for refresh and load-more. true resets page to 1, and false keeps page as
        // the caller leaves it. isRefresh is set at once, but the request is posted to mHandler,
        // so it runs only after the calling action returns.
        isRefresh = type;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (type) {
                    page = 1;
                    initDatas(searchDate);
                } else {
                    initDatas(searchDate);
                }
            }
        });
    }

    private void initDatas(String mouthTime) {
        //方向: 全部不传, 支出0, 收入1
        if (!TextUtils.isEmpty(inComStr)) {
            // Example: 收入 sets direction to "1", so the request gets direction=1. 全部 sets it to
            // empty, so the parameter is left out.
            switch (inComStr) {
                case "全部":
                    direction = "";
                    break;
                case "支出":
                    direction = "0";
                    break;
                case "收入":
                    direction = "1";
                    break;
                default:
                    break;
            }
        }
        if (!TextUtils.isEmpty(typeStr)) {
            //交易类型: 全部不传, 出售0, 购买1, 分红2, 提成3, 提现4
            switch (typeStr) {
                case "出售":
                    type = "0";
                    break;
                case "购买":
                    type = "1";
                    break;
                case "分红":
                    type = "2";
                    break;
                case "提成":
                    type = "3";
                    break;
                case "提现":
                    type = "4";
                    break;
                case "全部":
                    type = "";
                    break;
            }
        }
        HashMap<String, String> params = new HashMap<>();
        // Credentials are read from stored config, and an absent value is sent as an empty string.
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        if (!TextUtils.isEmpty(direction)) {
            params.put("direction", direction);
        }
        // Fixed page size of 10 rows. pageIndex is the current page, counting from 1.
        params.put("pageSize", "10");
        params.put("pageIndex", String.valueOf(page));
        // The page number this request used, captured so the failure path can tell whether page
        // has changed since.
        final int requestPage = page;
        params.put("mouthTime", mouthTime);
        CsbaoHttpClient.getAsyncHttp("taxation/agentBillList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        recycler_view.dismissSwipeRefresh();
                        // Undoes a load-more step. Example: page was 2, load-more raised it to 3
                        // and the request with index 3 failed. page still equals 3, so it drops
                        // back to 2 and the next load-more asks for 3 again. If a newer request
                        // already changed page, it is left alone.
                        if (page == requestPage && page > 1) {
                            page--;
                        }
                        Toast.makeText(IncomeBillActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply served from the HTTP cache is ignored and sends no message to the
                // handler.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read here on the OkHttp callback thread. Only the resulting string
                // is passed to the main thread.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each filter tab opens or closes the shared panel and shows only its own grid. The
        // overlay closes the panel, and the date row opens the day picker first.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_top1:
                if (rl_content.getVisibility() == View.GONE) {
                    rl_content.setVisibility(View.VISIBLE);
                    dismiss_view.setVisibility(View.VISIBLE);
                } else {
                    rl_content.setVisibility(View.GONE);
                    dismiss_view.setVisibility(View.GONE);
                }
                recycler_view_tab1.setVisibility(View.VISIBLE);
                recycler_view_tab2.setVisibility(View.GONE);
                break;
            case R.id.ll_top2:
                if (rl_content.getVisibility() == View.GONE) {
                    rl_content.setVisibility(View.VISIBLE);
                    dismiss_view.setVisibility(View.VISIBLE);
                } else {
                    rl_content.setVisibility(View.GONE);
                    dismiss_view.setVisibility(View.GONE);
                }
                recycler_view_tab1.setVisibility(View.GONE);
                recycler_view_tab2.setVisibility(View.VISIBLE);
                break;
            case R.id.dismiss_view:
                rl_content.setVisibility(View.GONE);
                dismiss_view.setVisibility(View.GONE);
                break;
            case R.id.ll_date:
                if (pvCustomTime1 != null) {
                    pvCustomTime1.show();
                }
                break;
        }
    }

    /**
     * 自定义带下拉：年月日
     */
    private void initTimePickerView1() {
        // Day picker with year, month and day wheels. It starts on today and cannot go past today.
        // A pick sets searchDate to yyyy-MM-dd and reloads page 1 as a refresh. Its month button
        // swaps to the year-month picker.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The end of the range is today's year, month and day, taken from selectedDate.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        pvCustomTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                mDate1 = date.getTime();
                // The formatted text goes to tv_date and is read back as searchDate, so the label
                // and the query period always agree.
                tv_date.setText(format.format(date));
                tv_date.setTextColor(Color.parseColor("#101534"));
                searchDate = tv_date.getText().toString();
                page = 1;
                isRefresh = true;
                initDatas(searchDate);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_time_bill2a, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv = v.findViewById(R.id.tv_title);
                        TextPaint tp = tv.getPaint();
                        tp.setStyle(Paint.Style.FILL_AND_STROKE);//加粗效果
                        tp.setStrokeWidth(2);
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        TextView tv_month = v.findViewById(R.id.tv_month);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheels' current date to the
                                // OnTimeSelectListener above, which runs the reload. dismiss then
                                // closes the picker.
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
                        tv_month.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switches to the month picker. This button and cancel both close
                                // the picker without reloading.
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
     * 自选带下拉：年月
     */
    private void initTimePickerView2() {
        // Month picker with the same range and layout setup as the day picker, but with only year
        // and month wheels. A pick sets searchDate to yyyy-MM and reloads page 1 as a refresh.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DATE));

        pvCustomTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
                mDate2 = date.getTime();
                tv_date.setText(format.format(date));
                tv_date.setTextColor(Color.parseColor("#101534"));
                searchDate = tv_date.getText().toString();
                page = 1;
                isRefresh = true;
                initDatas(searchDate);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_time_bill2b, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv = v.findViewById(R.id.tv_title);
                        TextPaint tp = tv.getPaint();
                        tp.setStyle(Paint.Style.FILL_AND_STROKE);//加粗效果
                        tp.setStrokeWidth(2);
                        TextView tv_finish = v.findViewById(R.id.tv_finish);
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        TextView tv_day = v.findViewById(R.id.tv_day);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the selected month to the listener above, which reloads,
                                // and then closes the picker.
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

                        tv_day.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switches back to the day picker without reloading.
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
}
