/*
 * Shows the foreign investments of one enterprise. getData reads the enterprise ID from the
 * launching intent's "keyNo" extra, shows a loading dialog and calls initDatas, which sends an
 * async request with the stored user ID and token. The OkHttp callback reads the body off the main
 * thread and hands the raw JSON to mHandler. mHandler parses it on the main looper and appends
 * rows to openingInvests, the list the adapter was built with in initView. initView has to run
 * before getData, because the handler, the title view and the adapter are all created there.
 */
package com.galtalio.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.adapter.OpeningInvestAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.OpeningInvestBean;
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

/**
 * 对外投资
 */

public class OpeningInvestActivity extends CsbaoBaseActivity {


    private RelativeLayout rl_back;
    private TextView tv_title;
    private LinearLayout ll_nodatas;
    private TextView tv_content;
    private RecyclerView recycler_view;
    private Handler mHandler;
    private OpeningInvestAdapter adapter;
    private int page = 1;
    private boolean isRefresh = false;
    /**
     * Collects every row received so far; the adapter gets this same list at construction and
     * again through resetData, so it always shows this collection.
     */
    private ArrayList<OpeningInvestBean.OpeningInvest> openingInvests = new ArrayList<>();

    /**
     * Read from the intent in getData and sent as the searchKey parameter; it is null when the
     * launching intent carries no such extra.
     */
    private String keyNo;//企业ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openinginvest);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // Bound to the main looper, so the parsing and view updates below run on the UI thread
        // even though the HTTP callback does not.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        IncludeJsonBean includeJsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        if (includeJsonBean != null) {
                            // The loading dialog is dismissed only once the outer envelope parses,
                            // whatever its code turns out to be.
                            dismissLoadingDialog();
                            if (TextUtils.equals(includeJsonBean.getCode(), "0000")) {
                                // On code "0000" the payload arrives as a JSON string inside
                                // data.result, so it is parsed a second time into the investment
                                // bean.
                                OpeningInvestBean openingInvestBean = GsonUtils.jsonToBean(includeJsonBean.data.result, OpeningInvestBean.class);

                                // Rows are appended only when the inner status is "200" and the
                                // list is non-empty; otherwise the screen keeps what it already
                                // shows.
                                if (openingInvestBean != null && TextUtils.equals(openingInvestBean.Status, "200")
                                        && openingInvestBean.Result != null && openingInvestBean.Result.size() > 0) {
                                    openingInvests.addAll(openingInvestBean.Result);
                                    adapter.resetData(openingInvests);
                                }
                            } else if (TextUtils.equals(includeJsonBean.getCode(), "1111")) {
                                // Code "1111" is treated as having no data and reveals the
                                // empty-state layout with its message.
                                ll_nodatas.setVisibility(View.VISIBLE);
                                tv_content.setText("当前页面暂无数据");

                            }

                        }
                        break;
                }
            }
        };
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_nodatas = (LinearLayout) findViewById(R.id.ll_nodatas);
        tv_content = (TextView) findViewById(R.id.tv_content);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(linearLayoutManager);

        adapter = new OpeningInvestAdapter(this, openingInvests, R.layout.item_openinginvest);
        recycler_view.setAdapter(adapter);


    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("对外投资");
        keyNo = getIntent().getStringExtra("keyNo");
        showLoadingDialog("加载中");
        initDatas();


    }

    /**
     * 获取对外投资数据
     */
    private void initDatas() {
        HashMap<String, String> paramsHashMap = new HashMap<>();
        paramsHashMap.put("userId", InfoConfig.getData(this, "userId", ""));
        paramsHashMap.put("userToken", InfoConfig.getData(this, "userToken", ""));
        paramsHashMap.put("searchKey", keyNo);
        CsbaoHttpClient.getAsyncHttp("taxation/qccForeignInvestList", paramsHashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(OpeningInvestActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses served from the HTTP cache are dropped, so only network responses
                // reach the handler.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 1;
                // The body is read here on the callback thread, and only the resulting string is
                // passed to the main thread for parsing.
                message.obj = response.body().string();
                mHandler.sendMessage(message);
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
