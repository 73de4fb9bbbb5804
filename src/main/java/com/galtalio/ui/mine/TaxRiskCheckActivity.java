/*
 * Shows two tax-risk panels, one for the tax period and one for the filing, each as a circular
 * progress of risky indicators over all indicators. On resume, initVipInfo fetches membership
 * state. Its reply, handled on the main thread by mHandler, stores isUpload, isBinding and
 * taxpayerName and then calls initDatas, whose reply feeds parseResult to fill the panels and keep
 * dataBean for the report dialogs. Every network callback hands its body to mHandler as a Message
 * whose what code picks the parser. A draggable icon reacts to vertical swipes, and an EventBus
 * "upload:ok" event opens the risk report once, passing the swipe's type.
 */
package com.galtalio.ui.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BossLookBillTimeBean;
import com.galtalio.bean.CsbVipBean;
import com.galtalio.bean.RiskMainBean;
import com.galtalio.dialog.TwoTitlesAlertDialog;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.MessageEvent;
import com.galtalio.ui.main.RiskReportActivity;
import com.galtalio.ui.main.SKAdminActivity;
import com.galtalio.ui.main.UploadFormsRecordActivity2;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.dialog.RiskAnalyseReportDialog;
import com.galtalio.widget.dialog.RiskAnalyseReportDialog2;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnTouchListener so this instance handles the drag of iv_scroll_icon. The
 * setOnClickListener(this) calls rely on the base class being a View.OnClickListener, whose
 * onClick this class overrides.
 */
public class TaxRiskCheckActivity extends CsbaoBaseActivity implements View.OnTouchListener {
    private static final int REQUEST_PAY = 123;
    private IWXAPI api;
    private static final int SDK_ALI_PAY_FLAG = 2;
    private RelativeLayout rl_back;
    private RelativeLayout rl_top;
    private TextView tv_detail;
    private ImageView iv_scroll_icon;
    /**
     * Bounds of iv_scroll_icon captured at ACTION_DOWN; the reset paths on ACTION_UP lay the icon
     * out at these values again so it snaps back.
     */
    private int initLeft, initRight, initTop, initBottom;
    /**
     * Raw pointer position at the previous touch event. ACTION_MOVE measures its offset from these
     * and then overwrites them, and ACTION_UP reads them as the last move position.
     */
    private int sx, sy;
    /**
     * Raw pointer position at ACTION_DOWN, the origin for both the drag limits and the
     * swipe-direction test.
     */
    private int initSx, initSy;
    private Handler mHandler;
    private CircleProgressBar progressbar1, progressbar2, progressbar3, progressbar4;
    private LinearLayout ll_risk_report1, ll_risk_report2;
    private TextView tv_unusual1, tv_unusual2, tv_time1, tv_time2, tv_pro1, tv_pro2, tv_pro3, tv_report_type;


    private Dialog dialog;
    private String mYear, mQuarter;
    private int vipType;
    private String year;
    private String quarter;
    /**
     * Upload flag from the VIP reply. Above zero, initDatas and initTime send the stored userId
     * and parseResult writes real period labels; otherwise a fixed user id literal is sent.
     */
    private int isUpload;
    private String userId;
    private int riskNum;
    private String taxpayerName;
    /**
     * Last indicator data accepted by parseResult; the report dialogs in onClick open only when it
     * is non-null.
     */
    private RiskMainBean.DataBean dataBean;
    private int sqRiskNum;
    /**
     * Upload flags copied from the indicator data. A value of 1 enables the matching panel in
     * parseResult, and onClick opens a dialog for any value above zero.
     */
    private int sqIsUpload;
    private int shIsUpload;
    /**
     * Binding flag from the VIP reply; on ACTION_UP any value other than 1, including the default
     * 0 before the reply arrives, shows the bind prompt.
     */
    private int isBinding;
    /**
     * Set to "1" by an upward swipe and "2" by a downward one, then passed as an extra when the
     * upload event opens the report.
     */
    private String type;
    /**
     * Guard for the upload event: once it is 1, that handler opens no further report.
     */
    private int jumpReport;

    /**
     * Reassigned to each year's list while case 1 of mHandler relabels that list's entries in
     * place.
     */
    private ArrayList<String> yearKeyList = new ArrayList<>();
    private ArrayList<String> quarterList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        setContentView(R.layout.activity_taxriskcheck);

    }

    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);

        // Unregistered in onDestroy. EventBus throws if the same subscriber is registered twice,
        // so initView must run only once per instance.
        EventBus.getDefault().register(this);

        // Bound to the main looper because OkHttp calls back on its own threads; each branch
        // therefore runs on the UI thread and may touch views. The loading dialog is dismissed for
        // every message, including 123, which the failure callbacks post only to end loading.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                int what = msg.what;
                switch (what) {
                    // The first key in iteration order becomes year if none is set, and quarter
                    // takes the last raw code of the first non-empty list. Each code 1 to 4 is
                    // then replaced by its label. For data {"K": ["1","2"]}, year becomes "K",
                    // quarter "2", the list becomes the two labels and the year entry becomes
                    // "K年". Codes outside 1 to 4 stay as they are.
                    case 1: //获取报表时间
                        ArrayList<String> mYearList = new ArrayList<>();
                        ArrayList<ArrayList<String>> mQuarterList = new ArrayList<>();
                        BossLookBillTimeBean result = GsonUtils.jsonToBean((String) msg.obj, BossLookBillTimeBean.class);
                        if (result != null) {
                            if (TextUtils.equals(result.getCode(), "0000")) {
                                for (String key : result.data.keySet()) {
                                    mYearList.add(String.valueOf(key));
                                }
                                for (int i = 0; i < mYearList.size(); i++) {
                                    if (TextUtils.isEmpty(year)) {
                                        year = mYearList.get(0);
                                    }
                                    String k = mYearList.get(i);
                                    quarterList = (ArrayList<String>) result.data.get(k);

                                    if (quarterList != null && quarterList.size() > 0) {
                                        for (int j = 0; j < quarterList.size(); j++) {
                                            if (TextUtils.isEmpty(quarter)) {
                                                // This is read at j == 0, before the list has been
                                                // relabeled, so quarter holds the raw code rather
                                                // than a label.
                                                quarter = quarterList.get(quarterList.size() - 1);
                                            }

                                            String s = quarterList.get(j);
                                            switch (s) {
                                                case "1":
                                                    quarterList.set(j, "第一季度");
                                                    break;
                                                case "2":
                                                    quarterList.set(j, "第二季度");
                                                    break;
                                                case "3":
                                                    quarterList.set(j, "第三季度");
                                                    break;
                                                case "4":
                                                    quarterList.set(j, "第四季度");
                                                    break;
                                            }
                                        }
                                        // Only non-empty lists are added, so mQuarterList can be
                                        // shorter than mYearList and their indexes need not line
                                        // up.
                                        mQuarterList.add(quarterList);
                                    }
                                    mYearList.set(i, mYearList.get(i) + "年");
                                }
                            } else {
                                DialogUtil.getInstance().makeToast(TaxRiskCheckActivity.this, result.getMessage());
                            }

                        }
                        break;
                    // Code 0000 hands the data to parseResult, 0005 shows nothing, and any other
                    // code shows the server message as a toast. A reply that fails to parse is
                    // ignored.
                    case 2: //获取指标风险
                        RiskMainBean riskMainBean = GsonUtils.jsonToBean((String) msg.obj, RiskMainBean.class);
                        if (riskMainBean != null) {
                            if (TextUtils.equals(riskMainBean.getCode(), "0000")) {
                                parseResult(riskMainBean.getData());

                            } else if (TextUtils.equals(riskMainBean.getCode(), "0005")) {
                            } else {
                                DialogUtil.getInstance().makeToast(TaxRiskCheckActivity.this, riskMainBean.getMessage());
                            }
                        }
                        break;
                    // On success, stores the fields that initDatas, parseResult and onTouch read,
                    // then starts the indicator request. Because onResume sends this request, the
                    // whole chain runs again each time the screen returns to the foreground.
                    case 3://获取会员信息
                        CsbVipBean csbVipBean = GsonUtils.jsonToBean((String) msg.obj, CsbVipBean.class);
                        if (csbVipBean != null) {
                            if (TextUtils.equals(csbVipBean.getCode(), "0000")) {
                                isUpload = csbVipBean.getData().getIsUpload();

                                isBinding = csbVipBean.getData().getIsBinding();
                                taxpayerName = csbVipBean.getData().getTaxpayerName();

                                //初始化数据
                                initDatas(isUpload);

                            } else if (TextUtils.equals(csbVipBean.getCode(), "0005")) {
                            } else {
                                DialogUtil.getInstance().makeToast(TaxRiskCheckActivity.this, csbVipBean.getMessage());
                            }
                        }
                        break;
                    case 123:
                        break;
                }
            }
        };

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        tv_detail.setTextColor(Color.parseColor("#ffffff"));
        iv_scroll_icon = (ImageView) findViewById(R.id.iv_scroll_icon);

        progressbar1 = (CircleProgressBar) findViewById(R.id.progressbar1);
        progressbar2 = (CircleProgressBar) findViewById(R.id.progressbar2);
        progressbar3 = (CircleProgressBar) findViewById(R.id.progressbar3);
        progressbar4 = (CircleProgressBar) findViewById(R.id.progressbar4);

        ll_risk_report1 = (LinearLayout) findViewById(R.id.ll_risk_report1);
        ll_risk_report2 = (LinearLayout) findViewById(R.id.ll_risk_report2);

        tv_unusual1 = (TextView) findViewById(R.id.tv_unusual1);
        tv_unusual2 = (TextView) findViewById(R.id.tv_unusual2);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_pro1 = (TextView) findViewById(R.id.tv_pro1);
        tv_pro2 = (TextView) findViewById(R.id.tv_pro2);
        tv_pro3 = (TextView) findViewById(R.id.tv_pro3);
        tv_report_type = (TextView) findViewById(R.id.tv_report_type);

    }

    /**
     * 处理结果 指标风险
     */
    private void parseResult(RiskMainBean.DataBean data) {
        // Null data leaves both panels as they were. The tax-period half reads the sq fields and
        // the filing half reads the plain risk fields.
        if (data == null) {
            return;
        }
        // Kept so the dialogs opened from onClick can show this data.
        dataBean = data;
        sqIsUpload = data.getSqIsUpload();
        shIsUpload = data.getShIsUpload();

        //税期风险所有指标数
        double allSqIndicators = data.getSqRiskNum() + data.getSqNormalNum();
        //申报风险所有指标数
        double allShIndicators = data.getRiskNum() + data.getNormalNum();
        // Progress is risky over risky plus normal, times 100 and truncated: 3 risky and 7 normal
        // give 0.3, shown as 30. If both counts are zero the division is 0.0/0.0, which is NaN,
        // and the int cast gives 0.
        double pro_sq = data.getSqRiskNum() / allSqIndicators;
        // An uploaded period enables the panel and shows progressbar2 with red text. Otherwise the
        // panel is disabled, so it takes no clicks, and progressbar1 with blue text is shown
        // instead.
        if (sqIsUpload == 1) {
            ll_risk_report1.setEnabled(true);
            progressbar1.setVisibility(View.GONE);
            progressbar2.setVisibility(View.VISIBLE);
            progressbar2.setProgress((int) (pro_sq * 100));
            tv_unusual1.setTextColor(Color.parseColor("#FF5757"));

            String sqQuarter = "";
            // Quarter numbers 1 to 4 map to labels. Any other value leaves an empty label, so the
            // time line shows the year followed by a bare slash.
            switch (data.getSqQuarter()) {
                case 1:
                    sqQuarter = "第一季度";
                    break;
                case 2:
                    sqQuarter = "第二季度";
                    break;
                case 3:
                    sqQuarter = "第三季度";
                    break;
                case 4:
                    sqQuarter = "第四季度";
                    break;

            }

            // Written only for members with uploads; otherwise tv_time1 keeps its previous text,
            // which the demo branch below may replace.
            if (isUpload > 0) {
                tv_time1.setText(data.getSqYear() + "/" + sqQuarter);
            }
        } else {
            ll_risk_report1.setEnabled(false);
            progressbar1.setVisibility(View.VISIBLE);
            progressbar2.setVisibility(View.GONE);
            progressbar1.setProgress((int) (pro_sq * 100));
            tv_unusual1.setTextColor(Color.parseColor("#4275FC"));
        }
        tv_unusual1.setText(String.valueOf(data.getSqRiskNum()));

        // Same calculation and visibility switch for the filing panel, using progressbar3 and
        // progressbar4.
        double pro_sh = data.getRiskNum() / allShIndicators;
        if (shIsUpload == 1) {
            ll_risk_report2.setEnabled(true);
            progressbar3.setVisibility(View.GONE);
            progressbar4.setVisibility(View.VISIBLE);
            progressbar4.setProgress((int) (pro_sh * 100));
            tv_unusual2.setTextColor(Color.parseColor("#FF5757"));

            String shQuarter = "";
            switch (data.getShQuarter()) {
                case 1:
                    shQuarter = "第一季度";
                    break;
                case 2:
                    shQuarter = "第二季度";
                    break;
                case 3:
                    shQuarter = "第三季度";
                    break;
                case 4:
                    shQuarter = "第四季度";
                    break;
            }
            if (isUpload > 0) {
                tv_time2.setText(data.getShYear() + "/" + shQuarter);
            }

        } else {
            ll_risk_report2.setEnabled(false);
            progressbar3.setVisibility(View.VISIBLE);
            progressbar4.setVisibility(View.GONE);
            progressbar3.setProgress((int) (pro_sh * 100));
            tv_unusual2.setTextColor(Color.parseColor("#4275FC"));
        }
        tv_unusual2.setText(String.valueOf(data.getRiskNum()));

        // When either panel has uploaded data, the company name is shown only if it is known and
        // isUpload is above zero. Otherwise the demo label and two prompt texts replace the header
        // and both time lines. With no uploaded data, only the header changes and the time lines
        // keep their text.
        if (sqIsUpload == 1 || shIsUpload == 1) {
            if (!TextUtils.isEmpty(taxpayerName) && isUpload > 0) {
                tv_report_type.setText(taxpayerName);
            } else {
                tv_report_type.setText("演示报告");
                tv_time1.setText("请先前往reports.example下载 报告，填写后上传");
                tv_time2.setText("上传报表分析，提升企业的涉税 统筹规划能力");
            }
        } else {
            tv_report_type.setText("演示报告");
        }

    }


    @Override
    public void setListener() {
        // iv_scroll_icon gets both listeners, but onTouch returns true for each event, which under
        // Android's rules stops the view's own click handling from running.
        rl_back.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        iv_scroll_icon.setOnClickListener(this);
        iv_scroll_icon.setOnTouchListener(this);
        ll_risk_report1.setOnClickListener(this);
        ll_risk_report2.setOnClickListener(this);

    }

    @Override
    public void getData() {
        tv_detail.setText("上传记录");
        // A launch extra of 1 means the upload event handler opens no report; it defaults to 0.
        jumpReport = getIntent().getIntExtra("jumpReport", 0);

    }

    /**
     * 获取报表时间
     */
    private void initTime() {
        // Requests the year and quarter list, which case 1 of mHandler parses. The userId choice
        // depends on isUpload, so it relies on the VIP reply having arrived first. Network
        // failures post nothing, and no loading dialog is shown here.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userToken", InfoConfig.getData(this, "userToken", ""));

        if (isUpload != 0) {
            hashMap.put("userId", InfoConfig.getData(this, "userId", ""));
        } else {
            hashMap.put("userId", "1000000018");
        }

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getReportTime", hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response served from the cache returns early, so only network responses are
                // posted.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read here on the callback thread so the main thread does no I/O;
                // string() consumes the body, so it can be read only once.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                // Calls closeUploadActivity before finishing, as onBackPressed does, so both exits
                // run it.
                ActivityManager.getActivityManager().closeUploadActivity();
                finish();
                break;
            case R.id.tv_detail:
                Intent intent2 = new Intent(TaxRiskCheckActivity.this, UploadFormsRecordActivity2.class);
                // onActivityResult takes no action of its own for request code 123; the panels
                // refresh through onResume instead.
                startActivityForResult(intent2, 123);
                break;
            // parseResult disables this panel unless sqIsUpload is 1. A dialog opens only when
            // sqIsUpload is above zero and dataBean is set. Its first button opens SKAdminActivity
            // and its second opens RiskReportActivity, neither with extras.
            case R.id.ll_risk_report1:
                if (isUpload > 0) {
                    if (sqIsUpload > 0) {
                        if (dataBean != null) {
                            new RiskAnalyseReportDialog(this,
                                    R.style.alert_dialog,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(TaxRiskCheckActivity.this, SKAdminActivity.class);
                                            startActivity(intent);

                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent intent = new Intent(TaxRiskCheckActivity.this, RiskReportActivity.class);
                                            startActivity(intent);
                                        }
                                    }, dataBean).showDialog(R.layout.taxriskcheck_alert_dialog);
                        }
                    }
                } else {
                    if (sqIsUpload > 0) {
                        if (dataBean != null) {
                            new RiskAnalyseReportDialog(this,
                                    R.style.alert_dialog,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(TaxRiskCheckActivity.this, SKAdminActivity.class);
                                            startActivity(intent);

                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent intent = new Intent(TaxRiskCheckActivity.this, RiskReportActivity.class);
                                            startActivity(intent);
                                        }
                                    }, dataBean).showDialog(R.layout.taxriskcheck_alert_dialog);

                        }
                    }

                }
                break;
            // Same pattern for the filing panel, using shIsUpload, RiskAnalyseReportDialog2 and
            // its own layout.
            case R.id.ll_risk_report2:
                if (isUpload > 0) {
                    if (shIsUpload > 0) {
                        if (dataBean != null) {
                            new RiskAnalyseReportDialog2(this,
                                    R.style.alert_dialog,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(TaxRiskCheckActivity.this, SKAdminActivity.class);
                                            startActivity(intent);

                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent intent = new Intent(TaxRiskCheckActivity.this, RiskReportActivity.class);
                                            startActivity(intent);
                                        }
                                    }, dataBean).showDialog(R.layout.taxriskcheck_alert_dialog2);

                        }

                    }
                } else {
                    if (shIsUpload > 0) {
                        if (dataBean != null) {
                            new RiskAnalyseReportDialog2(this,
                                    R.style.alert_dialog,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(TaxRiskCheckActivity.this, SKAdminActivity.class);
                                            startActivity(intent);
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent intent = new Intent(TaxRiskCheckActivity.this, RiskReportActivity.class);
                                            startActivity(intent);
                                        }
                                    }, dataBean).showDialog(R.layout.taxriskcheck_alert_dialog2);

                        }
                    }
                }
                break;
        }
    }

    /**
     * 获取指标风险
     */
    private void initDatas(int uploadNum) {
        // The loading dialog stays up until mHandler receives its next message of any code.
        // uploadNum above zero sends the stored userId, otherwise a fixed user id literal, and the
        // chosen id is kept in the userId field. The type parameter is always "1".
        showLoadingDialog("加载中");
        HashMap<String, String> hashMap = new HashMap<>();
        if (uploadNum > 0) {
            userId = InfoConfig.getData(this, "userId", "");
        } else {
            userId = "1000000018";
        }
        hashMap.put("type", "1");
        hashMap.put("userId", userId);
        hashMap.put("userToken", InfoConfig.getData(this, "userToken", ""));

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/getIndicators", hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses post nothing; failures post 123. The loading dialog shown above
                // is dismissed only when a message arrives.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * 获取会员信息
     */
    private void initVipInfo() {
        // Each parameter falls back to a fixed literal when the stored preference is empty, so the
        // request is sent even with nothing stored. Case 3 parses the reply and chains into
        // initDatas; a failure posts 123.
        HashMap<String, String> hashMap2 = new HashMap<>();
        if (TextUtils.isEmpty(InfoConfig.getData(this, "userId", ""))) {
            hashMap2.put("userId", "1000012871");
        } else {
            hashMap2.put("userId", InfoConfig.getData(this, "userId", ""));
        }
        if (TextUtils.isEmpty(InfoConfig.getData(this, "userToken", ""))) {
            hashMap2.put("userToken", "YOUR_USER_TOKEN");
        } else {
            hashMap2.put("userToken", InfoConfig.getData(this, "userToken", ""));
        }
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/checkIfHaveCsbVip", hashMap2, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);

            }
        });
    }


    /**
     * 触摸监听 可拖拽 更改获取症的风险指标
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes the gesture from ACTION_DOWN onward, which keeps the later MOVE
        // and UP events coming to this listener.
        switch (view.getId()) {
            case R.id.iv_scroll_icon:
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // initSx and initSy stay fixed for the whole gesture, while sx and sy
                        // start at the same point and then track the finger.
                        initSx = (int) motionEvent.getRawX();
                        initSy = (int) motionEvent.getRawY();

                        sx = (int) motionEvent.getRawX();
                        sy = (int) motionEvent.getRawY();

                        initLeft = iv_scroll_icon.getLeft();
                        initRight = iv_scroll_icon.getRight();
                        initTop = iv_scroll_icon.getTop();
                        initBottom = iv_scroll_icon.getBottom();
                        LogUtils.loge("csbao123", "initSx==" + initSx);
                        LogUtils.loge("csbao123", "initSy==" + initSy);
                        iv_scroll_icon.setImageResource(R.mipmap.iv_risk_scroll_icon);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.i("csbao123", "sx==" + sx);
                        Log.i("csbao123", "sy==" + sy);
                        // The icon follows the finger only while the previous position is within
                        // 50 px horizontally and 130 px vertically of the press. With a press at y
                        // 1000, it stops at 870 or 1130. sx and sy keep updating, so the release
                        // test still sees the finger.
                        if (Math.abs((initSx - sx)) < 50 && Math.abs((initSy - sy)) < 130) {
                            int ex = (int) motionEvent.getRawX();
                            int ey = (int) motionEvent.getRawY();

                            int offX = ex - sx;//x轴的偏移量
                            int offY = ey - sy;

                            int left = iv_scroll_icon.getLeft();
                            int right = iv_scroll_icon.getRight();
                            int top = iv_scroll_icon.getTop();
                            int bottom = iv_scroll_icon.getBottom();

                            // layout() shifts the view's bounds directly without touching its
                            // layout params, so a later layout pass of the parent can place it
                            // back.
                            iv_scroll_icon.layout(left + offX, top + offY, right + offX, bottom + offY);
                        }
                        sx = (int) motionEvent.getRawX();
                        sy = (int) motionEvent.getRawY();

                        break;
                    case MotionEvent.ACTION_UP:
                        // If toLogin() returns true, the gesture ends with the icon reset and the
                        // checks below are skipped.
                        if (toLogin()) {
                            iv_scroll_icon.layout(initLeft, initTop, initRight, initBottom);
                            iv_scroll_icon.setImageResource(R.mipmap.iv_risk_scroll_icon);
                            break;
                        }

                        // The prompt's button opens BindEnterPriseActivity with flag 1 and request
                        // code 22. The icon is reset here whatever the user chooses.
                        if (isBinding != 1) {
                            new TwoTitlesAlertDialog(this,
                                    R.style.alert_dialog,
                                    "请先绑定企业",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(TaxRiskCheckActivity.this, BindEnterPriseActivity.class);
                                            intent.putExtra("flag", 1);
                                            startActivityForResult(intent, 22);
                                        }
                                    }).showDialog(R.layout.dialog_twotitlesalert);
                            iv_scroll_icon.layout(initLeft, initTop, initRight, initBottom);
                            iv_scroll_icon.setImageResource(R.mipmap.iv_risk_scroll_icon);

                            break;
                        }

                        // Direction uses sy, the last MOVE position, not the UP event's
                        // coordinates. With initSy 1000, sy 880 counts as up (below 900) and sy
                        // 950 counts as neither. Without a taxpayerName nothing happens and the
                        // icon stays where it was dragged.
                        if (sy < (initSy - 100)) {//向上滑动
                            if (!TextUtils.isEmpty(taxpayerName)) {
                                type = "1";
                                DialogUtil.getInstance().makeToast(this, "请下载查税宝上传");
                                vibrate();
                                iv_scroll_icon.layout(initLeft, initTop, initRight, initBottom);
                                iv_scroll_icon.setImageResource(R.mipmap.iv_risk_scroll_icon);
                            }

                        } else if (sy > (initSy + 100)) {//向下
                            if (!TextUtils.isEmpty(taxpayerName)) {
                                type = "2";
                                DialogUtil.getInstance().makeToast(this, "请下载查税宝上传");
                                vibrate();
                                iv_scroll_icon.layout(initLeft, initTop, initRight, initBottom);
                                iv_scroll_icon.setImageResource(R.mipmap.iv_risk_scroll_icon);
                            }

                        } else {
                            // A lift within 100 px either way leaves the icon where it was
                            // dragged.
                            int top = iv_scroll_icon.getTop();
                            int left = iv_scroll_icon.getLeft();
                            break;
                        }
                }
                break;

        }
        return true;
    }

    /**
     * Gives 50 ms of feedback for a recognised swipe; Android requires the VIBRATE permission for
     * this call.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
    }

    /**
     * Results for request codes 123 and 22 reach here, but only the base class handles them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    //EventBUS
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent msg) {
        // Runs on the main thread as the subscription mode says. An "upload:ok" event opens
        // RiskReportActivity with the type from the last swipe, which is null if no swipe set it.
        // jumpReport is set to 1 first, so later events open nothing.
        if (msg != null) {
            if (TextUtils.equals(msg.getMsg(), "upload:ok")) {
                if (jumpReport != 1) {
                    jumpReport = 1;
                    Intent intent = new Intent(this, RiskReportActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);

                }


            }
        }

    }

    @Override
    protected void onResume() {
        // Runs on every resume, starting the VIP-then-indicator chain, so returning from the
        // upload or binding screens refreshes the panels.
        super.onResume();
        //获取风险指标
        initVipInfo();


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // closeUploadActivity runs after super.onBackPressed has already started finishing this
        // activity.
        ActivityManager.getActivityManager().closeUploadActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus drops its reference to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
