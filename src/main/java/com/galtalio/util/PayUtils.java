/*
 * Drives in-app VIP purchases through WeChat Pay and Alipay, with every network reply and SDK
 * result routed back through one main-thread Handler keyed by message code. payInit must run
 * first: it registers the WeChat API, builds the Handler and starts the price-list request whose
 * parsed reply feeds showVipDialog. Picking a pay type in the dialog calls wxPay or zfbPay. Each
 * posts an order to "pay/appPay" on an OkHttp thread and forwards the body as message 8 or 9. The
 * Handler then launches the matching SDK. Alipay's blocking call runs on its own thread and
 * reports back as SDK_ALI_PAY_FLAG.
 */
package com.galtalio.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.galtalio.R;
import com.galtalio.bean.CsbaoVipPriceListBean;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
import com.galtalio.csbaointerface.OnPayforListener;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.widget.dialog.VipAlertDialog;
import com.galtalio.zfbapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PayUtils {
    /**
     * Set only in payInit; the OkHttp callbacks and the Alipay worker thread all post to it, so
     * calling any pay or price method before payInit leaves them with a null handler.
     */
    private static Handler mHandler;
    /**
     * Message code for the Alipay SDK result, kept apart from the codes 4, 8 and 9 that carry HTTP
     * response bodies.
     */
    private static final int SDK_ALI_PAY_FLAG = 12345;
    private static IWXAPI api;
    /**
     * Stays null until the price-list reply is parsed on the main thread, so showVipDialog invoked
     * before that reply arrives hands the dialog null.
     */
    private static CsbaoVipPriceListBean priceListBean;

    /**
     * The activity passed here is captured by the Handler and used for every later toast and
     * InfoConfig write, so it is the context all later payment results report to.
     */
    public static void payInit(final Activity activity){
        api = WXAPIFactory.createWXAPI(activity, CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);

        // Bound to the main looper so JSON parsing, SDK launches and toasts run on the UI thread
        // even though the messages come from OkHttp and the Alipay worker thread.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 4 :
                        // The field is assigned before any code check, so a parsed reply with any
                        // code replaces the previous price list.
                        priceListBean = GsonUtils.jsonToBean((String) msg.obj, CsbaoVipPriceListBean.class);
                        if (priceListBean == null)
                            return;
                        if (TextUtils.equals(priceListBean.getCode(), "0000")){
                            return;
                        }
                        if (TextUtils.equals(priceListBean.getCode(), "0005")){
                            return;
                        }
                        break;
                    case SDK_ALI_PAY_FLAG : {
                        @SuppressWarnings("unchecked")
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        String result = "";
                        // Success also writes "vipType" = "1"; the extra success toast appears
                        // only when "busiwxpay" was set to "1" by an earlier WeChat order in case
                        // 8.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            result = "支付成功";
                            InfoConfig.setData(activity, "vipType", "1");
                            if (TextUtils.equals("1", InfoConfig.getData(activity, "busiwxpay", "")))
                                DialogUtil.getInstance().makeToast(activity, ("您已支付成功，可以使用税眼查全部功能"));
                        } else {
                            // Any status other than the two checked here, including a missing one,
                            // falls through to the generic failure toast.
                            if ("6001".equals(resultStatus)) {
                                result = "您取消了支付";
                            } else {
                                result = "支付失败";
                            }
                        }
                        DialogUtil.getInstance().makeToast(activity, result);
                        break;
                    }
                    case 8:
                    {
                        RechargeWXBean wxData = GsonUtils.jsonToBean((String) msg.obj, RechargeWXBean.class);
                        if (wxData == null)
                            return;
                        // Only code "0000" launches WeChat Pay and marks "busiwxpay"; the flag is
                        // stored right after sendReq, before any payment outcome is known.
                        if (TextUtils.equals(wxData.getCode(), "0000")) {
                            getWXPay(wxData);
                            InfoConfig.setData(activity, "busiwxpay", "1");
                            return;
                        }
                        if (TextUtils.equals(wxData.getCode(), "0005")){
                            return;
                        }
                    }
                    break;
                    case 9:
                    {
                        RechargeZFBBean zfbData = GsonUtils.jsonToBean((String) msg.obj, RechargeZFBBean.class);
                        if (zfbData == null)
                            return;
                        // As with WeChat, only code "0000" starts the Alipay flow; other codes end
                        // here without any message to the user.
                        if (TextUtils.equals(zfbData.getCode(), "0000")) {
                            getZFBPay(activity, zfbData);
                            return;
                        }
                        if (TextUtils.equals(zfbData.getCode(), "0005")){
                            return;
                        }
                    }
                    break;
                }
            }
        };

        // Fired last so the Handler already exists when the asynchronous reply is posted.
        getHuoQuPriceListURL(activity);
    }

    public static void showVipDialog(final Activity activity){
        // Uses whatever priceListBean holds at this moment; payType 0 routes to WeChat, 1 to
        // Alipay, and any other value does nothing.
        VipAlertDialog vipDialog = new VipAlertDialog(activity, priceListBean, new OnPayforListener() {
            @Override
            public void onPay(String amount, int payType, int csbPriceId, String yhqId) {
                if (payType == 0)
                    wxPay(activity, amount, csbPriceId, yhqId);
                else if (payType == 1)
                    zfbPay(activity, amount, csbPriceId, yhqId);
            }
        });
        vipDialog.showDialog(R.layout.vip_alert_dialog);
    }

    /**
     * Copies the server-signed fields from the order reply one to one into a PayReq; the WeChat
     * app validates them, so none may be altered here.
     */
    private static void getWXPay(RechargeWXBean beanRecharge) {
        PayReq req = new PayReq();
        req.appId = beanRecharge.getData().getAppid();
        req.partnerId = beanRecharge.getData().getPartnerid();
        req.prepayId = beanRecharge.getData().getPrepayid();
        req.nonceStr = beanRecharge.getData().getNoncestr();
        req.timeStamp = beanRecharge.getData().getTimestamp();
        req.packageValue = beanRecharge.getData().getPackageX();
        req.sign = beanRecharge.getData().getSign();
        req.extData = beanRecharge.getData().getExtdata();
        // Relies on api having been created and registered in payInit.
        api.sendReq(req);
    }

    /**
     * Reads userId and userToken from InfoConfig; missing values are sent as empty strings.
     */
    private static void getHuoQuPriceListURL(final Activity activity){
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(activity, "userId", ""));
        params.put("userToken", InfoConfig.getData(activity, "userToken", ""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/csbPriceList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A reply served from the OkHttp cache is dropped, so only a fresh network body
                // reaches the Handler as message 4.
                if (response.cacheResponse() != null)
                    return;

                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds the same order request as zfbPay except tradeType "0"; the reply comes back to the
     * Handler as message 8.
     */
    public static void wxPay(final Activity activity, String amount, int csbPriceId, String yhqId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userToken", InfoConfig.getData(activity, "userToken", ""));
        // The amount string is multiplied by 100 and rendered without decimals, e.g. "12.5" gives
        // 1250.
        params.put("amount", Arith.get0Decimal(Arith.mul(amount, "100")));
        // couponsId is sent only when a coupon id is present; null or empty means no coupon.
        if (!TextUtils.isEmpty(yhqId))
            params.put("couponsId", yhqId);
        params.put("tradeType", "0");
        params.put("orderType", "10");
        params.put("payVersion", "4");
        params.put("csbPriceId", String.valueOf(csbPriceId));
        CsbaoHttpClient.getInstance().getAsyncHttp("pay/appPay", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null)
                    return;
                Message msg = Message.obtain();
                msg.what = 8;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Identical to wxPay apart from tradeType "1" and reply message code 9.
     */
    public static void zfbPay(final Activity activity, String amount, int csbPriceId, String yhqId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userToken", InfoConfig.getData(activity, "userToken", ""));
        params.put("amount", Arith.get0Decimal(Arith.mul(amount, "100")));
        if (!TextUtils.isEmpty(yhqId))
            params.put("couponsId", yhqId);
        params.put("tradeType", "1");
        params.put("orderType", "10");
        params.put("payVersion", "4");
        params.put("csbPriceId", String.valueOf(csbPriceId));
        CsbaoHttpClient.getInstance().getAsyncHttp("pay/appPay", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null)
                    return;
                Message msg = Message.obtain();
                msg.what = 9;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Reads the server-built order string, which PayTask consumes unchanged.
     */
    private static void getZFBPay(final Activity activity, RechargeZFBBean zfbBean){
        final String orderInfo = zfbBean.getData().getOrderStr();   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on a new thread rather than
                // the main thread.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = Message.obtain();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                // Hands the raw result map to the main-thread Handler, where case SDK_ALI_PAY_FLAG
                // turns it into a toast.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
