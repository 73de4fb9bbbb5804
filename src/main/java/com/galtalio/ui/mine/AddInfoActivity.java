/*
 * Collects a legal person's name, phone, ID number and company name, then lets the user pay for an
 * order through WeChat or Alipay, and closes with result code 6 once payment succeeds. Tapping
 * next requires all four fields and opens a bottom sheet whose three buttons route back into
 * onClick. Each pay option posts the same pay/appPay request, differing only in tradeType, and
 * hands the response body to mHandler on the main thread as message 2 or 3. A success code then
 * launches the matching SDK. Alipay outcomes return through mHandler2, and the WeChat outcome
 * arrives as a PayEvent on EventBus.
 */
package com.galtalio.ui.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.util.Arith;
import com.galtalio.util.ChenJingET;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.zfbapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddInfoActivity extends CsbaoBaseActivity {

    private TextView tv_next;
    private TextView tv_previous;

    private EditText et_content1;
    private EditText et_content2;
    private EditText et_content3;
    private EditText et_content4;
    private Dialog dialog;

    private Handler mHandler;
    /**
     * Assigned only when the next button passes validation; the pay and cancel branches of onClick
     * dismiss it, so they depend on the sheet having been shown first.
     */
    private BaseBottomDialog bottomDialog;
    /**
     * Created and registered in initView, then used by getWXPay to send the pay request.
     */
    private IWXAPI api;

    /**
     * Order values read from the launching intent in getData and copied into each pay request;
     * getStringExtra yields null when an extra is absent, and that null is passed along as is.
     */
    private String count;
    private String money;
    private String provinceId;
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        //设置状态栏黑色字体图标，
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        setContentView(R.layout.activity_addinfo);

        ChenJingET.assistActivity(this);

    }

    @Override
    public void initView() {
        // Registering the app id right after creating the API makes it ready before getWXPay calls
        // sendReq.
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);

        // Lets onEventMainThread receive PayEvent; the matching unregister is in onDestroy, and
        // EventBus throws if the same object registers twice, so initView should run once per
        // instance.
        EventBus.getDefault().register(this);

        // Bound to the main looper so JSON posted from OkHttp callback threads can be parsed here
        // and start a payment. What 2 carries the WeChat order response and what 3 the Alipay one.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        // A null bean is ignored. Code "0000" starts payment, "0005" is dropped
                        // without a toast, and any other code, for example "1001", toasts the
                        // server's message field.
                        RechargeWXBean rechargeWXBean = GsonUtils.jsonToBean((String) msg.obj, RechargeWXBean.class);
                        if (rechargeWXBean != null) {
                            if (TextUtils.equals(rechargeWXBean.getCode(), "0000")) {
                                getWXPay(rechargeWXBean);
                            } else if (!TextUtils.equals(rechargeWXBean.getCode(), "0005")) {
                                DialogUtil.getInstance().makeToast(AddInfoActivity.this, rechargeWXBean.getMessage());
                            }
                        }
                        break;
                    case 3:
                        // Same code handling as the WeChat branch, but a "0000" response starts
                        // the Alipay flow.
                        RechargeZFBBean rechargeZFBBean = GsonUtils.jsonToBean((String) msg.obj, RechargeZFBBean.class);
                        if (rechargeZFBBean != null) {
                            if (TextUtils.equals(rechargeZFBBean.getCode(), "0000")) {
                                getZFBPay(rechargeZFBBean);
                            } else if (!TextUtils.equals(rechargeZFBBean.getCode(), "0005")) {
                                DialogUtil.getInstance().makeToast(AddInfoActivity.this, rechargeZFBBean.getMessage());
                            }
                        }
                        break;

                }
            }
        };

        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_previous = (TextView) findViewById(R.id.tv_previous);
        et_content1 = (EditText) findViewById(R.id.et_content1);
        et_content2 = (EditText) findViewById(R.id.et_content2);
        et_content3 = (EditText) findViewById(R.id.et_content3);
        et_content4 = (EditText) findViewById(R.id.et_content4);

        // All four watchers call checkInput on every text change.
        et_content1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_content2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_content3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_content4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Kept apart from mHandler, so SDK_ALI_PAY_FLAG having the value 2 does not collide with the
     * WeChat message 2 handled there.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            if (msg.what == SDK_ALI_PAY_FLAG) {
                // msg.obj is the map that PayTask.payV2 returned in getZFBPay.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                String tips;
                // On success the caller receives result code 6 and the screen closes, the same as
                // a PayEvent with result 1; the toast is still shown after finish. Status "6001"
                // gives the cancelled message, and any other status, including null, gives the
                // generic failure message.
                if (TextUtils.equals(resultStatus, "9000")) {

                    tips = "支付成功";
                    setResult(6);
                    finish();
                } else {
                    if ("6001".equals(resultStatus)) {
                        tips = "您取消了支付";
                    } else {
                        tips = "支付失败";
                    }
                }
                DialogUtil.getInstance().makeToast(AddInfoActivity.this, tips);
            }
        }
    };

    private static final int SDK_ALI_PAY_FLAG = 2;

    @Override
    public void setListener() {
        // These fields are assigned in initView, so it has to have run before this method.
        tv_next.setOnClickListener(this);
        tv_previous.setOnClickListener(this);

    }

    @Override
    public void getData() {
        count = getIntent().getStringExtra("count");
        money = getIntent().getStringExtra("money");
        provinceId = getIntent().getStringExtra("provinceId");
        cityId = getIntent().getStringExtra("cityId");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_previous:
                finish();
                break;
            case R.id.tv_next:
                // Fields are checked in screen order and only the first empty one is reported.
                // Whitespace-only text counts as filled, because isEmpty checks only for null or
                // zero length.
                if (TextUtils.isEmpty(et_content1.getText().toString())) {
                    DialogUtil.getInstance().makeToast(this, "请输入法人姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_content2.getText().toString())) {
                    DialogUtil.getInstance().makeToast(this, "请输入法人手机号");
                    return;
                }
                if (TextUtils.isEmpty(et_content3.getText().toString())) {
                    DialogUtil.getInstance().makeToast(this, "请输入法人身份证号");
                    return;
                }
                if (TextUtils.isEmpty(et_content4.getText().toString())) {
                    DialogUtil.getInstance().makeToast(this, "请输入企业名称");
                    return;
                }
                // Once the library inflates the sheet, initDialogView wires its buttons to this
                // activity's onClick. That is how the tv_wxpay, tv_alipay and tv_cancel cases are
                // reached.
                bottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDialogView(v);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_pay)
                        .setDimAmount(0.6f)
                        .setTag("BottomDialog")
                        .show();
                break;
            case R.id.tv_wxpay:
                // The request is asynchronous, so the sheet closes at once; the payment itself
                // starts later, when mHandler receives message 2.
                wxPay(count, money, provinceId, cityId);
                bottomDialog.dismiss();
                break;
            case R.id.tv_cancel:
                bottomDialog.dismiss();
                break;
            case R.id.tv_alipay:
                zfbPay(count, money, provinceId, cityId);
                bottomDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void checkInput() {
        if (TextUtils.isEmpty(et_content1.getText().toString()) && TextUtils.isEmpty(et_content2.getText().toString())
                && TextUtils.isEmpty(et_content3.getText().toString())) {
            TextUtils.isEmpty(et_content4.getText().toString());
        }
    }


    /**
     * 支付宝支付
     */
    private void zfbPay(String count, String money, String provinceId, String cityId) {
        // tradeType "1" distinguishes this request from wxPay's "0"; every other field is built
        // the same way.
        HashMap<String, String> params = new HashMap<>();
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        params.put("amount", Arith.get0Decimal(Arith.mul(money, "100")));
        params.put("provinceId", provinceId);
        params.put("cityiId", cityId);
        params.put("qiyNum", count);
        params.put("tradeType", "1");
        params.put("orderType", "11");
        params.put("payVersion", "4");

        // Each text field is added only when it is non-empty, although onClick has already
        // required all four before the sheet could open.
        if (!TextUtils.isEmpty(et_content1.getText().toString())) {
            params.put("legalPerson", et_content1.getText().toString());
        }

        if (!TextUtils.isEmpty(et_content2.getText().toString())) {
            params.put("phone", et_content2.getText().toString());
        }

        if (!TextUtils.isEmpty(et_content3.getText().toString())) {
            params.put("identityNumber", et_content3.getText().toString());
        }

        if (!TextUtils.isEmpty(et_content4.getText().toString())) {
            params.put("companyName", et_content4.getText().toString());
        }

        CsbaoHttpClient.getAsyncHttp("pay/appPay", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any response that involved the cache is dropped and nothing is posted, so only a
                // pure network response reaches the handler.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                // The body is read here on OkHttp's callback thread, which keeps the blocking read
                // off the main thread; the handler only parses the finished string.
                message.obj = response.body().string();
                message.what = 3;
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * 微信支付
     */
    private void wxPay(String count, String money, String provinceId, String cityId) {
        // Mirrors zfbPay except that tradeType is "0" and the response is posted as message 2.
        HashMap<String, String> params = new HashMap<>();
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        params.put("amount", Arith.get0Decimal(Arith.mul(money, "100")));
        params.put("provinceId", provinceId);
        params.put("cityiId", cityId);
        params.put("qiyNum", count);
        params.put("tradeType", "0");
        params.put("orderType", "11");
        params.put("payVersion", "4");

        if (!TextUtils.isEmpty(et_content1.getText().toString())) {
            params.put("legalPerson", et_content1.getText().toString());
        }

        if (!TextUtils.isEmpty(et_content2.getText().toString())) {
            params.put("phone", et_content2.getText().toString());
        }

        if (!TextUtils.isEmpty(et_content3.getText().toString())) {
            params.put("identityNumber", et_content3.getText().toString());
        }

        if (!TextUtils.isEmpty(et_content4.getText().toString())) {
            params.put("companyName", et_content4.getText().toString());
        }

        CsbaoHttpClient.getAsyncHttp("pay/appPay", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                // Same rule as the Alipay callback: read the body on this thread and let the
                // handler parse it.
                message.obj = response.body().string();
                message.what = 2;
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Copies the server-signed order fields into a PayReq, so getData() must be non-null here.
     * This method does not see the outcome; success is handled by onEventMainThread when a
     * PayEvent with result 1 arrives.
     */
    private void getWXPay(RechargeWXBean rechargeWXBean) {
        PayReq request = new PayReq();
        request.appId = rechargeWXBean.getData().getAppid();
        request.partnerId = rechargeWXBean.getData().getPartnerid();
        request.prepayId = rechargeWXBean.getData().getPrepayid();
        request.nonceStr = rechargeWXBean.getData().getNoncestr();
        request.timeStamp = rechargeWXBean.getData().getTimestamp();
        request.packageValue = rechargeWXBean.getData().getPackageX();
        request.sign = rechargeWXBean.getData().getSign();
        request.extData = rechargeWXBean.getData().getExtdata();
        api.sendReq(request);
    }

    private void getZFBPay(RechargeZFBBean rechargeZFBBean) {
        final String orderInfo = rechargeZFBBean.getData().getOrderStr();   // 订单信息
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and posts its
        // result map to mHandler2, which shows the outcome on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(AddInfoActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.loge("msp", result.toString());
                Message msg = Message.obtain();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        // Only result 1 closes the screen with code 6; any other result leaves it open so the user
        // can try again.
        if (event != null) {
            if (event.getResult() == 1) {
                setResult(6);
                finish();
            }
        }
    }

    /**
     * Runs each time the sheet binds its view; all three buttons share this activity as their
     * click listener.
     */
    private void initDialogView(View v) {
        TextView tv_alipay = (TextView) v.findViewById(R.id.tv_alipay);
        TextView tv_wxpay = (TextView) v.findViewById(R.id.tv_wxpay);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);

        tv_alipay.setOnClickListener(this);
        tv_wxpay.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so the bus stops delivering PayEvents to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
