/*
 * Bottom-sheet dialog holding an EditText, a close icon and three text views. onCreate binds them
 * all and sets listeners only on the close icon and the cancel text, both of which just dismiss
 * the dialog.
 */
package com.galtalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.ui.main.CsbaoVipPayActivity;

public class NewTuiJianRenDialog extends Dialog {


    private Context mContext;
    private int themeId;
    private ImageView iv_delete;
    private EditText et_yaoqingma;
    private TextView tv_goto_list;
    private TextView tv_cancel;
    private TextView tv_sure;

    /**
     * Stores the context and theme only; the views are not bound until onCreate runs when the
     * dialog is first shown.
     */
    public NewTuiJianRenDialog(Context context, int themeId) {
        super(context, themeId);
        this.mContext = context;
        this.themeId = themeId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_tui_jian_ren);
        Window window = this.getWindow();
        // The attributes are changed and then written back with setAttributes. This makes the
        // window full width, as tall as its content, anchored to the bottom and animated with
        // share_animation.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.share_animation;
        window.setAttributes(params);

        iv_delete = findViewById(R.id.iv_delete);

        et_yaoqingma=findViewById(R.id.et_yaoqingma);

        tv_goto_list=findViewById(R.id.tv_goto_list);
        tv_cancel=findViewById(R.id.tv_cancel);
        tv_sure=findViewById(R.id.tv_sure);



        // Requires the Context to be CsbaoVipPayActivity; any other host throws ClassCastException
        // here.
        CsbaoVipPayActivity activity = (CsbaoVipPayActivity) mContext;

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });




    }
}
