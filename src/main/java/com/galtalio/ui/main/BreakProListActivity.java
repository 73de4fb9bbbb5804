/*
 * Runs a paged search for the key passed in the "inputStr" extra against taxation/getShiXin and
 * shows the accumulated results in a RefreshRecyclerView. Each request is built by initDatas from
 * the stored userId and userToken, the key, a page size of 10 and the current page. Its reply body
 * is handed to a main-looper Handler, which unwraps two JSON layers, appends or replaces rows and
 * updates a total-count tip. Pull-to-refresh resets page to 1 and clears old rows when a non-empty
 * page arrives. Load-more advances page, and a failed load-more rolls page back so the next
 * attempt asks for the same page.
 */
package com.galtalio.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.BreakProListAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.BreakProListBean2;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class BreakProListActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_tips;
    private LinearLayout ll_nodatas;

    private BreakProListAdapter adapter;
    /**
     * This is the page number sent as pageNum. It starts at 1, is set back to 1 by refresh, is
     * advanced by load-more and is moved back on a failed load-more.
     */
    private int page = 1;
    private RefreshRecyclerView recycler_view;
    private Handler mHandler;
    /**
     * A pending refresh flag. getData(boolean) sets it, and it is cleared only once a non-empty
     * page has been merged. While it stays true, the next non-empty page still clears the old rows
     * first.
     */
    private boolean isRefresh = false;
    /**
     * These are all rows loaded so far. After each merge the adapter is emptied and refilled from
     * this list.
     */
    private ArrayList<BreakProListBean2.Result> taxBreakPros = new ArrayList<>();
    private String inputStr;
    /**
     * This becomes true after the first reply with Status "200". From then on, a reply whose outer
     * code is not "0000" is shown as the end of the list instead of closing the screen.
     */
    private boolean haDatas = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakprolist);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // The Handler is bound to the main looper, so every view and list change below runs on the
        // UI thread even though replies arrive on the HTTP callback thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // The reply is an envelope whose code is checked first. Its data.result field
                    // holds a second JSON string, which is parsed again on the next step.
                    IncludeJsonBean taxPronBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                    if (taxPronBean != null) {
                        if (TextUtils.equals(taxPronBean.getCode(), "0000")) {
                            recycler_view.dismissSwipeRefresh();
                            BreakProListBean2 breakProListBean = GsonUtils.jsonToBean(taxPronBean.data.result, BreakProListBean2.class);
                            if (breakProListBean != null) {
                                if (TextUtils.equals(breakProListBean.Status, "200")) {
                                    if (!haDatas) haDatas = true;
                                    tv_tips.setText(Html.fromHtml("搜索到<font color='#578aff'> " + breakProListBean.Paging.TotalRecords + " </font>条失信记录"));
                                    tv_tips.setVisibility(View.VISIBLE);
                                    // A null or empty Result list adds nothing and leaves
                                    // isRefresh set. The tip is still updated with the reported
                                    // total.
                                    if (breakProListBean.Result != null && breakProListBean.Result.size() > 0) {
                                        // Old rows are dropped only on a refresh, and only once
                                        // new rows are in hand, so an empty refresh reply keeps
                                        // the previous list on screen.
                                        if (isRefresh) {
                                            taxBreakPros.clear();
                                        }
                                        // The recycler view is given this page's row count, for
                                        // example 10 for a full page and 3 for a short last page.
                                        recycler_view.setDataSize(breakProListBean.Result.size());
                                        taxBreakPros.addAll(breakProListBean.Result);
                                        adapter.clear();
                                        adapter.addAll(taxBreakPros);
                                        isRefresh = false;
                                    }
                                } else {
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (haDatas) {
                            // After earlier data has loaded, a failing code is passed to the
                            // recycler view together with the current page number, and nothing is
                            // appended.
                            recycler_view.showNoMore(page);
                        } else {
                            // When the first request fails, the server message is shown and the
                            // screen closes, because there is nothing to display.
                            DialogUtil.getInstance().makeToast(BreakProListActivity.this, taxPronBean.getMessage());
                            finish();
                        }
                    }
                }
            }
        };

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        ll_nodatas = (LinearLayout) findViewById(R.id.ll_nodatas);

        // This key is read once, then reused by the adapter and by every page request.
        inputStr = getIntent().getStringExtra("inputStr");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BreakProListActivity.this);
        recycler_view = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new BreakProListAdapter(BreakProListActivity.this, inputStr);
        recycler_view.setAdapter(adapter);

        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Refresh goes through getData(true), which resets page to 1 before requesting.
                getData(true);
            }
        });
        // 设置加载监听
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData(false);
                // getData posts its request to the main looper instead of running it at once. When
                // this action runs on the main thread, page is therefore advanced before initDatas
                // reads it. Starting from page 1, the first load-more asks for pageNum 2.
                page++;
            }
        });
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("失信信息");
        // The first load goes straight to initDatas with page still 1 and isRefresh false, so rows
        // are simply appended.
        initDatas(inputStr);
    }

    public void getData(final boolean isRefresh) {
        // The flag is stored before the posted request runs, so the reply handler sees it even if
        // it arrives quickly.
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    page = 1;
                    initDatas(inputStr);
                } else {
                    initDatas(inputStr);
                }
            }
        });
    }

    private void initDatas(String inputStr) {
        HashMap<String, String> params = new HashMap<>();
        // Credentials come from InfoConfig, and an empty string is sent when none is stored.
        params.put("userId", InfoConfig.getData(BreakProListActivity.this, "userId", ""));
        params.put("userToken", InfoConfig.getData(BreakProListActivity.this, "userToken", ""));
        params.put("searchKey", inputStr);
        params.put("pageSize", String.valueOf(10));
        params.put("pageNum", String.valueOf(page));
        // The page this request asked for is captured here, so the failure handler can tell
        // whether page has moved on since.
        final int requestPage = page;

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getShiXin", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recycler_view.dismissSwipeRefresh();
                        // A failed load-more page is asked for again by the next load-more.
                        if (requestPage > 1 && page == requestPage) page = requestPage - 1;
                        DialogUtil.getInstance().makeToast(BreakProListActivity.this, "网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Replies served from the HTTP cache are ignored, so only a network reply reaches
                // the handler.
                if (response.cacheResponse() != null) return;
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read to a string here on the callback thread, and only the string is
                // passed to the UI thread.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
