/*
 * Loads one invoice, chosen by the id in the launching Intent, and fills a read-only detail screen
 * with it. getInvoiceHistoryDetailsUrl opens a loading dialog and sends the stored user token, the
 * user id and the invoice id to taxation/invoiceInfo. It then forwards the raw body (what 1) or a
 * failure (what 123) to mHandler on the main looper. The handler closes the loading dialog for
 * every message. On code 0000 it writes the invoice fields and shows only the optional rows that
 * have text; on 0005 or 0015 it sends the user back to login; otherwise it toasts the server
 * message. setListener and getData depend on the views and the id that initView sets up, so
 * initView must run before them.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.InvoiceHistoryDetailsBean;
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
 * @description 发票详情页面
 */
public class InvoiceHistoryDetailsActivity extends CsbaoBaseActivity {

    private TextView title_back;
    private TextView title_content_text;

    private TextView tv_fapiao_title;
    private TextView tv_shuihao;
    private TextView tv_content;
    private TextView tv_monery;
    private TextView tv_tijiao_time;
    private TextView tv_emil;
    private TextView tv_fapiao_fangshi;
    private TextView tv_kaipiao_zhuangtai;
    private TextView tv_kaipiao_time;

    /**
     * Holds the five optional rows below; it is hidden when all five values are empty and made
     * visible as soon as any one of them has text.
     */
    private LinearLayout lin_more_content;
    private LinearLayout lin_content11;
    private TextView tv_content11;
    private LinearLayout lin_content21;
    private TextView tv_content21;
    private LinearLayout lin_content31;
    private TextView tv_content31;
    private LinearLayout lin_content41;
    private TextView tv_content41;
    private LinearLayout lin_content51;
    private TextView tv_content51;

    /**
     * Taken from the Intent extra "id" and sent as the id parameter of the details request.
     */
    private String id;

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_history_details);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Light status bar mode is applied in onResume, so it is set again each time this screen
        // comes back to the foreground.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {

        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs before the switch for every message. A failure (what 123) has no case of
                // its own, so it only closes the dialog and leaves the fields as the layout shows
                // them.
                dismissLoadingDialog();
                switch (msg.what) {
                    case 1:
                        String data = (String) msg.obj;
                        InvoiceHistoryDetailsBean invoiceHistoryDetailsBean = GsonUtils.jsonToBean(data, InvoiceHistoryDetailsBean.class);
                        if (invoiceHistoryDetailsBean != null) {
                            if (invoiceHistoryDetailsBean.getCode().equals("0000")) {
                                tv_fapiao_title.setText(invoiceHistoryDetailsBean.getData().getInvoiceHead());
                                tv_shuihao.setText(invoiceHistoryDetailsBean.getData().getTaxpayerNo());
                                tv_content.setText(invoiceHistoryDetailsBean.getData().getInvoiceContent());
                                // The amount is shown with 元 appended right after it.
                                tv_monery.setText(invoiceHistoryDetailsBean.getData().getInvoiceMoney() + "元");
                                tv_tijiao_time.setText(invoiceHistoryDetailsBean.getData().getCreateTime());
                                tv_emil.setText(invoiceHistoryDetailsBean.getData().getEmail());
                                tv_fapiao_fangshi.setText("电子发票");
                                // invoiceType 0 is shown as submitted with "--" as the issue time;
                                // any other value is shown as issued, with getModifyTime as the
                                // issue time.
                                if (invoiceHistoryDetailsBean.getData().getInvoiceType() == 0) {
                                    tv_kaipiao_zhuangtai.setText("已提交");
                                    tv_kaipiao_time.setText("--");
                                } else {
                                    tv_kaipiao_zhuangtai.setText("已开票");
                                    tv_kaipiao_time.setText(invoiceHistoryDetailsBean.getData().getModifyTime());
                                }
                                String remark = invoiceHistoryDetailsBean.getData().getRemark();
                                String registeredAddress = invoiceHistoryDetailsBean.getData().getRegisteredAddress();
                                String registeredPhone = invoiceHistoryDetailsBean.getData().getRegisteredPhone();
                                String openingBank = invoiceHistoryDetailsBean.getData().getOpeningBank();
                                String bankAccount = invoiceHistoryDetailsBean.getData().getBankAccount();
                                // The whole block is hidden only when all five values are empty.
                                // The checks below only ever turn rows on. With a remark and
                                // nothing else, the block and the lin_content11 row are shown, and
                                // the other rows keep the visibility the layout gives them.
                                if (TextUtils.isEmpty(remark) && TextUtils.isEmpty(registeredAddress) && TextUtils.isEmpty(registeredPhone) && TextUtils.isEmpty(openingBank) && TextUtils.isEmpty(bankAccount)) {
                                    lin_more_content.setVisibility(View.GONE);
                                }
                                if (!TextUtils.isEmpty(remark)) {
                                    lin_more_content.setVisibility(View.VISIBLE);
                                    lin_content11.setVisibility(View.VISIBLE);
                                    tv_content11.setText(remark);
                                }
                                if (!TextUtils.isEmpty(registeredAddress)) {
                                    lin_more_content.setVisibility(View.VISIBLE);
                                    lin_content21.setVisibility(View.VISIBLE);
                                    tv_content21.setText(registeredAddress);
                                }
                                if (!TextUtils.isEmpty(registeredPhone)) {
                                    lin_more_content.setVisibility(View.VISIBLE);
                                    lin_content31.setVisibility(View.VISIBLE);
                                    tv_content31.setText(registeredPhone);
                                }
                                if (!TextUtils.isEmpty(openingBank)) {
                                    lin_more_content.setVisibility(View.VISIBLE);
                                    lin_content41.setVisibility(View.VISIBLE);
                                    tv_content41.setText(openingBank);
                                }
                                if (!TextUtils.isEmpty(bankAccount)) {
                                    lin_more_content.setVisibility(View.VISIBLE);
                                    lin_content51.setVisibility(View.VISIBLE);
                                    tv_content51.setText(bankAccount);
                                }

                            } else if (invoiceHistoryDetailsBean.getCode().equals("0005") || invoiceHistoryDetailsBean.getCode().equals("0015")) {
                                // For session codes 0005 and 0015, every activity except
                                // LoginActivity is closed, the login screen is opened and then the
                                // server message is toasted.
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(InvoiceHistoryDetailsActivity.this, LoginActivity.class));
                                DialogUtil.getInstance().makeToast(InvoiceHistoryDetailsActivity.this, invoiceHistoryDetailsBean.getMessage());
                            } else {
                                DialogUtil.getInstance().makeToast(InvoiceHistoryDetailsActivity.this, invoiceHistoryDetailsBean.getMessage());
                            }
                        }
                        break;
                }
            }
        };

        Intent intent = getIntent();
        // Without the extra, id is null and String.valueOf later sends the text "null" as the id.
        id = intent.getStringExtra("id");

        title_back = (TextView) findViewById(R.id.title_back);
        title_content_text = (TextView) findViewById(R.id.title_content_text);
        title_back.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        title_content_text.setText("发票详情");

        tv_fapiao_title = (TextView) findViewById(R.id.tv_fapiao_title);
        tv_shuihao = (TextView) findViewById(R.id.tv_shuihao);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_monery = (TextView) findViewById(R.id.tv_monery);
        tv_tijiao_time = (TextView) findViewById(R.id.tv_tijiao_time);
        tv_emil = (TextView) findViewById(R.id.tv_emil);
        tv_fapiao_fangshi = (TextView) findViewById(R.id.tv_fapiao_fangshi);
        tv_kaipiao_zhuangtai = (TextView) findViewById(R.id.tv_kaipiao_zhuangtai);
        tv_kaipiao_time = (TextView) findViewById(R.id.tv_kaipiao_time);

        lin_more_content = (LinearLayout) findViewById(R.id.lin_more_content);
        lin_content11 = (LinearLayout) findViewById(R.id.lin_content11);
        tv_content11 = (TextView) findViewById(R.id.tv_content11);
        lin_content21 = (LinearLayout) findViewById(R.id.lin_content21);
        tv_content21 = (TextView) findViewById(R.id.tv_content21);
        lin_content31 = (LinearLayout) findViewById(R.id.lin_content31);
        tv_content31 = (TextView) findViewById(R.id.tv_content31);
        lin_content41 = (LinearLayout) findViewById(R.id.lin_content41);
        tv_content41 = (TextView) findViewById(R.id.tv_content41);
        lin_content51 = (LinearLayout) findViewById(R.id.lin_content51);
        tv_content51 = (TextView) findViewById(R.id.tv_content51);

    }

    @Override
    public void setListener() {
        title_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        getInvoiceHistoryDetailsUrl();
    }

    /**
     * Opens the loading dialog before the request; the handler closes it when either a success or
     * a failure message arrives.
     */
    private void getInvoiceHistoryDetailsUrl() {
        String userToken = InfoConfig.getData(InvoiceHistoryDetailsActivity.this, "userToken", "");
        String userId = InfoConfig.getData(InvoiceHistoryDetailsActivity.this, "userId", "");
        showLoadingDialog("加载中");
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", userToken);
        map.put("userId", userId);
        map.put("id", String.valueOf(id));
        CsbaoHttpClient.getAsyncHttp("taxation/invoiceInfo", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 通知主线程关闭加载框
                Message message = Message.obtain();
                message.what = 123;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a non-cached response is forwarded; its body is read to a string here and
                // parsed later on the main looper.
                if (response.cacheResponse() != null) {
                    return;
                } else {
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
        // Only the back arrow is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

}
