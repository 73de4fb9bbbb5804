/*
 * Runs the sign-in screen: a checked phone number goes to CodeLoginActivity, the title's right
 * text opens PasswordLoginActivity, and the WeChat button sends an authorization request whose
 * profile comes back as an EventBus event. That profile is posted to user/csbLogin. The OkHttp
 * callbacks read the body off the main thread and pass it to mHandler as a Message, whose what
 * value picks the next step. A known account has its token, id and points stored in InfoConfig and
 * its VIP status fetched, after which the screen returns result 6. An unknown account is sent to
 * BoundPhoneActivity.
 */
package com.galtalio.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.CsbVipBean;
import com.galtalio.bean.RegisterBean;
import com.galtalio.bean.WechatTokenBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.SplashActivity;
import com.galtalio.ui.event.MessageEvent2;
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.OtfUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends CsbaoBaseActivity implements View.OnClickListener {
    private TextView title_back, title_right_text,btn_sure, tv_yinsi, tv_wxlogin;
    private EditText et_phone;
    private RelativeLayout rl_et_sign1;
    private String strPhone;
    private ImageView ivZc;
    private TextView tv_user_xieyi;
    /**
     * Bound to the main looper so both HTTP callbacks can hand response bodies back to UI code. It
     * is created in initView, so no request may start before initView has run.
     */
    private Handler mHandler;
    /**
     * openid and type are set when a token response is handled (what 1). They are passed on to
     * BoundPhoneActivity when the server reports the account as new.
     */
    String openid = "";
    String type = "";
    private String userid;
    private String userToken;
    String thirdId;
    private String integral;
    /**
     * onMoonEvent handles events only while this is false.
     */
    private boolean evenmsg = false;
    /**
     * 1 while this screen is in front. It becomes 2 once the password-login screen is opened,
     * which makes onMoonEvent ignore events until onResume sets it back to 1.
     */
    private int loginState = 1;
    private String weixinName;
    /**
     * Toggled by the ivZc image. The phone-number button refuses to continue while it is false.
     */
    public boolean isAgree = false;
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset here so WeChat events are handled again after returning from the password screen.
        loginState = 1;
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy; the subscriber method is onMoonEvent.
        EventBus.getDefault().register(this);
        ivZc = (ImageView) findViewById(R.id.ivZc);
        title_back = (TextView) findViewById(R.id.title_back);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        et_phone = (EditText) findViewById(R.id.et_phone);
        rl_et_sign1 = (RelativeLayout) findViewById(R.id.rl_et_sign1);
        btn_sure = (TextView) findViewById(R.id.btn_sure);
        tv_user_xieyi= (TextView)findViewById(R.id.tv_user_xieyi);
        tv_yinsi= (TextView)findViewById(R.id.tv_yinsi);
        tv_wxlogin = (TextView) findViewById(R.id.tv_wxlogin);
        OtfUtils.setMedium(btn_sure);
        OtfUtils.setMediumEdit(et_phone);
        // rl_et_sign1 acts as the clear control for et_phone; onClick also empties the field when
        // it is tapped.
        initEditTextWithClear(et_phone, rl_et_sign1);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each obj is a raw response body string: what 1 carries WeChat token JSON, 2
                // carries the csbLogin reply and 3 carries the VIP status reply.
                switch (msg.what) {
                    case 1:
                        WechatTokenBean wechatTokenBean = GsonUtils.jsonToBean((String) msg.obj, WechatTokenBean.class);
                        dismissLoadingDialog();
                        if (wechatTokenBean != null) {
                            // The unionid, not an openid, becomes the third-party id, and type "2"
                            // marks a WeChat login.
                            openid=wechatTokenBean.unionid;
                            type = String.valueOf(2);
                            qqLoginOrWechat(openid,type);
                        }
                        break;
                    case 2:
                        RegisterBean registerBean = GsonUtils.jsonToBean((String) msg.obj, RegisterBean.class);
                        dismissLoadingDialog();
                        // A null parse result does nothing beyond closing the dialog. Any non-zero
                        // code opens BoundPhoneActivity with request code 11, and a result of 6
                        // from it is forwarded by onActivityResult.
                        if (registerBean != null) {
                            if (registerBean.code == 0) {//老用户
                                integral = registerBean.data.getIntegral();
                                InfoConfig.setData(LoginActivity.this, "integral", integral);
                                userToken = registerBean.data.userToken;
                                userid = String.valueOf(registerBean.data.userId);
                                // Token and id must be stored before initVipInfo, because that
                                // request reads both back from InfoConfig.
                                InfoConfig.setData(LoginActivity.this, "userToken", userToken);
                                InfoConfig.setData(LoginActivity.this, "userId", userid);
                                InfoConfig.setData(LoginActivity.this, "isLogin", true);
                                initVipInfo();
                            } else {
                                //bangding
                                startActivityForResult(new Intent(LoginActivity.this, BoundPhoneActivity.class).putExtra("openid", openid).putExtra("type", ""+type),11);
                            }
                        }
                        break;
                    case 3://会员
                        CsbVipBean defRepo = GsonUtils.jsonToBean((String) msg.obj, CsbVipBean.class);
                        if (defRepo != null) {
                            // Only "0000" completes the login. Status 0 or 1 is copied into
                            // vipType as the same digit, and any other status leaves vipType
                            // unchanged. In every case result 6 is set and the screen closes.
                            if (TextUtils.equals(defRepo.getCode(), "0000")) {
                                if (defRepo.getData().getStatus()==0){
                                    InfoConfig.setData(LoginActivity.this, "vipType", "0");
                                }else if (defRepo.getData().getStatus()==1){
                                    InfoConfig.setData(LoginActivity.this, "vipType", "1");
                                }
                                setResult(6);
                                finish();
                            } else if (TextUtils.equals(defRepo.getCode(), "0005")) {
                                InfoConfig.setData(LoginActivity.this, "userId", "");
                                InfoConfig.setData(LoginActivity.this, "userToken", "");
                            } else {
                                DialogUtil.getInstance().makeToast(LoginActivity.this, defRepo.getMessage());
                            }
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void setListener() {
        title_back.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        rl_et_sign1.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        tv_user_xieyi.setOnClickListener(this);
        tv_yinsi.setOnClickListener(this);
        ivZc.setOnClickListener(this);
        tv_wxlogin.setOnClickListener(this);
    }

    @Override
    public void getData() {
        title_right_text.setText("密码登录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Checks run in order: empty input, then format via CommonUtil.checkMobileNumber,
                // then agreement. The first failure shows a toast and stops.
                strPhone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    DialogUtil.getInstance().makeToast(LoginActivity.this, "请输入手机号码");
                    return;
                }
                if (!CommonUtil.checkMobileNumber(strPhone)) {
                    DialogUtil.getInstance().makeToast(LoginActivity.this, "请输入正确电话号码！");
                    return;
                }
                if (!isAgree){
                    DialogUtil.getInstance().makeToast(LoginActivity.this,"请同意并阅读协议");
                    return;
                }
                // Type "1" is passed along with the phone. Request code 11 shares the result
                // handling below, where a child result of 6 closes this screen with 66.
                startActivityForResult(new Intent(LoginActivity.this,CodeLoginActivity.class).putExtra("phone",strPhone).putExtra("type","1"),11);
                break;
            case R.id.rl_et_sign1:
                et_phone.setText("");
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right_text:
                //密码登录
                loginState = 2;
                // loginState was raised to 2 just above, so WeChat events that arrive while that
                // screen is up are ignored. Request code 1 finishing with result 1 closes this
                // screen too.
                startActivityForResult(new Intent(this, PasswordLoginActivity.class), 1);
                break;
            case R.id.tv_user_xieyi://用户协议
                startActivity(new Intent(this, UserXieYiWebActivity.class)
                        .putExtra("url", "https://app.example/h5/sccAgreement.html").putExtra("type", "1"));
                break;
            case R.id.tv_yinsi:
                startActivity(new Intent(this, UserXieYiWebActivity.class)
                        .putExtra("url", "https://app.example/h5/sccPrivacy.html").putExtra("type", "2"));
                break;
            case R.id.ivZc:
                // Each tap flips isAgree and swaps the image between the checked and unchecked
                // icons.
                if (isAgree) {
                    ivZc.setImageResource(R.mipmap.iv_uncho1);
                    isAgree = false;
                } else {
                    ivZc.setImageResource(R.mipmap.iv_cho1);
                    isAgree = true;
                }
                break;
            case R.id.tv_wxlogin:
                wxLogin();
                break;
        }
    }

    private void wxLogin() {
        // The not-installed toast appears only when mWxApi exists and WeChat is missing. Every
        // other case goes on to send the request through mWxApi.
        if (SplashActivity.mWxApi != null && !AndroidUtil.isWeChatAppInstalled(LoginActivity.this)) {
            DialogUtil.getInstance().makeToast(LoginActivity.this, "您还未安装微信客户端");
        } else {
            // Type "2": WXEntryActivity posts the WeChat profile for this sign-in.
            InfoConfig.setData(LoginActivity.this, "WXtype", "2");

            final SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope requests profile access; the state field is sent as a
            // fixed string.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            SplashActivity.mWxApi.sendReq(req);
        }
    }

    /**
     * Runs on the main thread. The message is JSON in which unionid and nickname are both
     * required. A missing key raises JSONException, which is only logged, so no login request is
     * sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(Object object) {
        if (loginState == 2) {
            return;
        }
        if (object != null && !evenmsg) {
            MessageEvent2 messageEvent = (MessageEvent2) object;
            try {
                JSONObject jsonObject = new JSONObject(messageEvent.getMsg());
                thirdId = jsonObject.getString("unionid");
                weixinName = jsonObject.getString("nickname");
                InfoConfig.setData(LoginActivity.this,"thirdId",thirdId);
                // qqLoginOrWechat reads weixinName from the field rather than from a parameter, so
                // the field must be set before that call.
                InfoConfig.setData(LoginActivity.this,"weixinName",weixinName);
                type = "2";
                qqLoginOrWechat(thirdId, type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * QQ 或微信登录
     */
    private void qqLoginOrWechat(String openid, String type) {
        // phone and code are always sent empty. weixinName and thirdId are added only when type is
        // "2".
        showLoadingDialog("登录中");
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", "");
        params.put("type", type);
        params.put("code", "");
        params.put("phoneModel", AndroidUtil.deviceModel());
        if (type.equals("2")) {
            params.put("weixinName", weixinName);
            params.put("thirdId", openid);
        }
        CsbaoHttpClient.getAsyncHttp("user/csbLogin", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(LoginActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses served from the cache are dropped, so only network responses reach the
                // handler.
                Response cacheResponse = response.cacheResponse();
                if (cacheResponse != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 2;
                // string() reads the whole body on OkHttp's callback thread. Parsing and UI work
                // happen later, in the handler on the main thread.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }
    /**
     * 获取会员信息接口
     */
    private void initVipInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // A failed request is not reported and the screen stays open. A network response becomes
        // message 3.
        CsbaoHttpClient.getAsyncHttp("taxation/checkIfHaveCsbVip", params, new Callback() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the password screen; when it finishes with result 1, this screen closes as
        // well.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
        // A result of 6 from any child, whatever the request code, is passed on to this screen's
        // caller as 66.
        if (resultCode == 6) {
            setResult(66);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the destroyed activity would stay registered and keep receiving events.
        EventBus.getDefault().unregister(this);
    }
}
