/*
 * Binds company results to rows that show a short name badge, the full name, a colored status, the
 * OperName value and a start date. Tapping a row opens BusiInfomationDetailActivity. On each bind
 * the badge background is picked at random from a set of drawables, so it can change whenever a
 * row is bound again.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.RelationshipRader2Bean;
import com.galtalio.ui.main.BusiInfomationDetailActivity;

import java.util.List;
import java.util.Random;

//关系雷达
public class RelationshipRadarComAdapter extends CsbaoRecyclerBaseAdapter<RelationshipRader2Bean.ResultBean> {
    public RelationshipRadarComAdapter(Activity context, List<RelationshipRader2Bean.ResultBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, RelationshipRader2Bean.ResultBean item, int position) {
        // top_view is hidden on the first row only; both branches set it so reused rows get the
        // right state.
        if (position == 0) {
            holder.setVisible(R.id.top_view, false);
        } else {
            holder.setVisible(R.id.top_view, true);
        }

        // Views are looked up on each bind; lin_item is the row container that takes the click.
        LinearLayout lin_item = holder.getLinearLayout(R.id.lin_item);
        TextView tv_gs_name = holder.getTextView(R.id.tv_gs_name);
        TextView tv_zhuangtai = holder.getTextView(R.id.tv_zhuangtai);
        TextView tv_name = holder.getTextView(R.id.tv_name);
        TextView tv_time = holder.getTextView(R.id.tv_time);

        // The badge gets the first four characters only when the name is longer than four. A
        // shorter or empty name leaves tv_xingshi with whatever text it had.
        if (!TextUtils.isEmpty(item.getName()) && item.getName().length() > 4) {
            holder.setText(R.id.tv_xingshi, item.getName().substring(0, 4));
        }
        Random random = new Random();
        // nextInt(13) returns 0 to 12, so each bind picks one of the first thirteen cases, and
        // binding the same row again can pick another background.
        int nextInt = random.nextInt(13);
        switch (nextInt) {
            case 0:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid01);
                break;

            case 1:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid02);
                break;

            case 2:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid03);
                break;

            case 3:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid04);
                break;

            case 4:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid05);
                break;

            case 5:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid06);
                break;

            case 6:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid07);
                break;

            case 7:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid08);
                break;

            case 8:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid09);
                break;

            case 9:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid10);
                break;

            case 10:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid11);
                break;

            case 11:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid12);
                break;

            case 12:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid13);
                break;

            case 13:
                holder.setBackgroundRes(R.id.tv_xingshi, R.drawable.corners_renmai_3dp_nosolid14);
                break;
        }

        tv_gs_name.setText(item.getName());
        tv_zhuangtai.setText(item.getStatus());
        // Only the exact status "注销" gets the first color; every other status gets the second.
        switch (item.getStatus()) {
            case "注销":
                holder.setTextColor(R.id.tv_zhuangtai, Color.parseColor("#FD4420"));
                break;
            default:
                holder.setTextColor(R.id.tv_zhuangtai, Color.parseColor("#4275FC"));
                break;
        }
        tv_name.setText(item.getOperName());
        // The start date is cut to its first ten characters when it has at least ten; shorter
        // strings are shown unchanged.
        tv_time.setText((item.getStartDate().length() > 9) ? item.getStartDate().substring(0, 10) : item.getStartDate());

        // A new listener is made on each bind and captures this row's item. The detail screen
        // receives the company name under the KeyNo extra.
        lin_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BusiInfomationDetailActivity.class);
                intent.putExtra("KeyNo", item.getName());
                mContext.startActivity(intent);
            }
        });
    }
}
