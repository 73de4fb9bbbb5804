/*
 * Shows a company's annual reports as a list. getData reads the "keyNo" extra and requests
 * AR/GetAnnualReport with signed Token and Timespan headers. The OkHttp callback posts either the
 * raw body or a failure code to a main-looper Handler, which parses the JSON and either fills the
 * adapter or shows the no-network panel. The Handler, views and adapter are all created in
 * initView, so initView has to run before getData sends the request. Tapping an item passes the
 * whole result list plus the tapped position to the detail screen, and tapping the refresh panel
 * repeats the request.
 */
package com.galtalio.ui.main;

import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.adapter.ComAnnualReportAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.ComAnnualReportBean;
import com.galtalio.csbaointerface.OnStringAndPosListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.MD5Util;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ComAnnualReportActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;
    /**
     * value1 holds the MD5 digest sent as the Token header, and value2 holds the time string sent
     * as Timespan.
     */
    private String value1;
    private String value2;
    private String keyNo;
    private LinearLayout ll_refresh;
    private ImageView iv_content;
    private TextView tv_content;
    private LinearLayout ll_nodatas;
    private RecyclerView recycler_view;
    private ComAnnualReportAdapter adapter;
    /**
     * Collects the results of each successful response; this one list is both what the adapter
     * shows and what is sent in full to the detail screen.
     */
    private ArrayList<ComAnnualReportBean.ResultBean> resultBeans = new ArrayList<>();
    /**
     * Bound to the main looper so that results from the network callback, which runs off the main
     * thread, reach the views only by way of handleMessage.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comannualreport);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what of 1 carries the response body as a String in obj, and a what of 123
                // signals a transport failure with no payload.
                switch (msg.what) {
                    case 1:
                        ComAnnualReportBean bean = GsonUtils.jsonToBean((String) msg.obj, ComAnnualReportBean.class);
                        // Only status "200" changes the screen: the new results are appended to
                        // resultBeans rather than replacing it, and the whole list is then pushed
                        // to the adapter.
                        if (TextUtils.equals(bean.getStatus(), "200")) {
                            List<ComAnnualReportBean.ResultBean> resultBeans2 = bean.getResult();
                            resultBeans.addAll(resultBeans2);
                            adapter.resetData(resultBeans);
                            ll_nodatas.setVisibility(View.GONE);
                            ll_refresh.setVisibility(View.GONE);
                            recycler_view.setVisibility(View.VISIBLE);
                        } else if (TextUtils.equals(bean.getStatus(), "201")) {
                        }
                        break;
                    case 123:
                        dismissLoadingDialog();
                        // Switches to the empty-state panel with a network-error message and icon;
                        // making ll_refresh visible here is what lets the user tap it to retry.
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
        ll_nodatas = (LinearLayout) findViewById(R.id.ll_nodatas);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        iv_content = (ImageView) findViewById(R.id.iv_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        // The row click hands back the title and the position, and that position indexes the same
        // resultBeans list that is sent as an extra, so the two must stay in step.
        adapter = new ComAnnualReportAdapter(this, resultBeans, R.layout.item_comannualreport, new OnStringAndPosListener() {
            @Override
            public void onClick(String title, int position) {
                Intent intent = new Intent(ComAnnualReportActivity.this, ComAnnualReportDetailActivity.class);
                // ArrayList is Serializable, so the entire list travels in the Intent, and the
                // detail screen picks its entry by position.
                intent.putExtra("dataBean", resultBeans);
                intent.putExtra("position", position);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("企业年报");
        // A missing extra leaves keyNo null, and it is still placed in the query parameters as is.
        keyNo = getIntent().getStringExtra("keyNo");
        getQiYeNianBaoListUrl(keyNo);
    }

    //AR/GetAnnualReport
    private void getQiYeNianBaoListUrl(String keyNo) {
        // The Token is the MD5 of the app key, the nowTimeS() string and the app secret
        // concatenated in that order.
        value1 = "YOUR_APP_KEY" + AndroidUtil.nowTimeS() + "YOUR_APP_SECRET";
        value1 = MD5Util.MD52(value1);
        // Timespan comes from a separate nowTimeS() call made after the one hashed into value1.
        value2 = AndroidUtil.nowTimeS();
        HashMap<String, String> params = new HashMap<>();
        params.put("keyNo", keyNo);
        params.put("key", "YOUR_APP_KEY");
        CsbaoHttpClient.getInstance().getAsyncHttpWith2Headers("AR/GetAnnualReport", params, "Token", value1, "Timespan", value2, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message obtain = Message.obtain();
                obtain.what = 123;
                mHandler.sendMessage(obtain);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response served from OkHttp's cache returns without posting a message, so only
                // network responses reach the Handler.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message obtain = Message.obtain();
                obtain.what = 1;
                // string() reads the whole body and blocks, so it runs here on the callback
                // thread, and only the resulting text is handed to the main thread for parsing.
                obtain.obj = response.body().string();
                mHandler.sendMessage(obtain);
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
            case R.id.ll_refresh:
                // Retry reuses the keyNo that getData stored.
                getQiYeNianBaoListUrl(keyNo);
                break;
        }
    }
}
