/*
 * Bottom-sheet dialog that shows one of two fixed messages, chosen by the type passed to the
 * constructor, and closes from its delete icon. Views are bound in onCreate, which runs when the
 * dialog is first shown, not in the constructor.
 */
package com.galtalio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.ui.main.CsbaoVipPayActivity;

public class NewTuiJianRen3Dialog extends Dialog {


    private Context mContext;
    private int themeId;
    private ImageView iv_delete;
    private TextView tv_content;
    private TextView tv_sure3;
    private int mType;

    public NewTuiJianRen3Dialog(Context context, int themeId, int type) {
        super(context, themeId);
        this.mContext = context;
        this.themeId = themeId;
        mType=type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_tui_jian_ren3);
        Window window = this.getWindow();
        // The attributes are edited and then written back with setAttributes so that the
        // full-width bottom layout and the animation take effect.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.share_animation;
        window.setAttributes(params);

        iv_delete = findViewById(R.id.iv_delete);

        tv_content=findViewById(R.id.tv_content);

        tv_sure3=findViewById(R.id.tv_sure3);


        // Only type 1 selects the first message; every other value, including 0, gets the second.
        if(mType==1){
            tv_content.setText("不能自己邀请自己!");
        }else {
            tv_content.setText("邀请码填写错误!");
        }



        // The cast requires the hosting Context to be CsbaoVipPayActivity; any other host throws
        // ClassCastException while onCreate runs.
        CsbaoVipPayActivity activity = (CsbaoVipPayActivity) mContext;

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });







    }
}
