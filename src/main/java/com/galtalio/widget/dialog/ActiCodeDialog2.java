/*
 * Confirmation dialog that shows a caller-supplied message and two buttons. tv_btn1 only
 * dismisses, while tv_btn2 first forwards the click to the caller's listener and then dismisses.
 * Views are bound in windowDeploy, which showDialog calls after setting the layout.
 */
package com.galtalio.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;

public class ActiCodeDialog2 extends Dialog implements View.OnClickListener {

    private Window window = null;
    private Activity mContext;
    private View.OnClickListener listener;
    private String content;

    private LinearLayout ll_dialog;
    private TextView tv_content,tv_btn1, tv_btn2;

    public ActiCodeDialog2(Activity context, int theme, String content, View.OnClickListener listener) {
        super(context, theme);
        mContext = context;
        this.listener = listener;
        this.content = content;
    }

    public void showDialog(int layoutResID) {
        setContentView(layoutResID);
        windowDeploy();
        setCanceledOnTouchOutside(true);
        show();
    }

    public void windowDeploy() {
        tv_content = (TextView) findViewById(R.id.tv_content);
        // A null or empty content keeps whatever text the layout already gives tv_content.
        if (!TextUtils.isEmpty(content)){
            tv_content.setText(content);
        }
        tv_btn1 = (TextView) findViewById(R.id.tv_btn1);
        tv_btn1.setOnClickListener(this);
        tv_btn2 = (TextView) findViewById(R.id.tv_btn2);
        tv_btn2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_btn1:
                dismiss();
                break;
            case R.id.tv_btn2:
                // The listener runs while the dialog is still showing. If it throws, dismiss is
                // skipped and the dialog stays open.
                listener.onClick(view);
                dismiss();
                break;
        }
    }
}
