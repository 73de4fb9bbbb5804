/*
 * Shows the "About us" screen: a title bar whose back button closes the activity, and a label with
 * the app's version name. The base activity's hooks are filled in here: initView finds the views
 * and sets their text, setListener wires the back button, and getData has nothing to load.
 */
package com.galtalio.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.QMUIStatusBarHelper;

public class CsbaoAboutHelpActivity extends CsbaoBaseActivity {

    private TextView tv_banbenhao,title_content_text,tvTitleBack;
    private String versionCodeNow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csbao_about_help);
        //设置黑色字体
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }
    @Override
    public void initView() {
        tvTitleBack = findViewById(R.id.title_back);
        title_content_text = findViewById(R.id.title_content_text);

        tvTitleBack.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        title_content_text.setText("关于我们");

        tv_banbenhao = findViewById(R.id.tv_banbenhao);
        //获取当前的版本号
        versionCodeNow = AndroidUtil.getVersionName(this);
        tv_banbenhao.setText("版本号 V" + versionCodeNow);
    }

    @Override
    public void setListener() {
        // The back button is the only view given a listener, so onClick only has to check for
        // title_back.
        tvTitleBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }

    @Override
    public void getData() {

    }
}
