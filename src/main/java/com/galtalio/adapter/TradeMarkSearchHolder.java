/*
 * Binds one trademark search result into a list row and opens the detail screen when the row is
 * tapped. onInitializeView looks up the icon and five text views, and setData then fills them from
 * the Result. setData also looks up the result's class in AppContext.groupItems1 and writes the
 * matched "value-description" text back into object.typeName. onItemViewClick passes that
 * typeName, together with Id and FlowStatusDesc, to TradeMarkDetailActivity, so the type name is
 * only in the extras once a bind has found a match for that object.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtalio.R;
import com.galtalio.app.AppContext;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.IntelPropertyBean1;
import com.galtalio.ui.main.TradeMarkDetailActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.TextViewUtil;

public class TradeMarkSearchHolder extends BaseViewHolder<IntelPropertyBean1.Result> {

    private Activity context;
    private ImageView iv_icon;
    private TextView tv_content1,tv_content2,tv_content3,tv_content4,tv_content5;
    /**
     * Reset at the start of each class lookup and set when a matching entry is found, so both
     * lookup loops can stop early.
     */
    private boolean hasCom = false;

    public TradeMarkSearchHolder(Activity context, ViewGroup itemView, int layoutId) {
        super(itemView, layoutId);
        this.context = context;
    }

    @Override
    public void setData(final IntelPropertyBean1.Result object) {
        super.setData(object);

        //图标
        if (!TextUtils.isEmpty(object.ImageUrl)) {
            // The image is only loaded when a URL is present; otherwise the ImageView is left as
            // it was.
            Glide.with(context).load(object.ImageUrl).into(iv_icon);
        }

        //商标名称
        if (!TextUtils.isEmpty(object.Name)) {
            tv_content1.setText(object.Name);
            //高亮显示
            String currSearch = InfoConfig.getData(context, "currStr", "");
            TextViewUtil.setSpecifiedText(tv_content1, currSearch, "#578aff");
        } else {
            // A missing name shows "-" and gets no highlighting.
            tv_content1.setText("-");
        }

        //状态
        if (!TextUtils.isEmpty(object.FlowStatusDesc)) {
            tv_content2.setText(object.FlowStatusDesc);
            tv_content2.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a missing status takes up no space in the row.
            tv_content2.setVisibility(View.GONE);
        }

        //注册号
        if (!TextUtils.isEmpty(object.RegNo)) {
            // Html.fromHtml renders the value in the given font colour after the plain label. A
            // missing value shows "-" in the same colour.
            tv_content3.setText(Html.fromHtml("注册号: <font color='#101534'>" + object.RegNo + "</font>"));
        } else {
            tv_content3.setText(Html.fromHtml("注册号: <font color='#101534'>" + "-" + "</font>"));
        }

        //商标申请时间
        if (!TextUtils.isEmpty(object.AppDate)) {
            tv_content4.setText(Html.fromHtml("申请时间: <font color='#101534'>" + object.AppDate + "</font>"));
        } else {
            tv_content4.setText(Html.fromHtml("申请时间: <font color='#101534'>" + "-" + "</font>"));
        }

        //商标类型
        hasCom = false;
        // Finds the group whose Key is "intcls", then the item in it whose Value equals
        // object.IntCls. For example, IntCls "9" matching an item with Value "9" and Desc "D"
        // yields "9-D" in both tv_content5 and typeName. With no match, neither is changed.
        for (int i = 0; i < AppContext.groupItems1.size(); i++) {
            if (TextUtils.equals(AppContext.groupItems1.get(i).Key,"intcls")) {
                for (int j = 0; j < AppContext.groupItems1.get(i).Items.size(); j++) {
                    if (TextUtils.equals(AppContext.groupItems1.get(i).Items.get(j).Value, object.IntCls)) {
                        tv_content5.setText(Html.fromHtml("商标类型: <font color='#101534'>" + AppContext.groupItems1.get(i).Items.get(j).Value + "-" + AppContext.groupItems1.get(i).Items.get(j).Desc + "</font>"));
                        object.typeName = AppContext.groupItems1.get(i).Items.get(j).Value + "-" + AppContext.groupItems1.get(i).Items.get(j).Desc;
                        hasCom = true;
                        // This only leaves the inner loop; the check after it leaves the outer
                        // loop once a match is found.
                        break;
                    }
                    if (hasCom) {
                        break;
                    }
                }
            }
            if (hasCom) {
                break;
            }
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
    }

    @Override
    public void onItemViewClick(final IntelPropertyBean1.Result object) {
        super.onItemViewClick(object);
        Intent intent = new Intent(context, TradeMarkDetailActivity.class);
        // The extras keys are "detailId", "typeName" and "FlowStatusDesc". typeName is null unless
        // a bind has matched the class.
        intent.putExtra("detailId",object.Id);
        intent.putExtra("typeName",object.typeName);
        intent.putExtra("FlowStatusDesc",object.FlowStatusDesc);
        context.startActivity(intent);
    }
}
