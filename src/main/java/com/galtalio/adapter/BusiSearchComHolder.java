/*
 * Binds one person entry: the name's initial and the full name, a line built around sumSize, and a
 * nested company list driven by EnterPAdapter. onInitializeView looks up the views once, and
 * setData fills them on each bind. obj.list is sorted in place before it goes to the nested
 * adapter, so the first company seen in the nested list is also the one used on click. A tap
 * checks the stored vipType. "0" reports two empty strings to the listener, and "1" opens
 * CorrelationComActivity2.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.IncludeJsonBean3;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.ui.main.CorrelationComActivity2;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.OtfUtils;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;

public class BusiSearchComHolder extends BaseViewHolder<IncludeJsonBean3.IncludeJson2> {
    private Activity context;
    private On2StringListener listener;
    private View space_view;
    private TextView tv_icon;
    private TextView tv_name;
    private TextView tv_about_com;
    private MyRecyclerView recycler_view;
    public BusiSearchComHolder(Activity context, ViewGroup parent, int layoutId, On2StringListener listener) {
        super(parent,layoutId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setData(IncludeJsonBean3.IncludeJson2 obj) {
        super.setData(obj);
        // The top spacer is hidden for the first row and shown for every other row. Both branches
        // are needed because a holder can be rebound at a different position.
        if(getLayoutPosition() == 0){
            space_view.setVisibility(View.GONE);
        }else{
            space_view.setVisibility(View.VISIBLE);
        }
        if(!TextUtils.isEmpty(obj.opername)){
            if(obj.opername.length() > 0){
                tv_icon.setText(obj.opername.substring(0,1));
                tv_name.setText(obj.opername);
            }
        }
        // sumSize is placed inside an HTML font tag, so Html.fromHtml turns it into a span colored
        // #578aff between the plain text around it.
        tv_about_com.setText(Html.fromHtml("TA有<font color='#578aff'> "+obj.sumSize+" </font>家法人公司"));

        // Sorts the whole list in place, over indices 0 to size-1 with mode 2. For example, a list
        // of 3 gets indices 0 to 2, and an empty list gets 0 and -1. obj.list must not be null,
        // because size() is called on it.
        CommonUtil.quickSortByList(obj.list, 0, obj.list.size()-1, 2);
        // Each bind creates a new layout manager with scrolling turned off and a new
        // EnterPAdapter. That adapter is built from the sorted list, the person's name and the
        // shared listener.
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(context);
        customLinearLayoutManager.setScrollEnabled(false);
        recycler_view.setLayoutManager(customLinearLayoutManager);
        EnterPAdapter adapter = new EnterPAdapter(context, obj.list, R.layout.item_enter_about, obj.opername, listener);
        recycler_view.setAdapter(adapter);

        // The medium font is applied again on every bind, after the texts are set.
        OtfUtils.setMedium(tv_icon);
        OtfUtils.setMedium(tv_name);
        OtfUtils.setMedium(tv_about_com);
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        space_view = findViewById(R.id.space_view);
        tv_icon = (TextView) findViewById(R.id.tv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_about_com = (TextView) findViewById(R.id.tv_about_com);
        recycler_view = (MyRecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void onItemViewClick(IncludeJsonBean3.IncludeJson2 obj) {
        super.onItemViewClick(obj);
        // The default is "" when nothing is stored; any value other than "0" or "1" leaves the tap
        // without effect.
        String vipType = InfoConfig.getData(context, "vipType","");
        switch(vipType){
            case "0":
                listener.onClick("","");
                break;
            case "1":
                Intent intent = new Intent(context, CorrelationComActivity2.class);
                // The "searchKey" extra is the first company's name after sorting. It is added
                // only when the list has an entry and that name is non-empty. "personName" is
                // added in the "1" case either way.
                if(obj.list.size() > 0){
                    if(!TextUtils.isEmpty(obj.list.get(0).name)){
                        intent.putExtra("searchKey",obj.list.get(0).name);
                    }
                }
                intent.putExtra("personName", obj.opername);
                context.startActivity(intent);
                break;
        }
    }
}
