/*
 * Screen listing report upload records: initDatas requests one page of
 * taxation/getReportUploadRecordList for the stored user and passes the response body to mHandler
 * on the main looper. The handler appends rows to uploadFormsRecords, marking each with itemFlag
 * according to whether its year and quarter repeat those of the row before. Pull-to-refresh
 * restarts at page 1 and clears the list on the next success. Load-more increments page before
 * requesting, and a failed load-more steps page back.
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.UploadFormsRecordAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.UploadFormsRecordBean;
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
 * 报表上传记录界面
 */
public class UploadFormsRecordActivity extends CsbaoBaseActivity {

    private RefreshRecyclerView recycler_view;
    private UploadFormsRecordAdapter adapter;

    /**
     * 1-based page number sent as pageNum; getData's first load uses the initial value 1.
     */
    private int page = 1;
    /**
     * Set by getData(boolean); when true, the next successful reply clears the list first. It is
     * reset to false after a success or a failure.
     */
    private boolean isRefresh = false;
    private ArrayList<UploadFormsRecordBean.UploadFormsRecord.ReportList> uploadFormsRecords = new ArrayList<>();
    private RelativeLayout rl_back;
    private TextView tv_title;
    private Handler mHandler;
    private LinearLayout ll_nodatas;

    /**
     * Year and quarter of the last row appended. They are kept across pages, so grouping continues
     * over a page boundary.
     */
    private String lastYear;
    private String lastQuarter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadformsrecord);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        UploadFormsRecordBean t = GsonUtils.jsonToBean((String) msg.obj, UploadFormsRecordBean.class);
                        if (t != null) {
                            if (TextUtils.equals(t.getCode(), "0000")) {
                                // On refresh the list is emptied, so the first new row always gets
                                // flag 1 whatever lastYear and lastQuarter hold.
                                if (isRefresh) uploadFormsRecords.clear();
                                recycler_view.setDataSize(t.data.reportList.size());
                                // Flag 1 starts a new year/quarter run and flag 2 continues it;
                                // e.g. rows (2021,1), (2021,1), (2021,2) get flags 1, 2, 1.
                                for (int i = 0; i < t.data.reportList.size(); i++) {
                                    // The first row of the list gets flag 1; a later page's first
                                    // row is compared with the previous page's last row.
                                    if (uploadFormsRecords.isEmpty()) {
                                        t.data.reportList.get(i).itemFlag = 1;
                                    } else if (TextUtils.equals(lastYear, t.data.reportList.get(i).year)
                                            && TextUtils.equals(lastQuarter, t.data.reportList.get(i).quarter)) {
                                        t.data.reportList.get(i).itemFlag = 2;
                                    } else {
                                        t.data.reportList.get(i).itemFlag = 1;
                                    }
                                    uploadFormsRecords.add(t.data.reportList.get(i));
                                    lastYear = t.data.reportList.get(i).year;
                                    lastQuarter = t.data.reportList.get(i).quarter;
                                }
                                adapter.clear();
                                adapter.addAll(uploadFormsRecords);
                                recycler_view.dismissSwipeRefresh();
                                isRefresh = false;
                            } else if (TextUtils.equals(t.getCode(), "0014")) {
                                if (page == 1) {  //第一页没有数据的情况
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    recycler_view.setVisibility(View.GONE);
                                }
                                recycler_view.showNoMore(page);
                            }
                        }
                        break;
                }
            }
        };

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_nodatas = (LinearLayout) findViewById(R.id.ll_nodatas);
        adapter = new UploadFormsRecordAdapter(this);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        recycler_view = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(ll);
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
                // Incremented before the request so initDatas sends the next page number;
                // onFailure undoes this step.
                page++;
                getData(false);
            }
        });
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("报表上传记录");
        initDatas();
    }


    public void getData(boolean isRefresh) {
        // Both branches call initDatas; a refresh only resets page to 1 first, inside the posted
        // runnable.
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

    private void initDatas() {
        HashMap<String, String> pairs = new HashMap<>();
        pairs.put("userId", InfoConfig.getData(this, "userId", ""));
        pairs.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // page is read when the request is built, so callers must set it before calling.
        pairs.put("pageNum", String.valueOf(page));
        pairs.put("pageSize", "10");
        CsbaoHttpClient.getAsyncHttp("taxation/getReportUploadRecordList", pairs, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back a failed load-more, e.g. a failed page 3 sets page to 2 so
                        // the next load-more asks for page 3 again; failures on a refresh or on
                        // page 1 leave page unchanged.
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        isRefresh = false;
                        recycler_view.dismissSwipeRefresh();
                        Toast.makeText(UploadFormsRecordActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Replies served from OkHttp's cache send no message and leave the list untouched.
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
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
