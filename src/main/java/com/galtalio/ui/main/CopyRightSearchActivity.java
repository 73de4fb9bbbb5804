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
import com.galtalio.adapter.CopyRightSearchAdapter;
import com.galtalio.adapter.TradeMarkHistoryAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.IntelPropertyBean3;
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

public class CopyRightSearchActivity extends CsbaoBaseActivity {

	private LinearLayout ll_last;

	private RelativeLayout rl_delete;


	private TextView tv_detail;

	private LinearLayout ll_content1;
	private LinearLayout ll_content2;
	private com.zhy.view.flowlayout.TagFlowLayout flowlayout1;
	private ArrayList<String> mVals1 = new ArrayList<String>();
	private com.zhy.view.flowlayout.TagAdapter tagAdapter1;

	private EditText et_content;//输入框

	private Handler mHandler;

	private RefreshRecyclerView recycler_view;
	private TextView tv_searched_num;
	/**
	 * When true, the next successful response clears earlier results and updates the count header
	 * and the saved "currStr"; when false, the page is appended.
	 */
	private boolean isRefresh = false;//是否刷新
	/**
	 * One-based page number sent as pageNum; every new search resets it to 1 and load-more
	 * advances it.
	 */
	private int page = 1;//页数

	private CopyRightSearchAdapter adapter;

	/**
	 * Collects every page loaded for the current keyword; the adapter is cleared and refilled from
	 * this list after each response.
	 */
	private ArrayList<IntelPropertyBean3.Result> results3 = new ArrayList<IntelPropertyBean3.Result>();

	private MyRecyclerView recycler_view2;

	private TradeMarkHistoryAdapter adapter2;

	/**
	 * Recent keywords, newest first, capped at three by setSP and persisted under
	 * "lastestSearches3".
	 */
	private LinkedList<String> searches = new LinkedList<String>();

	/**
	 * Keyword of the current search, reused by pull-to-refresh, load-more, the retry button and
	 * the history writer.
	 */
	private String searchStr;

	private LinearLayout ll_nodatas;
	private TextView tv_content;
	private ImageView iv_content;
	private LinearLayout ll_refresh;

	//搜索记录是否已存在
	private boolean isRepeat = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trademarksearch);
		//let statusbar light for dark
		QMUIStatusBarHelper.setStatusBarLightMode(this);
	}

	@Override
	public void initView() {
		// Bound to the main looper so that responses delivered on OkHttp's callback thread are
		// handled where the views may be changed.
		mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					// Carries the raw body as a String; the outer wrapper is parsed first, and a
					// null wrapper leaves the screen untouched.
					case 1:
						//请求成功
						IncludeJsonBean bean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
						if (bean != null) {
							//关闭动画
							dismissLoadingDialog();
							if (TextUtils.equals(bean.getCode(), "0000")) {
								IntelPropertyBean3 bean1 = GsonUtils.jsonToBean(bean.data.result, IntelPropertyBean3.class);
								//取消正在刷新
								recycler_view.dismissSwipeRefresh();
								if (bean1 != null) {
									if (TextUtils.equals(bean1.Status, "200")) {
										ll_content1.setVisibility(View.GONE);
										recycler_view.setVisibility(View.VISIBLE);
										ll_nodatas.setVisibility(View.GONE);
										if (bean1.Result != null && bean1.Result.size() > 0) {
											// Only a fresh search clears the list and writes the
											// total count, e.g. a TotalRecords of 42 shows 42 in
											// the highlighted span.
											if (isRefresh) {
												results3.clear();
												//保存上次搜索
												InfoConfig.setData(CopyRightSearchActivity.this, "currStr", et_content.getText().toString());
												tv_searched_num.setText(Html.fromHtml("搜索到<font color='#578aff'>" + bean1.Paging.TotalRecords + "</font>个著作权"));
												tv_searched_num.setVisibility(View.VISIBLE);
											}
											// Receives the size of this page only, not the total
											// of results3.
											adapter.setDataSize(bean1.Result.size());
											results3.addAll(bean1.Result);
											adapter.clear();
											adapter.addAll(results3);
											// History is written only after a search returns at
											// least one result, so keywords with no hits are never
											// saved.
											setSP();//设置搜索记录
										}
									} else {
										recycler_view.setVisibility(View.GONE);
									}
								}
							} else if (TextUtils.equals(bean.getCode(), "0005")) {
								// Code "0005" pops every activity except the login screen and
								// opens it, forcing the user to sign in again.
								ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
								startActivity(new Intent(CopyRightSearchActivity.this, LoginActivity.class));
							} else if (TextUtils.equals(bean.getCode(), "1111")) {
								// Code "1111" on the first page shows the server message; on later
								// pages it marks the list as exhausted.
								recycler_view.dismissSwipeRefresh();
								if (page == 1) {
									DialogUtil.getInstance().makeToast(CopyRightSearchActivity.this, bean.getMessage());
								} else {
									//显示没有更多了
									recycler_view.showNoMore(page);
								}
							} else {
								recycler_view.dismissSwipeRefresh();
								DialogUtil.getInstance().makeToast(CopyRightSearchActivity.this, bean.getMessage());
							}
						}
						break;
					// Sent by onFailure; swaps the list for the no-network panel, whose refresh
					// button retries through onClick.
					case 123:
						//请求失败，关闭动画并显示网络异常
						dismissLoadingDialog();
						tv_content.setText("网络异常，请检查网络设置并再次刷新");
						recycler_view.setVisibility(View.GONE);
						iv_content.setImageResource(R.mipmap.iv_nonet);
						ll_refresh.setVisibility(View.VISIBLE);
						ll_nodatas.setVisibility(View.VISIBLE);
						ll_content1.setVisibility(View.GONE);
						break;
					default:
						break;
				}
			}

		};

		ll_last = (LinearLayout) findViewById(R.id.ll_last);
		rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
		ll_content1 = (LinearLayout) findViewById(R.id.ll_content1);
		flowlayout1 = (TagFlowLayout) findViewById(R.id.flowlayout1);


		et_content = (EditText) findViewById(R.id.et_content);
		//搜索的实现方法
		et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search IME action is handled; blank or whitespace-only input still
				// consumes the action but sends nothing.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String s = et_content.getText().toString().trim();
					if (!TextUtils.isEmpty(s)) {
						showLoadingDialog("请稍后");
						isRefresh = true;
						page = 1;
						searchStr = s;
						searchPatent(s);
						closeKeyboard();//关闭软件盘
					}
					return true;
				}
				return false;
			}
		});
		et_content.requestFocus();

		// The header is inflated on its own and handed to the adapter, so tv_searched_num scrolls
		// with the list.
		View header = View.inflate(this, R.layout.trademarksearch_top, null);
		tv_searched_num = (TextView) header.findViewById(R.id.tv_searched_num);
		tv_detail = (TextView) findViewById(R.id.tv_detail);


		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recycler_view = (RefreshRecyclerView) findViewById(R.id.recycler_view);
		recycler_view.setLayoutManager(layoutManager);
		adapter = new CopyRightSearchAdapter(this);
		adapter.setHeader(header);
		recycler_view.setAdapter(adapter);
		//下拉刷新
		recycler_view.setRefreshAction(new Action() {
			@Override
			public void onAction() {
				//刷新调接口get data
				getData(true);
			}
		});

		//底部加载更多
		recycler_view.setLoadMoreAction(new Action() {
			@Override
			public void onAction() {
				//加载更多调一开始的那个接口
				getData(false);
				// The search is posted, so when this runs on the main thread the increment happens
				// before searchPatent reads page, and the request asks for the next page.
				page++;
			}
		});

		recycler_view2 = (MyRecyclerView) findViewById(R.id.recycler_view2);
		CustomLinearLayoutManager layoutManager2 = new CustomLinearLayoutManager(this);
		recycler_view2.setLayoutManager(layoutManager2);
		// Tapping a history entry starts a fresh search for it from page 1, the same as the search
		// key.
		adapter2 = new TradeMarkHistoryAdapter(this, searches, R.layout.item_trademarkhistory, new OnStringAndPosListener() {
			@Override
			public void onClick(String result, int position) {
				showLoadingDialog("请稍后");
				isRefresh = true;
				page = 1;
				searchStr = result;
				searchPatent(result);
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
		et_content.setHint("请输入著作名、登记号、企业名称");
		mVals1.add("百度");
		mVals1.add("阿里巴巴");
		mVals1.add("三星");
		mVals1.add("小米");
		LayoutInflater mInflater1 = LayoutInflater.from(this);
		tagAdapter1 = new TagAdapter<String>(mVals1) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) mInflater1.inflate(R.layout.item_flow, flowlayout1, false);
				tv.setText(s);
				return tv;
			}
		};
		flowlayout1.setAdapter(tagAdapter1);

		flowlayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				ll_content1.setVisibility(View.GONE);
				// A hot tag fills the box, moves the cursor to the end and starts a fresh search
				// for that term.
				if (!TextUtils.isEmpty(mVals1.get(position))) {
					showLoadingDialog("加载中");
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
		// Restores saved history; null entries are removed, and the history section is shown only
		// when something remains.
		searches = InfoConfig.getLinkedListString2Json("lastestSearches3");
		if (searches != null) {
			searches.removeAll(Collections.singleton(null));
			if (searches.size() > 0) {
				ll_last.setVisibility(View.VISIBLE);
				adapter2.resetData(searches);//说明显示最近浏览记录
			}
		}

	}

	/**
	 * 下拉刷新、加载更多获取数据
	 *
	 * @param isRefresh 是否刷新
	 */
	public void getData(boolean isRefresh) {
		// Kept on the field because the handler reads it later to choose between replacing and
		// appending.
		this.isRefresh = isRefresh;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isRefresh) {
					page = 1;
					searchPatent(searchStr);
				} else {
					//上拉加载
					searchPatent(searchStr);
				}
			}
		});
	}

	/**
	 * Sends one page request (10 items, page from the field) with the stored user token and id,
	 * which default to "" when absent.
	 */
	private void searchPatent(String name) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userToken", InfoConfig.getData(CopyRightSearchActivity.this, "userToken", ""));
		params.put("userId", InfoConfig.getData(CopyRightSearchActivity.this, "userId", ""));
		params.put("personName", name);
		params.put("pageSize", String.valueOf(10));//每页多少条
		params.put("pageNum", String.valueOf(page));//页数
		CsbaoHttpClient.getAsyncHttp("taxation/getCopyRight", params, new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				//请求失败,发送消息关闭加载动画
				Message msg = Message.obtain();
				msg.what = 123;
				mHandler.sendMessage(msg);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// Responses that came from the cache are dropped, so only network responses reach
				// the handler.
				if (response.cacheResponse()!=null) {
					return;
				}
				Message msg = Message.obtain();
				// The body is read here on the callback thread; parsing is left to the handler.
				msg.obj = response.body().string();
				msg.what = 1;
				mHandler.sendMessage(msg);

			}
		});
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.rl_delete:
				// Empties the list in memory, persists the empty list and hides the history
				// section.
				searches.clear();
				InfoConfig.putLinkedList2Json("lastestSearches3", searches);
				ll_last.setVisibility(View.GONE);
				break;
			case R.id.tv_detail:
				finish();
				break;
			case R.id.ll_refresh:
				showLoadingDialog("加载中");
				page = 1;
				isRefresh = true;
				// Retry repeats the last keyword from page 1 as a fresh search.
				searchPatent(searchStr);//以前搜索的关键词
				break;
			default:
				break;
		}

	}

	/**
	 * Re-reads the stored history and puts searchStr in front unless it is already there, then
	 * trims to three: with [a, b, c] stored, searching d gives [d, a, b]; searching b leaves the
	 * order unchanged.
	 */
	private void setSP() {
		//历史记录
		searches = InfoConfig.getLinkedListString2Json("lastestSearches3");
		if (searches != null) {
			for (int i = 0; i < searches.size(); i++) {
				if (TextUtils.equals(searchStr, searches.get(i))) {
					isRepeat = true;
					break;
				}
			}
		} else {
			searches = new LinkedList<String>();//初始化
		}

		if (!isRepeat) {
			searches.addFirst(searchStr);
			if (searches.size() > 3) {
				searches.removeLast();
			}
		}
		// Reset so the next call starts from "not found".
		isRepeat = false;
		InfoConfig.putLinkedList2Json("lastestSearches3", searches);
	}
}
