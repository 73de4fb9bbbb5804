/*
 * Hosts the two-tab home screen together with its app update, WeChat and Alipay payment flows.
 * initView builds a main-looper Handler, the fragment pager and the bottom bar. Background OkHttp
 * callbacks from wxPay, zfbPay and getMysteriousKey post the raw response bodies to that Handler,
 * keyed by message code, and the Handler parses and acts on them on the main thread. WeChat
 * requests go out through the IWXAPI registered in onCreate, while Alipay runs PayTask on a worker
 * thread and reports to a second Handler. EventBus registration made in initView is undone in
 * onDestroy.
 */
package com.galtalio.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.galtalio.R;
import com.galtalio.adapter.MainViewPagerAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.CsbaoUpLoadBean;
import com.galtalio.bean.MysteriousKeyBean;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
import com.galtalio.bean.VersionInfo;
import com.galtalio.fragment.MainFragment11;
import com.galtalio.fragment.MainFragment4;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.main.CsbaoVipPayOkActivity;
import com.galtalio.ui.main.RiskMainActivity;
import com.galtalio.update.BaseUpdateDialogFragment;
import com.galtalio.update.SimpleUpdateFragment;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.Arith;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.OtfUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomViewPager;
import com.galtalio.zfbapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/****************************************
 * 功能说明: 主页
 ****************************************/
public class MainActivity extends CsbaoBaseActivity
{
    private CustomViewPager view_pager;
    /**
     * Page order fixes the tab indexes: MainFragment11 is index 0 and MainFragment4 is index 1,
     * matching the cases in selectTab and onClick.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private RelativeLayout rl_bottom1, rl_bottom4;

    private MainFragment11 mainFragment1;
    private MainFragment4 mainFragment4;

    private ImageView iv_bottom1, iv_bottom4,iv_tab2;
    private TextView tv_bottom1, tv_bottom4;

    private View main_tab1,main_tab4;

    /**
     * Tab chosen by the last bottom-bar tap, 0 by default, so the first selectTab in initView
     * opens the first tab.
     */
    private int currentIndex;

    /**
     * Main-looper Handler that receives response bodies from the network callbacks; message codes
     * 1 to 4 choose the bean type used to parse them.
     */
    private Handler mHandler;

    /**
     * Installed app version code, compared with the server version in message 1.
     */
    private int versionCodeNow;
    private String apkurl;

    /**
     * Server update-mode flag. It holds "0" until message 1 replaces it, and initGoData reads it
     * to set mustup.
     */
    private String isConstraintUpdate = "0";

    private IWXAPI api;

    /**
     * Message code for Alipay results on mHandler2; it equals the case 0x0002 handled there.
     */
    private static final int SDK_ALI_PAY_FLAG = 0x0002;

    /**
     * Time of the last Back press that showed the exit toast; it opens the two-second window for a
     * second press.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The WeChat API is created and registered with the app ID before getWXPay can send any
        // request through it.
        api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the shared key each time the activity comes back to the foreground; the reply
        // arrives as message 4.
        getMysteriousKey();
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView()
    {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives PayEvent
        // posts for the activity's lifetime.
        EventBus.getDefault().register(this);

        mHandler = new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                // Every response message dismisses the loading dialog before it is parsed,
                // whatever its code.
                dismissLoadingDialog();
                switch (msg.what)
                {
                    case 1:
                        // An update starts only when the code is "0000" and the installed version
                        // is lower than the server's. For example, version code 12 against "13"
                        // gives 12 < 13.0 and opens the dialog, while "12" does not. The server
                        // version must parse as a number for Double.valueOf.
                        CsbaoUpLoadBean csbaoUpLoadBean = GsonUtils.jsonToBean((String) msg.obj, CsbaoUpLoadBean.class);
                        if (csbaoUpLoadBean != null)
                        {
                            if (csbaoUpLoadBean.getCode().equals("0000"))
                            {
                               if(versionCodeNow < Double.valueOf(csbaoUpLoadBean.getData().getCsbAndroidVersion())){
                                   apkurl = csbaoUpLoadBean.getData().getCsbAndroidAddress();
                                   isConstraintUpdate = csbaoUpLoadBean.getData().getCsbAndroidToUpdate();
                                   // apkurl and isConstraintUpdate are stored first because
                                   // startUpdate builds its VersionInfo from these fields.
                                   startUpdate(isConstraintUpdate);
                               }
                            }
                        }
                        break;
                    case 2:
                        RechargeWXBean rechargeWXBean = GsonUtils.jsonToBean((String) msg.obj, RechargeWXBean.class);
                        if (rechargeWXBean != null)
                        {
                            // Code "0000" carries WeChat prepay data. "0005" shows the message,
                            // clears every activity except LoginActivity and opens the login
                            // screen. Any other code only shows the server message.
                            if (TextUtils.equals(rechargeWXBean.getCode(), "0000"))
                            {
                                getWXPay(rechargeWXBean);
                            }
                            else if(TextUtils.equals(rechargeWXBean.getCode(), "0005"))
                            {
                                DialogUtil.getInstance().makeToast(MainActivity.this, rechargeWXBean.getMessage());
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            }
                            else
                            {
                                DialogUtil.getInstance().makeToast(MainActivity.this, rechargeWXBean.getMessage());
                            }
                        }
                        break;
                    case 3:
                        RechargeZFBBean rechargeZFBBean = GsonUtils.jsonToBean((String) msg.obj, RechargeZFBBean.class);
                        if (rechargeZFBBean != null)
                        {
                            // Same three-way split as the WeChat reply, but on success the order
                            // string goes to getZFBPay.
                            if (TextUtils.equals(rechargeZFBBean.getCode(), "0000"))
                            {
                                getZFBPay(rechargeZFBBean);
                            }
                            else if(TextUtils.equals(rechargeZFBBean.getCode(), "0005"))
                            {
                                DialogUtil.getInstance().makeToast(MainActivity.this, rechargeZFBBean.getMessage());
                                ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            }
                            else
                            {
                                DialogUtil.getInstance().makeToast(MainActivity.this, rechargeZFBBean.getMessage());
                            }
                        }
                        break;
                    case 4:
                        MysteriousKeyBean mysteriousKeyBean = GsonUtils.jsonToBean((String) msg.obj, MysteriousKeyBean.class);
                        if (mysteriousKeyBean != null)
                        {
                            if (TextUtils.equals(mysteriousKeyBean.getCode(), "0000"))
                            {
                                // Stored in a static field of CsBaoConstant, so the key is shared
                                // app-wide; a reply whose code is not "0000" keeps the previous
                                // value.
                                CsBaoConstant.INVINCIBLE_KEY = mysteriousKeyBean.getData().getKey();
                            }
                        }
                        break;
                }
            }
        };

        // Read once here for the version comparison in message 1.
        versionCodeNow = AndroidUtil.getVersionCode(this);

        view_pager = (CustomViewPager) findViewById(R.id.view_pager);

        fragmentList.clear();
        mainFragment1 = new MainFragment11();
        fragmentList.add(mainFragment1);
        mainFragment4 = new MainFragment4();
        fragmentList.add(mainFragment4);

        rl_bottom1 = (RelativeLayout) findViewById(R.id.rl_bottom1);
        rl_bottom4 = (RelativeLayout) findViewById(R.id.rl_bottom4);

        rl_bottom1.setOnClickListener(this);
        rl_bottom4.setOnClickListener(this);

        iv_bottom1 = (ImageView) findViewById(R.id.iv_bottom1);
        iv_bottom4 = (ImageView) findViewById(R.id.iv_bottom4);
        tv_bottom1 = (TextView) findViewById(R.id.tv_bottom1);
        tv_bottom4 = (TextView) findViewById(R.id.tv_bottom4);
        iv_tab2 = (ImageView) findViewById(R.id.iv_tab2);

        OtfUtils.setMedium(tv_bottom1);
        OtfUtils.setMedium(tv_bottom4);

        main_tab1 = findViewById(R.id.main_tab1);
        main_tab4 = findViewById(R.id.main_tab4);

        view_pager = (CustomViewPager) findViewById(R.id.view_pager);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {
            }

            @Override
            public void onPageSelected(int i)
            {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });

        // The adapter receives the fragment list in index order, so the list must be filled before
        // this call.
        view_pager.setAdapter(new MainViewPagerAdapter(getSupportFragmentManager(), fragmentList));

        // Syncs the icons, colours and status bar with the starting tab, since onPageSelected does
        // not fire for the initial page.
        selectTab(currentIndex);

        // ViewPager treats a limit below 1 as 1, so the neighbouring page is still kept alive.
        view_pager.setOffscreenPageLimit(0);

    }

    @Override
    public void setListener() {
        // Routes iv_tab2 taps to onClick, which opens RiskMainActivity.
        iv_tab2.setOnClickListener(this);
    }

    /**
     * Moves the pager and restyles the bottom bar. The chosen tab gets #FBC24A text and its active
     * icon, the other gets #CACDDD and its inactive icon, and then the chosen icon pulses. When
     * this is called from onPageSelected, setCurrentItem targets the page already shown and does
     * nothing, so there is no loop.
     */
    private void selectTab(int index)
    {
        view_pager.setCurrentItem(index);
        switch(index)
        {
            case 0:
                QMUIStatusBarHelper.setStatusBarLightMode(this);
                tv_bottom1.setTextColor(Color.parseColor("#FBC24A"));
                tv_bottom4.setTextColor(Color.parseColor("#CACDDD"));
                iv_bottom1.setImageResource(R.mipmap.iv_tab1);
                iv_bottom4.setImageResource(R.mipmap.iv_untab3);
                tabAnimatorSet(iv_bottom1);
                break;
            case 1:
                QMUIStatusBarHelper.setStatusBarLightMode(this);
                tv_bottom1.setTextColor(Color.parseColor("#CACDDD"));
                tv_bottom4.setTextColor(Color.parseColor("#FBC24A"));
                iv_bottom1.setImageResource(R.mipmap.iv_untab1);
                iv_bottom4.setImageResource(R.mipmap.iv_tab3);
                tabAnimatorSet(iv_bottom4);
                break;
        }
    }

    /**
     * Scales the icon on both axes together through the keyframes 0.7 up to 1.2 and back to 1 over
     * 200 ms, so it ends at normal size.
     */
    private void tabAnimatorSet(ImageView iv){
        float values[] = {0.7f,0.8f,0.9f,1f,1.1f,1.2f,1.1f,1f};
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(iv, "scaleX",values).setDuration(200),
                ObjectAnimator.ofFloat(iv, "scaleY",values).setDuration(200));
        animatorSet.start();
    }

    @Override
    public void onClick(View v)
    {
        // The base class sees the click first; this switch then handles only the three ids wired
        // in this activity.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.iv_tab2:
                startActivity(new Intent(MainActivity.this, RiskMainActivity.class));
                break;
            case R.id.rl_bottom1:
                currentIndex = 0;
                selectTab(0);
                break;
            case R.id.rl_bottom4:
                currentIndex = 1;
                selectTab(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent dataInfo)
    {
        super.onActivityResult(requestCode, resultCode, dataInfo);

        // Passes the result on to both fragments, because results for requests started through the
        // activity arrive here; the null checks cover calls made before initView created the
        // fragments.
        if(mainFragment1 != null)
        {
            mainFragment1.onActivityResult(requestCode, resultCode, dataInfo);
        }

        if(mainFragment4 != null)
        {
            mainFragment4.onActivityResult(requestCode, resultCode, dataInfo);
        }

    }





    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A press more than 2000 ms after exitTime shows the toast and restarts the window. For
        // example, presses at 10000 and 11500 ms differ by 1500, so the second press finishes the
        // activity. Returning true consumes Back, so the default handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN)
        {

            long currentTime = System.currentTimeMillis();
            if ((currentTime - exitTime) > 2000)
            {
                DialogUtil.getInstance().makeToast(MainActivity.this, "再次点击退出程序");
                exitTime = currentTime;
            }
            else
            {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 功能说明：更新检测
     */
    private void startUpdate(String isConstraintUpdate) {
        // Shows the update dialog, passing it the update-mode flag and a VersionInfo built for
        // view style 10010 as a serialized argument, through the platform FragmentManager.
        SimpleUpdateFragment simpleUpdateFragment = new SimpleUpdateFragment(isConstraintUpdate);
        Bundle arguments = new Bundle();
        arguments.putSerializable(BaseUpdateDialogFragment.INTENT_KEY, initGoData(10010));
        simpleUpdateFragment.setArguments(arguments);
        simpleUpdateFragment.show(getFragmentManager(), "tag");
    }

    /**
     * 功能说明：初始化基本数据
     */
    private VersionInfo initGoData(int viewStyle) {
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.setTitle("税眼查");
        versionInfo.setContent("税眼查有新版本可以更新啦！");
        // mustup is false only when isConstraintUpdate is exactly "1"; "0", null or any other
        // value sets it to true.
        if(TextUtils.equals(isConstraintUpdate,"1")){
            versionInfo.setMustup(false);
        }else{
            versionInfo.setMustup(true);
        }
        versionInfo.setUrl(apkurl);
        versionInfo.setViewStyle(viewStyle);
        return versionInfo;
    }

    @Override
    public Resources getResources()
    {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Pins fontScale to 1 on every call, so the system font-size setting does not scale this
        // activity's text.
        config.fontScale = 1;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 支付结果返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent mEvent)
    {
        if(mEvent != null)
        {
            // Only a result of 1 is acted on here; it reads the busiwxpay flag from InfoConfig,
            // which defaults to an empty string.
            if(mEvent.getResult() == 1)
            {
                    boolean isWXOrder = TextUtils.equals("1", InfoConfig.getData(MainActivity.this, "busiwxpay", ""));
            }
        }
    }

    /**
     * Starts a payment: payWay 0 goes to WeChat, 1 goes to Alipay, and any other value does
     * nothing. id is sent as csbPriceId.
     */
    public void setPay(String money, int payWay, int id){
        if (payWay == 0)
        {
            wxPay(money,id);
        }
        else if (payWay == 1)
        {
            zfbPay(money,id);
        }
    }

    /**
     * 微信支付
     */
    private void wxPay(String allMoney, int consumelog_id)
    {

        // The amount is the money string passed through Arith.mul with "100" and then get0Decimal.
        // tradeType "0" marks the WeChat request; the other fields match zfbPay.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("userToken", InfoConfig.getData(MainActivity.this, "userToken", ""));
        maps.put("amount", Arith.get0Decimal(Arith.mul(allMoney, "100")));
        maps.put("tradeType", "0");
        maps.put("orderType", "10");
        maps.put("payVersion", "4");
        maps.put("csbPriceId", String.valueOf(consumelog_id));
        CsbaoHttpClient.getInstance().getAsyncHttp("pay/appPay", maps, new Callback()
        {

            @Override
            public void onFailure(Call call, IOException e)
            {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                // Runs on an OkHttp worker thread, so the body is read here and handed to mHandler
                // as message 2. A response that has a cache response is dropped and posts nothing,
                // and a failed request posts nothing either.
                if (response.cacheResponse() != null)
                {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);

            }
        });

    }

    private void getWXPay(RechargeWXBean rechargeWXBean)
    {
        // Copies the server's prepay fields one to one into a PayReq and hands it to WeChat
        // through api.sendReq.
        PayReq request = new PayReq();
        request.appId = rechargeWXBean.getData().getAppid();
        request.partnerId = rechargeWXBean.getData().getPartnerid();
        request.prepayId = rechargeWXBean.getData().getPrepayid();
        request.nonceStr = rechargeWXBean.getData().getNoncestr();
        request.timeStamp = rechargeWXBean.getData().getTimestamp();
        request.packageValue = rechargeWXBean.getData().getPackageX();
        request.sign = rechargeWXBean.getData().getSign();
        request.extData = rechargeWXBean.getData().getExtdata();
        api.sendReq(request);
    }


    /**
     * 支付宝支付
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler2 = new Handler()
    {
        // Handles only SDK_ALI_PAY_FLAG messages, whose obj is the result map from payV2. The
        // handler comes from the no-argument constructor during field setup, so it runs on the
        // thread that created the activity.
        @SuppressWarnings("unused")
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0x0002:

                    PayResult result = new PayResult((Map<String, String>) msg.obj);
                    /*
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = result.getResult();
                    String resultStatus = result.getResultStatus();
                    // Defaults to the failure text, so any status other than 9000 or 6001 reports
                    // failure; 9000 also opens CsbaoVipPayOkActivity before the toast.
                    String resultMsg = "支付失败";
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        startActivity(new Intent(MainActivity.this, CsbaoVipPayOkActivity.class));
                        resultMsg = "支付成功";

                    }
                    else if ("6001".equals(resultStatus))
                    {
                        resultMsg = "您取消了支付";
                    }
                    DialogUtil.getInstance().makeToast(MainActivity.this, resultMsg);

                    break;
            }
        }
    };

    //支付宝支付
    private void zfbPay(String allMoney, int csbPriceId)
    {
        // Same request as wxPay except for tradeType "1"; the reply comes back as message 3.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("userToken", InfoConfig.getData(MainActivity.this, "userToken", ""));
        maps.put("amount", Arith.get0Decimal(Arith.mul(allMoney, "100")));
        maps.put("tradeType", "1");
        maps.put("orderType", "10");
        maps.put("payVersion", "4");
        maps.put("csbPriceId", String.valueOf(csbPriceId));
        CsbaoHttpClient.getInstance().getAsyncHttp("pay/appPay", maps, new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                if (response.cacheResponse() != null)
                {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);

            }
        });
    }

    private void getMysteriousKey()
    {
        // Sends an empty parameter map; the reply reaches mHandler as message 4, where a "0000"
        // code updates the shared key.
        HashMap<String, String> maps = new HashMap<>();
        CsbaoHttpClient.getInstance().getAsyncHttp("user/getMysteriousKey", maps, new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException
            {
                if (response.cacheResponse() != null)
                {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }


    private void getZFBPay(RechargeZFBBean bean)
    {
        /*
         * 商户可以通过 PayTask 的 payV2 接口实现SDK调用。
         * 建议商户依赖异步通知为准，即 resultStatus=9000，仅代表本次操作支付成功。
         * 权益发放需等待异步通知触发发货操作
         */

        final String orderInfo = bean.getData().getOrderStr();


        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts its result
        // map to mHandler2 rather than touching the UI directly.
        Runnable payRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                PayTask alipay = new PayTask(MainActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.loge("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
