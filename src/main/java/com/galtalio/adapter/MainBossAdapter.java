/*
 * Binds boss rows through CsbaoRecyclerBaseAdapter's convert and acts as the click listener for
 * every row. convert stores the row's bean as a view tag, and onClick reads it back to open
 * ChaBossDetailsActivity.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.MainBossBean;
import com.galtalio.ui.main.ChaBossDetailsActivity;

import java.util.List;

public class MainBossAdapter extends CsbaoRecyclerBaseAdapter<MainBossBean.MainBoss> implements View.OnClickListener {

    public MainBossAdapter(Activity mContext, List<MainBossBean.MainBoss> data, int layoutId) {
        super(mContext, data, layoutId);
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, MainBossBean.MainBoss boss, int position) {
        // Only the first row hides space_line; both branches set the visibility, so a recycled
        // view does not keep the other state.
        if(position==0){
            holder.setVisible(R.id.space_line,false);
        }else{
            holder.setVisible(R.id.space_line,true);
        }
        holder.setGlideImage(mContext,R.id.iv_icon,boss.logo);
        holder.setText(R.id.tv_content1,boss.openName);
        holder.setText(R.id.tv_content2,boss.companyName);
        holder.setText(R.id.tv_content3,boss.serving);

        // The item layout's root must be a LinearLayout; any other root type throws
        // ClassCastException here.
        LinearLayout ll_root = (LinearLayout) holder.getConvertView();
        // The drawable id serves only as a resource-id key for the tag, and onClick reads the tag
        // back with the same key; Android's setTag(int, Object) rejects keys that are not resource
        // ids.
        ll_root.setTag(R.drawable.dialog_custom_bg,boss);
        ll_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MainBossBean.MainBoss boss= (MainBossBean.MainBoss) v.getTag(R.drawable.dialog_custom_bg);
        Intent intent = new Intent(mContext, ChaBossDetailsActivity.class);
        intent.putExtra("OperName", boss.getOpenName());
        intent.putExtra("name", boss.getCompanyName());
        intent.putExtra("imgurl", boss.getLogo());
        // The screen is started for a result with request code 1, so the hosting Activity receives
        // the reply in onActivityResult.
        mContext.startActivityForResult(intent, 1);
    }
}
