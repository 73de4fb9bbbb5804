/*
 * Binds one used activation code into a two-line row: a label chosen by type and a time line.
 * There are no buttons or click handling beyond the base class.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.UnuseActiCodeBean;

public class UseActiCodeHolder extends BaseViewHolder<UnuseActiCodeBean.UnuseActiCode> {

    private Activity context;
    private TextView tv_content1,tv_content2;

    public UseActiCodeHolder(Activity context, ViewGroup itemView, int layoutId) {
        super(itemView, layoutId);
        this.context = context;
    }

    @Override
    public void setData(final UnuseActiCodeBean.UnuseActiCode object) {
        super.setData(object);

        // Types 1, 2 and 3 each map to a fixed label. Any other value leaves tv_content1 as it
        // was.
        int type = object.getType();
        switch (type){
            case 1: tv_content1.setText("可激活税眼查一年会员");
                break;
            case 2: tv_content1.setText("可激活税眼查半年会员");
                break;
            case 3: tv_content1.setText("可激活税眼查三个月会员");
                break;
        }

        // The time line is written only when createTime is non-empty, and it shows employTime.
        if (!TextUtils.isEmpty(object.createTime)) {
            tv_content2.setText("购买日期：" + object.employTime);
        }
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
    }

    @Override
    public void onItemViewClick(final UnuseActiCodeBean.UnuseActiCode object) {
        super.onItemViewClick(object);
    }
}
