/*
 * Shows a form for an agency's contact name, phone, ID number and company name, and submits it to
 * the taxation/upAgencyInfo endpoint. getData fills the header from agencyLevelId and fills and
 * locks any field whose value came in the intent. onClick checks the four fields in order and
 * calls perfectInfo. The OkHttp callback in perfectInfo forwards the raw reply to mHandler, which
 * parses it on the main thread, and a reply with code "0000" sets result 6 and closes the screen.
 * With the detail extra equal to 1, the screen shows the agency's region and hides the title and
 * submit button.
 */
package com.galtalio.ui.mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BaseBean;
import com.galtalio.http.CsbaoHttpClient;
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

public class PerfectInfoActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title, tv_finish;
    private ImageView iv_acti_type;
    private TextView tv_acti_type;
    private EditText et_content1, et_content2, et_content3, et_content4;
    /**
     * Level chosen by the caller; getData maps "1", "2" and "3" to an icon and label, and leaves
     * both untouched for any other value.
     */
    private String agencyLevelId;
    private String csbPhone;
    private String companyName;
    private String identityNumber;
    private String legalPerson;
    /**
     * Read from the "detail" extra with a default of 0; only 1 switches the screen to the display
     * layout.
     */
    private int detail;
    private LinearLayout ll_address;
    private TextView tv_address;
    private String provinceName;
    private String cityName;
    /**
     * Created in initView; perfectInfo's callback sends to it, so a reply can only be handled once
     * initView has run.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfectinfo);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // Bound to the main looper, so the parsing, toasts and finish below run on the UI thread
        // even though OkHttp delivers the reply on its own thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only what == 1 is sent, by perfectInfo. A reply that does not parse into a
                // BaseBean gives the user no feedback.
                if (msg.what == 1) {
                    BaseBean goodsBean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                    if (goodsBean != null) {
                        String code = goodsBean.getCode();
                        if (TextUtils.equals(code, "0000")) {
                            // Result code 6 tells the caller the save succeeded; it is set before
                            // finish so it is the result that gets delivered.
                            setResult(6);
                            PerfectInfoActivity.this.finish();
                            // The server message is still shown after finish, because the toast is
                            // made with this activity as its context.
                            DialogUtil.getInstance().makeToast(PerfectInfoActivity.this, goodsBean.getMessage());
                        } else {
                            DialogUtil.getInstance().makeToast(PerfectInfoActivity.this, goodsBean.getMessage());
                        }
                    }
                }
            }
        };
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        iv_acti_type = (ImageView) findViewById(R.id.iv_acti_type);
        tv_acti_type = (TextView) findViewById(R.id.tv_acti_type);
        et_content1 = (EditText) findViewById(R.id.et_content1);
        et_content2 = (EditText) findViewById(R.id.et_content2);
        et_content3 = (EditText) findViewById(R.id.et_content3);
        et_content4 = (EditText) findViewById(R.id.et_content4);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("完善信息");
        agencyLevelId = getIntent().getStringExtra("agencyLevelId");
        switch (agencyLevelId) {
            case "1":
                iv_acti_type.setImageResource(R.mipmap.iv_acting3);
                tv_acti_type.setText("城市代理");
                break;
            case "2":
                iv_acti_type.setImageResource(R.mipmap.iv_acting2);
                tv_acti_type.setText("至尊代理");
                break;
            case "3":
                iv_acti_type.setImageResource(R.mipmap.iv_acting1);
                tv_acti_type.setText("金牌代理");
                break;
        }
        csbPhone = getIntent().getStringExtra("csbPhone");
        companyName = getIntent().getStringExtra("companyName");
        identityNumber = getIntent().getStringExtra("identityNumber");
        legalPerson = getIntent().getStringExtra("legalPerson");
        provinceName = getIntent().getStringExtra("provinceName");
        cityName = getIntent().getStringExtra("cityName");
        // Each value the caller already has is shown and locked, so the user only fills the
        // blanks; the checks in onClick still cover all four fields.
        if (!TextUtils.isEmpty(companyName)) {
            et_content4.setText(companyName);
            et_content4.setEnabled(false);
        }

        if (!TextUtils.isEmpty(csbPhone)) {
            et_content2.setText(csbPhone);
            et_content2.setEnabled(false);
        }

        if (!TextUtils.isEmpty(identityNumber)) {
            et_content3.setText(identityNumber);
            et_content3.setEnabled(false);
        }

        if (!TextUtils.isEmpty(legalPerson)) {
            // et_content1 is prefilled with the legal person here, but perfectInfo sends its text
            // as agencyName.
            et_content1.setText(legalPerson);
            et_content1.setEnabled(false);
        }
        detail = getIntent().getIntExtra("detail", 0);
        // Display mode hides the title and the submit button and shows the address row.
        if (detail == 1) {
            tv_title.setVisibility(View.GONE);
            tv_finish.setVisibility(View.GONE);
            ll_address.setVisibility(View.VISIBLE);
            // The address is set only when both parts are present, and the province and city are
            // joined with no separator; otherwise the layout's own text stays.
            if(!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName))
            tv_address.setText(provinceName + cityName);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                PerfectInfoActivity.this.finish();
                break;
            // Checks stop at the first failure with a toast, in this order: name, phone, ID
            // present, ID passing CommonUtil.checkIdCard, then company name. The request is sent
            // only when all of them pass.
            case R.id.tv_finish:
                if (TextUtils.isEmpty(et_content1.getText().toString())) {
                    DialogUtil.getInstance().makeToast(this, "请输入联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(et_content2.getText().toString())) {
                    DialogUtil.getInstance().makeToast(this, "请输入联系人电话");
                    return;
                }
                if (TextUtils.isEmpty(et_content3.getText().toString())) {
                    DialogUtil.getInstance().makeToast(this, "请输入联系人身份证号");
                    return;
                }
                if (!CommonUtil.checkIdCard(et_content3.getText().toString())) {
                    DialogUtil.getInstance().makeToast(this, "请输入正确身份证号");
                    return;
                }
                if (TextUtils.isEmpty(et_content4.getText().toString())) {
                    DialogUtil.getInstance().makeToast(this, "请输入企业名称");
                    return;
                }
                perfectInfo();
                break;
        }
    }

    private void perfectInfo() {
        // Credentials come from InfoConfig with empty-string defaults; field values are sent
        // exactly as typed, with no trimming.
        HashMap<String, String> param = new HashMap<>();
        param.put("userId", InfoConfig.getData(this, "userId", ""));
        param.put("userToken", InfoConfig.getData(this, "userToken", ""));
        param.put("agencyName", et_content1.getText().toString());
        param.put("csbPhone", et_content2.getText().toString());
        param.put("identityNumber", et_content3.getText().toString());
        param.put("companyName", et_content4.getText().toString());
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/upAgencyInfo", param, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DialogUtil.getInstance().makeToast(PerfectInfoActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Replies that OkHttp answered from its cache are dropped, so only a network reply
                // reaches the handler.
                if (response.cacheResponse() != null) {
                    return;
                }
                // The body is read here, off the UI thread, and passed on as a String with what =
                // 1 for mHandler to parse.
                String responseStr = response.body().string();
                Message message = Message.obtain();
                message.what = 1;
                message.obj = responseStr;
                mHandler.sendMessage(message);
            }
        });
    }

}
