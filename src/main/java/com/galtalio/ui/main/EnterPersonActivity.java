/*
 * Lists the people found for a keyword from the starting intent, ten per page, in a list with
 * pull-to-refresh and load-more. searchBusi sends the current page with type "opername". Its
 * callback posts the body (what 1) or a failure (what 0) to mHandler on the main looper. The
 * handler sorts each page, appends it to bosslist and refills the adapter with the whole list. The
 * shared page and isRefresh fields link each request to its reply: refresh resets page to 1,
 * load-more raises it, and a failed load-more lowers it again. The adapter's callback shows the
 * VIP dialog unless toLogin() returns true.
 */
package com.galtalio.ui.main;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.BusiSearchComAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.IncludeJsonBean3;
import com.galtalio.csbaointerface.Action;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.OtfUtils;
import com.galtalio.util.PayUtils;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 企业详情-人员列表
 */
public class EnterPersonActivity extends CsbaoBaseActivity{
    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_tips,tv_content;


    private RefreshRecyclerView recycler_view;
    private BusiSearchComAdapter adapter;
    /**
     * Holds every page loaded since the last refresh; after each page the adapter is refilled from
     * it.
     */
    private ArrayList<IncludeJsonBean3.IncludeJson2> bosslist = new ArrayList<IncludeJsonBean3.IncludeJson2>();
    /**
     * Set by getData(boolean) before a request and read when the reply arrives. When true, the
     * reply replaces the list instead of extending it; it is cleared only after a non-empty page
     * is applied.
     */
    private boolean isRefresh = false;
    /**
     * Sent as pageIndex. It starts at 1, and only a refresh resets it.
     */
    private int page = 1;
    private String keyword;

    private RelativeLayout rl_top;
    private LinearLayout ll_nodatas;

    @SuppressLint("HandlerLeak")
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterperson);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public void getData() {
        tv_title.setText("人员列表");
        tv_title.setVisibility(View.VISIBLE);

        // May be null or empty; searchBusi then leaves the keyword parameter out.
        keyword = getIntent().getStringExtra("keyword");
        showLoadingDialog("加载中");
        // The first load runs with page 1 and isRefresh false. bosslist is still empty, so
        // appending has the same effect as replacing.
        searchBusi(keyword,"opername");
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The loading dialog and refresh spinner are closed for every message, success or
                // failure, before the content is checked.
                dismissLoadingDialog();
                if (recycler_view.getRecyclerView() != null) {
                    recycler_view.dismissSwipeRefresh();
                }
                switch (msg.what) {
                    case 1:
                        IncludeJsonBean3 includeJsonBean3 = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean3.class);
                        if (includeJsonBean3 != null) {
                            if (TextUtils.equals(includeJsonBean3.getCode(), "0000")) {
                                // A page with items replaces bosslist only on a refresh, which
                                // also scrolls back to the top; otherwise it is appended.
                                if (includeJsonBean3.bossList != null && includeJsonBean3.bossList.size() > 0) {
                                    if (isRefresh) {
                                        bosslist.clear();
                                        recycler_view.getRecyclerView().scrollToPosition(0);
                                    }

                                    // Sorting happens per page. Items are ordered within each
                                    // page, but pages are appended in request order and never
                                    // merged into one sorted list.
                                    CommonUtil.quickSortByList2(includeJsonBean3.bossList,0,includeJsonBean3.bossList.size()-1);

                                    for (int i = 0; i < includeJsonBean3.bossList.size(); i++) {
                                        // Each person's own list is sorted before the person is
                                        // added, using the same 0 to size()-1 range as the outer
                                        // sort.
                                        CommonUtil.quickSortByList(includeJsonBean3.bossList.get(i).list,0,includeJsonBean3.bossList.get(i).list.size()-1,1);
                                        bosslist.add(includeJsonBean3.bossList.get(i));
                                    }

                                    // Receives the size of this page alone, not the size of
                                    // bosslist.
                                    recycler_view.setDataSize(includeJsonBean3.bossList.size());

                                    // The adapter always gets the whole accumulated list. For
                                    // example, after pages of 10 and 4 items it holds 14.
                                    adapter.clear();
                                    adapter.addAll(bosslist);
                                    isRefresh = false;
                                } else {
                                    // An empty page past the first shows the no-more state. An
                                    // empty first page changes nothing, so the list keeps its old
                                    // content.
                                    if (page != 1 && page > 1) {
                                        recycler_view.showNoMore(page);
                                        return;
                                    }
                                }
                            } else if (TextUtils.equals(includeJsonBean3.getCode(), "1111")) {
                                if (page != 1 && page > 1) {
                                    recycler_view.showNoMore(page);
                                }
                            }
                        }
                        break;
                    case 0:
                        // A failed load-more gives its page back, so the retry asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        Toast.makeText(EnterPersonActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        };

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        rl_top.setBackgroundColor(Color.parseColor("#4275FC"));
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        OtfUtils.setMedium(tv_tips);

        recycler_view = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        adapter = new BusiSearchComAdapter(this, new On2StringListener() {
            @Override
            public void onClick(String str, String str1) {
                if (!toLogin()) {
                    PayUtils.showVipDialog(EnterPersonActivity.this);
                }
            }
        });
        recycler_view.setAdapter(adapter, -1);

        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Refresh passes true, so the posted request resets page to 1 before searching.
                getData(true);
            }
        });
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // getData posts the request to mHandler instead of sending it at once. When this
                // action runs on the main thread, the page++ below takes effect before the posted
                // search reads page. Page 1 therefore becomes a request for pageIndex "2".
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Records the mode first so the reply handler can read it, then queues the search on the main
     * looper.
     */
    public void getData(final boolean _isRefresh) {
        isRefresh = _isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (_isRefresh) {
                    page = 1;
                    searchBusi(keyword,"opername");
                } else {
                    searchBusi(keyword,"opername");
                }
            }
        });
    }

    //按关键字和类型分页查询
    private void searchBusi(String keyword,String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        // The page size is fixed at 10 per request.
        params.put("pageSize", String.valueOf(10));
        params.put("pageIndex", String.valueOf(page));
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }

        CsbaoHttpClient.getAsyncHttp("taxation/newManyBusiness", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Sends what 0, which makes the handler step a load-more page back and show the
                // failure toast.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cache-served responses are skipped; only network replies reach the handler.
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

}
