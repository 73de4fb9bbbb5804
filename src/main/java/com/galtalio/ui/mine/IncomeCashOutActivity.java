/*
 * Lets the user withdraw balance to WeChat. It shows the balance handed over by the caller with a
 * fee fetched from pay/withdrawalAmountQuery, requests an SMS code through
 * user/getMysteriousPower, and on submit starts a WeChat authorization whose result event triggers
 * pay/addWithdrawal. Each OkHttp callback runs off the main thread and passes the raw body to
 * mHandler as message 3, 2 or 1, so parsing and view updates happen on the main looper. The
 * EventBus registration made in initView is removed in onDestroy, and a text watcher keeps isCash
 * in step with the amount so submitting proceeds only for a positive value.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BaseBean;
import com.galtalio.bean.IncomeCashOutBean;
import com.galtalio.bean.IncomeCashOutBean2;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.SplashActivity;
import com.galtalio.ui.event.MessageEvent2;
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.MD5;
import com.galtalio.util.MoneyTextWatcher;
import com.galtalio.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomeCashOutActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;

    private TextView tv_title,tv_detail,tv_account,tv_cashoutall,tv_cashout,tv_getcode;
    private EditText et_content,et_code;

    private Handler mHandler;
    private String weixinName;

    /**
     * service holds the fee text from the amount query and is forwarded to the rules screen;
     * openid is filled from the authorization event and sent with the withdrawal.
     */
    private String service,openid;
    /**
     * Raw string extra from the launching screen; shown in the fee line and copied into the amount
     * field by the withdraw-all button.
     */
    private String balance;
    /**
     * True only while the amount field parses to a number above zero; tv_cashout clicks do nothing
     * otherwise.
     */
    private boolean isCash=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_incomecash);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        // Bound to the main looper so the network callbacks can post bodies here and the views are
        // touched only on the UI thread; what 1 is the withdrawal result, 2 the SMS code result, 3
        // the amount query.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1: {
                        IncomeCashOutBean bean = GsonUtils.jsonToBean((String) msg.obj, IncomeCashOutBean.class);
                        if (bean != null) {
                            // On success the withdrawal order id from the response is handed to
                            // the next screen; any other code shows the server message, and an
                            // unparseable body is silently dropped.
                            if (TextUtils.equals(bean.getCode(),"0000")){
                                Intent intent=new Intent(IncomeCashOutActivity.this,BalanceCashOutActivity.class);
                                intent.putExtra("orderId",bean.orderId);
                                startActivity(intent);
                            }else{
                                DialogUtil.getInstance().makeToast(IncomeCashOutActivity.this,bean.getMessage());
                            }
                        }
                    }
                    break;
                    case 2:{
                        BaseBean bean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (bean != null) {
                            // A successful code request gives no feedback; only a non-success code
                            // shows the server message.
                            if (!TextUtils.equals(bean.getCode(),"0000")){
                                DialogUtil.getInstance().makeToast(IncomeCashOutActivity.this,bean.getMessage());
                            }
                        }
                    }
                    break;
                    case 3:{
                        IncomeCashOutBean2 bean = GsonUtils.jsonToBean((String) msg.obj, IncomeCashOutBean2.class);
                        if (bean != null) {
                            if (TextUtils.equals(bean.getCode(),"0000")){
                                // service keeps its previous value when the returned fee is empty,
                                // while the label below still appends the returned fee as it is.
                                if (!TextUtils.isEmpty(bean.getData().service)){
                                    service=bean.getData().service;
                                }
                                tv_account.setText(Html.fromHtml("可用余额 <font color='#101533'>"+balance+"</font>元，服务费"+bean.getData().service));
                            }
                        }
                    }
                    break;
                }
            }
        };
        rl_back =  findViewById(R.id.rl_back);
        tv_title =  findViewById(R.id.tv_title);
        tv_detail =  findViewById(R.id.tv_detail);
        et_content=findViewById(R.id.et_content);
        et_code=findViewById(R.id.et_code);
        tv_account=findViewById(R.id.tv_account);
        tv_cashoutall=findViewById(R.id.tv_cashoutall);
        tv_cashout=findViewById(R.id.tv_cashout);
        tv_getcode=findViewById(R.id.tv_getcode);


        et_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The bold amount field gets this watcher here and a second one in setListener, which
        // decides whether submitting is allowed.
        et_content.addTextChangedListener(new MoneyTextWatcher(et_content).setDigits(2));
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        tv_cashoutall.setOnClickListener(this);
        tv_cashout.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(et_content.getText().toString())){
                    // For example "0.01" parses to 0.01 and enables the button, while "0" or
                    // "0.00" parse to 0 and leave it disabled.
                    if (Double.valueOf(et_content.getText().toString())>0){
                        tv_cashout.setBackgroundResource(R.drawable.corners_4275fc_3dp_nosolid);
                        isCash=true;
                    }else{
                        tv_cashout.setBackgroundResource(R.drawable.corners_bbcdff_3dp);
                        isCash=false;
                    }
                }else{
                    tv_cashout.setBackgroundResource(R.drawable.corners_bbcdff_3dp);
                    isCash=false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void getData() {
        tv_title.setText("余额提现");
        tv_detail.setText("提现规则");
        // Read before the query so the fee line built in message 3 can include it.
        balance = getIntent().getStringExtra("balance");

        getAmountQuery();
    }
    /**
     * Fetches the withdrawal fee for the logged-in user; the result reaches the handler as message
     * 3.
     */
    private void getAmountQuery(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        CsbaoHttpClient client = CsbaoHttpClient.getInstance();
        client.getAsyncHttp("pay/withdrawalAmountQuery", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any response that involved the OkHttp cache is ignored, so only responses built
                // without one reach the handler.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_cashoutall:
                // Setting the text fires the amount watcher, so a positive balance also enables
                // the submit button.
                et_content.setText(balance);
                break;
            case R.id.tv_detail:
                Intent intent=new Intent(IncomeCashOutActivity.this,CashOutRuleActivity.class);
                // service may still be null here if the amount query has not answered or returned
                // no fee.
                intent.putExtra("service",service);
                startActivity(intent);
                break;
            case R.id.tv_cashout:
                // The code field is only checked for being non-empty; the WeChat step and the
                // withdrawal request come after it.
                if (isCash){
                    if (TextUtils.isEmpty(et_code.getText().toString())){
                        DialogUtil.getInstance().makeToast(this,"请输入手机验证码");
                    }else{
                        wxLogin();
                    }
                }
                break;
            case R.id.tv_getcode:
                getCodeUrl();
                // The button is disabled for 60 seconds in 1-second ticks, started right after the
                // code request is sent.
                new CountDownTimerUtils(tv_getcode, 60000, 1000).start();
                break;
        }
    }
    private void wxLogin(){
        // The missing-client toast appears only when the API object exists and WeChat is not
        // installed; otherwise an authorization request for user info is sent.
        if (SplashActivity.mWxApi != null && !AndroidUtil.isWeChatAppInstalled(IncomeCashOutActivity.this)) {
            DialogUtil.getInstance().makeToast(IncomeCashOutActivity.this,"您还未安装微信客户端");
        } else {
            InfoConfig.setData(IncomeCashOutActivity.this, "WXtype", "1");

            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            SplashActivity.mWxApi.sendReq(req);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(Object event) {
        // Any event received is cast to MessageEvent2, whose message must be JSON with openid and
        // nickname fields; both are saved to InfoConfig before the withdrawal is sent.
        if (event != null) {
            MessageEvent2 event2 = (MessageEvent2) event;
            try {
                JSONObject obj = new JSONObject(event2.getMsg());
                    openid=obj.getString("openid");
                    weixinName=obj.getString("nickname");
                    InfoConfig.setData(IncomeCashOutActivity.this, "openid",openid );
                    InfoConfig.setData(IncomeCashOutActivity.this, "weixinName",weixinName );

                    // Reached only when both fields parse; a JSONException skips the withdrawal
                    // entirely.
                    cashOut();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends the withdrawal with the typed amount and code plus the WeChat identity from the event;
     * the reply is message 1.
     */
    private void cashOut(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        map.put("type","1");
        map.put("money",et_content.getText().toString());
        map.put("code",et_code.getText().toString());
        map.put("openid",openid);
        map.put("weiXinName",weixinName);
        CsbaoHttpClient.getAsyncHttp("pay/addWithdrawal", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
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
    private void getCodeUrl(){
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", InfoConfig.getData(this, "phone", ""));
        map.put("type","2");
        // The signature is the MD5 of the phone number, the type value "2" and the constant key
        // concatenated, so changing the type means changing it in both places.
        map.put("invincible", MD5.MD5(InfoConfig.getData(this, "phone", "")+"2"+ CsBaoConstant.INVINCIBLE_KEY));

        CsbaoHttpClient client = CsbaoHttpClient.getInstance();
        client.getAsyncHttp("user/getMysteriousPower", map, new okhttp3.Callback() {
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
     * Shows the remaining seconds on the code button and keeps it unclickable until the countdown
     * ends.
     */
    class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;
        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTextView = textView;
        }
        @Override
        public void onTick(long millisUntilFinished) {
            mTextView.setClickable(false);
            // Integer division truncates, so 59800 ms remaining shows as "59s".
            mTextView.setText(millisUntilFinished / 1000 + "s");
        }
        @Override
        public void onFinish() {
            mTextView.setText("重新获取验证码");
            mTextView.setClickable(true);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so this screen stops receiving authorization
        // events once destroyed.
        EventBus.getDefault().unregister(this);
    }
}
