/*
 * Handles sign-in by phone number and password, and also sign-in by WeChat, which arrives as an
 * EventBus event. A click on the login button checks the input and calls getLoginUrl, which sends
 * user/csbLogin. The OkHttp callback passes the response body to a main-thread Handler as message
 * 1. On success the Handler saves the login data and calls initVipInfo, whose answer comes back as
 * message 3. That answer stores vipType and closes the screen with result 6. The shared field type
 * chooses the request parameters, and it is set before each request.
 */
package com.galtalio.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.CsbVipBean;
import com.galtalio.bean.RegisterBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.MessageEvent2;
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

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
 * 密码登录
 */

public class PasswordLoginActivity extends CsbaoBaseActivity implements View.OnClickListener {

    private TextView title_back;

    private TextView title_right_text;

    private EditText et_phone;

    private RelativeLayout rl_et_sign1;

    private EditText et_password;

    private RelativeLayout rl_et_sign2;

    private TextView tv_forgetpwd;

    private Button btn_login;

    /**
     * OkHttp callbacks run off the main thread, so they hand the raw body to this main-looper
     * Handler as message 1 (login) or 3 (VIP check). Parsing, saving and toasts then happen on the
     * main thread.
     */
    private Handler mHandler;
    /**
     * Captured when the login button is clicked and read later by getLoginUrl.
     */
    private String strPhone, strPassword;
    /**
     * userToken, userid and integral come from a successful login response; weixinName comes from
     * the WeChat event.
     */
    private String userToken, userid, weixinName, integral;
    /**
     * Holds the WeChat unionid from onMoonEvent. It is sent as thirdId and passed to
     * BoundPhoneActivity under the key "openid".
     */
    String thirdId;

    /**
     * Current lengths of the phone and password text, updated by the text watchers and read by
     * allEditTextListener.
     */
    private int phone = 0;
    private int pwd = 0;

    /**
     * getLoginUrl reads this to pick its parameter set, and the Handler reads it to decide whether
     * code 10 opens phone binding; onClick sets it to "4", onMoonEvent to "2".
     */
    private String type = "4"; //4 账号登录 2 微信登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(PasswordLoginActivity.this);
    }

    @Override
    public void initView() {
        // Paired with the unregister call in onDestroy, so events reach this screen only while it
        // exists.
        EventBus.getDefault().register(this);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Any response closes the loading dialog opened by getLoginUrl, before the body is
                // parsed.
                dismissLoadingDialog();

                switch (msg.what) {
                    //登录
                    case 1:
                        // If the body cannot be turned into a RegisterBean, nothing further
                        // happens for this message.
                        RegisterBean registerBean = GsonUtils.jsonToBean((String) msg.obj, RegisterBean.class);
                        if (registerBean != null) {
                            if (registerBean.code == 0) {
                                integral = registerBean.data.getIntegral();
                                InfoConfig.setData(PasswordLoginActivity.this, "integral", integral);

                                userToken = registerBean.data.userToken;
                                userid = String.valueOf(registerBean.data.userId);
                                InfoConfig.setData(PasswordLoginActivity.this, "userToken", userToken);
                                InfoConfig.setData(PasswordLoginActivity.this, "userId", userid);
                                InfoConfig.setData(PasswordLoginActivity.this, "isLogin", true);

                                // initVipInfo reads userId and userToken back from InfoConfig, so
                                // the setData calls above must run before it.
                                initVipInfo();

                            } else if (registerBean.code == 10) {

                                // Code 10 is acted on only in the WeChat flow. It starts phone
                                // binding with request code 11, and the result is handled in
                                // onActivityResult. For password login, code 10 shows nothing.
                                if (type.equals("2")) {
                                    startActivityForResult(new Intent(PasswordLoginActivity.this, BoundPhoneActivity.class).putExtra("openid", thirdId).putExtra("type", "" + type), 11);
                                }

                            } else DialogUtil.getInstance().makeToast(PasswordLoginActivity.this, registerBean.getMessage());
                        }
                        break;


                    //判断是否充过会员
                    case 3:
                        CsbVipBean vipBean = GsonUtils.jsonToBean((String) msg.obj, CsbVipBean.class);
                        if (vipBean != null) {
                            // Code "0000" finishes the screen. Code "0005" blanks the stored
                            // userId and userToken and keeps the screen open without a toast. Any
                            // other code shows the server message.
                            if (TextUtils.equals(vipBean.getCode(), "0000")) {
                                // Status 0 or 1 is stored as vipType "0" or "1". Any other status
                                // leaves vipType as it was, but the screen still finishes with
                                // result 6.
                                if (vipBean.getData().getStatus() == 0) {
                                    InfoConfig.setData(PasswordLoginActivity.this, "vipType", "0");
                                } else if (vipBean.getData().getStatus() == 1) {
                                    InfoConfig.setData(PasswordLoginActivity.this, "vipType", "1");
                                }
                                Intent intent = new Intent();
                                intent.putExtra("activity", "password");
                                setResult(6, intent);
                                finish();
                            } else if (TextUtils.equals(vipBean.getCode(), "0005")) {
                                //登录失效
                                InfoConfig.setData(PasswordLoginActivity.this, "userId", "");
                                InfoConfig.setData(PasswordLoginActivity.this, "userToken", "");
                            } else {
                                DialogUtil.getInstance().makeToast(PasswordLoginActivity.this, vipBean.getMessage());
                            }
                        }
                        break;
                }
            }
        };

        title_back = findViewById(R.id.title_back);
        title_right_text = findViewById(R.id.title_right_text);
        et_phone = findViewById(R.id.et_phone);
        rl_et_sign1 = findViewById(R.id.rl_et_sign1);
        et_password = findViewById(R.id.et_password);
        rl_et_sign2 = findViewById(R.id.rl_et_sign2);
        tv_forgetpwd = findViewById(R.id.tv_forgetpwd);
        btn_login = findViewById(R.id.btn_login);

        // Starts disabled because both fields start empty; the text watchers below enable it.
        btn_login.setEnabled(false);

        title_back.setVisibility(View.VISIBLE);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("免密登录");

        initEditTextWithClear(et_phone, rl_et_sign1);
        initEditTextWithClear(et_password, rl_et_sign2);

        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole new text, so this is the full field length, not the size of the
                // change.
                phone = s.length();
                allEditTextListener();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                pwd = s.length();
                allEditTextListener();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables login only when both fields hold text. For example, phone 11 and pwd 0 gives
     * disabled, and phone 11 and pwd 6 gives enabled.
     */
    private void allEditTextListener() {
        if (phone == 0 || pwd == 0) {
            btn_login.setEnabled(false);
        } else
            btn_login.setEnabled(true);
    }

    /**
     * Both login kinds send type and phoneModel. Type "4" adds phone and pwd, and type "2" adds
     * empty phone and code plus thirdId and weixinName. The dialog shown here is closed by the
     * Handler or by onFailure.
     */
    private void getLoginUrl() {
        showLoadingDialog("加载中");
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("phoneModel", AndroidUtil.deviceModel());

        if (type.equals("4")) {
            hashMap.put("phone", strPhone);
            hashMap.put("pwd", strPassword);
        } else if (type.equals("2")) {
            hashMap.put("phone", "");
            hashMap.put("code", "");
            hashMap.put("thirdId", thirdId);
            hashMap.put("weixinName", weixinName);
        }

        CsbaoHttpClient.getInstance().getAsyncHttp("user/csbLogin", hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(PasswordLoginActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response carrying a cacheResponse is dropped, and no message reaches the
                // Handler.
                if (response.cacheResponse() != null) {
                    return;
                }

                Message message = Message.obtain();
                message.what = 1;
                // The body is read completely into a String here, off the main thread, and parsed
                // later in the Handler.
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * Sends the credentials just saved by the Handler to taxation/checkIfHaveCsbVip and posts the
     * answer as message 3. Its onFailure body is empty, so on a network error the screen stays
     * open with no message.
     */
    private void initVipInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", InfoConfig.getData(PasswordLoginActivity.this, "userId", ""));
        hashMap.put("userToken", InfoConfig.getData(PasswordLoginActivity.this, "userToken", ""));

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/checkIfHaveCsbVip", hashMap, new Callback() {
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


    @Override
    public void setListener() {
        title_back.setOnClickListener(this);
        title_right_text.setOnClickListener(this);
        rl_et_sign1.setOnClickListener(this);
        rl_et_sign2.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        // The back button and the "免密登录" title text both simply finish this screen.
        switch (v.getId()) {
            case R.id.title_back: //返回
                finish();
                break;

            case R.id.title_right_text: //免密登录
                finish();
                break;

            case R.id.rl_et_sign1:  //删除电话
                et_phone.setText("");
                break;

            case R.id.rl_et_sign2:  //删除密码
                et_password.setText("");
                break;

            case R.id.tv_forgetpwd: //忘记密码
                startActivity(new Intent(PasswordLoginActivity.this, ResetPasswordActivity.class));
                break;

            case R.id.btn_login:  //登录

                // Reset here so a password login never sends the WeChat parameters set by an
                // earlier event.
                type = "4";
                // The phone is trimmed but the password is not. The phone must be all digits and
                // exactly 11 characters, so "12345" is rejected with a toast.
                strPhone = et_phone.getText().toString().trim();
                strPassword = et_password.getText().toString();

                if (TextUtils.isEmpty(strPhone) || !CommonUtil.isNumeric(strPhone) || strPhone.length() != 11) {
                    DialogUtil.getInstance().makeToast(this, "请输入正确电话号码！");
                    return;
                }

                // The request is sent only when AndroidUtil.isPwdPass accepts the password field.
                if (AndroidUtil.isPwdPass(PasswordLoginActivity.this, et_password))
                    getLoginUrl();

                break;

        }
    }

    /**
     * While this flag is true, onMoonEvent ignores every event.
     */
    private boolean evenmsg = false;

    //微信登录返回的用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(Object o) {
        // Takes any posted event, on the main thread, as a MessageEvent2 whose message is JSON
        // with unionid and nickname. It saves both to InfoConfig, switches type to "2" and sends
        // the login request.
        if (o == null || evenmsg)
            return;

        MessageEvent2 oo = (MessageEvent2) o;

        try {
            // If either key is missing, a JSONException is logged and no request is sent, and type
            // stays as it was.
            JSONObject josn = new JSONObject(oo.getMsg());
            thirdId = josn.getString("unionid");
            weixinName = josn.getString("nickname");
            InfoConfig.setData(PasswordLoginActivity.this, "thirdId", thirdId);
            InfoConfig.setData(PasswordLoginActivity.this, "weixinName", weixinName);
            type = "2";
            getLoginUrl();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked, not requestCode. A child that returns 6 makes this screen
        // return 6 too, without the "activity" extra, and close.
        if (resultCode == 6) {
            setResult(6);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
