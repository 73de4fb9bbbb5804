/*
 * Loads a paged list of CorrelationCom rows for a person name and search key from
 * taxation/selectBossInfo with type "2", ten rows per page, into a refreshable RecyclerView.
 * initDatas sends the request asynchronously. Its OkHttp callback passes the raw body (what 1) or
 * a failure (what 123) to a main-looper Handler, which parses the reply, fills investFinances and
 * switches between list, empty and network-error views. page and isRefresh are shared by the
 * request builder and that handler. getData() uses tv_content and the callbacks use mHandler, so
 * initView must run first.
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
import com.galtalio.adapter.CorrelationComAdapter3;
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

public class CorrelationComFragment3 extends CsbaoBaseFragment {

    private ImageView iv_content;
    private TextView tv_content;
    private LinearLayout ll_refresh;
    private RefreshRecyclerView recycler_view;

    private LinearLayout ll_nodatas;

    /**
     * 1-based page number sent as pageIndex. Refresh and retry reset it to 1, and each load-more
     * action raises it.
     */
    private int page = 1;
    /**
     * When true, the next successful non-empty reply replaces investFinances instead of appending.
     * The handler clears the flag afterwards.
     */
    private boolean isRefresh = false;
    /**
     * Becomes true on the first reply with nested Status "200", even with no rows, and is never
     * reset here. After that an error code shows the no-more footer rather than the empty view.
     */
    private boolean haDatas = false;
    private CorrelationComAdapter3 adapter;
    private Handler mHandler;
    private String personName;
    private String searchKey;

    /**
     * Every row loaded since the last refresh. The adapter is rebuilt from this list each time.
     */
    private ArrayList<CorrelationComBean.CorrelationCom> investFinances = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refreshrecyclerview;
    }

    @Override
    public void initView() {
        // The OkHttp callbacks run off the UI thread, so all view changes go through this handler.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // An envelope that does not parse stops here, with no view change.
                        IncludeJsonBean jsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        if (jsonBean != null) {
                            if (TextUtils.equals(jsonBean.getCode(), "0000")) {
                                recycler_view.dismissSwipeRefresh();
                                // The outer data.result field holds JSON text, parsed again into
                                // the page bean.
                                CorrelationComBean investFinanceBean = GsonUtils.jsonToBean(jsonBean.data.result, CorrelationComBean.class);

                                if (investFinanceBean != null && TextUtils.equals(investFinanceBean.Status, "200")) {
                                    // The loading dialog is dismissed only on this Status "200"
                                    // path and in the error-code branch below. A "0000" reply with
                                    // another Status leaves the dialog showing.
                                    dismissLoadingDialog();
                                    if (!haDatas) {
                                        haDatas = true;
                                    }
                                    // An empty "200" page leaves the list and views unchanged.
                                    if (investFinanceBean.Result != null && investFinanceBean.Result.size() > 0) {
                                        if (isRefresh) {
                                            investFinances.clear();
                                        }

                                        // Passes this page's size, not the running total.
                                        recycler_view.setDataSize(investFinanceBean.Result.size());
                                        investFinances.addAll(investFinanceBean.Result);
                                        // The adapter gets the full accumulated list each time, so
                                        // it stays equal to investFinances.
                                        adapter.clear();
                                        adapter.addAll(investFinances);
                                        isRefresh = false;

                                        recycler_view.setVisibility(View.VISIBLE);
                                        ll_refresh.setVisibility(View.GONE);
                                        ll_nodatas.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                dismissLoadingDialog();
                                // Every code other than "0000" lands here. Once data exists the
                                // list shows its no-more footer for the current page; before that
                                // the empty view appears with the no-data image and no retry
                                // button.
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
                        break;
                    // The network-error view keeps ll_refresh visible so onClick can start a
                    // retry.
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
        adapter = new CorrelationComAdapter3(context);
        recycler_view.setAdapter(adapter);

        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        // Because the request is posted to mHandler, when this runs on the main thread the page++
        // below takes effect first. For example, page 1 becomes 2 before pageIndex is read.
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
        // Fragment arguments must be set, or bundle is null and getString throws. A missing key
        // yields null, which goes into the request map unchanged.
        tv_content.setText("暂无数据");
        Bundle bundle = getArguments();
        personName = bundle.getString("personName");
        searchKey = bundle.getString("searchKey");
        isRefresh = true;
        page = 1;
        initDatas(personName, searchKey);
    }

    /**
     * The flag is stored immediately, while the page reset and the request wait for the posted
     * Runnable on the main thread.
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
        // With no stored values, userId and userToken are sent as empty strings.
        map.put("userId", InfoConfig.getData(context, "userId", ""));
        map.put("userToken", InfoConfig.getData(context, "userToken", ""));
        map.put("personName", personName);
        map.put("searchKey", searchKey);
        map.put("type", "2");
        map.put("pageSize", String.valueOf(10));
        // page is read when the map is built, so it is the value at the moment initDatas runs.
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
                // Replies that involved the HTTP cache produce no message, so only network-only
                // replies update the UI.
                Response cacheResponse = response.cacheResponse();
                if (cacheResponse == null) {
                    Message msg = Message.obtain();
                    msg.what = 1;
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
                // The retry calls initDatas directly, and the handler dismisses this dialog on a
                // parsed reply or a failure.
                showLoadingDialog("加载中");
                page = 1;
                isRefresh = true;
                initDatas(personName, searchKey);
                break;
        }
    }
}
