/*
 * After a membership purchase, asks the server about the user's membership record and uses the
 * reply to point a single button at the next step. initVipInfo sends the request with the stored
 * userId and userToken. The okhttp callback does not run on the main thread, so it hands the raw
 * body to mHandler, which parses it on the main looper and sets the button text and mType.
 * Pressing the button opens the chosen screen and closes this one.
 */
package com.galtalio.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.CsbVipBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.mine.BindEnterPriseActivity;
import com.galtalio.ui.mine.TaxRiskCheckActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class CsbaoVipPayOkActivity extends CsbaoBaseActivity {
    private TextView tvTitleBack,title_content_text;
    private Button btn_next;

    /**
     * Copied from the last reply with code "0000"; only isBinding decides where the button leads.
     */
    private int isUpload = 0, isBinding = 0;


    /**
     * 0 opens company binding and 1 opens report upload. It starts at 0, so a press before a reply
     * arrives, or after a failed request, goes to company binding.
     */
    private int mType = 0;

    @SuppressLint("HandlerLeak")
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csbao_vip_pay_ok);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void getData() {
        initVipInfo();
    }

    @Override
    public void initView() {
        // Bound to the main looper so parsing and view updates run on the UI thread, even though
        // the HTTP callback posting to it does not.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        CsbVipBean csbVipBean = GsonUtils.jsonToBean((String) msg.obj, CsbVipBean.class);
                        if (csbVipBean != null) {
                            // For example, a reply with isBinding 1 sets mType to 1, so the button
                            // then opens TaxRiskCheckActivity; isBinding 0 keeps the binding
                            // route.
                            if (TextUtils.equals(csbVipBean.getCode(), "0000")) {
                                isUpload = csbVipBean.getData().getIsUpload();
                                isBinding = csbVipBean.getData().getIsBinding();
                                if (isBinding == 0) {
                                    btn_next.setText("前往绑定企业");
                                    mType = 0;
                                } else {
                                    btn_next.setText("前往上传报表");
                                    mType = 1;
                                }

                            } else if (TextUtils.equals(csbVipBean.getCode(), "0005")) {
                                    DialogUtil.getInstance().makeToast(CsbaoVipPayOkActivity.this, csbVipBean.getMessage());
                                    ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                    startActivity(new Intent(CsbaoVipPayOkActivity.this, LoginActivity.class));

                            } else {
                                // Any other code only shows the server message; mType keeps its
                                // previous value.
                                DialogUtil.getInstance().makeToast(CsbaoVipPayOkActivity.this, csbVipBean.getMessage());
                            }
                            dismissLoadingDialog();
                        }

                        break;
                    default:
                        break;
                }
            }
        };

        tvTitleBack = findViewById(R.id.title_back);
        title_content_text = findViewById(R.id.title_content_text);

        tvTitleBack.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        title_content_text.setText("购买会员");

        btn_next = findViewById(R.id.btn_next);
    }

    @Override
    public void setListener() {
        tvTitleBack.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_next:
                // The target is chosen from mType at press time. finish() follows either branch,
                // so backing out of the next screen does not return here.
                if (mType == 0) {
                    startActivity(new Intent(CsbaoVipPayOkActivity.this, BindEnterPriseActivity.class));
                } else if (mType == 1) {
                    startActivity(new Intent(CsbaoVipPayOkActivity.this, TaxRiskCheckActivity.class));
                }
                finish();
                break;
            default:

                break;
        }
    }

    private void initVipInfo() {
        // The dialog stays up until the reply is handled or onFailure dismisses it.
        showLoadingDialog("加载中");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        CsbaoHttpClient.getAsyncHttp("taxation/checkIfHaveCsbVip", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(CsbaoVipPayOkActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Replies served from the HTTP cache are dropped; only a network reply updates the
                // button.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read here, off the main thread, because string() consumes the
                // response stream; the handler receives only the text.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

}
