/*
 * Shows a paged list of boss records for a keyword passed in the launching Intent, and sells a VIP
 * package through WeChat Pay or Alipay from the same screen. Network callbacks do no UI work
 * themselves. Each one drops cached responses and forwards the body string to mHandler on the main
 * looper, keyed by msg.what: 1 is a list page, 2 a WeChat order, 3 an Alipay order, 4 the price
 * list and 123 a failed list request. Paging state (pageNum, isRefresh, listBean) is shared by the
 * refresh and load-more actions and the case 1 handler. A row tap opens VipAlertDialog with the
 * stored price list, the chosen method posts an order to pay/appPay, and the result comes back
 * through mHandler2 or a PayEvent.
 */
package com.galtalio.ui.main;

import android.app.Dialog;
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

import com.alipay.sdk.app.PayTask;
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
import com.galtalio.util.OtfUtils;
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

/**
 * 老板人员列表
 */
public class SearchBossListActivity extends CsbaoBaseActivity {

    /**
     * Taken from the Intent extra "keyword" in getData() and sent with every list request, so
     * getData() must run before any refresh or load-more.
     */
    private String searchKey;
    private TextView tv_total, tv_title;
    private RefreshRecyclerView recycler_view;
    private boolean isLoadMore;
    /**
     * Used only to build the header text in getData().
     */
    private int totalRecords;
    private ChaBossList02Adapter adapter;
    private Handler mHandler;
    private LinearLayout ll_nodatas, ll_refresh;
    private RelativeLayout rl_back;
    private ImageView iv_content;
    private TextView tv_content;
    /**
     * One-based page index sent as pageIndex. It is reset to 1 on refresh and advanced by the
     * load-more action.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set by getData(boolean) and read in case 1 to decide whether listBean is cleared before the
     * new page is appended. It starts false, so the first page appends to an empty list.
     */
    private boolean isRefresh = false;
    /**
     * Every row loaded so far across all pages. The adapter is refilled from this list each time a
     * page arrives.
     */
    private ArrayList<ChaBossList02Bean.DataBean> listBean = new ArrayList<>();
    /**
     * Parsed price list from case 4. It stays null until that reply arrives, and whatever it holds
     * is what VipAlertDialog receives.
     */
    private CsbaoVipPriceListBean result4;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchbosslist);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        // The app id is registered before any PayReq can be sent from getWXPay.
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);
    }

    @Override
    public void initView() {
        // Paired with unregister in onDestroy. Without it, onEventMainThread never receives
        // PayEvent.
        EventBus.getDefault().register(this);
        // Bound to the main looper so OkHttp callbacks, which run on background threads, can hand
        // their bodies here for UI work.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    //CSB微信支付  请求成功后走这个case
                    case 2:
                        // A reply that fails to parse gives null and is ignored. Only code "0000"
                        // reaches the WeChat SDK. "0005" clears the back stack down to
                        // LoginActivity and opens it, and any other code just toasts the server
                        // message.
                        RechargeWXBean resultBean = GsonUtils.jsonToBean((String) msg.obj, RechargeWXBean.class);
                        if (resultBean != null) {
                            if (TextUtils.equals(resultBean.getCode(), "0000")) {
                                getWXPay(resultBean);
                                // This flag is read later by mHandler2 and onEventMainThread to
                                // decide whether the paid-success tip is shown.
                                InfoConfig.setData(SearchBossListActivity.this, "busiwxpay", "1");
                            } else if (TextUtils.equals(resultBean.getCode(), "0005")) {
                                DialogUtil.getInstance().makeToast(SearchBossListActivity.this, resultBean.getMessage());
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(SearchBossListActivity.this, LoginActivity.class));
                            } else {
                                DialogUtil.getInstance().makeToast(SearchBossListActivity.this, resultBean.getMessage());
                            }
                        }
                        break;
                    //CSB支付宝支付  请求成功后走这个case
                    case 3:
                        // Same code handling as case 2, except that success starts the Alipay flow
                        // and sets no flag.
                        RechargeZFBBean resultZfbBean = GsonUtils.jsonToBean((String) msg.obj, RechargeZFBBean.class);
                        if (resultZfbBean != null) {
                            if (TextUtils.equals(resultZfbBean.getCode(), "0000")) {
                                getZFBPay(resultZfbBean);
                            } else if (TextUtils.equals(resultZfbBean.getCode(), "0005")) {
                                DialogUtil.getInstance().makeToast(SearchBossListActivity.this, resultZfbBean.getMessage());
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(SearchBossListActivity.this, LoginActivity.class));
                            } else {
                                DialogUtil.getInstance().makeToast(SearchBossListActivity.this, resultZfbBean.getMessage());
                            }
                        }
                        break;
                    //CSB查询价格套餐  请求成功后走这个case
                    case 4:
                        String result4 = (String) msg.obj;
                        // The local result4 shadows the field, so the field is assigned through
                        // the qualified name. The parsed bean is kept even when its code is not
                        // "0000".
                        SearchBossListActivity.this.result4 = GsonUtils.jsonToBean(result4, CsbaoVipPriceListBean.class);
                        if (SearchBossListActivity.this.result4 != null) {
                            if (!TextUtils.equals(SearchBossListActivity.this.result4.getCode(), "0000")) {
                                if (TextUtils.equals(SearchBossListActivity.this.result4.getCode(), "0005")) {
                                    DialogUtil.getInstance().makeToast(SearchBossListActivity.this, SearchBossListActivity.this.result4.getMessage());
                                    ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                    startActivity(new Intent(SearchBossListActivity.this, LoginActivity.class));
                                } else {
                                    DialogUtil.getInstance().makeToast(SearchBossListActivity.this, SearchBossListActivity.this.result4.getMessage());
                                }
                            }
                        }
                        break;
                    case 1:
                        // The keyboard, loading dialog and swipe spinner are reset before parsing,
                        // so the UI settles even when the case returns early on a bad reply.
                        closeKeyboard();
                        dismissLoadingDialog();
                        recycler_view.dismissSwipeRefresh();
                        IncludeJsonBean bean1 = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);

                        if (bean1 == null || !TextUtils.equals(bean1.getCode(), "0000"))
                            return;

                        // The payload is nested. The envelope's data.result is itself a JSON
                        // string and is parsed a second time into ChaBossList02Bean.
                        ChaBossList02Bean zhongJianJsonBean = GsonUtils.jsonToBean(bean1.data.result, ChaBossList02Bean.class);
                        if (zhongJianJsonBean == null)
                            return;
                        if (TextUtils.equals(zhongJianJsonBean.Status, "200")) {
                            if (zhongJianJsonBean.getData().size() > 0) {
                                // isRefresh is still true from a pull-to-refresh, so old rows are
                                // dropped before the fresh first page is added.
                                if (isRefresh)
                                    listBean.clear();
                                recycler_view.setVisibility(View.VISIBLE);
                                ll_nodatas.setVisibility(View.GONE);
                                // The adapter is cleared and refilled with the whole of listBean,
                                // not just the new page. After two pages of 10, it receives 20
                                // rows while setDataSize gets 10, the size of the latest page.
                                adapter.clear();
                                int dataSize = zhongJianJsonBean.getData().size();
                                adapter.setDataSize(dataSize);
                                listBean.addAll(zhongJianJsonBean.getData());
                                adapter.addAll(listBean);
                            } else {
                                // On an empty page, the empty-state view appears only if nothing
                                // was loaded before. Otherwise only the no-more footer is shown
                                // for the current pageNum.
                                if (listBean.size() == 0) {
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
                        } else if (zhongJianJsonBean.getCode().equals("0014") && listBean.size() == 0) {
                            recycler_view.setVisibility(View.GONE);
                            ll_nodatas.setVisibility(View.VISIBLE);
                            ll_refresh.setVisibility(View.GONE);
                            iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                            tv_content.setText("暂无数据");
                            recycler_view.showNoMore(pageNum);
                        } else if (zhongJianJsonBean.getCode().equals("0005") || zhongJianJsonBean.getCode().equals("0015")) {
                            ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                            startActivity(new Intent(SearchBossListActivity.this, LoginActivity.class));
                            DialogUtil.getInstance().makeToast(SearchBossListActivity.this, zhongJianJsonBean.getMessage());
                        } else {
                            recycler_view.showNoMore(pageNum);
                            DialogUtil.getInstance().makeToast(SearchBossListActivity.this, zhongJianJsonBean.getMessage());
                        }
                        break;
                    // Sent only by getBossListUrl's onFailure, and it only closes the loading
                    // dialog.
                    case 123:
                        dismissLoadingDialog();
                        break;
                }
            }
        };
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_total = (TextView) findViewById(R.id.tv_total);
        OtfUtils.setMedium(tv_total);
        recycler_view = findViewById(R.id.recycler_view);
        ll_nodatas = (LinearLayout) findViewById(R.id.ll_nodatas);
        iv_content = (ImageView) findViewById(R.id.iv_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(manager);
        // The row's price and coupon id are not used here. The dialog's onPay supplies the amount,
        // method, price id and coupon that are sent to the server.
        adapter = new ChaBossList02Adapter(this, new On2StringListener() {
            @Override
            public void onClick(String price, String finalCouponId) {
                VipAlertDialog dialog = new VipAlertDialog(SearchBossListActivity.this, result4, new OnPayforListener() {
                    @Override
                    public void onPay(String amount, int payType, int priceId, String finalCouponId) {
                        // payType 0 orders through WeChat and 1 through Alipay. Any other value
                        // does nothing.
                        if (payType == 0) {
                            wxPay(amount, priceId, finalCouponId);
                        } else if (payType == 1) {
                            zfbPay(amount, priceId, finalCouponId);
                        }
                    }
                });
                dialog.showDialog(R.layout.vip_alert_dialog);
            }
        });
        recycler_view.setAdapter(adapter);
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                // Refresh passes true, so pageNum is reset to 1 and the next case 1 reply replaces
                // listBean.
                getData(true);
            }
        });
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // getData(false) only posts the request to the main looper. When this runs on the
                // main thread, the increment below lands before the posted runnable builds its
                // map, so the request uses the new page. From page 1 it asks for pageIndex 2.
                getData(false);
                pageNum++;
            }
        });
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // The header reads as the count followed by "位" and the keyword. For 25 records and
        // keyword K it shows "25位K". It is skipped when no keyword was passed.
        searchKey = getIntent().getStringExtra("keyword");
        totalRecords = getIntent().getIntExtra("totalRecords", 0);
        if (!TextUtils.isEmpty(searchKey)) {
            tv_total.setText(totalRecords + "位" + searchKey);
        }
        tv_title.setText("人员列表");
        // The loading dialog is dismissed by case 1 or case 123, so only the list request closes
        // it. The price-list request runs alongside it.
        showLoadingDialog("加载中");
        getHuoQuPriceListURL();
        getBossListUrl();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }

    //获取会员套餐价格
    private void getHuoQuPriceListURL() {
        HashMap<String, String> map = new HashMap<>();
        // Empty strings are sent when no userId or userToken is stored.
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/csbPriceList", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses are dropped, so only a network reply reaches the handler.
                // string() reads the body here on the OkHttp thread.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    //微信支付 我们后台
    private void wxPay(String amount, int priceId, String finalCouponId) {
        HashMap<String, String> lastmap = new HashMap<>();
        lastmap.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // The price string goes through Arith.mul with "100" and then get0Decimal. A price of
        // "19.9" gives 19.9 × 100 = 1990 with no decimal part.
        lastmap.put("amount", Arith.get0Decimal(Arith.mul(amount, "100")));
        // couponsId is added only when the dialog supplied a non-empty coupon id.
        if (!TextUtils.isEmpty(finalCouponId)) {
            lastmap.put("couponsId", finalCouponId);
        }
        // tradeType "0" here versus "1" in zfbPay is the only difference between the two order
        // requests. The reply goes to case 2.
        lastmap.put("tradeType", "0");
        lastmap.put("orderType", "10");
        lastmap.put("payVersion", "4");
        lastmap.put("csbPriceId", String.valueOf(priceId));
        CsbaoHttpClient.getInstance().getAsyncHttp("pay/appPay", lastmap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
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
     * Copies each signed field from the server's order reply into a PayReq and hands it to the
     * WeChat app through api. The payment result does not return here.
     */
    private void getWXPay(RechargeWXBean resultBean) {
        PayReq request = new PayReq();
        request.appId = resultBean.getData().getAppid();
        request.partnerId = resultBean.getData().getPartnerid();
        request.prepayId = resultBean.getData().getPrepayid();
        request.nonceStr = resultBean.getData().getNoncestr();
        request.timeStamp = resultBean.getData().getTimestamp();
        request.packageValue = resultBean.getData().getPackageX();
        request.sign = resultBean.getData().getSign();
        request.extData = resultBean.getData().getExtdata();
        api.sendReq(request);
    }

    //===========================================================支付宝支付
    //支付宝 我们后台
    private void zfbPay(String amount, int priceId, String finalCouponId) {
        HashMap<String, String> lastmap = new HashMap<>();
        lastmap.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // Same amount conversion as wxPay, so "19.9" is sent as 1990.
        lastmap.put("amount", Arith.get0Decimal(Arith.mul(amount, "100")));
        if (!TextUtils.isEmpty(finalCouponId)) {
            lastmap.put("couponsId", finalCouponId);
        }
        lastmap.put("tradeType", "1");
        lastmap.put("orderType", "10");
        lastmap.put("payVersion", "4");
        lastmap.put("csbPriceId", String.valueOf(priceId));
        CsbaoHttpClient.getInstance().getAsyncHttp("pay/appPay", lastmap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                // Routed to case 3, which calls getZFBPay on success.
                msg.what = 3;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Shares the value 2 with mHandler's WeChat case, but it is used only on mHandler2, so the two
     * never meet.
     */
    private static final int SDK_ALI_PAY_FLAG = 2;
    /**
     * The no-argument Handler binds to the looper of the thread building the activity, which is
     * the main thread, so the toasts below run there.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_ALI_PAY_FLAG) {
                // msg.obj is the map returned by payV2 in getZFBPay.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                String tip;
                if (TextUtils.equals(resultStatus, "9000")) {
                    InfoConfig.setData(SearchBossListActivity.this, "vipType", "1");
                    // The extra toast appears only when an earlier WeChat order set busiwxpay to
                    // "1". The generic tip toast follows in every case.
                    if (TextUtils.equals("1", InfoConfig.getData(SearchBossListActivity.this, "busiwxpay", ""))) {
                        DialogUtil.getInstance().makeToast(SearchBossListActivity.this, "您已支付成功，可以使用税眼查全部功能");
                    }
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    tip = "支付成功";
                } else {
                    // Status "6001" gets the cancel tip. Every status other than "9000" and "6001"
                    // gets the failure tip.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        tip = "您取消了支付";
                    } else {
                        tip = "支付失败";
                    }
                }
                DialogUtil.getInstance().makeToast(SearchBossListActivity.this, tip);
            }
        }
    };

    //支付宝 我们后台 得到参数
    private void getZFBPay(RechargeZFBBean resultBean) {
        // The signed order string comes from the server's pay/appPay reply and is passed to the
        // SDK unchanged.
        final String orderInfo = resultBean.getData().getOrderStr();   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(SearchBossListActivity.this);
                // payV2 blocks until the Alipay flow finishes, which is why it runs on its own
                // thread.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.loge("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                // The result map is posted to mHandler2 because this runs off the main thread.
                mHandler2.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        if (event != null) {
            // Only result 1 is acted on. It records vipType "1", and if busiwxpay is "1" it shows
            // a tips dialog whose confirm button dismisses it.
            if (event.getResult() == 1) {
                InfoConfig.setData(SearchBossListActivity.this, "vipType", "1");
                if (TextUtils.equals("1", InfoConfig.getData(SearchBossListActivity.this, "busiwxpay", ""))) {
                    dialog = new Dialog(SearchBossListActivity.this, R.style.alert_dialog);
                    DialogUtil.getInstance().showTipsDialog(dialog, this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.tv_confirm) {
                                dialog.dismiss();
                            }
                        }
                    }, "您已支付成功，可以使用税眼查全部功能");
                }
            }
        }
    }

    /**
     * Kept in a field so the click listener can dismiss the same dialog instance it was shown
     * with.
     */
    private Dialog dialog;

    /**
     * The flag is stored on the field for case 1, while the posted runnable reads the parameter.
     * Both branches request a page, and refresh only resets pageNum to 1 first.
     */
    public void getData(boolean isRefresh) {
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
     * Builds the request from the current searchKey, pageSize 10 and pageNum, so pageNum must
     * already hold the wanted page when this runs.
     */
    private void getBossListUrl() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        map.put("keyword", searchKey);
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageIndex", String.valueOf(pageNum));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/selectBossList", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached replies are skipped, and a network reply goes to case 1 on the main
                // looper.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering lets the bus drop its reference to this finished activity, so no PayEvent
        // reaches it.
        EventBus.getDefault().unregister(this);
    }
}
