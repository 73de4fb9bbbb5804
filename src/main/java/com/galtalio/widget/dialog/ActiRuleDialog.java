/*
 * Rule dialog that fills three text views with fixed rule lines in code and offers one button,
 * which only dismisses. Outside taps are ignored.
 */
package com.galtalio.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galtalio.R;

public class ActiRuleDialog extends Dialog implements View.OnClickListener {

    private Window window = null;
    private Activity mContext;

    private TextView tv_content1, tv_content2, tv_content3, tv_btn1;

    public ActiRuleDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * Only delegates to the superclass. All view setup happens in showDialog instead.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are looked up only after setContentView. Each call sets the layout again, so the rule
     * text is reassigned every time.
     */
    public void showDialog(int layoutResID) {
        setContentView(layoutResID);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        String content1 = "1. 激活码仅用于开通税眼查VIP服务， 每个激活码仅能使用一次";
        tv_content1.setText(content1);
        tv_content2.setText("2. 激活码仅适用于税眼查APP及税眼查小程序");
        tv_content3.setText("3. 激活码为虚拟物品，且仅能使用一 次，交易完成概不退款。");
        tv_btn1 = (TextView) findViewById(R.id.tv_btn1);
        tv_btn1.setOnClickListener(this);
        // Only outside taps are blocked. The back key still cancels unless setCancelable(false) is
        // called elsewhere.
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn1:
                dismiss();
                break;
        }
    }
}
