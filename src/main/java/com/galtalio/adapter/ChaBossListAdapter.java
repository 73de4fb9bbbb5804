/*
 * Fills each row of a boss list with the person's name and its first character as an avatar, the
 * company name, and up to five partner slots. Each slot shows a partner's name and that name's
 * first character. The base adapter calls convert with the view holder, the item and its position,
 * and every view is fetched by id from the holder on each bind. Tapping the row opens the company
 * detail screen, passing the item's gs_name value as the KeyNo extra.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.ChaBossListBean;
import com.galtalio.ui.main.BusiInfomationDetailActivity;

import java.util.List;

public class ChaBossListAdapter extends CsbaoRecyclerBaseAdapter<ChaBossListBean.DataBean> implements View.OnClickListener {
    /**
     * Kept as a plain Context only to build and start the detail Intent from the row's click
     * handler.
     */
    private Context mContext;
    public ChaBossListAdapter(Activity context, List<ChaBossListBean.DataBean> data, int layoutResId) {
        super(context, data, layoutResId);
        mContext = context;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder viewHolder, ChaBossListBean.DataBean item, int position) {
        // Views are fetched again on every bind, so a recycled row always works on the references
        // of the holder it now belongs to.
        final LinearLayout linItem = viewHolder.getLinearLayout(R.id.lin_item);
        final TextView tv_xingshi = viewHolder.getTextView(R.id.tv_xingshi);
        final TextView tv_name = viewHolder.getTextView(R.id.tv_name);
        final TextView tv_gs_name = viewHolder.getTextView(R.id.tv_gs_name);

        final LinearLayout lin_01 = viewHolder.getLinearLayout(R.id.lin_01);
        final LinearLayout lin_02 = viewHolder.getLinearLayout(R.id.lin_02);
        final LinearLayout lin_03 = viewHolder.getLinearLayout(R.id.lin_03);
        final LinearLayout lin_04 = viewHolder.getLinearLayout(R.id.lin_04);
        final LinearLayout lin_05 = viewHolder.getLinearLayout(R.id.lin_05);

        final TextView tv_xingshi21 = viewHolder.getTextView(R.id.tv_xingshi21);
        final TextView tv_xingshi22 = viewHolder.getTextView(R.id.tv_xingshi22);
        final TextView tv_xingshi23 = viewHolder.getTextView(R.id.tv_xingshi23);
        final TextView tv_xingshi24 = viewHolder.getTextView(R.id.tv_xingshi24);
        final TextView tv_xingshi25 = viewHolder.getTextView(R.id.tv_xingshi25);

        final TextView tv_name21 = viewHolder.getTextView(R.id.tv_name21);
        final TextView tv_name22 = viewHolder.getTextView(R.id.tv_name22);
        final TextView tv_name23 = viewHolder.getTextView(R.id.tv_name23);
        final TextView tv_name24 = viewHolder.getTextView(R.id.tv_name24);
        final TextView tv_name25 = viewHolder.getTextView(R.id.tv_name25);

        // The name must be non-null and at least one character long, because substring(0, 1)
        // throws on an empty string.
        String Name = item.getName();
        tv_name.setText(Name);
        String substring = Name.substring(0, 1);
        tv_xingshi.setText(substring);
        tv_gs_name.setText(item.getGs_name());

        // Slots lin_01 to lin_05 follow the partner count. With no partners all slots are GONE and
        // take no space. Otherwise the used slots are VISIBLE and the rest INVISIBLE, so the row
        // keeps its width. For example, size 3 shows slots 1 to 3 and keeps the space of 4 and 5.
        // A count above five shows all slots with the first five partners.
        int size = item.getPartner().size();
        if (size==0){
            lin_01.setVisibility(View.GONE);
            lin_02.setVisibility(View.GONE);
            lin_03.setVisibility(View.GONE);
            lin_04.setVisibility(View.GONE);
            lin_05.setVisibility(View.GONE);
        }else if (size==1){
            lin_01.setVisibility(View.VISIBLE);
            lin_02.setVisibility(View.INVISIBLE);
            lin_03.setVisibility(View.INVISIBLE);
            lin_04.setVisibility(View.INVISIBLE);
            lin_05.setVisibility(View.INVISIBLE);
            // Slot n shows partner index n-1; one partner fills only tv_name21 and tv_xingshi21,
            // and the hidden slots keep the text they had.
            String name1 = item.getPartner().get(0).getName();
            tv_name21.setText(name1);
            tv_xingshi21.setText(name1.substring(0, 1));
        }else if (size==2){
            lin_01.setVisibility(View.VISIBLE);
            lin_02.setVisibility(View.VISIBLE);
            lin_03.setVisibility(View.INVISIBLE);
            lin_04.setVisibility(View.INVISIBLE);
            lin_05.setVisibility(View.INVISIBLE);
            String name1 = item.getPartner().get(0).getName();
            tv_name21.setText(name1);
            tv_xingshi21.setText(name1.substring(0, 1));

            String name2 = item.getPartner().get(1).getName();
            tv_name22.setText(name2);
            tv_xingshi22.setText(name2.substring(0, 1));
        }else if (size==3){
            lin_01.setVisibility(View.VISIBLE);
            lin_02.setVisibility(View.VISIBLE);
            lin_03.setVisibility(View.VISIBLE);
            lin_04.setVisibility(View.INVISIBLE);
            lin_05.setVisibility(View.INVISIBLE);
            String name1 = item.getPartner().get(0).getName();
            tv_name21.setText(name1);
            tv_xingshi21.setText(name1.substring(0, 1));

            String name2 = item.getPartner().get(1).getName();
            tv_name22.setText(name2);
            tv_xingshi22.setText(name2.substring(0, 1));

            String name3= item.getPartner().get(2).getName();
            tv_name23.setText(name3);
            tv_xingshi23.setText(name3.substring(0, 1));
        }else if (size==4){
            lin_01.setVisibility(View.VISIBLE);
            lin_02.setVisibility(View.VISIBLE);
            lin_03.setVisibility(View.VISIBLE);
            lin_04.setVisibility(View.VISIBLE);
            lin_05.setVisibility(View.INVISIBLE);
            String name1 = item.getPartner().get(0).getName();
            tv_name21.setText(name1);
            tv_xingshi21.setText(name1.substring(0, 1));

            String name2 = item.getPartner().get(1).getName();
            tv_name22.setText(name2);
            tv_xingshi22.setText(name2.substring(0, 1));

            String name3 = item.getPartner().get(2).getName();
            tv_name23.setText(name3);
            tv_xingshi23.setText(name3.substring(0, 1));

            String name4 = item.getPartner().get(3).getName();
            tv_name24.setText(name4);
            tv_xingshi24.setText(name4.substring(0, 1));
        }else if (size>=5){
            lin_01.setVisibility(View.VISIBLE);
            lin_02.setVisibility(View.VISIBLE);
            lin_03.setVisibility(View.VISIBLE);
            lin_04.setVisibility(View.VISIBLE);
            lin_05.setVisibility(View.VISIBLE);

            String name1 = item.getPartner().get(0).getName();
            tv_name21.setText(name1);
            tv_xingshi21.setText(name1.substring(0, 1));

            String name2 = item.getPartner().get(1).getName();
            tv_name22.setText(name2);
            tv_xingshi22.setText(name2.substring(0, 1));

            String name3 = item.getPartner().get(2).getName();
            tv_name23.setText(name3);
            tv_xingshi23.setText(name3.substring(0, 1));

            String name4 = item.getPartner().get(3).getName();
            tv_name24.setText(name4);
            tv_xingshi24.setText(name4.substring(0, 1));

            String name5 = item.getPartner().get(4).getName();
            tv_name25.setText(name5);
            tv_xingshi25.setText(name5.substring(0, 1));
        }
        // Each bind replaces the row's click listener with one that captures this item, so a
        // recycled row opens the company it shows now and not one from an earlier bind.
        linItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BusiInfomationDetailActivity.class);
                intent.putExtra("KeyNo", item.getGs_name());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
