/*
 * Code-verification screen shared by several flows, chosen by the type extra: "1" code login, "2"
 * password recovery, "3" binding a phone for WeChat login. initView reads the phone and type,
 * builds the main-looper Handler and immediately requests a code. Each of the three requests posts
 * the raw reply body as message 1 (code sent), 2 (login) or 3 (code checked), so parsing and
 * screen changes happen on the UI thread. The isNew flag from the code reply is kept in userType
 * and steers what follows login or verification. Result 6 is returned to the caller on success.
 */
package com.galtalio.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BaseBean;
import com.galtalio.bean.CodeLoginBean;
import com.galtalio.bean.LoginUserBean;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.MainActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.MD5;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.PasswordInputView;
import com.galtalio.widget.TimeCount;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/*
 * 验证码登陆
 */
public class CodeLoginActivity extends CsbaoBaseActivity implements View.OnClickListener {
    /**
     * strPhone and strType come from the intent; etCode is the last complete code typed and is
     * sent with both the check and the login request.
     */
    private String strPhone, etCode;
    private TextView title_back, tv_phone;
    private PasswordInputView pView_code;
    private TextView tv_code;
    private TimeCount mTimeCount;
    private Handler mHandler;
    private String integral;//积分
    private String strType;//验证码类型
    /**
     * Stays 0 until a successful code reply sets it from getIsNew, so a login or check that
     * finishes before that treats the user as existing.
     */
    private int userType = 0;//0老用戶   1新用戶

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);

    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every reply closes the loading dialog first, including ones that fail to parse;
                // a null bean is then ignored without any message.
                dismissLoadingDialog();
                switch (msg.what) {
                    case 1://获取验证码
                        CodeLoginBean codeLoginBean = GsonUtils.jsonToBean((String) msg.obj, CodeLoginBean.class);
                        if (codeLoginBean != null) {
                            if (codeLoginBean.getCode().equals("0000")) {
                                // Only a "0000" reply starts the 60-second countdown and records
                                // whether the number belongs to a new user; any other code just
                                // shows the server's message.
                                userType = codeLoginBean.getData().getIsNew();
                                timeStart();
                            } else {
                                DialogUtil.getInstance().makeToast(CodeLoginActivity.this, codeLoginBean.getMessage());
                            }
                        }
                        break;

                    case 2://验证码登陆
                        LoginUserBean loginUserBean = GsonUtils.jsonToBean((String) msg.obj, LoginUserBean.class);
                        if (loginUserBean != null) {
                            if (loginUserBean.getCode().equals("0000")) {
                                integral = loginUserBean.getData().getIntegral();
                                InfoConfig.setData(CodeLoginActivity.this, "integral", integral);
                                InfoConfig.setData(CodeLoginActivity.this, "userToken", loginUserBean.getData().getUserToken());
                                InfoConfig.setData(CodeLoginActivity.this, "userId", loginUserBean.getData().getUserId());
                                // The token, user id and points are saved before leaving so later
                                // screens read the new session. finish only schedules closing, so
                                // the startActivity calls below still run. Result 6 lets a caller
                                // such as BoundPhoneActivity close too.
                                setResult(6);//登录成功返回结果
                                finish();

                                if (userType == 1) {//新用户去设置密码
                                    startActivity(new Intent(CodeLoginActivity.this, SettingNewPasswordActivity.class).putExtra("phone", strPhone).putExtra("code", etCode));
                                    finish();
                                } else {//老用户返回进入首页
                                    startActivity(new Intent(CodeLoginActivity.this, MainActivity.class));
                                    // Asks ActivityManager to pop every tracked activity except
                                    // MainActivity, closing the rest of the login flow behind the
                                    // home screen.
                                    ActivityManager.getActivityManager().popAllActivityExceptOne(MainActivity.class);
                                }

                            } else if (loginUserBean.getCode().equals("0010") && strType.equals("2")) {//0010新用户登录跳到设置密码页
                                startActivity(new Intent(CodeLoginActivity.this, NewPasswordActivity.class));
                                finish();
                            } else if (loginUserBean.getCode().equals("0008")) {//信息错误
                                // A rejected code clears the input, shakes the field and vibrates
                                // for 1000 ms; the input listener fires again on the next complete
                                // entry, so the user can retry at once.
                                pView_code.setText("");
                                DialogUtil.getInstance().makeToast(CodeLoginActivity.this, loginUserBean.getMessage());
                                Animation shake = AnimationUtils.loadAnimation(CodeLoginActivity.this, R.anim.shake);//加载动画资源文件
                                pView_code.startAnimation(shake); //给组件播放动画效果
                                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                vibrator.vibrate(1000);//震动一秒钟
                            } else {
                                DialogUtil.getInstance().makeToast(CodeLoginActivity.this, loginUserBean.getMessage());
                            }

                        }
                        break;

                    case 3://检验验证码是否正确
                        BaseBean loginBean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (loginBean != null) {
                            if (loginBean.getCode().equals("0000")) {
                                // Only a passed check branches on mode and user kind; in recovery
                                // mode with a new user none of the branches match and the screen
                                // simply stays open.
                                if (strType.equals("1") && userType == 0) {//老用户直接登录
                                    getLoginUrl();

                                } else if (strType.equals("1") && userType == 1) {//新用户设置密码
                                    startActivity(new Intent(CodeLoginActivity.this, SettingNewPasswordActivity.class));
                                } else if (strType.equals("2") && userType == 0) {//0老用户找回密码
                                    // The verified code is passed on together with the phone, and
                                    // this screen closes behind the new-password page.
                                    startActivity(new Intent(CodeLoginActivity.this, NewPasswordActivity.class).putExtra("phone", strPhone).putExtra("code", etCode));
                                    finish();
                                }
                            } else {//信息错误
                                pView_code.setText("");
                                DialogUtil.getInstance().makeToast(CodeLoginActivity.this, loginBean.getMessage());
                                Animation shake = AnimationUtils.loadAnimation(CodeLoginActivity.this, R.anim.shake);//加载动画资源文件
                                pView_code.startAnimation(shake); //给组件播放动画效果
                                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                                vibrator.vibrate(1000);//震动一秒钟
                            }
                        }
                        break;

                }
            }
        };
        // Phone and type are read together only when a phone is passed; the type is compared with
        // equals throughout, so callers pass both.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            strPhone = getIntent().getStringExtra("phone");
            strType = getIntent().getStringExtra("type");//验证码类型
        }
        title_back = (TextView) findViewById(R.id.title_back);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        pView_code = (PasswordInputView) findViewById(R.id.pView_code);
        tv_code = (TextView) findViewById(R.id.tv_code);
        title_back.setVisibility(View.VISIBLE);

        tv_phone.setText(strPhone);
        pView_code.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputCompleted(String num) {
                etCode = num;
                // Completing the code input drives the next request: recovery mode first checks
                // the code (message 3), and every other mode logs in directly (message 2).
                if (strType.equals("2")) {//判断是忘记密码类型
                    getJiaoYanCodeUrl();
                } else {
                    getLoginUrl();
                }

            }
        });

        // The first code is requested as soon as the screen is built, without a tap on tv_code.
        getCodeUrl();//自动获取验证码
    }

    /**
     * @description 验证验证码是否正确
     */
    private void getJiaoYanCodeUrl() {
        showLoadingDialog("加载中");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", strPhone);
        map.put("code", etCode);
        CsbaoHttpClient.getAsyncHttp("user/checkCsbCode", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(CodeLoginActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Replies that OkHttp answered using its cache are dropped, so only a fresh server
                // answer is handed to the handler as message 3.
                Response response1 = response.cacheResponse();
                if (response1 != null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 3;
                // The body is read here on OkHttp's callback thread and passed on as a String,
                // because the handler runs on the main thread.
                message.obj = response.body().string();

                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * @description 登陆
     */
    private void getLoginUrl() {
        showLoadingDialog("登录中");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("phone", strPhone);
        map.put("code", etCode);
        map.put("phoneModel", AndroidUtil.deviceModel());
        // When binding for WeChat login, the request is sent as login type 2 with the stored
        // thirdId and weixinName, each defaulting to "0" when absent; every other mode is a plain
        // phone login.
        if (strType.equals("3")) {//微信登录
            map.put("type", "2");//登录类型1手机号登录 2微信登录
            map.put("thirdId", InfoConfig.getData(this, "thirdId", "0"));
            map.put("weixinName", InfoConfig.getData(this, "weixinName", "0"));
        } else {//验证码登陆
            map.put("type", "1");//登录类型1手机号登录 2微信登录
        }

        // The reply is handled as message 2, where its code decides between saving the session,
        // the password screens, the wrong-code feedback or a toast.
        CsbaoHttpClient.getAsyncHttp("user/csbLogin", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(CodeLoginActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Response response1 = response.cacheResponse();
                if (response1 != null) {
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
     * @description 获取验证码
     */
    private void getCodeUrl() {
        showLoadingDialog("加载中");
        HashMap map = new HashMap();
        map.put("phone", strPhone);
        map.put("type", strType);
        // Only binding mode adds bindType "1"; the type itself is still sent as "3".
        if (strType.equals("3")) {//绑定手机号获取验证码
            map.put("bindType", "1");
        }
        // The request is signed with an MD5 of phone, type and CsBaoConstant.INVINCIBLE_KEY joined
        // in that order. For example, phone 123 with type 3 gives the digest input "1233" followed
        // by the key.
        map.put("invincible", MD5.MD5(strPhone + strType + CsBaoConstant.INVINCIBLE_KEY));
        CsbaoHttpClient.getAsyncHttp("user/getMysteriousPower", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(CodeLoginActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Response response1 = response.cacheResponse();
                if (response1 != null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 1;
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }

    /**
     * @description 获取验证码倒计时
     */
    public void timeStart() {
        // A new TimeCount of 60000 ms is attached to tv_code each time a code is sent
        // successfully, and it is given the two colour resources.
        mTimeCount = new TimeCount(this, 60000, tv_code);
        mTimeCount.setTextColor(R.color.color_4275FC, R.color.color_9ea6b0);//4275fc
        mTimeCount.start();
    }

    @Override
    public void setListener() {
        title_back.setOnClickListener(this);
        tv_code.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            // Tapping the code label requests a fresh code with the same phone and type; a
            // successful reply starts a new countdown.
            case R.id.tv_code:
                getCodeUrl();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 6 is forwarded to the caller and this screen closes, the same rule
        // BoundPhoneActivity keeps.
        if (resultCode == 6) {//登录成功退出
            setResult(6);
            finish();
        }
    }

    @Override
    public void getData() {

    }

}
