/*
 * Single-button notice dialog: showDialog sets the layout, binds tv_isee, whose click only
 * dismisses, and then shows it. Tapping outside also closes it.
 */
package com.galtalio.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtalio.R;

public class ActiCodeDialog3 extends Dialog implements View.OnClickListener {

    private Window window = null;
    private Activity mContext;

    private TextView tv_isee;

    public ActiCodeDialog3(Activity context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public void showDialog(int layoutResID) {
        setContentView(layoutResID);
        windowDeploy();
        setCanceledOnTouchOutside(true);
        show();
    }

    public void windowDeploy() {
        tv_isee = (TextView) findViewById(R.id.tv_isee);
        tv_isee.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_isee:
                dismiss();
                break;
        }
    }
}
