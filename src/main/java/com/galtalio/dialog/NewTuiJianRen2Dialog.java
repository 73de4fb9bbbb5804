/*
 * Bottom-sheet dialog showing one person's avatar, nickname, masked phone and invite code. It
 * reads them either from a VipInviterBean when type is 0, or from one entry of a
 * CheckIfHaveInviterBean user list when type is 1. The constructor only stores its inputs. All
 * view lookup and filling happens in onCreate, which runs when the dialog is first shown. The
 * close icon and the cancel text both just dismiss the dialog.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galtalio.R;
import com.galtalio.bean.CheckIfHaveInviterBean;
import com.galtalio.bean.VipInviterBean;
import com.galtalio.ui.main.CsbaoVipPayActivity;

public class NewTuiJianRen2Dialog extends Dialog {


    private Context mContext;
    private int themeId;
    private RoundedImageView user_img;
    private ImageView iv_delete2;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_yaoqingma;
    private TextView tv_cancel2;
    private TextView tv_sure2;
    /**
     * Read only when mtype is 0; the type 1 branch never touches it, so it may be null then.
     */
    private VipInviterBean data;
    private int mPos;//position
    /**
     * Read only when mtype is 1, at index mPos; mPos must lie within its users list, or get throws
     * IndexOutOfBoundsException.
     */
    private CheckIfHaveInviterBean mBean;
    private int mtype;//0表示模拟填写 1表示真实邀请码，需要传进来bean对象

    public NewTuiJianRen2Dialog(Context context, int themeId, VipInviterBean data, int position,
                                CheckIfHaveInviterBean bean, int type) {
        super(context, themeId);
        this.mContext = context;
        this.themeId = themeId;
        this.data = data;
        mPos = position;
        mBean = bean;
        mtype = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_new_tui_jian_ren2);
        Window window = this.getWindow();
        // The attributes are edited and then written back with setAttributes, which is what makes
        // the window apply the full width, bottom gravity and animation.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
        params.gravity = Gravity.BOTTOM;
        params.windowAnimations = R.style.share_animation;
        window.setAttributes(params);

        iv_delete2 = findViewById(R.id.iv_delete2);

        user_img=findViewById(R.id.user_img);

        tv_name=findViewById(R.id.tv_name);
        tv_phone=findViewById(R.id.tv_phone);
        tv_yaoqingma=findViewById(R.id.tv_yaoqingma);
        tv_cancel2=findViewById(R.id.tv_cancel2);
        tv_sure2=findViewById(R.id.tv_sure2);


        // The cast requires the dialog to be created with a CsbaoVipPayActivity as its Context;
        // any other Context throws ClassCastException here.
        CsbaoVipPayActivity activity = (CsbaoVipPayActivity) mContext;

        iv_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        // The same image serves as the placeholder while loading and as the fallback when the load
        // fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.ic_chashui_weizhi_bg)
                .error(R.mipmap.ic_chashui_weizhi_bg);



        // A type other than 0 or 1 matches neither branch, so all four views keep their layout
        // defaults and no image request is made.
        if(mtype==0){//模拟邀请码

            Glide.with(mContext)
                    .load(data.getData().getUser().getAvatar())
                    .apply(options)
                    .into(user_img);

            tv_name.setText(data.getData().getUser().getNickName());
            String phone=data.getData().getUser().getPhone();
            // Masks the middle of the phone, keeping the first three characters and everything
            // from index 7: 12345678901 becomes 123****8901. The phone must be non-null and at
            // least 7 characters long, or substring throws.
            String phone2=phone.substring(0,3)+"****"+phone.substring(7,phone.length());
            tv_phone.setText("("+phone2+")");
            tv_yaoqingma.setText("邀请码:  "+data.getData().getUser().getInventNo());


        }else if(mtype==1){//真实邀请码

            Glide.with(mContext)
                    .load(mBean.getData().getUsers().get(mPos).getAvatar())
                    .apply(options)
                    .into(user_img);

            tv_name.setText(mBean.getData().getUsers().get(mPos).getNickName());
            String phone=mBean.getData().getUsers().get(mPos).getPhone();
            // Same masking and the same length requirement as in the type 0 branch.
            String phone2=phone.substring(0,3)+"****"+phone.substring(7,phone.length());
            tv_phone.setText("("+phone2+")");
            tv_yaoqingma.setText("邀请码:  "+mBean.getData().getUsers().get(mPos).getInventNo());


        }




    }
}
