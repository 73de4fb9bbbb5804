/*
 * Shows a VIP purchase dialog. The constructor fetches a price list asynchronously, and the reply
 * is passed to the main thread through a Handler. It is then parsed into up to three plan prices
 * plus the largest usable coupon. The user picks a plan, a payment method and whether to apply the
 * coupon, and the choice is then handed to an OnPayforListener. showDialog binds the views that
 * parseResult writes into, so it needs to have run before a successful reply arrives. The
 * selection lives in money, csbPriceId, tradeType and preferentialType, which onClick updates and
 * then reads when paying.
 */
package com.galtalio.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.app.AppContext;
import com.galtalio.bean.CsbaoVipPriceListBean;
import com.galtalio.csbaointerface.OnPayforListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class VipAlertDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private Window window = null;
    private LinearLayout ll_outside,ll_top,ll_type_sum1,ll_type_sum2,ll_type_sum3,ll_pay1,ll_pay2,ll_preferential;
    private TextView tv_tips1,tv_sum,tv_quxiao,tv_pay,tv_type_sum1,tv_type_sum2,tv_type_sum3,tv_preferential;
    private ImageView iv_pay1,iv_pay2,iv_preferential;

    /**
     * Prices and ids of the first three plans. money and csbPriceId hold the currently selected
     * plan, and maxUserCoupons and maxUserCouponsId hold the coupon amount and id from the
     * response.
     */
    private String money01,money02,money03,money,maxUserCoupons, maxUserCouponsId;
    private int csbPriceId01,csbPriceId02,csbPriceId03,csbPriceId;
    private int tradeType = 99;//支付方式：1或0，99未选
    private int preferentialType = 2;//优惠券选择：2未选，1选择
    /**
     * The last parsed price-list response, whose data list parseResult reads.
     */
    private CsbaoVipPriceListBean result1;
    private Handler mHandler;
    private OnPayforListener listener;

    public VipAlertDialog(Activity context, final CsbaoVipPriceListBean result, OnPayforListener listener) {
        super(context);
        this.mContext = context;
        this.listener = listener;

        // Bound to the main looper so the OkHttp callbacks, which run off the UI thread, can touch
        // views and dismiss the dialog. Message 1 carries the response body as a String, and 123
        // signals a failed request.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1://主信息接口
                        String couPonsJson = (String) msg.obj;
                        result1 = GsonUtils.jsonToBean(couPonsJson,CsbaoVipPriceListBean.class);
                        if(null!=result1){
                            // Code "0000" is success. The coupon fields are stored before
                            // parseResult runs, because parseResult reads them.
                            if(TextUtils.equals(result1.getCode(),"0000")){
                                maxUserCoupons = result1.getMaxUserCoupons();
                                maxUserCouponsId = result1.getMaxUserCouponsId();

                                parseResult();
                            }else if(TextUtils.equals(result1.getCode(),"0005")){
                                // On code "0005" the server message is shown, the stored userToken
                                // is cleared and the dialog closes.
                                DialogUtil.getInstance().makeToast(context, result1.getMessage());
                                InfoConfig.setData(context,"userToken","");
                                dismiss();
                            }else {
                                // Any other code only shows the server message, and the dialog
                                // stays open with the defaults set in windowDeploy.
                                DialogUtil.getInstance().makeToast(mContext,result1.getMessage());
                            }
                        }
                        break;
                    case 123://网络请求问题
                        DialogUtil.getInstance().makeToast(mContext,"无网络");
                        dismiss();
                        break;
                }
            }
        };

        // The request starts as soon as the dialog is constructed, independently of when
        // showDialog is called.
        getHuoQuPriceListURL();
    }

    /**
     * Builds the query from the stored userId and userToken, each replaced by a fixed value when
     * the stored one is empty. Both outcomes are posted to mHandler.
     */
    private void getHuoQuPriceListURL() {
        HashMap<String, String> map = new HashMap<>();
        if(TextUtils.isEmpty(InfoConfig.getData(mContext,"userId",""))){
            map.put("userId", "1000012871");
        }else {
            map.put("userId", InfoConfig.getData(mContext,"userId",""));
        }
        if(TextUtils.isEmpty(InfoConfig.getData(mContext,"userToken",""))){
            map.put("userToken", "YOUR_USER_TOKEN");
        }else {
            map.put("userToken", InfoConfig.getData(mContext,"userToken",""));
        }

        CsbaoHttpClient.getAsyncHttp("taxation/csbPriceList", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A reply that has a cache response is dropped without sending any message, so the
                // dialog keeps its defaults. Only other replies are read and forwarded.
                if (response.cacheResponse() != null) {
                    return;
                } else {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    // The whole body is read on the callback thread, so the Handler receives a
                    // plain String.
                    msg.obj = response.body().string();
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * setContentView has to come before windowDeploy, because findViewById searches the content
     * set here.
     */
    public void showDialog(int v) {
        this.setContentView(v);
        windowDeploy();
        setCanceledOnTouchOutside(true);
        show();
    }

    public void windowDeploy() {
        ll_outside = (LinearLayout) findViewById(R.id.ll_outside);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        // The same LayoutParams object is applied to both containers, so both get the width
        // AppContext.width minus 30.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) ll_outside.getLayoutParams();
        linearParams.width = AppContext.width-30;
        ll_outside.setLayoutParams(linearParams);
        ll_top.setLayoutParams(linearParams);
        ll_outside.setVisibility(View.VISIBLE);

        tv_tips1 = (TextView) findViewById(R.id.tv_tips1);
        ll_type_sum1 = (LinearLayout) findViewById(R.id.ll_type_sum1);
        ll_type_sum2 = (LinearLayout) findViewById(R.id.ll_type_sum2);
        ll_type_sum3 = (LinearLayout) findViewById(R.id.ll_type_sum3);
        ll_type_sum1.setOnClickListener(this);
        ll_type_sum2.setOnClickListener(this);
        ll_type_sum3.setOnClickListener(this);

        ll_preferential = (LinearLayout) findViewById(R.id.ll_preferential);
        tv_preferential = (TextView) findViewById(R.id.tv_preferential);
        iv_preferential = (ImageView) findViewById(R.id.iv_preferential);
        ll_preferential.setOnClickListener(this);
        iv_preferential.setBackgroundResource(R.mipmap.iv_pay_uncho);

        tv_sum = (TextView) findViewById(R.id.tv_sum);
        iv_pay1 = (ImageView) findViewById(R.id.iv_pay1);
        iv_pay2 = (ImageView) findViewById(R.id.iv_pay2);
        ll_pay1 = (LinearLayout) findViewById(R.id.ll_pay1);
        ll_pay2 = (LinearLayout) findViewById(R.id.ll_pay2);
        ll_pay1.setOnClickListener(this);
        ll_pay2.setOnClickListener(this);

        // Payment option 1 is preselected, so tradeType becomes 1 here instead of staying at 99.
        iv_pay1.setBackgroundResource(R.mipmap.iv_pay_cho);
        tradeType = 1;
        iv_pay2.setBackgroundResource(R.mipmap.iv_pay_uncho);

        tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        tv_quxiao.setOnClickListener(this);
        tv_pay.setOnClickListener(this);

        // This is the default selection before any price list is parsed. parseResult later
        // replaces money with the first plan's price, while csbPriceId changes only when a plan
        // row is clicked.
        money = "3";
        csbPriceId = 3;

        tv_type_sum1 = (TextView) findViewById(R.id.tv_type_sum1);
        tv_type_sum2 = (TextView) findViewById(R.id.tv_type_sum2);
        tv_type_sum3 = (TextView) findViewById(R.id.tv_type_sum3);
    }

    /**
     * 解析得到的价格列表数据
     */
    private void parseResult() {
        // Only entries 0 to 2 are kept. Entry 0 also becomes the current money, and extra entries
        // are ignored.
        if(null!=result1&&result1.getData().size()>0){
            for (int i = 0; i < result1.getData().size(); i++) {
                if(i==0){
                    money01 =String.valueOf(result1.getData().get(0).getNowMoney());
                    csbPriceId01 = result1.getData().get(0).getId();
                    money = money01;
                }else if(i==1){
                    money02 = String.valueOf(result1.getData().get(1).getNowMoney());
                    csbPriceId02 = result1.getData().get(1).getId();
                }else if(i==2){
                    money03 = String.valueOf(result1.getData().get(2).getNowMoney());
                    csbPriceId03 = result1.getData().get(2).getId();
                }
            }
        }

        // With no coupon amount the value becomes "0" and the check icon is hidden, so later
        // subtractions leave the price unchanged.
        if(TextUtils.isEmpty(maxUserCoupons)){
            maxUserCoupons = "0";
            iv_preferential.setVisibility(View.GONE);
        }

        // Html.fromHtml renders the font tag so only the coupon amount is coloured. The amount
        // first passes through CommonUtil.subZeroAndDot.
        tv_preferential.setText(Html.fromHtml("当前最大可使用优惠券 ¥"+"<font color=\"#6B737D\">"+CommonUtil.subZeroAndDot(maxUserCoupons)+"</font>"));
        tv_sum.setText("¥"+money01);
        tv_tips1.setText(Html.fromHtml("- 成为VIP，开启<font color=\"#6B737D\">税眼查</font>全部功能 -"));
        tv_type_sum1.setText("¥"+money01);
        tv_type_sum2.setText("¥"+money02);
        tv_type_sum3.setText("¥"+money03);

        window = getWindow();
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view, switching on the view id.
        switch (v.getId()) {
            case R.id.tv_quxiao://取消
                dismiss();
                break;
            case R.id.ll_preferential://优惠券
                // This toggles the coupon. Turning it off restores the plain price. Turning it on
                // requires a non-empty money and shows the integer difference; for example, money
                // "80" with coupon "10" displays ¥70.
                if(preferentialType==1){
                    iv_preferential.setBackgroundResource(R.mipmap.iv_pay_uncho);
                    tv_sum.setText("¥"+money);
                    preferentialType = 2;
                }else if(!TextUtils.isEmpty(money)) {
                    iv_preferential.setBackgroundResource(R.mipmap.iv_pay_cho);
                    tv_sum.setText("¥"+(Integer.valueOf(money)-Integer.valueOf(CommonUtil.subZeroAndDot(maxUserCoupons))));
                    preferentialType = 1;
                }
                break;
            case R.id.ll_pay1:
                tradeType = 1;
                iv_pay1.setBackgroundResource(R.mipmap.iv_pay_cho);
                iv_pay2.setBackgroundResource(R.mipmap.iv_pay_uncho);
                break;
            case R.id.ll_pay2:
                tradeType = 0;
                iv_pay1.setBackgroundResource(R.mipmap.iv_pay_uncho);
                iv_pay2.setBackgroundResource(R.mipmap.iv_pay_cho);
                break;
            // Choosing a plan copies its price and id into the current selection and reapplies the
            // coupon when it is on. The chosen row gets the highlighted background and the other
            // two get the grey one.
            case R.id.ll_type_sum1:
                money = money01;
                csbPriceId = csbPriceId01;
                if(preferentialType==1){
                    tv_sum.setText("¥"+(Integer.valueOf(money)-Integer.valueOf(CommonUtil.subZeroAndDot(maxUserCoupons))));
                }else {
                    tv_sum.setText("¥"+money);
                }
                ll_type_sum1.setBackgroundResource(R.drawable.corners_fd4420_solid_4dp);
                ll_type_sum2.setBackgroundResource(R.drawable.corners_cccccc_solid_4dp);
                ll_type_sum3.setBackgroundResource(R.drawable.corners_cccccc_solid_4dp);
                break;
            case R.id.ll_type_sum2:
                money = money02;
                csbPriceId = csbPriceId02;
                // For plans 2 and 3 the subtraction is skipped when the plan has no price, and the
                // plain text is shown instead.
                if(preferentialType==1&&!TextUtils.isEmpty(money)){
                    tv_sum.setText("¥"+(Integer.valueOf(money)-Integer.valueOf(CommonUtil.subZeroAndDot(maxUserCoupons))));
                }else {
                    tv_sum.setText("¥"+money);
                }
                ll_type_sum1.setBackgroundResource(R.drawable.corners_cccccc_solid_4dp);
                ll_type_sum2.setBackgroundResource(R.drawable.corners_fd4420_solid_4dp);
                ll_type_sum3.setBackgroundResource(R.drawable.corners_cccccc_solid_4dp);
                break;
            case R.id.ll_type_sum3:
                money = money03;
                csbPriceId = csbPriceId03;
                if(preferentialType==1&&!TextUtils.isEmpty(money)){
                    tv_sum.setText("¥"+(Integer.valueOf(money)-Integer.valueOf(CommonUtil.subZeroAndDot(maxUserCoupons))));
                }else {
                    tv_sum.setText("¥"+money);
                }
                ll_type_sum1.setBackgroundResource(R.drawable.corners_cccccc_solid_4dp);
                ll_type_sum2.setBackgroundResource(R.drawable.corners_cccccc_solid_4dp);
                ll_type_sum3.setBackgroundResource(R.drawable.corners_fd4420_solid_4dp);
                break;
            // Paying needs a non-empty money and a tradeType of 0 or 1. The first check that fails
            // shows a prompt and returns without dismissing.
            case R.id.tv_pay:
                if(TextUtils.isEmpty(money)){
                    DialogUtil.getInstance().makeToast(mContext,"请选择要购买的套餐");
                    return;
                }else if(tradeType!=1&&tradeType!=0){
                    DialogUtil.getInstance().makeToast(mContext,"请选择支付方式");
                    return;
                }else {
                    switch (preferentialType){
                        case 1://使用优惠券
                            // With the coupon, the amount is computed as a double; for example, 80
                            // - 10 gives 70.0. It is passed through subZeroAndDot and sent with
                            // the coupon id. Without the coupon, the raw money string and an empty
                            // coupon id are sent.
                            double sum = Double.valueOf(money)-Double.valueOf(maxUserCoupons);
                            listener.onPay(CommonUtil.subZeroAndDot(String.valueOf(sum)),tradeType,csbPriceId,maxUserCouponsId);
                            break;
                        case 2://未使用优惠券
                            listener.onPay(money,tradeType,csbPriceId,"");
                            break;
                    }
                    // The dialog closes only after the listener call returns, whichever coupon
                    // choice was made.
                    dismiss();
                }
                break;
        }
    }
}
