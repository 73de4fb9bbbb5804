/*
 * Lists InvestFinanceBean2 results from taxation/getEnterpriseLab, filtered by the SName argument,
 * with pull-to-refresh and load-more. initDatas sends the request for the current page. OkHttp's
 * callback passes the body string as a what=1 Message to a main-looper Handler, which unwraps
 * IncludeJsonBean and then parses its data.result into InvestFinanceBean2. The fields page,
 * isRefresh, haDatas and investFinances are shared by both sides: page fills pageNum, isRefresh
 * makes the next reply with rows replace the list, and haDatas picks a no-more footer over the
 * empty view. initView must run before getData, which needs the views and the handler.
 */
package com.galtalio.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.InvestFinance3DetAdapter2;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.InvestFinanceBean2;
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

public class InvestFinance3DetFM2 extends CsbaoBaseFragment {
    
    private RefreshRecyclerView recycler_view;
    
    private InvestFinance3DetAdapter2 adapter;
    
    private LinearLayout ll_nodatas;
    private TextView tv_content;
    
    /**
     * Page sent as pageNum: reset to 1 by a refresh, raised by load-more, and lowered again by a
     * failure while above 1.
     */
    private int page = 1;
    /**
     * Set by getData(boolean); when true, the next reply with rows replaces investFinances instead
     * of appending to it, and the flag then falls back to false.
     */
    private boolean isRefresh = false;
    
    /**
     * Turns true on the first reply with Status 200 and never goes back; after that, a failing
     * code shows the no-more footer rather than the empty view.
     */
    private boolean haDatas = false;
    private ArrayList<InvestFinanceBean2.Result> investFinances = new ArrayList<>();
    
    private Handler mHandler;
    
    /**
     * Search key read from the arguments in getData() and sent again with every later page.
     */
    private String SName;
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_refreshrecyclerview;
    }

    @Override
    public void initView() {

        // Bound to the main looper so that view changes caused by network replies run on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1: response body of the list request
                if (msg.what == 1){
                    IncludeJsonBean jsonBean = GsonUtils.jsonToBean((String) msg.obj,IncludeJsonBean.class);

                    if (jsonBean != null){
                        
                        if (TextUtils.equals(jsonBean.getCode(), "0000")){
                            recycler_view.dismissSwipeRefresh();
                            // data.result holds a second JSON string, which is parsed on its own
                            // into the list bean.
                            InvestFinanceBean2 investFinanceBean = GsonUtils.jsonToBean(jsonBean.data.result,InvestFinanceBean2.class);
                            if (investFinanceBean != null && TextUtils.equals(investFinanceBean.Status,"200")) {
                                
                                // The total is posted only once, on the first good reply:
                                // TotalRecords 37 posts "37" with type 2, and later pages post
                                // nothing.
                                if (!haDatas){
                                    haDatas = true;
                                    EventBus.getDefault().post(new MessageEvent(String.valueOf(investFinanceBean.Paging.TotalRecords),2));
                                }
                                
                                if (investFinanceBean.Result != null && investFinanceBean.Result.size() > 0){

                                    if (isRefresh) investFinances.clear();
                                    recycler_view.setDataSize(investFinanceBean.Result.size());
                                    investFinances.addAll(investFinanceBean.Result);
                                    // The adapter is emptied and given the whole accumulated list,
                                    // so after two full pages of 10 it holds 20 rows.
                                    adapter.clear();
                                    adapter.addAll(investFinances);
                                    isRefresh = false;
                                }
                            }
                        }else {
                            
                            // Once rows have loaded, a failing code ends paging at the current
                            // page; before that, the list is hidden and the empty view is shown.
                            if (haDatas){
                                recycler_view.showNoMore(page);
                            }else {
                                recycler_view.setVisibility(View.GONE);
                                ll_nodatas.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                }

            }
        };
        ll_nodatas = (LinearLayout) view.findViewById(R.id.ll_nodatas);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        recycler_view = (RefreshRecyclerView) view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new InvestFinance3DetAdapter2(context);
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

                // getData only queues the request on the main looper, so when this action runs on
                // the main thread the increment below happens first and the request asks for the
                // next page, with page 1 becoming 2.
                getData(false);
                page++;

            }
        });

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void getData() {

        // Posts a count of "0" with type 2 before loading, so listeners see zero until the first
        // good reply posts the total.
        EventBus.getDefault().post(new MessageEvent("0",2));

        tv_content.setText("暂无数据");
        
        // The arguments must contain SName; it is stored so that refresh and load-more reuse it.
        SName = getArguments().getString("SName");

        initDatas(SName);
    }

    /**
     * Shared by refresh and load-more; the work runs as a posted task, and the isRefresh tested
     * inside it is the parameter, not the field.
     */
    public void getData(boolean isRefresh){
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh){
                    page = 1;
                    initDatas(SName);
                }else {
                    initDatas(SName);
                }
            }
        });
    }

    /**
     * Builds the query from the stored userId and userToken (empty when absent), a fixed page size
     * of 10, the current page and the search key, then sends it asynchronously; page is read at
     * the moment the request is built.
     */
    private void initDatas(String SName) {

        HashMap<String,String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(context,"userId",""));
        map.put("userToken",InfoConfig.getData(context,"userToken",""));
        map.put("pageSize", String.valueOf(10));
        map.put("pageNum", String.valueOf(page));
        map.put("searchKey",SName);

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getEnterpriseLab", map, new Callback() {
            // A failed request dismisses the refresh spinner, gives back a load-more page and tells
            // the user, on the main thread.
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recycler_view.dismissSwipeRefresh();
                        // A failed load-more gives its page back, so the retry asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Replies that OkHttp built with a cache response are dropped without sending any
                // message, so only network bodies reach the handler.
                if (response.cacheResponse() != null){
                    return;
                }

                Message message = Message.obtain();
                message.what = 1;
                // The body is read into a String here, on OkHttp's thread; only that string is
                // passed to the handler.
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });

    }

}
