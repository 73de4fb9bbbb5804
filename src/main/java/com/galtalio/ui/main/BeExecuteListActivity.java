/*
 * Shows paged search results from "taxation/getZhiXing" for the text passed as "inputStr", ten per
 * page, in a RefreshRecyclerView with pull-to-refresh and load-more. getData() fetches page 1,
 * refresh resets page to 1, and load-more advances it. All three go through initDatas, whose
 * OkHttp callback hands the body to mHandler. The handler collects every loaded page in results
 * and refills the adapter with the whole list, using isRefresh to decide whether to drop the old
 * rows. A failure code before any page has loaded closes the screen, while one after data exists
 * is treated as the end of the list.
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
import com.galtalio.adapter.BeExecuteListAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.BeExecuteListBean;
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
import okhttp3.Callback;
import okhttp3.Response;

public class BeExecuteListActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title,tv_tips;
    private Handler mHandler;
    private RefreshRecyclerView recycler_view;
    private BeExecuteListAdapter adapter;
    /**
     * Sent as pageNum. It starts at 1 and refresh resets it to 1.
     */
    private int page = 1;
    private String inputStr;
    private LinearLayout ll_nodatas;
    /**
     * Set by getData(boolean) and read when the next page arrives. It is cleared only after a
     * non-empty page has been merged.
     */
    private boolean isRefresh = false;
    /**
     * All rows loaded so far across pages; the adapter is rebuilt from this list on every page.
     */
    private ArrayList<BeExecuteListBean.Result> results = new ArrayList<>();
    /**
     * Becomes true on the first response with Status "200" and is never reset. From then on a
     * failure code shows no more rows instead of closing the screen.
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
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        IncludeJsonBean includeJsonBean = GsonUtils.jsonToBean((String) msg.obj,IncludeJsonBean.class);
                        if(includeJsonBean != null ){
                            if(TextUtils.equals(includeJsonBean.getCode(),"0000")){
                                // The payload arrives as a JSON string nested in data.result, so
                                // it is parsed a second time into BeExecuteListBean.
                                BeExecuteListBean beExecuteListBean = GsonUtils.jsonToBean(includeJsonBean.data.result,BeExecuteListBean.class);
                                if(beExecuteListBean != null ){
                                    if(TextUtils.equals(beExecuteListBean.Status,"200")){
                                        if(!haDatas){
                                            haDatas = true;
                                        }
                                        // The count comes from Paging.TotalRecords, not from the
                                        // rows held: with 37 records it shows 37 even while only
                                        // 10 are loaded.
                                        tv_tips.setText(Html.fromHtml("搜索到<font color='#578aff'> "+beExecuteListBean.Paging.TotalRecords+" </font>个被执行记录"));
                                        tv_tips.setVisibility(View.VISIBLE);
                                        if(beExecuteListBean.Result != null && beExecuteListBean.Result.size() > 0 ){
                                            // A refresh drops the old rows before adding the new
                                            // page, so refreshing after three pages leaves just
                                            // the fresh first ten.
                                            if(isRefresh){
                                                results.clear();
                                            }
                                            recycler_view.setDataSize(beExecuteListBean.Result.size());
                                            results.addAll(beExecuteListBean.Result);
                                            // Clearing and re-adding the full list keeps the
                                            // adapter equal to results: pages of 10 and 4 rows
                                            // leave 14 items.
                                            adapter.clear();
                                            adapter.addAll(results);
                                            isRefresh = false;
                                        }
                                        recycler_view.dismissSwipeRefresh();
                                    }else {
                                        // Any status other than "200" hides the list and shows the
                                        // empty layout, even when it comes on a later page.
                                        recycler_view.setVisibility(View.GONE);
                                        ll_nodatas.setVisibility(View.VISIBLE);
                                    }
                                }
                            }else {
                                // Once data has been shown, a failure code ends the list. Before
                                // that, the server's message is shown and the screen closes.
                                if(haDatas){
                                    recycler_view.showNoMore(page);
                                }else {
                                    DialogUtil.getInstance().makeToast(BeExecuteListActivity.this,includeJsonBean.getMessage());
                                    finish();
                                }
                            }
                        }
                        break;
                    case 123:
                        break;
                }
            }
        };
        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_tips = (TextView)findViewById(R.id.tv_tips);
        ll_nodatas = (LinearLayout)findViewById(R.id.ll_nodatas);
        inputStr = getIntent().getStringExtra("inputStr");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BeExecuteListActivity.this);
        recycler_view = (RefreshRecyclerView)findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new BeExecuteListAdapter(BeExecuteListActivity.this,inputStr);
        recycler_view.setAdapter(adapter);

        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });

        // getData only posts the request, so when this action runs on the main thread, page++ runs
        // first and initDatas reads the new value. From page 1, the request asks for pageNum 2.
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
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("被执行人信息");
        initDatas(inputStr);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
    /**
     * 获取数据
     */
    public void getData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Refresh resets page to 1 before sending. Load-more sends the page its caller has
                // already advanced.
                if (isRefresh)  {
                    page = 1;
                    initDatas(inputStr);
                }  else {
                    initDatas(inputStr);
                }
            }
        });
    }
    /**
     * 获取数据
     */
    private void initDatas(String str) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken",""));
        params.put("searchKey", str);
        params.put("pageSize", String.valueOf(10));
        params.put("pageNum", String.valueOf(page));
        // Captured so the failure handler can tell whether page has moved on since this request
        // was sent.
        final int requestedPage = page;
        CsbaoHttpClient.getAsyncHttp("taxation/getZhiXing", params, new Callback() {
            // A failed request closes the refresh spinner, steps a load-more page back and shows a message.
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Steps back only if no newer request has changed page and it is past the
                        // first page. A failed request for page 3 returns page to 2, so the next
                        // load-more asks for 3 again.
                        if (page == requestedPage && page > 1) {
                            page--;
                        }
                        recycler_view.dismissSwipeRefresh();
                        DialogUtil.getInstance().makeToast(BeExecuteListActivity.this, "网络请求失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 忽略来自缓存的响应
                if (response.cacheResponse() != null) {
                    return;
                }
                // As on the failure path, the result is handed to the main thread, here as a
                // message with what 1 carrying the raw body.
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }
}
