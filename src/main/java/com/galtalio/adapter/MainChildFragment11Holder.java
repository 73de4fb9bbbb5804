/*
 * Binds news list rows: setData writes the title, publish date and click count and applies
 * OtfUtils.setMedium to those three views. It shows the thumbnail only when one is present and
 * hides the divider on the first row. A click opens NewsListDetailsActivity with the whole bean.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.NewsListBean;
import com.galtalio.ui.main.NewsListDetailsActivity;
import com.galtalio.util.OtfUtils;

public class MainChildFragment11Holder extends BaseViewHolder<NewsListBean.DataBean> {
    private TextView tv_title;
    private TextView tv_laiyuan;
    private TextView tv_yuedu;
    private View space_line;
    private Activity context;

    private ImageView iv_img;
    public MainChildFragment11Holder(Activity context, ViewGroup parent, int resId) {
        super(parent, resId);
        this.context = context;
    }

    @Override
    public void setData(NewsListBean.DataBean data) {
        super.setData(data);

        tv_title.setText(data.getTitle());
        tv_laiyuan.setText(data.getPubDate());
        // The click count is followed by a fixed suffix; for example, 120 becomes "120阅读".
        tv_yuedu.setText(String.valueOf(data.getClick())+"阅读");

        OtfUtils.setMedium(tv_title);
        OtfUtils.setMedium(tv_laiyuan);
        OtfUtils.setMedium(tv_yuedu);

        // An empty or null litpic hides iv_img with GONE so the row collapses, and setting the
        // visibility in both branches keeps a recycled row from showing the previous item's
        // picture.
        if(!TextUtils.isEmpty(data.getLitpic())){
            iv_img.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.getLitpic()).into(iv_img);
        }else{
            iv_img.setVisibility(View.GONE);
        }
        
        // Only the row at layout position 0 hides the divider.
        if(getLayoutPosition()==0){
            space_line.setVisibility(View.GONE);
        }else{
            space_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_title = findViewById(R.id.tv_title);
        tv_laiyuan = findViewById(R.id.tv_laiyuan);
        tv_yuedu = findViewById(R.id.tv_yuedu);
        iv_img = findViewById(R.id.iv_img);
        space_line = findViewById(R.id.space_line);
    }

    @Override
    public void onItemViewClick(NewsListBean.DataBean data) {
        super.onItemViewClick(data);
        Intent intent = new Intent(context, NewsListDetailsActivity.class);
        // The bean itself goes into the Intent, which compiles only because DataBean is
        // Serializable or Parcelable; the details screen reads it back under "dataBean".
        intent.putExtra("dataBean",data);
        context.startActivity(intent);
    }

}
