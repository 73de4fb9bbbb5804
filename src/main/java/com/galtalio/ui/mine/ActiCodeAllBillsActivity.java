/*
 * Presents all orders as four swipeable pages, with four text headers acting as tabs. initView
 * creates one fragment per page, gives each a "status" argument of "", "0", "1" or "2", and
 * installs them in a ViewPager. selectTab is the single point that moves the pager and recolours
 * the headers, and it is reached both from header clicks and from swipes through onPageSelected.
 * As the FragmentListener, the activity lets one page ask another to reload: onFragment routes
 * flag 0 to the second fragment and flag 1 to the first.
 */
package com.galtalio.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galtalio.R;
import com.galtalio.adapter.MainViewPagerAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.csbaointerface.FragmentListener;
import com.galtalio.fragment.ActiCodeAllBillsFragment1;
import com.galtalio.fragment.ActiCodeAllBillsFragment2;
import com.galtalio.fragment.ActiCodeAllBillsFragment3;
import com.galtalio.fragment.ActiCodeAllBillsFragment4;
import com.galtalio.util.QMUIStatusBarHelper;

import java.util.ArrayList;

public class ActiCodeAllBillsActivity extends CsbaoBaseActivity implements FragmentListener {

    private ViewPager view_pager;
    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_top1;
    private TextView tv_top2;
    private TextView tv_top3;
    private TextView tv_top4;

    /**
     * Pager pages in order; page index i matches header tv_top1 to tv_top4 in the same order and
     * selectTab position i.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Kept as fields so onFragment can reach specific pages; they are null until initView has run.
     */
    private ActiCodeAllBillsFragment1 actiCodeAllBillsFragment1;
    private ActiCodeAllBillsFragment2 actiCodeAllBillsFragment2;
    private ActiCodeAllBillsFragment3 actiCodeAllBillsFragment3;
    private ActiCodeAllBillsFragment4 actiCodeAllBillsFragment4;
    /**
     * Never assigned in the shown code, so it stays 0 and the first page is selected on start.
     */
    private int currentIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_acticodeallbills);
    }

    @Override
    public void initView() {


        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_top1 = (TextView) findViewById(R.id.tv_top1);
        tv_top2 = (TextView) findViewById(R.id.tv_top2);
        tv_top3 = (TextView) findViewById(R.id.tv_top3);
        tv_top4 = (TextView) findViewById(R.id.tv_top4);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        // Swipes land here. selectTab then calls setCurrentItem for the page that is already
        // current, and ViewPager does not report an unchanged page again, so the pair of calls
        // does not loop.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        actiCodeAllBillsFragment1 = new ActiCodeAllBillsFragment1();


        Bundle bundle1 = new Bundle();
        // Each page receives its filter through the "status" argument, which the fragment reads;
        // the first page gets an empty value.
        bundle1.putString("status", "");
        actiCodeAllBillsFragment1.setArguments(bundle1);
        fragmentList.add(actiCodeAllBillsFragment1);

        actiCodeAllBillsFragment2 = new ActiCodeAllBillsFragment2();


        Bundle bundle2 = new Bundle();
        bundle2.putString("status", "0");
        actiCodeAllBillsFragment2.setArguments(bundle2);
        fragmentList.add(actiCodeAllBillsFragment2);

        actiCodeAllBillsFragment3 = new ActiCodeAllBillsFragment3();


        Bundle bundle3 = new Bundle();
        bundle3.putString("status", "1");
        actiCodeAllBillsFragment3.setArguments(bundle3);
        fragmentList.add(actiCodeAllBillsFragment3);

        actiCodeAllBillsFragment4 = new ActiCodeAllBillsFragment4();


        Bundle bundle4 = new Bundle();
        bundle4.putString("status", "2");
        actiCodeAllBillsFragment4.setArguments(bundle4);
        fragmentList.add(actiCodeAllBillsFragment4);


        view_pager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), fragmentList));

        // Runs after the adapter is set, so the pager can move to currentIndex and that header is
        // highlighted from the start.
        selectTab(currentIndex);

        // ViewPager raises any limit below 1 to its default of 1, so one neighbour on each side is
        // still kept alive.
        view_pager.setOffscreenPageLimit(0);
    }

    /**
     * Moves the pager to position, then gives the selected header the first colour and the other
     * three the second. A position outside 0 to 3 still reaches setCurrentItem but leaves the
     * header colours as they were.
     */
    private void selectTab(int position) {
        view_pager.setCurrentItem(position);
        switch (position) {
            case 0:
                tv_top1.setTextColor(Color.parseColor("#4275FC"));
                tv_top2.setTextColor(Color.parseColor("#101533"));
                tv_top3.setTextColor(Color.parseColor("#101533"));
                tv_top4.setTextColor(Color.parseColor("#101533"));
                break;
            case 1:
                tv_top1.setTextColor(Color.parseColor("#101533"));
                tv_top2.setTextColor(Color.parseColor("#4275FC"));
                tv_top3.setTextColor(Color.parseColor("#101533"));
                tv_top4.setTextColor(Color.parseColor("#101533"));
                break;
            case 2:
                tv_top1.setTextColor(Color.parseColor("#101533"));
                tv_top2.setTextColor(Color.parseColor("#101533"));
                tv_top3.setTextColor(Color.parseColor("#4275FC"));
                tv_top4.setTextColor(Color.parseColor("#101533"));
                break;
            case 3:
                tv_top1.setTextColor(Color.parseColor("#101533"));
                tv_top2.setTextColor(Color.parseColor("#101533"));
                tv_top3.setTextColor(Color.parseColor("#101533"));
                tv_top4.setTextColor(Color.parseColor("#4275FC"));
                break;
        }

    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_top1.setOnClickListener(this);
        tv_top2.setOnClickListener(this);
        tv_top3.setOnClickListener(this);
        tv_top4.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("全部订单");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Header clicks map tv_top1 to tv_top4 onto positions 0 to 3; back closes the activity.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_top1:
                selectTab(0);
                break;
            case R.id.tv_top2:
                selectTab(1);
                break;
            case R.id.tv_top3:
                selectTab(2);
                break;
            case R.id.tv_top4:
                selectTab(3);
                break;
        }
    }


    /**
     * obj is not read; only flag decides which page reloads. Flag 0 calls getData on the second
     * page (status "0"), flag 1 on the first (status ""), and other flags do nothing. The null
     * checks cover calls made before initView has created the pages.
     */
    @Override
    public void onFragment(Object obj, int flag) {
        switch (flag) {
            case 0:
                if (actiCodeAllBillsFragment2 != null) {
                    actiCodeAllBillsFragment2.getData();
                }
                break;
            case 1:
                if (actiCodeAllBillsFragment1 != null) {
                    actiCodeAllBillsFragment1.getData();
                }
                break;
        }
    }
}
