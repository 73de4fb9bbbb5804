/*
 * Renders titled sections. Each row sets its title and hands its busiInfoMore list to a nested
 * list built by the holder's setBusiInfoMyRecyclerView. Every section receives the same detail
 * bean and keyNo given at construction.
 */
package com.galtalio.adapter;

import android.app.Activity;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.BusiInfoMoreBean;
import com.galtalio.bean.BusiInfomationDetailBean;

import java.util.List;

public class BusiInfoMoreAdapter extends CsbaoRecyclerBaseAdapter<BusiInfoMoreBean> {
    private BusiInfomationDetailBean busiInfomationDetailBean;
    private String keyNo;
    private int vipType;

    public BusiInfoMoreAdapter(Activity context, List<BusiInfoMoreBean> listDatas, int itemLayoutId,
                               BusiInfomationDetailBean busiInfomationDetailBean,
                               String keyNo) {
        super(context, listDatas, itemLayoutId);
        this.busiInfomationDetailBean = busiInfomationDetailBean;
        this.keyNo = keyNo;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, BusiInfoMoreBean obj, int position) {
        holder.setText(R.id.tv_title, obj.title);
        holder.setBusiInfoMyRecyclerView(mContext,R.id.recycler_view, obj.busiInfoMore, busiInfomationDetailBean, keyNo);
    }
}
