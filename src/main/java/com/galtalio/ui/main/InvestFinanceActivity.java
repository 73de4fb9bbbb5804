/*
 * Hosts three fragment tabs in a swipeable pager under a header of three labels with underlines.
 * Taps on a label and swipes both go through selectTab, which moves the pager and restyles the
 * header so one label is highlighted and underlined. The three fragments are created fresh each
 * time initView runs and are handed to the adapter in tab order.
 */
package com.galtalio.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galtalio.R;
import com.galtalio.adapter.MainViewPagerAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.fragment.InvestFinanceFragment1;
import com.galtalio.fragment.InvestFinanceFragment2;
import com.galtalio.fragment.InvestFinanceFragment3;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomViewPager;

import java.util.ArrayList;

public class InvestFinanceActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;
    /**
     * Pager order equals list order, so indexes 0, 1 and 2 map to ll_top1, ll_top2 and ll_top3.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private InvestFinanceFragment1 investFinanceFragment1;
    private InvestFinanceFragment2 investFinanceFragment2;
    private InvestFinanceFragment3 investFinanceFragment3;
    private CustomViewPager view_pager;
    private LinearLayout ll_top1;
    private LinearLayout ll_top2;
    private LinearLayout ll_top3;
    private View view_top1;
    private View view_top2;
    private View view_top3;
    private TextView tv_top1;
    private TextView tv_top2;
    private TextView tv_top3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investfinance);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        // Cleared first so a repeated initView does not append a second set of three fragments.
        fragmentList.clear();
        investFinanceFragment1 = new InvestFinanceFragment1();
        fragmentList.add(investFinanceFragment1);
        investFinanceFragment2 = new InvestFinanceFragment2();
        fragmentList.add(investFinanceFragment2);
        investFinanceFragment3 = new InvestFinanceFragment3();
        fragmentList.add(investFinanceFragment3);
        tv_title = findViewById(R.id.tv_title);

        ll_top1 = findViewById(R.id.ll_top1);
        ll_top2 = findViewById(R.id.ll_top2);
        ll_top3 = findViewById(R.id.ll_top3);
        view_top1 = findViewById(R.id.view_top1);
        view_top2 = findViewById(R.id.view_top2);
        view_top3 = findViewById(R.id.view_top3);
        tv_top1 = findViewById(R.id.tv_top1);
        tv_top2 = findViewById(R.id.tv_top2);
        tv_top3 = findViewById(R.id.tv_top3);
        view_pager = findViewById(R.id.view_pager);
        // A swipe reports the settled page here; selectTab then restyles the header, and the pager
        // is already on that page.
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        view_pager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        selectTab(0);
        // A limit of 2 keeps two pages on each side alive, so with three tabs every fragment stays
        // created whichever tab is showing.
        view_pager.setOffscreenPageLimit(2);
    }

    /**
     * Positions 0 to 2 give the chosen label the highlight color and a visible underline, and the
     * other two the default color with hidden underlines; any other position only moves the pager.
     */
    private void selectTab(int position) {
        view_pager.setCurrentItem(position);
        switch (position) {
            case 0:
                tv_top1.setTextColor(Color.parseColor("#578aff"));
                tv_top2.setTextColor(Color.parseColor("#101534"));
                tv_top3.setTextColor(Color.parseColor("#101534"));
                view_top1.setVisibility(View.VISIBLE);
                view_top2.setVisibility(View.INVISIBLE);
                view_top3.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_top1.setTextColor(Color.parseColor("#101534"));
                tv_top2.setTextColor(Color.parseColor("#578aff"));
                tv_top3.setTextColor(Color.parseColor("#101534"));
                view_top1.setVisibility(View.INVISIBLE);
                view_top2.setVisibility(View.VISIBLE);
                view_top3.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_top1.setTextColor(Color.parseColor("#101534"));
                tv_top2.setTextColor(Color.parseColor("#101534"));
                tv_top3.setTextColor(Color.parseColor("#578aff"));
                view_top1.setVisibility(View.INVISIBLE);
                view_top2.setVisibility(View.INVISIBLE);
                view_top3.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The back area and each header label route to onClick, since this activity itself is the
     * click listener.
     */
    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        ll_top1.setOnClickListener(this);
        ll_top2.setOnClickListener(this);
        ll_top3.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("投融资");
    }

    /**
     * super.onClick runs first; then back finishes the activity and each label selects its tab by
     * index.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_top1:
                selectTab(0);
                break;
            case R.id.ll_top2:
                selectTab(1);
                break;
            case R.id.ll_top3:
                selectTab(2);
                break;
        }
    }
}
