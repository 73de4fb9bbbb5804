/*
 * Shows one trademark record: getData reads the record id and two display strings from the
 * launching Intent, shows a loading dialog and requests the record by id. The network callback
 * reads the reply and posts the raw string to mHandler on the main looper. The handler checks the
 * outer code, parses the inner result and passes it to parseResult, which fills the text views,
 * the image and two lists. initView must run before getData, because getData writes tv_title and
 * the reply is delivered through mHandler, and initView creates both. Tapping rl_back finishes the
 * activity.
 */
package com.galtalio.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galtalio.R;
import com.galtalio.adapter.TradeMarkDetailAdapter1;
import com.galtalio.adapter.TradeMarkDetailAdapter2;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.TradeMarkDetailBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TradeMarkDetailActivity extends CsbaoBaseActivity
{
	private RelativeLayout rl_back;
	private TextView tv_title;
	private RoundedImageView iv_icon;
	private TextView tv_content1;
	private TextView tv_content2;
	private TextView tv_content3;
	private TextView tv_content4;
	private TextView tv_content5;
	private TextView tv_content6;
	private TextView tv_content7;
	private TextView tv_content8;
	private TextView tv_content9;
	private TextView tv_content10;
	private TextView tv_content11;
	private TextView tv_content12;
	private TextView tv_content13;
	private LinearLayout ll_content2;
	private LinearLayout ll_content3;
	private MyRecyclerView recycler_view1;
	private MyRecyclerView recycler_view2;
	private TradeMarkDetailAdapter1 adapter1;
	/**
	 * Backing list shared with adapter1; parseResult appends the reply's flow items to it and
	 * hands the same list back through resetData.
	 */
	private ArrayList<TradeMarkDetailBean.TradeMarkDetail.FlowItems> flowItems = new ArrayList<>();
	private TradeMarkDetailAdapter2 adapter2;
	/**
	 * Backing list shared with adapter2, filled from the reply's ListGroupItems strings the same
	 * way as flowItems.
	 */
	private ArrayList<String> datas2 = new ArrayList<>();
	/**
	 * Set in getData from Intent extras. detailId goes into the request, while typeName and
	 * FlowStatusDesc are shown as passed in, not taken from the server reply.
	 */
	private String detailId;private String typeName;private String FlowStatusDesc;



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_trademarkdetail);
		QMUIStatusBarHelper.setStatusBarLightMode(this);

	}

	/**
	 * Created in initView on the main looper, so replies read on the network callback thread are
	 * applied to views on the UI thread.
	 */
	private Handler mHandler;

	@Override
	public void initView()
	{
		mHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				// Only what == 1 is handled, which is the only value initInfo posts.
				if (msg.what == 1)
				{
					IncludeJsonBean jsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
					if (jsonBean != null)
					{
						// The loading dialog is closed once the outer JSON parses, whatever its
						// code turns out to be.
						dismissLoadingDialog();
						if (TextUtils.equals(jsonBean.getCode(), "0000"))
						{
							// For code "0000" the data.result field is itself a JSON string, so it
							// is parsed a second time into the detail bean.
							TradeMarkDetailBean tradeMarkDetailBean = GsonUtils.jsonToBean(jsonBean.data.result, TradeMarkDetailBean.class);
							if (tradeMarkDetailBean != null)
							{
								// The inner Status must equal "200" before any field is shown;
								// otherwise the outer message is toasted.
								if (TextUtils.equals(tradeMarkDetailBean.Status, "200"))
								{
									parseResult(tradeMarkDetailBean.Result);
								} else
								{
									DialogUtil.getInstance().makeToast(TradeMarkDetailActivity.this, jsonBean.getMessage());
								}
							}
						} else if (TextUtils.equals(jsonBean.getCode(), "0005"))
						{
							// For code "0005" every activity except LoginActivity is popped from
							// the stack before the login screen is started.
							ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
							startActivity(new Intent(TradeMarkDetailActivity.this, LoginActivity.class));
						} else
						{
							DialogUtil.getInstance().makeToast(TradeMarkDetailActivity.this, jsonBean.getMessage());
						}
					}
				}
			}
		};

		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_icon = (RoundedImageView) findViewById(R.id.iv_icon);
		tv_content1 = (TextView) findViewById(R.id.tv_content1);
		tv_content2 = (TextView) findViewById(R.id.tv_content2);
		tv_content3 = (TextView) findViewById(R.id.tv_content3);
		tv_content4 = (TextView) findViewById(R.id.tv_content4);
		tv_content5 = (TextView) findViewById(R.id.tv_content5);
		tv_content6 = (TextView) findViewById(R.id.tv_content6);
		tv_content7 = (TextView) findViewById(R.id.tv_content7);
		tv_content8 = (TextView) findViewById(R.id.tv_content8);
		tv_content9 = (TextView) findViewById(R.id.tv_content9);
		tv_content10 = (TextView) findViewById(R.id.tv_content10);
		tv_content11 = (TextView) findViewById(R.id.tv_content11);
		tv_content12 = (TextView) findViewById(R.id.tv_content12);
		tv_content13 = (TextView) findViewById(R.id.tv_content13);
		ll_content2 = (LinearLayout) findViewById(R.id.ll_content2);
		ll_content3 = (LinearLayout) findViewById(R.id.ll_content3);
		recycler_view1 = (MyRecyclerView) findViewById(R.id.recycler_view1);
		//设置线性布局管理器
		CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
		layoutManager.setScrollEnabled(false);
		recycler_view1.setLayoutManager(layoutManager);
		// The adapter keeps a reference to flowItems, so parseResult can fill that list later and
		// call resetData without creating a new adapter.
		adapter1 = new TradeMarkDetailAdapter1(this, flowItems, R.layout.item_trademark1);
		recycler_view1.setAdapter(adapter1);
		recycler_view2 = (MyRecyclerView) findViewById(R.id.recycler_view2);
		CustomLinearLayoutManager layoutManager2 = new CustomLinearLayoutManager(this);
		layoutManager2.setScrollEnabled(false);
		recycler_view2.setLayoutManager(layoutManager2);
		adapter2 = new TradeMarkDetailAdapter2(this, datas2, R.layout.item_trademark2);
		recycler_view2.setAdapter(adapter2);

	}


	/**
	 * Fills each text view from the record. TextUtils.isEmpty treats both null and "" as empty, so
	 * a missing value shows "-" for the first nine fields and "—" for the four issue and date
	 * fields.
	 */
	private void parseResult(TradeMarkDetailBean.TradeMarkDetail tradeMarkDetail)
	{
		if (!TextUtils.isEmpty(tradeMarkDetail.ImageUrl))
		{
			// Glide.with throws IllegalArgumentException for a destroyed activity, which a reply
			// that arrives after Back meets.
			try
			{
				Glide.with(this).load(tradeMarkDetail.ImageUrl).into(iv_icon);
			} catch (IllegalArgumentException e)
			{
			}
		}
		if (!TextUtils.isEmpty(tradeMarkDetail.Name))
		{
			tv_content1.setText(tradeMarkDetail.Name);
		} else
		{
			tv_content1.setText("-");
		}
		// tv_content2 and tv_content5 use the Intent extras, not fields of the reply.
		if (!TextUtils.isEmpty(typeName))
		{
			tv_content2.setText(typeName);
		} else
		{
			tv_content2.setText("-");
		}
		if (!TextUtils.isEmpty(tradeMarkDetail.RegNo))
		{
			tv_content3.setText(tradeMarkDetail.RegNo);
		} else
		{
			tv_content3.setText("-");
		}
		if (!TextUtils.isEmpty(tradeMarkDetail.AppDate))
		{
			tv_content4.setText(tradeMarkDetail.AppDate);
		} else
		{
			tv_content4.setText("-");
		}
		if (!TextUtils.isEmpty(FlowStatusDesc))
		{
			tv_content5.setText(FlowStatusDesc);
		} else
		{
			tv_content5.setText("-");
		}
		if (!TextUtils.isEmpty(tradeMarkDetail.ValidPeriod))
		{
			tv_content6.setText(tradeMarkDetail.ValidPeriod);
		} else
		{
			tv_content6.setText("-");
		}
		if (!TextUtils.isEmpty(tradeMarkDetail.ApplicantCn))
		{
			tv_content7.setText(tradeMarkDetail.ApplicantCn);
		} else
		{
			tv_content7.setText("-");
		}
		if (!TextUtils.isEmpty(tradeMarkDetail.AddressCn))
		{
			tv_content8.setText(tradeMarkDetail.AddressCn);
		} else
		{
			tv_content8.setText("-");
		}
		if (!TextUtils.isEmpty(tradeMarkDetail.Agent))
		{
			tv_content9.setText(tradeMarkDetail.Agent);
		} else
		{
			tv_content9.setText("-");
		}
		// Each list section is made visible only when its list is non-null and non-empty. For
		// example, an empty FlowItems list leaves ll_content2 at the visibility set by the layout.
		if (tradeMarkDetail.FlowItems != null && tradeMarkDetail.FlowItems.size() > 0)
		{
			flowItems.addAll(tradeMarkDetail.FlowItems);
			adapter1.resetData(flowItems);
			ll_content2.setVisibility(View.VISIBLE);
		}
		if (tradeMarkDetail.ListGroupItems != null && tradeMarkDetail.ListGroupItems.size() > 0)
		{
			datas2.addAll(tradeMarkDetail.ListGroupItems);
			adapter2.resetData(datas2);
			ll_content3.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(tradeMarkDetail.AnnouncementIssue))
		{
			tv_content10.setText(tradeMarkDetail.AnnouncementIssue);
		} else
		{
			tv_content10.setText("—");
		}
		if (!TextUtils.isEmpty(tradeMarkDetail.AnnouncementDate))
		{
			tv_content11.setText(tradeMarkDetail.AnnouncementDate);
		} else
		{
			tv_content11.setText("—");
		}
		if (!TextUtils.isEmpty(tradeMarkDetail.RegIssue))
		{
			tv_content12.setText(tradeMarkDetail.RegIssue);
		} else
		{
			tv_content12.setText("—");
		}
		if (!TextUtils.isEmpty(tradeMarkDetail.RegDate))
		{
			tv_content13.setText(tradeMarkDetail.RegDate);
		} else
		{
			tv_content13.setText("—");
		}
	}

	@Override
	public void setListener()
	{
		rl_back.setOnClickListener(this);
	}

	@Override
	public void getData()
	{
		tv_title.setText("商标详情");
		// A missing extra yields null. A null detailId is put into the request parameters
		// unchanged.
		detailId = getIntent().getStringExtra("detailId");
		typeName = getIntent().getStringExtra("typeName");
		FlowStatusDesc = getIntent().getStringExtra("FlowStatusDesc");
		showLoadingDialog("加载中");
		initInfo(detailId);
	}

	private void initInfo(String detailId)
	{
		HashMap<String, String> params = new HashMap<>();
		// The user token and id are read through InfoConfig with "" passed as the default, so both
		// keys are always present in params.
		params.put("userToken", InfoConfig.getData(this, "userToken", ""));
		params.put("userId", InfoConfig.getData(this, "userId", ""));
		params.put("id", detailId);
		CsbaoHttpClient.getAsyncHttp("taxation/getBrandDetails", params, new Callback()
		{
			@Override
			public void onFailure(Call call, IOException e)
			{
				// Closes the loading dialog and toasts a connection-failure message; nothing is
				// retried.
				dismissLoadingDialog();
				DialogUtil.getInstance().makeToast(TradeMarkDetailActivity.this, "网络连接失败");
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException
			{
				// Any response that has a cache response attached is dropped here, so only replies
				// without one reach mHandler.
				if (response.cacheResponse() != null)
				{
					return;
				}
				Message message = Message.obtain();
				message.what = 1;
				// string() reads the whole body on the callback thread, so only the finished
				// String is handed across to the main thread.
				message.obj = response.body().string();
				mHandler.sendMessage(message);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
			// rl_back is the only view registered in setListener, and tapping it closes this
			// screen.
			case R.id.rl_back:
				finish();
				break;
		}
	}
}
