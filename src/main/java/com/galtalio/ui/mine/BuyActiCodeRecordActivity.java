/*
 * Loads a paged record list through CsbaoHttpClient and passes each response body to a main-looper
 * Handler. That handler merges the page into records and refills the adapter, or shows the empty
 * state or the end-of-list marker. Pull-to-refresh resets to page 1 and replaces the rows;
 * load-more advances pageNum and appends. pageNum and isRefresh are shared by the list actions,
 * the network callbacks and the handler.
 */
package com.galtalio.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.BuyActiCodeRecordAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.CurrentActiCodeBean3;
import com.galtalio.csbaointerface.Action;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The user's paid activation-code purchases (transactionList type "2", status "1"), paged.
 */
public class BuyActiCodeRecordActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title, tv_content;
    private LinearLayout ll_nodatas;
    private ImageView iv_content;
    private RefreshRecyclerView recycler_view;
    private BuyActiCodeRecordAdapter adapter;
    /**
     * Rows gathered across all loaded pages; the adapter is emptied and refilled from this whole
     * list after each page.
     */
    private ArrayList<CurrentActiCodeBean3.CurrentActiCode> records = new ArrayList<>();
    private int pageNum = 1;
    /**
     * When true, the next successful non-empty page clears records before adding; the handler sets
     * it back to false afterwards.
     */
    private boolean isRefresh = false;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_buyacticoderecord);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what 1 is handled, and a body that GsonUtils cannot parse is dropped before
                // any view changes.
                if (msg.what != 1) {
                    return;
                }
                CurrentActiCodeBean3 bean = GsonUtils.jsonToBean((String) msg.obj, CurrentActiCodeBean3.class);
                if (bean == null) {
                    return;
                }
                // The refresh spinner is stopped for every parsed reply, whatever its code.
                recycler_view.dismissSwipeRefresh();
                if (TextUtils.equals(bean.getCode(), "0000")) {
                    // An empty data list on success leaves the rows unchanged but still shows the
                    // list instead of the empty view.
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        if (isRefresh) {
                            records.clear();
                        }
                        recycler_view.setDataSize(bean.getData().size());
                        records.addAll(bean.getData());
                        adapter.clear();
                        adapter.addAll(records);
                        isRefresh = false;
                    }
                    recycler_view.setVisibility(View.VISIBLE);
                    ll_nodatas.setVisibility(View.GONE);
                } else if (TextUtils.equals(bean.getCode(), "0014")) {
                    // With this code on page 1, the list is replaced by the empty-state view; on
                    // later pages the list stays and is marked as having no more items.
                    if (pageNum == 1) {
                        recycler_view.setVisibility(View.GONE);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                        tv_content.setText("暂无数据");
                    } else {
                        recycler_view.showNoMore(pageNum);
                    }
                }
            }
        };
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        ll_nodatas = findViewById(R.id.ll_nodatas);
        iv_content = findViewById(R.id.iv_content);
        tv_content = findViewById(R.id.tv_content);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BuyActiCodeRecordAdapter(this);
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
                // getData(false) only posts the request, so when this runs on the main thread
                // pageNum is incremented before initDatas reads it, and the next page is
                // requested.
                getData(false);
                pageNum++;
            }
        });
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("购买记录");
        isRefresh = true;
        initDatas();
    }

    public void getData(final boolean refresh) {
        isRefresh = refresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (refresh) {
                    // Only a refresh resets the page; load-more relies on its caller having
                    // already advanced pageNum.
                    pageNum = 1;
                }
                initDatas();
            }
        });
    }

    private void initDatas() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // The status and type filters and the page size of 10 are fixed, so only pageIndex changes
        // between requests.
        map.put("status", "1");
        map.put("type", "2");
        map.put("pageSize", "10");
        map.put("pageIndex", String.valueOf(pageNum));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/transactionList", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recycler_view.dismissSwipeRefresh();
                        // A failed load-more steps the page back: if page 3 fails, pageNum returns
                        // to 2, and the next load-more asks for page 3 again. Page 1 stays 1.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        Toast.makeText(BuyActiCodeRecordActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that OkHttp served from its cache is ignored, so only network replies
                // update the list.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // string() blocks on I/O, so the body is read on OkHttp's thread and only the text
                // reaches the main-thread handler.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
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
