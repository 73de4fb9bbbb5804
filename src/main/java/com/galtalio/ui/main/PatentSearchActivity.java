/*
 * Searches patents by keyword and keeps the user's recent search terms. A search starts from the
 * keyboard's search action, a suggested tag, a history entry, the retry button or the list's
 * refresh and load-more actions. Each entry point first sets page, isRefresh and searchStr,
 * because searchPatent reads page when it builds the request and the handler reads isRefresh and
 * searchStr when the reply arrives. Replies go through mHandler on the main looper. A refresh
 * replaces results1 and AppContext.groupItems2, while a load-more appends to them. Each successful
 * non-empty page also records searchStr in a persisted list, "lastestSearches2", that holds at
 * most three terms with the newest first.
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
import com.galtalio.adapter.PatentSearchAdapter;
import com.galtalio.adapter.TradeMarkHistoryAdapter;
import com.galtalio.app.AppContext;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.IntelPropertyBean2;
import com.galtalio.csbaointerface.Action;
import com.galtalio.csbaointerface.OnStringAndPosListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ActivityManager;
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
 * 专利搜索
 */

public class PatentSearchActivity extends CsbaoBaseActivity {


    private LinearLayout ll_last;
    private RelativeLayout rl_delete;
    private LinearLayout ll_content1;
    private TagFlowLayout flowlayout1;
    private EditText et_content;
    private TextView tv_searched_num;
    private RefreshRecyclerView recycler_view;
    private MyRecyclerView recycler_view2;
    private LinearLayout ll_nodatas;
    private TextView tv_content;
    private ImageView iv_content;
    private PatentSearchAdapter adapter;
    private TradeMarkHistoryAdapter adapter2;

    /**
     * Fixed suggestion terms shown as tags; getData fills this list and a tag click searches the
     * term at that position.
     */
    private ArrayList<String> mVals1 = new ArrayList<>();
    private Handler mHandler;
    /**
     * True when the next reply should replace the current results instead of being appended to
     * them.
     */
    private boolean isRefresh = false;
    private int page = 1;
    /**
     * Holds every result page received for the current search; the adapter is cleared and refilled
     * from this list after each page.
     */
    private ArrayList<IntelPropertyBean2.Result> results1 = new ArrayList<>();
    private String searchStr;
    /**
     * Recent search terms, newest first, mirrored in InfoConfig under "lastestSearches2" and shown
     * by adapter2.
     */
    private LinkedList<String> searches = new LinkedList<>();
    /**
     * Scratch flag for setSP; it is reset to false at the end of each call.
     */
    private boolean isRepeat = false;
    private TextView tv_detail;
    private LinearLayout ll_refresh;
    private TagAdapter tagAdapter1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trademarksearch);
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
                        IncludeJsonBean includeJsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        if (includeJsonBean != null) {
                            if (TextUtils.equals(includeJsonBean.getCode(), "0000")) {
                                IntelPropertyBean2 intelPropertyBean2 = GsonUtils.jsonToBean(includeJsonBean.data.result, IntelPropertyBean2.class);
                                // The pull-to-refresh indicator and the loading dialog are closed
                                // only on the "0000", "1111" and other-code paths; the "0005" path
                                // leaves them as they are.
                                recycler_view.dismissSwipeRefresh();
                                dismissLoadingDialog();
                                if (intelPropertyBean2 != null) {
                                    if (TextUtils.equals(intelPropertyBean2.Status, "200")) {
                                        ll_content1.setVisibility(View.GONE);
                                        recycler_view.setVisibility(View.VISIBLE);
                                        ll_nodatas.setVisibility(View.GONE);
                                        if (intelPropertyBean2.Result != null && intelPropertyBean2.Result.size() > 0) {
                                            // On a refresh the old results and group items are
                                            // dropped, the typed text is stored as "currStr", and
                                            // the header shows the server's TotalRecords count in
                                            // blue.
                                            if (isRefresh) {
                                                results1.clear();
                                                AppContext.groupItems2.clear();
                                                InfoConfig.setData(PatentSearchActivity.this, "currStr", et_content.getText().toString());
                                                tv_searched_num.setText(Html.fromHtml("搜索到<font color='#578aff'>" + intelPropertyBean2.Paging.TotalRecords + "</font>个专利"));
                                                tv_searched_num.setVisibility(View.VISIBLE);
                                            }
                                            // The adapter is told how many rows this page returned
                                            // before the full accumulated list is re-added, then
                                            // the term is recorded in history.
                                            adapter.setDataSize(intelPropertyBean2.Result.size());
                                            results1.addAll(intelPropertyBean2.Result);
                                            AppContext.groupItems2.addAll(intelPropertyBean2.GroupItems);

                                            adapter.clear();
                                            adapter.addAll(results1);
                                            setSP();
                                        } else if (isRefresh) {
                                            results1.clear();
                                            AppContext.groupItems2.clear();
                                            adapter.clear();
                                            tv_searched_num.setVisibility(View.GONE);
                                            recycler_view.setVisibility(View.GONE);
                                            ll_refresh.setVisibility(View.GONE);
                                            ll_nodatas.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        recycler_view.setVisibility(View.GONE);
                                    }
                                }
                            } else if (TextUtils.equals(includeJsonBean.getCode(), "0005")) {//Token失效，重新登录
                                // Code "0005" means the token is no longer valid; every activity
                                // except LoginActivity is popped and the login screen is opened.
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(PatentSearchActivity.this, LoginActivity.class));
                            } else if (TextUtils.equals(includeJsonBean.getCode(), "1111")) {
                                recycler_view.dismissSwipeRefresh();
                                dismissLoadingDialog();
                                // Code "1111" on the first page reports the server message. On a
                                // later page it tells the list that there is nothing more to load.
                                if (page == 1) {
                                    DialogUtil.getInstance().makeToast(PatentSearchActivity.this, includeJsonBean.getMessage());
                                } else {
                                    recycler_view.showNoMore(page);
                                }
                            } else {
                                recycler_view.dismissSwipeRefresh();
                                dismissLoadingDialog();
                                DialogUtil.getInstance().makeToast(PatentSearchActivity.this, includeJsonBean.getMessage());
                            }
                        }
                        break;
                    // Sent by onFailure when the request itself fails; it shows the offline image
                    // and message together with the retry layout.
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
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key always consumes the event, but only a non-empty trimmed input
                // starts a new first-page search and closes the keyboard.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = et_content.getText().toString().trim();
                    if (!TextUtils.isEmpty(search)) {
                        showLoadingDialog("加载中");
                        isRefresh = true;
                        page = 1;
                        searchStr = search;
                        searchPatent(search);
                        closeKeyboard();
                    }
                    return true;
                }
                return false;
            }
        });
        et_content.requestFocus();

        // The result counter lives in a separately inflated header that the adapter places above
        // the rows, so it is looked up in that view.
        View header = View.inflate(this, R.layout.trademarksearch_top, null);
        tv_searched_num = (TextView) header.findViewById(R.id.tv_searched_num);
        tv_detail = (TextView) findViewById(R.id.tv_detail);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycler_view = (RefreshRecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new PatentSearchAdapter(this);
        adapter.setHeader(header);
        recycler_view.setAdapter(adapter);
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });

        // When this action runs on the main thread, the posted search only runs after page++, so
        // the request uses the incremented page: from page 1 it asks for pageNum 2.
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData(false);
                page++;
            }
        });

        recycler_view2 = (MyRecyclerView) findViewById(R.id.recycler_view2);
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        recycler_view2.setLayoutManager(customLinearLayoutManager);
        // Tapping a history entry runs a first-page search for that term without changing the text
        // in the input field.
        adapter2 = new TradeMarkHistoryAdapter(this, searches, R.layout.item_trademarkhistory, new OnStringAndPosListener() {
            @Override
            public void onClick(String str, int position) {
                showLoadingDialog("请稍后");
                isRefresh = true;
                page = 1;
                searchStr = str;
                searchPatent(str);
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
        rl_delete.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
    }

    @Override
    public void getData() {
        et_content.setHint("请输入专利名、专利号、企业名称");
        mVals1.add("一种椰汁血糯米甜品罐头");
        mVals1.add("一种无人飞行器");
        mVals1.add("航拍跟焦控制系统及飞行器");
        mVals1.add("饮水机");
        mVals1.add("一种SIM卡基座及终端");
        final LayoutInflater mInflater1 = LayoutInflater.from(PatentSearchActivity.this);
        tagAdapter1 = new TagAdapter<String>(mVals1) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater1.inflate(R.layout.item_flow,
                        flowlayout1, false);
                tv.setText(s);
                return tv;
            }
        };
        flowlayout1.setAdapter(tagAdapter1);
        flowlayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ll_content1.setVisibility(View.GONE);
                // Picking a tag puts the term in the input field, moves the cursor to its end and
                // searches from the first page.
                if (!TextUtils.isEmpty(mVals1.get(position))) {
                    showLoadingDialog("请稍后");

                    et_content.setText(mVals1.get(position));
                    et_content.setSelection(mVals1.get(position).length());
                    searchStr = mVals1.get(position);
                    isRefresh = true;
                    page = 1;
                    searchPatent(mVals1.get(position));
                }
                return true;
            }
        });
        // The persisted history replaces the empty initial list, and any null entries are removed
        // before it is shown. The history section appears only when at least one term remains.
        searches = InfoConfig.getLinkedListString2Json("lastestSearches2");
        if (searches != null) {
            searches.removeAll(Collections.singleton(null));
            if (searches.size() > 0) {
                ll_last.setVisibility(View.VISIBLE);
                adapter2.resetData(searches);
            }
        }
    }

    /**
     * Shared by the list's refresh and load-more actions: a refresh also resets page to 1, and
     * both branches search the stored searchStr through the main looper.
     */
    public void getData(final boolean isRefresh) {
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    page = 1;
                    searchPatent(searchStr);
                } else {
                    searchPatent(searchStr);
                }
            }
        });
    }

    /**
     * 查询专利信息
     *
     * @param searchStr 搜索关键字
     */
    private void searchPatent(String searchStr) {
        // Builds a paged request of 10 rows per page for the page currently held in the page
        // field.
        HashMap<String, String> paramsHashMap = new HashMap<>();
        paramsHashMap.put("userToken", InfoConfig.getData(PatentSearchActivity.this, "userToken", ""));
        paramsHashMap.put("userId", InfoConfig.getData(PatentSearchActivity.this, "userId", ""));
        paramsHashMap.put("searchKey", searchStr);
        paramsHashMap.put("pageSize", String.valueOf(10));
        paramsHashMap.put("pageNum", String.valueOf(page));
        CsbaoHttpClient.getAsyncHttp("taxation/getPatent", paramsHashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = 123;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses are ignored, so only network replies reach the handler.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                message.obj = response.body().string();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_delete:
                // Clears the recent terms, persists the empty list and hides the history section.
                searches.clear();
                InfoConfig.putLinkedList2Json("lastestSearches2", searches);
                ll_last.setVisibility(View.GONE);
                break;
            case R.id.tv_detail://取消
                finish();
                break;
            case R.id.ll_refresh://刷新
                // The retry button repeats the last searchStr from the first page.
                showLoadingDialog("加载中");
                page = 1;
                isRefresh = true;
                searchPatent(searchStr);
                break;
        }
    }

    /**
     * Reloads the persisted history and adds searchStr at the front unless it is already stored; a
     * duplicate keeps its old position.
     */
    private void setSP() {
        searches = InfoConfig.getLinkedListString2Json("lastestSearches2");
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
        // Terms are added one at a time, so removing one entry keeps the limit: [a, b, c] plus d
        // becomes [d, a, b, c], then [d, a, b].
        if (!isRepeat) {
            searches.addFirst(searchStr);
            int length = searches.size();
            if (length > 3) {
                searches.removeLast();
            }
        }
        isRepeat = false;
        InfoConfig.putLinkedList2Json("lastestSearches2", searches);
    }

}
