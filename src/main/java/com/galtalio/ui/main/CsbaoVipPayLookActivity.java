/*
 * Shows a scrollable page with two pay images that both open CsbaoVipPayActivity for a result, and
 * passes a successful purchase back to its own caller. A scroll listener swaps a full title bar
 * for a floating back icon near the top and reveals the second pay image once the previous scroll
 * offset reaches 900 px. When the pay screen returns an intent whose "resultCode" extra is 1, this
 * activity sets RESULT_OK with the same extra and finishes, so the result travels up one more
 * level.
 */
package com.galtalio.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.util.QMUIStatusBarHelper;

public class CsbaoVipPayLookActivity extends CsbaoBaseActivity {


    private RelativeLayout rl_title_bar;
    private TextView title_back, title_content_text;

    private ImageView iv_back, iv_pay01, iv_pay02;
    private ScrollView sc_view;

    /**
     * Request code shared by both pay images; onActivityResult acts only on results that carry it.
     */
    private final int REQUEST_PAY = 1011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csbao_vip_look_pay);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        rl_title_bar = findViewById(R.id.rl_title_bar);
        title_back = findViewById(R.id.title_back);
        title_content_text = findViewById(R.id.title_content_text);
        title_back.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        title_content_text.setText("会员权益");


        iv_pay01 = findViewById(R.id.iv_pay01);
        iv_pay02 = findViewById(R.id.iv_pay02);
        sc_view = findViewById(R.id.sc_view);
        iv_back = findViewById(R.id.iv_back);

        sc_view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The check uses the previous offset, not the new one. Scrolling from 950 to 940
                // shows iv_pay02, while scrolling from 899 to 950 hides it, because 899 is below
                // 900.
                if (scrollY > 0 && oldScrollY >= 900) {
                    if (scrollY > 0 && oldScrollY >= 900) {
                        iv_pay02.setVisibility(View.VISIBLE);
                    }
                } else {
                    iv_pay02.setVisibility(View.GONE);
                }

                // Offsets 0 to 33 show the floating back icon and hide the bar, and 35 and up do
                // the reverse. At exactly 34 neither branch runs, so the last state stays.
                if (scrollY <= 33) {
                    rl_title_bar.setVisibility(View.GONE);
                    iv_back.setVisibility(View.VISIBLE);
                } else if (scrollY >= 35) {
                    rl_title_bar.setVisibility(View.VISIBLE);
                    iv_back.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void setListener() {
        title_back.setOnClickListener(this);
        iv_pay01.setOnClickListener(this);
        iv_pay02.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both pay images start the same screen with the same request code, so they share one
        // result path; title_back and iv_back both just close the page.
        switch (view.getId()) {
            case R.id.iv_pay01:
                startActivityForResult(new Intent(CsbaoVipPayLookActivity.this,CsbaoVipPayActivity.class), REQUEST_PAY);

                break;
            case R.id.iv_pay02:
                startActivityForResult(new Intent(CsbaoVipPayLookActivity.this,CsbaoVipPayActivity.class), REQUEST_PAY);
               break;
            case R.id.title_back:
            case R.id.iv_back:
                finish();
                break;
            default:

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as when the pay screen finishes without setting result data, or any other
        // request code leaves this page open.
        if (data != null && requestCode == REQUEST_PAY) {
            // A missing extra reads as -1 and is handled like any value other than 1: nothing
            // happens.
            if (data.getIntExtra("resultCode", -1) == 1) {
                setResult(RESULT_OK,new Intent().putExtra("resultCode",1));
                finish();
            }
        }
    }

}
