/*
 * Runs a three-page welcome guide shown in a ViewPager. initView inflates the pages, wires each
 * page's next text to the following page, and keeps three indicator views in step through
 * selectTab. On the last page, the next text opens UserXieYiWebActivity, stores isFirstLogin as
 * "1" through InfoConfig and closes the guide.
 */
package com.galtalio.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.ui.login.UserXieYiWebActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.ViewPagerAdatper;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:引导页
 */
public class BootpageActivity extends CsbaoBaseActivity {

    /**
     * Pager that hosts the three inflated welcome pages; both swipes and the next texts change its
     * current item.
     */
    private ViewPager mViewpager;
    /**
     * First of three indicator views; selectTab gives exactly one of them the rounded highlight
     * drawable and clears the other two.
     */
    private View view_flag1;
    private View view_flag2;
    private View view_flag3;
    private View view_wrap;
    private TextView tv_next1;
    private TextView tv_next2;
    private TextView tv_next3;

    private RelativeLayout rl_content1;
    private RelativeLayout rl_content2;
    private RelativeLayout rl_content3;

    private FrameLayout fl_content1;
    private FrameLayout fl_content2;

    private ImageView iv_01;
    private ImageView iv_02;
    private ImageView iv_03;
    private ImageView iv_rootview1;
    private ImageView iv_rootview2;
    private ImageView iv_rootview3;

    /**
     * Receives the delayed SWITCH_GUIDEACTIVITY messages posted from requestPermissions, so it
     * must be assigned before that method runs.
     */
    public Handler mWorkHandler;
    //切换主页面
    private static final int SWITCH_GUIDEACTIVITY = 1002;

    @Override
    public void getData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.translucent(this);
        setContentView(R.layout.activity_bootpage);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void setListener() {

    }


    @Override
    public void initView() {
        mViewpager = (ViewPager) findViewById(R.id.in_viewpager);
        view_flag1 = (View) findViewById(R.id.view_flag1);
        view_flag2 = (View) findViewById(R.id.view_flag2);
        view_flag3 = (View) findViewById(R.id.view_flag3);
        List<View> dots = new ArrayList<>();
        LayoutInflater layoutInflater = getLayoutInflater();
        LayoutInflater inflater = LayoutInflater.from(this);

        // Pages are inflated with no parent, so each page's child views are looked up on its
        // inflated root rather than through the activity.
        View view = (View) inflater.inflate(R.layout.welcome_indicator1, null);
        View view2 = (View) inflater.inflate(R.layout.welcome_indicator2, null);
        View view3 = (View) inflater.inflate(R.layout.welcome_indicator3, null);

        iv_rootview1 = (ImageView) view.findViewById(R.id.iv_rootview1);
        iv_rootview2 = (ImageView) view2.findViewById(R.id.iv_rootview2);
        iv_rootview3 = (ImageView) view3.findViewById(R.id.iv_rootview3);

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the indicator in step with swipes; the setCurrentItem inside selectTab
                // does not loop here, because ViewPager ignores a request for the page it already
                // shows.
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });



        //屏幕宽
        int screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        //屏幕高
        int screenHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        tv_next1 = (TextView) view.findViewById(R.id.tv_next1);
        tv_next2 = (TextView) view2.findViewById(R.id.tv_next2);
        tv_next3 = (TextView) view3.findViewById(R.id.tv_next3);

        // List order fixes the page index: welcome_indicator1 is page 0, welcome_indicator2 page 1
        // and welcome_indicator3 page 2, matching the indexes used by the next texts and
        // selectTab.
        dots.add(view);
        dots.add(view2);
        dots.add(view3);

        mViewpager.setAdapter(new ViewPagerAdatper(dots));
        tv_next1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves to page 1; the resulting onPageSelected(1) then highlights view_flag2.
                mViewpager.setCurrentItem(1);
            }
        });

        tv_next2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewpager.setCurrentItem(2);
            }
        });

        tv_next3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving from the last page opens UserXieYiWebActivity with viewType 1, a page
                // URL and type "2", records the first-login flag, and then finishes, so Back does
                // not return to the guide.
                startActivity(new Intent(BootpageActivity.this, UserXieYiWebActivity.class)
                        .putExtra("viewType", 1)
                        .putExtra("url", "https://app.example/h5/sccPrivacy.html")
                        .putExtra("type", "2"));
                InfoConfig.setData(BootpageActivity.this, "isFirstLogin", "1");
                finish();
            }
        });
    }



    /**
     * An index outside 0 to 2 still moves the pager but leaves the indicators as they were.
     */
    private void selectTab(int index) {
        mViewpager.setCurrentItem(index);
        switch (index) {
            case 0:
                view_flag1.setBackgroundResource(R.drawable.corners_101534_3dp);
                view_flag2.setBackground(null);
                view_flag3.setBackground(null);
                break;
            case 1:
                view_flag1.setBackground(null);
                view_flag2.setBackgroundResource(R.drawable.corners_101534_3dp);
                view_flag3.setBackground(null);
                break;
            case 2:
                view_flag1.setBackground(null);
                view_flag2.setBackground(null);
                view_flag3.setBackgroundResource(R.drawable.corners_101534_3dp);
                break;
        }
    }

    /**
     * Asks for each listed permission through RxPermissions; requestEach emits one result per
     * name. The subscriber posts SWITCH_GUIDEACTIVITY to mWorkHandler after 1000 ms when the
     * emitted name equals ACCESS_COARSE_LOCATION and that permission is either granted or denied
     * while a rationale may still be shown; every other result posts nothing.
     */
    @SuppressLint("CheckResult")
    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_APN_SETTINGS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.CAMERA,
                Manifest.permission.FOREGROUND_SERVICE)
                .subscribe(permission -> {
                    if (permission.granted && permission.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // `permission.name` is granted !
                        mWorkHandler.sendEmptyMessageDelayed(SWITCH_GUIDEACTIVITY, 1000);
                    } else if (permission.shouldShowRequestPermissionRationale && permission.name.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        mWorkHandler.sendEmptyMessageDelayed(SWITCH_GUIDEACTIVITY, 1000);
                        // Denied permission without ask never again
                    }
                });
    }
}
