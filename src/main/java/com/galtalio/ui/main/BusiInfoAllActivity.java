/*
 * Shows a company's business registration details, passed in through Intent extras, and lets the
 * user buy a membership by tapping rows in the shareholder and key-personnel lists. initView
 * builds three collapsible lists from serialized extras and starts a price-list request. getData
 * fills the fixed text fields, and onClick toggles the sections. Replies that OkHttp receives on
 * worker threads are posted as Messages to mHandler on the main looper: what 1 is the price list,
 * 2 a WeChat order and 3 an Alipay order. An Alipay outcome reaches mHandler2, while a WeChat
 * outcome arrives as a PayEvent on EventBus, and both record success in InfoConfig under "vipType"
 * and set result code 6.
 */
package com.galtalio.ui.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.galtalio.R;
import com.galtalio.adapter.BusiInfoMainPerAdapter;
import com.galtalio.adapter.ChangeRecordAdapter;
import com.galtalio.adapter.ShareholderInfoAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.bean.CsbaoVipPriceListBean;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.csbaointerface.OnPayforListener;
import com.galtalio.csbaointerface.OnRefreshListener;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.Arith;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.dialog.VipAlertDialog;
import com.galtalio.zfbapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工商信息
 */
public class BusiInfoAllActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title;
    private LinearLayout ll_tips1, ll_tips2, ll_tips3, ll_tips4, ll_tips5;
    private LinearLayout ll_content1, ll_content2;
    private TextView tv_sum3, tv_sum4, tv_sum5;
    private TextView tv_content1, tv_content2, tv_content3, tv_content4, tv_content5, tv_content6, tv_content7,
            tv_content8, tv_content9, tv_content10, tv_content11, tv_content12, tv_content13, tv_content14,
            tv_content15, tv_content16, tv_content17, tv_content18, tv_content19, tv_content20, tv_content21,
            tv_content22, tv_content3_title, tv_content4_title;
    private View view_tips5;
    private RecyclerView recycler_view3, recycler_view4, recycler_view5;
    /**
     * initView replaces each of these three lists with the matching serialized extra, so
     * afterwards it can be null. Every later use checks for null and for emptiness first.
     */
    private ArrayList<BusiInfomationDetailBean.Partners> Partners = new ArrayList<>();
    private ArrayList<BusiInfomationDetailBean.Employees> Employees = new ArrayList<>();
    private ArrayList<BusiInfomationDetailBean.ChangeRecords> ChangeRecords = new ArrayList<>();
    private String TeamEnd;
    private String TermStart;
    private String PersonScope;
    private String InsuredCount;
    /**
     * Only the Name of the last entry in this list is ever displayed.
     */
    private ArrayList<BusiInfomationDetailBean.OriginalName> OriginalName;
    private String EnglishName;
    private String Address;
    private String CheckDate;
    private String BelongOrg;
    private String Scope;
    private String EconKind;
    private String OrgNo;
    private String StartDate;
    private String No;
    private String CreditCode;
    private String RecCap;
    private String RegistCapi;
    private String OperName;
    private String Name;
    private String Status;
    /**
     * These adapters and their RecyclerViews are created only when the matching list extra is
     * non-empty, so they stay null otherwise.
     */
    private ShareholderInfoAdapter adapter3;
    private BusiInfoMainPerAdapter adapter4;
    private ChangeRecordAdapter adapter5;
    /**
     * Tips dialog shown after a PayEvent success. It is kept as a field so its own click listener
     * can dismiss it.
     */
    private Dialog dialog;
    /**
     * Message.what value for Alipay outcomes. It equals the WeChat case of mHandler, but the two
     * never clash because each handler only reads the messages posted to it.
     */
    private static final int SDK_ALI_PAY_FLAG = 2;
    // 微信支付
    private IWXAPI api;
    /**
     * This handler is created while the activity is constructed, so it uses the main looper. It
     * receives the Alipay result map from the worker thread started in getZFBPay. A null or
     * unknown status falls through to the failure toast.
     */
    private Handler mHandler2 = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    String msg1;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On "9000" the membership flag is stored and result code 6 goes back to
                        // the caller. The extra toast appears only if "busiwxpay" was set to "1"
                        // by an earlier WeChat order.
                        InfoConfig.setData(BusiInfoAllActivity.this, "vipType", "1");
                        setResult(6);
                        if (TextUtils.equals("1", InfoConfig.getData(BusiInfoAllActivity.this, "busiwxpay", ""))) {
                            DialogUtil.getInstance().makeToast(BusiInfoAllActivity.this, "您已支付成功，可以使用税眼查全部功能");
                        }
                        msg1 = "支付成功";
                    } else {
                        if ("6001".equals(resultStatus)) {
                            msg1 = "您取消了支付";
                        } else {
                            msg1 = "支付失败";
                        }
                    }
                    DialogUtil.getInstance().makeToast(BusiInfoAllActivity.this, msg1);

                }
            }
        }
    };
    /**
     * Built in initView on the main looper. All three OkHttp callbacks post raw response bodies to
     * it, so it must exist before any request is started.
     */
    private Handler mHandler;
    /**
     * Holds the last parsed price list. It is assigned before the code check, so it also holds
     * error replies. It stays null until the first reply arrives or when parsing fails, and it is
     * handed as-is to every VipAlertDialog.
     */
    private CsbaoVipPriceListBean result1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busiinfoall);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The WeChat API object is created and registered here. getWXPay relies on it through
        // api.sendReq.
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so PayEvents reach onEventMainThread for
        // the life of the activity.
        EventBus.getDefault().register(this);
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dispatches on the request that produced the body: 1 price list, 2 WeChat order,
                // 3 Alipay order. Each case parses the JSON and then branches on the server code.
                switch (msg.what) {
                    case 1:
                        String string1 = (String) msg.obj;
                        result1 = GsonUtils.jsonToBean(string1, CsbaoVipPriceListBean.class);
                        // An unparseable body makes handleMessage return without any message to
                        // the user.
                        if (result1 == null) {
                            return;
                        }
                        // A "0000" reply needs no action beyond keeping result1 for the payment
                        // dialogs.
                        if (TextUtils.equals(result1.getCode(), "0000")) {
                        } else if (TextUtils.equals(result1.getCode(), "0005")) {
                            DialogUtil.getInstance().makeToast(BusiInfoAllActivity.this, result1.getMessage());
                            // On "0005" a toast shows the server message, every activity except
                            // LoginActivity is popped, and the login screen is opened. Cases 2 and
                            // 3 repeat this pattern.
                            ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                            startActivity(new Intent(BusiInfoAllActivity.this, LoginActivity.class));
                        } else {
                            DialogUtil.getInstance().makeToast(BusiInfoAllActivity.this, result1.getMessage());
                        }
                        break;
                    case 2:
                        //微信支付
                        String string2 = (String) msg.obj;
                        RechargeWXBean result2 = GsonUtils.jsonToBean(string2, RechargeWXBean.class);
                        if (result2 == null) {
                            return;
                        }
                        if (TextUtils.equals(result2.getCode(), "0000")) {
                            // The WeChat app is invoked only after a "0000" reply carrying the
                            // signed order data.
                            getWXPay(result2);
                            // The flag is set right after the order is handed off. This lets the
                            // later success paths in mHandler2 and onEventMainThread add their
                            // extra message. Nothing in this activity resets it.
                            InfoConfig.setData(BusiInfoAllActivity.this, "busiwxpay", "1");
                        } else if (TextUtils.equals(result2.getCode(), "0005")) {
                            DialogUtil.getInstance().makeToast(BusiInfoAllActivity.this, result2.getMessage());
                            ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                            startActivity(new Intent(BusiInfoAllActivity.this, LoginActivity.class));
                        } else {
                            DialogUtil.getInstance().makeToast(BusiInfoAllActivity.this, result2.getMessage());
                        }
                        break;
                    case 3:
                        //支付宝支付
                        String string3 = (String) msg.obj;
                        RechargeZFBBean result3 = GsonUtils.jsonToBean(string3, RechargeZFBBean.class);
                        if (result3 == null) {
                            return;
                        }
                        if (TextUtils.equals(result3.getCode(), "0000")) {
                            // A "0000" reply starts the blocking Alipay call on a separate thread
                            // inside getZFBPay.
                            getZFBPay(result3);
                        } else if (TextUtils.equals(result3.getCode(), "0005")) {
                            DialogUtil.getInstance().makeToast(BusiInfoAllActivity.this, result3.getMessage());
                            ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                            startActivity(new Intent(BusiInfoAllActivity.this, LoginActivity.class));
                        } else {
                            DialogUtil.getInstance().makeToast(BusiInfoAllActivity.this, result3.getMessage());
                        }
                        break;
                }
            }
        };
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);

        ll_tips1 = findViewById(R.id.ll_tips1);
        ll_tips2 = findViewById(R.id.ll_tips2);
        ll_tips3 = findViewById(R.id.ll_tips3);
        ll_tips4 = findViewById(R.id.ll_tips4);
        ll_tips5 = findViewById(R.id.ll_tips5);

        tv_sum3 = findViewById(R.id.tv_sum3);
        tv_sum4 = findViewById(R.id.tv_sum4);
        tv_sum5 = findViewById(R.id.tv_sum5);

        ll_content1 = findViewById(R.id.ll_content1);
        ll_content2 = findViewById(R.id.ll_content2);
        view_tips5 = findViewById(R.id.view_tips5);

        tv_content1 = findViewById(R.id.tv_content1);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_content3 = findViewById(R.id.tv_content3);
        tv_content4 = findViewById(R.id.tv_content4);
        tv_content5 = findViewById(R.id.tv_content5);
        tv_content6 = findViewById(R.id.tv_content6);
        tv_content7 = findViewById(R.id.tv_content7);
        tv_content8 = findViewById(R.id.tv_content8);
        tv_content9 = findViewById(R.id.tv_content9);
        tv_content10 = findViewById(R.id.tv_content10);
        tv_content11 = findViewById(R.id.tv_content11);
        tv_content12 = findViewById(R.id.tv_content12);
        tv_content13 = findViewById(R.id.tv_content13);
        tv_content14 = findViewById(R.id.tv_content14);
        tv_content15 = findViewById(R.id.tv_content15);
        tv_content16 = findViewById(R.id.tv_content16);
        tv_content17 = findViewById(R.id.tv_content17);
        tv_content18 = findViewById(R.id.tv_content18);
        tv_content19 = findViewById(R.id.tv_content19);
        tv_content20 = findViewById(R.id.tv_content20);
        tv_content21 = findViewById(R.id.tv_content21);
        tv_content22 = findViewById(R.id.tv_content22);
        tv_content3_title = findViewById(R.id.tv_content3_title);
        tv_content4_title = findViewById(R.id.tv_content4_title);

        // The cast is unchecked. A missing extra gives null, which skips the whole shareholder
        // section, leaving recycler_view3 and adapter3 null.
        Partners = (ArrayList<BusiInfomationDetailBean.Partners>) getIntent().getSerializableExtra("Partners");
        if (Partners != null && Partners.size() > 0) {
            recycler_view3 = findViewById(R.id.recycler_view3);
            CustomLinearLayoutManager linearLayoutManager2 = new CustomLinearLayoutManager(this);
            linearLayoutManager2.setScrollEnabled(false);
            recycler_view3.setLayoutManager(linearLayoutManager2);
            // Tapping a row opens the membership dialog with the current price list. onPay routes
            // payType 0 to wxPay and 1 to zfbPay, and ignores any other value.
            adapter3 = new ShareholderInfoAdapter(this, Partners, R.layout.item_shareholderinfo2, new On2StringListener() {
                @Override
                public void onClick(String result, String result2) {
                    // This local dialog shadows the dialog field, which only onEventMainThread
                    // uses.
                    VipAlertDialog dialog = new VipAlertDialog(BusiInfoAllActivity.this, result1, new OnPayforListener() {
                        @Override
                        public void onPay(String amount, int payType, int csbPriceId, String couponsId) {
                            if (payType == 0) {
                                wxPay(amount, csbPriceId, couponsId);
                            } else if (payType == 1) {
                                zfbPay(amount, csbPriceId, couponsId);
                            }
                        }
                    });
                    dialog.showDialog(R.layout.vip_alert_dialog);
                }
            });
            recycler_view3.setAdapter(adapter3);
        }

        Employees = (ArrayList<BusiInfomationDetailBean.Employees>) getIntent().getSerializableExtra("Employees");
        if (Employees != null && Employees.size() > 0) {
            recycler_view4 = findViewById(R.id.recycler_view4);
            CustomLinearLayoutManager linearLayoutManager2 = new CustomLinearLayoutManager(this);
            linearLayoutManager2.setScrollEnabled(false);
            recycler_view4.setLayoutManager(linearLayoutManager2);
            // This list shows the same payment dialog as the shareholder list. The extra argument
            // 2 is passed to the adapter unchanged.
            adapter4 = new BusiInfoMainPerAdapter(this, Employees, R.layout.item_mainper2, 2, new On2StringListener() {
                @Override
                public void onClick(String s, String s1) {
                    VipAlertDialog dialog = new VipAlertDialog(BusiInfoAllActivity.this, result1, new OnPayforListener() {
                        @Override
                        public void onPay(String amount, int payType, int csbPriceId, String couponsId) {
                            if (payType == 0) {
                                wxPay(amount, csbPriceId, couponsId);
                            } else if (payType == 1) {
                                zfbPay(amount, csbPriceId, couponsId);
                            }
                        }
                    });
                    dialog.showDialog(R.layout.vip_alert_dialog);
                }
            });
            recycler_view4.setAdapter(adapter4);
        }

        ChangeRecords = (ArrayList<BusiInfomationDetailBean.ChangeRecords>) getIntent().getSerializableExtra("ChangeRecords");
        if (ChangeRecords != null && ChangeRecords.size() > 0) {
            // Every change record starts with isOpen 1 before the adapter sees it. The adapter's
            // onRefresh callback can later change this value per row.
            for (int i = 0; i < ChangeRecords.size(); i++) {
                ChangeRecords.get(i).isOpen = 1;
            }
            recycler_view5 = findViewById(R.id.recycler_view5);
            CustomLinearLayoutManager linearLayoutManager2 = new CustomLinearLayoutManager(this);
            linearLayoutManager2.setScrollEnabled(false);
            recycler_view5.setLayoutManager(linearLayoutManager2);
            adapter5 = new ChangeRecordAdapter(this, ChangeRecords, R.layout.item_changerecord2, new OnRefreshListener() {
                @Override
                public void onRefresh(int type, int position) {
                    // position and type come from the adapter. The shared list is changed in place
                    // and then handed back through resetData so the row redraws.
                    ChangeRecords.get(position).isOpen = type;
                    adapter5.resetData(ChangeRecords);
                }
            }, 2);
            recycler_view5.setAdapter(adapter5);
        }

        // Started last, after mHandler has been assigned, because the response callback posts to
        // it.
        getHuoQuPriceListURL();
    }

    /**
     * 获取价格列表
     */
    private void getHuoQuPriceListURL() {
        // The price list is requested with the stored userId and userToken. Empty strings are sent
        // when nothing is stored.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        CsbaoHttpClient.getAsyncHttp("taxation/csbPriceList", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses that came through the HTTP cache are dropped, so only network replies
                // reach the handler. A failure posts nothing, so no handler case runs.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read on the OkHttp worker thread. Parsing and every UI change happen
                // on the main thread in mHandler.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    //微信支付
    private void wxPay(String jinE, int csbPriceId, String couponsId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // The amount string from the dialog goes through Arith.mul with "100" and then
        // Arith.get0Decimal before it is sent. couponsId is added only when non-empty.
        map.put("amount", Arith.get0Decimal(Arith.mul(jinE, "100")));
        if (!TextUtils.isEmpty(couponsId)) {
            map.put("couponsId", couponsId);
        }
        // This request differs from zfbPay only in tradeType "0" and in the handler case, 2, that
        // receives the reply.
        map.put("tradeType", "0");
        map.put("orderType", "10");
        map.put("payVersion", "4");
        map.put("csbPriceId", String.valueOf(csbPriceId));
        CsbaoHttpClient.getAsyncHttp("pay/appPay", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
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
     * Copies the server-signed order fields into a WeChat PayReq and hands it to the WeChat app.
     * The return value of sendReq is not read. In this activity a WeChat success is seen only
     * through onEventMainThread.
     */
    private void getWXPay(RechargeWXBean bean) {
        PayReq request = new PayReq();
        request.appId = bean.getData().getAppid();
        request.partnerId = bean.getData().getPartnerid();
        request.prepayId = bean.getData().getPrepayid();
        request.nonceStr = bean.getData().getNoncestr();
        request.timeStamp = bean.getData().getTimestamp();
        request.packageValue = bean.getData().getPackageX();
        request.sign = bean.getData().getSign();
        request.extData = bean.getData().getExtdata();
        api.sendReq(request);
    }

    //支付宝支付
    private void zfbPay(String jinE, int csbPriceId, String couponsId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        map.put("amount", Arith.get0Decimal(Arith.mul(jinE, "100")));
        if (!TextUtils.isEmpty(couponsId)) {
            map.put("couponsId", couponsId);
        }
        // tradeType "1" selects the Alipay branch. The reply goes to handler case 3.
        map.put("tradeType", "1");
        map.put("orderType", "10");
        map.put("payVersion", "4");
        map.put("csbPriceId", String.valueOf(csbPriceId));
        CsbaoHttpClient.getAsyncHttp("pay/appPay", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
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
     * Runs the Alipay payment for the server-built order string. payV2 blocks until the user
     * finishes, so it runs on a new thread, and its result map is posted to mHandler2 for handling
     * on the main thread.
     */
    private void getZFBPay(RechargeZFBBean bean) {
        String s = bean.getData().getOrderStr();
        final String orderInfo = s;   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BusiInfoAllActivity.this);
                // The second argument asks the SDK to show its loading indicator while the payment
                // starts.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.loge("msp", result.toString());
                Message msg = Message.obtain();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };
        // 支付在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Delivered on the main thread. This is where a WeChat payment result reaches the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        if (event != null) {
            // Only result 1 is acted on. It stores the membership flag and sets result code 6,
            // just as the Alipay success path does, and any other result does nothing.
            if (event.getResult() == 1) {
                InfoConfig.setData(this, "vipType", "1");
                setResult(6);
                // The confirmation dialog is shown only when the WeChat order flag was set.
                if (TextUtils.equals("1", InfoConfig.getData(BusiInfoAllActivity.this, "busiwxpay", ""))) {
                    dialog = new Dialog(this, R.style.alert_dialog);
                    DialogUtil.getInstance().showTipsDialog(dialog, BusiInfoAllActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.tv_confirm) {
                                dialog.dismiss();
                            }
                        }
                    }, "您已支付成功，可以使用税眼查全部功能");
                }
            }
        }
    }

    /**
     * Only the back button and the five section headers are wired. The list rows get their own
     * listeners through the adapters in initView.
     */
    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        ll_tips1.setOnClickListener(this);
        ll_tips2.setOnClickListener(this);
        ll_tips3.setOnClickListener(this);
        ll_tips4.setOnClickListener(this);
        ll_tips5.setOnClickListener(this);
    }


    /**
     * Fills the fixed fields from string extras, showing "-" for any missing or empty value, and
     * sets the list counts. The adapter search key depends on initView having already built
     * adapter3 and adapter4, and the null checks skip it otherwise.
     */
    @Override
    public void getData() {
        tv_title.setText("工商信息");

        Name = getIntent().getStringExtra("Name");
        OperName = getIntent().getStringExtra("OperName");
        RegistCapi = getIntent().getStringExtra("RegistCapi");
        RecCap = getIntent().getStringExtra("RecCap");
        StartDate = getIntent().getStringExtra("StartDate");
        Status = getIntent().getStringExtra("Status");
        CreditCode = getIntent().getStringExtra("CreditCode");
        No = getIntent().getStringExtra("No");
        OrgNo = getIntent().getStringExtra("OrgNo");
        EconKind = getIntent().getStringExtra("EconKind");
        TermStart = getIntent().getStringExtra("TermStart");
        TeamEnd = getIntent().getStringExtra("TeamEnd");
        PersonScope = getIntent().getStringExtra("PersonScope");
        InsuredCount = getIntent().getStringExtra("InsuredCount");
        EnglishName = getIntent().getStringExtra("EnglishName");
        Address = getIntent().getStringExtra("Address");
        Scope = getIntent().getStringExtra("Scope");
        OriginalName = (ArrayList) getIntent().getSerializableExtra("OriginalName");
        BelongOrg = getIntent().getStringExtra("BelongOrg");
        CheckDate = getIntent().getStringExtra("CheckDate");
        // The loading dialog wraps purely synchronous work on the main thread and is dismissed at
        // the end of this method.
        showLoadingDialog("加载中");

        // The company name is also given to the shareholder and personnel adapters as their search
        // key.
        if (!TextUtils.isEmpty(Name)) {
            tv_content1.setText(Name);
            if (adapter3 != null) {
                adapter3.setSearchKey(Name);
            }
            if (adapter4 != null) {
                adapter4.setSearchKey(Name);
            }
        } else {
            tv_content1.setText("-");
        }

        if (!TextUtils.isEmpty(OperName)) {
            tv_content2.setText(OperName);
        } else {
            tv_content2.setText("-");
        }

        // Splits a capital string into a unit for the title and a number for the value. For
        // example, "100万人民币" gives the title "注册资金 (万人民币)" and the value "100". If the string has
        // neither Chinese nor English letters, neither view is set here and the layout text stays.
        if (!TextUtils.isEmpty(RegistCapi)) {
            String tuoCheng = RegistCapi;
            String danwei = RegistCapi;
            if (CommonUtil.isContainChinese(tuoCheng)) {
                // Removes everything outside the CJK ideograph range, leaving only the Chinese
                // unit text.
                Pattern p2 = Pattern.compile("[^\\u4e00-\\u9fa5]");
                Matcher m2 = p2.matcher(tuoCheng);
                danwei = m2.replaceAll("");
                tv_content3_title.setText("注册资金 (" + danwei + ")");

                // This class contains the parentheses and the CJK range. Stripping them leaves the
                // numeric part, which is then trimmed.
                Pattern p = Pattern.compile("[(\u4e00-\u9fa5)]");
                Matcher m = p.matcher(tuoCheng);
                tuoCheng = m.replaceAll("");
                tuoCheng = tuoCheng.trim();
                tv_content3.setText(tuoCheng);
            }
            // tuoCheng may already be stripped of Chinese here. For "100 USD", commas are removed
            // from danwei, then digits and '+' are removed, leaving "USD" for the title.
            if (CommonUtil.isContainEnglish(tuoCheng)) {
                Pattern p2 = Pattern.compile(",");
                Matcher m2 = p2.matcher(danwei);
                danwei = m2.replaceAll("");
                p2 = Pattern.compile("[\\d+]");
                m2 = p2.matcher(danwei);
                danwei = m2.replaceAll("");
                danwei = danwei.trim();
                tv_content3_title.setText("注册资金 (" + danwei + ")");
                // Parentheses and ASCII letters are stripped from tuoCheng, so "100 USD" displays
                // "100". The variable danwei is reused to hold this value.
                p2 = Pattern.compile("[(A-Za-z)]");
                m2 = p2.matcher(tuoCheng);
                danwei = m2.replaceAll("");
                danwei = danwei.trim();
                tv_content3.setText(danwei);
            }
        } else {
            tv_content3_title.setText("注册资金");
            tv_content3.setText("-");
        }

        // Same unit/number split as the registered capital above, applied to the second capital
        // field and its own title.
        if (!TextUtils.isEmpty(RecCap)) {
            String tuoCheng = RecCap;
            String danwei = RecCap;
            if (CommonUtil.isContainChinese(tuoCheng)) {
                Pattern p2 = Pattern.compile("[^\\u4e00-\\u9fa5]");
                Matcher m2 = p2.matcher(danwei);
                danwei = m2.replaceAll("");
                tv_content4_title.setText("认缴资金 (" + danwei + ")");

                Pattern p = Pattern.compile("[(\u4e00-\u9fa5)]");
                Matcher m = p.matcher(tuoCheng);
                tuoCheng = m.replaceAll("");
                tuoCheng = tuoCheng.trim();
                tv_content4.setText(tuoCheng);
            }
            if (CommonUtil.isContainEnglish(tuoCheng)) {
                Pattern p2 = Pattern.compile(",");
                Matcher m2 = p2.matcher(danwei);
                danwei = m2.replaceAll("");
                p2 = Pattern.compile("[\\d+]");
                m2 = p2.matcher(danwei);
                danwei = m2.replaceAll("");
                danwei = danwei.trim();
                tv_content4_title.setText("认缴资金 (" + danwei + ")");
                p2 = Pattern.compile("[(A-Za-z)]");
                m2 = p2.matcher(tuoCheng);
                danwei = m2.replaceAll("");
                danwei = danwei.trim();
                tv_content4.setText(danwei);
            }
        } else {
            tv_content4_title.setText("认缴资金");
            tv_content4.setText("-");
        }

        if (!TextUtils.isEmpty(StartDate)) {
            // Keeps at most the first 10 characters, so "2015-03-12 00:00:00" becomes "2015-03-12"
            // and a shorter string is kept whole.
            StartDate = StartDate.substring(0, Math.min(10, StartDate.length()));
            tv_content5.setText(StartDate);
        } else {
            tv_content5.setText("-");
        }

        if (!TextUtils.isEmpty(Status)) {
            tv_content6.setText(Status);
        } else {
            tv_content6.setText("-");
        }

        if (!TextUtils.isEmpty(CreditCode)) {
            tv_content7.setText(CreditCode);
        } else {
            tv_content7.setText("-");
        }

        if (!TextUtils.isEmpty(No)) {
            tv_content8.setText(No);
        } else {
            tv_content8.setText("-");
        }

        if (!TextUtils.isEmpty(OrgNo)) {
            tv_content9.setText(OrgNo);
        } else {
            tv_content9.setText("-");
        }

        // These two fields always show "-".
        tv_content10.setText("-");

        tv_content11.setText("-");

        if (!TextUtils.isEmpty(EconKind)) {
            tv_content12.setText(EconKind);
        } else {
            tv_content12.setText("-");
        }

        BusiInfomationDetailBean.IndustryBean Industry = (BusiInfomationDetailBean.IndustryBean) getIntent().getSerializableExtra("Industry");
        if (Industry != null) {
            if (!TextUtils.isEmpty(Industry.Industry)) {
                tv_content13.setText(Industry.Industry);
            } else {
                tv_content13.setText("-");
            }
        } else {
            tv_content13.setText("-");
        }

        // Both ends of the term must be present. Each is cut to at most 10 characters and joined
        // with " 到 ".
        if (!TextUtils.isEmpty(TermStart) && !TextUtils.isEmpty(TeamEnd)) {
            tv_content14.setText(TermStart.substring(0, Math.min(10, TermStart.length())) + " 到 " + TeamEnd.substring(0, Math.min(10, TeamEnd.length())));
        } else {
            tv_content14.setText("-");
        }

        if (!TextUtils.isEmpty(PersonScope)) {
            tv_content15.setText(PersonScope);
        } else {
            tv_content15.setText("-");
        }

        if (!TextUtils.isEmpty(InsuredCount)) {
            tv_content16.setText(InsuredCount);
        } else {
            tv_content16.setText("-");
        }

        if (!TextUtils.isEmpty(EnglishName)) {
            tv_content17.setText(EnglishName);
        } else {
            tv_content17.setText("-");
        }

        // Only the last former name in the list is shown.
        if (OriginalName != null && OriginalName.size() > 0) {
            if (!TextUtils.isEmpty(OriginalName.get(OriginalName.size() - 1).Name)) {
                tv_content18.setText(OriginalName.get(OriginalName.size() - 1).Name);
            } else {
                tv_content18.setText("-");
            }
        } else {
            tv_content18.setText("-");
        }

        if (!TextUtils.isEmpty(BelongOrg)) {
            tv_content19.setText(BelongOrg);
        } else {
            tv_content19.setText("-");
        }

        // Unlike the other dates, this one needs more than 10 characters. An exactly 10-character
        // value shows "-".
        if (!TextUtils.isEmpty(CheckDate) && CheckDate.length() > 10) {
            tv_content20.setText(CheckDate.substring(0, 10));
        } else {
            tv_content20.setText("-");
        }

        if (!TextUtils.isEmpty(Address)) {
            tv_content21.setText(Address);
        } else {
            tv_content21.setText("-");
        }

        if (!TextUtils.isEmpty(Scope)) {
            tv_content22.setText(Scope);
        } else {
            tv_content22.setText("-");
        }

        // Counts are written only for non-empty lists, so an empty or missing list keeps the
        // layout's text.
        if (Partners != null && Partners.size() > 0) {
            tv_sum3.setText(String.valueOf(Partners.size()));
        }
        if (Employees != null && Employees.size() > 0) {
            tv_sum4.setText(String.valueOf(Employees.size()));
        }
        if (ChangeRecords != null && ChangeRecords.size() > 0) {
            tv_sum5.setText(String.valueOf(ChangeRecords.size()));
        }
        dismissLoadingDialog();
    }

    /**
     * Section headers toggle their content between VISIBLE and GONE.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_tips1:
                if (ll_content1.getVisibility() == View.VISIBLE) {
                    ll_content1.setVisibility(View.GONE);
                } else {
                    ll_content1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_tips2:
                if (ll_content2.getVisibility() == View.VISIBLE) {
                    ll_content2.setVisibility(View.GONE);
                } else {
                    ll_content2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_tips3:
                // The RecyclerViews exist only when their list is non-empty, so these headers do
                // nothing otherwise.
                if (Partners != null && Partners.size() > 0) {
                    if (recycler_view3.getVisibility() == View.VISIBLE) {
                        recycler_view3.setVisibility(View.GONE);
                    } else {
                        recycler_view3.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.ll_tips4:
                if (Employees != null && Employees.size() > 0) {
                    if (recycler_view4.getVisibility() == View.VISIBLE) {
                        recycler_view4.setVisibility(View.GONE);
                    } else {
                        recycler_view4.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.ll_tips5:
                if (ChangeRecords != null && ChangeRecords.size() > 0) {
                    if (recycler_view5.getVisibility() == View.VISIBLE) {
                        recycler_view5.setVisibility(View.GONE);
                    } else {
                        recycler_view5.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
