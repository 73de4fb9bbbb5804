/*
 * Trademark search screen: a keyword typed in the search box, tapped in the hot-tag cloud or
 * picked from the recent-search list goes to searchTradeMark, which requests one page from
 * taxation/getBrand and hands the reply or failure to mHandler on the main looper. The handler
 * parses a two-level JSON reply, swaps the hot-tag panel for the result list, and appends each
 * page to results1 and AppContext.groupItems1, clearing both first when isRefresh is set. Each
 * entry point sets isRefresh, page and searchStr before searching, because the handler and setSP
 * read those fields when the reply arrives. setSP records searches that returned rows in a stored
 * list of at most three entries.
 */
package com.galtalio.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.TradeMarkHistoryAdapter;
import com.galtalio.adapter.TradeMarkSearchAdapter;
import com.galtalio.app.AppContext;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.IntelPropertyBean1;
import com.galtalio.csbaointerface.Action;
import com.galtalio.csbaointerface.OnStringAndPosListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 商标搜索界面
 */
public class TradeMarkSearchActivity extends CsbaoBaseActivity {

    private TagFlowLayout flowlayout1;
    private EditText et_content;
    /**
     * Hot-tag keywords shown in flowlayout1; the tag click listener looks up the clicked position
     * in this list, so its order must match the adapter's.
     */
    private ArrayList<String> mVals1 = new ArrayList<>();
    private TagAdapter tagAdapter1;
    /**
     * Keyword of the current search; pull-to-refresh, load-more and the network retry all search
     * it again, and setSP records it.
     */
    private String searchStr;
    private LinearLayout ll_content1;
    private Handler mHandler;

    private ImageView iv_content;
    private LinearLayout ll_nodatas;
    private LinearLayout ll_refresh;
    private TextView tv_content;
    private TextView tv_searched_num;  //搜索到num个商标

    private TradeMarkSearchAdapter adapter;
    private RefreshRecyclerView recycler_view;

    /**
     * When true, the next successful non-empty reply replaces results1 and the group items instead
     * of appending to them. The handler never resets it, so every entry point sets it explicitly.
     */
    private boolean isRefresh = false;
    /**
     * 1-based page number sent as pageNum; it is read when the request is built, not when the
     * reply arrives.
     */
    private int page = 1;
    private LinearLayout ll_last;
    private RelativeLayout rl_delete;
    private TextView tv_detail;

    private MyRecyclerView recycler_view2;
    private TradeMarkHistoryAdapter adapter2;
    /**
     * Also the list handed to adapter2 when it is built; getData and setSP later replace this
     * field with the stored list.
     */
    private LinkedList<String> searches = new LinkedList<>();  //最近搜索的3条数据

    /**
     * Every row loaded so far for the current keyword; the adapter is cleared and refilled from
     * this list after each page.
     */
    private ArrayList<IntelPropertyBean1.Result> results1 = new ArrayList<>();

    /**
     * Scratch flag for setSP's duplicate check; setSP resets it to false at the end of every call.
     */
    private boolean isRepeat = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trademarksearch);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {

        // Bound to the main looper so the HTTP callbacks can pass results to the UI thread; it
        // must exist before any search starts. what 1 carries the response body as a String, and
        // what 123 marks a failed request.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Outer envelope; its data.result holds a second JSON string that is
                        // parsed again below when the code is "0000".
                        IncludeJsonBean t = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        // Every reply dismisses the swipe indicator and loading dialog.
                        recycler_view.dismissSwipeRefresh();
                        dismissLoadingDialog();
                        if (t != null) {
                            if (TextUtils.equals(t.getCode(), "0000")) {
                                IntelPropertyBean1 bean = GsonUtils.jsonToBean(t.data.result, IntelPropertyBean1.class);
                                if (bean != null) {
                                    // The inner Status "200" decides whether the result list
                                    // replaces the hot-tag panel and the no-data view.
                                    if (TextUtils.equals(bean.Status, "200")) {
                                        ll_content1.setVisibility(View.GONE);
                                        recycler_view.setVisibility(View.VISIBLE);
                                        ll_nodatas.setVisibility(View.GONE);
                                        if (bean.Result != null) {
                                            if (bean.Result.size() > 0) {
                                                // Only the first page of a new search clears the
                                                // lists, saves the box text under "currStr" and
                                                // shows the total count from Paging.TotalRecords,
                                                // e.g. a total of 37 shows as 搜索到37个商标 with the
                                                // number in blue.
                                                if (isRefresh) {
                                                    results1.clear();
                                                    AppContext.groupItems1.clear();
                                                    InfoConfig.setData(TradeMarkSearchActivity.this, "currStr", et_content.getText().toString());
                                                    tv_searched_num.setText(Html.fromHtml("搜索到<font color=\'#578aff\'>"
                                                            + bean.Paging.TotalRecords + "</font>个商标"));
                                                    tv_searched_num.setVisibility(View.VISIBLE);
                                                }

                                                adapter.setDataSize(bean.Result.size());
                                                results1.addAll(bean.Result);
                                                AppContext.groupItems1.addAll(bean.GroupItems);
                                                // The adapter is rebuilt from the whole accumulated
                                                // list rather than given only the new page.
                                                adapter.clear();
                                                adapter.addAll(results1);
                                                // Runs only after a page that has rows, so keywords
                                                // with no results are never stored; later pages of
                                                // the same keyword hit setSP's duplicate check.
                                                setSP();
                                            }
                                        }
                                    } else {
                                        // A Status other than "200" only hides the list; the
                                        // hot-tag panel and no-data views keep their current
                                        // visibility.
                                        recycler_view.setVisibility(View.GONE);
                                    }
                                }
                            } else if (TextUtils.equals(t.getCode(), "0005")) {
                                // 0005 不做处理
                            } else if (TextUtils.equals(t.getCode(), "1111")) {
                                // On page 1, "1111" toasts the server's message; on later pages it
                                // ends paging through showNoMore.
                                if (page == 1) {  //第一页没有数据的情况
                                    DialogUtil.getInstance().makeToast(TradeMarkSearchActivity.this, t.getMessage());
                                } else  //第二页 | 第三页 没有数据的情况
                                    recycler_view.showNoMore(page);
                            } else {
                                DialogUtil.getInstance().makeToast(TradeMarkSearchActivity.this, t.getMessage());
                            }
                        }
                        break;
                    // A failed request replaces the list with the no-network view and shows
                    // ll_refresh, whose click reruns searchStr from page 1.
                    case 123:
                        dismissLoadingDialog();
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        recycler_view.setVisibility(View.GONE);
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        ll_refresh.setVisibility(View.VISIBLE);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        ll_content1.setVisibility(View.GONE);
                        break;
                }
            }
        };

        ll_last = (LinearLayout) findViewById(R.id.ll_last);
        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);

        ll_content1 = (LinearLayout) findViewById(R.id.ll_content1);
        flowlayout1 = (TagFlowLayout) findViewById(R.id.flowlayout1);
        et_content = (EditText) findViewById(R.id.et_content);
        // For the keyboard's search action, blank or whitespace-only input is consumed (returns
        // true) without searching; other actions return false so their default handling still
        // runs.
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String content = et_content.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        showLoadingDialog("请稍后");
                        isRefresh = true;
                        page = 1;
                        searchStr = content;
                        searchTradeMark(content);
                        closeKeyboard();
                    }
                    return true;
                }
                return false;
            }
        });
        et_content.requestFocus();

        // Header row holding the result count; it is inflated on its own, so tv_searched_num is
        // looked up in the header and not in the activity layout.
        View header = View.inflate(this, R.layout.trademarksearch_top, null);

        tv_searched_num = (TextView) header.findViewById(R.id.tv_searched_num);
        tv_detail = (TextView) findViewById(R.id.tv_detail);

        LinearLayoutManager ll = new LinearLayoutManager(this);
        recycler_view = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(ll);
        adapter = new TradeMarkSearchAdapter(this);
        adapter.setHeader(header);
        recycler_view.setAdapter(adapter);
        // Pull-to-refresh searches the current keyword again from page 1.
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        // getData(false) only posts a runnable, so when this action runs on the main thread page++
        // takes effect before the runnable builds the request, and the request asks for the next
        // page.
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData(false);
                page++;
            }
        });

        recycler_view2 = (MyRecyclerView) findViewById(R.id.recycler_view2);
        CustomLinearLayoutManager ll2 = new CustomLinearLayoutManager(this);
        recycler_view2.setLayoutManager(ll2);
        // adapter2 starts with the initial empty list, and getData later passes it the stored list
        // through resetData. Clicking an entry starts a page-1 search for that string without
        // changing the text box.
        adapter2 = new TradeMarkHistoryAdapter(this, searches, R.layout.item_trademarkhistory, new OnStringAndPosListener() {
            @Override
            public void onClick(String str, int pos) {
                showLoadingDialog("请稍后");
                isRefresh = true;
                page = 1;
                searchStr = str;
                searchTradeMark(str);
            }
        });
        recycler_view2.setAdapter(adapter2);
        ll_nodatas = (LinearLayout) findViewById(R.id.ll_nodatas);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_content = (ImageView) findViewById(R.id.iv_content);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
    }

    @Override
    public void setListener() {
        // All three clicks are dispatched by id in onClick.
        rl_delete.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // Fills the hot-tag cloud with fixed keywords and shows the stored recent searches.
        et_content.setHint("请输入注册号、商标名称");
        mVals1.add("百度");
        mVals1.add("今日头条");
        mVals1.add("苏宁易购");
        mVals1.add("天猫魔盒");
        mVals1.add("恒大");
        mVals1.add("加多宝");
        mVals1.add("王老吉");
        mVals1.add("阿里巴巴");
        mVals1.add("北京摩拜科技有限公司");
        final LayoutInflater mInflater1 = LayoutInflater.from(this);
        tagAdapter1 = new TagAdapter<String>(mVals1) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Inflated with attachToRoot false, so the TextView is returned unattached for the
                // flow layout to place.
                TextView tv = (TextView) mInflater1.inflate(R.layout.item_flow,
                        flowlayout1, false);
                tv.setText(o);
                return tv;
            }
        };
        flowlayout1.setAdapter(tagAdapter1);
        flowlayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The hot panel is hidden at once; the keyword goes into the box with the cursor
                // at its end, and a page-1 search starts.
                ll_content1.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mVals1.get(position))) {
                    showLoadingDialog("加载中");
                    et_content.setText(mVals1.get(position));
                    et_content.setSelection(mVals1.get(position).length());
                    searchStr = mVals1.get(position);
                    isRefresh = true;
                    page = 1;
                    searchTradeMark(mVals1.get(position));
                }
                return true;
            }
        });
        searches = InfoConfig.getLinkedListString2Json("lastestSearches1");
        // Null entries are dropped before display, and the section is shown only if at least one
        // entry remains.
        if (searches != null) {
            removeAllNullsFromList(searches);
            if (searches.size() > 0) {
                ll_last.setVisibility(View.VISIBLE);
                adapter2.resetData(searches);
            }
        }
    }

    public void removeAllNullsFromList(LinkedList<String> list) {
        // removeAll with a singleton null removes every null element, not just the first.
        list.removeAll(Collections.<String>singleton(null));
    }

    //  isRefresh : 是否下拉刷新
    public void getData(boolean isRefresh) {
        // Both branches search searchStr; a refresh differs only in resetting page to 1 inside the
        // posted runnable. Inside the runnable, isRefresh refers to the parameter, not the field.
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    page = 1;
                    searchTradeMark(searchStr);
                } else {
                    searchTradeMark(searchStr);
                }
            }
        });
    }

    private void searchTradeMark(String keyword) {
        HashMap<String, String> pairs = new HashMap<>();
        pairs.put("userToken", InfoConfig.getData(this, "userToken", ""));
        pairs.put("userId", InfoConfig.getData(this, "userId", ""));
        pairs.put("keyword", keyword);
        // Pages hold 10 rows; pageNum is the value of page at the moment of this call.
        pairs.put("pageSize", String.valueOf(10));  //每次加载10条数据
        pairs.put("pageNum", String.valueOf(page));  //加载第几页数据
        CsbaoHttpClient.getAsyncHttp("taxation/getBrand", pairs, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                /**
                 * 接口异常的处理
                 */
                Message msg = Message.obtain();
                // Only the message code is sent; the exception itself is not passed on to the
                // handler.
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Replies served from OkHttp's cache send no message, so only network responses
                // reach the handler.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                // The body is read here on the callback's thread, so the handler receives a plain
                // String.
                msg.obj = response.body().string();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        });
    }

    private void setSP() {
        // Re-reads the stored list, puts searchStr at the front unless it is already there, and
        // keeps at most three entries. Example: stored [a,b,c] plus search d gives [d,a,b,c] and
        // then [d,a,b]; searching b again leaves [a,b,c] unchanged rather than moving b to the
        // front.
        searches = InfoConfig.getLinkedListString2Json("lastestSearches1");
        if (searches != null) {
            for (int i = 0; i < searches.size(); i++) {
                if (TextUtils.equals(searchStr, searches.get(i))) {
                    isRepeat = true;
                    break;
                }
            }
        } else {
            searches = new LinkedList<>();
        }
        if (!isRepeat) {
            searches.addFirst(searchStr);
            if (searches.size() > 3)
                searches.removeLast();
        }
        isRepeat = false;
        InfoConfig.putLinkedList2Json("lastestSearches1", searches);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_detail:
                finish();
                break;
            case R.id.ll_refresh:
                // Retry after a network failure: restarts searchStr from page 1.
                showLoadingDialog("加载中");
                page = 1;
                isRefresh = true;
                searchTradeMark(searchStr);
                break;
            case R.id.rl_delete:
                // Clears the in-memory list and the stored copy, then hides the recent-search
                // section.
                searches.clear();
                InfoConfig.putLinkedList2Json("lastestSearches1", searches);
                ll_last.setVisibility(View.GONE);
                break;
        }
    }
}
