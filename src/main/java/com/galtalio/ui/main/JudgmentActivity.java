/*
 * Collects a person or company name, checks it with a first-page judgment-document query and, when
 * the server accepts it, opens JudgmentListActivity with the typed text. The search button starts
 * dimmed and disabled, and the text watcher enables it once the field has text. onClick then
 * demands at least two characters before initDatas sends the request. The OkHttp callbacks run off
 * the main thread, so they only post Message objects to mHandler, whose main-looper handleMessage
 * closes the loading dialog and either navigates or shows a toast.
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
import okhttp3.Response;

public class JudgmentActivity extends CsbaoBaseActivity {
    private EditText et_content;
    private TextView tv_title;
    private TextView tv_search;
    private RelativeLayout rl_back;
    /**
     * Created on the main looper in initView; both network callbacks in initDatas send to it, so a
     * search must not be started before initView has run.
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
                        // msg.obj holds the raw response body string put there by onResponse, so
                        // the parsing happens here on the main thread rather than in the callback.
                        IncludeJsonBean bean = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                        dismissLoadingDialog();
                        if (bean != null) {

                            // Only the code "0000" counts as success; any other code shows the
                            // server's own message, and a null bean shows a generic failure toast.
                            if (TextUtils.equals(bean.getCode(), "0000")) {
                                Intent intent = new Intent(JudgmentActivity.this, JudgmentListActivity.class);
                                // The list screen runs the query again itself, so only the field's
                                // text is passed on, read at the moment the response is handled.
                                intent.putExtra("inputStr", et_content.getText().toString());
                                startActivity(intent);
                            } else {
                                DialogUtil.getInstance().makeToast(JudgmentActivity.this, bean.getMessage());
                            }
                        } else {
                            DialogUtil.getInstance().makeToast(JudgmentActivity.this, "查询失败");
                        }

                        break;
                    // what 123 is sent only by onFailure in initDatas, for a request that never
                    // got a response.
                    case 123:
                        dismissLoadingDialog();
                        DialogUtil.getInstance().makeToast(JudgmentActivity.this, "无网络");
                        break;
                }
            }
        };

        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        et_content = findViewById(R.id.et_content);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so clearing the field dims and disables the button again;
                // 255 is full opacity and 122 is roughly half.
                if (!TextUtils.isEmpty(s.toString())) {
                    tv_search.getBackground().setAlpha(255);
                    tv_search.setEnabled(true);
                } else {
                    tv_search.getBackground().setAlpha(122);
                    tv_search.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watcher reads tv_search only inside onTextChanged, so it is not dereferenced while
        // the watcher is being attached above.
        tv_search = findViewById(R.id.tv_search);

        initEditTextWithViewAplha(et_content, tv_search);

        et_content.setHint("请输入人员姓名或企业");
        // Starting state for an empty field, the same dim and disabled look the watcher sets when
        // the text is cleared.
        tv_search.getBackground().setAlpha(122);
        tv_search.setEnabled(false);

        // Focus is requested so the field is ready for typing as soon as the screen opens.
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
        tv_title.setText("裁判文书查询");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                // The button is enabled by a single character, so this check enforces a minimum of
                // two: typing "a" gives length 1 and only a toast, while "ab" sends the query.
                if (et_content.getText().toString().length() < 2) {
                    DialogUtil.getInstance().makeToast(this, "请输入至少两个字符");
                    return;
                }
                initDatas(et_content.getText().toString());
                break;
        }
    }

    private void initDatas(String inputStr) {
        showLoadingDialog("查询中");

        // Credentials come from InfoConfig with "" as the default when absent; only page 1 with 10
        // rows is asked for, since this request is used for its result code.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        map.put("searchKey", inputStr);
        map.put("pageSize", String.valueOf(10));
        map.put("pageNum", String.valueOf(1));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getJudgmentDoc", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message message = Message.obtain();
                message.what = 123;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response served from OkHttp's cache sends no message, so only network
                // responses reach the handler.
                if (response.cacheResponse() != null) {
                    return;
                }

                Message message = Message.obtain();
                message.what = 1;
                // body().string() reads the whole body once on the callback thread; the string,
                // not the Response, is what crosses to the main thread.
                message.obj = response.body().string();
                mHandler.sendMessage(message);
            }
        });
    }

}
