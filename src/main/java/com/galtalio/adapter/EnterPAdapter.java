/*
 * Lists the provinces in which a named person has companies. Each row shows the province with its
 * company count highlighted, and the first company name, followed by "等" when there are more. A
 * tap reads the saved "vipType". Type "0" sends empty strings to the listener. Type "1" opens
 * CorrelationComActivity2 with that company name and the person's name.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoRecyclerBaseAdapter;
import com.galtalio.base.CsbaoRecyclerViewHolder;
import com.galtalio.bean.IncludeJsonBean3;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.ui.main.CorrelationComActivity2;
import com.galtalio.util.InfoConfig;

import java.util.List;

public class EnterPAdapter extends CsbaoRecyclerBaseAdapter<IncludeJsonBean3.IncludeJson2.ProList> implements View.OnClickListener {


    private On2StringListener listener;
    /**
     * The person's name given at construction; it is passed as "personName" to every search screen
     * this adapter opens.
     */
    private String opername;

    public EnterPAdapter(Activity mContext, List<IncludeJsonBean3.IncludeJson2.ProList> mData, int mLayoutId, String opername, On2StringListener listener) {
        super(mContext, mData, mLayoutId);
        this.opername = opername;
        this.listener = listener;
    }

    @Override
    public void convert(CsbaoRecyclerViewHolder helper, IncludeJsonBean3.IncludeJson2.ProList item, int position) {
        // The province is compared with the text "null" and shown as "未知" (unknown) in that case;
        // "Zhejiang" with size "3" renders as "Zhejiang (共3家)" with the 3 in blue.
        if (!TextUtils.equals("null", item.province)) {
            helper.setText(R.id.tv_pro, Html.fromHtml(item.province + " (" + "共" + "<font color='#578aff'>" + item.size + "</font>家" + ")"));
        } else {
            helper.setText(R.id.tv_pro, Html.fromHtml("未知" + " (" + "共" + "<font color='#578aff'>" + item.size + "</font>家" + ")"));
        }
        // Size is parsed with Integer.valueOf, so a non-numeric string throws
        // NumberFormatException; "3" gives the name plus "等", "1" the name alone, and an empty
        // size leaves the text unchanged.
        if (!TextUtils.isEmpty(item.size)) {
            if (Integer.valueOf(item.size) > 1) {
                helper.setText(R.id.tv_com, item.name + "等");
            } else {
                helper.setText(R.id.tv_com, item.name );
            }
        }
        // The row layout's root must be a LinearLayout for this cast; the item is stored on it
        // under a drawable id used only as a unique tag key.
        LinearLayout convertView = (LinearLayout) helper.getConvertView();
        convertView.setOnClickListener(this);
        convertView.setTag(R.drawable.audio_placeholder, item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        // Only "0" and "1" are handled; any other saved value, including the empty default, makes
        // the tap do nothing.
        switch (InfoConfig.getData(mContext, "vipType", "")) {
            case "0":
                listener.onClick("", "");
                break;
            case "1":
                IncludeJsonBean3.IncludeJson2.ProList pro = (IncludeJsonBean3.IncludeJson2.ProList) v.getTag(R.drawable.audio_placeholder);
                Intent intent = new Intent(mContext, CorrelationComActivity2.class);
                // A company with an empty name opens the search without a searchKey extra, with
                // only the person's name.
                if (!TextUtils.isEmpty(pro.name)) {
                    intent.putExtra("searchKey", pro.name);
                }
                intent.putExtra("personName", opername);
                mContext.startActivity(intent);
                break;
        }
    }
}
