/*
 * Shows the hot news list by posting a JSON page request and filling a pull-to-refresh list from
 * the reply. getNewsListUrl builds the request body from pageNum and pageSize, and its OkHttp
 * callback passes either the body as message 1 or a failure as message 2 to mHandler, which runs
 * on the main looper. The handler first stops any refresh spinner, then either replaces the
 * adapter's contents with the parsed items or switches to the empty view. The initial load and
 * each pull-to-refresh take this same path.
 */
package com.galtalio.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.adapter.MainChildAdapter11;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.NewsDetailsBean;
import com.galtalio.bean.NewsListBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.widget.CustomLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：热门资讯
 */
public class MainChildFragment1 extends CsbaoBaseFragment {
    private RefreshRecyclerView recycler_view;
    /**
     * Never changed in this class, so every request asks for the first page of 10 items and the
     * list is replaced, not extended.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private ArrayList<NewsListBean.DataBean> listBean=new ArrayList<>();
    private MainChildAdapter11 adapter;
    private NewsDetailsBean newsDetailsBean;
    private Handler mHandler;
    private LinearLayout ll_nodatas;

    private TextView tv_content;
    private ImageView iv_content;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs before the switch so the spinner stops on success and failure alike.
                if (recycler_view.getRecyclerView() != null) {
                    recycler_view.dismissSwipeRefresh();

                }
                switch (msg.what) {
                    case 1:
                        //返回web接口JSON数据
                        String result = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("data")) {
                                List<NewsListBean.DataBean> feedsList_1;
                                // If "data" is not an object or has no "list" array, the
                                // empty view is shown instead.
                                feedsList_1 = GsonUtils.parseStringList(jsonObject.getJSONObject("data").getJSONArray("list").toString(), NewsListBean.DataBean.class);
                                // A null or empty list gives the same empty view as a reply
                                // without data or one that fails to parse.
                                if (feedsList_1 == null || feedsList_1.isEmpty()) {
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                    tv_content.setText("暂无数据");
                                }else {
                                    // Replaces earlier items: listBean and the adapter end up
                                    // holding only this reply's items.
                                    listBean.clear();
                                    recycler_view.setVisibility(View.VISIBLE);
                                    ll_nodatas.setVisibility(View.GONE);
                                    listBean.addAll(feedsList_1);
                                    adapter.clear();
                                    adapter.addAll(listBean);
                                }
                            } else {
                                recycler_view.setVisibility(View.GONE);
                                ll_nodatas.setVisibility(View.VISIBLE);
                                iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                tv_content.setText("暂无数据");
                            }
                        } catch (JSONException e) {
                            recycler_view.setVisibility(View.GONE);
                            ll_nodatas.setVisibility(View.VISIBLE);
                            iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                            tv_content.setText("暂无数据");
                        }
                        break;
                    case 2:
                        // Request failed: the spinner is closed above; the list stays shown so a
                        // pull can retry.
                        DialogUtil.getInstance().makeToast(context, "网络异常，请稍后重试");
                        break;
                }
            }
        };

        recycler_view = (RefreshRecyclerView) view.findViewById(R.id.recycler_view);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(context);
        recycler_view.setLayoutManager(manager);
        adapter = new MainChildAdapter11(context);
        recycler_view.setAdapter(adapter);

        // Only a refresh action is set here, so new items come only through pulls, which rerun the
        // same first-page request.
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getNewsListUrl();
            }
        });
        ll_nodatas = (LinearLayout)view.findViewById(R.id.ll_nodatas);
        iv_content =  (ImageView) view.findViewById(R.id.iv_content);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void getData() {
        // The initial load goes through the same request as pull-to-refresh.
        getNewsListUrl();
    }

    private void getNewsListUrl() {
        // A new bean is built per request and serialized with AndroidUtil.toJson as the POST body.
        newsDetailsBean = new NewsDetailsBean();
        newsDetailsBean.setPageNum(pageNum);
        newsDetailsBean.setPageSize(pageSize);
        //okhttp3异步请求
        CsbaoHttpClient.postAsyncHttp3("http://news.example/openapi/hotConsultationInfo", AndroidUtil.toJson(newsDetailsBean), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure sends only a message code; the exception is not passed on.
                mHandler.sendEmptyMessage(2);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses are dropped: no message is sent, so the views, including a
                // running refresh spinner, stay as they are.
                if (response.cacheResponse() != null) {
                    return;
                } else {
                    Message m = Message.obtain();
                    m.what = 1;
                    m.obj = response.body().string();
                    mHandler.sendMessage(m);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mainchild1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base class tears down, any loading dialog it still shows is closed.
        dismissLoadingDialog();
    }
}
