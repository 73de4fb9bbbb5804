/*
 * Runs a paged search for people by name against the taxation/selectBossList endpoint, and sells a
 * VIP package paid through the WeChat or Alipay SDK. Every network callback posts its raw body to
 * mHandler, which tells the calls apart by msg.what: 1 for a list page, 2 for a WeChat order, 3
 * for an Alipay order, 4 for the price list and 123 for a failed list request. The handler parses
 * the body on the main thread and updates the views. Paging state (pageNum, isRefresh, bossNum,
 * pageType) is shared between the search box, the pull-to-refresh and load-more actions, and the
 * handler. Adapter row clicks open VipAlertDialog with the last parsed price list, and the chosen
 * pay type starts one of the two order requests. Payment outcomes come back through payHandler for
 * Alipay and an EventBus PayEvent for WeChat.
 */
package com.galtalio.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galtalio.R;
import com.galtalio.adapter.ChaBossList02Adapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.ChaBossList02Bean;
import com.galtalio.bean.CsbaoVipPriceListBean;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.csbaointerface.OnPayforListener;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.Arith;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.dialog.VipAlertDialog;
import com.galtalio.zfbapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChaBossList02Activity extends CsbaoBaseActivity {

    /**
     * lin_remen holds the six fixed person cards and lin_list holds the results; a search hides
     * the first and shows the second.
     */
    private LinearLayout lin_remen,lin_list,ll_nodatas;
    private RefreshRecyclerView recycler_view;
    private TextView tv_quxiao,tv_content,tv_user_num;
    private RoundedImageView iv_icon1,iv_icon2,iv_icon3,iv_icon4,iv_icon5,iv_icon6;
    private LinearLayout lin_01,lin_02,lin_03,lin_04,lin_05,lin_06;
    /**
     * One-based page index, sent as pageIndex; it is reset to 1 by every new search, refresh or
     * retry, and bumped by load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * When true, the next successful list response empties listBean and bossNum before appending,
     * so that page replaces the earlier results instead of extending them.
     */
    private boolean isRefresh = false;
    /**
     * bossNum is the running total of rows received since the last reset and is shown in
     * tv_user_num. pageType stays 0 until a first page with rows arrives; getBossListUrl shows the
     * loading dialog only while it is 0, and the shown code never sets it back.
     */
    private int bossNum = 0,pageType = 0;
    private Handler mHandler;
    private LinearLayout ll_refresh;
    private ImageView iv_content;
    private EditText et_sousuo;
    private Dialog dialog;
    private String searchKey;
    /**
     * Last parsed price-list response; it stays null until message 4 has been handled, and it is
     * handed as is to each VipAlertDialog.
     */
    private CsbaoVipPriceListBean priceListBean;
    private IWXAPI api;
    private boolean isLoadMore;

    /**
     * Every row received since the last reset; the adapter is refilled from this list on each
     * page, so it stays the source of truth for what is displayed.
     */
    private ArrayList<ChaBossList02Bean.DataBean> listBean = new ArrayList<>();
    private ChaBossList02Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);//设置状态栏透明
        setContentView(R.layout.activity_cha_boss_list02);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The WeChat API object is created and registered here, before any row click can reach
        // getWXPay, which sends its PayReq through it.
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);
    }

    @Override
    public void initView() {
        // Registration here is balanced by the unregister in onDestroy; while registered,
        // onEventMainThread receives PayEvent on the main thread.
        EventBus.getDefault().register(this);

        // Bound to the main looper so that OkHttp callbacks, which run on a background thread, can
        // hand their bodies over and have them parsed and shown on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message, success or failure, closes the loading dialog first, so a dialog
                // opened by getBossListUrl never outlives its reply.
                ChaBossList02Activity.this.dismissLoadingDialog();
                switch (msg.what) {
                    case 1:
                        closeKeyboard();
                        et_sousuo.clearFocus();
                        recycler_view.dismissSwipeRefresh();
                        // The list reply is wrapped twice: the outer IncludeJsonBean must carry
                        // code "0000", and its data.result string is parsed again as
                        // ChaBossList02Bean, whose Status must be "200". If either parse returns
                        // null, or the outer code differs, nothing is shown.
                        IncludeJsonBean jsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        if (jsonBean != null) {
                            if (TextUtils.equals(jsonBean.getCode(), "0000")) {
                                ChaBossList02Bean listBeans = GsonUtils.jsonToBean(jsonBean.data.result, ChaBossList02Bean.class);
                                if (listBeans != null) {
                                    if (TextUtils.equals(listBeans.Status, "200")) {
                                        // On a refresh or new search the old rows and the count
                                        // are dropped here, before the new page is appended; on a
                                        // load-more they are kept.
                                        if (isRefresh) {
                                            listBean.clear();
                                            bossNum = 0;
                                        }
                                        if (listBeans.getData().size() > 0) {
                                            recycler_view.setVisibility(View.VISIBLE);
                                            ll_nodatas.setVisibility(View.GONE);
                                            // The adapter is emptied and refilled with all
                                            // accumulated rows, not only the new page. For
                                            // example, a first page of 10 rows and then a page of
                                            // 4 leaves listBean and the adapter at 14 rows, while
                                            // setDataSize receives 4.
                                            adapter.clear();
                                            int dataSize = listBeans.getData().size();
                                            adapter.setDataSize(dataSize);
                                            listBean.addAll(listBeans.getData());
                                            adapter.addAll(listBean);

                                            // Only the first page flips pageType, so later pages
                                            // and refreshes load without the blocking dialog.
                                            if (pageNum == 1) {
                                                pageType = 1;
                                            }

                                            // The count adds each page's size. Pages of 10, 10 and
                                            // 3 give 23, shown as the number of people with the
                                            // same name.
                                            bossNum = bossNum + dataSize;
                                            tv_user_num.setVisibility(View.VISIBLE);
                                            tv_user_num.setText(Html.fromHtml("搜索到<font color='#4275FC'> " + bossNum + " </font>个同名人员"));

                                        } else {
                                            // An empty page on a fresh search shows the no-data
                                            // panel without the refresh button; an empty page
                                            // after earlier rows only marks the list as finished
                                            // at the current page.
                                            if (listBean.size() == 0) {
                                                tv_user_num.setVisibility(View.GONE);
                                                recycler_view.setVisibility(View.GONE);
                                                ll_nodatas.setVisibility(View.VISIBLE);
                                                ll_refresh.setVisibility(View.GONE);
                                                iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                                tv_content.setText("暂无数据");
                                                recycler_view.showNoMore(pageNum);
                                            } else {
                                                recycler_view.showNoMore(pageNum);
                                            }
                                        }
                                    } else {
                                        // A non-200 Status is split three ways: code "0014" with
                                        // nothing loaded shows the no-data panel, codes "0005" and
                                        // "0015" go to login, and anything else ends paging and
                                        // shows the server message.
                                        if (listBeans.getCode().equals("0014") && listBean.size() == 0) {
                                            recycler_view.setVisibility(View.GONE);
                                            ll_nodatas.setVisibility(View.VISIBLE);
                                            ll_refresh.setVisibility(View.GONE);
                                            iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                            tv_content.setText("暂无数据");
                                            recycler_view.showNoMore(pageNum);
                                        } else if (listBeans.getCode().equals("0005") || listBeans.getCode().equals("0015")) {
                                            // Every activity except LoginActivity is closed before
                                            // login is started, so the back stack holds only the
                                            // login screen.
                                            ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                            startActivity(new Intent(ChaBossList02Activity.this, LoginActivity.class));
                                            DialogUtil.getInstance().makeToast(ChaBossList02Activity.this, listBeans.getMessage());
                                        } else {
                                            recycler_view.showNoMore(pageNum);
                                            DialogUtil.getInstance().makeToast(ChaBossList02Activity.this, listBeans.getMessage());
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        // A WeChat order reply with code "0000" is turned into a PayReq. The
                        // busiwxpay flag is then stored as "1", and the PayEvent and Alipay
                        // success branches read it back to decide whether to show their success
                        // tip.
                        RechargeWXBean wxBean = GsonUtils.jsonToBean((String) msg.obj, RechargeWXBean.class);
                        if (wxBean != null) {
                            if (TextUtils.equals(wxBean.getCode(), "0000")) {
                                getWXPay(wxBean);
                                InfoConfig.setData(ChaBossList02Activity.this, "busiwxpay", "1");
                            } else if (TextUtils.equals(wxBean.getCode(), "0005")) {
                                DialogUtil.getInstance().makeToast(ChaBossList02Activity.this, wxBean.getMessage());
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(ChaBossList02Activity.this, LoginActivity.class));
                            } else {
                                DialogUtil.getInstance().makeToast(ChaBossList02Activity.this, wxBean.getMessage());
                            }
                        }
                        break;
                    case 3:
                        // An Alipay order reply with code "0000" hands its order string to
                        // getZFBPay; code "0005" routes to login like the other replies.
                        RechargeZFBBean zfbBean = GsonUtils.jsonToBean((String) msg.obj, RechargeZFBBean.class);
                        if (zfbBean != null) {
                            if (TextUtils.equals(zfbBean.getCode(), "0000")) {
                                getZFBPay(zfbBean);
                            } else if (TextUtils.equals(zfbBean.getCode(), "0005")) {
                                DialogUtil.getInstance().makeToast(ChaBossList02Activity.this, zfbBean.getMessage());
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(ChaBossList02Activity.this, LoginActivity.class));
                            } else {
                                DialogUtil.getInstance().makeToast(ChaBossList02Activity.this, zfbBean.getMessage());
                            }
                        }
                        break;
                    case 4:
                        // The price list is stored even when its code is not "0000", so a later
                        // VipAlertDialog may receive a bean that carries only an error code and
                        // message.
                        String response = (String) msg.obj;
                        priceListBean = GsonUtils.jsonToBean(response, CsbaoVipPriceListBean.class);
                        if (priceListBean != null) {
                            if (!TextUtils.equals(priceListBean.getCode(), "0000")) {
                                if (TextUtils.equals(priceListBean.getCode(), "0005")) {
                                    DialogUtil.getInstance().makeToast(ChaBossList02Activity.this, priceListBean.getMessage());
                                    ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                    startActivity(new Intent(ChaBossList02Activity.this, LoginActivity.class));
                                } else {
                                    DialogUtil.getInstance().makeToast(ChaBossList02Activity.this, priceListBean.getMessage());
                                }
                            }
                        }
                        break;
                    // Sent only by the onFailure of the list request. It swaps the list for the
                    // network error panel, including the refresh area, and hides the count;
                    // tapping ll_nodatas retries.
                    case 123:
                        ChaBossList02Activity.this.dismissLoadingDialog();
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        recycler_view.setVisibility(View.GONE);
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        ll_refresh.setVisibility(View.VISIBLE);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        tv_user_num.setVisibility(View.GONE);

                        break;

                    default:
                        break;
                }
            }
        };

        et_sousuo = findViewById(R.id.et_sousuo);
        tv_quxiao = findViewById(R.id.tv_quxiao);
        lin_remen = findViewById(R.id.lin_remen);
        lin_01 = findViewById(R.id.lin_01);
        lin_02 = findViewById(R.id.lin_02);
        lin_03 = findViewById(R.id.lin_03);
        lin_04 = findViewById(R.id.lin_04);
        lin_05 = findViewById(R.id.lin_05);
        lin_06 = findViewById(R.id.lin_06);
        iv_icon1 = findViewById(R.id.iv_icon1);
        iv_icon2 = findViewById(R.id.iv_icon2);
        iv_icon3 = findViewById(R.id.iv_icon3);
        iv_icon4 = findViewById(R.id.iv_icon4);
        iv_icon5 = findViewById(R.id.iv_icon5);
        iv_icon6 = findViewById(R.id.iv_icon6);

        // Each card icon loads a fixed image; the matching onClick branch passes the same image
        // address to the detail screen.
        Glide.with(this).load("https://cdn.example/shop/20200114/1100451001c197.jpg").into(iv_icon1);
        Glide.with(this).load("https://cdn.example/shop/20200114/111254436aa29.jpg").into(iv_icon2);
        Glide.with(this).load("https://cdn.example/shop/20200114/112704956187d4.jpg").into(iv_icon3);
        Glide.with(this).load("https://cdn.example/shop/20200114/11315285545afb.jpg").into(iv_icon4);
        Glide.with(this).load("https://cdn.example/shop/20200114/1407368515f01e.jpg").into(iv_icon5);
        Glide.with(this).load("https://cdn.example/shop/20200114/142012746b2bee.jpg").into(iv_icon6);

        lin_list = findViewById(R.id.lin_list);
        tv_user_num = findViewById(R.id.tv_user_num);
        recycler_view = findViewById(R.id.recycler_view);
        ll_nodatas = findViewById(R.id.ll_nodatas);
        iv_content = findViewById(R.id.iv_content);
        tv_content = findViewById(R.id.tv_content);
        ll_refresh = findViewById(R.id.ll_refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        // Adapter row clicks supply a userId and a payUrl, but only the VIP dialog is opened. The
        // dialog reports payType 0 for WeChat and 1 for Alipay, and any other value starts no
        // order.
        adapter = new ChaBossList02Adapter(ChaBossList02Activity.this, new On2StringListener() {
            @Override
            public void onClick(String userId, String payUrl) {
                new VipAlertDialog(ChaBossList02Activity.this, priceListBean,new OnPayforListener(){
                    @Override
                    public void onPay(String price, int payType, int priceId, String couponId) {
                        if(payType==0){
                            wxPay(price,priceId,couponId);
                        }else if(payType==1){
                            zfbPay(price,priceId,couponId);
                        }

                    }
                }).showDialog(R.layout.vip_alert_dialog);
            }
        });
        recycler_view.setAdapter(adapter);
        // Pull-to-refresh passes true, so getData resets pageNum to 1 and the next reply replaces
        // the list.
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                getData(false);
                // getData only posts its request to the main looper, so when this action runs on
                // the main thread the increment below lands before getBossListUrl reads pageNum.
                // The request therefore asks for the next page: after page 1, this sends pageIndex
                // 2.
                pageNum = pageNum + 1;
            }
        });


        et_sousuo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed (true); other editor
                // actions return false and keep their default behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = et_sousuo.getText().toString().trim();
                    if (TextUtils.isEmpty(searchKey)) {
                        DialogUtil.getInstance().makeToast(ChaBossList02Activity.this, "请输入搜索信息");
                    } else {
                        if (searchKey.length() < 2) {
                            DialogUtil.getInstance().makeToast(ChaBossList02Activity.this, "搜索信息至少两个字");
                        } else {
                            // A valid keyword starts a fresh first-page search that replaces the
                            // old results. getBossListUrl re-reads and re-checks the field itself,
                            // so the checks here only pick which toast to show.
                            if(!TextUtils.isEmpty(searchKey)&&searchKey.length()>=2) {
                                isRefresh = true;
                                pageNum = 1;
                                getBossListUrl();


                                // The first search swaps the fixed cards for the results panel;
                                // later searches find the views already in that state.
                                if (lin_remen.getVisibility() == View.VISIBLE) {
                                    lin_remen.setVisibility(View.GONE);
                                }
                                if (lin_list.getVisibility() == View.GONE) {
                                    lin_list.setVisibility(View.VISIBLE);
                                }

                                closeKeyboard();
                            }
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // Brings up the keyboard on the search box as soon as the views are set up, ready for
        // typing.
        showSoftInputFromWindow(this, et_sousuo);

    }

    @Override
    public void setListener() {
        // The activity itself is the click listener for all of these views, and onClick tells them
        // apart by view id.
        tv_quxiao.setOnClickListener(this);
        lin_01.setOnClickListener(this);
        lin_02.setOnClickListener(this);
        lin_03.setOnClickListener(this);
        lin_04.setOnClickListener(this);
        lin_05.setOnClickListener(this);
        lin_06.setOnClickListener(this);
        ll_nodatas.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_quxiao:
                finish();
                break;
            // Each card sets searchKey to a fixed name and opens ChaBossDetailsActivity with that
            // name, a fixed company name, an empty zhuangtai and the card's own image, without
            // running a search here.
            case R.id.lin_01:
                searchKey = "雷军";
                Intent intent = new Intent(ChaBossList02Activity.this, ChaBossDetailsActivity.class);
                intent.putExtra("OperName", searchKey);
                intent.putExtra("name", "小米科技有限责任公司");
                intent.putExtra("zhuangtai", "");
                intent.putExtra("imgurl", "https://cdn.example/shop/20200114/1100451001c197.jpg");
                startActivity(intent);
                closeKeyboard();
                break;
            case R.id.lin_02:
                searchKey = "张勇";
                Intent intent1 = new Intent(ChaBossList02Activity.this, ChaBossDetailsActivity.class);
                intent1.putExtra("OperName", searchKey);
                intent1.putExtra("name", "浙江天猫技术有限公司");
                intent1.putExtra("zhuangtai", "");
                intent1.putExtra("imgurl", "https://cdn.example/shop/20200114/111254436aa29.jpg");
                startActivity(intent1);
                closeKeyboard();
                break;
            case R.id.lin_03:
                searchKey = "杨幂";
                Intent intent2 = new Intent(ChaBossList02Activity.this, ChaBossDetailsActivity.class);
                intent2.putExtra("OperName", searchKey);
                intent2.putExtra("name", "上海杨幂文化传媒中心");
                intent2.putExtra("zhuangtai", "");
                intent2.putExtra("imgurl", "https://cdn.example/shop/20200114/112704956187d4.jpg");
                startActivity(intent2);
                closeKeyboard();
                break;
            case R.id.lin_04:
                searchKey = "李阳";
                Intent intent3 = new Intent(ChaBossList02Activity.this, ChaBossDetailsActivity.class);
                intent3.putExtra("OperName", searchKey);
                intent3.putExtra("name", "广东李阳文化教育发展有限公司");
                intent3.putExtra("zhuangtai", "");
                intent3.putExtra("imgurl", "https://cdn.example/shop/20200114/11315285545afb.jpg");
                startActivity(intent3);
                closeKeyboard();
                break;
            case R.id.lin_05:
                searchKey = "陈天桥";
                Intent intent4 = new Intent(ChaBossList02Activity.this, ChaBossDetailsActivity.class);
                intent4.putExtra("OperName", searchKey);
                intent4.putExtra("name", "上海盛大网络发展有限公司");
                intent4.putExtra("zhuangtai", "");
                intent4.putExtra("imgurl", "https://cdn.example/shop/20200114/1407368515f01e.jpg");
                startActivity(intent4);
                closeKeyboard();
                break;
            case R.id.lin_06:
                searchKey = "曾毓群";
                Intent intent5 = new Intent(ChaBossList02Activity.this, ChaBossDetailsActivity.class);
                intent5.putExtra("OperName", searchKey);
                intent5.putExtra("name", "宁德时代新能源科技股份有限公司");
                intent5.putExtra("zhuangtai", "");
                intent5.putExtra("imgurl", "https://cdn.example/shop/20200114/142012746b2bee.jpg");
                startActivity(intent5);
                closeKeyboard();
                break;
            // Retry from the no-data or network error panel clears the rows, count and page by
            // hand and searches page 1 again with the current text.
            case R.id.ll_nodatas:
                isRefresh = false;
                listBean.clear();
                adapter.clear();
                bossNum = 0;
                pageNum = 1;
                getBossListUrl();
                break;
        }
    }

    /**
     * Resets paging, clears the results and searches page 1 with whatever is in the search box,
     * then shows the results panel. The argument is not read.
     */
    public void setText(String userName){
        isRefresh = false;
        listBean.clear();
        adapter.clear();
        bossNum = 0;
        pageNum = 1;
        getBossListUrl();


        if (lin_remen.getVisibility() == View.VISIBLE) {
            lin_remen.setVisibility(View.GONE);
        }
        if (lin_list.getVisibility() == View.GONE) {
            lin_list.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The no-argument override only loads the price list; the paged search goes through
     * getData(boolean).
     */
    @Override
    public void getData() {
        getHuoQuPriceListURL();
    }

    /**
     * Sends the stored userId and userToken, both defaulting to empty strings, and posts the reply
     * as message 4; a failed request posts nothing.
     */
    private void getHuoQuPriceListURL() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", InfoConfig.getData(ChaBossList02Activity.this, "userId", ""));
        hashMap.put("userToken", InfoConfig.getData(ChaBossList02Activity.this, "userToken", ""));
        CsbaoHttpClient.getAsyncHttp("taxation/csbPriceList", hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Replies served from the HTTP cache are dropped, and this same check appears in
                // every callback here, so only network replies reach mHandler.
                Response cacheResponse = response.cacheResponse();
                if (cacheResponse != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }
    /**
     * Creates a WeChat order (tradeType "0") on pay/appPay and posts the reply as message 2; a
     * network failure posts nothing, so the user sees no reply.
     */
    private void wxPay(String price, int priceId, String couponsId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userToken", InfoConfig.getData(ChaBossList02Activity.this, "userToken", ""));
        // The price string is multiplied by 100 through Arith and then passed to get0Decimal, so a
        // price of 19.9 gives 1990 for the amount field.
        hashMap.put("amount", Arith.get0Decimal(Arith.mul(price, "100")));
        if (!TextUtils.isEmpty(couponsId)) {
            hashMap.put("couponsId", couponsId);
        }
        hashMap.put("tradeType", "0");
        hashMap.put("orderType","10");
        hashMap.put("payVersion", "4");
        hashMap.put("csbPriceId", String.valueOf(priceId));
        CsbaoHttpClient.getAsyncHttp("pay/appPay", hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Response cacheResponse = response.cacheResponse();
                if (cacheResponse != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Copies the signed fields of the order reply into a PayReq and sends it through the WeChat
     * API. The outcome arrives later as a PayEvent, not through this method.
     */
    private void getWXPay(RechargeWXBean wxBean) {
        PayReq req = new PayReq();
        req.appId = wxBean.getData().getAppid();
        req.partnerId = wxBean.getData().getPartnerid();
        req.prepayId = wxBean.getData().getPrepayid();
        req.nonceStr = wxBean.getData().getNoncestr();
        req.timeStamp = wxBean.getData().getTimestamp();
        req.packageValue = wxBean.getData().getPackageX();
        req.sign = wxBean.getData().getSign();
        req.extData = wxBean.getData().getExtdata();
        api.sendReq(req);
    }
    /**
     * Identical to wxPay except for tradeType "1", which selects Alipay, and message 3 for the
     * reply.
     */
    private void zfbPay(String price, int priceId, String couponsId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userToken", InfoConfig.getData(ChaBossList02Activity.this, "userToken", ""));
        hashMap.put("amount", Arith.get0Decimal(Arith.mul(price, "100")));
        if (!TextUtils.isEmpty(couponsId)) {
            hashMap.put("couponsId", couponsId);
        }
        hashMap.put("tradeType", "1");
        hashMap.put("orderType","10");
        hashMap.put("payVersion", "4");
        hashMap.put("csbPriceId", String.valueOf(priceId));
        CsbaoHttpClient.getAsyncHttp("pay/appPay", hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Response cacheResponse = response.cacheResponse();
                if (cacheResponse != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Shares its value with mHandler's WeChat case, but it is sent only to payHandler, so the two
     * never meet.
     */
    private static final int SDK_ALI_PAY_FLAG = 2;

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its result map is
     * handed back to the UI thread through payHandler.
     */
    private void getZFBPay(RechargeZFBBean zfbBean) {
        final String orderInfo = zfbBean.getData().getOrderStr();   // 订单信息

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ChaBossList02Activity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.loge("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // A plain thread is started for each payment, so it is not tied to the activity's
        // lifecycle.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built while the activity is being constructed, so it binds to that thread's looper, and the
     * pay thread's result is handled there.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_ALI_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                String errMsg;
                // Status "9000" stores vipType "1" and shows the success toast. Status "6001"
                // shows the cancel message, and any other status shows a generic failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    errMsg = "支付成功";
                    //充值成功，将用户升级为VIP
                    InfoConfig.setData(ChaBossList02Activity.this, "vipType", "1");
                    // The extra success tip appears only if a WeChat order was created earlier,
                    // since only message 2 stores busiwxpay "1".
                    if(TextUtils.equals("1",InfoConfig.getData(ChaBossList02Activity.this,"busiwxpay",""))) {
                        DialogUtil.getInstance().makeToast(ChaBossList02Activity.this,"您已支付成功，可以使用税眼查全部功能");
                    }
                }else if("6001".equals(resultStatus)) {
                    errMsg = "您取消了支付";
                } else {
                    errMsg = "支付失败";
                }
                DialogUtil.getInstance().makeToast(ChaBossList02Activity.this, errMsg);
            }
        }
    };

    /**
     * Receives the WeChat payment outcome. Result 1 stores vipType "1", and the tip dialog opens
     * only when busiwxpay is "1"; other results change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        if (event != null) {
            if (event.getResult() == 1) {
                //充值成功，将用户升级为VIP
                InfoConfig.setData(ChaBossList02Activity.this, "vipType", "1");
                if(TextUtils.equals("1",InfoConfig.getData(this,"busiwxpay",""))) {
                    // A new Dialog is made for each event and stored in the field, so the confirm
                    // button closes the most recent one.
                    dialog = new Dialog(this, R.style.alert_dialog);
                    DialogUtil.getInstance().showTipsDialog(ChaBossList02Activity.this.dialog, ChaBossList02Activity.this,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.tv_confirm:
                                            dialog.dismiss();
                                            break;

                                    }
                                }
                            }, "您已支付成功，可以使用税眼查全部功能");
                }

            }
        }
    }

    /**
     * Stores the mode before posting, so the reply handler sees the right isRefresh even though
     * the request itself runs later on the main looper.
     */
    public void getData(final boolean isRefresh) {
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    pageNum = 1;
                    getBossListUrl();
                } else {
                    getBossListUrl();

                }
            }
        });

    }

    /**
     * Reads the keyword from the search box on every call, so paging and refresh always use the
     * current text and not the text of the first search. Empty or one-character input only shows a
     * toast.
     */
    private void getBossListUrl() {
        searchKey = et_sousuo.getText().toString().trim();
        if (TextUtils.isEmpty(searchKey)) {
            DialogUtil.getInstance().makeToast(this, "请输入搜索信息");
        } else {
            if (searchKey.length() < 2) {
                DialogUtil.getInstance().makeToast(this, "搜索信息至少两个字");
            } else {
                // The loading dialog appears only until a first page with rows has set pageType to
                // 1; mHandler closes it when the reply arrives.
                if (pageType == 0) {
                    showLoadingDialog("加载中");
                }
                HashMap<String, String> params = new HashMap<>();
                params.put("userId", InfoConfig.getData(ChaBossList02Activity.this, "userId", ""));
                params.put("userToken", InfoConfig.getData(ChaBossList02Activity.this, "userToken", ""));
                params.put("keyword", searchKey);
                params.put("pageSize", String.valueOf(pageSize));
                params.put("pageIndex", String.valueOf(pageNum));
                // Sends the stored credentials, the keyword, pageSize 10 and the current pageNum.
                // A network failure posts message 123, and a network reply posts message 1.
                CsbaoHttpClient.getAsyncHttp("taxation/selectBossList", params, new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Message msg = Message.obtain();
                        msg.what = 123;
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Response cacheResponse = response.cacheResponse();
                        if (cacheResponse != null) {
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
    }  @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 forces the soft keyboard to stay hidden when the launched screen returns.
        if (requestCode == 1) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            closeKeyboard();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so EventBus no longer delivers PayEvent to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
