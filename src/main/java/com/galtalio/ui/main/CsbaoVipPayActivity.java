/*
 * Lets a logged-in user buy a membership plan: it fetches the plan price list, shows it with the
 * first plan preselected and the largest usable coupon applied, and pays through Alipay or WeChat
 * Pay. Each OkHttp response is read on a background thread and handed as a string to mHandler on
 * the main thread. There, message 1 fills the list, 3 starts WeChat Pay and 2 starts Alipay. The
 * Alipay SDK result comes back through mHandler2, and the WeChat result arrives as a PayEvent on
 * EventBus. A reply with code 0005 (and, for the price list, any code other than 0000) clears the
 * stored userToken and opens LoginActivity with result 6.
 */
package com.galtalio.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galtalio.R;
import com.galtalio.adapter.CsbaoVipPriceListAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.CheckIfHaveInviterBean;
import com.galtalio.bean.CsbaoVipPriceListBean;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
import com.galtalio.bean.VipInviterBean;
import com.galtalio.dialog.NewTuiJianRen2Dialog;
import com.galtalio.dialog.NewTuiJianRen3Dialog;
import com.galtalio.dialog.NewTuiJianRenDialog;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.Arith;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;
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

public class CsbaoVipPayActivity extends CsbaoBaseActivity {

    private MyRecyclerView recycler_view;
    private TextView tv_money, tv_preferential;
    private LinearLayout lin_wx, lin_zfb, ll_preferential;
    private CheckBox cb_zfb_xuanze, cb_wx_xuanze, cb_perfer;
    private Button btn_pay;


    private CheckIfHaveInviterBean checkIfHaveInviterBean;
    private VipInviterBean inviterBean;
    private String inventNo;
    private NewTuiJianRenDialog tuiJianRenDialog;
    private NewTuiJianRen2Dialog tuiJianRen2Dialog;
    private NewTuiJianRen3Dialog tuiJianRen3Dialog;
    //付款方式 0微信 1支付宝
    private int tradeType = 99;
    /**
     * Read from the launching intent in getData. Values "1" and "2" make a successful payment just
     * close this screen, and any other value, null included, shows CsbaoVipPayOkActivity first.
     */
    private String payType;
    /**
     * Last parsed price list. setChoose and the coupon logic read it, so message 1 must have set
     * it before any plan is chosen.
     */
    private CsbaoVipPriceListBean result1;
    /**
     * Coupon amount as a decimal string and its id, both from the price list. The amount is forced
     * to "0" when none is sent, so the arithmetic on tv_money never parses an empty string.
     */
    private String maxUserCoupons, maxUserCouponsId;


    private IWXAPI api;
    /**
     * Id of the selected plan, set in setChoose and sent with every order request.
     */
    private int csbPriceId;
    private Handler mHandler;
    /**
     * Starts empty and is only the adapter's initial list; the real rows arrive through
     * adapter.resetData.
     */
    private ArrayList<CsbaoVipPriceListBean.DataBean> listBean = new ArrayList<>();
    private CsbaoVipPriceListAdapter adapter;
    private TextView tvTitleBack, title_content_text;
    /**
     * Stays 0 until setChoose runs, and btn_pay refuses to place an order while it is 0.
     */
    private int mType = 0;
    private final int REQUEST_GO = 1001;
    //优惠券 1选中,2取消
    private int preferType = 2;


    /**
     * Used both for the Alipay order reply on mHandler and for the SDK result on mHandler2. The
     * two never collide because they go to different handlers.
     */
    private static final int SDK_ALI_PAY_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csbao_vip_pay);
        // The WeChat API must be registered with the app id before getWXPay calls sendReq.
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);

    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so PayEvent reaches onEventMainThread
        // only while this screen is alive.
        EventBus.getDefault().register(this);
        // Bound to the main looper so that response strings posted from OkHttp threads are parsed
        // and applied to views on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                // Every message ends a request, so the loading dialog is dismissed before the
                // reply is checked.
                dismissLoadingDialog();
                switch (message.what) {
                    case 1://获取vip价格列表返回数据
                        String json = (String) message.obj;
                        result1 = GsonUtils.jsonToBean(json, CsbaoVipPriceListBean.class);
                        if (result1 != null) {
                            if (TextUtils.equals(result1.getCode(), "0000")) {
                                // Clears every row, then marks the first as selected (type 1); for
                                // example, three plans become types 1, 0, 0.
                                if (result1.getData().size() > 0) {
                                    for (int i = 0; i < result1.getData().size(); i++) {
                                        result1.getData().get(i).setType(0);
                                    }
                                    result1.getData().get(0).setType(1);
                                }
                                //当前最大可使用优惠券
                                maxUserCoupons = result1.getMaxUserCoupons();
                                maxUserCouponsId = result1.getMaxUserCouponsId();

                                // With no coupon, the amount becomes "0", the checkbox is hidden
                                // and the coupon counts as unchecked. Otherwise it starts checked,
                                // matching cb_perfer being checked in initView.
                                if (TextUtils.isEmpty(maxUserCoupons)) {
                                    maxUserCoupons = "0";
                                    cb_perfer.setVisibility(View.GONE);
                                    preferType = 2;
                                } else {
                                    preferType = 1;
                                }
                                tv_preferential.setText(Html.fromHtml("当前最大可使用优惠券<font color='#FD4420'> ¥" + CommonUtil.subZeroAndDot(maxUserCoupons) + "</font>"));
                                // setChoose(0) then recomputes csbPriceId and the shown price,
                                // subtracting the coupon when preferType is 1.
                                adapter.resetData(result1.getData());
                                setChoose(0);
                            } else if (TextUtils.equals(result1.getCode(), "0005")) {
                                InfoConfig.setData(CsbaoVipPayActivity.this, "userToken", "");
                                startActivity(new Intent(CsbaoVipPayActivity.this, LoginActivity.class));//重新登录
                                setResult(6);
                                finish();
                            } else {
                                InfoConfig.setData(CsbaoVipPayActivity.this, "userToken", "");
                                startActivity(new Intent(CsbaoVipPayActivity.this, LoginActivity.class));//重新登录
                                setResult(6);
                                finish();
                            }
                        }
                        break;
                    case 3:
                        String json2 = (String) message.obj;
                        RechargeWXBean rechargeBean2 = GsonUtils.jsonToBean(json2, RechargeWXBean.class);
                        if (rechargeBean2 != null) {
                            if (TextUtils.equals(rechargeBean2.getCode(), "0000")) {
                                getWXPay(rechargeBean2);
                            } else if (TextUtils.equals(rechargeBean2.getCode(), "0005")) {
                                InfoConfig.setData(CsbaoVipPayActivity.this, "userToken", "");
                                startActivity(new Intent(CsbaoVipPayActivity.this, LoginActivity.class));//重新登录
                                setResult(6);
                                finish();
                            } else {
                                // Other order failures keep the screen open and show the server's
                                // message.
                                DialogUtil.getInstance().makeToast(CsbaoVipPayActivity.this, rechargeBean2.getMessage());
                            }
                        }
                        break;
                    // Reply to zfbPay's order request; on success its order string is handed to
                    // the Alipay SDK in getZFBPay.
                    case SDK_ALI_PAY_FLAG://阿里支付下单返回
                        String json3 = (String) message.obj;
                        RechargeZFBBean bean3 = GsonUtils.jsonToBean(json3, RechargeZFBBean.class);
                        if (bean3 != null) {
                            if (TextUtils.equals(bean3.getCode(), "0000")) {
                                getZFBPay(bean3);
                            } else if (TextUtils.equals(bean3.getCode(), "0005")) {
                                InfoConfig.setData(CsbaoVipPayActivity.this, "userToken", "");
                                startActivity(new Intent(CsbaoVipPayActivity.this, LoginActivity.class));//重新登录
                                setResult(6);
                                finish();
                            } else {
                                DialogUtil.getInstance().makeToast(CsbaoVipPayActivity.this, bean3.getMessage());
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        };

        tvTitleBack = (TextView) findViewById(R.id.title_back);
        title_content_text = (TextView) findViewById(R.id.title_content_text);
        tvTitleBack.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        title_content_text.setText("购买会员");
        recycler_view = (MyRecyclerView) findViewById(R.id.recycler_view);
        ll_preferential = (LinearLayout) findViewById(R.id.ll_preferential);
        lin_zfb = (LinearLayout) findViewById(R.id.lin_zfb);
        cb_zfb_xuanze = (CheckBox) findViewById(R.id.cb_zfb_xuanze);
        lin_wx = (LinearLayout) findViewById(R.id.lin_wx);
        cb_wx_xuanze = (CheckBox) findViewById(R.id.cb_wx_xuanze);
        cb_perfer = (CheckBox) findViewById(R.id.cb_perfer);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tv_preferential = (TextView) findViewById(R.id.tv_preferential);
        // Alipay is the default payment method, so tradeType is set to 1 here with its box
        // checked.
        tradeType = 1;
        cb_zfb_xuanze.setChecked(true);
        // The box is checked here, but preferType is only decided when the price list arrives.
        cb_perfer.setChecked(true);

        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        customLinearLayoutManager.setScrollEnabled(false);
        recycler_view.setLayoutManager(customLinearLayoutManager);
        adapter = new CsbaoVipPriceListAdapter(this, listBean, R.layout.item_csbao_vip_price_list);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        tvTitleBack.setOnClickListener(this);
        ll_preferential.setOnClickListener(this);
        lin_zfb.setOnClickListener(this);
        lin_wx.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // Read before the price list request, since both payment success handlers branch on
        // payType.
        payType = getIntent().getStringExtra("payType");
        getHuoQuPriceListURL();//获取vip价格列表
    }

    // 获取VIP价格列表
    private void getHuoQuPriceListURL() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Credentials come from InfoConfig, with an empty default sent when none are stored.
        hashMap.put("userId", InfoConfig.getData(CsbaoVipPayActivity.this, "userId", ""));
        hashMap.put("userToken", InfoConfig.getData(CsbaoVipPayActivity.this, "userToken", ""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/csbPriceList", hashMap, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a response not served from OkHttp's cache is handled. The body is read
                // here, off the main thread, and parsed later in mHandler.
                if (response.cacheResponse() == null) {//判断缓存
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = response.body().string();
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:

                finish();
                break;
            case R.id.lin_zfb://支付宝
                tradeType = 1;
                cb_zfb_xuanze.setChecked(true);
                cb_wx_xuanze.setChecked(false);
                break;
            case R.id.lin_wx://微信
                tradeType = 0;
                cb_wx_xuanze.setChecked(true);
                cb_zfb_xuanze.setChecked(false);
                break;
            case R.id.btn_pay:
                String money = tv_money.getText().toString();
                // Requires that a plan was chosen (mType set by setChoose) and that the shown
                // price is neither empty nor "0".
                if (mType == 0 || TextUtils.isEmpty(money) || money.equals("0")) {
                    DialogUtil.getInstance().makeToast(CsbaoVipPayActivity.this, "请选择要购买的套餐");
                    break;
                }
                // tradeType starts at 99, so this catches the case where no method was picked.
                if (!(tradeType == 0 || tradeType == 1)) {
                    DialogUtil.getInstance().makeToast(CsbaoVipPayActivity.this, "请选择支付方式");
                    break;
                }
                //0微信 1支付宝
                if (tradeType == 0) {//微信
                    wxPay();
                } else if (tradeType == 1) {//支付宝
                    zfbPay();
                }
                break;
            case R.id.ll_preferential:
                // Toggles the coupon by adjusting the shown price instead of recomputing it from
                // the plan. For example, price 30 with a coupon of 5 shows 25; unchecking shows
                // 30, and checking again shows 25. With no coupon, maxUserCoupons is "0", so the
                // row still toggles but the price stays the same.
                if (preferType == 1) {//status1选中,2取消
                    tv_money.setText(CommonUtil.subZeroAndDot(String.valueOf(Double.valueOf(tv_money.getText().toString()) + Double.valueOf(maxUserCoupons))));
                    preferType = 2;//status1选中,2取消
                    cb_perfer.setChecked(false);
                } else {
                    tv_money.setText(CommonUtil.subZeroAndDot(String.valueOf(Double.valueOf(tv_money.getText().toString()) - Double.valueOf(maxUserCoupons))));
                    preferType = 1;//status1选中,2取消
                    cb_perfer.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks only the row at position as selected, records its id as csbPriceId and enables paying
     * through mType. The shown price is the plan's nowMoney, minus maxUserCoupons when preferType
     * is 1; for example, 30 and 5 give 25. Expects result1 to be loaded and position to lie inside
     * its data.
     */
    public void setChoose(int position) {
        for (int i = 0; i < result1.getData().size(); i++) {
            result1.getData().get(i).setType(0);
        }
        csbPriceId = result1.getData().get(position).getId();
        result1.getData().get(position).setType(1);
        adapter.resetData(result1.getData());
        adapter.notifyDataSetChanged();
        mType = 1;
        if (preferType == 1) {//若勾选优惠券,则直接减去
            tv_money.setText(CommonUtil.subZeroAndDot(String.valueOf(result1.getData().get(position).getNowMoney() - Double.valueOf(maxUserCoupons))));
        } else {
            tv_money.setText(String.valueOf(result1.getData().get(position).getNowMoney()));
        }

    }

    private int result = 0;
    private int mType2 = 0;

    //微信手机支付请求
    private void wxPay() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // 金额以分为单位
        map.put("amount", CommonUtil.subZeroAndDot(Arith.mul(tv_money.getText().toString(), "100")));
        if (preferType == 1) {//勾选优惠券,
            // The coupon id is sent only when the coupon is checked and the price list supplied an
            // id.
            if (!TextUtils.isEmpty(maxUserCouponsId)) {
                map.put("couponsId", maxUserCouponsId);
            }
        }
        map.put("tradeType", String.valueOf(tradeType));
        map.put("orderType", "10");
        map.put("payVersion", "4");
        map.put("csbPriceId", String.valueOf(csbPriceId));
        CsbaoHttpClient.getInstance().getAsyncHttp("pay/appPay", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Routed with what 3 so that mHandler calls getWXPay on success.
                if (response.cacheResponse() == null) {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = response.body().string();
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    //微信手机支付
    private void getWXPay(RechargeWXBean rechargeBean2) {
        // Copies the server-prepared, signed order fields into a PayReq. sendReq hands it to the
        // WeChat app, and the outcome comes back later as a PayEvent.
        PayReq req = new PayReq();
        req.appId = rechargeBean2.getData().getAppid();
        req.partnerId = rechargeBean2.getData().getPartnerid();
        req.prepayId = rechargeBean2.getData().getPrepayid();
        req.nonceStr = rechargeBean2.getData().getNoncestr();
        req.timeStamp = rechargeBean2.getData().getTimestamp();
        req.packageValue = rechargeBean2.getData().getPackageX();
        req.sign = rechargeBean2.getData().getSign();
        req.extData = rechargeBean2.getData().getExtdata();
        api.sendReq(req);
    }

    //阿里手机支付请求
    private void zfbPay() {
        // Builds the same order parameters as wxPay, but here couponsId is added whenever the
        // coupon is checked.
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // 金额以分为单位
        map.put("amount", CommonUtil.subZeroAndDot(Arith.mul(tv_money.getText().toString(), "100")));
        if (preferType == 1) {//勾选优惠券
            map.put("couponsId", maxUserCouponsId);
        }
        map.put("tradeType", String.valueOf(tradeType));
        map.put("orderType", "10");
        map.put("payVersion", "4");
        map.put("csbPriceId", String.valueOf(csbPriceId));
        CsbaoHttpClient.getInstance().getAsyncHttp("pay/appPay", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() == null) {//判断缓存
                    Message msg = Message.obtain();
                    // what 2 routes the reply to the SDK_ALI_PAY_FLAG case of mHandler, which
                    // calls getZFBPay.
                    msg.what = 2;
                    msg.obj = response.body().string();
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    //阿里手机支付
    private void getZFBPay(RechargeZFBBean bean3) {
        // orderStr is the server-built order string, passed unchanged to payV2.
        String orderInfo = bean3.getData().getOrderStr();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread rather than
                // the main thread.
                PayTask alipay = new PayTask(CsbaoVipPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.loge("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                // The result map is posted to mHandler2, not mHandler, so it is not mistaken for
                // an order reply that carries the same what value.
                mHandler2.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created without a looper argument while the activity is being built, so it runs on the main
     * thread and may touch views and start activities.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String tipMess;
                    if (TextUtils.equals(resultStatus, "9000")) {
                        tipMess = "支付成功";
                        // Same success handling as onEventMainThread: payType "1" or "2" just
                        // closes the screen. Otherwise CsbaoVipPayOkActivity opens, the caller
                        // gets result 321 with resultCode 1, and vipType "1" is stored locally.
                        if (TextUtils.equals(payType, "2")) {
                            CsbaoVipPayActivity.this.finish();
                        } else if (TextUtils.equals(payType, "1")) {
                            CsbaoVipPayActivity.this.finish();
                        } else {
                            startActivity(new Intent(CsbaoVipPayActivity.this, CsbaoVipPayOkActivity.class));
                            setResult(321, new Intent().putExtra("resultCode", 1));
                            finish();
                            InfoConfig.setData(CsbaoVipPayActivity.this, "vipType", "1");
                        }

                    } else if ("6001".equals(resultStatus)) {
                        tipMess = "您取消了支付";
                    } else {
                        tipMess = "支付失败";
                    }
                    // The toast is shown for every outcome, success included, even after finish
                    // was called.
                    DialogUtil.getInstance().makeToast(CsbaoVipPayActivity.this, tipMess);
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        if (event != null) {
            if (event.getResult() == 1) {//处理微信支付回调微信支付成功界面
                if (TextUtils.equals(payType, "2")) {
                    CsbaoVipPayActivity.this.finish();
                } else if (TextUtils.equals(payType, "1")) {
                    CsbaoVipPayActivity.this.finish();
                } else {
                    startActivity(new Intent(CsbaoVipPayActivity.this, CsbaoVipPayOkActivity.class));
                    setResult(321, new Intent().putExtra("resultCode", 1));
                    finish();
                    InfoConfig.setData(CsbaoVipPayActivity.this, "vipType", "1");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the bus stops holding this activity.
        EventBus.getDefault().unregister(this);
    }
}
