/*
 * Binds agent rows: onInitializeView finds the icon, the text views and the level badge once.
 * setData loads the avatar with a default placeholder, writes the phone, last login, location and
 * three figures, then picks a badge from the level string. Every text view is written on each
 * bind, so recycled rows carry no old text over.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.MyAgentDatasBean;
import com.galtalio.util.CommonUtil;

public class MyAgentHolder extends BaseViewHolder<MyAgentDatasBean.MyAgentDatas> {
    private Activity context;

    private ImageView iv_icon;
    private TextView tv_content1;
    private TextView tv_lasttime;
    private TextView tv_location;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content4;
    private ImageView iv_acti_type;
    public MyAgentHolder(Activity context, ViewGroup parent, int resId) {
        super(parent, resId);
        this.context = context;
    }

    @Override
    public void setData(MyAgentDatasBean.MyAgentDatas data) {
        super.setData(data);

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.iv_default_icon)
                .error(R.mipmap.iv_default_icon);
        // An IllegalArgumentException from the Glide load is caught and dropped, so binding still
        // goes on to fill the text fields below.
        try{
            Glide.with(context).load(data.getAvatar()).apply(options).into(iv_icon);
        }catch (IllegalArgumentException e){

        }

        //为空的情况

        if(! TextUtils.isEmpty(data.getUserPhone()))
        tv_content1.setText(data.getUserPhone());
        else tv_content1.setText("");

        // Text fields are set only when non-empty; otherwise the view is cleared.
        if(! TextUtils.isEmpty(data.getLatestLoginTime()))
        tv_lasttime.setText(data.getLatestLoginTime());
        else tv_lasttime.setText("");

        // Location needs both names; if either the province or the city is empty, the view is
        // cleared rather than showing half, so a province with no city shows nothing.
        if(! TextUtils.isEmpty(data.getProvincesName()) && ! TextUtils.isEmpty(data.getCityName()))
        tv_location.setText(data.getProvincesName()+" "+data.getCityName());
        else tv_location.setText("");
        tv_content2.setText(String.valueOf(data.getOutSize()));
        // Only the inSize figure goes through CommonUtil.subZeroAndDot; outSize and the total
        // price are shown as String.valueOf gives them.
        tv_content3.setText(CommonUtil.subZeroAndDot(String.valueOf(data.getInSize())));
        tv_content4.setText(String.valueOf(data.getSumTotalPrice()));
        // Levels "2" and "3" each choose a badge image and show it, and every other value hides
        // the badge; a null level makes the String switch throw NullPointerException.
        switch(data.getLevel()){
            case "2":
                iv_acti_type.setImageResource(R.mipmap.iv_acti_master);
                iv_acti_type.setVisibility(View.VISIBLE);
                break;
            case "3":
                iv_acti_type.setImageResource(R.mipmap.iv_acti_gold);
                iv_acti_type.setVisibility(View.VISIBLE);
                break;
            default:
                iv_acti_type.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        iv_icon = findViewById(R.id.iv_icon);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_lasttime = findViewById(R.id.tv_lasttime);
        tv_location = findViewById(R.id.tv_location);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_content3 = findViewById(R.id.tv_content3);
        tv_content4 = findViewById(R.id.tv_content4);
        iv_acti_type = findViewById(R.id.iv_acti_type);
    }

    @Override
    public void onItemViewClick(MyAgentDatasBean.MyAgentDatas data) {
        super.onItemViewClick(data);
    }
}
