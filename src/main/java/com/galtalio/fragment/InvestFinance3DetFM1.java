/*
 * Loads a paged list of InvestFinanceBean1 results for the SName argument from
 * taxation/getInvestmentDynamics into a refreshable RecyclerView, ten rows per page, numbered by
 * pageNum. Successful responses reach the main thread as what-1 messages on mHandler, which
 * accumulates pages in investFinances. Failures are handled by a Runnable posted from the OkHttp
 * callback, which stops the spinner, steps page back and shows a toast. Through EventBus a
 * MessageEvent carrying "0" goes out when loading starts. After the first Status "200" reply,
 * another carries the reported total record count, and both events use 1 as their second argument.
 */
package com.galtalio.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.InvestFinance3DetAdapter1;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.InvestFinanceBean1;
import com.galtalio.csbaointerface.Action;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.MessageEvent;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class InvestFinance3DetFM1 extends CsbaoBaseFragment {

    private RefreshRecyclerView recycler_view;
    /**
     * 1-based page sent as pageNum. Load-more raises it, refresh resets it to 1, and a failure
     * with page above 1 lowers it again.
     */
    private int page = 1;
    /**
     * Starts false, and getData() leaves it so; the first reply appends to the empty list.
     * getData(true) sets it so the next rows replace the list.
     */
    private boolean isRefresh = false;
    private InvestFinance3DetAdapter1 adapter;
    private boolean haDatas = false;
    private Handler mHandler;
    private String SName;

    private LinearLayout ll_nodatas;

    /**
     * All rows loaded since the last refresh, pushed whole into the adapter on each reply.
     */
    private ArrayList<InvestFinanceBean1.Result> investFinances = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refreshrecyclerview;
    }

    @Override
    public void initView() {
        // Handles only what 1; a network failure posts a Runnable instead.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // An envelope that does not parse is dropped, with no view change.
                        IncludeJsonBean jsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        if (jsonBean != null) {
                            if (TextUtils.equals(jsonBean.getCode(), "0000")) {
                                recycler_view.dismissSwipeRefresh();
                                // data.result holds JSON text that is parsed a second time into
                                // the page bean.
                                InvestFinanceBean1 investFinanceBean = GsonUtils.jsonToBean(jsonBean.data.result, InvestFinanceBean1.class);

                                if (investFinanceBean != null && TextUtils.equals(investFinanceBean.Status, "200")) {
                                    if (!haDatas) {
                                        haDatas = true;
                                        // The total comes from Paging.TotalRecords of the first
                                        // successful reply. A later refresh does not post it
                                        // again.
                                        EventBus.getDefault().post(new MessageEvent(String.valueOf(investFinanceBean.Paging.TotalRecords),1));
                                    }
                                    // A "200" reply with no rows leaves the list unchanged.
                                    if (investFinanceBean.Result != null && investFinanceBean.Result.size() > 0) {
                                        if (isRefresh) {
                                            investFinances.clear();
                                        }
                                        recycler_view.setDataSize(investFinanceBean.Result.size());
                                        investFinances.addAll(investFinanceBean.Result);
                                        // Refilling from the full list keeps the adapter identical
                                        // to investFinances.
                                        adapter.clear();
                                        adapter.addAll(investFinances);
                                        isRefresh = false;
                                    }
                                }
                            } else {
                                // For any code but "0000": once data exists the list shows its
                                // no-more footer. Before that only the empty container is shown;
                                // no text, image or retry button is set up in this fragment.
                                if (haDatas) {
                                    recycler_view.showNoMore(page);
                                } else {
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        break;
                }
            }
        };

        ll_nodatas = view.findViewById(R.id.ll_nodatas);
        recycler_view = view.findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new InvestFinance3DetAdapter1(context);
        recycler_view.setAdapter(adapter);

        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        // mHandler.post defers the request, so when this runs on the main thread page++ happens
        // first. For example, from page 1 the request asks for pageNum 2.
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

    }

    @Override
    public void getData() {
        // Sent before the request, so a subscriber sees "0" until the first successful reply posts
        // the real total.
        EventBus.getDefault().post(new MessageEvent("0", 1));
        Bundle bundle = getArguments();
        // Requires fragment arguments. A missing SName key becomes a null searchKey in the request
        // map.
        SName = bundle.getString("SName");
        initDatas(SName);
    }

    /**
     * isRefresh is stored at once. The page reset and the request run when the posted Runnable
     * reaches the main thread.
     */
    public void getData(final boolean isRefresh) {
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    page = 1;
                    initDatas(SName);
                } else {
                    initDatas(SName);
                }
            }
        });
    }

    private void initDatas(String searchKey) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(context, "userId", ""));
        map.put("userToken", InfoConfig.getData(context, "userToken", ""));
        map.put("pageSize", String.valueOf(10));
        // page is read when the map is built, after any load-more increment has taken effect.
        map.put("pageNum", String.valueOf(page));
        map.put("searchKey", searchKey);
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getInvestmentDynamics", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The recovery is posted as a Runnable because this callback runs off the UI
                // thread and the handler only acts on what 1.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recycler_view.dismissSwipeRefresh();
                        // A failed load-more gives its page back, so the retry asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        // Only a toast is shown; the list and the empty view stay as they were.
                        Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses that involved the HTTP cache send nothing, so neither the list nor the
                // spinner state changes for them.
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

    }
}
