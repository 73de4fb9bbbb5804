/*
 * Lazy-loading list screen: initEvent binds the swipe-refresh layout and the list from
 * main_child_fragment, and onLazyLoad reads the "po" argument as a classification id before
 * running its view and request setup.
 */
package com.galtalio.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseLazyLoadFragment;

public class MainChildFragment extends CsbaoBaseLazyLoadFragment {
    private String classificationId;
    private int screenWidth;
    private int screenHeight;
    private boolean isLoadMore=false;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void initEvent(){ //初始化函数
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout);//下拉刷新
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);  //列表
    }

    public void addNewData() {

    }

    private void initViews() {

    }

    private void getNewsListUrl(){

    }

    @Override
    public int getLayoutId() {
        return R.layout.main_child_fragment;
    }

    @Override
    public void onLazyLoad() {
        // The arguments must be set before the lazy load, as they are read without a null check.
        classificationId=getArguments().getString("po");
        initViews();
        getNewsListUrl();
    }

    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {

    }
}
