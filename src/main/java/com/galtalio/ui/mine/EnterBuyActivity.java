/*
 * Shows the enterprise purchase screen, loads the agency level list from the server and opens a
 * purchase page for the level whose row is tapped. initDatas posts the raw response to mHandler,
 * which parses it on the main thread and fills enterBuyLists; onClick then reads entries 0 to 2 of
 * that list to build the purchase intents. Price figures passed in by the calling screen are
 * forwarded unchanged. A result code of 6 from any child screen is passed back to the caller and
 * closes this screen.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.EnterBuyBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class EnterBuyActivity extends CsbaoBaseActivity {

    /**
     * Level entries in server order; only ever appended to, so indices 0 to 2 always come from the
     * first accepted response.
     */
    private ArrayList<EnterBuyBean.EnterBuy.EnterBuyList> enterBuyLists = new ArrayList<>();
    private String glodMedalMoney;
    private String supremeMoney;

    private Handler mHandler;
    private TextView tv_request;
    private TextView tv_phone;
    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_detail;
    private LinearLayout ll_content1;
    private LinearLayout ll_content2;
    private LinearLayout ll_content3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置StatusBar黑色字体
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_enterbuy);
    }

    @Override
    public void initView() {

        // Bound to the main looper so enterBuyLists is only written on the main thread, the same
        // thread where onClick reads it.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 1) {
                    EnterBuyBean bean = GsonUtils.jsonToBean((String) msg.obj, EnterBuyBean.class);

                    // Anything that fails to parse, or whose code is not "0000", is ignored and
                    // the list stays empty, which keeps both level rows inert.
                    if (bean != null && TextUtils.equals(bean.getCode(), "0000")) {

                        // At least three entries are required because onClick indexes 0, 1 and 2;
                        // with a list of two or fewer nothing is stored.
                        if (bean.getData().getList() != null && bean.getData().getList().size() > 2) {
                            enterBuyLists.addAll(bean.getData().getList());
                        }
                    }
                }
            }
        };

        tv_request = findViewById(R.id.tv_request);
        // setFlags replaces the whole flag set with the underline flag, so anti-aliasing has to be
        // switched back on afterwards.
        tv_request.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_request.getPaint().setAntiAlias(true);
        tv_phone = findViewById(R.id.tv_phone);
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        tv_detail = findViewById(R.id.tv_detail);
        ll_content1 = findViewById(R.id.ll_content1);
        ll_content2 = findViewById(R.id.ll_content2);
        ll_content3 = findViewById(R.id.ll_content3);
        tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        ll_content1.setOnClickListener(this);
        ll_content2.setOnClickListener(this);
        ll_content3.setOnClickListener(this);
        tv_request.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("企业购买");
        tv_detail.setText("加盟规则");
        glodMedalMoney = getIntent().getStringExtra("glodMedalMoney");
        supremeMoney = getIntent().getStringExtra("supremeMoney");
        initDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_detail:
                Intent intent2 = new Intent(EnterBuyActivity.this, JoinRuleActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_content1:
                // level list not loaded yet
                if (enterBuyLists.size() < 3) {
                    break;
                }
                Intent intent5 = new Intent(EnterBuyActivity.this, ActiPurchActivity.class);
                // Extras are only added for non-empty strings, so the purchase screen must cope
                // with missing keys.
                if (!TextUtils.isEmpty(enterBuyLists.get(1).getLevelName())) {
                    intent5.putExtra("levelname", enterBuyLists.get(1).getLevelName());
                }

                if (!TextUtils.isEmpty(enterBuyLists.get(0).getChannelPrice())) {
                    intent5.putExtra("normalPrice", enterBuyLists.get(0).getChannelPrice());
                }
                if (!TextUtils.isEmpty(enterBuyLists.get(1).getChannelPrice())) {
                    intent5.putExtra("channelPrice", enterBuyLists.get(1).getChannelPrice());
                }
                intent5.putExtra("glodMedalMoney", glodMedalMoney);
                // Request code 1 is not checked on return; onActivityResult reacts only to the
                // result code.
                startActivityForResult(intent5, 1);
                break;
            case R.id.ll_content2:
                // level list not loaded yet
                if (enterBuyLists.size() < 3) {
                    break;
                }
                Intent intent4 = new Intent(EnterBuyActivity.this, ActiPurchActivity.class);
                // Same as the first row but uses entry 2 and forwards supremeMoney instead of
                // glodMedalMoney.
                if (!TextUtils.isEmpty(enterBuyLists.get(2).getLevelName())) {
                    intent4.putExtra("levelname", enterBuyLists.get(2).getLevelName());
                }
                if (!TextUtils.isEmpty(enterBuyLists.get(0).getChannelPrice())) {
                    intent4.putExtra("normalPrice", enterBuyLists.get(0).getChannelPrice());
                }
                if (!TextUtils.isEmpty(enterBuyLists.get(2).getChannelPrice())) {
                    intent4.putExtra("channelPrice", enterBuyLists.get(2).getChannelPrice());
                }
                intent4.putExtra("supremeMoney", supremeMoney);
                startActivityForResult(intent4, 2);
                break;
            case R.id.tv_request:
            // Both the underlined request link and the third row open the online application form.
            case R.id.ll_content3:
                Intent intent = new Intent(EnterBuyActivity.this, OnlineApplyActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_phone:
                callPhone(tv_phone.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 请求数据
     */
    private void initDatas() {

        showLoadingDialog("加载中");

        HashMap<String, String> map = new HashMap<>();
        // Credentials default to empty strings when none are stored and are sent as they are.
        String userId = InfoConfig.getData(this, "userId", "");
        String userToken = InfoConfig.getData(this, "userToken", "");
        map.put("userId", userId);
        map.put("userToken", userToken);
        // Requests page 1 with 10 entries; the handler uses only the first three.
        map.put("pageNum", "1");
        map.put("pageSize", "10");
        CsbaoHttpClient.getAsyncHttp("agency/level/list", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure only the loading dialog is closed, so the list stays empty and the
                // level rows do nothing.
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // Responses served from the HTTP cache are dropped, so only a network response
                // fills the list.
                if (response.cacheResponse() == null) {
                    Message message = Message.obtain();
                    message.what = 1;
                    // The body is read here, inside the callback, and only the resulting string is
                    // handed to the main thread.
                    message.obj = response.body().string();
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * @param number 拨打电话号码
     * @description 打电话
     */
    public void callPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning 6 closes this screen as well and passes 6 on, whatever request code
        // started it.
        if (resultCode == 6) {
            setResult(6);
            finish();
        }
    }
}
