/*
 * Buys activation codes at a channel price passed in through Intent extras. Typing a quantity
 * recomputes the total in tv_sum as quantity times channelPrice. The pay button checks the
 * quantity and, based on tradeType, sends an order to "agency/pay/unifiedOrder" for Alipay or
 * WeChat, using the total read back from tv_sum. The server reply returns on mHandler, where a
 * "0000" code starts the WeChat SDK request or an Alipay PayTask. Alipay success (through
 * mHandler2) or a PayEvent with result 1 opens ActiPaySuccessActivity with request 123, and its
 * return makes this screen set result 6 and finish. EventBus is registered in initView and
 * unregistered in onDestroy.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.MyWatcher;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.zfbapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyActiCodeActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_detail;

    private TextView tv_typeName;
    private TextView tv_content1;//原价
    private TextView tv_content2;//渠道价
    private TextView tv_content3;//折扣

    private EditText et_content;

    private TextView tv_sum;//支付总额
    private TextView tv_pay;//立即付款

    private LinearLayout lin_zfb;
    private CheckBox cb_zfb_xuanze;

    private LinearLayout lin_wx;
    private CheckBox cb_wx_xuanze;

    /**
     * These are filled from Intent extras in getData. channelPrice is both the multiplier for the
     * total and the unitPrice sent with each order, so the launching screen must supply it.
     */
    private String buyAgencyId;//渠道id
    private String levelName;//渠道等级（类型）
    private String channelPrice;//渠道单价（渠道价）
    private String originalPrice;//原价
    private String discount;//折扣

    private String unitPrice;//激活码单价

    private Handler mHandler;
    /**
     * Tags Alipay results on mHandler2. It shares the value 2 with the WeChat reply on mHandler,
     * but the two handlers are separate, so the messages never meet.
     */
    private static final int SDK_ALI_PAY_FLAG = 2;

    /**
     * Local selector only: 1 means Alipay and 0 means WeChat. The value sent to the server differs
     * ("3" for Alipay, "0" for WeChat).
     */
    private int tradeType;

    /**
     * Created and registered with the WeChat app id in initView; getWXPay sends its payment
     * request through it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_buyacticode);
    }

    @Override
    public void initView() {
        //1. 把您的应用ID注册到微信, 并创建app对象用于调起支付接口
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);
        // Registration lets onEventMainThread receive PayEvent. It is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        // The what value tells the two order replies apart: 2 comes from wxPay and 3 from zfbPay.
        // Both hold the raw response text.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        String result = (String) msg.obj;

                        break;
                    case 2:
                        // A null bean is ignored. A code other than "0000" or "0005" shows the
                        // server's message as a toast.
                        RechargeWXBean rechargeWXBean = GsonUtils.jsonToBean((String) msg.obj, RechargeWXBean.class);
                        if (rechargeWXBean != null) {
                            if (TextUtils.equals(rechargeWXBean.getCode(), "0000")) {
                                //微信支付
                                getWXPay(rechargeWXBean);
                            } else if (TextUtils.equals(rechargeWXBean.getCode(), "0005")) {
                                //Token过期
                            } else {
                                //失败
                                DialogUtil.getInstance().makeToast(BuyActiCodeActivity.this, rechargeWXBean.getMessage());
                            }
                        }
                        break;
                    case 3:
                        RechargeZFBBean rechargeZFBBean = GsonUtils.jsonToBean((String) msg.obj, RechargeZFBBean.class);
                        if (rechargeZFBBean != null) {
                            if (TextUtils.equals(rechargeZFBBean.getCode(), "0000")) {
                                //支付宝支付
                                getZFBPay(rechargeZFBBean);
                            } else if (TextUtils.equals(rechargeZFBBean.getCode(), "0005")) {
                                //Token过期
                            } else {
                                //失败
                                DialogUtil.getInstance().makeToast(BuyActiCodeActivity.this, rechargeZFBBean.getMessage());
                            }
                        }
                        break;
                }
            }
        };
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_typeName = (TextView) findViewById(R.id.tv_typeName);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        et_content = (EditText) findViewById(R.id.et_content);
        //设置原价划线部分
        tv_content1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        et_content.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        // On each text change the listener receives the text as code. A non-empty value is parsed
        // as a double and multiplied by channelPrice through CommonUtil.mul; for example "3" times
        // "12.5" gives 37.5, which then passes through subZeroAndDot and getNewNumber before
        // display. Empty input shows "0". tv_sum is later sent as totalPrice, so this text is the
        // order total.
        et_content.addTextChangedListener(new MyWatcher(et_content, -1, 2, new On2StringListener() {
            @Override
            public void onClick(String code, String msg) {
                if(!TextUtils.isEmpty(code)) {
                    // 数量*渠道价
                    tv_sum.setText(CommonUtil.getNewNumber(CommonUtil.subZeroAndDot(String.valueOf(CommonUtil.mul(Double.valueOf(code), Double.valueOf(channelPrice))))));
                }else{
                    tv_sum.setText("0");
                }
            }
        }));
        TextPaint tp1 = tv_content1.getPaint();
        TextPaint tp2 = tv_content2.getPaint();
        TextPaint tp3 = tv_content3.getPaint();
        TextPaint tp4 = tv_pay.getPaint();
        tp1.setStyle(Paint.Style.FILL_AND_STROKE);//设置文字加粗
        tp1.setStrokeWidth(2);//设置加粗宽度
        tp2.setStyle(Paint.Style.FILL_AND_STROKE);//设置文字加粗
        tp2.setStrokeWidth(2);//设置加粗宽度
        tp3.setStyle(Paint.Style.FILL_AND_STROKE);//设置文字加粗
        tp3.setStrokeWidth(2);//设置加粗宽度
        tp4.setStyle(Paint.Style.FILL_AND_STROKE);//设置文字加粗
        tp4.setStrokeWidth(2);//设置加粗宽度

        //支付宝
        lin_zfb = (LinearLayout) findViewById(R.id.lin_zfb);
        cb_zfb_xuanze = (CheckBox) findViewById(R.id.cb_zfb_xuanze);
        //微信
        lin_wx = (LinearLayout) findViewById(R.id.lin_wx);
        cb_wx_xuanze = (CheckBox) findViewById(R.id.cb_wx_xuanze);

        //默认选中支付宝
        tradeType = 1;
        cb_zfb_xuanze.setChecked(true);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        //支付宝
        lin_zfb.setOnClickListener(this);
        //微信
        lin_wx.setOnClickListener(this);
        //支付
        tv_pay.setOnClickListener(this);

    }

    @Override
    public void getData() {
        tv_title.setText("购买激活码");
        tv_detail.setText("购买记录");
        //渠道id，渠道级别(优惠类型)，原价，渠道价，折扣
        buyAgencyId = getIntent().getStringExtra("buyAgencyId");
        levelName = getIntent().getStringExtra("levelName");
        if(!TextUtils.isEmpty(levelName)){
            tv_typeName.setText(levelName);
        }
        channelPrice = getIntent().getStringExtra("channelPrice");
        originalPrice = getIntent().getStringExtra("originalPrice");
        discount = getIntent().getStringExtra("discount");

        if(!TextUtils.isEmpty(originalPrice)){
            tv_content1.setText("¥ "+originalPrice);
        }
        if(!TextUtils.isEmpty(channelPrice)){
            tv_content2.setText("¥ "+channelPrice);
        }
        if(!TextUtils.isEmpty(discount)){
            tv_content3.setText("("+discount+")");
        }
    }

    /**
     * 支付宝支付
     */
    private void zfbPay() {
        // 计算公式，激活码数量*渠道价
        HashMap<String, String> map = new HashMap<>();
        // Total and quantity are read from the views at click time, so the order carries exactly
        // what the screen shows. The seller channel id is fixed at "0" and the deal type at "0".
        map.put("tradeType", "3");//交易类型
        map.put("sellAgencyId", "0");//卖方渠道id，暂时没有,填　０
        map.put("totalPrice", tv_sum.getText().toString());//总  //激活码数量*渠道价
        map.put("dealAmount", et_content.getText().toString());//交易数量（激活码数量）
        map.put("unitPrice", channelPrice);//激活码单价（渠道价）
        map.put("buyAgencyId", buyAgencyId);//购方渠道id(渠道id)
        map.put("dealType", "0");//交易类型 激活码购买
        map.put("buyUserId", InfoConfig.getData(this, "userId", ""));//用户id
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));//用户token
        CsbaoHttpClient.getInstance().getAsyncHttp("agency/pay/unifiedOrder", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 只处理网络返回的结果，忽略缓存
                if (response.cacheResponse() == null) {
                    // The body is read on the callback thread and posted with what 3, which routes
                    // it to the Alipay branch of mHandler.
                    Message message = Message.obtain();
                    message.what = 3;
                    message.obj = response.body().string();
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 微信支付
     */
    private void wxPay() {
        HashMap<String, String> map = new HashMap<>();
        // Same request as zfbPay except for the trade type "0"; the reply is tagged with what 2.
        map.put("tradeType", "0");//交易类型(0微信)
        map.put("sellAgencyId", "0");//卖方渠道id，暂时没有,填　０
        map.put("totalPrice", tv_sum.getText().toString());//总  //激活码数量*渠道价
        map.put("dealAmount", et_content.getText().toString());//交易数量（激活码数量）
        map.put("unitPrice", channelPrice);//激活码单价（渠道价）
        map.put("buyAgencyId", buyAgencyId);//购方渠道id(渠道id)
        map.put("dealType", "0");//交易类型 激活码购买
        map.put("buyUserId", InfoConfig.getData(this, "userId", ""));//用户id
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));//用户token
        CsbaoHttpClient.getInstance().getAsyncHttp("agency/pay/unifiedOrder", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 只处理网络返回的结果，忽略缓存
                if (response.cacheResponse() == null) {
                    // Posted with what 2, which routes the reply to the WeChat branch of mHandler.
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = response.body().string();
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    private void getWXPay(RechargeWXBean bean) {
        // Copies each field of the server-built prepay data into the SDK request and sends it
        // through api. In this screen the outcome is handled only through onEventMainThread.
        PayReq request = new PayReq();
        request.appId = bean.getData().getAppid();
        request.partnerId = bean.getData().getPartnerid();
        request.prepayId = bean.getData().getPrepayid();
        request.nonceStr = bean.getData().getNoncestr();
        request.timeStamp = bean.getData().getTimestamp();
        request.packageValue = bean.getData().getPackageX();
        request.sign = bean.getData().getSign();

        request.extData = bean.getData().getExtdata(); // optional
        api.sendReq(request);
    }

    private void getZFBPay(RechargeZFBBean bean) {
        // 服务端返回的订单信息
        final String orderInfo = bean.getData().getOrderStr();
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // posted to mHandler2 with SDK_ALI_PAY_FLAG rather than handled here.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyActiCodeActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.loge("msp", result.toString());
                Message message = Message.obtain();
                message.what = SDK_ALI_PAY_FLAG;
                message.obj = result;
                mHandler2.sendMessage(message);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Wraps the Alipay result map in PayResult and branches on resultStatus.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    String resultStr = "";
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        resultStr = "支付成功";
                        //支付成功
                        Intent intent = new Intent(BuyActiCodeActivity.this, ActiPaySuccessActivity.class);
                        // Passes the displayed total to the success page. Request code 123 lets
                        // onActivityResult close this screen when that page returns.
                        intent.putExtra("totalPrice",tv_sum.getText().toString());
                        startActivityForResult(intent,123);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if ("6001".equals(resultStatus)) {
                            resultStr = "您取消了支付";//6001
                        } else {
                            resultStr = "支付失败";
                        }
                    }
                    // The toast is shown for every outcome, success included, after the branch
                    // picks its text.
                    DialogUtil.getInstance().makeToast(BuyActiCodeActivity.this, resultStr);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread. Only result 1 is acted on, following the same success path as
     * Alipay; other results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent payEvent) {
        if (payEvent != null) {
            if (payEvent.getResult() == 1) {
                //成功
                Intent intent = new Intent(BuyActiCodeActivity.this, ActiPaySuccessActivity.class);
                intent.putExtra("totalPrice",tv_sum.getText().toString());
                startActivityForResult(intent,123);

            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_detail:
                //购买记录
                startActivity(new Intent(BuyActiCodeActivity.this,BuyActiCodeRecordActivity.class));
                break;
            case R.id.lin_zfb:
                //支付宝选中
                tradeType = 1;
                cb_zfb_xuanze.setChecked(true);
                cb_wx_xuanze.setChecked(false);
                break;
            case R.id.lin_wx:
                //微信选中
                tradeType = 0;
                cb_wx_xuanze.setChecked(true);
                cb_zfb_xuanze.setChecked(false);
                break;
            case R.id.tv_pay:
                //立即付款
                if(TextUtils.isEmpty(et_content.getText().toString())||Double.valueOf(et_content.getText().toString())<=0){
                    DialogUtil.getInstance().makeToast(BuyActiCodeActivity.this,"请输入购买数量");
                    return;
                }
                switch (tradeType) {
                    case 0:
                        //微信支付
                        wxPay();
                        break;
                    case 1:
                        //支付宝支付
                        zfbPay();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request 123 sets result 6 and closes this screen, whatever resultCode
        // the success page gave.
        switch (requestCode) {
            case 123:
                //回到原页面
                setResult(6);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in initView, so a finished activity no longer receives
        // PayEvent.
        EventBus.getDefault().unregister(this);
    }
}
