/*
 * Shows a two-tab screen whose header and content depend on a membership check fetched from the
 * server. initVipInfo sends userId and userToken to taxation/checkIfHaveCsbVip through OkHttp, and
 * its callback posts message 2 (body text) or 123 (failure) to mHandler, so every view change runs
 * on the main thread. A success code sets the header label, records isVip and isUpload, and shows
 * the first fragment. The tab buttons swap two cached fragments, the header button's text picks
 * the activity to open, and onActivityResult re-runs the check or reloads the fragments.
 */
package com.galtalio.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtalio.R;
import com.galtalio.adapter.MainViewPagerAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.CheckIfHaveCsbVipBean;
import com.galtalio.fragment.SKAdminFragment1;
import com.galtalio.fragment.SKAdminFragment2;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.mine.BindEnterPriseActivity;
import com.galtalio.ui.mine.TaxRiskCheckActivity;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.WrapContentViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class SKAdminActivity extends CsbaoBaseActivity {

    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private WrapContentViewPager view_pager;
    private int currentIndex;
    private TextView tv_title;
    private TextView tv_tips,tv_top1,tv_top2,tv_rtop;
    private RelativeLayout rl_back;
    private MainViewPagerAdapter adapter;
    private Handler mHandler;
    private TextView tv_content;
    private ImageView iv_content;
    private LinearLayout ll_content,ll_nodatas,ll_refresh,ll_top;
    /**
     * Starts at 0 and is set to 1 only when the check reports an uploaded report. It is copied
     * into a fragment's arguments when that fragment is created, so a fragment made earlier keeps
     * the older value.
     */
    private int isUpload = 0;//是否上传报表 0否1是
    /**
     * Taken from the status in the check's data. Only the value 1 gives the plain title without
     * the grey case marker. It is passed to the fragments alongside isUpload.
     */
    private int isVip = 0;
    /**
     * Both fragments are created lazily and kept once created. Transactions hide and show them
     * inside fl_content rather than replacing them, so each keeps its state between tab switches.
     */
    private SKAdminFragment1 skAdminFragment1;
    private SKAdminFragment2 skAdminFragment2;
    /**
     * Reassigned before every tab switch; each transaction is committed at once and not reused.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls in initView can find the views.
        setContentView(R.layout.activity_skadmin);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // Bound to the main looper because the OkHttp callbacks run off the main thread. They only
        // post messages here, and all view updates happen in this handler.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:// 支持税小宝权益信息接口
                        // msg.obj is the raw response body text; a parse result of null leaves the
                        // screen unchanged.
                        CheckIfHaveCsbVipBean csbVip = GsonUtils.jsonToBean((String) msg.obj, CheckIfHaveCsbVipBean.class);
                        if (csbVip != null) {
                            // Code "0000" shows the content and header, then picks the button
                            // label from the binding and upload flags. For example, isBinding 1,
                            // isUpload 1 and status 1 give the plain title, the upload label and
                            // isUpload = 1.
                            if (TextUtils.equals(csbVip.getCode(), "0000")) {
                                ll_content.setVisibility(View.VISIBLE);
                                ll_nodatas.setVisibility(View.GONE);
                                ll_top.setVisibility(View.VISIBLE);
                                tv_tips.setVisibility(View.VISIBLE);
                                tv_rtop.setVisibility(View.VISIBLE);
                                isVip = csbVip.getData().getStatus();
                                // Not bound: the button offers binding, and the title keeps the
                                // grey case marker.
                                if (csbVip.getData().getIsBinding() == 0) {//是否绑定企业 0否1是
                                    tv_rtop.setText("立即绑定");
                                    tv_tips.setText(Html.fromHtml("财税指标·<font color='#9EA6B0'>案例</font>"));
                                    initFragment();
                                    return;
                                } else if (csbVip.getData().getIsBinding() == 1) {//是否绑定企业 0否1是
                                    // Bound but no report uploaded: the upload label is shown
                                    // while isUpload keeps its current value.
                                    if (csbVip.getData().getIsUpload() == 0) {//是否上传报表 0否1是
                                        tv_rtop.setText("上传报表");
                                        tv_tips.setText(Html.fromHtml("财税指标·<font color='#9EA6B0'>案例</font>"));
                                        initFragment();
                                    } else {
                                        // Only a member whose report is uploaded sees the title
                                        // without the case marker; any other status keeps the
                                        // marker.
                                        if (isVip == 1) {
                                            tv_tips.setText("财税指标");
                                        } else {
                                            tv_tips.setText(Html.fromHtml("财税指标·<font color='#9EA6B0'>案例</font>"));
                                        }
                                        tv_rtop.setText("上传报表");
                                        isUpload = 1;
                                        initFragment();
                                    }
                                }
                            }else if(TextUtils.equals(csbVip.getCode(),"0005")){
                                // 0005 不提示
                            } else {
                                // Any code other than "0000" and "0005" shows the server's message
                                // as a toast; "0005" goes straight to the dismissal below.
                                DialogUtil.getInstance().makeToast(SKAdminActivity.this, csbVip.getMessage());
                            }
                            dismissLoadingDialog();
                        }
                        break;
                    // Failure switches to the no-network state: the content and header are hidden,
                    // and the empty panel is shown with the refresh area, which re-runs the check
                    // when tapped.
                    case 123://失败
                        dismissLoadingDialog();
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        ll_content.setVisibility(View.GONE);
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        ll_refresh.setVisibility(View.VISIBLE);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        ll_top.setVisibility(View.GONE);
                        tv_tips.setVisibility(View.GONE);
                        tv_rtop.setVisibility(View.GONE);
                        break;
                }
            }
        };
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        tv_top1 = (TextView) findViewById(R.id.tv_top1);
        tv_top2 = (TextView) findViewById(R.id.tv_top2);
        tv_rtop = (TextView) findViewById(R.id.tv_rtop);
        fragmentList.clear();
        ll_nodatas = (LinearLayout) findViewById(R.id.ll_nodatas);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_content = (ImageView) findViewById(R.id.iv_content);
        ll_refresh = (LinearLayout) findViewById(R.id.ll_refresh);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_top= (LinearLayout) findViewById(R.id.ll_top);
    }

    //Fragment的添加
    private void initFragment() {
        // Hides the second fragment if it exists. On the first call it adds the first fragment
        // with isUpload and isVip as arguments; later calls only show it, so values from a later
        // check do not reach an existing instance. commitAllowingStateLoss lets the commit run
        // after state is saved, at the cost of that change being lost on restore.
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        //先隐藏所有的Fragment(避免重叠现象)
        if (skAdminFragment2 != null) {
            transaction.hide(skAdminFragment2);
        }
        if (skAdminFragment1 == null) {
            skAdminFragment1 = new SKAdminFragment1();
            Bundle data1 = new Bundle();
            data1.putInt("isUpload", isUpload);
            data1.putInt("isVip", isVip);
            skAdminFragment1.setArguments(data1);
            transaction.add(R.id.fl_content, skAdminFragment1);
        } else {
            transaction.show(skAdminFragment1);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setListener() {
        // The activity itself handles all five of these clicks in onClick.
        rl_back.setOnClickListener(this);
        tv_top1.setOnClickListener(this);
        tv_top2.setOnClickListener(this);
        tv_rtop.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
    }

    /**
     * Index 0 highlights the first tab and 1 the second, swapping white text on the highlighted
     * drawable with dark text on the white one; any other value changes nothing.
     */
    private void selectTab(int i) {
        switch (i) {
            case 0:
                tv_top1.setTextColor(Color.parseColor("#ffffff"));
                tv_top2.setTextColor(Color.parseColor("#101534"));
                tv_top1.setBackgroundResource(R.drawable.corners_4275fc_15dp);
                tv_top2.setBackgroundResource(R.drawable.corners_white15dp);
                break;
            case 1:
                tv_top1.setTextColor(Color.parseColor("#101534"));
                tv_top2.setTextColor(Color.parseColor("#ffffff"));
                tv_top1.setBackgroundResource(R.drawable.corners_white15dp);
                tv_top2.setBackgroundResource(R.drawable.corners_4275fc_15dp);
                break;
        }
    }

    @Override
    public void getData() {
        // Loading this screen consists only of the membership check; everything else follows from
        // its response.
        initVipInfo();
    }

    //支持税小宝权益信息检测
    private void initVipInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Credentials are read from InfoConfig, with an empty default for each.
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        CsbaoHttpClient.getAsyncHttp("taxation/checkIfHaveCsbVip", params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response served from the HTTP cache is dropped without posting any message;
                // only network responses are read.
                if (response.cacheResponse() != null) {
                    return;
                } else {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    // The body is read here on the OkHttp thread because string() blocks on I/O;
                    // only the resulting text is passed to the main-thread handler.
                    msg.obj = response.body().string();
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:// 返回
                finish();
                break;
            case R.id.ll_refresh:
                //重新请求权益信息
                initVipInfo();
                break;
            case R.id.tv_top1:
                tv_top1.setBackgroundResource(R.drawable.corners_4275fc_15dp);
                tv_top2.setBackground(null);

                // This follows the same hide-then-show steps as initFragment, except that a first
                // fragment created here gets no arguments bundle.
                selectTab(0);
                //设置下Fragment的选中状态
                fragmentManager = getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                //先隐藏所有的Fragment(避免重叠现象)
                if (skAdminFragment2 != null) {
                    transaction.hide(skAdminFragment2);
                }
                if (skAdminFragment1 == null) {
                    skAdminFragment1 = new SKAdminFragment1();
                    transaction.add(R.id.fl_content, skAdminFragment1);
                } else {
                    transaction.show(skAdminFragment1);
                }
                transaction.commitAllowingStateLoss();
                break;
            case R.id.tv_top2:
                tv_top1.setBackground(null);
                tv_top2.setBackgroundResource(R.drawable.corners_4275fc_15dp);

                selectTab(1);
                //设置下Fragment的选中状态
                fragmentManager = getSupportFragmentManager();
                transaction = fragmentManager.beginTransaction();
                //先隐藏所有的Fragment(避免重叠现象)
                if (skAdminFragment1 != null) {
                    transaction.hide(skAdminFragment1);
                }
                // The second fragment is created on its first selection with the isUpload and
                // isVip values held at that moment; later selections only show it.
                if (skAdminFragment2 == null) {
                    skAdminFragment2 = new SKAdminFragment2();
                    Bundle data2 = new Bundle();
                    data2.putInt("isUpload", isUpload);
                    data2.putInt("isVip", isVip);
                    skAdminFragment2.setArguments(data2);
                    transaction.add(R.id.fl_content, skAdminFragment2);
                } else {
                    transaction.show(skAdminFragment2);
                }
                transaction.commitAllowingStateLoss();
                break;
            case R.id.tv_rtop:
                // The button's text, set by the handler, picks the target: "立即体验" opens the
                // membership page with request 11, "立即绑定" opens enterprise binding with 22, and
                // "上传报表" opens the report check with 33. The last two pass flag 1.
                String upMmsg = tv_rtop.getText().toString();
                switch (upMmsg){
                    case "立即体验":
                        startActivityForResult(new Intent(SKAdminActivity.this, CsbaoVipPayLookActivity.class), 11);
                        break;
                    case "立即绑定":
                        startActivityForResult(new Intent(this, BindEnterPriseActivity.class).putExtra("flag", 1), 22);
                        break;
                    case "上传报表":
                        Intent intent = new Intent(SKAdminActivity.this, TaxRiskCheckActivity.class);
                        intent.putExtra("flag", 1);
                        startActivityForResult(intent, 33);
                        break;
                }
                break;
        }
    }

    //返回调用
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 re-runs the check only when the returned intent carries the resultCode extra
        // 1, whatever the activity result code is.
        if (data!=null&&requestCode == 11) {
            if(data.getIntExtra("resultCode",-1)==1){
                initVipInfo();
            }
        }
        // Result code 6 marks a return that needs a refresh. After binding (22) the whole check
        // runs again; after an upload (33) each existing fragment is given new arguments and
        // reloaded.
        if(resultCode == 6){//回退时刷新其他页面接口
            switch (requestCode){
                case 22://绑定企业
                    initVipInfo();
                    break;
                case 33://上传报表
                    if(skAdminFragment1 != null){
                        // The new bundle holds only the activity's current isUpload; getData then
                        // asks the fragment to reload.
                        Bundle data1 = new Bundle();
                        data1.putInt("isUpload", isUpload);
                        skAdminFragment1.setArguments(data1);
                        skAdminFragment1.getData();
                    }
                    if (skAdminFragment2 != null) {
                        Bundle data2 = new Bundle();
                        data2.putInt("isUpload", isUpload);
                        skAdminFragment2.setArguments(data2);
                        skAdminFragment2.getData();
                    }
                    break;
            }
        }
    }
}
