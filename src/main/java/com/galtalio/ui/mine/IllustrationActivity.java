/*
 * Shows a usage guide screen with two image entries, each opening the shared web view screen on a
 * help page. initView binds the views, setListener routes their clicks to onClick, and getData
 * sets the title, which requires initView to have run first. Both web pages receive their address
 * and page title through the "url" and "title" intent extras.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.CsbaoWebViewActivity;
import com.galtalio.util.QMUIStatusBarHelper;

public class IllustrationActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private ImageView iv_upload;
    private ImageView iv_usepoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置StatusBar黑色字体
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_illustration);
    }

    @Override
    public void initView() {

        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        iv_upload = findViewById(R.id.iv_upload);
        iv_usepoints = findViewById(R.id.iv_usepoints);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        iv_upload.setOnClickListener(this);
        iv_usepoints.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("使用指南");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids with no matching case, such as tv_title, fall through without any action.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_upload:
                // The web view screen reads "url" for the page to load and "title" for its header,
                // so both extras must be set together.
                Intent intent = new Intent(IllustrationActivity.this, CsbaoWebViewActivity.class);
                intent.putExtra("url", "http://docs.vendor.example/h5/courseForUploadFile.html");
                intent.putExtra("title", "上传报表");
                startActivity(intent);
                break;
            case R.id.iv_usepoints:
                // Built the same way as the upload guide; only the page address and title differ.
                Intent usepoint = new Intent(IllustrationActivity.this, CsbaoWebViewActivity.class);
                usepoint.putExtra("url", "http://docs.vendor.example/h5/courseForIntegral.html");
                usepoint.putExtra("title", "使用积分");
                startActivity(usepoint);
                break;
        }
    }
}
