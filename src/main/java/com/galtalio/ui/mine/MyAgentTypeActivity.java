/*
 * Shows a paged list of agents for one category given by the "agent" extra, fetched ten rows at a
 * time from taxation/salesTotalList. Pull-to-refresh and load-more on the RefreshRecyclerView both
 * go through getData(boolean), which records isRefresh and posts the request onto the main-looper
 * Handler. The network callback sends the body (what == 1) or a failure (what == 123) back to that
 * Handler, which merges pages into myAgentDatas and refills the adapter. page and isRefresh are
 * shared by the actions, the request builder and the Handler, so the order they change in decides
 * which page is asked for and how it is merged.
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
import com.galtalio.adapter.MyAgentAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.MyAgentDatasBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class MyAgentTypeActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private LinearLayout ll_nodatas;
    private TextView tv_content;
    private LinearLayout ll_refresh;
    private Handler mHandler;
    /**
     * Category value from the "agent" extra, sent unchanged as the level parameter on every page
     * request.
     */
    private String level;
    private ImageView iv_content;
    /**
     * One-based page index sent as pageIndex: reset to 1 on refresh, raised by load-more, lowered
     * again when a load-more request fails.
     */
    private int page = 1;
    /**
     * True while a refresh reply is pending; tells the handler to replace rather than append rows,
     * and is cleared by any "0000" reply.
     */
    private boolean isRefresh = false;
    private MyAgentAdapter adapter;
    private RefreshRecyclerView recycler_view;
    /**
     * Every row received since the last refresh; the adapter is rebuilt from this whole list on
     * each page.
     */
    private ArrayList<MyAgentDatasBean.MyAgentDatas> myAgentDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_myagenttype);
    }

    @Override
    public void initView() {
        // With code "0000" and a non-empty page, the page is appended, or the list is replaced on
        // a refresh. The adapter is then refilled with the whole accumulated list. "0000" with no
        // items shows the empty view when no rows remain, else the end-of-list footer. "0014" on
        // the first page shows the empty view, on a later page the end-of-list footer. Other codes
        // change nothing.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1){
                    dismissLoadingDialog();
                    MyAgentDatasBean bean = GsonUtils.jsonToBean((String) msg.obj, MyAgentDatasBean.class);
                    if (bean != null){
                        if (TextUtils.equals(bean.getCode(), "0000")){//成功
                            if (bean != null && bean.getData().size() > 0) {
                                recycler_view.dismissSwipeRefresh();
                                if (isRefresh) {
                                    //清空集合datas
                                    myAgentDatas.clear();
                                }
                                // Gets the row count of this page alone, not the accumulated
                                // total.
                                recycler_view.setDataSize(bean.getData().size());
                                myAgentDatas.addAll(bean.getData());
                                // Clearing and re-adding the full list keeps the adapter equal to
                                // myAgentDatas: after pages of 10 and 4 rows it holds 14.
                                adapter.clear();
                                adapter.addAll(myAgentDatas);
                                isRefresh = false;
                                ll_nodatas.setVisibility(View.GONE);
                            } else {
                                recycler_view.dismissSwipeRefresh();
                                if (isRefresh) {
                                    myAgentDatas.clear();
                                    adapter.clear();
                                }
                                isRefresh = false;
                                if (myAgentDatas.isEmpty()) {
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                } else {
                                    adapter.showNoMore();
                                }
                            }
                        } else if (TextUtils.equals(bean.getCode(), "0014")){
                            recycler_view.dismissSwipeRefresh();
                            if (page <= 1) {
                                myAgentDatas.clear();
                                adapter.clear();
                                ll_nodatas.setVisibility(View.VISIBLE);
                            } else {
                                adapter.showNoMore();
                            }
                        }
                    }
                } else if (msg.what == 123) {
                    dismissLoadingDialog();
                    recycler_view.dismissSwipeRefresh();
                    // A failed load-more page is asked for again by the next load-more.
                    if (!isRefresh && page > 1) page--;
                    Toast.makeText(MyAgentTypeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        };
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        ll_nodatas = findViewById(R.id.ll_nodatas);
        tv_content = findViewById(R.id.tv_content);
        iv_content = findViewById(R.id.iv_content);
        ll_refresh = findViewById(R.id.ll_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(manager);
        adapter = new MyAgentAdapter(this);
        recycler_view.setAdapter(adapter);
        // Refresh passes true so getData resets page to 1 before the request is built.
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // page++ runs before the posted runnable, so the request reads the raised value:
                // from page 1, load-more asks for pageIndex 2.
                getData(false);
                page++;
            }
        });

        ll_nodatas = findViewById(R.id.ll_nodatas);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_content.setText("暂无数据");
        level = getIntent().getStringExtra("agent");
        switch (level) {
            case "0":
                tv_title.setText("全部代理");
                break;

            case "1":
                tv_title.setText("活跃代理");
                break;

            case "5":
                tv_title.setText("今日新增");
                break;

            case "4":
                tv_title.setText("本月新增");
                break;
        }
        initDatas(level);
    }

    /**
     * isRefresh is stored at once, but the page reset and request run later on the main looper,
     * after the caller's own code; the load-more action relies on this to raise page first.
     */
    public void getData(final boolean isRefresh) {
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    // A refresh always asks for page 1, however far load-more has gone.
                    page = 1;
                    initDatas(level);
                } else {
                    initDatas(level);
                }
            }
        });
    }

    //代理商数据初始化
    private void initDatas(String level) {
        // Builds one page request from the stored credentials, the level, a fixed page size of 10
        // and the current page.
        HashMap<String,String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(this, "userId",""));
        params.put("userToken", InfoConfig.getData(this, "userToken",""));
        params.put("level", level);
        params.put("pageSize", String.valueOf(10));
        params.put("pageIndex", String.valueOf(page));
        CsbaoHttpClient.getAsyncHttp("taxation/salesTotalList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The handler ends the loading state and shows a message for what == 123; the
                // list is left as it is.
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached replies are dropped, so only a network reply reaches the handler.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.rl_back) {
            finish();
        }
    }
}
