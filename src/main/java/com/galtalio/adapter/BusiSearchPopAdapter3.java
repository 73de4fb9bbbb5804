/*
 * Lists BannerItem labels in rows whose root is a TextView. A tap reads the item back from its tag
 * and sends its labelName, an empty string and 0 to the listener. The row text comes from
 * getLabelName(), while the click reads the labelName field directly.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BannerItemBean;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.csbaointerface.On2String1IntegerListener;

import java.util.List;

public class BusiSearchPopAdapter3 extends CsbaoRecyclerBaseAdapter<BannerItemBean.BannerItem> implements View.OnClickListener{
    private On2String1IntegerListener listener;
    public BusiSearchPopAdapter3(Activity context, List<BannerItemBean.BannerItem> listDatas, int itemLayoutId, On2String1IntegerListener listener) {
        super(context, listDatas, itemLayoutId);
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, BannerItemBean.BannerItem obj, int position) {
        holder.setText(R.id.tv_time, obj.getLabelName());
        TextView tv = (TextView) holder.getConvertView();
        tv.setOnClickListener(this);
        // The whole item, not just its label, is stored so onClick can read any of its fields.
        tv.setTag(R.drawable.sel_qq, obj);

    }

    @Override
    public void onClick(View v) {
        BannerItemBean.BannerItem item = (BannerItemBean.BannerItem) v.getTag(R.drawable.sel_qq);
        listener.onClick(item.labelName, "", 0);
    }
}
