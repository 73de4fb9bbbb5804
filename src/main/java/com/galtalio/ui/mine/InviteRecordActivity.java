/*
 * Shows the invite records as a paged list that grows on load-more and starts over on
 * pull-to-refresh or the retry button. Each fetch goes through initDatas. It reads the stored user
 * id and token, asks user/getInviteList for one page of ten at the current page number, and hands
 * the raw body or a failure code to mHandler. The handler parses it on the main looper and appends
 * the page to inviteLists, then refills the adapter from the whole list, or it switches to the
 * empty or network-error panel instead. The page and isRefresh fields are shared by the triggers
 * and the handler, and setListener and getData use views that only initView looks up, so initView
 * has to run before them.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.InviteRecordAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.InviteRecordBean;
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
import okhttp3.Response;

/**
 * @description 邀请记录页面
 */
public class InviteRecordActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private Handler mHandler;
    private RefreshRecyclerView recycler_view;
    /**
     * Sent as pageNum; starts at 1, goes back to 1 on refresh and rises by one on each load-more.
     */
    private int page = 1;
    private LinearLayout ll_nodatas;
    private TextView tv_content;  //暂无数据
    private LinearLayout ll_refresh;  //刷新
    private ImageView iv_content;
    /**
     * Set by the refresh paths so that the next non-empty page replaces inviteLists instead of
     * being appended; cleared once such a page arrives.
     */
    private boolean isRefresh = false;
    /**
     * Every row loaded since the last refresh; the adapter is rebuilt from this list after each
     * page.
     */
    private ArrayList<InviteRecordBean.InviteRecord.InviteList> inviteLists = new ArrayList<>();
    private InviteRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviterecord);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }


    @Override
    public void initView() {

        // Bound to the main looper so that request callbacks can change views: what 1 carries a
        // response body and what 123 a request failure.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        String data = (String) msg.obj;
                        InviteRecordBean inviteRecordBean = GsonUtils.jsonToBean(data, InviteRecordBean.class);
                        if (inviteRecordBean != null) {
                            if (TextUtils.equals(inviteRecordBean.getCode(), "0000")) {
                                if (inviteRecordBean != null && inviteRecordBean.data.inviteList != null && inviteRecordBean.data.inviteList.size() > 0) {
                                    // With isRefresh set, the earlier pages are dropped, so a
                                    // refresh after three pages shows only the ten rows of the new
                                    // first page.
                                    if (isRefresh) {
                                        inviteLists.clear();
                                    }
                                    // Passes the size of this page only, e.g. 10 for a full page,
                                    // not the accumulated total.
                                    recycler_view.setDataSize(inviteRecordBean.data.inviteList.size());
                                    inviteLists.addAll(inviteRecordBean.data.inviteList);
                                    // The adapter is cleared and refilled with the whole list
                                    // rather than only the new page, so it always mirrors
                                    // inviteLists.
                                    adapter.clear();
                                    adapter.addAll(inviteLists);
                                    isRefresh = false;
                                    recycler_view.setVisibility(View.VISIBLE);
                                    ll_nodatas.setVisibility(View.GONE);
                                }
                                recycler_view.dismissSwipeRefresh();
                            } else if (TextUtils.equals(inviteRecordBean.getCode(), "0014")) {
                                if (page == 1) {
                                    tv_content.setText("暂无数据");
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    recycler_view.setVisibility(View.GONE);
                                    ll_refresh.setVisibility(View.GONE);
                                    iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                }
                                recycler_view.showNoMore(page);
                            } else {
                                DialogUtil.getInstance().makeToast(InviteRecordActivity.this, inviteRecordBean.getMessage());
                            }
                        }
                        break;
                    // On failure the list is hidden and the refresh button is shown; clicking it
                    // restarts from page 1.
                    case 123:
                        dismissLoadingDialog();
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        ll_refresh.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                        break;
                }
            }
        };

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_nodatas = findViewById(R.id.ll_nodatas);
        tv_content = findViewById(R.id.tv_content);
        ll_refresh = findViewById(R.id.ll_refresh);
        iv_content = findViewById(R.id.iv_content);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new InviteRecordAdapter(this);
        recycler_view.setAdapter(adapter);
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        // getData(false) only posts the fetch to mHandler, and page++ runs right after the post.
        // When this action runs on the main thread, the Runnable therefore reads the increased
        // page, so after page 1 the request asks for page 2.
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
        ll_refresh.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("邀请记录");
        tv_content.setText("暂无数据");
        initDatas();
    }

    /**
     * Stores the mode and then defers the request through mHandler; a refresh resets page to 1
     * first, while a load-more sends page as it stands when the Runnable runs.
     */
    public void getData(boolean isRefresh) {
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
     * 邀请记录列表接口
     */
    private void initDatas() {
        HashMap<String, String> params = new HashMap<>();
        // Credentials come from stored preferences with an empty string as the default, so both
        // keys are always sent, even when nothing is stored.
        String userId = InfoConfig.getData(InviteRecordActivity.this, "userId", "");
        String userToken = InfoConfig.getData(InviteRecordActivity.this, "userToken", "");
        params.put("userId", userId);
        params.put("userToken", userToken);
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", 10 + "");
        CsbaoHttpClient.getAsyncHttp("user/getInviteList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses are ignored, so only a network response reaches the handler;
                // the body is read to a string here and parsed later on the main looper.
                if (response.cacheResponse() != null) {
                    return;
                } else {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = response.body().string();
                    mHandler.sendMessage(message);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Retry from the error panel calls initDatas directly with page 1 and isRefresh set,
            // without going through the posted Runnable.
            case R.id.ll_refresh:
                isRefresh = true;
                page = 1;
                initDatas();
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
