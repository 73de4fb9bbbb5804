/*
 * Lets a buyer pay for a deal, by Alipay or WeChat Pay, from code text passed in as "qrStr".
 * getData pulls the deal id out of that text and requests the deal details. Each network callback
 * that gets a fresh response posts the raw body to mHandler on the main thread, where message 1
 * fills the screen and messages 3 and 2 start the Alipay or WeChat payment. Alipay reports back
 * through mHandler2 from a worker thread and WeChat through a PayEvent on EventBus. Either success
 * opens ActiPaySuccessActivity with request code 123, and its return makes this screen finish with
 * result 6.
 */
package com.galtalio.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.ActiCodeAppPayBean;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.dialog.ActiRuleDialog;
import com.galtalio.zfbapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActiCodeAppPayActivity extends CsbaoBaseActivity {


    private RelativeLayout rl_back;
    private TextView tv_pay;
    private TextView tv_rule;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content4;
    private TextView tv_content5;
    private TextView tv_content6;
    private TextView tv_content7;
    /**
     * Raw code text from the "qrStr" extra. result is its decoded query part and dealId the value
     * taken from that; getData sets all three.
     */
    private String qrStr;
    private String result;
    private String dealId;

    private static final int SDK_ALI_PAY_FLAG = 2;
    /**
     * Set from the deal details only when the server sends a non-empty total, and passed to the
     * success screen; it is null there if it was never set.
     */
    private String totalPrice;
    private BaseBottomDialog bottomDialog;
    /**
     * Buyer phone from the "phone" extra; parseResult shows it and each payment request sends it
     * as buyUserPhone.
     */
    private String phone;

    private IWXAPI api;

    private Handler mHandler;

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it runs on the main looper. It can therefore touch views even though the Alipay worker
     * thread posts to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // A status of "9000" counts as success and opens the success screen with
                    // request 123. "6001" is reported as a cancel and any other status as a
                    // failure, and a toast is shown in all three cases.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    String backText;
                    if (TextUtils.equals(resultStatus, "9000")) {
                        backText = "支付成功";
                        Intent intent = new Intent(ActiCodeAppPayActivity.this, ActiPaySuccessActivity.class);
                        intent.putExtra("totalPrice", totalPrice);
                        startActivityForResult(intent, 123);
                    } else {
                        if ("6001".equals(resultStatus)) {
                            backText = "您取消了支付";
                        } else {
                            backText = "支付失败";

                        }
                    }

                    DialogUtil.getInstance().makeToast(ActiCodeAppPayActivity.this, backText);
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        setContentView(R.layout.activity_acticodeapppay);
    }

    @Override
    public void initView() {
        // The WeChat API is created and registered with the app id here, before getWXPay can send
        // any request through it.
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);

        EventBus.getDefault().register(this);

        // Bound to the main looper so the OkHttp callbacks, which run off the main thread, can
        // hand over the body text. Message 1 is the deal details, 2 the WeChat order and 3 the
        // Alipay order.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        ActiCodeAppPayBean actiCodeAppPayBean = GsonUtils.jsonToBean((String) msg.obj, ActiCodeAppPayBean.class);
                        if (actiCodeAppPayBean != null) {
                            // Only code "0000" fills the screen. Any other code shows the server
                            // message, and a body that parses to null shows nothing.
                            if (TextUtils.equals(actiCodeAppPayBean.getCode(), "0000")) {
                                //活码支付信息
                                parseResult(actiCodeAppPayBean.getData());
                            } else {
                                DialogUtil.getInstance().makeToast(ActiCodeAppPayActivity.this, actiCodeAppPayBean.getMessage());
                            }
                        }
                        break;
                    case 2:
                        RechargeWXBean rechargeWXBean = GsonUtils.jsonToBean((String) msg.obj, RechargeWXBean.class);
                        if (rechargeWXBean != null) {
                            if (TextUtils.equals(rechargeWXBean.getCode(), "0000")) {
                                getWXPay(rechargeWXBean);
                            } else {
                                // A failed order with code "0005" is dropped without a toast;
                                // other failure codes show the server message. The Alipay branch
                                // below follows the same rule.
                                if (!TextUtils.equals(rechargeWXBean.getCode(), "0005")) {
                                    DialogUtil.getInstance().makeToast(ActiCodeAppPayActivity.this, rechargeWXBean.getMessage());
                                }
                            }

                        }
                        break;
                    case 3:
                        RechargeZFBBean rechargeZFBBean = GsonUtils.jsonToBean((String) msg.obj, RechargeZFBBean.class);
                        if (rechargeZFBBean != null) {
                            if (TextUtils.equals(rechargeZFBBean.getCode(), "0000")) {
                                getZFBPay(rechargeZFBBean);
                            } else {
                                if (!TextUtils.equals(rechargeZFBBean.getCode(), "0005")) {
                                    DialogUtil.getInstance().makeToast(ActiCodeAppPayActivity.this, rechargeZFBBean.getMessage());
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);

        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content6 = (TextView) findViewById(R.id.tv_content6);
        tv_content7 = (TextView) findViewById(R.id.tv_content7);

        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is switched back on in the next step.
        tv_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_rule.getPaint().setAntiAlias(true);//抗锯齿
    }

    /**
     * 活码支付信息
     */
    private void parseResult(ActiCodeAppPayBean.ActiCodeAppPay actiCodeAppPay) {
        // Each view is updated only when its value is non-empty, so an empty or missing field
        // keeps the layout's text.
        if (!TextUtils.isEmpty(actiCodeAppPay.getTotalPrice())) {
            tv_content1.setText("¥ " + actiCodeAppPay.getTotalPrice());
            totalPrice = actiCodeAppPay.getTotalPrice();
        }
        if (!TextUtils.isEmpty(actiCodeAppPay.getRemark())) {
            tv_content2.setText(actiCodeAppPay.getRemark());
        }
        if (!TextUtils.isEmpty(actiCodeAppPay.getDealAmount())) {
            tv_content3.setText(actiCodeAppPay.getDealAmount());
        }
        if (!TextUtils.isEmpty(actiCodeAppPay.getUnitPrice())) {
            tv_content4.setText(actiCodeAppPay.getUnitPrice());
        }

        if (!TextUtils.isEmpty(actiCodeAppPay.getSellPhone())) {
            tv_content6.setText("联系方式：" + actiCodeAppPay.getSellPhone());
        }
        // phone comes from the intent in getData, which runs before the deal request is sent, so
        // it is already known when the response is shown.
        if (!TextUtils.isEmpty(phone)) {
            tv_content7.setText("税眼查账号：" + phone);
        }
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // The "qrStr" extra must be present, because substring is called on it directly.
        qrStr = getIntent().getStringExtra("qrStr");
        phone = getIntent().getStringExtra("phone");


        // Takes everything after the first "?", or the whole string when there is none, since
        // indexOf returns -1 and -1 + 1 is 0. For example, "x?dealId%3D42" gives "dealId%3D42",
        // which decodes to "dealId=42". The text after the first "=" then gives dealId "42".
        String encodeStr = qrStr.substring(qrStr.indexOf("?") + 1);
        try {
            result = URLDecoder.decode(encodeStr, "utf-8");
            LogUtils.loge("csbao123123", "result" + result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(result)) {
            dealId = result.substring(result.indexOf("=") + 1);
        }

        // The deal request is made only when a non-empty id was found; otherwise the screen keeps
        // its layout defaults.
        if (!TextUtils.isEmpty(dealId)) {
            initDealInfo(dealId);
        }

    }


    private void initDealInfo(final String dealId) {
        // Uri.encode escapes the id so it stays a single path segment in the URL.
        CsbaoHttpClient.getInstance().getAsyncHttp("http://gw.example/agency/deal/info/" + Uri.encode(dealId), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that carries a cached copy is ignored, so only network bodies reach
                // the handler. A failed call posts nothing and shows nothing.
                if (response.cacheResponse() != null) {
                    return;
                }

                Message message = Message.obtain();
                message.what = 1;
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                ActiCodeAppPayActivity.this.finish();
                break;
            case R.id.tv_pay:
                // initDialogView binds the sheet's views with this activity as their click
                // listener, so the cancel, Alipay and WeChat buttons come back to this onClick.
                // bottomDialog is assigned here, before any of those buttons can exist.
                bottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View view) {
                                initDialogView(view);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_pay)
                        .setDimAmount(0.6f)            // 灰度深浅
                        .setTag("BottomDialog")
                        .show();

                break;
            case R.id.tv_rule:

                ActiRuleDialog actiRuleDialog = new ActiRuleDialog(ActiCodeAppPayActivity.this, R.style.alert_dialog);
                actiRuleDialog.showDialog(R.layout.dialog_actirule);
                break;
            /**
             * 取消
             */
            case R.id.tv_cancel:
                bottomDialog.dismiss();
                break;
            /**
             * 支付宝支付
             */
            case R.id.tv_alipay:
                // The payment request is sent asynchronously, so dismissing the sheet right after
                // does not wait for it.
                zfbPay();
                bottomDialog.dismiss();
                break;
            /**
             * 微信支付
             */
            case R.id.tv_wxpay:
                wxPay();
                bottomDialog.dismiss();
                break;
        }
    }


    /**
     * 支付宝支付
     */
    private void zfbPay() {
        // This Alipay path sends tradeType "3" and the WeChat path sends "0". Both call the same
        // payAgain endpoint with the deal id, the buyer phone and the stored user token, which
        // defaults to an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("tradeType", "3");
        params.put("dealId", String.valueOf(dealId));
        params.put("buyUserPhone", phone);
        params.put("userToken", InfoConfig.getData(ActiCodeAppPayActivity.this, "userToken", ""));
        CsbaoHttpClient.getInstance().getAsyncHttp("agency/pay/payAgain", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }

                Message message = Message.obtain();
                message.what = 3;
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * 微信支付
     */
    private void wxPay() {
        Map<String, String> params = new HashMap<>();
        params.put("tradeType", "0");
        params.put("dealId", String.valueOf(dealId));
        params.put("buyUserPhone", phone);
        params.put("userToken", InfoConfig.getData(ActiCodeAppPayActivity.this, "userToken", ""));

        CsbaoHttpClient.getInstance().getAsyncHttp("agency/pay/payAgain", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }

                Message message = Message.obtain();
                message.what = 2;
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * Copies each field of the server's signed order into a PayReq and hands it to the WeChat app.
     * The outcome does not come back here but arrives as a PayEvent in onEventMainThread.
     */
    private void getWXPay(RechargeWXBean rechargeWXBean) {
        PayReq payReq = new PayReq();
        payReq.appId = rechargeWXBean.getData().getAppid();
        payReq.partnerId = rechargeWXBean.getData().getPartnerid();
        payReq.prepayId = rechargeWXBean.getData().getPrepayid();
        payReq.nonceStr = rechargeWXBean.getData().getNoncestr();
        payReq.timeStamp = rechargeWXBean.getData().getTimestamp();
        payReq.packageValue = rechargeWXBean.getData().getPackageX();
        payReq.sign = rechargeWXBean.getData().getSign();
        payReq.extData = rechargeWXBean.getData().getExtdata();
        api.sendReq(payReq);
    }

    private void getZFBPay(RechargeZFBBean rechargeZFBBean) {
        final String orderInfo = rechargeZFBBean.getData().getOrderStr();
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // posted to mHandler2 as SDK_ALI_PAY_FLAG and handled on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ActiCodeAppPayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = Message.obtain();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * EventBus delivers this on the main thread. Only a result of 1 opens the success screen, with
     * the same request code 123 as the Alipay path; other results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        if (event != null) {
            if (event.getResult() == 1) {
                Intent intent = new Intent(ActiCodeAppPayActivity.this, ActiPaySuccessActivity.class);
                intent.putExtra("totalPrice", totalPrice);
                startActivityForResult(intent, 123);
            }
        }
    }


    private void initDialogView(View view) {
        TextView tv_alipay = (TextView) view.findViewById(R.id.tv_alipay);
        TextView tv_wxpay = (TextView) view.findViewById(R.id.tv_wxpay);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_alipay.setOnClickListener(this);
        tv_wxpay.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }


    /**
     * Any return from request 123, whatever its result code, sets result 6 for this screen's
     * caller and closes it, so the pay screen does not stay behind the success screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 123:
                ActiCodeAppPayActivity.this.setResult(6);
                ActiCodeAppPayActivity.this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in initView, so EventBus keeps no reference
        // to the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
