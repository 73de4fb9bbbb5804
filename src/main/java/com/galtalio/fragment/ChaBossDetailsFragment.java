/*
 * Shows one person's related companies as a paged list, fetched from the taxation/selectBossInfo
 * endpoint and filtered by the arguments' "po" value, person name and search keyword. onLazyLoad
 * builds the views and a main-looper Handler, then requests the first page. getBossDetailsUrl runs
 * the HTTP call and posts either the body (what 1) or a failure (what 123) to that Handler, which
 * parses it and updates the list, the empty state or the retry view. Pull-to-refresh and load-more
 * go through getData, which shares pageNum, isRefresh and the accumulated resultBeans with the
 * Handler.
 */
package com.galtalio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtalio.R;
import com.galtalio.adapter.ChaBossDetailsAdapter;
import com.galtalio.base.BaseLazyLoadFragment;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.ChaBossDetails02Bean;
import com.galtalio.bean.ChaBossDetailsBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 *
 * 说明：老板详情
 */


public class ChaBossDetailsFragment extends BaseLazyLoadFragment {

    private ImageView iv_content;
    private TextView tv_content;
    private LinearLayout ll_nodatas;
    private LinearLayout ll_refresh;
    /**
     * Created in initViews, so getBossDetailsUrl and getData must not run before onLazyLoad has
     * called it.
     */
    private Handler mHandler;
    /**
     * One-based page sent as pageIndex; reset to 1 by refresh and increased by load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Tells the Handler whether a successful page replaces resultBeans or is appended to them.
     */
    private boolean isRefresh = false;
    private View rootView;
    private RefreshRecyclerView recycler_view;
    private ChaBossDetailsAdapter adapter;
    private String classificationId;
    /**
     * All rows loaded so far; the adapter is refilled from this whole list after every non-empty
     * page.
     */
    private List<ChaBossDetails02Bean.ResultBean> resultBeans = new ArrayList<>();
    /**
     * 0 until the first page 1 succeeds; while 0 each request shows the loading dialog, afterwards
     * none does.
     */
    private int pageType = 0;
    private String searchKey;
    private String personName;
    /**
     * Selects which of three empty-state messages is shown; any other value leaves the text as it
     * is.
     */
    private int index;

    /**
     * The framework re-creates fragments through the no-argument constructor, so these values also
     * go through onSaveInstanceState.
     */
    public ChaBossDetailsFragment(String name, String keyword,int index) {
        this.personName = name;
        this.searchKey = keyword;
        this.index = index;
    }

    public ChaBossDetailsFragment() {
    }

    /**
     * Restores what the argument constructor set when the fragment is re-created from saved state.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            personName = savedInstanceState.getString("personName");
            searchKey = savedInstanceState.getString("searchKey");
            index = savedInstanceState.getInt("index");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("personName", personName);
        outState.putString("searchKey", searchKey);
        outState.putInt("index", index);
    }

    /**
     * Builds the query from stored credentials, the filters and the current pageNum, then sends it
     * without blocking.
     */
    private void getBossDetailsUrl() {
        if (pageType == 0) {
            showLoadingDialog("加载中");
        }
        Map<String, String> map = new HashMap<>();
        // Credentials come from stored config and fall back to an empty string when missing.
        map.put("userId", InfoConfig.getData(getActivity(), "userId", ""));
        map.put("userToken", InfoConfig.getData(getActivity(), "userToken", ""));
        map.put("searchKey", searchKey);
        map.put("personName", personName);
        map.put("type", classificationId);
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageNum));
        // OkHttp runs these callbacks on a background thread, so each one only hands a Message to
        // mHandler for the UI work.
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
                    // A response served from cache sends no message, so the Handler is not called
                    // for it.
                    return;
                }
                //请求到正常数据
                Message mMsg = Message.obtain();
                mMsg.what = 1;
                // The body is read here, off the main thread, and passed as a String in obj.
                mMsg.obj = response.body().string();
                mHandler.sendMessage(mMsg);
            }
        });
    }

    /**
     * Records the mode first, because the Handler checks isRefresh when the response arrives.
     */
    public void getData(boolean isrefresh) {
        this.isRefresh = isrefresh;
        // Posting defers the request until the current main-thread work, such as the load-more
        // pageNum++, has finished.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isrefresh) {
                    pageNum = 1;
                    getBossDetailsUrl();
                } else {
                    getBossDetailsUrl();
                }
            }
        });
    }


    /**
     * Views and mHandler must exist before the first request, because its callbacks use both.
     */
    @Override
    public void onLazyLoad() {
        initViews();
        getBossDetailsUrl();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.cha_boss_details_fragment, null);
        return rootView;
    }

    private void initViews() {
        // Every response branch starts by dismissing the loading dialog, whether or not it was
        // shown.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                switch (msg.what) {
                    case 1:
                        recycler_view.dismissSwipeRefresh();
                        // The outer JSON carries a code; on "0000" its data.result holds a second
                        // JSON string that is parsed again below.
                        ChaBossDetailsBean bossDetailsBean = GsonUtils.jsonToBean((String) msg.obj, ChaBossDetailsBean.class);
                        if (bossDetailsBean != null) {
                            //成功拿到数据
                            if (bossDetailsBean.getCode().equals("0000")) {
                                //重新定义一个变量记录第一次获取数据
                                if (pageNum == 1) {
                                    pageType = 1;
                                }
                                //取到响应的result
                                String result = bossDetailsBean.getData().getResult();
                                Gson gson = new Gson();
                                ChaBossDetails02Bean chaBossDetails02Bean = gson.fromJson(result, new TypeToken<ChaBossDetails02Bean>() {
                                }.getType());
                                if (chaBossDetails02Bean.getResult().size() > 0) {
                                    // Example: page 1 returns 10 rows and page 2 returns 4, so
                                    // resultBeans holds 14, the adapter is cleared and gets all
                                    // 14, and setDataSize receives 4.
                                    if (isRefresh) {
                                        resultBeans.clear();
                                    }
                                    adapter.clear();
                                    //根据当前页面显示的数据条数来判断
                                    adapter.setDataSize(chaBossDetails02Bean.getResult().size());
                                    resultBeans.addAll(chaBossDetails02Bean.getResult());

                                    adapter.addAll(resultBeans);
                                    recycler_view.setVisibility(View.VISIBLE);
                                    ll_refresh.setVisibility(View.GONE);
                                } else if (resultBeans.size() == 0) {
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    ll_refresh.setVisibility(View.GONE);
                                    iv_content.setImageResource(R.mipmap.iv_nocom);
                                    switch (index){
                                        case 0:
                                            tv_content.setText("暂时没有与他/她相关的法人公司");
                                            break;
                                        case 1:
                                            tv_content.setText("暂时没有与他/她相关的参股公司");
                                            break;
                                        case 2:
                                            tv_content.setText("暂时没有与他/她相关的任职公司");
                                            break;
                                    }

                                    recycler_view.showNoMore(pageNum);
                                } else {
                                    recycler_view.showNoMore(pageNum);
                                }
                            } else if (bossDetailsBean.getCode().equals("1111")) {
                                if (resultBeans.size() == 0) {
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    ll_refresh.setVisibility(View.GONE);
                                    iv_content.setImageResource(R.mipmap.iv_nocom);
                                    switch (index){
                                        case 0:
                                            tv_content.setText("暂时没有与他/她相关的法人公司");
                                            break;
                                        case 1:
                                            tv_content.setText("暂时没有与他/她相关的参股公司");
                                            break;
                                        case 2:
                                            tv_content.setText("暂时没有与他/她相关的任职公司");
                                            break;
                                    }
                                }
                                recycler_view.showNoMore(pageNum);
                            } else if (bossDetailsBean.getCode().equals("0005") || bossDetailsBean.getCode().equals("0015")) {
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                DialogUtil.getInstance().makeToast(getActivity(), bossDetailsBean.getMessage());
                            } else if (!TextUtils.equals(bossDetailsBean.getCode(), "9999")) {
                                recycler_view.showNoMore(pageNum);
                            }
                        }
                        break;
                    // On a network failure the list is hidden and the tappable retry view is
                    // shown.
                    case 123:
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        recycler_view.setVisibility(View.GONE);
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        ll_refresh.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };

        // getArguments() must be non-null here; the same value filters the request as "type" and
        // is given to the adapter.
        classificationId = getArguments().getString("po");
        recycler_view = (RefreshRecyclerView) rootView.findViewById(R.id.recycler_view);
        ll_nodatas = rootView.findViewById(R.id.ll_nodatas2);
        iv_content = (ImageView) rootView.findViewById(R.id.iv_content);
        tv_content = (TextView) rootView.findViewById(R.id.tv_content);
        ll_refresh = (LinearLayout) rootView.findViewById(R.id.ll_refresh);

        // Retry requests the current pageNum again without resetting it or changing isRefresh.
        ll_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBossDetailsUrl();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new ChaBossDetailsAdapter(getActivity(), classificationId);
        recycler_view.setAdapter(adapter);

        recycler_view.setRefreshAction(new com.galtalio.csbaointerface.Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        recycler_view.setLoadMoreAction(new com.galtalio.csbaointerface.Action() {
            @Override
            public void onAction() {
                // getData posts its request, so pageNum++ runs first when this is called on the
                // main thread and the next page is the one requested.
                getData(false);
                pageNum++;
            }
        });
    }

    @Override
    public void initEvent() {
    }

}
