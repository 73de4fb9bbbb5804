/*
 * Lets a user buy a batch of activation codes at the channel price, pick a province and city, and
 * pay through Alipay or WeChat. getData reads the prices and level from the launching Intent,
 * works out how many codes reach the level's spending threshold, then starts the province request
 * and builds the two-level picker. Network replies arrive on OkHttp threads and are passed to
 * mHandler on the main looper, keyed by msg.what, where they fill the picker lists or start a
 * payment. A successful payment, whether reported by the Alipay result handler, a PayEvent or a
 * child activity, sets result code 6 and finishes.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.CityBean;
import com.galtalio.bean.ProvinceBean;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.util.Arith;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.zfbapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 活动采购页面
 */
public class ActiPurchActivity extends CsbaoBaseActivity {
    private TextView tv_type_title;
    private TextView tv_price;
    private TextView tv_num;
    private TextView tv_address;
    private TextView tv_total;
    private TextView tv_tobe;
    private TextView tv_back;
    private LinearLayout ll_address;
    private TextView tv_tips;

    /**
     * Created only when tv_tobe opens the pay sheet. The tv_alipay, tv_wxpay and tv_cancel views
     * exist only inside that sheet, so it is already set before their cases in onClick can run.
     */
    private BaseBottomDialog bottomDialog;
    private OptionsPickerView pvOptions;
    /**
     * Set to true after a successful city reply. It decides whether a picker confirmation reads a
     * city and stores provinceId and cityId, or writes only the province name.
     */
    private boolean hasCitys = false;// 是否有下一级地址
    /**
     * Province names in server order. Index i here matches index i in provincesAddresses,
     * addressList2 and addressList2id.
     */
    private ArrayList<String> addressList1 = new ArrayList<>();
    /**
     * Holds one city list per province, as the picker's second wheel expects. Only the slot at
     * currentOptions1 holds real cities; the others stay empty until that province is scrolled to
     * and fetched.
     */
    private ArrayList<ArrayList<String>> addressList2 = new ArrayList<>();
    /**
     * City ids kept parallel to addressList2, so addressList2id.get(p).get(c) is the id of the
     * city shown at addressList2.get(p).get(c).
     */
    private ArrayList<ArrayList<String>> addressList2id = new ArrayList<>();
    private ArrayList<ProvinceBean.Province.ProvincesAddresses> provincesAddresses = new ArrayList<>();
    /**
     * Index of the province whose cities were last requested. The city reply fills that slot, and
     * the change listener compares against it so that moving only the city wheel triggers no new
     * request.
     */
    private int currentOptions1;//记录当前选择了那一级
    private String provinceId;
    private String cityId;
    /**
     * Compared in getData against 至尊代理 and 金牌代理 to choose which threshold is divided by the
     * channel price.
     */
    private String levelname;//判断是金牌代理还是至尊代理
    private String glodMedalMoney;
    private String supremeMoney;
    /**
     * Threshold divided by channel price, not rounded. Every use rounds it up with Math.ceil
     * first.
     */
    private Double buySum;
    private String channelPrice;
    private String normalPrice;

    /**
     * Used only by mHandler2. That is a separate handler from mHandler, so this value does not
     * clash with mHandler's case 2 for the WeChat order reply.
     */
    private static final int SDK_ALI_PAY_FLAG = 2;
    private EditText et_content;
    private IWXAPI api;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        setContentView(R.layout.activity_actipurch);
    }

    @Override
    public void initView() {
        // The WeChat API is created and registered before any order can be placed, because
        // getWXPay sends its PayReq through this instance.
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives PayEvent
        // only while the activity is alive.
        EventBus.getDefault().register(this);
        // Bound to the main looper because OkHttp callbacks run on background threads, while the
        // replies below touch views and the picker. what 1 is provinces, 5 is cities, 2 is the
        // WeChat order and 3 is the Alipay order.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        ProvinceBean provinceBean = GsonUtils.jsonToBean((String) msg.obj, ProvinceBean.class);
                        if (provinceBean != null) {
                            // Only code 0000 is taken as success; any other code shows the server
                            // message as a toast.
                            if (TextUtils.equals(provinceBean.getCode(), "0000")) {
                                // Appends the provinces, and addressList1 is then built from this
                                // list in the same order, so both lists share indices.
                                provincesAddresses.addAll(provinceBean.getData().getProvincesAddresses());
                                if (null != provincesAddresses && provincesAddresses.size() > 0) {
                                    for (int i = 0; i < provincesAddresses.size(); i++) {
                                        addressList1.add(provincesAddresses.get(i).getProvincesName());
                                    }
                                    // Loads the first province's cities at once, so the picker
                                    // opens with a filled second wheel. The reply is handled in
                                    // case 5 only after this message finishes, by which time
                                    // currentOptions1 is already 0.
                                    getCities(provinceBean.getData().getProvincesAddresses().get(0).getProvincesId());
                                    currentOptions1 = 0;
                                }
                            } else {
                                DialogUtil.getInstance().makeToast(ActiPurchActivity.this, provinceBean.getMessage());

                            }
                        }
                        break;
                    case 2:
                        RechargeWXBean rechargeWXBean = GsonUtils.jsonToBean((String) msg.obj, RechargeWXBean.class);
                        if (rechargeWXBean != null) {
                            if (TextUtils.equals(rechargeWXBean.getCode(), "0000")) {
                                getWXPay(rechargeWXBean);
                            } else {
                                // Code 0005 shows nothing; any other failure code shows the server
                                // message.
                                if (!TextUtils.equals(rechargeWXBean.getCode(), "0005")) {
                                    DialogUtil.getInstance().makeToast(ActiPurchActivity.this, rechargeWXBean.getMessage());

                                }
                            }

                        }
                        break;
                    case 3:
                        RechargeZFBBean rechargeZFBBean = GsonUtils.jsonToBean((String) msg.obj, RechargeZFBBean.class);
                        if (rechargeZFBBean != null) {
                            if (TextUtils.equals(rechargeZFBBean.getCode(), "0000")) {
                                // The Alipay order string goes to getZFBPay, which runs the SDK
                                // off the main thread.
                                getZFBPay(rechargeZFBBean);
                            } else {
                                if (!TextUtils.equals(rechargeZFBBean.getCode(), "0005")) {
                                    DialogUtil.getInstance().makeToast(ActiPurchActivity.this, rechargeZFBBean.getMessage());

                                }
                            }

                        }
                        break;
                    case 5:
                        CityBean cityBean = GsonUtils.jsonToBean((String) msg.obj, CityBean.class);
                        if (cityBean != null) {
                            if (TextUtils.equals(cityBean.getCode(), "0000")) {
                                // Both lists are rebuilt from scratch on each reply, so only the
                                // province currently in view carries cities.
                                addressList2.clear();
                                addressList2id.clear();
                                ArrayList<String> list = new ArrayList<>();
                                ArrayList<String> cityId = new ArrayList<>();
                                ArrayList<String> emptyList = new ArrayList<>();
                                if (null != cityBean.getData() && cityBean.getData().getCityAddresses().size() > 0) {
                                    for (int i = 0; i < cityBean.getData().getCityAddresses().size(); i++) {
                                        list.add(cityBean.getData().getCityAddresses().get(i).getCityName());
                                        cityId.add(cityBean.getData().getCityAddresses().get(i).getCityId());
                                    }
                                    // Builds one entry per province. For example, with three
                                    // provinces and currentOptions1 = 1, the result is [empty,
                                    // cities, empty].
                                    for (int j = 0; j < addressList1.size(); j++) {
                                        if (j == currentOptions1) {
                                            addressList2.add(list);
                                            addressList2id.add(cityId);
                                        } else {
                                            addressList2.add(emptyList);
                                            addressList2id.add(emptyList);

                                        }
                                    }
                                }
                                // pvOptions already exists here, because getData builds it on the
                                // main thread before this queued message can run.
                                pvOptions.setPicker(addressList1, addressList2);
                                pvOptions.setSelectOptions(currentOptions1);
                                // If the reply held no cities, addressList2 stays empty. A later
                                // confirmation then throws IndexOutOfBoundsException inside
                                // onOptionsSelect, which is caught and leaves the address
                                // unchanged.
                                hasCitys = true;
                            } else {
                                // On a failure code every province gets the same empty list. The
                                // picker then shows provinces only, and a confirmation stores the
                                // province name alone.
                                dismissLoadingDialog();
                                addressList2.clear();
                                ArrayList<String> list = new ArrayList<>();
                                for (int i = 0; i < addressList1.size(); i++) {
                                    addressList2.add(list);
                                }
                                pvOptions.setPicker(addressList1, addressList2);
                                pvOptions.setSelectOptions(currentOptions1);
                                DialogUtil.getInstance().makeToast(ActiPurchActivity.this, cityBean.getMessage());

                                hasCitys = false;
                            }
                        }
                        break;
                }
            }
        };
        tv_type_title = findViewById(R.id.tv_type_title);
        tv_price = findViewById(R.id.tv_price);
        tv_address = findViewById(R.id.tv_address);
        tv_total = findViewById(R.id.tv_total);
        tv_tobe = findViewById(R.id.tv_tobe);
        tv_back = findViewById(R.id.tv_back);
        ll_address = findViewById(R.id.ll_address);
        tv_tips = findViewById(R.id.tv_tips);
        tv_num = findViewById(R.id.tv_num);
        // Fake bold on the count, and a 2px fill-and-stroke on the price and total, thicken these
        // figures without switching to a bold font.
        tv_num.getPaint().setFlags(Paint.FAKE_BOLD_TEXT_FLAG);
        TextPaint tp = tv_price.getPaint();
        TextPaint tp_total = tv_total.getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(2);
        tp_total.setStyle(Paint.Style.FILL_AND_STROKE);
        tp_total.setStrokeWidth(2);
    }

    @Override
    public void setListener() {
        tv_tobe.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        ll_address.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // All five values arrive as Intent string extras and are parsed with Double.valueOf below.
        glodMedalMoney = getIntent().getStringExtra("glodMedalMoney");
        supremeMoney = getIntent().getStringExtra("supremeMoney");
        levelname = getIntent().getStringExtra("levelname");
        channelPrice = getIntent().getStringExtra("channelPrice");
        normalPrice = getIntent().getStringExtra("normalPrice");
        if (!TextUtils.isEmpty(levelname)){
            tv_type_title.setText(levelname + "批量采购");
        }
        if (!TextUtils.isEmpty(normalPrice)){
            tv_price.setText("¥" + normalPrice);
        }

        // Codes needed = threshold / channelPrice, rounded up. For example, supremeMoney 1000 and
        // channelPrice 300 give 3.33, which rounds up to 4.0, so the tip asks for 4 codes and the
        // total is 4.0 * 300 = 1200.0.
        switch (levelname) {
            case "至尊代理":
                buySum = Double.valueOf(supremeMoney) / Double.valueOf(channelPrice);
                tv_tips.setText("购买" + CommonUtil.subZeroAndDot(String.valueOf(Math.ceil(buySum))) + "个激活码，可立即成为至尊企业");
                break;
            case "金牌代理":
                buySum = Double.valueOf(glodMedalMoney) / Double.valueOf(channelPrice);
                tv_tips.setText("购买" + CommonUtil.subZeroAndDot(String.valueOf(Math.ceil(buySum))) + "个激活码，可立即成为金牌企业");
                break;
        }
        tv_num.setText(CommonUtil.subZeroAndDot(String.valueOf(Math.ceil(buySum))));
        // The total is the raw Double string, such as 1200.0. zfbPay and wxPay later read this
        // text back as the amount.
        tv_total.setText(String.valueOf(Math.ceil(buySum)*Double.valueOf(channelPrice)));
        // getProvinces is asynchronous, so initCustomOptionPicker finishes before any reply
        // reaches mHandler.
        getProvinces();
        initCustomOptionPicker();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Also handles the three buttons of the pay sheet, because initDialogView points their
        // listeners at this activity.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_address:
                closeKeyboard();
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
            case R.id.tv_tobe:
                // Blocks payment while the address row still shows 请选择, meaning onOptionsSelect
                // has never written a choice into it.
                if (TextUtils.equals(tv_address.getText().toString(), "请选择")) {
                    DialogUtil.getInstance().makeToast(this,"请选择地址");
                    return;
                }
                bottomDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDialogView(v);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_pay)
                        .setDimAmount(0.6f)
                        .setTag("BottomDialog")
                        .show();
                break;
            case R.id.tv_alipay:
                // Quantity and amount are read back from the displayed text, so the order matches
                // what the page shows. provinceId and cityId are whatever the last city-level
                // confirmation stored.
                zfbPay(tv_num.getText().toString(), tv_total.getText().toString(), provinceId, cityId);
                bottomDialog.dismiss();
                break;
            case R.id.tv_wxpay:
                wxPay(tv_num.getText().toString(), tv_total.getText().toString(), provinceId, cityId);
                bottomDialog.dismiss();
                break;
            case R.id.tv_cancel:
                bottomDialog.dismiss();
                break;

        }
    }

    private void initCustomOptionPicker() {//条件选择器初始化
        // Confirmation handler. The indices it receives address addressList1, addressList2 and
        // addressList2id in parallel.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // With cities loaded, the text is the province, a space and the city, and both
                    // ids are saved. Without cities only the province name is shown, and the ids
                    // keep their earlier values.
                    if (hasCitys) {
                        // get throws when the chosen province's slot is an empty list, for example
                        // when the user moves the province wheel and confirms before the new
                        // cities arrive. The catch then leaves the text and ids as they were.
                        String tx = addressList1.get(options1)
                                + " "
                                + addressList2.get(options1).get(option2);
                        tv_address.setText(tx);
                        provinceId = provincesAddresses.get(options1).getProvincesId();
                        cityId = addressList2id.get(options1).get(option2);
                    } else {
                        String tx = addressList1.get(options1);
                        tv_address.setText(tx);
                    }
                    // Switches to the selected-text colour once a value has been written.
                    tv_address.setTextColor(Color.parseColor("#101534"));
                } catch (IndexOutOfBoundsException e) {

                }

            }
        }).setTitleText("所属地区")
                .setContentTextSize(18)//设置滚轮文字大小
                .setDividerColor(Color.parseColor("#578aff"))//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.parseColor("#101534"))
                .setSubmitColor(Color.parseColor("#578aff"))
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Fetches cities only when the province wheel moved; moving the city wheel
                    // keeps the same options1. currentOptions1 is updated at once, so the reply
                    // fills the slot of the newly shown province.
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        //返回的分别是三个级别的选中位置
                        if (currentOptions1 != options1) {
                            getCities(provincesAddresses.get(options1).getProvincesId());
                        }
                        currentOptions1 = options1;
                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(R.id.rl_vgp))
                .build();
    }

    /**
     * Sends userId and userToken read from InfoConfig, with empty strings when they are absent.
     */
    private void getProvinces() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        CsbaoHttpClient.getAsyncHttp("user/getProvinces", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // Responses served from the OkHttp cache are dropped; only network replies are
                // parsed.
                if (response.cacheResponse() != null) {
                    return;
                }

                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read here on the OkHttp thread, and only the string is passed to the
                // main thread.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);

            }
        });
    }

    /**
     * Same request shape as getProvinces plus provincesId. The reply is routed as what 5.
     */
    private void getCities(String provincesId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        params.put("provincesId", provincesId);
        CsbaoHttpClient.getAsyncHttp("user/getCity", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 5;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);

            }
        });
    }

    /**
     * Alipay order request. tradeType 1 is its only difference from wxPay, which sends 0; the
     * reply is routed as what 3.
     */
    private void zfbPay(String qiyNum, String amount, String provinceId, String cityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // The displayed total is scaled by 100 with Arith.mul, so 1200.0 becomes 120000, and the
        // result is then formatted by Arith.get0Decimal.
        params.put("amount", Arith.get0Decimal(Arith.mul(amount, "100")));
        params.put("provinceId", provinceId);
        params.put("cityiId", cityId);
        params.put("qiyNum", qiyNum);
        params.put("tradeType", "1");
        params.put("orderType", "11");
        params.put("payVersion", "4");
        CsbaoHttpClient.getAsyncHttp("pay/appPay", params, new okhttp3.Callback() {
            // A failed request ends here with no toast or other change on screen.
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
     * WeChat order request with tradeType 0. Its reply is routed as what 2 to getWXPay.
     */
    private void wxPay(String qiyNum, String amount, String provinceId, String cityId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        params.put("amount", Arith.get0Decimal(Arith.mul(amount, "100")));
        params.put("provinceId", provinceId);
        params.put("cityiId", cityId);
        params.put("qiyNum", qiyNum);
        params.put("tradeType", "0");
        params.put("orderType", "11");
        params.put("payVersion", "4");

        CsbaoHttpClient.getAsyncHttp("pay/appPay", params, new okhttp3.Callback() {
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
     * Copies every field of the server's signed prepay data into a PayReq and sends it through
     * api. Nothing here waits for the outcome; this page closes only through onEventMainThread or
     * onActivityResult.
     */
    private void getWXPay(RechargeWXBean wxBean) {
        PayReq req = new PayReq();
        req.appId = wxBean.getData().getAppid();
        req.partnerId = wxBean.getData().getPartnerid();
        req.prepayId = wxBean.getData().getPrepayid();
        req.nonceStr = wxBean.getData().getNoncestr();
        req.timeStamp = wxBean.getData().getTimestamp();
        req.packageValue = wxBean.getData().getPackageX();
        req.sign = wxBean.getData().getSign();
        req.extData = wxBean.getData().getExtdata();
        api.sendReq(req);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts the
     * result map to mHandler2.
     */
    private void getZFBPay(RechargeZFBBean zfbBean) {
        String payStr = zfbBean.getData().getOrderStr();
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ActiPurchActivity.this);
                Map<String, String> result = alipay.payV2(payStr, true);
                LogUtils.loge("msp", result.toString());
                Message msg = Message.obtain();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialisation on the main thread with the no-argument constructor, so
     * it handles messages on the main looper.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Result 6 tells the caller the purchase succeeded. onEventMainThread and
                        // onActivityResult set the same code.
                        setResult(6);
                        finish();
                        resultStatus = "支付成功";
                    } else {
                        // resultStatus is reused as the toast text: 支付成功 on success, a cancel
                        // message for 6001, and a generic failure message otherwise.
                        if ("6001".equals(resultStatus)) {
                            resultStatus = "您取消了支付";

                        } else {
                            resultStatus = "支付失败";

                        }
                    }
                    DialogUtil.getInstance().makeToast(ActiPurchActivity.this, resultStatus);

                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        // Only result 1 is acted on; any other PayEvent result leaves the page open.
        if (event != null && event.getResult() == 1) {
            setResult(6);
            finish();
        }
    }

    /**
     * Wires the sheet's buttons to this activity's onClick, which dismisses bottomDialog after
     * each choice.
     */
    private void initDialogView(View v) {
        TextView tv_alipay = (TextView) v.findViewById(R.id.tv_alipay);
        TextView tv_wxpay = (TextView) v.findViewById(R.id.tv_wxpay);
        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        tv_alipay.setOnClickListener(this);
        tv_wxpay.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes a child activity's result 6 up to this activity's caller and closes the page.
        if (resultCode == 6) {
            setResult(6);
            finish();
        }
    }
}
