/*
 * Shows rows with a title, content and a state label set from the item's type. The string ocFlag
 * chooses whether tv_content is shown and which of two icons appears. A tap on ll_oc sends the
 * opposite flag and the row position to the listener. The adapter never changes ocFlag itself, so
 * the caller must update the item and refresh for the row to change.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.SKAdmin2AllBean;
import com.galtalio.csbaointerface.OnStringAndPosListener;

import java.util.List;

public class SKAdminFragment2Adapter extends CsbaoRecyclerBaseAdapter<SKAdmin2AllBean> implements View.OnClickListener {

    private OnStringAndPosListener listener;

    public SKAdminFragment2Adapter(Activity activity, List<SKAdmin2AllBean> data, int itemLayoutRid,OnStringAndPosListener listener) {
        super(activity, data, itemLayoutRid);
        this.listener = listener;



    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, SKAdmin2AllBean item, int position) {


        holder.setText(R.id.tv_title,item.title);
        holder.setText(R.id.tv_content,item.content);
        // Only types 1 and 2 set tv_state; any other type leaves the text and colour from the
        // row's previous bind.
        switch (item.type) {
            case 1:
                holder.setText(R.id.tv_state,"无风险");
                holder.setTextColor(R.id.tv_state, Color.parseColor("#21C27F"));
                break;

            case 2:
                holder.setText(R.id.tv_state,"有风险");
                holder.setTextColor(R.id.tv_state, Color.parseColor("#FD4420"));
                break;

        }

        String ocFlag = item.ocFlag;
        // ocFlag must not be null, because a switch on a null String throws NullPointerException.
        // "1" hides tv_content and shows iv_oc1; "2" shows tv_content and iv_oc2. Other values
        // leave those views as they were.
        switch (ocFlag) {
            case "1":
                holder.setVisible(R.id.tv_content,false);
                holder.setVisible(R.id.iv_oc1,true);
                holder.setVisible(R.id.iv_oc2,false);
                holder.setVisible(R.id.space_line,true);
                break;
            case "2":
                holder.setVisible(R.id.tv_content,true);
                holder.setVisible(R.id.iv_oc1,false);
                holder.setVisible(R.id.iv_oc2,true);
                holder.setVisible(R.id.space_line,false);
                break;

        }

        // This runs after the ocFlag switch, so it decides space_line's final visibility. In a
        // three-row list, only position 2 hides the line.
        if (position == mDatas.size()-1) {
            holder.setVisible(R.id.space_line,false);

        } else {
            holder.setVisible(R.id.space_line,true);


        }
        holder.setOnClickListener(R.id.ll_oc, this);
        // Both tags sit on the same view under different keys, R.drawable.sel_qq and
        // R.drawable.def_qq. onClick reads them with the same keys, so the position and flag are
        // the ones set at bind time.
        holder.setTag(R.id.ll_oc, R.drawable.sel_qq, position);
        holder.setTag(R.id.ll_oc, R.drawable.def_qq, item.ocFlag);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_oc) {
            String state ;
            int pos;
            pos = (int) v.getTag(R.drawable.sel_qq);
            state = (String) v.getTag(R.drawable.def_qq);
            // Sends the flipped flag: a row at position 4 with "1" calls listener.onClick("2", 4),
            // and "2" sends "1". Any other flag sends nothing.
            switch (state) {
                case "1": //打开
                    listener.onClick("2", pos);
                    break;
                case "2": //关闭
                    listener.onClick("1", pos);
                    break;

            }


        }

    }
}
