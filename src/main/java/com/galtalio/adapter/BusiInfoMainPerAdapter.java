/*
 * Binds employee entries into list rows, showing each name's first character as an icon, the full
 * name and the job. A tap on a row's ll_about area branches on the stored "vipType" setting. With
 * "0" the listener gets two empty strings. With "1" CorrelationComActivity2 starts with the search
 * key and the tapped person's name. The employee goes from convert to onClick as a view tag keyed
 * by R.drawable.def_qq. The searchKey field is null until setSearchKey is called, so a tap before
 * then puts a null "searchKey" extra.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.ui.main.CorrelationComActivity2;
import com.galtalio.util.InfoConfig;

import java.util.List;

public class BusiInfoMainPerAdapter extends CsbaoRecyclerBaseAdapter<BusiInfomationDetailBean.Employees> implements View.OnClickListener{
    /**
     * A value of 2 turns on the separator logic in convert; with any other value convert never
     * touches space_line.
     */
    private int type;
    private On2StringListener listener;
    private String searchKey;
    public BusiInfoMainPerAdapter(Activity context, List<BusiInfomationDetailBean.Employees> listDatas, int itemLayoutId, int type, On2StringListener listener) {
        super(context, listDatas, itemLayoutId);
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder holder, BusiInfomationDetailBean.Employees obj, int position) {
        // With type 2 only the last row shows its separator. For example, with 5 employees
        // position 4 shows it and positions 0–3 hide it. Both branches set visibility because
        // holders are reused across positions.
        if(type ==2){
            if(position == mDatas.size() -1){
                holder.setVisible(R.id.space_line, true);
            }else{
                holder.setVisible(R.id.space_line, false);
            }
        }
        // An empty or null name clears both the icon and the name field, so a reused row does not
        // keep the previous person's text.
        if(!TextUtils.isEmpty(obj.Name)){
            holder.setText(R.id.tv_icon, obj.Name.substring(0,1));
            holder.setText(R.id.tv_content1, obj.Name);
        }else{
            holder.setText(R.id.tv_icon, "");
            holder.setText(R.id.tv_content1, "");
        }
        if(!TextUtils.isEmpty(obj.Job)){
            holder.setText(R.id.tv_content2, obj.Job);
        }else{
            holder.setText(R.id.tv_content2, "");
        }
        // The adapter itself handles clicks, and the bound employee is attached as a tag so
        // onClick can read it back.
        holder.setOnClickListener(R.id.ll_about, this);
        holder.setTag(R.id.ll_about, R.drawable.def_qq, obj);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.ll_about:
                // The default is "" when nothing is stored, and any value other than "0" or "1"
                // makes the tap do nothing.
                String vipType = InfoConfig.getData(mContext, "vipType","");
                switch(vipType){
                    case "0":
                        listener.onClick("","");
                        break;
                    case "1":
                        BusiInfomationDetailBean.Employees obj = (BusiInfomationDetailBean.Employees) v.getTag(R.drawable.def_qq);
                        Intent intent = new Intent(mContext, CorrelationComActivity2.class);
                        intent.putExtra("searchKey", searchKey);
                        intent.putExtra("personName", obj.Name);
                        mContext.startActivity(intent);
                        break;
                }
                break;
        }
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
