/*
 * Shows a dialog with two text fields and a commit button, and hands both entered strings to an
 * On2StringListener only when neither field is empty. The caller must use showDialog, which sets
 * the layout, then binds the views and widens the panel in windowDeploy, then shows the dialog.
 * onClick depends on the fields that windowDeploy looked up.
 */
package com.galtalio.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.app.AppContext;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.util.DialogUtil;

public class ActiCodeDialog1 extends Dialog implements View.OnClickListener {

    private Window window = null;
    private Activity mContext;
    private On2StringListener listener;

    private LinearLayout ll_dialog;
    private TextView tv_commit;
    private EditText et_content1, et_content2;

    public ActiCodeDialog1(Activity context, int theme, On2StringListener listener) {
        super(context, theme);
        mContext = context;
        this.listener = listener;
    }

    /**
     * setContentView must run before windowDeploy, because findViewById only searches the content
     * that has been set. Tapping outside cancels the dialog without calling the listener.
     */
    public void showDialog(int layoutResID) {
        setContentView(layoutResID);
        windowDeploy();
        setCanceledOnTouchOutside(true);
        show();
    }

    public void windowDeploy() {
        et_content1 = (EditText) findViewById(R.id.et_content1);
        et_content2 = (EditText) findViewById(R.id.et_content2);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        ll_dialog = ((LinearLayout) findViewById(R.id.ll_dialog));
        // The cast requires the parent of ll_dialog in the layout to be a LinearLayout. Any other
        // parent makes it throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_dialog.getLayoutParams();
        // Leaves a 100-pixel margin in total: if AppContext.width is 1080, the panel becomes 980
        // wide.
        layoutParams.width = AppContext.width - 100;
        ll_dialog.setLayoutParams(layoutParams);
        ll_dialog.setHorizontalGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_commit:
                // The first field is checked first, so only one prompt shows per tap. Text made
                // only of spaces passes, since TextUtils.isEmpty checks only for null or zero
                // length.
                if (TextUtils.isEmpty(et_content1.getText().toString())){
                    DialogUtil.getInstance().makeToast(mContext, "请输入对方税眼查账号");
                }else if (TextUtils.isEmpty(et_content2.getText().toString())){
                    DialogUtil.getInstance().makeToast(mContext, "请输入对方姓名");
                }else {
                    // The dialog is dismissed before the listener runs. The text is read from the
                    // fields again after dismissal.
                    dismiss();
                    listener.onClick(et_content1.getText().toString(), et_content2.getText().toString());
                }
                break;
        }
    }
}
