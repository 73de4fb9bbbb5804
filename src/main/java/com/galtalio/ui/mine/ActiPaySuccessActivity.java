/*
 * Shows a payment-success screen with a fixed title and the price passed in the intent extra
 * "totalPrice", drawing the two money texts thicker by stroking their glyphs. The back area and
 * the finish button both close it with result code 6, so the caller sees the same outcome either
 * way. setListener and getData use views found in initView, so initView must run first.
 */
package com.galtalio.ui.mine;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.util.QMUIStatusBarHelper;

public class ActiPaySuccessActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title,tv_money_s,tv_money,tv_finish;
    private String totalPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_actipaysuccess);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        tv_money_s = findViewById(R.id.tv_money_s);
        tv_money = findViewById(R.id.tv_money);
        tv_finish = findViewById(R.id.tv_finish);

        TextPaint paint_s = tv_money_s.getPaint();
        TextPaint paint = tv_money.getPaint();
        // Filling and stroking with a 2-pixel stroke gives a faux-bold look without needing a bold
        // font.
        paint_s.setStyle(Paint.Style.FILL_AND_STROKE);//设置风格
        paint_s.setStrokeWidth(2); //设置加粗的像素值
        paint.setStyle(Paint.Style.FILL_AND_STROKE);//设置风格
        paint.setStrokeWidth(2);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("支付成功");

        totalPrice = getIntent().getStringExtra("totalPrice");
        // An absent or empty extra leaves the layout's default amount text in place.
        if (!TextUtils.isEmpty(totalPrice)) tv_money.setText(totalPrice);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_back:
            case R.id.tv_finish:
                setResult(6);
                finish();
                break;
        }
    }
}
