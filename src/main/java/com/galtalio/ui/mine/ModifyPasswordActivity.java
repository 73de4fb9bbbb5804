/*
 * Lets the user set a new password confirmed by an SMS code sent to the number passed in the
 * intent extra "phone". Tapping tv_code requests a code and starts a 60-second countdown on that
 * button. Tapping tv_confirm checks both fields and then posts the phone, the new password and the
 * code. Both OkHttp callbacks hand the response body to mHandler, which shows the server message
 * and closes the screen after a successful change.
 */
package com.galtalio.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BaseBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.TimeCount;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

public class ModifyPasswordActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private EditText et_content1;
    private EditText et_content2;
    private TextView tv_code, tv_confirm, tv_tips;

    /**
     * Runs on the main looper; what 1 carries the password change response and what 2 the code
     * request response.
     */
    private Handler mHandler;
    /**
     * Read in getData from the intent, and used both in the displayed hint and as the phone
     * parameter of both requests.
     */
    private String phone;
    private TimeCount mTimeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        BaseBean baseBean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean != null) {
                            String code = baseBean.getCode();
                            // Only "0000" counts as success; any other code keeps the screen open
                            // and shows the server's message.
                            if (TextUtils.equals(code, "0000")) {
                                DialogUtil.getInstance().makeToast(ModifyPasswordActivity.this, "密码已修改");
                                finish();
                            } else {
                                DialogUtil.getInstance().makeToast(ModifyPasswordActivity.this, baseBean.getMessage());
                            }

                        }
                        break;
                    case 2:
                        // The result of the code request is only reported as a toast, whatever
                        // code it returns.
                        BaseBean baseBean1 = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean1 != null) {
                            DialogUtil.getInstance().makeToast(ModifyPasswordActivity.this, baseBean1.getMessage());
                        }
                        break;
                }
            }
        };
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        et_content1 = findViewById(R.id.et_content1);
        et_content2 = findViewById(R.id.et_content2);
        tv_code = findViewById(R.id.tv_code);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_tips = findViewById(R.id.tv_tips);


        // Limits the new password field to ASCII letters, digits and the listed symbols, so any
        // other character, such as a space, is rejected as it is typed.
        et_content1.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ~!@#$%^&*()_+{}|:?\"<>/.,';\\][=-`".toCharArray();
            }

            // Reports a text password input type to the keyboard instead of the number type that
            // DigitsKeyListener reports by default.
            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

    }

    @Override
    public void getData() {
        tv_title.setText("修改密码");
        phone = getIntent().getStringExtra("phone");
        // The hint text is left unchanged when no phone number was passed.
        if (!TextUtils.isEmpty(phone)) {
            tv_tips.setText("将发送短信至 +86 " + phone);
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            // The request is sent before the countdown starts; each click creates a new TimeCount
            // on tv_code that lasts 60000 ms.
            case R.id.tv_code:
                getCode();
                mTimeCount = new TimeCount(this, 60000L, tv_code);
                mTimeCount.setTextColor(R.color.theme_blue, R.color.theme_blue);
                mTimeCount.start();
                break;
            case R.id.tv_confirm:
                // The checks run in order, so an empty password is reported before an empty code,
                // and no request is sent until both fields are filled.
                if (TextUtils.isEmpty(et_content1.getText().toString())) {
                    DialogUtil.getInstance().makeToast(this, "请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(et_content2.getText().toString())) {
                    DialogUtil.getInstance().makeToast(this, "请输入验证码");
                    return;
                }
                modifyPassword();
                break;
        }

    }

    /**
     * Sends the phone, password and code as form fields; mHandler handles the result as what 1.
     */
    private void modifyPassword() {

        FormBody requestBody = new FormBody.Builder()
                .add("phone", phone)
                .add("pwd", et_content1.getText().toString())
                .add("code", et_content2.getText().toString())
                .build();

        CsbaoHttpClient.getInstance().postAsyncHttp2("https://api.example/user/recoverPassword", requestBody, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses are ignored, so only a network response is shown to the user.
                if (response.cacheResponse() != null) {

                } else {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    String result = response.body().string();
                    msg.obj=result;
                    mHandler.sendMessage(msg);
                }

            }

            // Nothing is posted on failure, so the screen stays as it is.
            @Override
            public void onFailure(Call call, IOException e) {

            }
        });

    }


    /**
     * 【获取验证码】:
     */
    private void getCode() {


        // Sends the stored phone with a fixed type value of "2"; the response arrives in mHandler
        // as what 2.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", "2");
        CsbaoHttpClient.getInstance().getAsyncHttp("user/getCode", map, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {

                } else {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    String result = response.body().string();
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }
}
