/*
 * Sets a new password for the user whose userId and userToken are stored in InfoConfig. Confirm
 * checks the field with AndroidUtil.isPwdPass and posts a form to user/settingPwd. The response
 * reaches a main-thread Handler as message 1. Code "0000" ends with result 6, and other codes show
 * the server message. Skip opens MainActivity and pops other activities, and the back key is
 * swallowed, so only confirm or skip leave the screen.
 */
package com.galtalio.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BaseBean;
import com.galtalio.bean.SettingNewPasswordBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.MainActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * 设置新密码
 */

public class SettingNewPasswordActivity extends CsbaoBaseActivity {

    private EditText et_password;

    private RelativeLayout rl_et_sign1;

    private Button btn_sure;

    private TextView tv_tiaoguo;

    private Handler mHandler;
    /**
     * strPhone and strCode are copied from the intent extras; the request below identifies the
     * user by stored credentials instead.
     */
    private String strPassword, strPhone, strCode;
    private SettingNewPasswordBean newPasswordBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar is applied before the layout is set; onResume then sets light
        // mode.
        QMUIStatusBarHelper.translucent(SettingNewPasswordActivity.this);
        setContentView(R.layout.activity_setting_new_password);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(SettingNewPasswordActivity.this);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Every response closes the loading dialog before the body is parsed.
                dismissLoadingDialog();

                switch (msg.what) {
                    case 1: //提交密码

                        BaseBean baseBean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean != null) {
                            // Result 6 is the same code that
                            // PasswordLoginActivity.onActivityResult treats as a finished login.
                            if (baseBean.getCode().equals("0000")) {
                                setResult(6);
                                finish();
                            } else {
                                DialogUtil.getInstance().makeToast(SettingNewPasswordActivity.this, baseBean.getMessage());
                            }
                        }

                        break;
                }
            }
        };

        // Both extras are copied only when "phone" is non-empty, and "code" may still be null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            strPhone = getIntent().getStringExtra("phone");
            strCode = getIntent().getStringExtra("code");
        }


        et_password = findViewById(R.id.et_password);
        rl_et_sign1 = findViewById(R.id.rl_et_sign1);
        btn_sure = findViewById(R.id.btn_sure);
        tv_tiaoguo = findViewById(R.id.tv_tiaoguo);

        initEditTextWithClear(et_password, rl_et_sign1);
    }

    @Override
    public void setListener() {
        rl_et_sign1.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        tv_tiaoguo.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_et_sign1:  //删除密码
                et_password.setText("");
                break;

            case R.id.btn_sure: //确定

                // Not trimmed, just as on the password login screen.
                strPassword = et_password.getText().toString();

                if (AndroidUtil.isPwdPass(SettingNewPasswordActivity.this, et_password)) {
                    getTiJiaoNewPasswordUrl();
                }

                break;

            case R.id.tv_tiaoguo: //跳过
                // MainActivity is started first, then ActivityManager pops everything except
                // MainActivity, and finally this screen closes itself.
                startActivity(new Intent(SettingNewPasswordActivity.this, MainActivity.class));
                ActivityManager.getActivityManager().popAllActivityExceptOne(MainActivity.class);
                finish();
                break;
        }
    }

    private void getTiJiaoNewPasswordUrl() {
        showLoadingDialog("登录中");
        // The user is identified by the stored userId and userToken. Each falls back to "0" when
        // nothing is stored, and the request is still sent. The password travels in the form body,
        // not in the URL.
        FormBody body = new FormBody.Builder()
                .add("userId", InfoConfig.getData(SettingNewPasswordActivity.this, "userId", "0"))
                .add("userToken", InfoConfig.getData(SettingNewPasswordActivity.this, "userToken", "0"))
                .add("pwd", strPassword)
                .build();

        // The form is sent with the static postAsyncHttp2 call; the Handler gets the body as
        // message 1.
        CsbaoHttpClient.postAsyncHttp2("user/settingPwd", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(SettingNewPasswordActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response with a cacheResponse is dropped, and no message reaches the Handler.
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
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and up events of the back key return true, so the system never handles
        // back on this screen; other keys pass through.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) { //拦截返回键
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
