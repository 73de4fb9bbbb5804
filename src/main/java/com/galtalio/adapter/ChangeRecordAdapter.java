/*
 * Shows change records, each with the changed item, the change date and the text before and after,
 * and lets long entries be expanded or collapsed. Expansion state is kept on each record in
 * isOpen, with 1 for collapsed and 2 for expanded. Tapping the toggle flips that value and reports
 * it with the row's position to the OnRefreshListener, so the owner can refresh the row. The next
 * convert of that row then applies the new line limits and arrow icon.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.csbaointerface.OnRefreshListener;

import java.util.List;

public class ChangeRecordAdapter extends CsbaoRecyclerBaseAdapter<BusiInfomationDetailBean.ChangeRecords> implements View.OnClickListener {

    private OnRefreshListener listener;//点击回调函数
    /**
     * When 2, only the row at position 0 shows space_line; other values leave that view as the
     * layout sets it.
     */
    private int type;

    public ChangeRecordAdapter(Activity context, List<BusiInfomationDetailBean.ChangeRecords> data, int layoutResId, OnRefreshListener listener, int type) {
        super(context, data, layoutResId);
        this.listener = listener;
        this.type = type;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder viewHolder, BusiInfomationDetailBean.ChangeRecords item, int position) {
        if (type == 2) {
            if (position == 0) {
                viewHolder.setVisible(R.id.space_line, true);
            } else {
                viewHolder.setVisible(R.id.space_line, false);
            }
        }
        // An empty or null item name is shown as "-" after the prefix.
        if (!TextUtils.isEmpty(item.ProjectName)) {
            viewHolder.setText(R.id.tv_content1, "变更: " + item.ProjectName);
        } else {
            viewHolder.setText(R.id.tv_content1, "变更: " + "-");
        }
        if (!TextUtils.isEmpty(item.ChangeDate)) {
            viewHolder.setText(R.id.tv_content2, item.ChangeDate);
        }
        if (!TextUtils.isEmpty(item.BeforeContent)) {
            viewHolder.setText(R.id.tv_content3, item.BeforeContent);
        } else {
            viewHolder.setText(R.id.tv_content3, "");
        }
        if (!TextUtils.isEmpty(item.AfterContent)) {
            viewHolder.setText(R.id.tv_content4, item.AfterContent);
        } else {
            viewHolder.setText(R.id.tv_content4, "");
        }
        // Text of more than 80 characters on either side shows the toggle, so an 81-character
        // before-text with a short after-text still gets it. isOpen 2 allows both views 100 lines
        // with the up icon, and 1 limits both to 5 with the down icon. Any other isOpen value sets
        // only tv_content3 to 5 lines.
        if ((!TextUtils.isEmpty(item.BeforeContent) && item.BeforeContent.length() > 80)
                || (!TextUtils.isEmpty(item.AfterContent) && item.AfterContent.length() > 80)) {
            viewHolder.getTextView(R.id.tv_content3).setMaxLines(5);
            viewHolder.setVisible(R.id.ll_oc, true);
            if (item.isOpen == 2) {
                viewHolder.getTextView(R.id.tv_content3).setMaxLines(100);
                viewHolder.getTextView(R.id.tv_content4).setMaxLines(100);
                viewHolder.setImageResource(R.id.iv_oc, R.mipmap.iv_change_up);
            } else if (item.isOpen == 1) {
                viewHolder.getTextView(R.id.tv_content3).setMaxLines(5);
                viewHolder.getTextView(R.id.tv_content4).setMaxLines(5);
                viewHolder.setImageResource(R.id.iv_oc, R.mipmap.iv_change_down);
            }
        } else {
            viewHolder.setVisible(R.id.ll_oc, false);
        }
        // The adapter itself handles the click. The record and position are stored on the toggle
        // as tags, keyed by two drawable ids that act only as unique keys. Both tags are rewritten
        // on every bind, so a recycled view always points at its current row.
        viewHolder.getLinearLayout(R.id.ll_oc).setOnClickListener(this);
        viewHolder.setTag(R.id.ll_oc, R.drawable.def_qq, item);
        viewHolder.setTag(R.id.ll_oc, R.drawable.gif_tag, position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_oc) {
            BusiInfomationDetailBean.ChangeRecords changeRecords = (BusiInfomationDetailBean.ChangeRecords) v.getTag(R.drawable.def_qq);
            int position = (int) v.getTag(R.drawable.gif_tag);
            // Only 1 and 2 flip; any other value is reported to the listener unchanged.
            if (changeRecords.isOpen == 1) {
                changeRecords.isOpen = 2;
            } else if (changeRecords.isOpen == 2) {
                changeRecords.isOpen = 1;
            }
            // The listener must be non-null; it gets the new state and the adapter position taken
            // from the tag.
            listener.onRefresh(changeRecords.isOpen, position);
        }
    }
}
