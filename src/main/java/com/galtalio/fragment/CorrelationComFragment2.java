/*
 * Loads a paged list of CorrelationCom rows for a person name and search key from
 * taxation/selectBossInfo with type "1", ten rows per page, into a refreshable RecyclerView.
 * initDatas sends the request asynchronously. Its OkHttp callback hands either the raw body (what
 * 1) or a failure (what 123) to a main-looper Handler, which parses the reply, updates
 * investFinances and switches between the list, empty and network-error views. page and isRefresh
 * are shared between the request builder and that handler. getData() reads tv_content and
 * initDatas relies on mHandler, so both need initView to have run first.
 */
package com.galtalio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.CorrelationComAdapter2;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.CorrelationComBean;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CorrelationComFragment2 extends CsbaoBaseFragment {

    private ImageView iv_content;
    private TextView tv_content;
    private LinearLayout ll_refresh;
    private RefreshRecyclerView recycler_view;

    private LinearLayout ll_nodatas;

    /**
     * 1-based page number sent as pageIndex. It is reset to 1 by refresh and retry and raised by
     * each load-more action.
     */
    private int page = 1;
    /**
     * When true, the next successful non-empty reply clears investFinances before appending. The
     * handler sets it back to false after use.
     */
    private boolean isRefresh = false;
    /**
     * Set by the first reply whose nested Status is "200", even one with no rows, and never
     * cleared here. From then on an error code shows the no-more footer instead of the empty view.
     */
    private boolean haDatas = false;
    private CorrelationComAdapter2 adapter;
    private Handler mHandler;
    private String personName;
    private String searchKey;

    /**
     * Holds every row loaded since the last refresh. The adapter is refilled from this list on
     * each reply.
     */
    private ArrayList<CorrelationComBean.CorrelationCom> investFinances = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refreshrecyclerview;
    }

    @Override
    public void initView() {
        // The OkHttp callbacks run off the UI thread, so they reach the views only through this
        // main-looper handler.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // If the envelope does not parse to a bean, nothing below runs and the
                        // view is left unchanged, including any loading dialog.
                        IncludeJsonBean jsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        if (jsonBean != null) {
                            // Dismissed as soon as the envelope parses, whatever its code.
                            dismissLoadingDialog();
                            if (TextUtils.equals(jsonBean.getCode(), "0000")) {
                                recycler_view.dismissSwipeRefresh();
                                // jsonBean.data.result is itself a JSON string, so it is parsed a
                                // second time into the page bean.
                                CorrelationComBean investFinanceBean = GsonUtils.jsonToBean(jsonBean.data.result, CorrelationComBean.class);

                                // Status is checked on the nested result, separate from the outer
                                // code.
                                if (investFinanceBean != null && TextUtils.equals(investFinanceBean.Status, "200")) {
                                    if (!haDatas) {
                                        haDatas = true;
                                    }
                                    // A "200" reply with no rows changes nothing beyond the
                                    // dismissed swipe spinner and the haDatas flag.
                                    if (investFinanceBean.Result != null && investFinanceBean.Result.size() > 0) {
                                        if (isRefresh) {
                                            investFinances.clear();
                                        }

                                        // Gets only this page's row count, not the accumulated
                                        // total.
                                        recycler_view.setDataSize(investFinanceBean.Result.size());
                                        investFinances.addAll(investFinanceBean.Result);
                                        // The whole accumulated list is pushed back into the
                                        // adapter rather than just the new page. This keeps the
                                        // adapter equal to investFinances after appends and
                                        // refreshes alike.
                                        adapter.clear();
                                        adapter.addAll(investFinances);
                                        isRefresh = false;

                                        recycler_view.setVisibility(View.VISIBLE);
                                        ll_refresh.setVisibility(View.GONE);
                                        ll_nodatas.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (TextUtils.equals(jsonBean.getCode(), "0005")) {
                                    // code "0005" leaves the current view unchanged
                                } else {
                                    // Before any data has loaded this shows the empty view with
                                    // the no-data image and hides the retry button. After data has
                                    // loaded it only marks the end of paging at the current page.
                                    if (haDatas) {
                                        recycler_view.showNoMore(page);
                                    } else {
                                        recycler_view.setVisibility(View.GONE);
                                        ll_nodatas.setVisibility(View.VISIBLE);
                                        ll_refresh.setVisibility(View.GONE);
                                        tv_content.setText("暂无数据");
                                        iv_content.setImageResource(R.mipmap.iv_nodata);
                                    }
                                }
                            }
                        }
                        break;
                    // A request failure shows the network-error image with ll_refresh visible, so
                    // onClick can retry.
                    case 123:
                        dismissLoadingDialog();
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        recycler_view.setVisibility(View.GONE);
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        ll_refresh.setVisibility(View.VISIBLE);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

        ll_nodatas = view.findViewById(R.id.ll_nodatas);
        tv_content = view.findViewById(R.id.tv_content);
        iv_content = view.findViewById(R.id.iv_content);
        ll_refresh = view.findViewById(R.id.ll_refresh);
        recycler_view = view.findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new CorrelationComAdapter2(context);
        recycler_view.setAdapter(adapter);

        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        // The request is posted to mHandler, so when this action runs on the main thread the
        // page++ below happens before initDatas reads page. For example, from page 1 the load-more
        // request carries pageIndex 2.
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData(false);
                page++;
            }
        });
    }

    @Override
    public void setListener() {
        ll_refresh.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // Requires fragment arguments: without them bundle is null and getString throws. A missing
        // key gives null, which is put into the request map as is.
        tv_content.setText("暂无数据");
        Bundle bundle = getArguments();
        personName = bundle.getString("personName");
        searchKey = bundle.getString("searchKey");
        isRefresh = true;
        page = 1;
        initDatas(personName, searchKey);
    }

    /**
     * isRefresh is set at once, but the page reset and the request run later, on the main thread,
     * when the posted Runnable runs.
     */
    public void getData(final boolean isRefresh) {
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    page = 1;
                    initDatas(personName, searchKey);
                } else {
                    initDatas(personName, searchKey);
                }
            }
        });
    }

    private void initDatas(String personName, String searchKey) {
        HashMap<String, String> map = new HashMap<>();
        // Missing stored credentials default to empty strings, and the request is still sent.
        map.put("userId", InfoConfig.getData(context, "userId", ""));
        map.put("userToken", InfoConfig.getData(context, "userToken", ""));
        map.put("personName", personName);
        map.put("searchKey", searchKey);
        map.put("type", "1");
        map.put("pageSize", String.valueOf(10));
        map.put("pageIndex", String.valueOf(page));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/selectBossInfo", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that involved the HTTP cache sends no message, so the handler only
                // ever sees network-only replies.
                Response cacheResponse = response.cacheResponse();
                if (cacheResponse == null) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    // The body is read to a String on the callback thread, and only that String is
                    // handed to the handler.
                    msg.obj = response.body().string();
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_refresh:
                // The retry calls initDatas directly rather than through getData(true). Its
                // loading dialog is dismissed by the handler once an envelope parses or a failure
                // arrives.
                showLoadingDialog("加载中");
                page = 1;
                isRefresh = true;
                initDatas(personName, searchKey);
                break;
        }
    }
}
