/*
 * Dialog with two actions that outside taps cannot close. tv_check and iv_close each forward the
 * click to their own listener, listener1 or listener2, and then dismiss the dialog. showDialog
 * sets the layout, binds both views and shows it, so it must be the entry point.
 */
package com.galtalio.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalio.R;

/**
 * 注册弹窗
 */
public class RegisterAlertDialog extends Dialog implements View.OnClickListener {

    private Window window = null;
    private Activity mContext;
    private View.OnClickListener listener1;
    private View.OnClickListener listener2;

    private TextView tv_content1, tv_check;
    private ImageView iv_close;

    public RegisterAlertDialog(Activity context, int theme, View.OnClickListener listener1, View.OnClickListener listener2) {
        super(context, theme);
        mContext = context;
        this.listener1 = listener1;
        this.listener2 = listener2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * findViewById works only after setContentView. Calling this again rebinds the views on the
     * newly set layout.
     */
    public void showDialog(int layoutResID) {
        setContentView(layoutResID);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_check = (TextView) findViewById(R.id.tv_check);
        tv_check.setOnClickListener(this);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_check:
                // The listener runs before dismiss, so the dialog is still showing during the
                // callback. If the listener throws, the dialog stays open.
                listener1.onClick(view);
                dismiss();
                break;
            case R.id.iv_close:
                // listener2 is called the same way for the close icon, so the caller learns of the
                // close before the dialog is dismissed.
                listener2.onClick(view);
                dismiss();
                break;
        }
    }
}
