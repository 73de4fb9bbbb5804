/*
 * Shows upload records on two tabbed pages. initView builds two UploadFormsRecordFragment pages,
 * created with "1" and "2", and hands them to a PagerAdapter with their tab titles and ids. It
 * binds a fixed, fill-width TabLayout to the ViewPager so tabs and swipes stay in step. onCreate
 * only applies the light status bar and the layout; setListener wires the back view, getData sets
 * the title, and onClick closes the screen.
 */
package com.galtalio.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galtalio.R;
import com.galtalio.adapter.PagerAdapter;
import com.galtalio.adapter.UploadFormsRecordAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.fragment.UploadFormsRecordFragment;
import com.galtalio.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class UploadFormsRecordActivity2 extends CsbaoBaseActivity {


    private RelativeLayout rl_back;
    private TextView tv_title;
    
    private TabLayout tablayout;
    private ViewPager view_pager;
    private PagerAdapter mAdapter;

    private Handler mHandler;
    private RefreshRecyclerView recycler_view;
    private LinearLayout ll_nodatas;
    private int page = 1;
    private boolean isRefresh = false;
    private UploadFormsRecordAdapter adapter;


    private List<String> mList = new ArrayList<>();
    private List<String> idList = new ArrayList<>();

    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_uploadformsrecord2);
    }

    @Override
    public void initView() {


        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tablayout = (TabLayout) findViewById(R.id.tablayout);
        view_pager = (ViewPager) findViewById(R.id.view_pager);


        //设置TabLayout的模式
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        //设置tab的对齐方式
        tablayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Clearing all three lists first means a second call to initView rebuilds two pages
        // instead of appending two more. The lists must stay index-aligned: title i, id i and
        // fragment i describe the same page.
        mList.clear();
        idList.clear();
        fragmentList.clear();

        mList.add(0, "涉税前");
        mList.add(1, "涉税后");

        idList.add(0, "0");
        idList.add(1, "1");

        fragmentList.add(new UploadFormsRecordFragment("1"));
        fragmentList.add(new UploadFormsRecordFragment("2"));

        mAdapter = new PagerAdapter(getSupportFragmentManager(), mList, fragmentList, idList);
        view_pager.setAdapter(mAdapter);
        tablayout.setBackgroundColor(Color.WHITE);
        tablayout.setupWithViewPager(view_pager);
        // mList.size() is read here, before the list is cleared below, so the limit is 2. With
        // only two pages this keeps the page that is off screen alive, so switching tabs does not
        // recreate its fragment.
        view_pager.setOffscreenPageLimit(mList.size());

        mList.clear();
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("上传记录");

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the only case handled here is the back view,
        // which closes the activity.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    

}
