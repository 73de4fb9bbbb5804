/*
 * Shows a paged list of related companies for a person and keyword taken from the fragment
 * arguments, loaded from the taxation/selectBossInfo endpoint with type fixed to "0". getData()
 * reads the arguments and loads page 1; initDatas sends the request and posts the body (what 1) or
 * a failure (what 123) to a main-looper Handler built in initView. The Handler parses a nested
 * JSON result and refills the adapter from the accumulated list. The haDatas flag decides whether
 * a failing code later shows the no-more footer or the empty-state view.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.CorrelationComAdapter1;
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
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CorrelationComFragment1 extends CsbaoBaseFragment {


    private LinearLayout ll_nodatas;
    private TextView tv_content;
    private ImageView iv_content;
    private RefreshRecyclerView recycler_view;
    private LinearLayout ll_refresh;
    private CorrelationComAdapter1 adapter;
    private int page = 1; //默认是1；
    private boolean isRefresh = false; //是否刷新数据
    /**
     * Set on the first inner response with Status "200"; it is never reset, not even by refresh.
     */
    private boolean haDatas = false;  //首次进来是否有数据
    private Handler mHandler;
    private String searchKey;
    private String personName;
    /**
     * Every row loaded so far; refresh clears it, load-more appends to it.
     */
    private ArrayList<CorrelationComBean.CorrelationCom> investFinances = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refreshrecyclerview;
    }

    @Override
    public void initView() {

        // Runs on the main looper so the view changes below happen on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 1:
                        // The outer code decides the branch; on "0000" data.result holds a second
                        // JSON document parsed into CorrelationComBean.
                        IncludeJsonBean includeJsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        if (includeJsonBean != null) {
                            dismissLoadingDialog();
                            if (TextUtils.equals(includeJsonBean.getCode(), "0000")) {
                                recycler_view.dismissSwipeRefresh();
                                //相关公司
                                CorrelationComBean correlationComBean = GsonUtils.jsonToBean(includeJsonBean.data.result, CorrelationComBean.class);
                                if (correlationComBean != null) {
                                    // An inner Status other than "200", or an empty Result,
                                    // changes no views beyond the dismissed dialog and swipe
                                    // indicator.
                                    if (TextUtils.equals(correlationComBean.Status, "200")) {
                                        dismissLoadingDialog();
                                        //首次进来是否有数据
                                        if (!haDatas) {
                                            haDatas = true;
                                        }

                                        //有数据
                                        if (correlationComBean.Result != null && correlationComBean.Result.size() > 0) {
                                            if (isRefresh) {
                                                investFinances.clear();
                                            }
                                            // Example: a refresh that returns 10 rows clears the
                                            // list, leaves 10 rows, and sets the data size to 10;
                                            // a following page of 3 makes 13 rows with data size
                                            // 3.
                                            recycler_view.setDataSize(correlationComBean.Result.size()); //设置当前页面显示数据的多少
                                            investFinances.addAll(correlationComBean.Result);
                                            adapter.clear();
                                            adapter.addAll(investFinances);
                                            // Reset so later load-more pages append instead of
                                            // replacing.
                                            isRefresh = false;
                                            recycler_view.setVisibility(View.VISIBLE);
                                            ll_refresh.setVisibility(View.GONE);
                                            ll_nodatas.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                // Any outer code other than "0000" goes here, so the outcome
                                // depends only on whether a "200" page was seen before.
                                if (haDatas) {
                                    //有数据的条件下，滑动到底部显示无更多数据
                                    recycler_view.showNoMore(page);
                                } else {
                                    //一开始就无数据
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    ll_refresh.setVisibility(View.GONE);
                                    tv_content.setText("暂无数据");
                                    iv_content.setImageResource(R.mipmap.iv_nodata);
                                }
                            }

                        }
                        break;
                    // On failure both the empty-state area and the retry view are made visible.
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

        // view and context are inherited from CsbaoBaseFragment.
        ll_nodatas = view.findViewById(R.id.ll_nodatas);
        tv_content = view.findViewById(R.id.tv_content);
        iv_content = view.findViewById(R.id.iv_content);
        ll_refresh = view.findViewById(R.id.ll_refresh);
        recycler_view = view.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new CorrelationComAdapter1(context);
        recycler_view.setAdapter(adapter);

        recycler_view.setRefreshAction(new com.galtalio.csbaointerface.Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });

        //加载更多
        recycler_view.setLoadMoreAction(new com.galtalio.csbaointerface.Action() {
            @Override
            public void onAction() {
                // getData posts its request, so when run on the main thread page++ executes first
                // and the next page is requested.
                getData(false);
                page++;
            }
        });

    }

    @Override
    public void setListener() {
        ll_refresh.setOnClickListener(this);
    }

    /**
     * Reads the filters from the arguments, which must be non-null, and starts a fresh load of
     * page 1 with the loading dialog.
     */
    @Override
    public void getData() {
        tv_content.setText("暂无数据");
        Bundle bundle = getArguments();
        personName = bundle.getString("personName");
        searchKey = bundle.getString("searchKey");
        isRefresh = true;
        page = 1;
        showLoadingDialog("加载中");
        initDatas(personName, searchKey);
    }

    /**
     * Refresh resets to page 1 inside the posted task; load-more keeps the page the caller has
     * already advanced.
     */
    public void getData(boolean isResearch) {
        isRefresh = isResearch;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isResearch) {
                    page = 1;
                    initDatas(personName, searchKey);
                } else {
                    initDatas(personName, searchKey);
                }
            }
        });
    }

    /**
     * Uses the passed name and keyword together with the shared page field, with a fixed page size
     * of 10.
     */
    private void initDatas(String personName, String searchKey) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(context, "userId", ""));
        map.put("userToken", InfoConfig.getData(context, "userToken", ""));
        map.put("personName", personName);
        map.put("searchKey", searchKey);
        map.put("type", "0");
        map.put("pageSize", String.valueOf(10));
        map.put("pageIndex", String.valueOf(page));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/selectBossInfo", map, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Message mMsg = Message.obtain();
                mMsg.what = 123;
                mHandler.sendMessage(mMsg);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                //忽略缓存响应
                if (response.cacheResponse() != null) {
                    return;
                }
                //请求到正常数据
                Message mMsg = Message.obtain();
                mMsg.what = 1;
                mMsg.obj = response.body().string();
                mHandler.sendMessage(mMsg);
            }
        });
    }

    /**
     * The retry view reloads from page 1 in refresh mode, replacing whatever rows were loaded
     * before.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_refresh:
                showLoadingDialog("加载中");
                page = 1;
                isRefresh = true;
                initDatas(personName, searchKey);
                break;
        }
    }
}
