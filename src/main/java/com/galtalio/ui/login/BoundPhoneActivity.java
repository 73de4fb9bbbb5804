/*
 * Phone-binding screen: the user enters a number, which is trimmed and must be non-empty and pass
 * CommonUtil.checkMobileNumber. CodeLoginActivity is then started for result with type "3" to
 * request and verify a code. When that screen returns result code 6, the value is passed up and
 * this screen closes, so a successful login unwinds the whole chain.
 */
package com.galtalio.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.QMUIStatusBarHelper;

/*
 * 绑定手机号页面
 */
public class BoundPhoneActivity extends CsbaoBaseActivity implements View.OnClickListener {

    /**
     * Set from the field on each Next tap, before validation, and sent as the phone extra once
     * both checks pass.
     */
    private String strPhone;
    private TextView title_back;
    private EditText et_phone;
    private Button btn_next;
    private RelativeLayout rl_et_sign1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bound_phone);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        title_back = (TextView) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);

        et_phone = (EditText) findViewById(R.id.et_phone);
        rl_et_sign1 = (RelativeLayout) findViewById(R.id.rl_et_sign1);//清空手机号
        btn_next = (Button) findViewById(R.id.btn_next);//下一步

        //输入框与清除按钮联动
        initEditTextWithClear(et_phone,rl_et_sign1);
    }

    @Override
    public void setListener() {
        title_back.setOnClickListener(this);
        rl_et_sign1.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.rl_et_sign1://清空手机号码
                et_phone.setText("");
                break;

            case R.id.btn_next://手机号下一步
                // The number is trimmed before both checks, so surrounding spaces neither count as
                // input nor fail the format test. Each failure shows a toast and leaves the screen
                // open.
                strPhone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(strPhone)) {
                    DialogUtil.getInstance().makeToast(this, "请输入手机号码");
                    return;
                }

                if (!CommonUtil.checkMobileNumber(strPhone)) {
                    DialogUtil.getInstance().makeToast(this, "请输入正确电话号码！");
                    return;
                }

                //进入验证码页面
                startActivityForResult(new Intent(this,CodeLoginActivity.class).putExtra("phone", strPhone).putExtra("type", "3"),11);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: any child returning 6 closes this screen after forwarding 6
        // to whoever started it.
        if (resultCode == 6) {//登录成功退出
            setResult(6);
            finish();
        }
    }

    @Override
    public void getData() {

    }

}
