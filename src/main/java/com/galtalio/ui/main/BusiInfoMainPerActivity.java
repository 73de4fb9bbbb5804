/*
 * Shows a company's main-staff list, passed in through the launching Intent, and lets the user buy
 * a membership from any row. On start it fetches a price list over HTTP. OkHttp callbacks read the
 * body on a worker thread and post it to mHandler, which parses it on the main thread and keeps it
 * in result1 for the purchase dialog. Choosing WeChat or Alipay in that dialog posts an order to
 * pay/appPay, and the parsed reply launches the matching payment SDK. Alipay results return
 * through mHandler2 and WeChat results arrive as a PayEvent; on success both store vipType "1" and
 * set result code 6.
 */
package com.galtalio.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.galtalio.R;
import com.galtalio.adapter.BusiInfoMainPerAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.bean.CsbaoVipPriceListBean;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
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

/**
 * The base class hooks split the setup: initView builds the list and handler, setListener wires
 * the back button, and getData sets the search key. getData touches the adapter only after a null
 * check because it depends on initView having built it first.
 */
public class BusiInfoMainPerActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;//返回
    private TextView tv_title;//标题
    private String CreditCode;//统一社会信用代码
    private String Name;
    //主要人员
    private ArrayList<BusiInfomationDetailBean.Employees> Employees = new ArrayList<>();
    private RecyclerView recycler_view;
    private BusiInfoMainPerAdapter adapter;
    private Dialog dialog;
    /**
     * Parsed price list. It stays null until mHandler handles its first type 1 message, so a
     * dialog opened before then receives null. It is kept even when the reply code is not "0000".
     */
    private CsbaoVipPriceListBean result1;
    /**
     * Used only on mHandler2, so it does not clash with what value 2 (WeChat order reply) on
     * mHandler.
     */
    private static final int SDK_ALI_PAY_FLAG = 2;
    private IWXAPI api;//微信支付api;

    /**
     * Bridges OkHttp worker threads to the main thread. What 1 is the price list, 2 a WeChat order
     * reply and 3 an Alipay order reply; obj always holds the raw response body as a String.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busiinfomainper);
        //状态栏
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        //微信
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);
        // Registering with the app id lets the sendReq call in getWXPay reach WeChat later.
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);
    }

    @Override
    public void initView() {
        //eventbus初始化
        EventBus.getDefault().register(this);

        // Built on the main looper before any request is sent, because every callback below posts
        // to this field.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1://获取价格列表
                        String string = (String) msg.obj;
                        result1 = GsonUtils.jsonToBean(string, CsbaoVipPriceListBean.class);
                        if (result1 != null) {
                            // Any code other than "0000" shows the server message. "0005" also
                            // closes every activity except LoginActivity and opens login. The same
                            // three-way branch repeats for both order replies.
                            if (!TextUtils.equals(result1.getCode(), "0000")) {
                                if (TextUtils.equals(result1.getCode(), "0005")) {
                                    DialogUtil.getInstance().makeToast(BusiInfoMainPerActivity.this, result1.getMessage());
                                    ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                    startActivity(new Intent(BusiInfoMainPerActivity.this, LoginActivity.class));
                                } else {
                                    DialogUtil.getInstance().makeToast(BusiInfoMainPerActivity.this, result1.getMessage());
                                }
                            }
                        }
                        break;
                    case 2://微信支付
                        String msg1 = (String) msg.obj;
                        RechargeWXBean resultWX = GsonUtils.jsonToBean(msg1, RechargeWXBean.class);
                        if (resultWX != null) {
                            if (TextUtils.equals(resultWX.getCode(), "0000")) {
                                getWXPay(resultWX);
                                // Records that a WeChat order was launched; onEventMainThread
                                // shows its success dialog only when this flag reads "1".
                                InfoConfig.setData(BusiInfoMainPerActivity.this, "busiwxpay", "1");
                            } else if (TextUtils.equals(resultWX.getCode(), "0005")) {
                                DialogUtil.getInstance().makeToast(BusiInfoMainPerActivity.this, resultWX.getMessage());
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(BusiInfoMainPerActivity.this, LoginActivity.class));
                            } else {
                                DialogUtil.getInstance().makeToast(BusiInfoMainPerActivity.this, resultWX.getMessage());
                            }
                        }
                        break;
                    case 3://支付宝支付
                        String zfb = (String) msg.obj;
                        RechargeZFBBean resultZFB = GsonUtils.jsonToBean(zfb, RechargeZFBBean.class);
                        if (resultZFB != null) {
                            if (TextUtils.equals(resultZFB.getCode(), "0000")) {
                                getZFBPay(resultZFB);
                            } else if (TextUtils.equals(resultZFB.getCode(), "0005")) {
                                DialogUtil.getInstance().makeToast(BusiInfoMainPerActivity.this, resultZFB.getMessage());
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(BusiInfoMainPerActivity.this, LoginActivity.class));
                            } else {
                                DialogUtil.getInstance().makeToast(BusiInfoMainPerActivity.this, resultZFB.getMessage());
                            }
                        }
                        break;
                }
            }
        };


        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);

        // Both extras come from the caller. Employees is read as a Serializable and cast, so the
        // caller must put an ArrayList of Employees there.
        CreditCode = getIntent().getStringExtra("CreditCode");
        Employees = (ArrayList<BusiInfomationDetailBean.Employees>) getIntent().getSerializableExtra("Employees");
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(BusiInfoMainPerActivity.this);
        recycler_view.setLayoutManager(manager);//设置布局管理器
        // The row callback ignores its two arguments and always opens the purchase dialog with the
        // current result1. In onPay, zfbWx 0 starts WeChat and 1 starts Alipay; any other value
        // does nothing. The id becomes csbPriceId and result becomes an optional coupon id.
        adapter = new BusiInfoMainPerAdapter(this, Employees, R.layout.item_mainper, 1, new On2StringListener() {
            @Override
            public void onClick(String type, String result) {
                //弹出提示框
                VipAlertDialog vipAlertDialog = new VipAlertDialog(BusiInfoMainPerActivity.this, result1, new OnPayforListener() {
                    @Override
                    public void onPay(String vipMoney, int zfbWx, int id, String result) {
                        if (zfbWx == 0) {//微信支付
                            //微信充值
                            wxPay(vipMoney, id, result);

                        } else if (zfbWx == 1) {//支付宝支付
                            //支付宝充值
                            zfbPay(vipMoney, id, result);
                        }
                    }
                });
                vipAlertDialog.showDialog(R.layout.vip_alert_dialog);
            }
        });
        recycler_view.setAdapter(adapter);

        // Runs last in initView, so mHandler already exists when the reply arrives.
        getHuoQuPriceListURL();
    }

    /**
     * 获取价格列表
     */
    private void getHuoQuPriceListURL() {
        // ==============获取价格列表==============
        HashMap<String, String> params1 = new HashMap<>();
        //userId
        params1.put("userId", InfoConfig.getData(this, "userId", ""));
        //userToken
        params1.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // Called only for its side effect before the static request helper; the returned instance
        // is discarded.
        CsbaoHttpClient.getInstance();  // 创建客户端对象
        CsbaoHttpClient.getAsyncHttp("taxation/csbPriceList", params1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Replies served from cache are dropped, so only network replies reach the
                // handler.
                if (response.cacheResponse() != null) {
                    return;
                }
                // 在子线程中将Message对象发出去
                Message message = Message.obtain();
                message.what = 1;
                // The body is read here on the callback thread because string() blocks and
                // consumes the stream; the handler receives only the finished String.
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * 微信充值
     */
    private void wxPay(String vipMoney, int id, String result) {
        HashMap<String, String> params3 = new HashMap<>();
        params3.put("userToken", InfoConfig.getData(BusiInfoMainPerActivity.this, "userToken", ""));
        // The price string is combined with "100" by Arith.mul and passed through
        // Arith.get0Decimal. zfbPay builds amount the same way, and the two requests differ only
        // in tradeType: "0" here and "1" there.
        params3.put("amount", Arith.get0Decimal(Arith.mul(vipMoney, "100")));
        // couponsId is sent only when the dialog supplied a non-empty id; a null or empty one
        // leaves the key out.
        if (!TextUtils.isEmpty(result)) {
            params3.put("couponsId", result);
        }
        //tradeType
        params3.put("tradeType", "0");
        //orderType
        params3.put("orderType", "10");
        //payVersion
        params3.put("payVersion", "4");
        //csbPriceId
        params3.put("csbPriceId", String.valueOf(id));
        CsbaoHttpClient.getInstance();  // 创建客户端对象
        CsbaoHttpClient.getAsyncHttp("pay/appPay", params3, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                // 在子线程中将Message对象发出去
                Message message = Message.obtain();
                // What 2 routes the reply to the WeChat branch of mHandler.
                message.what = 2;
                message.obj = response.body().string();
                mHandler.sendMessage(message);

            }
        });
    }

    /**
     * Copies every field of the server's prepay data into PayReq unchanged and hands it to api.
     * The payment outcome arrives later as a PayEvent, not as a return value here.
     */
    private void getWXPay(RechargeWXBean resultWX) {
        PayReq req = new PayReq();
        req.appId = resultWX.getData().getAppid();
        req.partnerId = resultWX.getData().getPartnerid();
        req.prepayId = resultWX.getData().getPrepayid();
        req.nonceStr = resultWX.getData().getNoncestr();
        req.timeStamp = resultWX.getData().getTimestamp();
        req.packageValue = resultWX.getData().getPackageX();
        req.sign = resultWX.getData().getSign();
        req.extData = resultWX.getData().getExtdata();
        api.sendReq(req);
    }

    /**
     * 支付宝充值
     */
    private void zfbPay(String vipMoney, int id, String result) {
        HashMap<String, String> params4 = new HashMap<>();
        params4.put("userToken", InfoConfig.getData(BusiInfoMainPerActivity.this, "userToken", ""));
        params4.put("amount", Arith.get0Decimal(Arith.mul(vipMoney, "100")));
        if (!TextUtils.isEmpty(result)) {
            params4.put("couponsId", result);
        }
        //tradeType
        params4.put("tradeType", "1");
        //orderType
        params4.put("orderType", "10");
        //payVersion
        params4.put("payVersion", "4");
        //csbPriceId
        params4.put("csbPriceId", String.valueOf(id));
        CsbaoHttpClient.getInstance();  // 创建客户端对象
        CsbaoHttpClient.getAsyncHttp("pay/appPay", params4, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                // 在子线程中将Message对象发出去
                Message message = Message.obtain();
                // What 3 routes the reply to the Alipay branch of mHandler.
                message.what = 3;
                message.obj = response.body().string();
                mHandler.sendMessage(message);

            }
        });
    }

    /**
     * payV2 blocks until the Alipay flow finishes, so it runs on a new thread. Its result map is
     * posted to mHandler2 instead of touching the UI directly.
     */
    private void getZFBPay(RechargeZFBBean resultZFB) {
        final String orderInfo = resultZFB.getData().getOrderStr();// 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BusiInfoMainPerActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.loge("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                // Handed to mHandler2, not mHandler, so the status map is parsed by the
                // Alipay-result branch.
                mHandler2.sendMessage(msg);
            }
        };

        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //支付宝
    private Handler mHandler2 = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // mHandler2 is created in a field initializer with no looper argument, so it binds to
            // the thread that constructs the activity. The payV2 map is wrapped in PayResult, and
            // only its status string picks the toast.
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String toastMsg = "";
                    // Status "9000" counts as success and stores vipType "1" and result code 6 for
                    // the caller. "6001" gives the cancel toast and any other status gives the
                    // failure toast. The extra toast appears only when busiwxpay reads "2".
                    if (TextUtils.equals(resultInfo, "9000")) {
                        toastMsg = "支付成功";
                        InfoConfig.setData(BusiInfoMainPerActivity.this, "vipType", "1");
                        setResult(6);
                        if (TextUtils.equals("2", InfoConfig.getData(BusiInfoMainPerActivity.this, "busiwxpay", ""))) {
                            DialogUtil.getInstance().makeToast(BusiInfoMainPerActivity.this, "您已支付成功，可以使用税眼查全部功能");
                        }
                    } else if ("6001".equals(resultInfo)) {
                        toastMsg = "您取消了支付";
                    } else {
                        toastMsg = "支付失败";
                    }
                    DialogUtil.getInstance().makeToast(BusiInfoMainPerActivity.this, toastMsg);
                    break;
                }
            }
        }
    };

    /**
     * Receives payment outcomes posted on EventBus, delivered on the main thread. Only result 1 is
     * acted on, and it mirrors the Alipay success path by storing vipType "1" and result code 6.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        if (event != null && event.getResult() == 1) {
            InfoConfig.setData(BusiInfoMainPerActivity.this, "vipType", "1");
            setResult(6);
            // The tips dialog appears only if this screen launched a WeChat order, which set
            // busiwxpay to "1". The flag is not reset here, so a later PayEvent shows the dialog
            // again.
            if (TextUtils.equals("1", InfoConfig.getData(BusiInfoMainPerActivity.this, "busiwxpay", ""))) {
                dialog = new Dialog(BusiInfoMainPerActivity.this, R.style.alert_dialog);
                DialogUtil.getInstance().showTipsDialog(dialog, this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the confirm button dismisses the dialog; other clicks routed to
                        // this listener leave it open.
                        if (v.getId() == R.id.tv_confirm) {
                            dialog.dismiss();
                        }
                    }
                }, "您已支付成功，可以使用税眼查全部功能");
            }
        }
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("主要人员");
        // Name becomes the adapter's search key; an empty or missing extra leaves the key unset.
        Name = getIntent().getStringExtra("Name");
        if (!TextUtils.isEmpty(Name)) {
            if (adapter != null) {
                adapter.setSearchKey(Name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // setListener registers only rl_back, and a click on it closes the screen.
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters what initView registered, so a PayEvent is no longer delivered to this
        // destroyed activity.
        super.onDestroy();
        //解绑eventbus
        EventBus.getDefault().unregister(this);
    }
}
