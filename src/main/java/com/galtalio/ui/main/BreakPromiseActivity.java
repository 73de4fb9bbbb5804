/*
 * Provides a search screen that checks a name or company key of at least two characters against
 * taxation/getShiXin. It opens the result list only when the server accepts the query. A tap on
 * the search control validates the input and calls initDatas, which shows a loading dialog and
 * sends a page-1, size-10 request. The HTTP callbacks post the outcome to a main-looper Handler as
 * message 1 for a reply and 123 for a network failure. On code "0000", the handler starts
 * BreakProListActivity with the typed key; otherwise it shows a toast.
 */
package com.galtalio.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class BreakPromiseActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;
    private EditText et_content;
    private TextView tv_search;
    
    /**
     * This Handler moves HTTP results onto the main thread. Its message codes are 1 for a received
     * body and 123 for a failed call.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakpromise);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        IncludeJsonBean includeJsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        // The dialog is closed before any checks, so a reply that does not parse
                        // also ends the loading state.
                        dismissLoadingDialog();
                        if(includeJsonBean != null){
                            if (TextUtils.equals(includeJsonBean.getCode(), "0000")) {
                                Intent intent = new Intent(BreakPromiseActivity.this, BreakProListActivity.class);
                                // The key is read from the EditText again when the reply arrives,
                                // so the list screen receives whatever text the field holds at
                                // that moment.
                                intent.putExtra("inputStr",et_content.getText().toString());
                                startActivity(intent);
                            } else {
                                DialogUtil.getInstance().makeToast(BreakPromiseActivity.this, includeJsonBean.getMessage());
                            }
                        } else {
                            // A body that GsonUtils could not turn into an IncludeJsonBean ends up
                            // here.
                            DialogUtil.getInstance().makeToast(BreakPromiseActivity.this, "查询失败");
                        }
                        break;
                    // Message 123 comes only from onFailure below. It closes the dialog and
                    // reports that there is no network.
                    case 123:
                        dismissLoadingDialog();
                        DialogUtil.getInstance().makeToast(BreakPromiseActivity.this, "无网络");
                        break;
                }
            }
        };

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_content = (EditText) findViewById(R.id.et_content);
        tv_search = (TextView) findViewById(R.id.tv_search);

        initEditTextWithViewAplha(et_content, tv_search);
        et_content.setHint("请输入人员姓名或企业");
        // Drawable alpha runs from 0 to 255, so 122 draws the search background at a little under
        // half opacity while it is not clickable.
        tv_search.getBackground().setAlpha(122);
        tv_search.setClickable(false);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.requestFocus();
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("查失信");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                // Keys shorter than two characters are rejected before any request is made. A
                // one-character key shows a toast and sends nothing.
                if (et_content.getText().toString().length() < 2){
                    DialogUtil.getInstance().makeToast(BreakPromiseActivity.this,"请输入至少两个字符");
                    return;
                }
                initDatas(et_content.getText().toString());
                break;
        }
    }

    private void initDatas(String inputStr) {
        // The dialog opened here is closed only by the Handler, on either message 1 or message
        // 123.
        showLoadingDialog("查询中");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(BreakPromiseActivity.this, "userId", ""));
        params.put("userToken", InfoConfig.getData(BreakPromiseActivity.this, "userToken", ""));
        params.put("searchKey", inputStr);
        params.put("pageSize", String.valueOf(10));
        // Only the first page is asked for here. The result decides whether to open the list
        // screen, which then fetches its own pages from page 1.
        params.put("pageNum", String.valueOf(1));

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getShiXin", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures carry no payload. The Handler only needs the code 123.
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached replies are dropped without a message, so in that case the loading dialog
                // stays open.
                if (response.cacheResponse() != null) return;
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }
}
