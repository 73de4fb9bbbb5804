/*
 * Shows the details of the enterprise bound to the current user. getData sets the title and calls
 * getComInfo, which sends the stored userId and userToken to "taxation/csbEnterpriseInfo". The raw
 * response body goes to mHandler on the main thread, where it is parsed into BindEnterDetailBean.
 * A "0000" code hands the data to parseResult to fill the ten text views, and a "0005" code clears
 * the stored token and sends the user to LoginActivity. initView must run before getData, because
 * getData writes to tv_title and the response path needs mHandler and the views.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BindEnterDetailBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class BindEnterDetailActivity extends CsbaoBaseActivity{
    private RelativeLayout rl_back;
    private TextView tv_title;

    private TextView tv_content1;//纳税人名称
    private TextView tv_content2;//法人姓名
    private TextView tv_content3;//纳税人识别号
    private TextView tv_content4;//注册资本
    private TextView tv_content5;//注册地址
    private TextView tv_content6;//所属行业
    private TextView tv_content7;//成立日期
    private TextView tv_content8;//经济类型
    private TextView tv_content9;//联系人
    private TextView tv_content10;//联系人邮箱

    /**
     * Carries the response body from the OkHttp callback thread to the main thread, since only the
     * main thread may touch the views; it is null until initView runs.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindenterdetail);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // Bound to the main looper, so handleMessage runs on the UI thread no matter which thread
        // posts the message.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    BindEnterDetailBean bindEnterDetailBean = GsonUtils.jsonToBean((String) msg.obj, BindEnterDetailBean.class);
                    // An unparsable body gives a null bean and nothing happens; codes other than
                    // "0000" and "0005" are also dropped silently.
                    if (bindEnterDetailBean != null) {
                        if (TextUtils.equals(bindEnterDetailBean.getCode(), "0000")) {
                            //成功
                            parseResult(bindEnterDetailBean.data);
                        } else if (TextUtils.equals(bindEnterDetailBean.getCode(), "0005")) {
                            //Token过期
                            InfoConfig.setData(BindEnterDetailActivity.this, "userToken", "");
                            // With the stored token emptied, the login screen opens, and result
                            // code 6 is handed to the caller before this screen closes.
                            startActivity(new Intent(BindEnterDetailActivity.this, LoginActivity.class));
                            BindEnterDetailActivity.this.setResult(6);
                            BindEnterDetailActivity.this.finish();
                        }
                    }
                }
            }
        };
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content1 = (TextView)findViewById(R.id.tv_content1);
        tv_content2 = (TextView)findViewById(R.id.tv_content2);
        tv_content3 = (TextView)findViewById(R.id.tv_content3);
        tv_content4 = (TextView)findViewById(R.id.tv_content4);
        tv_content5 = (TextView)findViewById(R.id.tv_content5);
        tv_content6 = (TextView)findViewById(R.id.tv_content6);
        tv_content7 = (TextView)findViewById(R.id.tv_content7);
        tv_content8 = (TextView)findViewById(R.id.tv_content8);
        tv_content9 = (TextView)findViewById(R.id.tv_content9);
        tv_content10 = (TextView)findViewById(R.id.tv_content10);
    }

    /**
     * Name, legal person, tax number and capital are written only when non-empty, so a blank field
     * keeps whatever text the layout holds. Address, start date, contact and email are always
     * written, and the last three fall back to "-".
     */
    private void parseResult(BindEnterDetailBean.BindEnterDetail data) {
        if(!TextUtils.isEmpty(data.taxpayerName)){
            //纳税人名称
            tv_content1.setText(data.taxpayerName);
        }

        if(!TextUtils.isEmpty(data.personName)){
            //法人姓名
            tv_content2.setText(data.personName);
        }

        if(!TextUtils.isEmpty(data.taxpayerNo)){
            //纳税人识别号
            tv_content3.setText(data.taxpayerNo);
        }

        if(!TextUtils.isEmpty(data.registeredCapital)){
            //注册资本
            tv_content4.setText(data.registeredCapital);
        }

        // Each part defaults to "" so the join never prints "null"; with province "P" and no city
        // the view shows "P " with a trailing space, and with neither it shows a single space.
        String province = "";
        String city ="";
        if(!TextUtils.isEmpty(data.provincesName)){
            //注册地址
            province = data.provincesName;
        }
        if(!TextUtils.isEmpty(data.cityName)){
            //注册地址
            city = data.cityName;
        }

        tv_content5.setText(province+" "+city);


        // Copies the four industry levels into locals, turning null into "", before the nested
        // checks below.
        String industryName1 = "";
        String industryName2 = "";
        String industryName3 = "";
        String industryName4 = "";
        if(!TextUtils.isEmpty(data.industryName1)){
            industryName1 = data.industryName1;
        }
        if(!TextUtils.isEmpty(data.industryName2)){
            industryName2 = data.industryName2;
        }
        if(!TextUtils.isEmpty(data.industryName3)){
            industryName3 = data.industryName3;
        }
        if(!TextUtils.isEmpty(data.industryName4)){
            industryName4 = data.industryName4;
        }
        // Each deeper level overwrites the shallower one, but only while every level above it is
        // non-empty. With levels 1 and 2 set, 3 empty and 4 set, the view shows level 2 and level
        // 4 is never reached; with level 1 empty, nothing is written at all.
        if(!TextUtils.isEmpty(industryName1)){
            //所属行业，显示最细一级
            tv_content6.setText(industryName1);
            if(!TextUtils.isEmpty(industryName2)){
                tv_content6.setText(industryName2);
                if(!TextUtils.isEmpty(industryName3)){
                    tv_content6.setText(industryName3);
                    if(!TextUtils.isEmpty(industryName4)){
                        tv_content6.setText(industryName4);
                    }
                }
            }
        }

        // Only values longer than ten characters are cut to their first ten, so a 19-character
        // timestamp keeps its first 10 characters. Null, empty or shorter values show "-".
        if(!TextUtils.isEmpty(data.startBusinessTime) && data.startBusinessTime.length()>10){
            //成立日期
            tv_content7.setText(data.startBusinessTime.substring(0, 10));
        }else{
            tv_content7.setText("-");

        }

        String enterpriseTypeName1 = "";
        String enterpriseTypeName2 = "";
        String enterpriseTypeName3 = "";
        if(!TextUtils.isEmpty(data.enterpriseTypeName1)){
            enterpriseTypeName1 = data.enterpriseTypeName1;
        }
        if(!TextUtils.isEmpty(data.enterpriseTypeName2)){
            enterpriseTypeName2 = data.enterpriseTypeName2;
        }
        if(!TextUtils.isEmpty(data.enterpriseTypeName3)){
            enterpriseTypeName3 = data.enterpriseTypeName3;
        }
        // Uses the same nested rule as the industry: the deepest non-empty type is shown only if
        // every level above it is filled.
        if(!TextUtils.isEmpty(enterpriseTypeName1)){
            //经济类型
            tv_content8.setText(enterpriseTypeName1);
            if(!TextUtils.isEmpty(enterpriseTypeName2)){
                tv_content8.setText(enterpriseTypeName2);
                if(!TextUtils.isEmpty(enterpriseTypeName3)){
                    tv_content8.setText(enterpriseTypeName3);
                }
            }
        }

        if(!TextUtils.isEmpty(data.contacts)){
            //联系人
            tv_content9.setText(data.contacts);
        }else{
            tv_content9.setText("-");

        }

        if(!TextUtils.isEmpty(data.contactEmail)){
            //联系人邮箱
            tv_content10.setText(data.contactEmail);
        }else{
            tv_content10.setText("-");

        }

    }

    @Override
    public void setListener() {
         // Only the back area gets a listener here; clicks are routed through this activity's
         // onClick.
         rl_back.setOnClickListener(this);

    }

    @Override
    public void getData() {
        tv_title.setText("我的企业");
        // The request is started only after the title is set. Its result arrives later on
        // mHandler, so the views first show their layout text.
        getComInfo();
    }

    private void getComInfo() {
        // userId, userToken
        HashMap<String,String> map = new HashMap<>();
        // A missing userId or token is sent as an empty string rather than left out of the map.
        map.put("userId", InfoConfig.getData(this, "userId", ""));//userid
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));//用户token

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/csbEnterpriseInfo", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 只处理网络返回的结果，忽略缓存
                if (response.cacheResponse() == null) {
                    // The body is read here on the callback thread, because string() reads from
                    // the network. Only the raw text is handed over, and parsing happens on the
                    // main thread.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = response.body().string();
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first; the only id handled here is the back area, which closes the
        // screen.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
