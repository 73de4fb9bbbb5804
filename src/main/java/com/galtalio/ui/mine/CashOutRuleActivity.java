/*
 * Shows a static rules screen: it sets the title and, when the launching intent carries a
 * non-empty "service" extra, puts that value into the fee line; the back row closes the screen.
 */
package com.galtalio.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.util.QMUIStatusBarHelper;

/**
 * 提现规则. The withdrawal screen passes its service fee as the "service" extra.
 */
public class CashOutRuleActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_cashoutrule);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        tv_service = findViewById(R.id.tv_service);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("提现规则");
        String service = getIntent().getStringExtra("service");
        // With service "2" the line reads 2. 每笔提现收取服务费2元，从提现金额中扣除。; a missing or empty extra
        // leaves the layout's own text in place.
        if (!TextUtils.isEmpty(service)) {
            tv_service.setText("2. 每笔提现收取服务费" + service + "元，从提现金额中扣除。");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
