/*
 * Binds one person-to-company link to a row: the person's name with its first character as an
 * avatar, the company name, a start date and a status. A click reads the stored vipType. "1" opens
 * the boss detail screen for a result with the person, company and status. "0" calls the listener
 * with two empty strings, and any other value does nothing.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.ChaBossList02Bean;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.ui.main.ChaBossDetailsActivity;
import com.galtalio.util.InfoConfig;

public class ChaBossList02Holder extends BaseViewHolder<ChaBossList02Bean.DataBean> {
    private Activity context;
    private TextView tv_xingshi;
    private TextView tv_name;
    private TextView tv_guanlian;
    private TextView tv_gs_name;
    private TextView tv_time;
    private TextView tv_zhuangtai;
    private LinearLayout linItem;
    private On2StringListener listener;

    public ChaBossList02Holder(Activity context, ViewGroup root, int layoutId, On2StringListener listener) {
        super(root, layoutId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setData(ChaBossList02Bean.DataBean data) {
        super.setData(data);
        String name = data.getOperName();
        tv_name.setText(name);
        String substring = "";
        // Names longer than one character show only their first; a one-character, empty or null
        // name is shown as it is.
        if (!TextUtils.isEmpty(name) && name.length() > 1) {
            substring = name.substring(0, 1);
        } else {
            substring = name;
        }
        tv_xingshi.setText(substring);
        tv_gs_name.setText(data.getName());
        String startDate = data.getStartDate();
        // Longer values keep only their first 10 characters, so a 19-character value is cut to 10;
        // shorter or empty ones pass through unchanged.
        if (!TextUtils.isEmpty(startDate) && startDate.length() > 10) {
            startDate = startDate.substring(0, 10);
        }
        tv_time.setText(startDate);
        tv_zhuangtai.setText(data.getStatus());
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_xingshi = (TextView) findViewById(R.id.tv_xingshi);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_guanlian = (TextView) findViewById(R.id.tv_guanlian);
        tv_gs_name = (TextView) findViewById(R.id.tv_gs_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_zhuangtai = (TextView) findViewById(R.id.tv_zhuangtai);
    }

    @Override
    public void onItemViewClick(ChaBossList02Bean.DataBean data) {
        super.onItemViewClick(data);
        String vipType = InfoConfig.getData(context, "vipType", "");
        // switch on a String throws on null, so the InfoConfig default of "" keeps a missing key
        // on the no-op path.
        switch (vipType) {
            case "1":
                Intent intent2 =new Intent(context, ChaBossDetailsActivity.class) ;
                intent2.putExtra("OperName",data.getOperName());
                intent2.putExtra("name",data.getName());
                intent2.putExtra("zhuangtai",data.getStatus());
                // Request code 1 lets the calling activity tell this result apart from others.
                context.startActivityForResult(intent2,1);
                break;
            case "0":
                listener.onClick("","");
                break;
        }
    }

}
