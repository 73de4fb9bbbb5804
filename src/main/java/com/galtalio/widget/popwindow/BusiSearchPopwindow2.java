/*
 * Shows a list in a popup window sized to a width the caller chooses, with its height following
 * the content. The constructor stores the width, data list and listener, inflates busisearch2_pop
 * and then calls initViews. That order matters because initViews looks up the recycler view inside
 * the inflated view and makes that view the window's content. The data list and listener stay in
 * fields for as long as the window exists.
 */
package com.galtalio.widget.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.galtalio.R;
import com.galtalio.adapter.BusiSearchPopAdapter2;
import com.galtalio.csbaointerface.On2String1IntegerListener;
import com.galtalio.widget.GridLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;

import java.util.ArrayList;

public class BusiSearchPopwindow2 extends PopupWindow implements View.OnClickListener{

    private Activity context;
    private View view;
    private MyRecyclerView recycler_view;//横向显示列的容器
    private BusiSearchPopAdapter2 adapter;
    private View space_view;
    private int width;
    /**
     * The constructor replaces this empty list with the caller's list, so the empty list only
     * exists until construction finishes.
     */
    private ArrayList<String> datas=new ArrayList<String>();
    private On2String1IntegerListener listener;

    public BusiSearchPopwindow2(Activity context, int width, ArrayList<String> datas, On2String1IntegerListener listener){
        this.context=context;
        this.width=width;
        this.datas=datas;
        this.listener=listener;
        LayoutInflater lay= (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        view=lay.inflate(R.layout.busisearch2_pop,null);

        initViews(view);

    }

    private void initViews(View view) {
        recycler_view=(MyRecyclerView)view.findViewById(R.id.recycler_view);
        // The recycler view gets a GridLinearLayoutManager built with the value 4 before the view
        // becomes the popup content.
        GridLinearLayoutManager layoutManager=new GridLinearLayoutManager(context,4);
        recycler_view.setLayoutManager(layoutManager);

        this.setContentView(view);
        this.setWidth(width);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus enabled, the popup takes key and touch focus away from the activity while it
        // is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.alert_dialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

}
