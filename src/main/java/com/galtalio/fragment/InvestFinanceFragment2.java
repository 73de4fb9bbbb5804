/*
 * Lists InvestFinanceBean2 results from taxation/getEnterpriseLab with pull-to-refresh, load-more
 * and a retry panel. initDatas sends the request for the current page. OkHttp's callback turns a
 * reply into a what=1 Message carrying the body, or a failure into what=123, and a main-looper
 * Handler updates the views. The fields page, isRefresh, haDatas and investFinances are shared by
 * the request side and the handler: page fills pageNum, isRefresh makes the next reply with rows
 * replace the list, and haDatas picks a no-more footer over the empty view. ll_refresh is made
 * visible only by a failed request, and a click on it reloads page 1 behind a loading dialog.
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
import com.galtalio.adapter.InvestFinanceAdapter2;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.InvestFinanceBean2;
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

public class InvestFinanceFragment2 extends CsbaoBaseFragment {
    
    private RefreshRecyclerView recycler_view;
    private InvestFinanceAdapter2 adapter;
    
    private LinearLayout ll_nodatas;
    private TextView tv_content;
    private ImageView iv_content;
    private LinearLayout ll_refresh;

    /**
     * Page sent as pageNum: reset to 1 by a refresh or a retry click, raised by load-more; a
     * failure leaves it as it is.
     */
    private int page = 1;
    /**
     * When true, the next reply with rows clears investFinances before adding; it is set by
     * getData(boolean) and by the retry click, and cleared once rows arrive.
     */
    private boolean isRefresh = false;

    /**
     * Turns true on the first reply with Status 200 and stays true; after that, a failing code
     * shows the no-more footer instead of the empty view.
     */
    private boolean haDatas = false;
    /**
     * Every row loaded so far; the adapter is refilled from it after each page that has rows.
     */
    private ArrayList<InvestFinanceBean2.Result> investFinances = new ArrayList<>();
    
    private Handler mHandler;
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_investfinance;
    }

    @Override
    public void initView() {

        // Runs on the main looper so that view updates from OkHttp callbacks happen on the UI
        // thread.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 1: response body, 123: request failed
                switch (msg.what){
                    case 1:
                        dismissLoadingDialog();
                        IncludeJsonBean jsonBean = GsonUtils.jsonToBean((String) msg.obj,IncludeJsonBean.class);
                        
                        if (jsonBean != null){
                            if (TextUtils.equals(jsonBean.getCode(),"0000")){
                                recycler_view.dismissSwipeRefresh();
                                // data.result holds a second JSON string, which is parsed
                                // separately into the list bean; a null bean or a status other
                                // than "200" changes no views.
                                InvestFinanceBean2 fianceBean2 = GsonUtils.jsonToBean(jsonBean.data.result,InvestFinanceBean2.class);
                                if (fianceBean2 != null && TextUtils.equals(fianceBean2.Status,"200")){
                                    // The loading dialog is closed on every reply and on a
                                    // failure.
                                    dismissLoadingDialog();

                                    if (!haDatas){
                                        haDatas = true;
                                    }

                                    // A page with no rows leaves the list, the adapter and
                                    // isRefresh untouched.
                                    if (fianceBean2.Result != null && fianceBean2.Result.size() > 0){
                                        if (isRefresh)investFinances.clear();
                                        recycler_view.setDataSize(fianceBean2.Result.size());
                                        investFinances.addAll(fianceBean2.Result);
                                        adapter.clear();
                                        // The adapter gets the whole accumulated list, so after
                                        // pages 1 and 2 of 10 rows each it shows 20.
                                        adapter.addAll(investFinances);
                                        isRefresh = false;
                                        // Showing the list here and hiding both panels is the only
                                        // way the list returns after an error or empty view.
                                        recycler_view.setVisibility(View.VISIBLE);
                                        ll_refresh.setVisibility(View.GONE);
                                        ll_nodatas.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                // With rows already shown, a failing code is treated as the end at
                                // the current page; otherwise the empty panel replaces the list,
                                // without the retry panel.
                                if (haDatas){
                                    recycler_view.showNoMore(page);
                                }else {
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    ll_refresh.setVisibility(View.GONE);

                                    tv_content.setText("暂无数据");
                                    iv_content.setImageResource(R.mipmap.iv_nodata);
                                }
                                
                                
                                
                            }
                            
                        }
                        
                        break;
                        
                    case 123:
                        dismissLoadingDialog();

                        // A failure hides the list and shows the panel with the retry button and
                        // the no-network image, whatever was loaded before.
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        recycler_view.setVisibility(View.GONE);
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        ll_refresh.setVisibility(View.VISIBLE);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        break;
                }
                
                
            }
        };
        ll_nodatas = (LinearLayout) view.findViewById(R.id.ll_nodatas);
        ll_refresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_content = (ImageView) view.findViewById(R.id.iv_content);
        recycler_view = (RefreshRecyclerView) view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new InvestFinanceAdapter2(context);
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
                // getData only posts the request to the main looper, so when this action runs on
                // the main thread the increment happens first and the request asks for the next
                // page, for example 2 after 1.
                page++;

            }
        });
    }

    @Override
    public void setListener() {
        // Assumes initView has already found ll_refresh; the click reaches onClick below.
        ll_refresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_refresh:
                showLoadingDialog("加载中");
                // A retry always restarts from page 1 and replaces the list; it calls initDatas
                // directly instead of posting.
                page = 1;
                isRefresh = true;
                initDatas();
                break;
        }
    }

    @Override
    public void getData() {
        // The first load uses the initial page of 1 and appends, since isRefresh starts false.
        initDatas();

    }

    /**
     * The posted task reads the isRefresh parameter rather than the field, and resets page to 1
     * only when it runs.
     */
    public void getData(boolean isRefresh){
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh){
                    page = 1;
                    initDatas();
                }else {
                    initDatas();
                }
            }
        });
    }

    private void initDatas() {

        // Query: stored userId and userToken (empty when absent), 10 rows per page, and the
        // current page, read when the request is built; no search key is sent.
        HashMap<String,String> map = new HashMap<>();
        map.put("userId",InfoConfig.getData(context,"userId",""));
        map.put("userToken",InfoConfig.getData(context,"userToken",""));
        map.put("pageSize", String.valueOf(10));
        map.put("pageNum", String.valueOf(page));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getEnterpriseLab", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No exception details are passed along; the handler shows the same network-error
                // panel for every failure.
                Message message = Message.obtain();
                message.what = 123;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Replies that OkHttp built with a cache response are dropped without sending a
                // message, so the handler sees only network bodies.
                if (response.cacheResponse() != null){
                    return;
                }

                Message message = Message.obtain();
                message.what = 1;
                // The body is read into a String on OkHttp's thread; only that string is handed to
                // the main thread.
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });

    }

    
}
