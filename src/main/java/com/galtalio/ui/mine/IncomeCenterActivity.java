/*
 * Shows the user's income summary from taxation/profitCoreData: balance, yesterday's and total
 * profit, and order counts, order amounts and royalties for today, yesterday, this month and last
 * month. getData shows a loading dialog and starts the request; the callback posts the body to a
 * main-looper handler, which closes the dialog and fills the labels through parseResult when the
 * code is "0000". The buttons open the bill list or the cash-out screen, which receives whatever
 * text the balance label shows at that moment.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.IncomeCenterBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class IncomeCenterActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;

    private TextView tv_title,tv_detail,tv_cashout;
    private TextView tv_content1,tv_content2,tv_content3,tv_content4,tv_content5,tv_content6,
                    tv_content7,tv_content8,tv_content9,tv_content10,tv_content11,tv_content12,tv_content13;

    /**
     * Created on the main looper in initView so network callbacks can hand results to the UI
     * thread.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_incomecenter);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs for every message, including the failure message 16, which matches no
                // branch, so the loading dialog closes whether or not the request succeeded.
                dismissLoadingDialog();
                if (msg.what==1){
                    IncomeCenterBean bean = GsonUtils.jsonToBean((String) msg.obj, IncomeCenterBean.class);
                    if (bean != null) {
                        // Labels update only on code "0000".
                        if (TextUtils.equals(bean.getCode(), "0000")){
                            parseResult(bean.data);
                        }
                    }
                }
            }
        };
        rl_back =  findViewById(R.id.rl_back);
        tv_title =  findViewById(R.id.tv_title);
        tv_detail =  findViewById(R.id.tv_detail);
        tv_cashout=findViewById(R.id.tv_cashout);
        tv_content1=findViewById(R.id.tv_content1);
        tv_content2=findViewById(R.id.tv_content2);
        tv_content3=findViewById(R.id.tv_content3);
        tv_content4=findViewById(R.id.tv_content4);
        tv_content5=findViewById(R.id.tv_content5);
        tv_content6=findViewById(R.id.tv_content6);
        tv_content7=findViewById(R.id.tv_content7);
        tv_content8=findViewById(R.id.tv_content8);
        tv_content9=findViewById(R.id.tv_content9);
        tv_content10=findViewById(R.id.tv_content10);
        tv_content11=findViewById(R.id.tv_content11);
        tv_content12=findViewById(R.id.tv_content12);
        tv_content13=findViewById(R.id.tv_content13);

        tv_content1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Each field is written only when non-empty, so a missing value leaves that label with its
     * layout text; counts are shown as they are and money values get a "¥" prefix, e.g. 12.5
     * becomes "¥12.5".
     */
    private void parseResult(IncomeCenterBean.IncomeCenter data){
        if (!TextUtils.isEmpty(data.getBalance())){
            tv_content1.setText(data.getBalance());
        }
        if (!TextUtils.isEmpty(data.getYesterdayProfit())){
            // Only the number inside the font tag is drawn in white; the label text keeps the
            // view's own colour.
            tv_content2.setText(Html.fromHtml("昨日收益 +<font color='#FFFFFF'>"+data.getYesterdayProfit()+"</font>"));
        }
        if (!TextUtils.isEmpty(data.getTotalProfit())){
            tv_content3.setText(Html.fromHtml("累计收益 +<font color='#FFFFFF'>"+data.getTotalProfit()+"</font>"));
        }
        if (!TextUtils.isEmpty(data.getTodayOrderNum())){
            tv_content4.setText(data.getTodayOrderNum());
        }
        if (!TextUtils.isEmpty(data.getTodayOrderMoney())){
            tv_content5.setText("¥"+data.getTodayOrderMoney());
        }
        if (!TextUtils.isEmpty(data.getTodayRoyalty())){
            tv_content6.setText("¥"+data.getTodayRoyalty());
        }
        if (!TextUtils.isEmpty(data.getYesterdayOrderNum())){
            tv_content7.setText(data.getYesterdayOrderNum());
        }
        if (!TextUtils.isEmpty(data.getYesterdayOrderMoney())){
            tv_content8.setText("¥"+data.getYesterdayOrderMoney());
        }
        if (!TextUtils.isEmpty(data.getYesterdayRoyalty())){
            tv_content9.setText("¥"+data.getYesterdayRoyalty());
        }
        if (!TextUtils.isEmpty(data.getCurrentMonthOrderMoney())){
            tv_content10.setText("¥"+data.getCurrentMonthOrderMoney());
        }
        if (!TextUtils.isEmpty(data.getCurrentMonthRoyalty())){
            tv_content11.setText("¥"+data.getCurrentMonthRoyalty());
        }

        if (!TextUtils.isEmpty(data.getLastMonthOrderMoney())){
            tv_content12.setText("¥"+data.getLastMonthOrderMoney());
        }
        if (!TextUtils.isEmpty(data.getLastMonthRoyalty())){
            tv_content13.setText("¥"+data.getLastMonthRoyalty());
        }
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        tv_cashout.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("收益中心");
        tv_detail.setText("账单");
        // Closed by the handler when either the response or the failure message arrives.
        showLoadingDialog("加载中");
        initIncome();
    }
    /**
     * Requests the profit summary for the stored user id and token; a network failure posts
     * message 16 and a response posts its body as message 1.
     */
    private void initIncome(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        CsbaoHttpClient client = CsbaoHttpClient.getInstance();
        client.getAsyncHttp("taxation/profitCoreData", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = 16;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses that involved the OkHttp cache are skipped without posting, so the
                // loading dialog stays open in that case.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                message.what = 1;
                message.obj = response.body().string();
                mHandler.sendMessage(message);


            }
        });
    }
@Override
public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()){
        case R.id.rl_back:
            finish();
            break;
        case R.id.tv_detail:
            startActivity(new Intent(this,IncomeBillActivity.class));
            break;
        case R.id.tv_cashout:
            Intent intent=new Intent(this,IncomeCashOutActivity.class);
            // Passes the displayed balance text, which holds the layout's text until a successful
            // response has filled it.
            intent.putExtra("balance",tv_content1.getText().toString());
            startActivity(intent);
            break;
    }
}
}
