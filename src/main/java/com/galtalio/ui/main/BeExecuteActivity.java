/*
 * Lets the user type a person or company name, checks it against the "taxation/getZhiXing"
 * endpoint, and then opens BeExecuteListActivity with the same text. The search button stays
 * disabled and dimmed until the field has text, and a click with fewer than two characters is
 * rejected locally. The OkHttp callback runs off the main thread, so it forwards the response
 * body, or a failure, as a Message to mHandler. mHandler parses it on the main looper, closes the
 * loading dialog, and either opens the list or shows a toast.
 */
package com.galtalio.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import okhttp3.Callback;
import okhttp3.Response;

public class BeExecuteActivity extends CsbaoBaseActivity {

    private TextView tv_title,tv_search;
    private RelativeLayout rl_back;
    private EditText et_content;
    private Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_breakpromise);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }
    @Override
    public void initView() {
        // A message with what 1 carries the raw JSON body in msg.obj, and what 123 marks a network
        // failure. Both are handled on the main thread, where dialogs and startActivity are
        // allowed.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        IncludeJsonBean includeJsonBean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        dismissLoadingDialog();
                        if (includeJsonBean != null) {
                            // "0000" is the success code. Any other code shows the server's
                            // message, and a body that does not parse shows a generic failure
                            // toast.
                            if (TextUtils.equals(includeJsonBean.getCode(),"0000")) {
                                Intent intent = new Intent(BeExecuteActivity.this, BeExecuteListActivity.class);
                                // The list screen runs the query again itself, so only the field's
                                // current text is passed on, not the response.
                                intent.putExtra("inputStr",et_content.getText().toString());
                                startActivity(intent);
                            }else {
                                DialogUtil.getInstance().makeToast(BeExecuteActivity.this,includeJsonBean.getMessage());
                            }
                        }else {
                            DialogUtil.getInstance().makeToast(BeExecuteActivity.this,"查询失败");
                        }
                        break;
                    case 123:
                        dismissLoadingDialog();
                        DialogUtil.getInstance().makeToast(BeExecuteActivity.this,"无网络");
                        break;
                }
            }
        };
        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        et_content = (EditText) findViewById(R.id.et_content);
        //输入框添加文本监听事件
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 如果长度有输入内容 按钮可用状态及样式变更；反之同样。
                if(!TextUtils.isEmpty(s.toString())){
                    // Alpha 255 is fully opaque, while 122 is roughly half and marks the button as
                    // unavailable.
                    tv_search.getBackground().setAlpha(255);
                    tv_search.setEnabled(true);
                }else {
                    tv_search.getBackground().setAlpha(122);
                    tv_search.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_search =(TextView) findViewById(R.id.tv_search);
        et_content.setHint("请输入人员姓名或企业");
        // Sets the starting state for an empty field, since the watcher only fires on later
        // changes.
        tv_search.getBackground().setAlpha(122);
        tv_search.setEnabled(false);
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
        tv_title.setText("查被执行人");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                // Length counts chars, so a single character such as one Chinese character is
                // rejected, while two characters pass.
                if(et_content.getText().toString().length()<2){
                    DialogUtil.getInstance().makeToast(BeExecuteActivity.this,"请输入至少两个字符");
                    return;
                }
                initDatas(et_content.getText().toString());
                break;
        }
    }
    /**
     * 获取数据
     */
    private void initDatas(String str){
        showLoadingDialog("查询中");
        HashMap<String, String> params = new HashMap<>();
        // Credentials come from InfoConfig and default to empty strings when none are stored.
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken",""));
        params.put("searchKey", str);
        // Only the first page of ten is asked for, since here the result is used just to confirm
        // that the query succeeds.
        params.put("pageSize", String.valueOf(10));
        params.put("pageNum", String.valueOf(1));
        CsbaoHttpClient.getAsyncHttp("taxation/getZhiXing", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 忽略来自缓存的响应
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // string() blocks while reading, so the body is read here on the OkHttp thread and
                // only the text crosses to the handler.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }
}
