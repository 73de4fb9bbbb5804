/*
 * Shows the detail of one judgement document, fetched from the server by the id passed in the
 * launching Intent. getData reads that id, and initDatas sends an asynchronous request with the
 * stored user token and user id. The OkHttp callback hands the raw response body to a main-looper
 * Handler, which parses it in two stages and passes the inner record to parseResult. parseResult
 * fills the header TextViews and, based on the CaseType code, reveals at most one content section,
 * showing each labelled row only when its field is non-empty. The Handler and the views that
 * initView creates are shared state, so initView has to run before getData starts the request.
 */
package com.galtalio.ui.main;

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
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.JudgementDetailBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 裁判文书详情
 */

public class JudgementDetailActivity extends CsbaoBaseActivity {
    /**
     * Back row; onClick finishes the activity when it is tapped.
     */
    private RelativeLayout rl_back;
    /**
     * Header TextViews tv_content1 to tv_content5, plus the value TextViews of the sections. The
     * a-suffixed set is filled whenever ll_content1 is revealed, the b set with ll_content2 and
     * the c set with ll_content3.
     */
    private TextView tv_title,tv_content1,tv_content2,tv_content3,tv_content4,tv_content5,
    tv_content1a,tv_content2a,tv_content3a,tv_content4a,tv_content5a,tv_content6a,tv_content7a,tv_content8a,tv_content9a,
    tv_content1b,tv_content2b,tv_content3b,tv_content4b,tv_content5b,tv_content6b,tv_content7b,tv_content8b,
    tv_content1c,tv_content2c,tv_content3c,tv_content4c,tv_content5c,tv_content6c,tv_content7c;
    /**
     * Row containers paired one-to-one with the value TextViews of the same number and suffix.
     * parseResult sets a row VISIBLE only after filling its TextView, so rows with no data keep
     * whatever visibility the layout gives them.
     */
    private LinearLayout ll_title1a,ll_title2a,ll_title3a,ll_title4a,ll_title5a,ll_title6a,ll_title7a,ll_title8a,ll_title9a,
    ll_title1b,ll_title2b,ll_title3b,ll_title4b,ll_title5b,ll_title6b,ll_title7b,ll_title8b,
    ll_title1c,ll_title2c,ll_title3c,ll_title4c,ll_title5c,ll_title6c,ll_title7c,
    ll_content1,ll_content2,ll_content3,ll_content4;
    private WebView webview;
    /**
     * Created in initView on the main looper. The network callback posts the response body to it,
     * which moves parsing and view updates off the OkHttp callback thread.
     */
    private Handler mHandler;
    /**
     * Document id taken from the Intent extra "id" in getData and sent as the id request
     * parameter.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here, because initView looks up every view field from it with
        // findViewById.
        setContentView(R.layout.activity_judgementdetail);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread calls
        // sendMessage.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what == 1 is the only message kind handled here. It must match the value set in
                // onResponse, and its obj is the raw JSON body string.
                if (msg.what == 1) {
                    String data = (String) msg.obj;
                    // First parsing stage: the outer envelope, which carries the status code, the
                    // message and a data.result payload.
                    IncludeJsonBean bean = GsonUtils.jsonToBean(data, IncludeJsonBean.class);
                    // If the envelope cannot be parsed into a bean, nothing further happens for
                    // this message.
                    if (bean != null) {
                        dismissLoadingDialog();
                        // Only the code "0000" counts as success. Any other code shows the
                        // server's message as a toast instead of touching the detail views.
                        if (TextUtils.equals(bean.getCode(), "0000")){
                            // Second parsing stage: data.result is itself a JSON string, so it is
                            // deserialized again into the detail bean, whose Result field holds
                            // the record shown on screen.
                            JudgementDetailBean mBean = GsonUtils.jsonToBean(bean.data.result, JudgementDetailBean.class);
                            if (mBean != null){
                                parseResult(mBean.Result);
                            }
                        } else {
                            // parseResult is not called on this branch, so every section keeps its
                            // layout defaults.
                            DialogUtil.getInstance().makeToast(JudgementDetailActivity.this, bean.getMessage());
                        }
                    }
                }
            }
        };
        // The back row gets the activity as its click listener here and again in setListener.
        // onClick then routes by view id.
        rl_back =  findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_content3 = findViewById(R.id.tv_content3);
        tv_content4 = findViewById(R.id.tv_content4);
        tv_content5 = findViewById(R.id.tv_content5);
        tv_content1a = findViewById(R.id.tv_content1a);
        tv_content2a = findViewById(R.id.tv_content2a);
        tv_content3a = findViewById(R.id.tv_content3a);
        tv_content4a = findViewById(R.id.tv_content4a);
        tv_content5a = findViewById(R.id.tv_content5a);
        tv_content6a = findViewById(R.id.tv_content6a);
        tv_content7a = findViewById(R.id.tv_content7a);
        tv_content8a = findViewById(R.id.tv_content8a);
        tv_content9a = findViewById(R.id.tv_content9a);
        ll_title1a = findViewById(R.id.ll_title1a);
        ll_title2a = findViewById(R.id.ll_title2a);
        ll_title3a = findViewById(R.id.ll_title3a);
        ll_title4a = findViewById(R.id.ll_title4a);
        ll_title5a = findViewById(R.id.ll_title5a);
        ll_title6a = findViewById(R.id.ll_title6a);
        ll_title7a = findViewById(R.id.ll_title7a);
        ll_title8a = findViewById(R.id.ll_title8a);
        ll_title9a = findViewById(R.id.ll_title9a);
        tv_content1b = findViewById(R.id.tv_content1b);
        tv_content2b = findViewById(R.id.tv_content2b);
        tv_content3b = findViewById(R.id.tv_content3b);
        tv_content4b = findViewById(R.id.tv_content4b);
        tv_content5b = findViewById(R.id.tv_content5b);
        tv_content6b = findViewById(R.id.tv_content6b);
        tv_content7b = findViewById(R.id.tv_content7b);
        tv_content8b = findViewById(R.id.tv_content8b);
        ll_title1b = findViewById(R.id.ll_title1b);
        ll_title2b = findViewById(R.id.ll_title2b);
        ll_title3b = findViewById(R.id.ll_title3b);
        ll_title4b = findViewById(R.id.ll_title4b);
        ll_title5b = findViewById(R.id.ll_title5b);
        ll_title6b = findViewById(R.id.ll_title6b);
        ll_title7b = findViewById(R.id.ll_title7b);
        ll_title8b = findViewById(R.id.ll_title8b);
        tv_content1c = findViewById(R.id.tv_content1c);
        tv_content2c = findViewById(R.id.tv_content2c);
        tv_content3c = findViewById(R.id.tv_content3c);
        tv_content4c = findViewById(R.id.tv_content4c);
        tv_content5c = findViewById(R.id.tv_content5c);
        tv_content6c = findViewById(R.id.tv_content6c);
        tv_content7c = findViewById(R.id.tv_content7c);
        ll_title1c = findViewById(R.id.ll_title1c);
        ll_title2c = findViewById(R.id.ll_title2c);
        ll_title3c = findViewById(R.id.ll_title3c);
        ll_title4c = findViewById(R.id.ll_title4c);
        ll_title5c = findViewById(R.id.ll_title5c);
        ll_title6c = findViewById(R.id.ll_title6c);
        ll_title7c = findViewById(R.id.ll_title7c);
        // These are the per-type sections that parseResult reveals according to CaseType.
        ll_content1 = findViewById(R.id.ll_content1);
        ll_content2 = findViewById(R.id.ll_content2);
        ll_content3 = findViewById(R.id.ll_content3);
        ll_content4 = findViewById(R.id.ll_content4);
        webview = findViewById(R.id.webview);
    }

    /**
     * Fills the screen from one record. It only ever turns views VISIBLE and never hides any, so
     * anything not revealed here keeps the visibility defined in the layout.
     */
    private void parseResult(JudgementDetailBean.JudgementDetail mBean){
        // TextUtils.isEmpty treats both null and an empty string as empty, so JSON fields that are
        // missing leave their views untouched.
        if (!TextUtils.isEmpty(mBean.CaseName)){
            tv_content1.setText(mBean.CaseName);
            tv_content1.setVisibility(View.VISIBLE);
        }
        // The date is shown only when it is longer than 10 characters, and then it is cut to its
        // first 10. For example, a 19-character value made of a date, a space and an 8-character
        // time keeps only the date part. A value of exactly 10 characters fails the > 10 test and
        // is not shown.
        if (!TextUtils.isEmpty(mBean.CreateDate) && mBean.CreateDate.length() > 10){
            tv_content2.setText("发布日期: " + mBean.CreateDate.substring(0, 10));
            tv_content2.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mBean.Court)){
            tv_content3.setText(mBean.Court);
            tv_content3.setVisibility(View.VISIBLE);
        }
        // The raw CaseType code is written first and then replaced by a label in every branch of
        // the switch, including default, so the raw code never stays on screen.
        if (!TextUtils.isEmpty(mBean.CaseType)){
            tv_content4.setText(mBean.CaseType);
            // The code picks the section. ms, xz, gx and pc all fill ll_content1 with the same
            // nine rows. xs fills ll_content2, which swaps the plaintiff request and defendant
            // reply rows for CourtInspect. zx fills ll_content3, which uses ExecuteProcess
            // instead. A null CaseType never reaches this switch because of the isEmpty check
            // above; a switch on a null String would throw a NullPointerException.
            switch (mBean.CaseType){
                case "ms":
                    tv_content4.setText("民事案件书");

                    // The section is shown whether or not any of its rows below gets filled.
                    ll_content1.setVisibility(View.VISIBLE);

                    // Rows 1a to 9a map in order to PartyInfo, TrialProcedure, PlaintiffRequest,
                    // DefendantReply, CourtConsider, JudgeResult, CollegiateBench, Judege_Date and
                    // Recorder, and each row is revealed on its own.
                    if (!TextUtils.isEmpty(mBean.PartyInfo)){
                        tv_content1a.setText(mBean.PartyInfo);
                        ll_title1a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.TrialProcedure)){
                        tv_content2a.setText(mBean.TrialProcedure);
                        ll_title2a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.PlaintiffRequest)){
                        tv_content3a.setText(mBean.PlaintiffRequest);
                        ll_title3a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.DefendantReply)){
                        tv_content4a.setText(mBean.DefendantReply);
                        ll_title4a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.CourtConsider)){
                        tv_content5a.setText(mBean.CourtConsider);
                        ll_title5a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.JudgeResult)){
                        tv_content6a.setText(mBean.JudgeResult);
                        ll_title6a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.CollegiateBench)){
                        tv_content7a.setText(mBean.CollegiateBench);
                        ll_title7a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.Judege_Date)){
                        tv_content8a.setText(mBean.Judege_Date);
                        ll_title8a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.Recorder)){
                        tv_content9a.setText(mBean.Recorder);
                        ll_title9a.setVisibility(View.VISIBLE);
                    }
                    break;
                // Fills the same a-section rows as the ms branch; only the label differs.
                case "xz":
                    tv_content4.setText("行政案件书");

                    ll_content1.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(mBean.PartyInfo)){
                        tv_content1a.setText(mBean.PartyInfo);
                        ll_title1a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.TrialProcedure)){
                        tv_content2a.setText(mBean.TrialProcedure);
                        ll_title2a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.PlaintiffRequest)){
                        tv_content3a.setText(mBean.PlaintiffRequest);
                        ll_title3a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.DefendantReply)){
                        tv_content4a.setText(mBean.DefendantReply);
                        ll_title4a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.CourtConsider)){
                        tv_content5a.setText(mBean.CourtConsider);
                        ll_title5a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.JudgeResult)){
                        tv_content6a.setText(mBean.JudgeResult);
                        ll_title6a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.CollegiateBench)){
                        tv_content7a.setText(mBean.CollegiateBench);
                        ll_title7a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.Judege_Date)){
                        tv_content8a.setText(mBean.Judege_Date);
                        ll_title8a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.Recorder)){
                        tv_content9a.setText(mBean.Recorder);
                        ll_title9a.setVisibility(View.VISIBLE);
                    }
                    break;
                // Uses the b-suffixed views, whose numbering differs from the a set. Row 3b holds
                // CourtInspect and the later fields move up by one place, so JudgeResult lands in
                // 5b rather than 6b, and Recorder in 8b rather than 9a.
                case "xs":
                    tv_content4.setText("刑事案件书");

                    ll_content2.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(mBean.PartyInfo)){
                        tv_content1b.setText(mBean.PartyInfo);
                        ll_title1b.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.TrialProcedure)){
                        tv_content2b.setText(mBean.TrialProcedure);
                        ll_title2b.setVisibility(View.VISIBLE);
                    }
                    // CourtInspect is read only in this branch.
                    if (!TextUtils.isEmpty(mBean.CourtInspect)){
                        tv_content3b.setText(mBean.CourtInspect);
                        ll_title3b.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.CourtConsider)){
                        tv_content4b.setText(mBean.CourtConsider);
                        ll_title4b.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.JudgeResult)){
                        tv_content5b.setText(mBean.JudgeResult);
                        ll_title5b.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.CollegiateBench)){
                        tv_content6b.setText(mBean.CollegiateBench);
                        ll_title6b.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.Judege_Date)){
                        tv_content7b.setText(mBean.Judege_Date);
                        ll_title7b.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.Recorder)){
                        tv_content8b.setText(mBean.Recorder);
                        ll_title8b.setVisibility(View.VISIBLE);
                    }
                    break;
                // Uses the c-suffixed views, which have seven rows. ExecuteProcess takes row 3c,
                // so JudgeResult is in 4c and Recorder in 7c.
                case "zx":
                    tv_content4.setText("执行案件书");

                    ll_content3.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(mBean.PartyInfo)){
                        tv_content1c.setText(mBean.PartyInfo);
                        ll_title1c.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.TrialProcedure)){
                        tv_content2c.setText(mBean.TrialProcedure);
                        ll_title2c.setVisibility(View.VISIBLE);
                    }
                    // ExecuteProcess is read only in this branch.
                    if (!TextUtils.isEmpty(mBean.ExecuteProcess)){
                        tv_content3c.setText(mBean.ExecuteProcess);
                        ll_title3c.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.JudgeResult)){
                        tv_content4c.setText(mBean.JudgeResult);
                        ll_title4c.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.CollegiateBench)){
                        tv_content5c.setText(mBean.CollegiateBench);
                        ll_title5c.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.Judege_Date)){
                        tv_content6c.setText(mBean.Judege_Date);
                        ll_title6c.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.Recorder)){
                        tv_content7c.setText(mBean.Recorder);
                        ll_title7c.setVisibility(View.VISIBLE);
                    }
                    break;
//                gx
                case "gx":
                    // Identical to the ms branch apart from the label, so a change to the
                    // a-section rows has to be made in the ms, xz, gx and pc branches alike.
                    tv_content4.setText("管辖案件书");

                    ll_content1.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(mBean.PartyInfo)){
                        tv_content1a.setText(mBean.PartyInfo);
                        ll_title1a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.TrialProcedure)){
                        tv_content2a.setText(mBean.TrialProcedure);
                        ll_title2a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.PlaintiffRequest)){
                        tv_content3a.setText(mBean.PlaintiffRequest);
                        ll_title3a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.DefendantReply)){
                        tv_content4a.setText(mBean.DefendantReply);
                        ll_title4a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.CourtConsider)){
                        tv_content5a.setText(mBean.CourtConsider);
                        ll_title5a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.JudgeResult)){
                        tv_content6a.setText(mBean.JudgeResult);
                        ll_title6a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.CollegiateBench)){
                        tv_content7a.setText(mBean.CollegiateBench);
                        ll_title7a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.Judege_Date)){
                        tv_content8a.setText(mBean.Judege_Date);
                        ll_title8a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.Recorder)){
                        tv_content9a.setText(mBean.Recorder);
                        ll_title9a.setVisibility(View.VISIBLE);
                    }
                    break;
//                pc
                case "pc":
                    tv_content4.setText("赔偿案件书");

                    ll_content1.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(mBean.PartyInfo)){
                        tv_content1a.setText(mBean.PartyInfo);
                        ll_title1a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.TrialProcedure)){
                        tv_content2a.setText(mBean.TrialProcedure);
                        ll_title2a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.PlaintiffRequest)){
                        tv_content3a.setText(mBean.PlaintiffRequest);
                        ll_title3a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.DefendantReply)){
                        tv_content4a.setText(mBean.DefendantReply);
                        ll_title4a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.CourtConsider)){
                        tv_content5a.setText(mBean.CourtConsider);
                        ll_title5a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.JudgeResult)){
                        tv_content6a.setText(mBean.JudgeResult);
                        ll_title6a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.CollegiateBench)){
                        tv_content7a.setText(mBean.CollegiateBench);
                        ll_title7a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.Judege_Date)){
                        tv_content8a.setText(mBean.Judege_Date);
                        ll_title8a.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(mBean.Recorder)){
                        tv_content9a.setText(mBean.Recorder);
                        ll_title9a.setVisibility(View.VISIBLE);
                    }
                    break;
                // Unrecognised codes get a generic label and reveal no section, so only the header
                // fields are filled.
                default:
                    tv_content4.setText("其他");
                    break;
            }
        }
        // Unlike the other header fields, the case number is only written here, not made visible.
        // Whether it shows depends on the visibility the layout gives tv_content5.
        if (!TextUtils.isEmpty(mBean.CaseNo)){
            tv_content5.setText(mBean.CaseNo);
        }
    }

    @Override
    public void setListener() {
        // Assigns the same listener the back row already received in initView; setting it again
        // replaces it with the same object.
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // tv_title must already have been assigned by initView, or this call has no view to write
        // to.
        tv_title.setText("裁判文书详情");
        // getStringExtra returns null when the extra is absent, and the value goes into the
        // request as it is.
        id = getIntent().getStringExtra("id");
        // Starts the only network request of this screen.
        initDatas(id);
    }

    /**
     * The loading dialog opened here is closed either by onFailure or by the Handler once it
     * parses a response envelope.
     */
    private void initDatas(String id){
        //传递参数
        showLoadingDialog("加载中");
        HashMap<String, String> paramsHash = new HashMap<String, String>();
        // Both credential keys are always sent. The third argument is the fallback that InfoConfig
        // returns when nothing is stored under that key.
        paramsHash.put("userToken", InfoConfig.getData(this, "userToken", ""));
        paramsHash.put("userId", InfoConfig.getData(this, "userId", ""));
        paramsHash.put("id", id);
        // The existing comment in onFailure states that the callback runs on a worker thread.
        // onResponse therefore forwards the body through mHandler instead of updating views
        // itself.
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getJudgementDetail", paramsHash, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败回调方法，该方法在子线程执行
                dismissLoadingDialog();
                DialogUtil.getInstance().makeToast(JudgementDetailActivity.this, "网络连接失败");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // cacheResponse() is non-null when OkHttp's cache took part in producing the
                // response. Such responses return here without posting a message, so the Handler
                // never sees them.
                if (null != response.cacheResponse()) {
                    return;
                }
                // Message.obtain takes a Message from the shared pool instead of allocating a new
                // one.
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read into a String here, on the callback thread, because string()
                // performs blocking I/O and a response body can be consumed only once. The main
                // thread then receives an already complete String; string() may throw the
                // IOException this method declares.
                msg.obj = response.body().string();
                // Hands the body to the main-looper Handler. This needs mHandler to have been
                // created in initView before the response arrives.
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back row is handled, and tapping it closes this screen.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
