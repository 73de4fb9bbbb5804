/*
 * Shows one person's profile, built from values passed in the intent, above three tabbed fragment
 * pages. initView reads the extras and shows either the image from imgurl or a text avatar. It
 * then builds three ChaBossDetailsFragment pages, indexed 0 to 2 under fixed tab titles, and binds
 * them to the ViewPager and TabLayout. The name fills the header and the title bar, and its first
 * character fills the text avatar.
 */
package com.galtalio.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galtalio.R;
import com.galtalio.adapter.PagerAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.fragment.ChaBossDetailsFragment;
import com.galtalio.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  老板详情
 */
public class ChaBossDetailsActivity extends CsbaoBaseActivity
{
    private TextView tv_name;
    private TextView tv_gs_name;
    private TextView tv_zhuangtai;
    private TextView tv_xingshi;
    private TextView title_content_text;
    private TextView tvTitleBack;
    private RoundedImageView iv_icon;
    private PagerAdapter mAdapter;
    private TabLayout tablayout;
    private ViewPager view_pager;
    private String OperName ;//人名
    private String gs_name ;//公司名
    private String zhuangtai ;//状态
    private String  imgurl; //图片链接
    private List<String> mList = new ArrayList<>();//标题集合
    private List<String> idList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha_boss_details);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // These extras match what BusiSearchActivity sends, except zhuangtai, which that screen
        // does not send, so it is null when opened from there.
        OperName = getIntent().getStringExtra("OperName");
        gs_name = getIntent().getStringExtra("name");
        zhuangtai = getIntent().getStringExtra("zhuangtai");
        imgurl = getIntent().getStringExtra("imgurl");
        tvTitleBack = findViewById(R.id.title_back);
        title_content_text = findViewById(R.id.title_content_text);
        tvTitleBack.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        tv_xingshi = findViewById(R.id.tv_xingshi);
        tv_name = findViewById(R.id.tv_name);
        tv_gs_name = findViewById(R.id.tv_gs_name);
        tv_zhuangtai = findViewById(R.id.tv_zhuangtai);
        iv_icon = findViewById(R.id.iv_icon) ;
        // With an image URL the picture is loaded center-cropped, with a placeholder color and
        // full disk caching; without one, the first-character text view is made visible instead.
        if(!TextUtils.isEmpty(imgurl)) {
            iv_icon.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(this).load(imgurl).apply(requestOptions).into(iv_icon);
        } else {
            tv_xingshi.setVisibility(View.VISIBLE);
        }
        tablayout = findViewById(R.id.tablayout);
        view_pager = findViewById(R.id.view_pager);
        tablayout.setTabMode(TabLayout.MODE_FIXED);//设置导航栏为固定模式，TabLayout.MODE_SCROLLABLE可滚动模式
        tablayout.setTabGravity(TabLayout.GRAVITY_FILL);//设置填充
        // The lists are cleared first so that running initView again does not duplicate tabs or
        // pages.
        mList.clear();
        idList.clear();
        fragmentList.clear();
        //添加标题
        mList.add(0, "公司法人");
        mList.add(1, "参股公司");
        mList.add(2, "任职公司");
        idList.add(0,"0");
        idList.add(1,"1");
        idList.add(2,"2");
        //添加fragment
        for (int i = 0; i < 3; i++) {
            fragmentList.add(new ChaBossDetailsFragment(OperName,gs_name,i));
        }
        //初始化adapter
        mAdapter = new PagerAdapter(getSupportFragmentManager(), mList, fragmentList,idList);
        view_pager.setAdapter(mAdapter);
        tablayout.setBackgroundColor(0xffffffff);
        tablayout.setupWithViewPager(view_pager);//关联ViewPager
        // A limit equal to the tab count, 3, keeps every page alive once it is created, so
        // switching tabs does not rebuild them.
        view_pager.setOffscreenPageLimit(mList.size());//设置缓存数目
        mList.clear();
        tv_name.setText(OperName);
        title_content_text.setText(OperName);
        // Needs a non-empty OperName: substring(0,1) throws on an empty string, and a null name
        // fails here too; a two-character name yields its first character.
        String firstChar = OperName.substring(0,1);
        tv_xingshi.setText(firstChar);
        tv_gs_name.setText(gs_name);
        tv_zhuangtai.setText(zhuangtai);
    }

    @Override
    public void setListener() {
        tvTitleBack.setOnClickListener(this);
    }

    /**
     * No request is made; everything on screen comes from the intent.
     */
    @Override
    public void getData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back://返回
                finish();
                break;
        }
    }
}
