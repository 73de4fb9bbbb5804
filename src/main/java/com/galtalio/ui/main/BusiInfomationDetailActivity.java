/*
 * Shows registration details for the company whose KeyNo comes in the launching intent, and offers
 * a paid VIP purchase from its shareholder and executive rows. getData starts three OkHttp
 * requests: company detail, VIP status and price list. A payment choice can start one more order
 * request. Each callback reads the body on its own thread and posts it to mHandler with a what
 * code from 1 to 5, so parsing and view updates run on the main looper. parseResult fills the
 * header, the two horizontal lists and a grouped category list. Payment goes from a server order
 * to the WeChat SDK or an Alipay PayTask, and the outcome returns through mHandler2 or an EventBus
 * PayEvent, both of which re-run the VIP check.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galtalio.R;
import com.galtalio.adapter.BusiDetailMidAdapter1;
import com.galtalio.adapter.BusiDetailMidAdapter2;
import com.galtalio.adapter.BusiInfoMoreAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BusiInfoMoreBean;
import com.galtalio.bean.BusiInfomationDetailBean;
import com.galtalio.bean.CsbVipBean;
import com.galtalio.bean.CsbaoVipPriceListBean;
import com.galtalio.bean.IncludeJsonBean2;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.csbaointerface.OnPayforListener;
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
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;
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
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 详情
 * */
public class BusiInfomationDetailActivity extends CsbaoBaseActivity{

    private RelativeLayout rl_back;
    private TextView tv_title;
    /**
     * Company key read from the intent extra "KeyNo" in getData and sent as the "keyword"
     * parameter of the detail request.
     */
    private String KeyNo;
    /**
     * Last parsed detail, handed to BusiInfoMoreAdapter together with its KeyNo when the category
     * list is built.
     */
    private BusiInfomationDetailBean busiInfomationDetailBean;
    /**
     * Main-looper handler that receives every network reply from this screen, keyed by msg.what: 1
     * price list, 2 WeChat order, 3 Alipay order, 4 company detail, 5 VIP status.
     */
    private Handler mHandler;
    private ImageView iv_logo;
    private TextView tv_content1; //企业名称
    private TextView tv_content2; //状态
    private TextView tv_content3;
    private TextView tv_content4; //法人代表
    /**
     * Label above the capital value; parseResult rewrites it to carry the unit taken from
     * RegistCapi, such as "注册资本 (USD)".
     */
    private TextView tv_content5_title; //注册资本
    private TextView tv_content5; //注册资本

    private TextView tv_content6; //成立日期
    private TextView tv_mid1;  //股东数量
    private TextView tv_mid2;  //高管数量
    private LinearLayout ll_rcy1, ll_rcy2;
    /**
     * Divider made visible when either the shareholder or the executive section has entries.
     */
    private View space_line;
    private RecyclerView recycler_view1, recycler_view2;
    /**
     * Vertical list of category groups; it gets its adapter only after the detail reply is parsed.
     */
    private MyRecyclerView recycler_view3;
    /**
     * Null until parseResult runs, which is why the VIP-status branch checks it before rebinding.
     */
    private BusiInfoMoreAdapter adapter;
    private BusiDetailMidAdapter1 adapter1;
    private BusiDetailMidAdapter2 adapter2;
    /**
     * WeChat API handle created and registered in onCreate and used by getWXPay to launch payment.
     */
    private IWXAPI api;
    /**
     * Tips dialog built in the PayEvent handler; kept in a field so onActivityResult can dismiss
     * it later.
     */
    private Dialog dialog;

    /**
     * Category groups shown in recycler_view3; parseResult appends five groups to it and does not
     * clear it first.
     */
    private ArrayList<BusiInfoMoreBean> busiInfoMoreBeans = new ArrayList<>();
    /**
     * Starts as the empty list given to adapter1; parseResult replaces it with the reply's list
     * when that list has entries.
     */
    public ArrayList<BusiInfomationDetailBean.Partners> Partners = new ArrayList<>();
    public ArrayList<BusiInfomationDetailBean.Employees> Employees = new ArrayList<>();
    /**
     * Price list from the csbPriceList reply, passed to each VipAlertDialog; it stays null until
     * that reply arrives and parses.
     */
    private CsbaoVipPriceListBean result1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busiinfodetail);
        QMUIStatusBarHelper.setStatusBarLightMode(this); //设置白底黑字
        // Registering the app ID lets later sendReq calls in getWXPay reach the WeChat client
        // under this ID.
        api = WXAPIFactory.createWXAPI(this,CsBaoConstant.WEIXIN_APP_ID);
        api.registerApp(CsBaoConstant.WEIXIN_APP_ID);
    }

    @Override
    public void initView() {
        // Subscribes this activity to PayEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Bound to the main looper explicitly, because the OkHttp callbacks that post here run on
        // worker threads while the handling code touches views.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        String strResult = (String) msg.obj;
                        // Only stores the price list; both result-code branches are empty, so its
                        // use is as the input to the purchase dialog.
                        result1 = GsonUtils.jsonToBean(strResult, CsbaoVipPriceListBean.class);
                        if (result1!=null){
                            if (TextUtils.equals(result1.getCode(), "0000")){

                            }else if (TextUtils.equals(result1.getCode(), "0005")){

                            }
                        }
                        break;
                    case 2:
                        //微信支付回调
                        RechargeWXBean rechargeWXBean = GsonUtils.jsonToBean((String) msg.obj, RechargeWXBean.class);
                        if (rechargeWXBean != null) {
                            if (TextUtils.equals(rechargeWXBean.getCode(), "0000")){
                                // A successful order reply (code "0000") launches WeChat payment
                                // and records busiwxpay as "1". Both payment-result paths check
                                // this flag before showing the success message.
                                getWXPay(rechargeWXBean);
                                InfoConfig.setData(BusiInfomationDetailActivity.this, "busiwxpay", "1");
                            }else if (TextUtils.equals(rechargeWXBean.getCode(), "0005")){

                            }
                        }
                        break;
                    case 3:
                        //支付宝支付回调
                        RechargeZFBBean rechargeZFBBean = GsonUtils.jsonToBean((String) msg.obj, RechargeZFBBean.class);
                        if (rechargeZFBBean != null) {
                            if (TextUtils.equals(rechargeZFBBean.getCode(), "0000")){
                                // A successful Alipay order reply passes the signed order string
                                // to getZFBPay, which runs the SDK on a worker thread.
                                getZFBPay(rechargeZFBBean);
                            }else if (TextUtils.equals(rechargeZFBBean.getCode(), "0005")){

                            }
                        }
                        break;
                    case 4:
                        // 企查查信息
                        IncludeJsonBean2 result5 = GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean2.class);
                        if (result5 != null) {
                            // The loading dialog is closed once the reply parses, whatever its
                            // code; if parsing returns null the dialog stays up until another
                            // branch closes it.
                            dismissLoadingDialog();
                            if (TextUtils.equals(result5.getCode(), "0000")){
                                // The company detail arrives as a JSON string inside data.Result,
                                // so it is parsed a second time into BusiInfomationDetailBean.
                                BusiInfomationDetailBean detailBean = GsonUtils.jsonToBean(result5.data.Result, BusiInfomationDetailBean.class);
                                if (detailBean != null) {
                                    parseResult(detailBean);
                                }
                            }
                        }
                        break;
                    case 5:
                        //检查是否有税眼查VIP
                        CsbVipBean csbVipBean = GsonUtils.jsonToBean((String) msg.obj, CsbVipBean.class);
                        if (csbVipBean != null) {
                            if (TextUtils.equals(csbVipBean.getCode(), "0000")){
                                // Status 0 or 1 is saved as vipType; any other status leaves the
                                // stored value as it was.
                                if (csbVipBean.getData().getStatus()==0){
                                    InfoConfig.setData(BusiInfomationDetailActivity.this, "vipType", "0");
                                }else if (csbVipBean.getData().getStatus()==1){
                                    InfoConfig.setData(BusiInfomationDetailActivity.this, "vipType", "1");
                                }
                                // The VIP reply can arrive before the detail reply, when no
                                // adapter exists yet; otherwise the same groups are rebound after
                                // vipType is stored.
                                if (adapter != null) {
                                    adapter.resetData(busiInfoMoreBeans);
                                }
                            }else if (TextUtils.equals(csbVipBean.getCode(), "0005")){

                            }
                            dismissLoadingDialog();
                        }
                        break;
                }
            }
        };

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        tv_content3 = (TextView) findViewById(R.id.tv_content3);

        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        tv_content5_title = (TextView) findViewById(R.id.tv_content5_title);
        tv_content5 = (TextView) findViewById(R.id.tv_content5);
        tv_content6 = (TextView) findViewById(R.id.tv_content6);

        tv_mid1 = (TextView) findViewById(R.id.tv_mid1);
        tv_mid2 = (TextView) findViewById(R.id.tv_mid2);

        ll_rcy1 = (LinearLayout) findViewById(R.id.ll_rcy1);
        ll_rcy2 = (LinearLayout) findViewById(R.id.ll_rcy2);
        space_line = (View) findViewById(R.id.space_line);
        recycler_view1 = findViewById(R.id.recycler_view1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation puts the shareholders in a single sideways-scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view1.setLayoutManager(layoutManager);
        // adapter1 binds the Partners list and reports row taps through On2StringListener; only
        // the tap itself is used here, not the two strings.
        adapter1 = new BusiDetailMidAdapter1(this, Partners, R.layout.item_busidetailmid, new On2StringListener() {
            @Override
            public void onClick(String s, String couponNumber) {
                // The purchase dialog opens only when toLogin() returns false. It is built with
                // whatever result1 holds at that moment.
                if (!toLogin()) {
                    new VipAlertDialog(BusiInfomationDetailActivity.this, result1, new OnPayforListener() {
                        @Override
                        public void onPay(String moneyNumber, int type, int priceId, String couponNumber) {
                            // Dialog type 0 starts a WeChat order and type 1 an Alipay order; any
                            // other type does nothing.
                            if (type==0){
                                wxPay(moneyNumber, priceId, couponNumber);
                            }else if (type==1){
                                zfbPay(moneyNumber, priceId, couponNumber);
                            }
                        }
                    }).showDialog(R.layout.vip_alert_dialog);
                }
            }
        });
        recycler_view1.setAdapter(adapter1);

        recycler_view2 = findViewById(R.id.recycler_view2);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view2.setLayoutManager(layoutManager1);
        // Same wiring as adapter1, but for the executives list, with its own item layout.
        adapter2 = new BusiDetailMidAdapter2(this, Employees, R.layout.item_busidetai2mid, new On2StringListener() {
            @Override
            public void onClick(String s, String couponNumber) {
                if (!toLogin()) {
                    new VipAlertDialog(BusiInfomationDetailActivity.this, result1, new OnPayforListener() {
                        @Override
                        public void onPay(String moneyNumber, int type, int priceId, String couponNumber) {
                            if (type==0){
                                wxPay(moneyNumber, priceId, couponNumber);
                            }else if (type==1){
                                zfbPay(moneyNumber, priceId, couponNumber);
                            }
                        }
                    }).showDialog(R.layout.vip_alert_dialog);
                }
            }
        });
        recycler_view2.setAdapter(adapter2);

        recycler_view3 = (MyRecyclerView) findViewById(R.id.recycler_view3);
        CustomLinearLayoutManager layoutManager2 = new CustomLinearLayoutManager(this);
        // Scrolling is turned off on this layout manager, so the category list does not scroll by
        // itself inside the page.
        layoutManager2.setScrollEnabled(false);
        recycler_view3.setLayoutManager(layoutManager2);

    }

    /**
     * Fills the screen from one parsed detail. It loads the logo, sets the header texts, shows the
     * shareholder and executive rows when present, then builds the category groups and attaches
     * the adapter. It ends by closing the loading dialog.
     */
    private void parseResult(BusiInfomationDetailBean result5) {

        busiInfomationDetailBean = result5;

        try {
            // If the logo URL fails to load, the default company image is shown; any exception
            // from Glide setup is caught and ignored.
            RequestOptions requestOptions = new RequestOptions().error(R.mipmap.iv_default_com);
            Glide.with(this).load(result5.ImageUrl).apply(requestOptions).into(iv_logo);
        }catch (Exception e){

        }
        // The company name is also given to both row adapters as their search key; an empty name
        // leaves the header text and the keys unchanged.
        if (!TextUtils.isEmpty(result5.Name)){
            tv_content1.setText(result5.Name);
            adapter1.setSearchKey(result5.Name);
            adapter2.setSearchKey(result5.Name);
        }
        if (!TextUtils.isEmpty(result5.Status)){
            tv_content2.setText(result5.Status);
        }

        // Legal representative falls back to "-"; Name and Status have no fallback and keep the
        // layout's text when empty.
        if (!TextUtils.isEmpty(result5.OperName)){
            tv_content4.setText(result5.OperName);
        }else {
            tv_content4.setText("-");
        }
        // RegistCapi mixes amount and unit, so it is split: the unit goes into the label and the
        // number into the value. Two copies are kept, a1 for the label and b1 for the value.
        if (!TextUtils.isEmpty(result5.RegistCapi)){
            String a1 = "";
            a1 = result5.RegistCapi; //注册资本，
            String b1 = result5.RegistCapi;
            // Chinese branch, for example "100万人民币": the label keeps only CJK characters and
            // becomes "注册资本 (万人民币)", and the value drops CJK characters and parentheses, leaving
            // "100".
            if (CommonUtil.isContainChinese(b1)){ //包含中文，显示标题就得提取出中文

                //先去掉非中文提取出的字
                Pattern pattern0 = Pattern.compile("[^\\u4e00-\\u9fa5]");
                Matcher mat0 = pattern0.matcher(a1);
                a1 = mat0.replaceAll("");
                tv_content5_title.setText("注册资本 ("+a1+")");//提取中文

                //去掉注册资本中带有中文的字
                Pattern pattern = Pattern.compile("[(\u4e00-\u9fa5)]");
                Matcher mat = pattern.matcher(b1);
                b1 = mat.replaceAll("").trim();
                tv_content5.setText(b1);
            }
            // English branch, for example "USD 155,387,770": commas are removed, then digits,
            // giving the label "注册资本 (USD)", and letters are removed from b1, giving
            // "155,387,770". If the Chinese branch ran first, this branch works on a1 and b1 as
            // that branch left them, and its setText calls replace the earlier ones.
            if (CommonUtil.isContainEnglish(b1)) { //包含英文，显示标题就得提取出英文，如USD 155387770
                //先去掉“，”，再去掉非英文提取出字母
                Pattern pattern0 = Pattern.compile(",");
                Matcher mat0 = pattern0.matcher(a1);
                String result0 = mat0.replaceAll("");

                // The class "[\\d+]" matches single digits and the '+' sign, so what remains of
                // the amount is its letters and spaces, which trim() tidies up.
                Pattern pattern1 = Pattern.compile("[\\d+]");
                Matcher mat1 = pattern1.matcher(result0);
                String result1 = mat1.replaceAll("").trim();
                tv_content5_title.setText("注册资本 ("+result1+")");

                // Letters and parentheses are removed from the value; commas and the digits stay.
                Pattern pattern2 = Pattern.compile("[(A-Za-z)]");
                Matcher mat2 = pattern2.matcher(b1);
                String result = mat2.replaceAll("").trim();
                tv_content5.setText(result);
            }
        }else {
            tv_content5_title.setText("注册资本");
            tv_content5.setText("-");
        }

        // Only the first ten characters are shown, so a value like yyyy-MM-ddTHH:mm:ss is cut to
        // yyyy-MM-dd. Shorter or empty values show "-".
        if (!TextUtils.isEmpty(result5.StartDate) && result5.StartDate.length()>=10){
            tv_content6.setText(result5.StartDate.substring(0, 10));
        }else {
            tv_content6.setText("-");
        }


        // The shareholder section stays hidden unless the reply has at least one partner. Its
        // header shows the count, for example "股东   3".
        if (result5.Partners != null && result5.Partners.size() > 0) { //股东
            Partners = result5.Partners;
            adapter1.resetData(Partners);

            tv_mid1.setText("股东   " + Partners.size());
            ll_rcy1.setVisibility(View.VISIBLE);
            space_line.setVisibility(View.VISIBLE);
        }
        if (result5.Employees != null && result5.Employees.size() > 0) { //高管
            // The field is replaced and the adapter reset, so adapter2 shows the reply's list
            // rather than the initial empty one.
            Employees = result5.Employees;
            adapter2.resetData(Employees);

            tv_mid2.setText("高管   " + Employees.size());
            ll_rcy2.setVisibility(View.VISIBLE);
            space_line.setVisibility(View.VISIBLE);
        }

        // Entries whose data this reply carries get flag 1 when the matching list is non-empty and
        // 2 otherwise; all other entries have a fixed flag.
        ArrayList<BusiInfoMoreBean.BusiInfoMore> background = new ArrayList<>();
        background.add(new BusiInfoMoreBean.BusiInfoMore("工商信息", 1));
        if (result5.Employees != null && result5.Employees.size() > 0) {
            background.add(new BusiInfoMoreBean.BusiInfoMore("主要人员", 1));
        }else {
            background.add(new BusiInfoMoreBean.BusiInfoMore("主要人员", 2));
        }
        if (result5.Partners != null && result5.Partners.size() > 0){
            background.add(new BusiInfoMoreBean.BusiInfoMore("股东信息", 1));
        }else {
            background.add(new BusiInfoMoreBean.BusiInfoMore("股东信息", 2));
        }

        background.add(new BusiInfoMoreBean.BusiInfoMore("法定代表人", 2));
        background.add(new BusiInfoMoreBean.BusiInfoMore("企业年报", 1));
        background.add(new BusiInfoMoreBean.BusiInfoMore("对外投资", 1));
        if (result5.ChangeRecords != null && result5.ChangeRecords.size() > 0){
            background.add(new BusiInfoMoreBean.BusiInfoMore("变更记录", 1));
        }else {
            background.add(new BusiInfoMoreBean.BusiInfoMore("变更记录", 2));
        }
        background.add(new BusiInfoMoreBean.BusiInfoMore("企业评分", 2));
        background.add(new BusiInfoMoreBean.BusiInfoMore("最终受益人", 2));
        background.add(new BusiInfoMoreBean.BusiInfoMore("控股企业", 2));
        background.add(new BusiInfoMoreBean.BusiInfoMore("招聘分析", 2));
        background.add(new BusiInfoMoreBean.BusiInfoMore("附近企业", 2));
        background.add(new BusiInfoMoreBean.BusiInfoMore("财务简析", 2));
        background.add(new BusiInfoMoreBean.BusiInfoMore("同行分析", 2));
        background.add(new BusiInfoMoreBean.BusiInfoMore("新闻舆情", 2));
        // This checks the field, which after the partner block above refers to the reply's list
        // whenever that list is non-empty.
        if (result5.Partners != null && Partners.size() > 0){
            background.add(new BusiInfoMoreBean.BusiInfoMore("企业公示", 1));
        }else {
            background.add(new BusiInfoMoreBean.BusiInfoMore("企业公示", 2));
        }

        // Groups are added in a fixed order: background, risks, intellectual property, operations,
        // development.
        busiInfoMoreBeans.add(new BusiInfoMoreBean("企业背景", background));

        ArrayList<BusiInfoMoreBean.BusiInfoMore> risks = new ArrayList<>();
        risks.add(new BusiInfoMoreBean.BusiInfoMore("失信信息", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("被执行人", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("终结本案", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("限制高消费", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("法院公告", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("裁判文书", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("经营异常", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("行政处罚", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("环保处罚", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("动产抵押", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("土地抵押", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("开庭公告", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("司法拍卖", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("股权冻结", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("公示催告", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("税收违法", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("股权出质", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("送达公告", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("严重违法", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("欠税公告", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("立案信息", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("股权质押", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("简易注销", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("清算信息", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("注销备案", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("破产重整", 2));
        risks.add(new BusiInfoMoreBean.BusiInfoMore("询价评估", 2));
        busiInfoMoreBeans.add(new BusiInfoMoreBean("风险信息", risks));

        ArrayList<BusiInfoMoreBean.BusiInfoMore> intellectualProperty = new ArrayList<>();
        intellectualProperty.add(new BusiInfoMoreBean.BusiInfoMore("专利", 2));
        intellectualProperty.add(new BusiInfoMoreBean.BusiInfoMore("商标", 2));
        intellectualProperty.add(new BusiInfoMoreBean.BusiInfoMore("著作权", 2));
        intellectualProperty.add(new BusiInfoMoreBean.BusiInfoMore("企业证书", 2));
        busiInfoMoreBeans.add(new BusiInfoMoreBean("知识产权", intellectualProperty));

        ArrayList<BusiInfoMoreBean.BusiInfoMore> operations = new ArrayList<>();
        operations.add(new BusiInfoMoreBean.BusiInfoMore("企业简介", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("注册网站", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("公告研报", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("招投标", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("进出口信用", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("行政许可", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("微信/微博", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("财务数据", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("税务信用", 1));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("土地信息", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("债券信息", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("抽查检查", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("电信许可", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("供应商", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("客户", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("信用评级", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("双随机抽查", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("一般纳税人", 2));
        operations.add(new BusiInfoMoreBean.BusiInfoMore("产权交易", 2));
        busiInfoMoreBeans.add(new BusiInfoMoreBean("经营信息", operations));

        ArrayList<BusiInfoMoreBean.BusiInfoMore> development = new ArrayList<>();
        development.add(new BusiInfoMoreBean.BusiInfoMore("融资信息", 2));
        development.add(new BusiInfoMoreBean.BusiInfoMore("投资事件", 2));
        development.add(new BusiInfoMoreBean.BusiInfoMore("核心人员", 2));
        development.add(new BusiInfoMoreBean.BusiInfoMore("企业业务", 2));
        development.add(new BusiInfoMoreBean.BusiInfoMore("竞品信息", 2));
        development.add(new BusiInfoMoreBean.BusiInfoMore("私募基金", 2));
        busiInfoMoreBeans.add(new BusiInfoMoreBean("企业发展", development));

        // The adapter is created only here, so the VIP-status branch must handle it being null. It
        // gets the groups, the detail bean and that bean's KeyNo.
        adapter = new BusiInfoMoreAdapter(this, busiInfoMoreBeans, R.layout.item_busiinfomore, busiInfomationDetailBean, busiInfomationDetailBean.KeyNo);
        recycler_view3.setAdapter(adapter);
        dismissLoadingDialog();
    }

    @Override
    public void setListener() {
        // The back button is routed to this activity's onClick, which finishes the screen.
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("企业工商信息");
        // The dialog shown here is closed by the detail reply, the VIP reply, parseResult or a
        // detail failure, whichever comes first.
        showLoadingDialog("加载中");
        KeyNo = getIntent().getStringExtra("KeyNo");
        // The three requests run at once and may complete in any order, which is why result1 can
        // still be null when a row is tapped.
        initDatas(KeyNo);
        initVipInfo();
        getHuoQuPriceListURL();
    }

    private void initDatas(String keywords) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        params.put("keyword", keywords);
        // Sends the stored userId and userToken with the key; the reply comes back to mHandler as
        // what 4.
        CsbaoHttpClient.getAsyncHttp("taxation/qccBusinessInfo", params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is posted to mHandler so the loading dialog closes and the "加载失败" toast
                // shows on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        DialogUtil.getInstance().makeToast(BusiInfomationDetailActivity.this, "加载失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获得返回数据的方法
                if (response.cacheResponse() != null) {
                    // A response that OkHttp answered from its cache is dropped, so the handler
                    // gets no message for this request.
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 4;
                // The body is read here on the callback thread, and only the string is passed to
                // the handler.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }

        });

    }

    //检查是否有VIP
    private void initVipInfo() {
        // Failures are ignored; the reply arrives as what 5 and updates the stored vipType.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        CsbaoHttpClient.getAsyncHttp("taxation/checkIfHaveCsbVip", params, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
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

    private void getHuoQuPriceListURL() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", InfoConfig.getData(this, "userId", ""));
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // The price list reply arrives as what 1 and is stored in result1 for the purchase dialog.
        CsbaoHttpClient.getAsyncHttp("taxation/csbPriceList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    //企查查信息付费
    private void wxPay(String moneyNumber, int priceId, String couponNumber) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // The price is multiplied by 100 and formatted with no decimals, so "9.9" becomes "990".
        params.put("amount", Arith.get0Decimal(Arith.mul(moneyNumber, "100"))); //微信金额（分）
        if (!TextUtils.isEmpty(couponNumber)) {
            params.put("couponsId", couponNumber); //优惠券ID
        }
        // tradeType "0" marks this as the WeChat order; zfbPay sends "1" with otherwise the same
        // parameters.
        params.put("tradeType", "0");
        params.put("orderType", "10");
        params.put("payVersion", "4");

        // 要购买的价格id
        params.put("csbPriceId", String.valueOf(priceId));

        // The order reply comes back as what 2 and, on code "0000", goes to getWXPay.
        CsbaoHttpClient.getAsyncHttp("pay/appPay", params, new Callback() {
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

    private void getWXPay(RechargeWXBean rechargeWXBean) {
        // Copies each server-signed field of the order into a PayReq unchanged, then sendReq hands
        // it to the WeChat client. No result is read here.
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

    private void zfbPay(String moneyNumber, int priceId, String couponNumber) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userToken", InfoConfig.getData(this, "userToken", ""));
        // Same conversion to the smallest unit as in wxPay: the price times 100 with no decimals.
        params.put("amount", Arith.get0Decimal(Arith.mul(moneyNumber, "100"))); //金额（分）
        if (!TextUtils.isEmpty(couponNumber)) {
            params.put("couponsId", couponNumber); //优惠券ID
        }
        params.put("tradeType", "1");
        params.put("orderType", "10");
        params.put("payVersion", "4");

        // 要购买的价格id
        params.put("csbPriceId", String.valueOf(priceId));

        // The order reply comes back to mHandler as what 3 and, on code "0000", goes to getZFBPay.
        CsbaoHttpClient.getAsyncHttp("pay/appPay", params, new Callback() {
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

    private void getZFBPay(RechargeZFBBean rechargeZFBBean) {
        // orderStr is the signed order string from the server, passed to the SDK unchanged.
        final String orderInfo = rechargeZFBBean.getData().getOrderStr();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BusiInfomationDetailActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.loge("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                // The result map goes to mHandler2, not mHandler, so its what value does not clash
                // with mHandler's case 2.
                mHandler2.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message code for Alipay results, handled only by mHandler2.
     */
    private static final int SDK_ALI_PAY_FLAG = 2;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG:
                    // The SDK returns a raw Map, so the cast is unchecked; PayResult reads the
                    // status field from it.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();// 同步返回需要验证的信息
                    // "9000" counts as success here: the VIP check runs again and "支付成功" is shown.
                    // "6001" shows "您取消了支付", and any other status shows "支付失败".
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        initVipInfo();

                        // This extra toast depends on busiwxpay, which only a successful WeChat
                        // order sets, not the Alipay flow.
                        if (TextUtils.equals("1", InfoConfig.getData(BusiInfomationDetailActivity.this, "busiwxpay", ""))){
                            DialogUtil.getInstance().makeToast(BusiInfomationDetailActivity.this, "您已支付成功，可以使用税眼查全部功能");
                        }

                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        resultStatus = "支付成功";
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        resultStatus = "6001".equals(resultStatus) ? "您取消了支付" : "支付失败";
                    }
                    DialogUtil.getInstance().makeToast(BusiInfomationDetailActivity.this, resultStatus);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the main thread. A result of 1 re-runs the VIP check and, when busiwxpay is "1",
     * opens a tips dialog stored in the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        if (event != null) {
            if (event.getResult() == 1){ //支付成功之后，刷新 企查查信息荐读 item
                initVipInfo();

                if (TextUtils.equals("1", InfoConfig.getData(BusiInfomationDetailActivity.this, "busiwxpay", ""))){
                    dialog = new Dialog(BusiInfomationDetailActivity.this, R.style.alert_dialog);
                    DialogUtil.getInstance().showTipsDialog(dialog, BusiInfomationDetailActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the confirm button closes the tips dialog; other clicks on it
                            // do nothing.
                            if (v.getId() == R.id.tv_confirm){
                                dialog.dismiss();
                            }
                        }
                    }, "您已支付成功，可以使用税眼查全部功能");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_back:
                // Finishing the activity leads to onDestroy, which unregisters it from EventBus.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no further PayEvent is delivered to this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 6 with request code 1 closes the tips dialog held in the dialog field; other
        // result codes are ignored.
        switch (resultCode) {
            case 6: //企查查信息购买完成返回
                if (requestCode==1){
                    dialog.dismiss();
                }
                break;
        }
    }
}
