/*
 * Binds one company search result. It shows a two-line badge made from the name and the full name
 * with the stored search text highlighted. It also shows a status colored by its value, the legal
 * representative line and the founding date. onInitializeView looks up the views and sets the
 * medium font once, and setData fills them on each bind. A tap opens BusiInfomationDetailActivity
 * with the entry's KeyNo, unless toLogin returns true.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.BusiInfomationSearchBean;
import com.galtalio.ui.main.BusiInfomationDetailActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.OtfUtils;
import com.galtalio.util.TextViewUtil;

public class BusiSearchHolder extends BaseViewHolder<BusiInfomationSearchBean.BusiInfomationSearch> {
    private Activity context;
    private TextView tv_icon;
    private TextView tv_comName;
    private TextView tv_status;
    private TextView tv_faren;
    private TextView tv_zhuce;
    private TextView tv_date;
    public BusiSearchHolder(Activity context, ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        this.context = context;
    }

    @Override
    public void setData(BusiInfomationSearchBean.BusiInfomationSearch obj) {
        super.setData(obj);
        // A name longer than four characters gives a two-line badge. For example, a six-character
        // name shows characters 1–2 above characters 3–4. Names of four characters or fewer, empty
        // ones included, go into the badge whole.
        if(!TextUtils.isEmpty(obj.Name) && obj.Name.length() > 4){
            tv_icon.setText(obj.Name.substring(0,2)+"\n"+obj.Name.substring(2,4));
            tv_comName.setText(obj.Name);
        }else{
            tv_icon.setText(obj.Name);
            tv_comName.setText(obj.Name);
        }

        if(!TextUtils.isEmpty(obj.Status)){
            tv_status.setText(obj.Status);
            // Any of the six listed status strings turns the text red (#FF3B30), and every other
            // non-empty status is blue (#367DF9).
            switch (obj.Status) {
                case "停业":
                case "吊销":
                case "注销":
                case "清算":
                case "破产":
                case "解散":
                    tv_status.setTextColor(Color.parseColor("#FF3B30"));
                    break;
                default:
                    tv_status.setTextColor(Color.parseColor("#367DF9"));
                    break;
            }
        }

        if(!TextUtils.isEmpty(obj.OperName)){
            tv_faren.setText("法人："+obj.OperName);
        }
        // A date longer than ten characters is cut to its first ten, so a date followed by a time
        // part keeps just the leading date. Shorter dates leave tv_date unchanged.
        if(!TextUtils.isEmpty(obj.StartDate) && obj.StartDate.length() > 10){
            tv_date.setText("成立日期:"+obj.StartDate.substring(0,10));
        }
        // The highlight text is read from the "specifiedText" setting, with "" as the default. It
        // is applied after the name text is set, so it marks the current name in #367DF9.
        String specifiedText = InfoConfig.getData(context, "specifiedText","");
        TextViewUtil.setSpecifiedText(tv_comName, specifiedText, "#367DF9");
    }

    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_icon = (TextView) findViewById(R.id.tv_icon);
        tv_comName = (TextView) findViewById(R.id.tv_comName);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_faren = (TextView) findViewById(R.id.tv_faren);
        tv_zhuce = (TextView) findViewById(R.id.tv_zhuce);
        tv_date = (TextView) findViewById(R.id.tv_date);
        OtfUtils.setMedium(tv_icon);
        OtfUtils.setMedium(tv_comName);
        OtfUtils.setMedium(tv_status);
        OtfUtils.setMedium(tv_faren);
        OtfUtils.setMedium(tv_zhuce);
        OtfUtils.setMedium(tv_date);
    }

    @Override
    public void onItemViewClick(BusiInfomationSearchBean.BusiInfomationSearch obj) {
        super.onItemViewClick(obj);
        // Navigation happens only when toLogin returns false; the detail screen reads the company
        // through the "KeyNo" extra.
        if(!toLogin(context)){
            Intent intent = new Intent(context, BusiInfomationDetailActivity.class);
            intent.putExtra("KeyNo", obj.KeyNo);
            context.startActivity(intent);
        }
    }
}
