/*
 * Shows a focusable popup whose content comes from the incomebill_pop layout. The constructor
 * records the caller's width, data list and listener, inflates the layout and passes it to
 * initViews. initViews applies every window setting in one place: the content view, the width, a
 * height that wraps the content, the animation style and a ColorDrawable background.
 */
package com.galtalio.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galtalio.R;
import com.galtalio.adapter.IncomBillPopAdapter;
import com.galtalio.csbaointerface.On2String1IntegerListener;
import com.galtalio.widget.MyRecyclerView;

import java.util.ArrayList;

/**
 * description：收益账单popwindow
 */

public class IncomeBillPopwindow extends PopupWindow implements View.OnClickListener{

    private Activity context;
    private View view;
    private MyRecyclerView recycler_view;
    private IncomBillPopAdapter adapter;
    private View space_view;
    private int width;
    /**
     * The constructor overwrites this with the caller's list, so the empty list only stands until
     * construction finishes.
     */
    private ArrayList<String> datas=new ArrayList<String>();
    private On2String1IntegerListener listener;

    public IncomeBillPopwindow(Activity context, int width, ArrayList<String> datas, On2String1IntegerListener listener){
        this.context=context;
        this.width=width;
        this.datas=datas;
        this.listener=listener;
        LayoutInflater lay= (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view=lay.inflate(R.layout.incomebill_pop,null);

        initViews(view);

    }

    private void initViews(View view) {

        this.setContentView(view);
        // The width is the constructor argument, so the caller decides how wide the window is,
        // while the height follows the content's measured size.
        this.setWidth(width);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.alert_dialog);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


        }
    }

}
