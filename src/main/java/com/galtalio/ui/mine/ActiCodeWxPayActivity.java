/*
 * Shows a static screen whose only wired control is the back area, which closes the activity;
 * initView must run before setListener, since the listener is attached to the view initView looks
 * up.
 */
package com.galtalio.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.util.QMUIStatusBarHelper;

public class ActiCodeWxPayActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        setContentView(R.layout.activity_acticodewxpay);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
    }

    @Override
    public void getData() {

    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back area is handled here; other clicks do nothing beyond the base class's own
        // onClick.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
