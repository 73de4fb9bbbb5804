/*
 * Sets up a tabbed pager of six people categories, each page a MainBossFragment, plus a search
 * entry that opens a list screen. mList holds the tab titles and idList the matching ids in the
 * same order, and both are handed to PagerAdapter together with the fragments. Each list is
 * cleared before it is filled, so a repeated initView does not duplicate tabs.
 */
package com.galtalio.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galtalio.R;
import com.galtalio.adapter.PagerAdapter;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.ui.main.ChaBossList02Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * CEO首页-老板问
 */

public class MainFragment22 extends CsbaoBaseFragment {
    private TextView tv_sousuo;
    private TabLayout tablayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private PagerAdapter mAdapter;
    private List<String> mList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();

    @Override
    public void initView() {
        tablayout = (TabLayout) view.findViewById(R.id.tablayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tv_sousuo = (TextView) view.findViewById(R.id.tv_sousuo);
        //头部左右移动
        mList.clear();
        mList.add("热门人物");
        mList.add("企业家");
        mList.add("明星");
        mList.add("创业者");
        mList.add("投资人");
        mList.add("商界领袖");
        idList.clear();
        idList.add("1");
        idList.add("2");
        idList.add("3");
        idList.add("4");
        idList.add("5");
        idList.add("6");
        fragmentList.clear();
        // i runs from 1 to 6, giving six pages that match the six titles and six ids by position.
        for (int i = 1; i < 7; i++) {
            MainBossFragment fragment = new MainBossFragment();
            fragmentList.add(fragment);
        }
        mAdapter = new PagerAdapter(getChildFragmentManager(), mList, fragmentList, idList);
        viewPager.setAdapter(mAdapter);

        //设置TabLayout和viewpager联动
        tablayout.setBackgroundColor(Color.WHITE);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab and page
        // selection in step.
        tablayout.setupWithViewPager(viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main22;
    }

    @Override
    public void setListener() {
        tv_sousuo.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sousuo://进入搜索界面
                // The search screen opens only when toLogin() returns false.
                if (!toLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), ChaBossList02Activity.class));
                }
                break;
        }
    }

    @Override
    public void getData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
