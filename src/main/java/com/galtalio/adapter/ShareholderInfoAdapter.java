/*
 * Binds shareholder rows from BusiInfomationDetailBean.Partners into a list and routes row taps to
 * one of two screens. convert fills the name, tag chips, capital, date and percent, then stores
 * the Partners object on the row root so that onClick can read it back. On a tap, a natural-person
 * shareholder whose name lacks "公司" (company) is handled by the membership value "vipType": it
 * either calls the listener or opens CorrelationComActivity2. Any other shareholder with a KeyNo
 * opens BusiInfomationDetailActivity. setSearchKey must be called before a tap for the
 * related-company screen to receive a search key.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.ui.main.BusiInfomationDetailActivity;
import com.galtalio.ui.main.CorrelationComActivity2;
import com.galtalio.util.InfoConfig;

import java.util.List;

public class ShareholderInfoAdapter extends CsbaoRecyclerBaseAdapter<BusiInfomationDetailBean.Partners> implements View.OnClickListener{
    /**
     * Called with two empty strings when a natural-person shareholder is tapped while "vipType" is
     * "0".
     */
    private On2StringListener listener;
    /**
     * Passed as the "searchKey" extra to CorrelationComActivity2; it stays null until setSearchKey
     * is called.
     */
    private String searchKey;

    public ShareholderInfoAdapter(Activity context, List<BusiInfomationDetailBean.Partners> datas, int layout_id
                                  ,On2StringListener listener) {
        super(context, datas, layout_id);
        this.listener = listener;
    }

    @Override
    public void convert(final CsbaoRecyclerViewHolder holder, BusiInfomationDetailBean.Partners partners, int position) {
        // The icon letter, the name and the ll_content4 toggle are all skipped when StockType is
        // empty.
        if(!TextUtils.isEmpty(partners.StockType)){
            holder.setText(R.id.tv_icon,partners.StockName.substring(0,1));
            // ll_content4 is shown only for a StockType containing "自然人" (natural person) whose
            // name has no "公司" (company); any other StockType hides it.
            if(partners.StockType.contains("自然人")){
                if(!partners.StockName.contains("公司")){
                    holder.setVisible(R.id.ll_content4,true);
                }
            }else {
                holder.setVisible(R.id.ll_content4,false);
            }
            holder.setText(R.id.tv_content1,partners.StockName);
        }
        // The four chip views tv_content2a to tv_content2d are filled in order and the unused ones
        // are hidden. For example, a TagsList of size 2 fills a and b and hides c and d.
        if(partners.TagsList!=null&&partners.TagsList.size()>0){
            switch (partners.TagsList.size()){
                case 1:
                    holder.setText(R.id.tv_content2a,partners.TagsList.get(0));
                    holder.setVisible(R.id.tv_content2a,true);
                    holder.setVisible(R.id.tv_content2b,false);
                    holder.setVisible(R.id.tv_content2c,false);
                    holder.setVisible(R.id.tv_content2d,false);
                    break;
                case 2:
                    holder.setText(R.id.tv_content2a,partners.TagsList.get(0));
                    holder.setText(R.id.tv_content2b,partners.TagsList.get(1));
                    holder.setVisible(R.id.tv_content2a,true);
                    holder.setVisible(R.id.tv_content2b,true);
                    holder.setVisible(R.id.tv_content2c,false);
                    holder.setVisible(R.id.tv_content2d,false);
                    break;
                case 3:
                    holder.setText(R.id.tv_content2a,partners.TagsList.get(0));
                    holder.setText(R.id.tv_content2b,partners.TagsList.get(1));
                    holder.setText(R.id.tv_content2c,partners.TagsList.get(2));
                    holder.setVisible(R.id.tv_content2a,true);
                    holder.setVisible(R.id.tv_content2b,true);
                    holder.setVisible(R.id.tv_content2c,true);
                    holder.setVisible(R.id.tv_content2d,false);
                    break;
                case 4:
                    holder.setText(R.id.tv_content2a,partners.TagsList.get(0));
                    holder.setText(R.id.tv_content2b,partners.TagsList.get(1));
                    holder.setText(R.id.tv_content2c,partners.TagsList.get(2));
                    holder.setText(R.id.tv_content2d,partners.TagsList.get(3));
                    holder.setVisible(R.id.tv_content2a,true);
                    holder.setVisible(R.id.tv_content2b,true);
                    holder.setVisible(R.id.tv_content2c,true);
                    holder.setVisible(R.id.tv_content2d,true);
                    break;
                default:
                    holder.setVisible(R.id.tv_content2a,true);
                    holder.setVisible(R.id.tv_content2b,true);
                    holder.setVisible(R.id.tv_content2c,true);
                    holder.setVisible(R.id.tv_content2d,true);
                    break;
            }
        }else {
            holder.setVisible(R.id.tv_content2a,false);
            holder.setVisible(R.id.tv_content2b,false);
            holder.setVisible(R.id.tv_content2c,false);
            holder.setVisible(R.id.tv_content2d,false);
        }
        // An empty or null capital or date shows "-" in place of a blank cell.
        if(!TextUtils.isEmpty(partners.ShouldCapi))
            holder.setText(R.id.tv_content5,partners.ShouldCapi);
        else
            holder.setText(R.id.tv_content5,"-");
        if(!TextUtils.isEmpty(partners.ShoudDate))
            holder.setText(R.id.tv_content6,partners.ShoudDate);
        else
            holder.setText(R.id.tv_content6,"-");
        holder.setText(R.id.tv_content7,partners.StockPercent);

        // The cast assumes the item layout's root is a LinearLayout. The Partners object is stored
        // under a resource-id key, because View.setTag(int, Object) only accepts an application
        // resource id as the key.
        LinearLayout linearLayout = (LinearLayout) holder.getConvertView();
        linearLayout.setTag(R.drawable.def_qq,partners);
        linearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
        // Reads back the bean that convert attached to the tapped row root.
        BusiInfomationDetailBean.Partners partners = (BusiInfomationDetailBean.Partners) v.getTag(R.drawable.def_qq);
        // The full StockType must equal "自然人股东" (natural-person shareholder) here, which is
        // stricter than the "contains" test convert uses to show ll_content4.
        if(TextUtils.equals(partners.StockType,"自然人股东")&&!partners.StockName.contains("公司")){
            if(!TextUtils.isEmpty(partners.StockName)){
                String vipType = InfoConfig.getData(mContext, "vipType", "");
                // Only "0" and "1" act. Any other value, including the "" default for a missing
                // entry, makes the tap do nothing.
                switch (vipType){
                    case "0":
                        listener.onClick("","");
                        break;
                    case "1":
                        Intent intent = new Intent(mContext, CorrelationComActivity2.class);
                        intent.putExtra("searchKey",searchKey);
                        intent.putExtra("personName",partners.StockName);
                        mContext.startActivity(intent);
                        break;
                }
            }
        }else {
            // Rows without a KeyNo have no detail screen to open, so the tap is ignored.
            if(!TextUtils.isEmpty(partners.KeyNo)){
                Intent intent = new Intent(mContext, BusiInfomationDetailActivity.class);
                intent.putExtra("KeyNo",partners.KeyNo);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Needs to be called before rows are tapped so the related-company screen gets a search key.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
