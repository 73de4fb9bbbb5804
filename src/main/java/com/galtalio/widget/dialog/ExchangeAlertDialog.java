/*
 * Dialog reporting a successful exchange. The message embeds the coupon amount given to the
 * constructor, passed through CommonUtil.subZeroAndDot. tv_btn1 just closes it, and tv_btn2 closes
 * it and then notifies the caller's listener. Outside taps do not close it, and all setup happens
 * in showDialog after the layout is set.
 */
package com.galtalio.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.util.CommonUtil;

/**
 * 兑换弹窗
 */
public class ExchangeAlertDialog extends Dialog implements View.OnClickListener {

    private Window window = null;
    private Activity mContext;
    private View.OnClickListener listener;
    private String curCouponsMoney, curExchangeIntegral;

    private TextView tv_content, tv_btn1, tv_btn2;

    public ExchangeAlertDialog(Activity context, int theme, View.OnClickListener listener, String curCouponsMoney, String curExchangeIntegral) {
        super(context, theme);
        mContext = context;
        this.listener = listener;
        this.curCouponsMoney = curCouponsMoney;
        this.curExchangeIntegral = curExchangeIntegral;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showDialog(int layoutResID) {
        setContentView(layoutResID);
        tv_content = (TextView) findViewById(R.id.tv_content);
        // The amount goes through CommonUtil.subZeroAndDot before it is placed between the fixed
        // message parts.
        String content = "成功兑换" + CommonUtil.subZeroAndDot(curCouponsMoney) + "元优惠券（30天后失效）， 可在升级税眼查VIP时使用";
        tv_content.setText(content);
        tv_btn1 = (TextView) findViewById(R.id.tv_btn1);
        tv_btn2 = (TextView) findViewById(R.id.tv_btn2);
        tv_btn1.setOnClickListener(this);
        tv_btn2.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn1:
                dismiss();
                break;
            // Unlike the other dialogs with a confirm button, this one dismisses before calling
            // the listener. The listener therefore runs after dismissal has begun.
            case R.id.tv_btn2:
                dismiss();
                listener.onClick(view);
                break;
        }
    }
}
