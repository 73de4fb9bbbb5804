/*
 * Shows paged judgment-document search results for the text passed in the "inputStr" extra, in a
 * RefreshRecyclerView backed by JudgmentListAdapter. getData() loads page 1 at start. The
 * pull-to-refresh action reloads page 1 and replaces the rows, while the load-more action asks for
 * the next page and appends it. Every request goes through initDatas, whose network callbacks hand
 * the body string or the failure to mHandler on the main looper. page and isRefresh are set before
 * a request and read again when its response arrives, so the two must stay in step.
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
import com.galtalio.adapter.JudgmentListAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.JudgmentListBean;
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

public class JudgmentListActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;
    private RefreshRecyclerView recycler_view;

    /**
     * 1-based page number sent as pageNum: reset to 1 on refresh, raised by load-more and lowered
     * again when a load-more request fails.
     */
    private int page = 1;
    /**
     * True from a refresh until a page with rows arrives; tells the handler to drop the old rows
     * before appending the new ones.
     */
    private boolean isRefresh = false;
    private Handler mHandler;

    /**
     * Every row loaded so far; the adapter is refilled from this whole list after each page.
     */
    private ArrayList<JudgmentListBean.JudgmentList> judgmentLists = new ArrayList<>();
    private JudgmentListAdapter adapter;
    private String inputStr;
    private TextView tv_tips;
    /**
     * Set once any page has succeeded and never cleared, it decides whether a later error code
     * means no more pages or closes the screen.
     */
    private boolean haDatas = false;
    private LinearLayout ll_nodatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakprolist);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        IncludeJsonBean bean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        if (bean != null) {
                            if (TextUtils.equals(bean.getCode(), "0000")) {
                                recycler_view.dismissSwipeRefresh();

                                // The payload is a JSON string nested in data.result, so it is
                                // parsed a second time into JudgmentListBean.
                                JudgmentListBean bean2 = GsonUtils.jsonToBean(bean.data.result, JudgmentListBean.class);
                                if (bean2 != null) {
                                    if (TextUtils.equals(bean2.Status, "200")) {
                                        if (!haDatas) {
                                            haDatas = true;
                                        }

                                        // TotalRecords is wrapped in a colored font tag and
                                        // rendered through Html.fromHtml.
                                        tv_tips.setText(Html.fromHtml("搜索到超过<font color='#578aff'> " + bean2.Paging.TotalRecords + " </font>条裁判文书"));
                                        tv_tips.setVisibility(View.VISIBLE);

                                        // An empty or missing Result leaves the list untouched,
                                        // and isRefresh then stays set until a page with rows
                                        // arrives.
                                        if (bean2.Result != null && bean2.Result.size() > 0) {
                                            if (isRefresh) {
                                                judgmentLists.clear();
                                            }

                                            recycler_view.setDataSize(bean2.Result.size());
                                            judgmentLists.addAll(bean2.Result);

                                            // The adapter is cleared and given the full list each
                                            // time, so after page 2 it shows 20 rows when page 1
                                            // brought 10.
                                            adapter.clear();
                                            adapter.addAll(judgmentLists);
                                            isRefresh = false;
                                        }
                                    } else {
                                        // A Status other than "200" hides the list and shows the
                                        // empty-state layout instead.
                                        recycler_view.setVisibility(View.GONE);
                                        ll_nodatas.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // With earlier data on screen, an error code is treated as the end
                                // of paging; on the first load the message is shown and the screen
                                // closes.
                                if (haDatas) {
                                    recycler_view.showNoMore(page);
                                } else {
                                    DialogUtil.getInstance().makeToast(JudgmentListActivity.this, bean.getMessage());
                                    finish();
                                }
                            }
                        }
                        break;
                }
            }
        };

        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        tv_tips = findViewById(R.id.tv_tips);
        ll_nodatas = findViewById(R.id.ll_nodatas);

        // Used as the search key for every page request and also handed to the adapter.
        inputStr = getIntent().getStringExtra("inputStr");

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(layoutManager2);

        adapter = new JudgmentListAdapter(this, inputStr);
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
                getData(false);
                // getData(false) only posts its work, so when this action runs on the main thread
                // this increment lands first and the posted request sends the new value: from page
                // 1 the request asks for pageNum 2.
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
        tv_title.setText("裁判文书");

        initDatas(inputStr);
    }

    /**
     * 刷新或加载更多数据
     */
    public void getData(final boolean refresh) {
        // Set before the request is posted so the handler knows, when the response arrives,
        // whether to replace or append.
        isRefresh = refresh;

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (refresh) {
                    // Refresh restarts at page 1 before the request is built; load-more keeps
                    // whatever page holds at that moment.
                    page = 1;
                    initDatas(inputStr);
                } else {
                    initDatas(inputStr);
                }
            }
        });
    }

    private void initDatas(String inputStr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("searchKey", inputStr);
        map.put("pageSize", String.valueOf(10));
        // page is read when the request is built, not when its response comes back.
        map.put("pageNum", String.valueOf(page));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getJudgmentDoc", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs off the main thread, so the UI work is posted to mHandler; the
                // refresh spinner is stopped for both refresh and load-more failures.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recycler_view.dismissSwipeRefresh();
                        // A failed load-more page is asked for again by the next load-more.
                        if (page > 1) page--;
                        DialogUtil.getInstance().makeToast(JudgmentListActivity.this, "网络异常，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses are dropped, so only network responses are delivered to the
                // handler.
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
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

}
