/*
 * Binds one unused activation code into a row with a label, a time line and two buttons. setData
 * picks the label from the type, fills in the time, and wires each button to one of the two
 * On2StringListener callbacks supplied by the adapter. onInitializeView must have run first, so
 * that the view fields are set.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.UnuseActiCodeBean;
import com.galtalio.csbaointerface.On2StringListener;

public class UnuseActiCodeHolder extends BaseViewHolder<UnuseActiCodeBean.UnuseActiCode> {

    private Activity context;
    private TextView tv_content1,tv_content2,tv_btn1,tv_btn2;
    private On2StringListener listener1,listener2;

    public UnuseActiCodeHolder(Activity context, ViewGroup itemView, int layoutId,On2StringListener listener1,On2StringListener listener2) {
        super(itemView, layoutId);
        this.context = context;
        this.listener1 = listener1;
        this.listener2 = listener2;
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

        // The time line is written only when createTime is non-empty, and it shows modifyTime.
        if (!TextUtils.isEmpty(object.createTime)) {
            tv_content2.setText("购买日期：" + object.modifyTime);
        }

        // Listeners are replaced on every bind, so a recycled row always reports the object that
        // is currently bound.
        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first button sends the id as a string, with an empty second argument.
                listener1.onClick(String.valueOf(object.id),"");
            }
        });

        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button sends the cdkey and the label currently shown. The label
                // therefore depends on the type switch above.
                listener2.onClick(String.valueOf(object.cdkey),tv_content1.getText().toString());
            }
        });
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_btn1 = (TextView) findViewById(R.id.tv_btn1);
        tv_btn2 = (TextView) findViewById(R.id.tv_btn2);
    }

    @Override
    public void onItemViewClick(final UnuseActiCodeBean.UnuseActiCode object) {
        super.onItemViewClick(object);
    }
}
