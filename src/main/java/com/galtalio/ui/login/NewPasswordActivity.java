/*
 * Sets a new account password. The phone and verification code arrive as intent extras, the typed
 * password is checked by AndroidUtil.isPwdPass, and all three are posted as a form to the
 * recoverPassword endpoint. The OkHttp callback hands the body (what 1) or a failure signal (what
 * 2) to a main-looper handler. Code "0000" returns to PasswordLoginActivity and closes this
 * screen; any other code shows the server's message.
 */
package com.galtalio.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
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
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class NewPasswordActivity extends CsbaoBaseActivity implements View.OnClickListener {
    private TextView title_back;
    private EditText et_password;
    private RelativeLayout rl_et_sign1;
    private Button btn_sure;
    private String strPhone, strCode, strNewPassword;
    private SettingNewPasswordBean newPasswordBean;
    /**
     * Created in initView, which must run before any request is sent.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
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
                // The loading dialog is closed for every message: success, server error and
                // network failure alike.
                dismissLoadingDialog();
                switch (msg.what) {
                    case 1:
                        BaseBean baseBean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean != null) {
                            if (baseBean.getCode().equals("0000")) {
                                // CLEAR_TOP with SINGLE_TOP reuses an existing
                                // PasswordLoginActivity in the task and removes the screens above
                                // it, instead of stacking a new copy.
                                startActivity(new Intent(NewPasswordActivity.this, PasswordLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                                finish();
                            } else {
                                DialogUtil.getInstance().makeToast(NewPasswordActivity.this, baseBean.getMessage());
                            }
                        }
                        break;
                    case 2:
                        DialogUtil.getInstance().makeToast(NewPasswordActivity.this, "网络连接失败");
                        break;
                }
            }
        };
        // Phone and code are read together, and only when the phone extra is non-empty; otherwise
        // both fields stay null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            strPhone = getIntent().getStringExtra("phone");
            strCode = getIntent().getStringExtra("code");
        }
        title_back = (TextView) findViewById(R.id.title_back);
        et_password = (EditText) findViewById(R.id.et_password);
        rl_et_sign1 = (RelativeLayout) findViewById(R.id.rl_et_sign1);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        title_back.setVisibility(View.VISIBLE);
        initEditTextWithClear(et_password, rl_et_sign1);
    }
    /**
     * matches() needs the whole string to fit one alternative: a letter followed later by a final
     * digit, or a digit followed later by a final letter. "abc123" and "1a" return true; "abc123!"
     * returns false because its last character is neither a letter nor a digit.
     */
    public static boolean isPassword(String password) {
        Pattern p = Pattern.compile(".*[a-zA-Z].*[0-9]|.*[0-9].*[a-zA-Z]");
        Matcher m = p.matcher(password);
        boolean isValid = m.matches();
        if (!isValid) {
            return isValid;
        }
        return true;
    }

    private void getTiJiaoNewPasswordUrl() {
        showLoadingDialog("加载中");
        FormBody body = new FormBody.Builder()
                .add("phone", strPhone)
                .add("pwd", strNewPassword)
                .add("code", strCode)
                .build();
        CsbaoHttpClient.postAsyncHttp2("https://api.example/user/recoverPassword", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only an empty message 2 is sent from OkHttp's thread, so the toast is shown on
                // the main thread.
                mHandler.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses are dropped, so only a network reply becomes message 1.
                Response cacheResponse = response.cacheResponse();
                if (cacheResponse != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }


    @Override
    public void getData() {

    }

    @Override
    public void setListener() {
        title_back.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        rl_et_sign1.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_et_sign1:
                et_password.setText("");
                break;
            case R.id.btn_sure:
                // The text is taken without trimming. The request is sent only when
                // AndroidUtil.isPwdPass accepts et_password.
                strNewPassword = et_password.getText().toString();
                if (AndroidUtil.isPwdPass(this, et_password))
                    getTiJiaoNewPasswordUrl();
                break;
        }
    }
}
