/*
 * Shows a list of labels as clickable tags in a flow layout inside a popup, and reports the chosen
 * tag to the caller. mVals1 and dicatorsCodes are parallel lists. A tap at position p sends the
 * label at p, the indexCode of the code entry at p, and p itself to the listener. A touch listener
 * on the root view closes the popup when a finger is lifted outside the content area.
 */
package com.galtalio.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.bean.DicatorsCodeBean;
import com.galtalio.csbaointerface.On2String1IntegerListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * sk列管理
 */
public class SKAdminPopwindow extends PopupWindow implements View.OnClickListener{

    private Activity context;
    private View view;
    private TagFlowLayout flowlayout1;
    private View space_line;
    private int width;
    private ArrayList<String> mVals1;
    /**
     * This list must have at least as many entries as mVals1, because a tag click reads the entry
     * at the same position.
     */
    private ArrayList<DicatorsCodeBean.DicatorsCode>dicatorsCodes;
    private On2String1IntegerListener listener;

    public SKAdminPopwindow(Activity context, ArrayList<String> mVals1, int width, ArrayList<DicatorsCodeBean.DicatorsCode> dicatorsCodes, On2String1IntegerListener listener){
        this.context=context;
        this.mVals1=mVals1;
        this.width=width;
        this.dicatorsCodes=dicatorsCodes;
        this.listener=listener;
        LayoutInflater lay= (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view=lay.inflate(R.layout.skadmin_pop,null);

        initViews(view);

    }

    private void initViews(final View view) {
        flowlayout1=(TagFlowLayout)view.findViewById(R.id.flowlayout1);

        final LayoutInflater mInflater1 = LayoutInflater.from(context);
        flowlayout1.setAdapter(new TagAdapter<String>(mVals1)
        {
            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                // Passing false for attachToRoot leaves it to the flow layout to add each tag
                // view.
                TextView tv = (TextView) mInflater1.inflate(R.layout.item_flow1, flowlayout1,
                        false);
                tv.setText(s);
                return tv;
            }
        });
        flowlayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent)
            {
                // A null or empty label is skipped, so tapping that tag sends nothing. The method
                // returns true in both cases, which marks the click as handled.
                if(!TextUtils.isEmpty(mVals1.get(position))){
                    listener.onClick(mVals1.get(position),dicatorsCodes.get(position).indexCode,position);
                }

                return true;
            }
        });

        this.setContentView(view);
        this.setWidth(width);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.alert_dialog);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 触摸其他地方
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The bounds come from ll_content's getTop, getBottom, getLeft and getRight, which
                // are measured from its parent, while the event coordinates are measured from the
                // root view. The two only match when ll_content is a direct child of the root.
                LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.ll_content);

                int height = linearLayout.getTop();
                int height2 = linearLayout.getBottom();
                int width1 = linearLayout.getLeft();
                int width2 = linearLayout.getRight();

                int tempX = (int)event.getX();
                int tempY = (int) event.getY();

                // Only the final lift is tested. For example, if the content spans x 0 to 500 and
                // y 0 to 300, a release at (250, 400) lies below the bottom and closes the popup,
                // while a release at (250, 200) keeps it open.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (width1 > tempX || width2 < tempX || tempY < height
                            || height2 < tempY) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, whether or not the popup
                // closes.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

}
