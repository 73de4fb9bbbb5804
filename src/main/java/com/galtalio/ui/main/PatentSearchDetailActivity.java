/*
 * Shows one patent's details. getData reads the "detailId" extra, shows a loading dialog and calls
 * initInfo, which sends an asynchronous request to taxation/getPatentDetails with the stored user
 * token, user id and that id. The OkHttp callback runs off the main thread, so onResponse hands
 * the raw body to mHandler, which runs on the main looper and decodes it there. The reply is
 * decoded twice: the outer IncludeJsonBean carries a code and a JSON string in data.result, which
 * becomes a PatentSearchDetailBean whose Result fills the text fields and image in parseResult.
 */
package com.galtalio.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.PatentSearchDetailBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description 专利详情
 */
public class PatentSearchDetailActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content4;
    private TextView tv_content5;
    private TextView tv_content6;
    private TextView tv_content7;
    private TextView tv_content8;
    private TextView tv_content9;
    private TextView tv_content10;
    private TextView tv_content11;
    private TextView tv_content12;
    private TextView tv_content13;
    private ImageView iv_bottom_bg;
    private TextView tv_tips_img;

    /**
     * Read from the launching intent in getData; it is the only patent-specific parameter sent
     * with the request.
     */
    private String detailId;

    /**
     * Created in initView on the main looper; onResponse posts to it, so initView must have run
     * before any reply arrives.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patentsearchdetail);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {

        // Bound to the main looper so that parsing and every view update happen on the UI thread,
        // whatever thread posted the message.
        mHandler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    String result = (String) msg.obj;
                    IncludeJsonBean bean = GsonUtils.jsonToBean(result, IncludeJsonBean.class);
                    if (null != bean) {
                        dismissLoadingDialog();
                        // Only code "0000" goes on to the inner parse, and only an inner Status of
                        // "200" reaches parseResult; any other inner status shows the server's
                        // Message as a toast.
                        if (TextUtils.equals(bean.getCode(), "0000")) {
                            // data.result is itself a JSON string, so it is decoded a second time;
                            // when this yields null, nothing is shown and no toast appears.
                            PatentSearchDetailBean patentSearchDetailBean=GsonUtils.jsonToBean(bean.data.result,PatentSearchDetailBean.class);
                            if (null!=patentSearchDetailBean){
                                if (TextUtils.equals(patentSearchDetailBean.Status,"200")){
                                    parseResult(patentSearchDetailBean.Result);
                                }else {
                                    DialogUtil.getInstance().makeToast(PatentSearchDetailActivity.this,patentSearchDetailBean.Message);
                                }
                            }
                        } else if (TextUtils.equals(bean.getCode(), "0005")) {
                            //被踢出
                            ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                            // Once the activity stack has been cleared down to LoginActivity, a
                            // fresh login screen is started.
                            Intent intent = new Intent(PatentSearchDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            DialogUtil.getInstance().makeToast(PatentSearchDetailActivity.this, bean.getMessage());
                        }
                    }
                }
            }
        };

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
        tv_content6 = (TextView) findViewById(R.id.tv_content6);
        tv_content7 = (TextView) findViewById(R.id.tv_content7);
        tv_content8 = (TextView) findViewById(R.id.tv_content8);
        tv_content9 = (TextView) findViewById(R.id.tv_content9);
        tv_content10 = (TextView) findViewById(R.id.tv_content10);
        tv_content11 = (TextView) findViewById(R.id.tv_content11);
        tv_content12 = (TextView) findViewById(R.id.tv_content12);
        tv_content13 = (TextView) findViewById(R.id.tv_content13);

        iv_bottom_bg=(ImageView)findViewById(R.id.iv_bottom_bg);
        tv_tips_img=(TextView)findViewById(R.id.tv_tips_img);
    }

    /**
     * Each of the thirteen text fields always gets a value, with "-" standing in for a null or
     * empty one. List fields show only their first entry, so two inventors ["A", "B"] display just
     * "A".
     */
    private void parseResult(PatentSearchDetailBean.Result rs) {
        if (!TextUtils.isEmpty(rs.Title)){
            tv_content1.setText(rs.Title);
        }else {
            tv_content1.setText("-");
        }

        if (!TextUtils.isEmpty(rs.ApplicationNumber)){
            tv_content2.setText(rs.ApplicationNumber);
        }else {
            tv_content2.setText("-");
        }

        if (!TextUtils.isEmpty(rs.ApplicationDate)){
            // A date longer than ten characters is cut to its first ten, e.g. "2019-03-05
            // 00:00:00" becomes "2019-03-05"; a value of ten characters or fewer shows "-".
            if (rs.ApplicationDate.length()>10){
                tv_content3.setText(rs.ApplicationDate.substring(0, 10));
            }else {
                tv_content3.setText("-");
            }
        }else {
            tv_content3.setText("-");
        }

        if (!TextUtils.isEmpty(rs.PublicationNumber)){
            tv_content4.setText(rs.PublicationNumber);
        }else {
            tv_content4.setText("-");
        }

        if (!TextUtils.isEmpty(rs.PublicationDate)){
            if (rs.PublicationDate.length()>10){
                tv_content5.setText(rs.PublicationDate.substring(0, 10));
            }else {
                tv_content5.setText("-");
            }
        }else {
            tv_content5.setText("-");
        }

        // Only the first assignee is shown; a null or empty list gives "-".
        if (null!= rs.AssigneestringList && rs.AssigneestringList.size()>0){
            tv_content6.setText(rs.AssigneestringList.get(0));
        }else {
            tv_content6.setText("-");
        }

        if (null!=rs.Agency && rs.Agency.size()>0){
            tv_content7.setText(rs.Agency.get(0));
        }else {
            tv_content7.setText("-");
        }

        // Unlike the other lists, the first inventor is also checked for emptiness, so [""] shows
        // "-" rather than a blank line.
        if (null!=rs.InventorStringList && rs.InventorStringList.size()>0 && !TextUtils.isEmpty(rs.InventorStringList.get(0))){
            tv_content8.setText(rs.InventorStringList.get(0));
        }else {
            tv_content8.setText("-");
        }

        if (!TextUtils.isEmpty(rs.KindCodeDesc)){
            tv_content9.setText(rs.KindCodeDesc);
        }else {
            tv_content9.setText("-");
        }

        if (null!=rs.IPCList && rs.IPCList.size()>0){
            tv_content10.setText(rs.IPCList.get(0));
        }else {
            tv_content10.setText("-");
        }

        if (null!=rs.IPCDesc && rs.IPCDesc.size()>0){
            tv_content11.setText(rs.IPCDesc.get(0));
        }else {
            tv_content11.setText("-");
        }

        if (!TextUtils.isEmpty(rs.LegalStatusDesc)){
            tv_content12.setText(rs.LegalStatusDesc);
        }else {
            tv_content12.setText("-");
        }

        if (!TextUtils.isEmpty(rs.Abstract)){
            tv_content13.setText(rs.Abstract);
        }else {
            tv_content13.setText("-");
        }

        // Without an image URL, the tip keeps its layout visibility and no image load starts.
        if (!TextUtils.isEmpty(rs.PatentImage)){
            tv_tips_img.setVisibility(View.VISIBLE);
            // Glide.with throws IllegalArgumentException for a destroyed activity, which a reply
            // that arrives after Back meets.
            try {
                Glide.with(this).load(rs.PatentImage).into(iv_bottom_bg);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("专利详情");
        // Read here rather than in initView, and passed straight to initInfo as the "id"
        // parameter.
        detailId=getIntent().getStringExtra("detailId");

        showLoadingDialog("加载中");
        initInfo(detailId);
    }

    private void initInfo(String detailId) {
        HashMap<String, String> params = new HashMap<>();
        // The token and user id fall back to empty strings when nothing is stored, so the request
        // is still sent either way.
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("id", detailId);

        // The callback runs on an OkHttp worker thread, not the main thread.
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getPatentDetails", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure, the loading dialog is closed and a fixed message is shown;
                // nothing is posted to mHandler.
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(PatentSearchDetailActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply served from the HTTP cache returns early, so only network replies are
                // forwarded to the handler.
                if ((response.cacheResponse()) != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // string() reads and closes the whole body here on the worker thread, so only a
                // plain String crosses to the main thread.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back area is registered in setListener; tapping it closes this screen.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
