/*
 * Shows a detail screen titled 失信详情 that takes fourteen string extras from the starting Intent and
 * writes each into its own TextView, with "-" for a missing value and two fields cut to their
 * first 10 characters. onCreate sets the layout and a light status bar. initView binds the views,
 * setListener wires the back control, getData reads and shows the extras, and onClick closes the
 * screen. initView has to run before setListener and getData, because both use the view fields it
 * assigns.
 */
package com.galtalio.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.util.QMUIStatusBarHelper;

public class BreakProDetail1Activity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;
    /**
     * getData fills tv_content1 to tv_content14 in order. The layout must contain all fourteen
     * ids, or findViewById returns null and the setText call in getData throws.
     */
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content4;
    private TextView tv_content5;
    private TextView tv_content6;
    private TextView tv_content7;
    private TextView tv_content8;
    private TextView tv_content9;
    private TextView tv_content10;
    private TextView tv_content11;
    private TextView tv_content12;
    private TextView tv_content13;
    private TextView tv_content14;

    /**
     * These hold the raw extras as read by getData. Each one is null when the caller did not put
     * that key, and the checks in getData rely on that.
     */
    private String Name;
    private String Sexy;
    private String Age;
    private String Orgno;
    private String Yiwu;
    private String Executestatus;
    private String Actionremark;
    private String Executegov;
    private String Province;
    private String Executeno;
    private String Liandate;
    private String Anno;
    private String Executeunite;
    private String Publicdate;
    private String OrgType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakprodetail1);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // Every lookup here is an unchecked cast, so an id bound to a different view type in the
        // layout fails with a ClassCastException when the screen opens.
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
        tv_content6 = (TextView) findViewById(R.id.tv_content6);
        tv_content7 = (TextView) findViewById(R.id.tv_content7);
        tv_content8 = (TextView) findViewById(R.id.tv_content8);
        tv_content9 = (TextView) findViewById(R.id.tv_content9);
        tv_content10 = (TextView) findViewById(R.id.tv_content10);
        tv_content11 = (TextView) findViewById(R.id.tv_content11);
        tv_content12 = (TextView) findViewById(R.id.tv_content12);
        tv_content13 = (TextView) findViewById(R.id.tv_content13);
        tv_content14 = (TextView) findViewById(R.id.tv_content14);
    }

    @Override
    public void setListener() {
        // Registers this activity as the click listener, so taps reach onClick below. rl_back must
        // already be assigned by initView.
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("失信详情");
        // Keys are matched exactly and are case-sensitive. A key the caller spelled differently
        // comes back as null and shows as "-".
        Name = getIntent().getStringExtra("Name");
        Sexy = getIntent().getStringExtra("Sexy");
        Age = getIntent().getStringExtra("Age");
        Orgno = getIntent().getStringExtra("Orgno");
        Yiwu = getIntent().getStringExtra("Yiwu");
        Executestatus = getIntent().getStringExtra("Executestatus");
        Actionremark = getIntent().getStringExtra("Actionremark");
        Executegov = getIntent().getStringExtra("Executegov");
        Province = getIntent().getStringExtra("Province");
        Executeno = getIntent().getStringExtra("Executeno");
        Liandate = getIntent().getStringExtra("Liandate");
        Anno = getIntent().getStringExtra("Anno");
        Executeunite = getIntent().getStringExtra("Executeunite");
        Publicdate = getIntent().getStringExtra("Publicdate");

        // TextUtils.isEmpty treats null and the empty string alike, so either one shows "-" rather
        // than a blank row.
        if (!TextUtils.isEmpty(Name)) tv_content1.setText(Name);else tv_content1.setText("-");
        if (!TextUtils.isEmpty(Sexy)) tv_content2.setText(Sexy);else tv_content2.setText("-");
        if (!TextUtils.isEmpty(Age)) tv_content3.setText(Age);else tv_content3.setText("-");
        if (!TextUtils.isEmpty(Orgno)) tv_content4.setText(Orgno);else tv_content4.setText("-");
        if (!TextUtils.isEmpty(Yiwu)) tv_content5.setText(Yiwu);else tv_content5.setText("-");
        if (!TextUtils.isEmpty(Executestatus)) tv_content6.setText(Executestatus);else tv_content6.setText("-");
        if (!TextUtils.isEmpty(Actionremark)) tv_content7.setText(Actionremark);else tv_content7.setText("-");
        if (!TextUtils.isEmpty(Executegov)) tv_content8.setText(Executegov);else tv_content8.setText("-");
        if (!TextUtils.isEmpty(Province)) tv_content9.setText(Province);else tv_content9.setText("-");
        if (!TextUtils.isEmpty(Executeno)) tv_content10.setText(Executeno);else tv_content10.setText("-");
        // A value is shown only when it is longer than 10 characters, and then only its first 10.
        // A 19-character value keeps characters 0 to 9, while a value of exactly 10 characters
        // fails the length test and shows "-".
        if (!TextUtils.isEmpty(Liandate) && Liandate.length() > 10) tv_content11.setText(Liandate.substring(0,10));else tv_content11.setText("-");
        if (!TextUtils.isEmpty(Anno)) tv_content12.setText(Anno);else tv_content12.setText("-");
        if (!TextUtils.isEmpty(Executeunite)) tv_content13.setText(Executeunite);else tv_content13.setText("-");
        // This uses the same rule as Liandate: it needs more than 10 characters and is cut to the
        // first 10.
        if (!TextUtils.isEmpty(Publicdate) && Publicdate.length() > 10) tv_content14.setText(Publicdate.substring(0,10));else tv_content14.setText("-");
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first. Only the back id is matched here, so any other
        // id passes through the switch with no effect.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
