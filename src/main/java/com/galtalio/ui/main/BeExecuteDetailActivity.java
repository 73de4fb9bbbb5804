/*
 * Shows the details of one list entry, built entirely from six string extras of the launching
 * intent, with no network call. Each extra goes to its own text view in order, from Name in
 * tv_content1 through Anno in tv_content6. A missing or empty extra is shown as "-", and the back
 * bar finishes the activity.
 */
package com.galtalio.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.util.QMUIStatusBarHelper;

public class BeExecuteDetailActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title,tv_content1,tv_content2,tv_content3,tv_content4,tv_content5,tv_content6;
    private String Name,PartyCardNum,Biaodi,ExecuteGov,Liandate,Anno;
    private LinearLayout ll_about;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beexecutedetail);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }
    @Override
    public void initView() {
       rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
       ll_about = (LinearLayout) findViewById(R.id.ll_about);
       tv_content1 = (TextView)findViewById(R.id.tv_content1);
       tv_content2 = (TextView)findViewById(R.id.tv_content2);
       tv_content3 = (TextView)findViewById(R.id.tv_content3);
       tv_content4 = (TextView)findViewById(R.id.tv_content4);
       tv_content5 = (TextView)findViewById(R.id.tv_content5);
       tv_content6 = (TextView)findViewById(R.id.tv_content6);
    }

    @Override
    public void setListener() {
       rl_back.setOnClickListener(this);
       ll_about.setOnClickListener(this);
    }

    @Override
    public void getData() {
       tv_title.setText("被执行人详情");
       // getData relies on initView having already bound the text views, and it reads the extras
       // again each time it runs.
       Name = getIntent().getStringExtra("Name");
       PartyCardNum = getIntent().getStringExtra("PartyCardNum");
       Biaodi = getIntent().getStringExtra("Biaodi");
       ExecuteGov = getIntent().getStringExtra("ExecuteGov");
       Liandate = getIntent().getStringExtra("Liandate");
       Anno = getIntent().getStringExtra("Anno");
       // TextUtils.isEmpty treats both null (extra absent) and "" as empty, so either case shows
       // "-".
       if(!TextUtils.isEmpty(Name)){
           tv_content1.setText(Name);
       }else{
           tv_content1.setText("-");
       }
        if(!TextUtils.isEmpty(PartyCardNum)){
            tv_content2.setText(PartyCardNum);
        }else{
            tv_content2.setText("-");
        }
        if(!TextUtils.isEmpty(Biaodi)){
            tv_content3.setText(Biaodi);
        }else{
            tv_content3.setText("-");
        }
        if(!TextUtils.isEmpty(ExecuteGov)){
            tv_content4.setText(ExecuteGov);
        }else{
            tv_content4.setText("-");
        }
        if(!TextUtils.isEmpty(Liandate)){
            tv_content5.setText(Liandate);
        }else{
            tv_content5.setText("-");
        }
        if(!TextUtils.isEmpty(Anno)){
            tv_content6.setText(Anno);
        }else{
            tv_content6.setText("-");
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only rl_back is handled here. Clicks on ll_about, which is registered as well, get
        // nothing beyond super.onClick.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
