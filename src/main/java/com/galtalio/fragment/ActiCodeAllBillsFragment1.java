/*
 * Shows a paged list of transaction orders for the status passed in the fragment arguments,
 * filtered by either a month or a single day, and lets the user cancel an order from its row.
 * OkHttp callbacks run off the main thread, so they hand each response body to a main-looper
 * Handler as a Message: what 1 for a cancel and what 3 for a list page. The Handler parses the
 * JSON and updates the list, the empty view and the summary line. The fields pageNum, isRefresh,
 * monthTime, startEndTime, mPosition and the row list are shared between the request builders, the
 * pickers and that Handler. A day picker and a month picker open each other; each one sets its own
 * filter, clears the other and reloads from page 1.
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
import com.galtalio.dialog.TwoTitlesAlertDialog;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * initView must run before getData(), because getData() writes to tv_content and the pickers'
 * callbacks write to tv_date.
 */
public class ActiCodeAllBillsFragment1 extends CsbaoBaseFragment {

    private LinearLayout ll_date,ll_nodatas;
    private ImageView iv_content;
    private TextView tv_date, tv_date_info,tv_content;
    private RefreshRecyclerView recycler_view;
    /**
     * Holds every row loaded so far across pages. The adapter is cleared and refilled from it
     * after each non-empty page, so it is the only copy that outlives a page.
     */
    private ArrayList<CurrentActiCodeBean3.CurrentActiCode> currentActiCodes3 = new ArrayList<>();
    private ArrayList<String> statusLists = new ArrayList<>();

    /**
     * Assigned in onAttach and told of each successful cancel.
     */
    private FragmentListener mFragmentListener;

    /**
     * Bound to the main looper, so network results and the Runnables posted to it touch views on
     * the UI thread.
     */
    private Handler mHandler;
    private TimePickerView pvCustomTime1, pvCustomTime2;
    /**
     * monthTime holds "yyyy-MM" and startEndTime holds "yyyy-MM-dd". startEndTime starts as null,
     * which initAgencyInfo3 treats like an empty string.
     */
    private String status,monthTime,startEndTime;
    private int mPosition;
    /**
     * pageNum is 1-based and is sent as pageIndex with a fixed page size of 10.
     */
    private int pageNum = 1, pageSize = 10;
    private CurrentActiCodeAdapter adapter;

    /**
     * When true, the next non-empty successful page replaces the accumulated rows instead of
     * appending to them.
     */
    private boolean isRefresh = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_acticodeallbills;
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 1 comes from cancelBill and code 3 from initAgencyInfo3. Any other code is
                // ignored.
                switch (msg.what) {
                    case 1:
                        BaseBean entity;
                        entity= GsonUtils.jsonToBean((String) msg.obj,
                                BaseBean.class);
                        if (entity == null) {
                            return;
                        }
                        // "0000" is the success code for both requests.
                        if (TextUtils.equals(entity.getCode(), "0000")) {
                            dismissLoadingDialog();
                            DialogUtil.getInstance().makeToast(context,
                                    "订单已取消");
                            List data=adapter.getData();
                            // mPosition is the row captured when the cancel dialog was opened. The
                            // pages kept for the next load drop it too.
                            currentActiCodes3.remove(mPosition);
                            adapter.remove(mPosition);
                            // Rebinds every remaining row after the removal, starting from the
                            // first.
                            adapter.notifyItemRangeChanged(0,data.size());
                            // The host activity is notified with both arguments fixed at 0.
                            mFragmentListener.onFragment(0,0);
                        } else {
                            dismissLoadingDialog();
                            DialogUtil.getInstance().makeToast(context, entity.getMessage());
                        }
                        break;
                    case 3:
                        CurrentActiCodeBean3 info = GsonUtils.jsonToBean(
                                (String) msg.obj, CurrentActiCodeBean3.class);
                        if (info == null) {
                            return;
                        }
                        if (TextUtils.equals(info.getCode(), "0000")) {
                            recycler_view.dismissSwipeRefresh();
                            // A null data list changes nothing but the swipe indicator. An empty
                            // list keeps the current rows, leaves isRefresh as it was, and still
                            // shows the list and the summary.
                            if (info.getData()!=null) {
                                if (info.getData().size() > 0) {
                                    // Worked example: a refresh that returns 10 rows clears the
                                    // list and leaves 10. A following load-more that returns 7
                                    // rows appends them, giving 17, and the adapter is then
                                    // refilled with all 17.
                                    if (isRefresh) {
                                        currentActiCodes3.clear();
                                    }
                                    recycler_view.setDataSize(info.getData().size());
                                    currentActiCodes3.addAll(info.getData());
                                    adapter.clear();
                                    adapter.addAll(currentActiCodes3);
                                    // Reset only here, so isRefresh stays set until a page
                                    // actually brings rows.
                                    isRefresh = false;
                                }
                                recycler_view.setVisibility(View.VISIBLE);
                                ll_nodatas.setVisibility(View.GONE);
                                // The order count is outSize plus inSize, both parsed as integers,
                                // so both must be numeric strings. For example, "3" and "5"
                                // produce the text 成交订单：8笔, followed by the income and expense
                                // amounts with a yen sign.
                                tv_date_info.setText("成交订单：" + (Integer.valueOf(info.getOutSize())+Integer.valueOf(info.getInSize())) + "笔\u0020"
                                        + "收入：" + "\u00A5" + info.getInMoney() + "\u0020"
                                        + "支出：" + "\u00A5" + info.getOutMoney());
                            }
                        }else if (TextUtils.equals(info.getCode(), "0014")){
                            if (pageNum==1) {
                                recycler_view.setVisibility(View.GONE);
                                ll_nodatas.setVisibility(View.VISIBLE);
                                iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                tv_content.setText("暂无数据");
                            } else {
                                recycler_view.showNoMore(pageNum);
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
        //初始化列表
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(manager);

        // The adapter reports the deal id and the row position of the row tapped. The position is
        // stored before the dialog opens, so the code-1 handler knows which row to drop once the
        // server confirms.
        adapter = new CurrentActiCodeAdapter(context,
                new OnStringAndPosListener() {
                    @Override
                    public void onClick(final String dealId, int position) {
                        mPosition=position;
                        // Only the dialog's confirm listener sends the cancel request; dismissing
                        // the dialog leaves the row untouched.
                        new TwoTitlesAlertDialog(context, R.style.alert_dialog, "确认取消交易订单", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelBill(dealId);
                            }
                        }).showDialog(R.layout.dialog_twotitlesalert);
                    }
                });
        recycler_view.setAdapter(adapter);

        // Pull-to-refresh reloads page 1 with the current filters and replaces the rows.
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });

        // When this action runs on the main thread, the Runnable posted by getData(false) runs
        // only after pageNum++. The request therefore carries the next page: 1 becomes 2, and
        // pageIndex 2 is sent.
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData(false);
                pageNum++;
            }
        });
    }

    /**
     * 取消交易订单
     */
    private void cancelBill(String dealId) {
        // The loading dialog is dismissed by the code-1 handler or by onFailure.
        showLoadingDialog("请等待");
        HashMap<String, String> map = new HashMap<>();
        // String.valueOf turns a null deal id into the text "null" instead of throwing.
        map.put("dealId", String.valueOf(dealId));
        // The stored user id and token default to empty strings when none are saved.
        map.put("userId", InfoConfig.getData(context, "userId", ""));
        map.put("userToken", InfoConfig.getData(context, "userToken", ""));
        CsbaoHttpClient.getInstance().getAsyncHttp(
                "taxation/deleteDeal", map, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // OkHttp calls onFailure on a background thread, so the toast and the
                        // dialog dismissal are posted to the main-thread Handler.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                DialogUtil.getInstance().makeToast(context, "请求失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a response with no cache part is forwarded. The body is read here,
                        // on the callback thread, because string() performs I/O.
                        if (response.cacheResponse() == null) {
                            Message msg = Message.obtain();
                            msg.obj = response.body().string();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    @Override
    public void setListener() {
        // ll_date is the only view wired to this fragment's onClick.
        ll_date.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // The initial load builds both pickers, reads the status argument and sets the month
        // filter to the current month. For example, Calendar month index 2 becomes 3, is padded to
        // "03", and gives "<year>-03".
        tv_content.setText("暂无数据");
        initTimePickerView1();
        initTimePickerView2();

        // A missing argument bundle would throw here, so the fragment must be created with
        // arguments.
        status = getArguments().getString("status");
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        String monthStr = String.valueOf(month);
        if (month < 10) {
            monthStr = "0" + month;
        }
        monthTime = calendar.get(Calendar.YEAR) + "-" + monthStr;
        pageNum = 1;
        isRefresh = true;
        // The day filter is sent as empty here, but the startEndTime field is left unchanged for
        // later refreshes.
        initAgencyInfo3(status, monthTime, "");
    }


    /**
     * isRefresh is set at once, but the request itself is posted to the Handler. A true argument
     * also resets pageNum to 1; both branches send the same month and day filters.
     */
    public void getData(boolean isRevfresh) {
        isRefresh = isRevfresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRevfresh) {
                    pageNum = 1;
                    initAgencyInfo3(status, monthTime, startEndTime);
                } else {
                    initAgencyInfo3(status, monthTime, startEndTime);
                }
            }
        });
    }

    /**
     * 查询交易订单列表
     */
    private void initAgencyInfo3(String status, String dateTime, String startEndTime) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(context, "userId", ""));
        map.put("userToken", InfoConfig.getData(context, "userToken", ""));
        // An empty or null status or month is left out of the request. The month is sent under the
        // key "mouthTime".
        if (!TextUtils.isEmpty(status))
            map.put("status", status);
        if (!TextUtils.isEmpty(dateTime))
            map.put("mouthTime", dateTime);
        // A single chosen day is sent as both startTime and endTime, so the range covers that one
        // day.
        if (!TextUtils.isEmpty(startEndTime)) {
            map.put("startTime", startEndTime);
            map.put("endTime", startEndTime);
        }
        map.put("type", "0");
        map.put("pageSize", String.valueOf(pageSize));
        // pageNum is read when the request is built, not when the response arrives.
        map.put("pageIndex", String.valueOf(pageNum));
        CsbaoHttpClient.getInstance().getAsyncHttp(
                "taxation/transactionList", map, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                recycler_view.dismissSwipeRefresh();
                                // A failed load-more undoes its increment so that the next
                                // load-more asks for the same page again. For example, page 3
                                // fails, pageNum drops to 2, and the next load-more requests 3
                                // again. A failed refresh leaves pageNum at 1.
                                if (!isRefresh && pageNum > 1) {
                                    pageNum--;
                                }
                                DialogUtil.getInstance().makeToast(context, "请求失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // As in cancelBill, only a response with no cache part reaches the
                        // Handler, here with code 3.
                        if (response.cacheResponse() == null) {
                            Message msg = Message.obtain();
                            msg.obj = response.body().string();
                            msg.what = 3;
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_date:
                // The pickers are built in getData(), so a tap that comes before it does nothing.
                if (pvCustomTime1 != null) {
                    pvCustomTime1.show();
                }
                break;
        }
    }

    /**
     * Builds the day picker. Its selectable range ends at today, and it opens on the current date.
     */
    private void initTimePickerView1() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器
        pvCustomTime1 = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {  //选中事件回调
                // The same "yyyy-MM-dd" text is both shown in tv_date and used as the day filter.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                tv_date.setText(sdf.format(date));
                // The date label turns dark once a date has been picked.
                tv_date.setTextColor(Color.parseColor("#101534"));

                startEndTime = tv_date.getText().toString();
                pageNum = 1;
                isRefresh = true;
                // The day replaces the month filter, here and in later refreshes.
                monthTime = "";
                initAgencyInfo3(status, "", startEndTime);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_time_bill2a, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv = (TextView) v.findViewById(R.id.tv_title);
                        final TextPaint tp = tv.getPaint();
                        tp.setStyle(Paint.Style.FILL_AND_STROKE);//设置加粗；
                        tp.setStrokeWidth(2f);
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tvMonth = (TextView) v.findViewById(R.id.tv_month);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheels' current selection to the
                                // OnTimeSelectListener above, which reloads the list; the picker
                                // is then closed.
                                pvCustomTime1.returnData();
                                pvCustomTime1.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime1.dismiss();
                            }
                        });
                        // Swaps to the month picker without applying any filter.
                        tvMonth.setOnClickListener(new View.OnClickListener() {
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
                .setContentTextSize(18)//滚轮文字大小
                .setType(new boolean[]{true, true, true, false, false, false})//分别对应年月日时分秒
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.parseColor("#578aff"))
                .build();
    }

    /**
     * Builds the month picker, which mirrors the day picker but shows only the year and month
     * wheels.
     */
    private void initTimePickerView2() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR),selectedDate.get(Calendar.MONTH),selectedDate.get(Calendar.DAY_OF_MONTH));
        //时间选择器
        pvCustomTime2 = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {  //选中事件回调
                // The "yyyy-MM" text becomes both the label and the month filter.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                tv_date.setText(sdf.format(date));
                tv_date.setTextColor(Color.parseColor("#101534"));

                monthTime = tv_date.getText().toString();
                pageNum = 1;
                isRefresh = true;
                // The month replaces the day filter, here and in later refreshes.
                startEndTime = "";
                initAgencyInfo3(status, monthTime, "");
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_time_bill2b, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv = (TextView) v.findViewById(R.id.tv_title);
                        final TextPaint tp = tv.getPaint();
                        tp.setStyle(Paint.Style.FILL_AND_STROKE);//设置加粗；
                        tp.setStrokeWidth(2f);
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tvDay = (TextView) v.findViewById(R.id.tv_day);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Delivers the chosen month to the listener above and then closes
                                // the picker.
                                pvCustomTime2.returnData();
                                pvCustomTime2.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime2.dismiss();
                            }
                        });
                        // Swaps back to the day picker without applying any filter.
                        tvDay.setOnClickListener(new View.OnClickListener() {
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
                .setContentTextSize(18)//滚轮文字大小
                .setType(new boolean[]{true, true, false, false, false, false})//分别对应年月日时分秒
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2.0f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.parseColor("#578aff"))
                .build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentListener) {
            mFragmentListener = (FragmentListener) context;
        } else {
            throw new IllegalArgumentException("Activity must implements FragmentListener");
        }
    }
}
