/*
 * Shows a paged list of investment and financing agencies fetched from the
 * taxation/getInvestAgencyList endpoint. initDatas sends the request for the current page, and the
 * OkHttp callback hands either the body or a failure to mHandler as message 1 or 123, so parsing
 * and all view updates run on the main looper. Pull-to-refresh, load-more and the retry button
 * each reset or advance page and set isRefresh before initDatas runs, and the handler reads
 * isRefresh to decide whether to replace or extend investFinances. Results accumulate across
 * pages, and the adapter is refilled from the whole accumulated list each time a non-empty page is
 * applied.
 */
package com.galtalio.fragment;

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
import com.galtalio.adapter.InvestFinanceAdapter3;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.InvestFinanceBean3;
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

/**
 * 描述：投资/融资机构
 */
public class InvestFinanceFragment3 extends CsbaoBaseFragment{
    private InvestFinanceAdapter3 adapter;
    private RefreshRecyclerView recycler_view;
    private Handler mHandler;
    /**
     * 1-based page number sent as pageNum; refresh resets it to 1 and load-more advances it.
     */
    private int page=1;
    /**
     * When true, the next non-empty page replaces investFinances instead of being appended; it is
     * cleared only after such a page is applied.
     */
    private boolean isRefresh = false;
    /**
     * Every item received since the last refresh, in page order; the adapter is rebuilt from this
     * list.
     */
    private ArrayList<InvestFinanceBean3.Result> investFinances = new ArrayList<>();
    private LinearLayout ll_nodatas,ll_refresh;
    /**
     * Set once any response with Status "200" has arrived; after that, a non-"0000" code shows the
     * list's no-more footer instead of the empty view.
     */
    private boolean haDatas = false;
    private TextView tv_content;
    private ImageView iv_content;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_refresh:
                // Retry button: restarts from the first page and marks the result as a refresh, so
                // the list is replaced rather than appended to.
                showLoadingDialog("加载中");
                page=1;
                isRefresh = true;
                initDatas();
                break;
        }
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        dismissLoadingDialog();
                        IncludeJsonBean jsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        if (jsonBean != null) {
                            // Two levels of status: the outer wrapper's code must be "0000" and
                            // the inner JSON string in data.result must carry Status "200"; a null
                            // parse at either level leaves the views as they are.
                            if (TextUtils.equals(jsonBean.getCode(), "0000")) {
                                recycler_view.dismissSwipeRefresh();
                                InvestFinanceBean3 mInfo = GsonUtils.jsonToBean(jsonBean.data.result, InvestFinanceBean3.class);
                                if (mInfo != null) {
                                    if (TextUtils.equals(mInfo.Status, "200")) {
                                        dismissLoadingDialog();
                                        if(!haDatas){
                                            haDatas = true;
                                        }
                                        // An empty or missing Result changes nothing else, so
                                        // isRefresh stays set and the current list remains
                                        // visible.
                                        if(mInfo.Result != null && mInfo.Result.size()>0){
                                            if(isRefresh){
                                                investFinances.clear();
                                            }
                                            // Passes only this page's count to the list, not the
                                            // total held in investFinances.
                                            recycler_view.setDataSize(mInfo.Result.size());
                                            investFinances.addAll(mInfo.Result);
                                            // The adapter is emptied and refilled with the full
                                            // list: after two pages of 10, it receives all 20
                                            // items again.
                                            adapter.clear();
                                            adapter.addAll(investFinances);
                                            isRefresh = false;
                                            recycler_view.setVisibility(View.VISIBLE);
                                            ll_refresh.setVisibility(View.GONE);
                                            ll_nodatas.setVisibility(View.GONE);
                                        }

                                    }
                                }
                            } else {
                                // A failure code after data has been shown is treated as the end
                                // of paging; before any data it shows the empty view.
                                if(haDatas){
                                    recycler_view.showNoMore(page);
                                }else{
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    ll_refresh.setVisibility(View.GONE);
                                    tv_content.setText("暂无数据");
                                    iv_content.setImageResource(R.mipmap.iv_nodata);
                                }
                            }

                        }
                        break;
                    // Network failure: hides the list and shows the error view with the retry
                    // button visible.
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

        ll_nodatas = (LinearLayout)view.findViewById(R.id.ll_nodatas);
        ll_refresh = (LinearLayout)view.findViewById(R.id.ll_refresh);
        tv_content = (TextView)view.findViewById(R.id.tv_content) ;
        iv_content =  (ImageView) view.findViewById(R.id.iv_content);
        recycler_view = (RefreshRecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(manager);
        adapter = new InvestFinanceAdapter3(context);
        recycler_view.setAdapter(adapter);

        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Pull-to-refresh goes through getData(true), which resets page to 1.
                getData(true);
            }
        });
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // getData(false) only queues the request on mHandler, so if this action runs on
                // the main thread, page++ has already happened when initDatas reads page: after
                // page 1, the next load asks for pageNum 2.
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
        // The first load uses the initial page 1 with isRefresh false.
        initDatas();
    }

    /**
     * 刷新信息
     * @param isRefresh
     */
    public void getData(final boolean isRefresh) {
        // Stores the flag before posting, so the handler sees it when the response arrives.
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    page=1;
                    initDatas();
                } else {
                    initDatas();
                }
            }
        });
    }

    private void initDatas() {
        HashMap<String, String> params = new HashMap<>();
        // Stored credentials default to an empty string when absent.
        params.put("userId", InfoConfig.getData(context, "userId", ""));
        params.put("userToken", InfoConfig.getData(context, "userToken", ""));
        // Fixed page size of 10 items per request.
        params.put("pageSize", String.valueOf(10));
        params.put("pageNum", String.valueOf(page));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getInvestAgencyList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message m = Message.obtain();
                m.what = 123;
                mHandler.sendMessage(m);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses carrying a cache response are dropped without a message, so neither
                // the list nor the loading dialog is touched for them.
                if (response.cacheResponse() != null) {
                    return;
                } else {
                    Message m = Message.obtain();
                    m.what = 1;
                    // The body is read on the callback's thread, and only the string is passed to
                    // the main-looper handler.
                    m.obj = response.body().string();
                    mHandler.sendMessage(m);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_investfinance;
    }

}
