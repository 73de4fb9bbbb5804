/*
 * Shows the static usage-rules page from the activity_userule layout, titled 使用规则, with a back
 * button that closes the screen. The views are looked up in initView, so it has to run before
 * setListener and getData, which use them. Clicks come to onClick because this screen is set as
 * the listener.
 */
package com.galtalio.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.util.QMUIStatusBarHelper;

/**
 * The rules for using activation codes, opened from 我的激活码.
 */
public class UseRuleActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar style is set before the layout is inflated.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_userule);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("使用规则");
    }

    @Override
    public void onClick(View v) {
        // The base class's click handling runs first; only the back button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
