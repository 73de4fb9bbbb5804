/*
 * Loads the report upload records of one type, named by the constructor argument, in a single
 * request of up to 1000 rows and shows them in a plain list. The network callback passes the body
 * to mHandler. On code 0000 the handler tags each row by whether it repeats the previous row's
 * year and quarter, then refills the adapter. On 0014 it swaps the list for the empty view.
 * getData must run after initView, because it sets text on a view found there and the reply is
 * sent to the handler created there.
 */
package com.galtalio.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.adapter.UploadFormsRecordAdapter;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.bean.UploadFormsRecordBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UploadFormsRecordFragment extends CsbaoBaseFragment {

    /**
     * Sent as the type parameter of every request; set only by the constructor.
     */
    private String type;
    private UploadFormsRecordAdapter adapter;
    private LinearLayout ll_nodatas;
    private TextView tv_content;
    private RecyclerView recycler_view;
    private Handler mHandler;
    /**
     * Kept across responses, so after one load they hold the last row's year and quarter. The
     * first row of each load is still flagged 1 because i == 0 is checked first.
     */
    private String lastYear;    //上一报表年份
    private String lastQuarter;     //上一报表季度

    /**
     * Rows from every successful load are appended here, and the adapter is refilled from the
     * whole list.
     */
    private ArrayList<UploadFormsRecordBean.UploadFormsRecord.ReportList> uploadFormsRecords = new ArrayList<>();

    public UploadFormsRecordFragment(String str) {
        this.type = str;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_uploadformsrecord;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        UploadFormsRecordBean uploadFormsRecordBean = GsonUtils.jsonToBean((String) msg.obj, UploadFormsRecordBean.class);
                        if (uploadFormsRecordBean != null) {
                            if (TextUtils.equals(uploadFormsRecordBean.getCode(), "0000")) {
                                // itemFlag 1 marks a row whose year and quarter differ from the
                                // row before it, and 2 a row that matches it. For rows (year A,
                                // quarter 1), (year A, quarter 1), (year A, quarter 2) the flags
                                // are 1, 2, 1. Only the directly preceding row is compared, so the
                                // server's order decides the grouping.
                                for (int i = 0; i < uploadFormsRecordBean.data.reportList.size(); i++) {
                                    if (i == 0) {
                                        uploadFormsRecordBean.data.reportList.get(i).itemFlag = 1;
                                    } else {
                                        if (TextUtils.equals(lastYear, uploadFormsRecordBean.data.reportList.get(i).year) && TextUtils.equals(lastQuarter, uploadFormsRecordBean.data.reportList.get(i).quarter)) {
                                            uploadFormsRecordBean.data.reportList.get(i).itemFlag = 2;
                                        } else {
                                            uploadFormsRecordBean.data.reportList.get(i).itemFlag = 1;
                                        }
                                    }
                                    uploadFormsRecords.add(uploadFormsRecordBean.data.reportList.get(i));
                                    // Updated after each row so that the next iteration compares
                                    // against it.
                                    lastYear = uploadFormsRecordBean.data.reportList.get(i).year;
                                    lastQuarter = uploadFormsRecordBean.data.reportList.get(i).quarter;
                                }
                                adapter.clear();
                                adapter.addAll(uploadFormsRecords);
                            } else if (TextUtils.equals(uploadFormsRecordBean.getCode(), "0014")) {
                                // 0014 means there are no records. tv_content already holds the
                                // empty text set in getData.
                                ll_nodatas.setVisibility(View.VISIBLE);
                                recycler_view.setVisibility(View.GONE);
                            }
                        }
                        break;
                }
            }
        };
        ll_nodatas = view.findViewById(R.id.ll_nodatas);
        tv_content = view.findViewById(R.id.tv_content);
        adapter = new UploadFormsRecordAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void getData() {
        // The empty-state text is set before the request so that it is ready if the reply is 0014.
        tv_content.setText("暂无数据");
        initDatas();
    }

    private void initDatas() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", InfoConfig.getData(context, "userId", ""));
        hashMap.put("userToken", InfoConfig.getData(context, "userToken", ""));
        // All records are requested as one page of up to 1000 rows. There is no load-more here.
        hashMap.put("pageNum", "1");
        hashMap.put("pageSize", "1000");
        hashMap.put("type", type);
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getReportUploadRecordList", hashMap, new Callback() {
            // A failed request posts nothing, so the list and the empty view stay as they were.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses are skipped, and only network replies are handed to mHandler.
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
