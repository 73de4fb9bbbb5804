/*
 * Shows the signed-in user's invoice history as a paged list with pull-to-refresh and load-more,
 * loaded from the taxation/csbInvoiceList endpoint. initDatas sends the request for the current
 * page. The OkHttp callback forwards either the raw body or a failure to mHandler on the main
 * looper. The handler parses the body and switches between the list, an empty-state panel and a
 * network-error panel. The pager callbacks, the retry click and the handler share page and
 * isRefresh, and both must be set before initDatas builds its request.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.InvoiceHistoryListAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.InvoiceHistoryListBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class InvoiceHistoryListActivity extends CsbaoBaseActivity {

    /**
     * ll_nodatas holds the empty or error message, ll_refresh is the retry control shown only
     * after a network failure, and ll_content is shown with results and hidden on network failure.
     */
    private LinearLayout ll_nodatas, ll_content, ll_refresh;

    //返回文字
    private TextView title_back;
    private ImageView iv_content;
    private TextView tv_content;
    private TextView title_content_text;
    /**
     * Created in initView on the main looper, so every UI change triggered by the network
     * callbacks runs on the main thread; what 1 carries a response body and what 123 a failure.
     */
    private Handler mHandler;
    //加载更多数据
    private RefreshRecyclerView recycler_view;
    private InvoiceHistoryListAdapter adapter;

    private List<InvoiceHistoryListBean.DataBean> listBean;

    /**
     * One-based page index sent as pageIndex; it is reset to 1 on refresh and raised by load-more.
     */
    private int page = 1;
    /**
     * When true, the next successful response replaces the accumulated rows instead of being
     * appended to them.
     */
    private boolean isRefresh = false;
    /**
     * All rows received since the last refresh; the adapter is refilled from this list on every
     * successful response.
     */
    private ArrayList<InvoiceHistoryListBean.DataBean> mlistBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_history_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //开票历史
                    case 1:
                        String str2 = (String) msg.obj;
                        InvoiceHistoryListBean mInvoiceList = GsonUtils.jsonToBean(str2, InvoiceHistoryListBean.class);
                        recycler_view.dismissSwipeRefresh();
                        if (mInvoiceList != null) {
                            if (mInvoiceList.getCode().equals("0000")) {
                                // A refresh starts a new list, so page 1 received after a pull
                                // does not duplicate rows that are already shown.
                                if (isRefresh) {
                                    mlistBean.clear();
                                }
                                recycler_view.setVisibility(View.VISIBLE);
                                ll_nodatas.setVisibility(View.GONE);
                                ll_content.setVisibility(View.VISIBLE);

                                // The adapter is emptied and refilled with the whole accumulated
                                // list, while setDataSize gets only the count of the page just
                                // received; after two pages of 10 rows, 20 rows are added and the
                                // size passed is 10.
                                adapter.clear();
                                adapter.setDataSize(mInvoiceList.getData().size());
                                mlistBean.addAll(mInvoiceList.getData());
                                adapter.addAll(mlistBean);
                            } else if (mInvoiceList.getCode().equals("0014") && mlistBean.size() == 0) {
                                recycler_view.setVisibility(View.GONE);
                                ll_nodatas.setVisibility(View.VISIBLE);
                                ll_refresh.setVisibility(View.GONE);
                                iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                tv_content.setText("暂无数据");
                                recycler_view.showNoMore(10);  //加载所有内容，隐藏加载布局
                                DialogUtil.getInstance().makeToast(InvoiceHistoryListActivity.this, mInvoiceList.getMessage());
                            } else if (mInvoiceList.getCode().equals("0005") || mInvoiceList.getCode().equals("0015")) {
                                // These two codes clear the activity stack down to LoginActivity
                                // and then open the login screen.
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(InvoiceHistoryListActivity.this, LoginActivity.class));
                                DialogUtil.getInstance().makeToast(InvoiceHistoryListActivity.this, mInvoiceList.getMessage());
                            } else {
                                recycler_view.showNoMore(10);  //加载所有内容，隐藏加载布局
                                DialogUtil.getInstance().makeToast(InvoiceHistoryListActivity.this, mInvoiceList.getMessage());
                            }


                        }
                        break;
                    // Sent from onFailure; shows the no-network panel with ll_refresh visible, so
                    // the user can retry through onClick.
                    case 123:
                        dismissLoadingDialog();
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        ll_refresh.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                        ll_content.setVisibility(View.GONE);


                        break;
                }
            }

        };
        title_back = (TextView) findViewById(R.id.title_back);
        title_content_text = (TextView) findViewById(R.id.title_content_text);
        title_back.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        title_content_text.setText("发票记录");
        ll_nodatas = (LinearLayout) findViewById(R.id.ll_nodatas);
        iv_content = (ImageView) findViewById(R.id.iv_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        adapter = new InvoiceHistoryListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);

        // Pull-to-refresh goes through getData(true), which resets page to 1 before requesting.
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        }); //下拉刷新
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // getData(false) only posts initDatas to mHandler, so when this callback runs on
                // the main thread the increment below happens before the request reads page; the
                // first load-more therefore asks for page 2.
                getData(false);
                //每调用一次该回调页码进1 刷新添加数据
                page++;
            }
        }); //加载更多


    }

    @Override
    public void setListener() {
        title_back.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
    }

    /**
     * Initial load uses page 1 with isRefresh false, so the rows are appended to the still-empty
     * list.
     */
    @Override
    public void getData() {
        initDatas();

    }

    /**
     * Stores the mode in the field the handler reads later, then defers the request to the main
     * looper; a refresh also resets page to 1.
     */
    public void getData(final boolean isRefresh) {
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    page = 1;
                    initDatas();
                } else {
                    initDatas();
                }

            }
        });
    }

    /**
     * Sends userId and userToken from InfoConfig, each an empty string when absent, with the
     * current page and a fixed page size of 10.
     */
    private void initDatas() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", "10");
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/csbInvoiceList", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = 123;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses served from cache are dropped, so only network responses reach the
                // handler.
                if (response.cacheResponse() != null) {

                } else {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    // The body is read here on the OkHttp callback thread, and only the resulting
                    // string is passed to the main thread.
                    String result = response.body().string();
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Retry from the network-error panel reloads page 1 directly, without the posted
            // runnable, and replaces the existing rows.
            case R.id.ll_refresh:
                isRefresh = true;
                page = 1;
                initDatas();
                break;

        }
    }


}
