/*
 * Shows a company's partner entries, passed in the intent, as a simple list. The adapter is
 * created in initView before any data exists, and getData later fills it from the serialized
 * Partners extra.
 */
package com.galtalio.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.adapter.ComAnnounceAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.util.QMUIStatusBarHelper;

import java.util.ArrayList;

/**
 * Description:  企业公示
 */
public class ComAnnounceActivity extends CsbaoBaseActivity
{
    private RelativeLayout rl_back;
    private TextView tv_title;
    private RecyclerView recycler_view;
    private ComAnnounceAdapter adapter;
    /**
     * Null until getData reads the intent, so the adapter is constructed with null.
     */
    private ArrayList<BusiInfomationDetailBean.Partners> Partners ;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comannounce);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) ;
        recycler_view.setLayoutManager(layoutManager);
        adapter = new ComAnnounceAdapter(this,Partners,R.layout.item_comannounce);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("企业公示");
        Partners = (ArrayList<BusiInfomationDetailBean.Partners>) getIntent().getSerializableExtra("Partners");
        // A missing or empty extra skips resetData, which leaves the adapter as it was constructed
        // in initView.
        if(Partners != null && Partners.size() > 0) {
            adapter.resetData(Partners);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
        }
    }
}
