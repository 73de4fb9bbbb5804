/*
 * Searches companies by keyword against a paged remote endpoint and shows the results in a
 * refreshable list, with two fixed suggestion lists visible until the first search. A keyboard
 * search, a pull-to-refresh and a load-more all end in searchBusi, which sends an asynchronous
 * request carrying the shared page counter. The raw response is posted as a message to a
 * main-looper Handler, which parses it and updates the list. The isRefresh flag, set before each
 * request, tells the handler whether the reply replaces the list as a first page or is appended to
 * it. A failed request shows a toast and steps the page counter back.
 */
package com.galtalio.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.BusiSearchAdapter;
import com.galtalio.adapter.BusiSearchAdapter1;
import com.galtalio.adapter.BusiSearchAdapter2;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.BusiInfomationSearchBean;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.On3StringListener;
import com.galtalio.bean.String3Bean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.csbaointerface.OnStringAndPosListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.GridLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Description:  企业搜索
 */
public class BusiSearchActivity extends CsbaoBaseActivity
{
    private RelativeLayout rl_back;
    private View space_view;
    private EditText et_content;
    private RefreshRecyclerView recycler_view;
    private BusiSearchAdapter adapter;
    /**
     * Bound to the main looper; the network callbacks post here so that every view change runs on
     * the UI thread.
     */
    private Handler mHandler;
    /**
     * Keyword reused by load-more requests; it is refreshed from the input on every new search or
     * pull-to-refresh.
     */
    private String specifiedText;
    /**
     * True while the outstanding request is a first-page search; the handler uses it to clear and
     * replace the list, then resets it to false.
     */
    private boolean isRefresh = false;
    /**
     * 1-based page index sent as pageIndex; each new search resets it to 1 and each load-more
     * advances it.
     */
    private int page = 1;
    private TextView tv_searched_num;
    private ScrollView sv_datas;
    /**
     * Accumulates the rows of every loaded page; after each successful page the adapter is cleared
     * and refilled from this whole list.
     */
    private ArrayList<BusiInfomationSearchBean.BusiInfomationSearch> busiInfomationSearches = new ArrayList<>();

    private MyRecyclerView recycler_view1;
    private ArrayList<String> datas1 = new ArrayList<>();
    private BusiSearchAdapter1 adapter1;

    private MyRecyclerView recycler_view2;
    private ArrayList<String3Bean> datas2 = new ArrayList<>();
    private BusiSearchAdapter2 adapter2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_busisearch);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // what=1 is the only message kind sent, by searchBusi's onResponse, and it
                        // carries the response body string.
                        String json = (String) msg.obj;
                        IncludeJsonBean bean = GsonUtils.jsonToBean(json,IncludeJsonBean.class);//平台数据
                        if(bean != null) {
                            if(TextUtils.equals(bean.getCode(),"0000")) {//接口请求成功
                                // The envelope's data.result holds a second JSON string, which is
                                // parsed separately into the status, paging and rows of the
                                // search.
                                BusiInfomationSearchBean searchData = GsonUtils.jsonToBean(bean.data.result, BusiInfomationSearchBean.class);
                                if(searchData != null) {
                                    // Rows are read only when the inner Status equals "200"; any
                                    // other value shows the envelope's message and leaves the list
                                    // as it was.
                                    if(TextUtils.equals(searchData.Status,"200")) {
                                        recycler_view.dismissSwipeRefresh();
                                        // An empty first page clears the list and shows a count of
                                        // zero; an empty later page changes nothing.
                                        if(searchData.Result != null && searchData.Result.size() > 0) {
                                            // On a first page the header shows
                                            // Paging.TotalRecords, the keyword is saved to
                                            // preferences, old rows are dropped and the results
                                            // list replaces the suggestion scroll view.
                                            if(isRefresh) {
                                                tv_searched_num.setText(Html.fromHtml("搜索到<font color='#578aff'> "+searchData.Paging.TotalRecords + " </font>条企业数据"));
                                                InfoConfig.setData(BusiSearchActivity.this,"specifiedText",specifiedText);//保存输入记录
                                                busiInfomationSearches.clear();
                                                recycler_view.setVisibility(View.VISIBLE);
                                                sv_datas.setVisibility(View.GONE);
                                                dismissLoadingDialog();
                                            }
                                            // Reports this page's row count to the list before the
                                            // rows are merged.
                                            recycler_view.setDataSize(searchData.Result.size());
                                            busiInfomationSearches.addAll(searchData.Result);
                                            // Clearing and re-adding the whole accumulated list
                                            // keeps the adapter in step with
                                            // busiInfomationSearches; for example, after pages 1
                                            // and 2 of 10 rows each it holds 20 rows.
                                            adapter.clear();
                                            adapter.addAll(busiInfomationSearches);
                                            // Reset here so that later replies, such as load-more
                                            // pages, append instead of replacing.
                                            isRefresh = false;
                                        } else {
                                            // An empty first page shows zero and empties both the
                                            // backing list and the adapter.
                                            if(isRefresh) {
                                                tv_searched_num.setText(Html.fromHtml("搜索到<font color='#578aff'> 0 </font>条企业数据"));
                                                busiInfomationSearches.clear();
                                                adapter.clear();
                                                recycler_view.setVisibility(View.VISIBLE);
                                                sv_datas.setVisibility(View.GONE);
                                                isRefresh = false;
                                            }
                                            dismissLoadingDialog();
                                        }
                                    } else {
                                        recycler_view.dismissSwipeRefresh();
                                        dismissLoadingDialog();
                                        DialogUtil.getInstance().makeToast(BusiSearchActivity.this,bean.Message);
                                    }
                                }
                            } else {//提示错误信息
                                recycler_view.dismissSwipeRefresh();
                                dismissLoadingDialog();
                                DialogUtil.getInstance().makeToast(BusiSearchActivity.this,bean.Message);
                            }
                        }
                        break;
                }
            }
        };

        rl_back = findViewById(R.id.rl_back);
        et_content = findViewById(R.id.et_content);
        space_view = findViewById(R.id.space_view);
        sv_datas = findViewById(R.id.sv_datas);
        // The spacer is hidden while the input has focus and shown again when it loses focus.
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    space_view.setVisibility(View.GONE);
                } else {
                    space_view.setVisibility(View.VISIBLE);
                }
            }
        });
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
             @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                 // Only the keyboard's search action starts a query; the action is consumed even
                 // when the trimmed text is blank, and in that case nothing is sent.
                 if((actionId == EditorInfo.IME_ACTION_SEARCH)){
                     String search = et_content.getText().toString().trim();
                     if(!TextUtils.isEmpty(search)){
                         isRefresh = true;
                         page = 1;
                         showLoadingDialog("搜索中");
                         // The request uses the trimmed text, while the untrimmed input is stored
                         // for later load-more requests and for the saved keyword.
                         specifiedText = et_content.getText().toString();
                         searchBusi(search);
                     }
                     return true;
                 }
                 return false;
             }
        });

        recycler_view1 = findViewById(R.id.recycler_view1);
        CustomLinearLayoutManager layoutManager1 = new CustomLinearLayoutManager(this) ;
        layoutManager1.setScrollEnabled(false);
        recycler_view1.setLayoutManager(layoutManager1);
        // Tapping a suggestion opens the company detail screen with the tapped string as KeyNo.
        adapter1 = new BusiSearchAdapter1(this,datas1,R.layout.item_busisearch1,new OnStringAndPosListener() {
            @Override
            public void onClick(String data, int pos) {
                Intent intent = new Intent(BusiSearchActivity.this, BusiInfomationDetailActivity.class);
                intent.putExtra("KeyNo",data);
                startActivity(intent);
            }
        });
        recycler_view1.setAdapter(adapter1);

        recycler_view2 = findViewById(R.id.recycler_view2);
        // Three-column grid whose own scrolling is turned off, like the list above.
        GridLinearLayoutManager layoutManager2 = new GridLinearLayoutManager(this,3) ;
        layoutManager2.setScrollEnabled(false);
        recycler_view2.setLayoutManager(layoutManager2);
        // Each tile passes its three strings to ChaBossDetailsActivity, which reads them back as
        // OperName, name and imgurl.
        adapter2 = new BusiSearchAdapter2(this,datas2,R.layout.item_busisearch2,new On3StringListener() {
            @Override
            public void onClick(String s1, String s2, String s3) {
                Intent i = new Intent(BusiSearchActivity.this,ChaBossDetailsActivity.class);
                i.putExtra("OperName", s1);
                i.putExtra("name", s2);
                i.putExtra("imgurl", s3);
                startActivity(i);
            }
        });
        recycler_view2.setAdapter(adapter2);

        // The header holding the result count is inflated separately and attached to the adapter,
        // so tv_searched_num is reachable only through this view.
        View header = View.inflate(this,R.layout.busiinfomation_top,null);
        tv_searched_num = header.findViewById(R.id.tv_searched_num);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) ;
        recycler_view.setLayoutManager(layoutManager);
        adapter = new BusiSearchAdapter(this);
        adapter.setHeader(header);
        recycler_view.setAdapter(adapter);
        // Pull-to-refresh reruns the current input text from page 1.
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // getData only posts the search to mHandler, so when this action runs on the main
                // thread the increment happens first and the request asks for the next page; for
                // example, page 1 becomes 2.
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
    public void getData() {
        // Fills both suggestion lists with fixed entries; nothing is fetched here.
        datas1.add("腾讯科技（深圳）有限公司");
        datas1.add("大连万达集团股份有限公司");
        adapter1.resetData(datas1);

        datas2.add(new String3Bean("雷军", "小米科技有限责任公司", "https://cdn.example/shop/20200114/1100451001c197.jpg"));
        datas2.add(new String3Bean("张勇", "浙江天猫技术有限公司", "https://cdn.example/shop/20200114/111254436aa29.jpg"));
        datas2.add(new String3Bean("杨幂", "上海杨幂文化传媒中心", "https://cdn.example/shop/20200114/112704956187d4.jpg"));
        datas2.add(new String3Bean("李阳", "广东李阳文化教育发展有限公司", "https://cdn.example/shop/20200114/11315285545afb.jpg"));
        datas2.add(new String3Bean("陈天桥", "上海盛大网络发展有限公司", "https://cdn.example/shop/20200114/1407368515f01e.jpg"));
        datas2.add(new String3Bean("曾毓群", "宁德时代新能源科技股份有限公司", "https://cdn.example/shop/20200114/142012746b2bee.jpg"));
        adapter2.resetData(datas2);
    }

    /**
     * Sets isRefresh at once but defers the request to the handler's queue, so the request runs
     * after the caller returns.
     */
    public void getData(boolean refresh) {
        this.isRefresh = refresh;
        mHandler.post(new Runnable(){
              public void run(){
                  if(refresh) {
                      page = 1;
                      specifiedText = et_content.getText().toString();
                      searchBusi(specifiedText);
                  } else {
                      searchBusi(specifiedText);
                  }
              }
        });
    }

    /**
     * Builds the query from the stored user id and token, a fixed page size of 10 and the current
     * page, then sends it asynchronously; both callbacks hand their UI work to mHandler.
     */
    private void searchBusi(String search) {
        HashMap<String,String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(this,"userId",""));
        params.put("userToken",InfoConfig.getData(this,"userToken",""));
        params.put("keyword",search);
        params.put("pageSize",String.valueOf(10));
        params.put("pageIndex",String.valueOf(page));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/qccVagueSearch", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        recycler_view.dismissSwipeRefresh();
                        dismissLoadingDialog();
                        // Undoes the load-more increment so that the next attempt asks for the
                        // same page again; page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        DialogUtil.getInstance().makeToast(BusiSearchActivity.this,"网络请求失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply served from the cache is dropped; only network replies are posted to the
                // handler.
                if(response.cacheResponse() != null) {
                    return;
                } else {
                    final Message msg = Message.obtain();
                    msg.what = 1 ;
                    // The body is read here, on the callback's thread, and only the resulting
                    // string crosses over to the handler.
                    msg.obj = response.body().string();
                    mHandler.sendMessage(msg);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
        }
    }
}
