/*
 * Shows a person's related companies as three swipeable tabs. Each tab is its own fragment, and
 * all three get the personName and searchKey from the launching Intent. initView builds the
 * fragments, the pager and the header views, and setListener and getData use the fields it
 * assigns, so it must run before them. Header taps and pager swipes both end in selectTab, which
 * moves the pager and restyles the headers. MessageEvents delivered on the main thread rewrite the
 * header labels, so counts can appear after the screen is built.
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
import com.galtalio.fragment.CorrelationComFragment1;
import com.galtalio.fragment.CorrelationComFragment2;
import com.galtalio.fragment.CorrelationComFragment3;
import com.galtalio.ui.event.MessageEvent;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CorrelationComActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;

    private LinearLayout ll_top1;
    private LinearLayout ll_top2;
    private LinearLayout ll_top3;

    private View view_top1;
    private View view_top2;
    private View view_top3;

    private TextView tv_top1;
    private TextView tv_top2;
    private TextView tv_top3;

    private CustomViewPager view_pager;
    /**
     * Order matters: the index of each fragment here is the pager position and the selectTab
     * position, so fragment 1 is tab 0, fragment 2 is tab 1 and fragment 3 is tab 2.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    private String personName;
    private String searchKey;

    private CorrelationComFragment1 correlationComFragment1;
    private CorrelationComFragment2 correlationComFragment2;
    private CorrelationComFragment3 correlationComFragment3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correlationcom);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // EventBus rejects registration of a class with no @Subscribe method, so onReceiveMsg is
        // what makes this call valid; onDestroy undoes it so the bus stops holding the finished
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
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

        // Either extra is null when the Intent lacks it; the null is passed on in the Bundle
        // unchanged.
        personName = getIntent().getStringExtra("personName");
        searchKey = getIntent().getStringExtra("searchKey");
        Bundle bundle = new Bundle();
        bundle.putString("personName", personName);
        bundle.putString("searchKey", searchKey);

        // Clearing first means a second initView call does not leave six fragments in the list.
        fragmentList.clear();

        correlationComFragment1 = new CorrelationComFragment1();
        // All three fragments get the same Bundle object, so changing it later would affect every
        // tab.
        correlationComFragment1.setArguments(bundle);
        fragmentList.add(correlationComFragment1);

        correlationComFragment2 = new CorrelationComFragment2();
        correlationComFragment2.setArguments(bundle);
        fragmentList.add(correlationComFragment2);

        correlationComFragment3 = new CorrelationComFragment3();
        correlationComFragment3.setArguments(bundle);
        fragmentList.add(correlationComFragment3);

        view_pager = findViewById(R.id.view_pager);
        // Swipes reach selectTab through onPageSelected, so header styling follows the page even
        // when no header was tapped.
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

        view_pager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        // Styles the first header as selected on start, since onPageSelected is not relied on for
        // the initial page.
        selectTab(0);
        // With three pages, a limit of two keeps the other two fragments alive from any page, so
        // switching tabs does not recreate them or lose their state.
        view_pager.setOffscreenPageLimit(2);
    }

    /**
     * Moves the pager to the position, then gives the matching header label the highlight colour
     * and shows its indicator view, and gives the other two the base colour and hides their
     * indicators.
     */
    private void selectTab(int position) {
        view_pager.setCurrentItem(position);
        // Only 0, 1 and 2 are handled; any other position moves the pager but leaves the headers
        // as they were.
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

    @Override
    public void setListener() {
        // The activity is the click listener for all four views, and onClick tells them apart by
        // view id.
        rl_back.setOnClickListener(this);
        ll_top1.setOnClickListener(this);
        ll_top2.setOnClickListener(this);
        ll_top3.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("关联企业");
    }

    @Override
    public void onClick(View v) {
        // The base class gets the click first; the switch then handles this screen's own views.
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

    /**
     * Runs on the main thread, so the labels can be set directly; type 1, 2 or 3 picks the header,
     * and, for example, type 2 with message "5" sets the second header to its fixed prefix, a
     * space and "5". Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        switch (event.getType()) {
            case 1:
                tv_top1.setText("法人公司 " + event.getMsg());
                break;
            case 2:
                tv_top2.setText("参与公司 " + event.getMsg());
                break;
            case 3:
                tv_top3.setText("任职公司 " + event.getMsg());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
