/*
 * Binds invite record rows in a RecyclerView list: onInitializeView looks up the child views once,
 * and setData fills them for each item. setData loads the avatar through Glide and compares the
 * item's creation date with the item at the previous layout position in the binding adapter's
 * data. A click gets only the base holder's default handling.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.InviteRecordBean;

/**
 * Binds one invite record row: avatar, nickname, invite date and phone, plus a divider that
 * depends on the date of the row above.
 */
public class InviteRecordHolder extends BaseViewHolder<InviteRecordBean.InviteRecord.InviteList> {

    private Activity context;
    private RoundedImageView iv_icon;
    private View space_line;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_phone;

    /**
     * Date part (first ten characters) of the row above's creation time; null for the first row,
     * which hides space_line.
     */
    private String lastTime;
    public InviteRecordHolder(Activity context, ViewGroup parent, int resId) {
        super(parent, resId);
        this.context = context;
    }

    @Override
    public void setData(InviteRecordBean.InviteRecord.InviteList data) {
        super.setData(data);

        RequestOptions options = new RequestOptions();
        // The default icon serves both while the avatar loads and when the load fails, so a
        // pending or failed load still shows an image.
        options.placeholder(R.mipmap.iv_default_icon)
                .error(R.mipmap.iv_default_icon);
        Glide.with(context).load(data.getAvatar()).apply(options).into(iv_icon);

        tv_name.setText(data.getNickName());
        // The first ten characters of createTime are kept as the date; a createTime shorter than
        // ten characters throws StringIndexOutOfBoundsException here.
        String createTime = data.getCreateTime().substring(0,10);
        // The cast assumes this holder is bound by an InviteRecordAdapter, and the previous row's
        // createTime is cut the same way, so both sides compare as ten-character prefixes.
        lastTime = getLayoutPosition() > 0 ? ((InviteRecordAdapter) getBindingAdapter()).getData().get(getLayoutPosition() - 1).getCreateTime().substring(0, 10) : null;
        // The line shows only when this row and the row above share the same ten-character date; a
        // different date gives GONE.
        if(TextUtils.equals(createTime,lastTime)){
            space_line.setVisibility(View.VISIBLE);
        }else{
            space_line.setVisibility(View.GONE);
        }
        tv_time.setText("邀请时间: "+data.getCreateTime().substring(0,10));
        tv_phone.setText(data.getPhone());
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        space_line = findViewById(R.id.space_line);
        tv_time = findViewById(R.id.tv_time);
        tv_phone = findViewById(R.id.tv_phone);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
    }

    @Override
    public void onItemViewClick(InviteRecordBean.InviteRecord.InviteList data) {

        super.onItemViewClick(data);
    }
}
