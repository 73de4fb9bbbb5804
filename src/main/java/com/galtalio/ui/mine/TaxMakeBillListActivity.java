/*
 * Lists the user's orders that can be invoiced, lets the user select or deselect rows, and keeps a
 * running total of the selected amounts. Each request is built in initDatas and runs on a
 * background callback, which hands the result to mHandler on the main thread. For a code 0
 * response, mHandler replaces listBean, marks every row selected and recalculates the total.
 * setNum flips one row and recalculates the total again. The Next button turns the selected ids
 * and the shown total into extras for the application screen; other response codes show an empty
 * or no-network state or sign the user out.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.adapter.TaxMakeBillList2Adapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.TaxMakeBillListBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

public class TaxMakeBillListActivity extends CsbaoBaseActivity {

    private MyRecyclerView recycler_view;
    private TaxMakeBillList2Adapter adapter;
    private Handler mHandler;
    private int page =1;
    /**
     * Set by getData(boolean) and by the refresh row; when true, a successful response first
     * clears listBean before replacing it.
     */
    private boolean isRefresh =false;
    /**
     * The rows on screen, where intType 1 means selected for invoicing and 0 means not selected.
     * Each successful load replaces the whole list, so earlier selections are not carried over.
     */
    private ArrayList<TaxMakeBillListBean.DataBean> listBean =new ArrayList<>();
    private TextView title_back;
    private TextView title_content_text;
    private TextView title_right_text;
    private TextView tv_bottom3;
    private TextView tv_next;
    private LinearLayout ll_nodatas;
    private ImageView iv_content;
    private TextView tv_content;
    private LinearLayout ll_refresh;
    private LinearLayout ll_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxmakebill_list);

    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Reloading here means the list is fetched again each time the screen returns to the
        // foreground, for example coming back from TaxAppBillActivity, and every row is selected
        // again.
        initDatas();
    }

    @Override
    public void initView() {
        // Callbacks from initDatas run off the main thread, so they send messages here to touch
        // views. what 1 carries the response body as a String, and 123 marks a network failure.
        mHandler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        TaxMakeBillListBean taxMakeBillListBean1 = GsonUtils.jsonToBean((String) msg.obj, TaxMakeBillListBean.class);
                        if(taxMakeBillListBean1!=null) {
                            // Code 0 is the only result that fills the list; a null parse result
                            // (unparseable body) leaves the screen unchanged.
                            if (taxMakeBillListBean1.getCode() == 0) {
                                if (isRefresh) {
                                    listBean.clear();
                                }
                                recycler_view.setVisibility(View.VISIBLE);
                                ll_nodatas.setVisibility(View.GONE);
                                ll_content.setVisibility(View.VISIBLE);

                                // Every returned row starts selected, so the first total is the
                                // sum of all amounts.
                                for (int i = 0; i < taxMakeBillListBean1.getData().size(); i++) {
                                    taxMakeBillListBean1.getData().get(i).setIntType(1);
                                }
                                listBean = taxMakeBillListBean1.getData();

                                // The adapter is given the same list object that setNum and
                                // getAllMoney index into, so a row position means the same item in
                                // all three.
                                adapter.resetData(listBean);

                                getAllMoney();
                            } else if (taxMakeBillListBean1.getCode() == 14) {
                                listBean.clear();
                                recycler_view.setVisibility(View.GONE);
                                ll_nodatas.setVisibility(View.VISIBLE);
                                ll_refresh.setVisibility(View.GONE);
                                iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                tv_content.setText("暂无数据");
                                tv_bottom3.setText("0");
                                ll_refresh.setVisibility(View.GONE);

                            } else if (taxMakeBillListBean1.getCode() == 5 || taxMakeBillListBean1.getCode() == 15) {
                                InfoConfig.setData(TaxMakeBillListActivity.this, "userToken", "");
                                startActivity(new Intent(TaxMakeBillListActivity.this, LoginActivity.class));
                                setResult(6);
                                finish();
                            } else {
                                InfoConfig.setData(TaxMakeBillListActivity.this, "userToken", "");
                                startActivity(new Intent(TaxMakeBillListActivity.this, LoginActivity.class));
                                setResult(6);
                                finish();
                            }
                        }
                        break;
                    // Network failure: the no-network image is shown with the refresh row visible,
                    // and tapping that row calls initDatas again.
                    case 123:
                        dismissLoadingDialog();
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        ll_refresh.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                        ll_content.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        };

        title_back = (TextView) findViewById(R.id.title_back);
        title_content_text = (TextView) findViewById(R.id.title_content_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        tv_bottom3 = (TextView) findViewById(R.id.tv_bottom3);
        tv_next = (TextView) findViewById(R.id.tv_next);
        ll_nodatas = (LinearLayout) findViewById(R.id.ll_nodatas);
        iv_content = (ImageView) findViewById(R.id.iv_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        title_back.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        title_content_text.setText("发票申请");
        title_right_text.setText("发票记录");

        recycler_view = (MyRecyclerView) findViewById(R.id.recycler_view);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(TaxMakeBillListActivity.this);
        linearLayoutManager.setScrollEnabled(false);//禁止竖向滑动
        recycler_view.setLayoutManager(linearLayoutManager);
        // The adapter starts with the still-empty listBean; rows arrive through resetData once a
        // response is parsed.
        adapter = new TaxMakeBillList2Adapter(this, listBean, R.layout.item_taxmakebilllist);
        recycler_view.setAdapter(adapter);

    }

    /**
     * Toggles the selection of the row at position num, which must be a valid index into listBean.
     * For example, a selected row at position 2 becomes unselected and its amount drops out of the
     * total.
     */
    public void setNum(int num) {
        if (listBean.get(num).getIntType() == 1) {
            listBean.get(num).setIntType(0);
        } else {
            listBean.get(num).setIntType(1);
        }
        adapter.notifyDataSetChanged();
        getAllMoney();
    }

    /**
     * Adds the amounts of the selected rows only, for example selected 10.5 and 2.25 with an
     * unselected 3 gives 12.75.
     */
    private void getAllMoney() {
        BigDecimal total = new BigDecimal("0");
        for (int i = 0; i < listBean.size(); i++) {
            if (listBean.get(i).getIntType() == 1) {
                // Going through the value's string form makes BigDecimal hold the decimal as
                // printed, so repeated additions give exact sums.
                BigDecimal amount = new BigDecimal(String.valueOf(listBean.get(i).getAmount()));
                total = total.add(amount);
            }
        }
        // BigDecimal's string form is shown as is; the Next button later sends this same text as
        // the money extra.
        tv_bottom3.setText(total + "");
    }

    @Override
    public void getData() {
    }

    @Override
    public void setListener() {
        title_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
    }


    /**
     * Stores the refresh flag for the next handled response and posts the reload to the main
     * thread; a refresh also resets page to 1.
     */
    public void getData(final boolean isRefresh) {
        this.isRefresh=isRefresh;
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
        // userId and userToken come from stored config and fall back to "0"; invoiceStatus is
        // always sent as "1".
        FormBody formBody = new FormBody.Builder()
                .add("userId", InfoConfig.getData(TaxMakeBillListActivity.this, "userId", "0"))
                .add("userToken", InfoConfig.getData(TaxMakeBillListActivity.this, "userToken", "0"))
                .add("invoiceStatus", "1")
                .build();
        CsbaoHttpClient.getInstance().postAsyncHttp2("https://gw.api.example/taxation/csbOrderList", formBody, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = 123;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses served from cache are dropped, so only network responses update the
                // list.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 1;
                // The body is read to a String here, on the callback thread, before the message is
                // handed to the main thread.
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right_text:
                startActivity(new Intent(TaxMakeBillListActivity.this, InvoiceHistoryListActivity.class));
                break;
            case R.id.tv_next:
                // Joins the selected ids with a "|" after each one, for example ids 7 and 9 give
                // "7|9|". An empty result means nothing is selected.
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < listBean.size(); i++) {
                    if (listBean.get(i).getIntType() == 1) {
                        buffer.append(listBean.get(i).getId()).append("|");
                    }
                }
                String id = buffer.toString();
                if (TextUtils.isEmpty(id)) {
                    DialogUtil.getInstance().makeToast(TaxMakeBillListActivity.this, "请选择需要开发票的订单");
                } else {
                    // The amount sent on is the text shown on screen, so it matches the total the
                    // user saw.
                    String totalEarn = tv_bottom3.getText().toString();
                    startActivity(new Intent(TaxMakeBillListActivity.this, TaxAppBillActivity.class).putExtra("id", id).putExtra("money", totalEarn));
                }
                break;
            // Retry from the no-network state: this forces a refresh so the success branch clears
            // old rows.
            case R.id.ll_refresh:
                isRefresh = true;
                page = 1;
                initDatas();
                break;
            default:
                break;
        }
    }
}
