/*
 * Shows the list of partners passed in by the caller and lets a row click start buying a VIP
 * package by WeChat Pay or Alipay. Network callbacks run off the main thread and post raw response
 * bodies to mHandler, which parses them on the main looper and branches on the server code: case 1
 * stores the price list, case 2 opens WeChat, and case 3 starts Alipay. Alipay results come back
 * through mHandler2, and WeChat results arrive as a PayEvent on the EventBus. Both success paths
 * store vipType "1" and set result code 6. The "busiwxpay" flag, written when a WeChat order
 * succeeds, decides whether an extra success notice is shown.
 */
package com.galtalio.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.galtalio.R;
import com.galtalio.adapter.ShareholderInfoAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.bean.CsbaoVipPriceListBean;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.csbaointerface.OnPayforListener;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.Arith;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.dialog.VipAlertDialog;
import com.galtalio.zfbapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 股东信息页面
 */

public class ShareholderInfoActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;
    /**
     * Read from the "Name" extra in getData; when non-empty it becomes the adapter's search key.
     */
    private String Name;

    private RecyclerView recycler_view;
    private ShareholderInfoAdapter adapter;

    /**
     * The initial empty list is overwritten in initView by the Serializable extra, and that
     * instance is what the adapter receives.
     */
    private ArrayList<BusiInfomationDetailBean.Partners> Partners=new ArrayList<>();

    /**
     * Created and registered with the app id in onCreate; getWXPay sends its PayReq through this
     * instance, so registration has to happen before any payment.
     */
    private IWXAPI api;
    /**
     * Kept as a field so the tips dialog's click listener can dismiss the same instance that was
     * shown.
     */
    private Dialog dialog;
    private Handler mHandler;
    /**
     * Parsed price list from case 1 of mHandler. The row click reads it at click time and hands it
     * to VipAlertDialog, so the dialog gets whatever the latest price list response held, or null
     * if none has been handled yet.
     */
    private CsbaoVipPriceListBean result1;

    /**
     * Message code for Alipay results. They are sent to mHandler2, not mHandler, so this value
     * does not collide with mHandler's case 2 for WeChat orders.
     */
    private static final int SDK_ALI_PAY_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareholderinfo);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Registers with WeChat up front, before getWXPay can send a PayReq.
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);//注册到微信
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);
    }

    @Override
    public void initView() {
        // Subscribes onEventMainThread to PayEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // All three request callbacks post the raw body here with what = 1, 2 or 3. Parsing,
        // toasts and navigation therefore happen on the main looper rather than on the network
        // thread.
        mHandler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1://套餐列表
                        String result1=(String)msg.obj;
                        // The local result1 shadows the field, hence the qualified name. The field
                        // is assigned before the code is checked, so the pay dialog gets the
                        // parsed bean even when the code is not "0000".
                        ShareholderInfoActivity.this.result1= GsonUtils.jsonToBean(result1,CsbaoVipPriceListBean.class);
                        if(ShareholderInfoActivity.this.result1 !=null){
                            if (!TextUtils.equals(ShareholderInfoActivity.this.result1.getCode(),"0000")) {
                                // Code "0005" is handled the same way in all three cases: show the
                                // server message, close every activity except LoginActivity and
                                // open LoginActivity.
                                if(TextUtils.equals(ShareholderInfoActivity.this.result1.getCode(),"0005")){
                                    DialogUtil.getInstance().makeToast(ShareholderInfoActivity.this,ShareholderInfoActivity.this.result1.getMessage());
                                    ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                    startActivity(new Intent(ShareholderInfoActivity.this, LoginActivity.class));
                                }else {
                                    DialogUtil.getInstance().makeToast(ShareholderInfoActivity.this,ShareholderInfoActivity.this.result1.getMessage());
                                }
                            }
                        }
                        break;

                    case 2://微信pay
                        RechargeWXBean result6;
                        String result2=(String) msg.obj;
                        result6= GsonUtils.jsonToBean(result2, RechargeWXBean.class);
                        if(result6 !=null){
                            // On "0000" the WeChat client is opened and "busiwxpay" is then stored
                            // as "1". Both success handlers read that flag later to decide whether
                            // to add the extra success notice.
                            if (TextUtils.equals(result6.getCode(),"0000")) {
                                getWXPay(result6);
                                InfoConfig.setData(ShareholderInfoActivity.this, "busiwxpay", "1");
                            }else if(TextUtils.equals(result6.getCode(),"0005")){
                                DialogUtil.getInstance().makeToast(ShareholderInfoActivity.this,result6.getMessage());
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(ShareholderInfoActivity.this, LoginActivity.class));
                            }else{
                                DialogUtil.getInstance().makeToast(ShareholderInfoActivity.this,result6.getMessage());
                            }
                        }
                        break;

                    case 3://支付宝pay
                        RechargeZFBBean result7;
                        String result3=(String) msg.obj;
                        result7= GsonUtils.jsonToBean(result3, RechargeZFBBean.class);

                        if(result7 !=null){
                            if (TextUtils.equals(result7.getCode(),"0000")) {
                                getZFBPay(result7);
                            }else if(TextUtils.equals(result7.getCode(),"0005")){
                                DialogUtil.getInstance().makeToast(ShareholderInfoActivity.this,result7.getMessage());
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(ShareholderInfoActivity.this, LoginActivity.class));
                            }else{
                                DialogUtil.getInstance().makeToast(ShareholderInfoActivity.this,result7.getMessage());
                            }
                        }
                        break;
                }
            }
        };

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        // The adapter created below is given this list, so rows come from the caller's extra.
        Partners = (ArrayList<BusiInfomationDetailBean.Partners>) getIntent().getSerializableExtra("Partners");

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager firstLayoutMgr = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(firstLayoutMgr);
        // A row click ignores the id and content it receives and always opens the VIP payment
        // dialog. The dialog returns the amount, pay type, price id and coupon id that the user
        // chose.
        adapter = new ShareholderInfoAdapter(this,Partners, R.layout.item_shareholderinfo,new On2StringListener(){
            @Override
            public void onClick(String id, String content) {
                new VipAlertDialog(ShareholderInfoActivity.this, result1, new OnPayforListener() {//vip会员支付金额界面
                    @Override
                    public void onPay(String amount, int payType,int id,String couponsId) {
                        // Pay type 0 goes to WeChat and 1 to Alipay; any other value does nothing.
                        if (payType ==0) {
                            wxPay(amount,id,couponsId);
                        } else if (payType ==1) {
                            zfbPay(amount,id,couponsId);
                        }
                    }
                }).showDialog(R.layout.vip_alert_dialog);
            }
        });
        recycler_view.setAdapter(adapter);
    }

    /***
     * 获取套餐实体类
     */
    private void getHuoQuPriceListURL(){
        // Stored user id and token are sent, or an empty string when none is stored.
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this,"userId",""));
        map.put("userToken", InfoConfig.getData(this,"userToken",""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/csbPriceList", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that has a cache response is dropped, so only network results reach
                // the handler. A failed call posts nothing. Every request in this class uses the
                // same pattern.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read into a String on the callback thread; only that String is
                // passed to the main thread.
                msg.obj =response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /***
     * 微信支付
     */
    private void wxPay(String amount,int id,String couponsId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", InfoConfig.getData(this,"userToken",""));
        // The dialog's amount is passed through Arith.mul with "100" and then Arith.get0Decimal,
        // and the server receives that result rather than the raw value.
        amount= Arith.get0Decimal(Arith.mul(amount,"100"));
        map.put("amount",amount);
        // The coupon key is sent only when couponsId is non-empty; null or "" leaves it out.
        if(!TextUtils.isEmpty(couponsId)){
            map.put("couponsId", couponsId);
        }
        // tradeType is the only parameter that differs from zfbPay's request to the same
        // pay/appPay endpoint: "0" here, "1" there.
        map.put("tradeType", "0");
        map.put("orderType", "10");
        map.put("payVersion", "4");//微信统一下单版本号
        map.put("csbPriceId", String.valueOf(id));//csb套餐id
        CsbaoHttpClient.getInstance().getAsyncHttp("pay/appPay", map, new okhttp3.Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                // what = 2 routes the body to the WeChat branch of mHandler.
                msg.what = 2;
                msg.obj =response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /***
     * 调起微信支付
     * @param result6
     */
    private void getWXPay(RechargeWXBean result6){
        // Copies each field of the server's data object unchanged into the PayReq. sendReq only
        // hands the request to the WeChat client; onEventMainThread handles the PayEvent that this
        // class treats as the payment result.
        PayReq request = new PayReq();
        request.appId = result6.getData().getAppid();
        request.partnerId = result6.getData().getPartnerid();
        request.prepayId= result6.getData().getPrepayid();
        request.nonceStr= result6.getData().getNoncestr();
        request.timeStamp= result6.getData().getTimestamp();
        request.packageValue = result6.getData().getPackageX();
        request.sign= result6.getData().getSign();
        request.extData= result6.getData().getExtdata(); // optional
        api.sendReq(request);

    }

    /***
     * 支付宝支付
     */
    private void zfbPay(String amount,int id,String couponsId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userToken", InfoConfig.getData(this,"userToken",""));
        // Uses the same amount conversion, coupon rule and fields as wxPay; only tradeType
        // differs.
        amount= Arith.get0Decimal(Arith.mul(amount,"100"));
        map.put("amount",amount);
        if(!TextUtils.isEmpty(couponsId)){
            map.put("couponsId", couponsId);
        }
        map.put("tradeType", "1");
        map.put("orderType", "10");
        map.put("payVersion", "4");
        map.put("csbPriceId", String.valueOf(id));//csb套餐id
        CsbaoHttpClient.getInstance().getAsyncHttp("pay/appPay", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                // what = 3 routes the body to the Alipay branch of mHandler, which calls getZFBPay
                // on "0000".
                msg.what = 3;
                msg.obj =response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /***
     * 调起支付宝支付
     * @param result7
     */
    private void getZFBPay(RechargeZFBBean result7){
        final String orderInfo = result7.getData().getOrderStr();   // 订单信息
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is
        // posted to mHandler2 instead of being handled here.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ShareholderInfoActivity.this); // 构造PayTask 对象
                Map<String, String> result = alipay.payV2(orderInfo, true);   // 调用支付接口，获取支付结果
                LogUtils.loge("msp",result.toString());
                Message msg = new Message();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**处理支付结果*/
    private Handler mHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();    // 支付宝返回此次支付结果及加签
                    String resultStatus = payResult.getResultStatus();
                    String msgt;
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success stores vipType "1" and sets result code 6 for the caller, the
                        // same as a WeChat PayEvent with result 1.
                        InfoConfig.setData(ShareholderInfoActivity.this,"vipType", "1");
                        setResult(6);
                        // The extra notice depends on "busiwxpay" being "1", a value this class
                        // stores only after a successful WeChat order request. Without that flag,
                        // only the plain success toast appears.
                        if (TextUtils.equals("1", InfoConfig.getData(ShareholderInfoActivity.this, "busiwxpay", ""))) {
                            DialogUtil.getInstance().makeToast(ShareholderInfoActivity.this,"您已支付成功，可以使用税眼查全部功能");
                        }
                        msgt = "支付成功";
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        if (TextUtils.equals(resultStatus, "6001")) {
                            msgt = "您取消了支付";
                        } else {
                            msgt = "支付失败";
                        }
                    }
                    DialogUtil.getInstance().makeToast(ShareholderInfoActivity.this, msgt);
                    break;
                }
                default:
                    break;
            }
        };
    };

    //微信支付结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        // A null event is ignored, and so is any result other than 1.
        if(event ==null){
            return;
        }
        if( 1==event.getResult()){
            InfoConfig.setData(ShareholderInfoActivity.this,"vipType", "1");
            setResult(6);
            if (TextUtils.equals("1", InfoConfig.getData(ShareholderInfoActivity.this, "busiwxpay", ""))) {
                // The tips dialog appears only when "busiwxpay" is "1". Its confirm button
                // dismisses it, and clicks on other views are ignored.
                dialog = new Dialog(ShareholderInfoActivity.this, R.style.alert_dialog);
                DialogUtil.getInstance().showTipsDialog(dialog, ShareholderInfoActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_confirm:
                                dialog.dismiss();
                                break;
                        }
                    }
                }, "您已支付成功，可以使用税眼查全部功能");
            }
        }
    }


    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // Sets the page title here rather than from the intent.
        tv_title.setText("股东信息");
        Name = getIntent().getStringExtra("Name");
        // The search key is applied only when the Name extra is non-empty and the adapter already
        // exists.
        if(!TextUtils.isEmpty(Name)){
            if(adapter!=null){
                adapter.setSearchKey(Name);
            }
        }
        // Starts the price list request, whose result fills result1 for the pay dialog.
        getHuoQuPriceListURL();// 获取套餐实体类
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so a finished activity stays off the EventBus.
        EventBus.getDefault().unregister(this);
    }
}
