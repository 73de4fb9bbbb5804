/*
 * Shows one relationship entry as a list row. setData parses the entry's result string as JSON
 * into RelationshipRader2Bean, shows the name and phone, and fills a nested RecyclerView with the
 * parsed result list. The nested list starts with at most two entries, and ll_more expands it to
 * the full list in place. setData writes to view fields that onInitializeView looks up.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.RelationshipRadarBean;
import com.galtalio.bean.RelationshipRader2Bean;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RelationshipRadarHolder extends BaseViewHolder<RelationshipRadarBean.DataBean> {

    private TextView tv_name,tv_phone,tv_xingshi;
    private LinearLayout ll_more;
    /**
     * Kept so setData can build the nested list's layout manager and adapter.
     */
    private Activity context;
    private MyRecyclerView recycler_view;
    private RelationshipRadarComAdapter adapter;
    private ArrayList<String> datas = new ArrayList<>();
    private View space_line;

    public RelationshipRadarHolder(Activity context, ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);

        this.context = context;


    }

    @Override
    public void setData(final RelationshipRadarBean.DataBean data) {
        super.setData(data);
        // result must hold JSON with a result list, because radarBean and its list are used below
        // with no null check.
        final String result = data.getResult();

        Gson gson = new Gson();

        //通过Json的字符串获取Bean对象
        RelationshipRader2Bean radarBean = gson.fromJson(result,new TypeToken<RelationshipRader2Bean>(){}.getType());

        final ArrayList<RelationshipRader2Bean.ResultBean> listBean = new ArrayList<>();
        final ArrayList<RelationshipRader2Bean.ResultBean> listBean2 = new ArrayList<>();
        final List<RelationshipRader2Bean.ResultBean> finalListBean = radarBean.getResult();

        int pos = getLayoutPosition();

        // The name is only shown when the list has entries. With an empty list, tv_name is
        // cleared.
        if (finalListBean.size() > 0) {
            String xingshi = data.getName();

            if (!TextUtils.isEmpty(xingshi)) {
                tv_name.setText(xingshi);
            } else {
                tv_name.setText("");
            }
        } else {
            tv_name.setText("");
        }
        tv_phone.setText(data.getPhone());
        // With more than two entries, only the first two go into listBean2 and ll_more is shown;
        // for example, five entries show indices 0 and 1. With two or fewer entries, all are shown
        // and ll_more is hidden.
        if (finalListBean.size() > 2) {
            for (int i = 0; i < 2; i++) {
                listBean2.add(i,finalListBean.get(i));
            }
            ll_more.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < finalListBean.size(); i++) {
                listBean2.add(i,finalListBean.get(i));
            }
            ll_more.setVisibility(View.GONE);
        }
        // Every bind makes a new layout manager, with scrolling turned off through
        // setScrollEnabled(false), and a new adapter, so a recycled holder keeps no list state
        // from its previous item.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        recycler_view.setLayoutManager(linearLayoutManager);
        adapter = new RelationshipRadarComAdapter(context,listBean2,R.layout.item_ralationcom);
        recycler_view.setAdapter(adapter);
        adapter.resetData(listBean2);
        // The listener captures this bind's lists and replaces the one set by any earlier bind.
        // The size check passes only when entries were cut off, so a click swaps in the full list
        // and hides ll_more.
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (finalListBean.size() > listBean2.size()) {

                    adapter.resetData(finalListBean);
                    ll_more.setVisibility(View.GONE);

                }
            }
        });
    }
    /**
     * Looks up the views that setData writes to; setData needs these fields to be set first.
     */
    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_xingshi = findViewById(R.id.tv_xingshi);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        recycler_view = findViewById(R.id.recycler_view);
        ll_more = findViewById(R.id.ll_more);
    }

    @Override
    public void onItemViewClick(RelationshipRadarBean.DataBean data) {
        super.onItemViewClick(data);

    }

}
