/*
 * Shows one company a person is linked to: its name, the name's first character as an avatar, its
 * status, its registered capital and one relation that depends on the mode string. Mode "0" shows
 * the shareholding in a coloured HTML span, "1" shows it with a resized prefix, and "2" shows a
 * position held, hiding the other two relation views. A click opens the company detail screen by
 * KeyNo. If no user token is stored, the click opens the login screen for a result instead.
 */
package com.galtalio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.BaseViewHolder;
import com.galtalio.bean.ChaBossDetails02Bean;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.main.BusiInfomationDetailActivity;
import com.galtalio.util.InfoConfig;

public class ChaBossDetailsHolder extends BaseViewHolder<ChaBossDetails02Bean.ResultBean> {
    private Activity context;
    private TextView tv_xingshi;
    private TextView tv_gs_name;
    private TextView tv_zhaungtai;
    private TextView tv_chigu;
    private TextView tv_touzi;
    private TextView tv_userNum;
    private TextView tv_cangu;
    private LinearLayout lin_renzhi;
    private TextView tv_zhiwu;
    /**
     * Compared with equals in setData, so it must not be null; any value other than "0", "1" or
     * "2" leaves the three views as the recycled row had them.
     */
    private String mType;
    public ChaBossDetailsHolder(Activity context, ViewGroup root, int layoutId,String mType) {
        super(root, layoutId);
        this.context = context;
        this.mType=mType;
    }
    @Override
    public void setData(ChaBossDetails02Bean.ResultBean data) {
        super.setData(data);
        if (mType.equals("0")){
            tv_chigu.setVisibility(View.VISIBLE);
            tv_cangu.setVisibility(View.GONE);
            lin_renzhi.setVisibility(View.GONE);
        }else if (mType.equals("1")){
            tv_chigu.setVisibility(View.GONE);
            tv_cangu.setVisibility(View.VISIBLE);
            lin_renzhi.setVisibility(View.GONE);
        }else if (mType.equals("2")){
            tv_chigu.setVisibility(View.GONE);
            tv_cangu.setVisibility(View.GONE);
            lin_renzhi.setVisibility(View.VISIBLE);
        }
        String name = data.getName();
        tv_gs_name.setText(name);
        // Avatar letter: the first character of the name, or empty text for a null or empty name.
        String substring = TextUtils.isEmpty(name) ? "" : name.substring(0, 1);
        tv_xingshi.setText(substring);
        tv_zhaungtai.setText(data.getStatus());
        tv_touzi.setText(data.getRegCap());
        // Entries are matched by type: "1" is a shareholding and "2" a position, and with several
        // of one type the last one's text stays. getRelationList() is called on each step and each
        // entry's type is compared with equals, so neither may be null.
        for (int i = 0; i < data.getRelationList().size(); i++) {
            if (data.getRelationList().get(i).getType().equals("1")) {
                if (mType.equals("0")){
                    String value = data.getRelationList().get(i).getValue();
                    tv_chigu.setText(Html.fromHtml("持股<font color='#4275FC'> "+value+" </font>"));
                }else if (mType.equals("1")){
                    SpannableString ss = new SpannableString("持股"+(data.getRelationList().get(i).getValue()));
                    // Size 36 is in pixels. The span covers indices 0 to 2, which is the
                    // two-character prefix, and leaves the value at the view's own size.
                    AbsoluteSizeSpan ass = new AbsoluteSizeSpan(36);//字体大小
                    ss.setSpan(ass, 0, 2, 0);
                    tv_cangu.setText(ss);
                }

            } else if (data.getRelationList().get(i).getType().equals("2")) {
                String value = data.getRelationList().get(i).getValue();
                // A null position keeps whatever text the view showed before.
                if (value!=null) {
                    tv_zhiwu.setText(data.getRelationList().get(i).getValue());
                }
            }
        }
    }
    @Override
    public void onInitializeView() {
        super.onInitializeView();
        tv_xingshi = (TextView) findViewById(R.id.tv_xingshi);
        tv_gs_name = (TextView) findViewById(R.id.tv_gs_name);
        tv_zhaungtai = (TextView) findViewById(R.id.tv_zhaungtai);
        tv_chigu = (TextView) findViewById(R.id.tv_chigu);
        tv_touzi = (TextView) findViewById(R.id.tv_touzi);
        tv_userNum = (TextView) findViewById(R.id.tv_userNum);
        tv_cangu = (TextView) findViewById(R.id.tv_cangu);
        lin_renzhi = (LinearLayout) findViewById(R.id.lin_renzhi);
        tv_zhiwu = (TextView) findViewById(R.id.tv_zhiwu);
    }

    @Override
    public void onItemViewClick(ChaBossDetails02Bean.ResultBean data) {
        super.onItemViewClick(data);
        if (!toLogin()) {
            Intent intent = new Intent(context, BusiInfomationDetailActivity.class);
            intent.putExtra("KeyNo", data.getKeyNo());
            context.startActivity(intent);
        }
    }

    /**
     * Returns true when the stored token is empty, after opening the login screen with request
     * code 11, so the caller skips the detail screen; the result comes back to the activity.
     */
    private boolean toLogin() {
        String userToken = InfoConfig.getData(context, "userToken", "");
        if (TextUtils.isEmpty(userToken)) {   // 跳转至登录页面
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivityForResult(intent, 11);
            return true;
        }
        return false;
    }
}
