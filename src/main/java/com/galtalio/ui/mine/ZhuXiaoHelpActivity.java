/*
 * Cancels the user's account using an SMS verification code sent to the phone number passed in the
 * Intent. Tapping the code button requests a code and starts a 60-second countdown on that button.
 * Confirm checks that a code was entered, then posts the phone number and code. Both callbacks
 * pass the response body to mHandler. On success it signs the user out and returns to the login
 * screen; otherwise it shows the server's message.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BaseBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.TimeCount;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * Description：注销账户
 */
public class ZhuXiaoHelpActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private EditText et_content1;
    private EditText et_content2;
    private TextView tv_code;
    private TextView tv_confirm;
    /**
     * A new TimeCount is created on each tap of the code button.
     */
    private TimeCount mTimeCount;
    private String phone;
    private TextView tv_tips;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifypassword);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // what 1 carries the cancellation result and what 2 the code-request result, both as raw
        // response strings.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        BaseBean baseBean =  GsonUtils.jsonToBean((String) msg.obj,BaseBean.class);
                        if(baseBean!=null){
                            // The string code "0000" is the only result treated as success; any
                            // other code shows the server's message as a toast.
                            if(TextUtils.equals(baseBean.getCode(),"0000")){
                                DialogUtil.getInstance().makeToast(ZhuXiaoHelpActivity.this,"注销成功");
                                InfoConfig.exitLogin(ZhuXiaoHelpActivity.this);
                                // Every activity except LoginActivity is removed from the stack
                                // before login is started, so back cannot return into the
                                // signed-out session.
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(ZhuXiaoHelpActivity.this, LoginActivity.class));
                            }else{
                                DialogUtil.getInstance().makeToast(ZhuXiaoHelpActivity.this,baseBean.getMessage());
                            }
                        }
                        break;
                    case 2:
                        BaseBean baseBean1 = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if(baseBean1!=null){
                            DialogUtil.getInstance().makeToast(ZhuXiaoHelpActivity.this,baseBean1.getMessage());
                        }
                        break;
                }
            }
        };
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_content1 = (EditText) findViewById(R.id.et_content1);
        et_content2 = (EditText) findViewById(R.id.et_content2);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_code.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("注销账户");
        // Both requests send this field, not the text of et_content1, so editing that box does not
        // change the number used.
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            tv_tips.setText("将发送短信至 +86 " + phone);
        }
        et_content1.setText(phone);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_code:
                getCode();
                // The 60 000 ms countdown starts straight away, whether or not the code request
                // succeeds.
                mTimeCount = new TimeCount(this, 60000L, tv_code);
                mTimeCount.setTextColor(R.color.theme_blue, R.color.theme_blue);
                mTimeCount.start();
                break;
            case R.id.tv_confirm:
                // Only emptiness is checked here; the server decides whether the code is correct.
                if (TextUtils.isEmpty(et_content2.getText().toString())) {
                    DialogUtil.getInstance().makeToast(ZhuXiaoHelpActivity.this, "请输入验证码");
                } else {
                    modifyPassword();
                }
                break;
        }
    }


    /**
     * Posts the phone number and the entered code to the account-cancellation endpoint. A network
     * failure shows no message because onFailure is empty, and cached responses are ignored.
     */
    private void modifyPassword(){
        FormBody formBody = new FormBody.Builder()
                .add("phone",phone)
                .add("code",et_content2.getText().toString())
                .build();
        CsbaoHttpClient.getInstance().postAsyncHttp2("https://gw.api.example/user/cancellationAccount",formBody,new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.cacheResponse()!=null){
                    return;
                }
                Message message=Message.obtain();
                message.what = 1;
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }


    /**
     * Requests an SMS code for the stored phone number with type "2". The reply comes back as
     * message 2 and only its message text is shown.
     */
    private void getCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", "2");
        CsbaoHttpClient.getInstance().getAsyncHttp("user/getCode", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.cacheResponse()!=null){
                    return;
                }
                Message message=Message.obtain();
                message.what = 2;
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }
}
