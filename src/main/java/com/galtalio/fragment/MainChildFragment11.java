/*
 * Shows a paged list of hot news items fetched by POST, with pull-to-refresh, load-more and an
 * empty or network-error layout. getData(boolean) sets the refresh flag and page number, and
 * getNewsListUrl sends the current page. The OkHttp callback hands the body, or a failure code, to
 * mHandler on the main looper, which parses the list and updates the views. Fetched pages
 * accumulate in listBean, which is emptied only when a refresh returns data, and the adapter is
 * refilled from that whole list each time. initView must run before any request, since the handler
 * and views are created there.
 */
package com.galtalio.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.MainChildAdapter11;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.NewsDetailsBean;
import com.galtalio.bean.NewsListBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热点资讯
 */
public class MainChildFragment11 extends CsbaoBaseFragment {
    /**
     * Created in initView on the main looper; network callbacks reach the views only through it,
     * using what 1 for a body and 123 for a failure.
     */
    private Handler mHandler;
    private RefreshRecyclerView recycler_view;
    /**
     * Page sent with the next request; reset to 1 on refresh and raised by load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set by getData(boolean) and read when a page with data arrives, to decide whether listBean
     * is emptied first.
     */
    private boolean isRefresh = false;
    /**
     * Every item loaded since the last refresh that returned data, in page order; the adapter is
     * rebuilt from this list.
     */
    private ArrayList<NewsListBean.DataBean> listBean = new ArrayList<>();
    private MainChildAdapter11 adapter;
    private int pageType = 0;//为0时请求显示加载框，首页有数据后置为1
    //图文布局
    private LinearLayout ll_nodatas;
    private ImageView iv_content;
    private TextView tv_content;
    private LinearLayout ll_refresh;//刷新布局
    //请求参数
    private NewsDetailsBean newsDetailsBean;

    //获取布局ID
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mainchild11;
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs for every message, so the dialog shown by getNewsListUrl is closed whether
                // the request succeeded or failed.
                dismissLoadingDialog();
                switch (msg.what) {
                    case 1://页面数据
                        recycler_view.dismissSwipeRefresh();
                        String data = (String) msg.obj;
                        try {
                            boolean havePages = false;
                            List<NewsListBean.DataBean> rs = null;
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.has("data")) {
                                havePages = true;
                                JSONObject data1 = jsonObject.getJSONObject("data");
                                //解析获取列表信息
                                JSONArray jsonArray = data1.getJSONArray("list");
                                //----------------------------GSON转换列表信息---------------------------------------------
                                String resultJson = jsonArray.toString();
                                //----------------------------使用GSON-----------------------------
                                rs = GsonUtils.parseStringList(resultJson, NewsListBean.DataBean.class);
                                // A null or empty list is handled the same way as a body with no
                                // "data" key: the empty-state layout is shown on the first page.
                                if (rs == null || rs.isEmpty()) {
                                    havePages = false;
                                }
                            }
                            // havePages is true only when a data object held a non-empty list, so
                            // rs is non-null in this branch.
                            if (havePages) {//有数据
                                if (pageNum == 1) {
                                    pageType = 1;
                                }
                                if (isRefresh) {
                                    listBean.clear();
                                }
                                recycler_view.setVisibility(View.VISIBLE);
                                ll_nodatas.setVisibility(View.GONE);
                                // The adapter is cleared and refilled with the whole accumulated
                                // list rather than appended to; for example, after pages 1 and 2
                                // of 10 items it receives all 20, while setDataSize gets 10, the
                                // size of the latest page.
                                adapter.clear();
                                adapter.setDataSize(rs.size());
                                listBean.addAll(rs);
                                adapter.addAll(listBean);
                            } else {//无数据
                                //展示没有更多布局
                                recycler_view.showNoMore(pageNum);
                                // An empty first page swaps the list for the no-data layout; an
                                // empty later page leaves the earlier items visible with only the
                                // no-more footer.
                                if (pageNum == 1) {
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                    tv_content.setText("暂无数据");
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or a "data" object without a "list" array,
                            // is treated like a failed request.
                            e.printStackTrace();
                            // Resent as a failure message, so this same handler shows the
                            // network-error layout on its next turn.
                            mHandler.sendEmptyMessage(123);
                        }
                        break;
                    case 123:
                        //关闭加载框
                        dismissLoadingDialog();
                        //网络异常，需要重新刷新请求数据
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        recycler_view.setVisibility(View.GONE);
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        // Shows the retry area; its click, handled in onClick, resends the current
                        // page.
                        ll_refresh.setVisibility(View.VISIBLE);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
        recycler_view = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        adapter = new MainChildAdapter11(getActivity());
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
                // getData posts the request to the main looper instead of sending it now, so when
                // this action runs on the main thread the increment below happens first and the
                // request carries the next page, for example 2 after the first page.
                getData(false);
                pageNum++;
            }
        });
        ll_nodatas = view.findViewById(R.id.ll_nodatas);
        iv_content = view.findViewById(R.id.iv_content);
        tv_content = view.findViewById(R.id.tv_content);
        ll_refresh = view.findViewById(R.id.ll_refresh);
    }

    //设置监听事件
    @Override
    public void setListener() {
        ll_refresh.setOnClickListener(this);
    }

    //下拉刷新或加载更多
    public void getData(boolean isRefresh) {
        // Stored on the field so that the handler, not the posted runnable, knows whether to drop
        // the old items when the response comes.
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Both branches fetch; only a refresh resets the page to 1 first.
                if (isRefresh) {
                    pageNum = 1;
                    //获取热点信息list
                    getNewsListUrl();
                } else {
                    getNewsListUrl();
                }
            }
        });
    }

    //刷新数据
    @Override
    public void getData() {
        //获取热点信息list
        getNewsListUrl();
    }

    /**
     * Builds the request body from pageNum and pageSize and posts it; the callback runs off the
     * main thread, so it only forwards the body or the failure to mHandler.
     */
    private void getNewsListUrl() {
        if (pageType == 0) {
            showLoadingDialog("加载中");
        }
        newsDetailsBean = new NewsDetailsBean();
        newsDetailsBean.setPageNum(pageNum);
        newsDetailsBean.setPageSize(pageSize);
        CsbaoHttpClient.postAsyncHttp3("http://news.example/openapi/hotConsultationInfo", AndroidUtil.toJson(newsDetailsBean), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = 123;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response served from the cache posts no message, so neither the list nor the
                // dialog is touched for it.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 1;
                // The body is read here on the callback thread and passed on as a String, because
                // the handler parses it on the main thread.
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_refresh:
                // Retries with the page number and refresh flag left by the last request.
                getNewsListUrl();
                break;
        }
    }
}
