/*
 * Lists a company's change records handed over in the intent, and each row can expand or collapse.
 * getData takes the serialized list, marks every record with isOpen = 1 and loads it into the
 * adapter. The adapter's callback writes the new state onto the tapped record and reloads the
 * whole list.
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
import com.galtalio.adapter.ChangeRecordAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.csbaointerface.OnRefreshListener;
import com.galtalio.util.QMUIStatusBarHelper;

import java.util.ArrayList;

/**
 * Description:  变更记录
 */
public class ChangeRecordActivity extends CsbaoBaseActivity
{
    private RelativeLayout rl_back;
    private TextView tv_title;
    private RecyclerView recycler_view;
    private ChangeRecordAdapter adapter;
    /**
     * Starts empty for the adapter's constructor and is replaced by the intent's list in getData.
     */
    private ArrayList<BusiInfomationDetailBean.ChangeRecords> ChangeRecords = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changerecord);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        recycler_view = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) ;
        recycler_view.setLayoutManager(layoutManager);
        adapter = new ChangeRecordAdapter(this,ChangeRecords,R.layout.item_changerecord, new OnRefreshListener() {
            @Override
            public void onRefresh(int state,int position) {
                // Reads the field rather than a captured copy, so after getData swaps the list
                // this still updates the records on screen.
                ChangeRecords.get(position).isOpen = state;
                adapter.resetData(ChangeRecords);
            }
        },1);
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("变更记录");
        // The extra must be present, because a null list throws at size() below.
        ChangeRecords = (ArrayList<BusiInfomationDetailBean.ChangeRecords>) getIntent().getSerializableExtra("ChangeRecords");
        for(int i = 0 ; i < ChangeRecords.size() ; i++) {
            ChangeRecords.get(i).isOpen = 1;
        }
        adapter.resetData(ChangeRecords);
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
