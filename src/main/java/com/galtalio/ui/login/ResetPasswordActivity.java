/*
 * Starts a password reset: it checks that a typed phone number belongs to an existing user before
 * moving on to code verification. A click on Next validates the number and calls JiaoYanPhoneUrl,
 * which queries user/checkIfHaveUser. The OkHttp callback posts the body to a main-thread Handler
 * as message 1. That Handler opens CodeLoginActivity with the phone and type "2" when the user
 * exists, and otherwise shows "手机号未注册".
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
import com.galtalio.bean.JiaoYanPhoneBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 重置密码
 */

public class ResetPasswordActivity extends CsbaoBaseActivity {

    private TextView title_back;

    private EditText et_phone;

    private RelativeLayout rl_et_sign1;

    private Button btn_next;

    /**
     * Receives the check result from the OkHttp thread so that parsing and navigation happen on
     * the main thread.
     */
    private Handler mHandler;
    /**
     * Set on each Next click. Both the request and the extra passed to CodeLoginActivity read it.
     */
    private String strPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(ResetPasswordActivity.this);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 1: //检验手机号

                        JiaoYanPhoneBean jiaoYanPhoneBean = GsonUtils.jsonToBean((String) msg.obj, JiaoYanPhoneBean.class);

                        // The dialog is closed after parsing and before the null check, so even an
                        // unparsable body clears it.
                        dismissLoadingDialog();

                        if (jiaoYanPhoneBean != null) {
                            // Codes other than "0000" leave the screen as it is, with no message.
                            if (jiaoYanPhoneBean.getCode().equals("0000")) {

                                // Only state 1 counts as an existing user; any other state shows
                                // the not-registered toast. This activity stays open under
                                // CodeLoginActivity, which receives the phone and type "2".
                                if (jiaoYanPhoneBean.getData().getState() == 1) {
                                    //1 有用户
                                    startActivity(new Intent(ResetPasswordActivity.this, CodeLoginActivity.class).putExtra("phone", strPhone).putExtra("type", "2"));
                                } else {
                                    DialogUtil.getInstance().makeToast(ResetPasswordActivity.this, "手机号未注册");
                                }

                            }
                        }
                        break;

                }
            }
        };


        title_back = findViewById(R.id.title_back);
        et_phone = findViewById(R.id.et_phone);
        rl_et_sign1 = findViewById(R.id.rl_et_sign1);
        btn_next = findViewById(R.id.btn_next);

        title_back.setVisibility(View.VISIBLE);

        initEditTextWithClear(et_phone, rl_et_sign1);
    }

    @Override
    public void setListener() {
        title_back.setOnClickListener(this);
        rl_et_sign1.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back: //返回
                finish();
                break;

            case R.id.rl_et_sign1: //删除电话
                et_phone.setText("");
                break;

            case R.id.btn_next: //下一步

                strPhone = et_phone.getText().toString().trim();

                // The empty check runs first, then CommonUtil.checkMobileNumber. Each failure has
                // its own toast, and the request goes out only when both pass.
                if (TextUtils.isEmpty(strPhone)) {
                    //请输入手机号码
                    DialogUtil.getInstance().makeToast(this, "请输入手机号码");
                } else if (!CommonUtil.checkMobileNumber(strPhone)) {
                    //请填写正确的手机号码
                    DialogUtil.getInstance().makeToast(this, "请正确输入手机号码");
                } else {
                    JiaoYanPhoneUrl();
                }
                break;
        }
    }

    private void JiaoYanPhoneUrl() {
        // The dialog opened here is closed either in the Handler or in onFailure.
        showLoadingDialog("登录中");
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("phone", strPhone);
        CsbaoHttpClient.getInstance().getAsyncHttp("user/checkIfHaveUser", hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(ResetPasswordActivity.this, "网络连接失败");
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
}
