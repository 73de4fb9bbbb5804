/*
 * Shows the progress of one balance withdrawal, identified by the orderId intent extra. getData
 * sets the title and requests taxation/csbWithdraInfo. The OkHttp callback posts the body to
 * mHandler as message 1, where it is parsed on the main thread and, on code "0000", passed to
 * parseResult. parseResult redraws a two-step progress indicator from the status (0 processing, 1
 * credited, 2 failed) and fills in the amounts and the account name.
 */
package com.galtalio.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BalanceCashOutBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Views are looked up in initView and written only by parseResult, which runs once for each
 * successful response.
 */
public class BalanceCashOutActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_finish;

    private ImageView iv_state1;
    private TextView tv_state1;
    private TextView tv_state1_time;

    private ImageView iv_state2;
    private TextView tv_state2;
    private TextView tv_state2_time;

    private ImageView iv_state_line;

    private TextView tv_account;

    private TextView tv_content1;
    private TextView tv_content2;
    private TextView tv_content3;

    private Handler mHandler;

    /**
     * Read from the intent in getData and sent as the id parameter; it is null if the extra is
     * missing.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_balancecashout);
    }


    @Override
    public void initView() {
        // Bound to the main looper so parseResult can touch views. A code other than "0000" or an
        // unparsable body leaves the screen as laid out.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        BalanceCashOutBean cashOutBean = GsonUtils.jsonToBean((String) msg.obj, BalanceCashOutBean.class);
                        if (cashOutBean != null) {
                            if (TextUtils.equals(cashOutBean.getCode(), "0000")) {
                                parseResult(cashOutBean.getData());
                            }
                        }
                        break;
                }
            }
        };

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_finish = (TextView) findViewById(R.id.tv_finish);

        iv_state1 = (ImageView) findViewById(R.id.iv_state1);
        tv_state1 = (TextView) findViewById(R.id.tv_state1);
        tv_state1_time = (TextView) findViewById(R.id.tv_state1_time);

        iv_state2 = (ImageView) findViewById(R.id.iv_state2);
        tv_state2 = (TextView) findViewById(R.id.tv_state2);
        tv_state2_time = (TextView) findViewById(R.id.tv_state2_time);


        iv_state_line = (ImageView) findViewById(R.id.iv_state_line);

        tv_account = (TextView) findViewById(R.id.tv_account);

        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);

    }

    /**
     * Status 0 highlights the first step in larger dark text, shows the expected-arrival note and
     * the account amount, and greys the second step. Status 1 greys the first step and highlights
     * the second with its time. Status 2 marks the second step as failed. Any other status updates
     * only the rows below.
     */
    private void parseResult(BalanceCashOutBean.BalanceCashOut data) {
        // 按提现状态切换进度显示
        switch (data.getStatus()) {
            case 0:
                iv_state1.setImageResource(R.mipmap.iv_cashout_state1);
                tv_state1.setText("提现处理中");
                tv_state1.setTextSize(16f);
                tv_state1.setTextColor(Color.parseColor("#101533"));

                iv_state_line.setImageResource(R.mipmap.iv_cashout_line2);

                tv_state1_time.setText("预计24小时内到账");
                tv_state1_time.setVisibility(View.VISIBLE);

                // The account amount is shown only for a processing withdrawal, and only when the
                // server sends it.
                if (!TextUtils.isEmpty(data.getAccountAmount())) {
                    tv_account.setText("¥ " + data.getAccountAmount());
                }

                iv_state2.setImageResource(R.mipmap.iv_cashout_state_dot2);
                tv_state2.setText("到账成功");
                tv_state2.setTextColor(Color.parseColor("#9EA6B0"));
                tv_state2.setTextSize(15f);
                break;
            case 1:
                iv_state1.setImageResource(R.mipmap.iv_cashout_state_dot);
                tv_state1.setText("提现处理中");
                tv_state1.setTextColor(Color.parseColor("#9EA6B0"));
                tv_state1.setTextSize(15f);

                iv_state_line.setImageResource(R.mipmap.iv_cashout_line1);

                tv_state2.setText("到账");
                tv_state2.setTextColor(Color.parseColor("#101533"));
                tv_state2.setTextSize(16f);

                // The step time comes from modifyTime and stays hidden when that value is empty.
                if (!TextUtils.isEmpty(data.getModifyTime())) {
                    tv_state2_time.setText(data.getModifyTime());
                    tv_state2_time.setVisibility(View.VISIBLE);
                }

                iv_state2.setImageResource(R.mipmap.iv_cashout_state2);
                break;
            // Here tv_state1's text and tv_state2's colour are left as the layout set them; only
            // the icons, the second label, its size and its time change.
            case 2:
                iv_state1.setImageResource(R.mipmap.iv_cashout_state_dot);

                iv_state_line.setImageResource(R.mipmap.iv_cashout_line3);

                iv_state2.setImageResource(R.mipmap.iv_cashout_state3);
                tv_state2.setText("提现失败");
                tv_state2.setTextSize(16f);
                if (!TextUtils.isEmpty(data.getModifyTime())) {
                    tv_state2_time.setText(data.getModifyTime());
                    tv_state2_time.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        // Each row is filled only when its server value is non-empty, so a null serverAmount
        // leaves tv_content2 showing its layout text. Amounts get a "¥ " prefix and the account
        // name does not.
        if (!TextUtils.isEmpty(data.getCashAmount())) {
            tv_content1.setText("¥ " + data.getCashAmount());
        }

        if (!TextUtils.isEmpty(data.getServerAmount())) {
            tv_content2.setText("¥ " + data.getServerAmount());
        }

        if (!TextUtils.isEmpty(data.getWeixinName())) {
            tv_content3.setText(data.getWeixinName());
        }


    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_finish.setOnClickListener(this);
        // onClick has cases only for rl_back and tv_finish, so taps on the three content rows
        // reach only super.onClick.
        tv_content1.setOnClickListener(this);
        tv_content2.setOnClickListener(this);
        tv_content3.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // This reads tv_title, so initView has to have run first.
        tv_title.setText("余额提现");

        orderId = getIntent().getStringExtra("orderId");
        initDatas(orderId);
    }

    /**
     * Sends userId, userToken and the record id. If the request fails, nothing is posted and the
     * screen keeps its layout defaults.
     */
    private void initDatas(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        params.put("id", id);

        CsbaoHttpClient.getAsyncHttp("taxation/csbWithdraInfo", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that involved the cache is dropped, so only network data reaches
                // parseResult.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message message = Message.obtain();
                // The body is read on the callback thread; the handler receives only the finished
                // string.
                message.obj = response.body().string();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The back area and the finish button both just close the screen, with no result code
            // set.
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_finish:
                finish();
                break;
        }
    }
}
