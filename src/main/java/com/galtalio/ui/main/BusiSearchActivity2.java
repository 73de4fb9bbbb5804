/*
 * Runs a company search screen: a keyword typed into et_content, picked from the fixed hot list,
 * taken from the saved history or passed in the launching intent is sent to one of two search
 * endpoints, and the rows fill a paged list whose header shows the bossList entries. Every network
 * callback runs on an OkHttp thread and only forwards the raw body to mHandler with a message
 * code, and mHandler parses it and updates the views on the main thread. The fields page,
 * isRefresh, the two region codes and popType2/popType3 are the shared search state. Any new
 * keyword or filter change sets page to 1 and isRefresh to true, so the next response replaces the
 * list, while load-more raises page so that responses append. Three drop-down panels filter by
 * region, founding age and status, and an options picker also searches by region. Alipay and
 * WeChat payment replies and an EventBus PayEvent store the VIP flag in InfoConfig.
 */
package com.galtalio.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galtalio.R;
import com.galtalio.adapter.BusiSearchAdapter;
import com.galtalio.adapter.BusiSearchPopAdapter1a;
import com.galtalio.adapter.BusiSearchPopAdapter1b;
import com.galtalio.adapter.BusiSearchPopAdapter2;
import com.galtalio.adapter.BusiSearchPopAdapter3;
import com.galtalio.adapter.HotSearchAdapter;
import com.galtalio.adapter.OpernameAdapter;
import com.galtalio.app.AppContext;
import com.galtalio.base.BannerItemBean;
import com.galtalio.base.BusiInfomationSearchBean3;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.BusiInfomationSearchBean;
import com.galtalio.bean.CsbaoAddressBean;
import com.galtalio.bean.CsbaoVipPriceListBean;
import com.galtalio.bean.IncludeJsonBean3;
import com.galtalio.bean.RechargeWXBean;
import com.galtalio.bean.RechargeZFBBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.csbaointerface.On2String1IntegerListener;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.csbaointerface.On3String1IntegerListener;
import com.galtalio.csbaointerface.OnStringAndPosListener;
import com.galtalio.csbaointerface.SoftKeyBoardListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.util.Arith;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.OtfUtils;
import com.galtalio.util.PayUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.GridLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;
import com.galtalio.widget.popwindow.BusiSearchPopwindow2;
import com.galtalio.zfbapi.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * getData and setListener use views that only initView looks up, so they depend on initView having
 * run before them. mHandler must also exist before any request is sent, because every callback
 * posts to it.
 */
public class BusiSearchActivity2 extends CsbaoBaseActivity {

    private TextView tv_history, tv_title1, tv_opername, tv_company, tv_all, tv_time,
            tv_pop1_city, tv_pop1_pro, tv_location, tv_enterState;
    private View view_pop1_city, view_pop1_pro, pop_natant1, pop_natant2, pop_natant3;
    private RelativeLayout rl_delete, rl_clear, rl_content;
    private LinearLayout ll_opername, ll_history, ll_hot_search, ll_nodatas, ll_pop, ll_location,
            ll_pop1_city, ll_pop1_pro, ll_time, ll_enterState, ll_pop1, ll_pop2, ll_pop3;
    private TextView tv_cancel, tv_content;
    private TagFlowLayout flowlayout1;
    private BusiSearchAdapter adapter1;
    private EditText et_content;
    private RefreshRecyclerView recycler_view1;
    private RecyclerView recycler_view_pop1a, recycler_view_pop1b, recycler_view_top;
    private MyRecyclerView recycler_view, recycler_view_pop2, recycler_view_pop3;
    /**
     * mHandler runs on the main looper and is the only place where response bodies are parsed and
     * applied to views; msg.what selects the response type and msg.obj carries the raw body
     * string.
     */
    private Handler mHandler;

    ////////////////////////////////////////////////////////////////
    //pop - type1
    private BusiSearchPopAdapter1a adapterPop1a;
    private BusiSearchPopAdapter1b adapterPop1b;
    // 选项1
    private ArrayList<String> mVals1 = new ArrayList<>();
    /**
     * searches is the persisted recent-search list under the key lastestBusi, newest first and
     * capped at four by setSP. It is reloaded from InfoConfig whenever it is needed, so the
     * reference is replaced often and is checked for null before use.
     */
    private LinkedList<String> searches = new LinkedList<>();
    /**
     * tagAdapter1 draws mVals1, which is a copy of searches. It is only created in getData when
     * the intent carries no hotSearch, so every other use checks it for null and calls
     * notifyDataChanged after mVals1 changes.
     */
    private TagAdapter tagAdapter1;
    /**
     * searchStr is the keyword of the current search. setSP stores it in history and the filter
     * panels search with it again, while refresh and load-more read et_content instead.
     */
    private String searchStr, hotSearch;

    private HotSearchAdapter adapter;
    private OpernameAdapter opernameAdapter;

    /**
     * When isRefresh is true, the next successful search response replaces the result list instead
     * of appending to it. The response handlers set it back to false once they have filled the
     * list.
     */
    private boolean isRefresh = false;
    /**
     * page is the 1-based pageIndex sent with a page size of 10. New searches reset it to 1,
     * load-more raises it, and a failed search lowers it again.
     */
    private int page = 1, totalRecords;
    private ArrayList<BusiInfomationSearchBean.BusiInfomationSearch> busiInfomationSearches2 = new ArrayList<>();
    private boolean isRepeat = false;
    /**
     * busiInfomationSearches1a is the list the header's opernameAdapter was built with, and only
     * page 1 fills it from bossList. busiInfomationSearches1b collects all company rows across
     * pages and is copied into adapter1 after each response.
     */
    private ArrayList<IncludeJsonBean3.IncludeJson2> busiInfomationSearches1a = new ArrayList<>();
    private ArrayList<BusiInfomationSearchBean.BusiInfomationSearch> busiInfomationSearches1b = new ArrayList<>();
    /**
     * currentOptions1 is the province column last seen by the options picker; message 7 puts real
     * city names only at this index of addressList2.
     */
    private int currentOptions1;
    /**
     * addressList1, addressList2 and addressList2id are index-aligned with csbaoAddresses: entry i
     * of each belongs to province i, and index 0 is the nationwide entry that message 6 adds.
     */
    private ArrayList<String> addressList1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> addressList2 = new ArrayList<>();
    private ArrayList<ArrayList<String>> addressList2id = new ArrayList<>();
    private OptionsPickerView pvOptions;
    private ArrayList<CsbaoAddressBean.CsbaoAddress> csbaoAddresses = new ArrayList<>(); // 省
    /**
     * hasCitys tells the picker's select handler whether addressList2 holds cities for the chosen
     * province, so that it can read a city name and id. isChoAddress records a region chosen
     * through the picker, and a keyboard search clears it.
     */
    private boolean hasCitys = false, isChoAddress = false;
    // 汉字
    private String xzqhzm_dm;
    // 数字
    private String xzqhsz_dm;
    private BusiSearchPopwindow2 popwindow2;
    private CsbaoVipPriceListBean result4;

    ////////////////////////////////////////////////////////////////
    //pop - type2
    private BusiSearchPopAdapter2 adapterPop2;
    /**
     * The founding-age labels are shown in the second panel. Their text must match the switch in
     * that panel's click handler, which turns each label into a code from 1 to 6.
     */
    private ArrayList<String> setUpTimes = new ArrayList<>();

    ////////////////////////////////////////////////////////////////
    //pop - type3
    private BusiSearchPopAdapter3 adapterPop3;
    private ArrayList<String> enterStatus = new ArrayList<>();

    /**
     * Holds the payment tip dialog so that its own click listener can dismiss it.
     */
    private Dialog dialog;

    // 第一个市
    private ArrayList<String> CityList = new ArrayList<>();
    // 第一个市对应的id
    private ArrayList<String> CityListId = new ArrayList<>();
    private IWXAPI api;

    /**
     * popType2 holds the founding-age code and popType3 the status text, and an empty value means
     * no filter. Together with xzqhzm_dm they decide between the plain and the filtered search
     * endpoint.
     */
    private String popType2 = "", popType3 = "";


    ////////////////////////////////////////////////////////////////
    //banner
    private ArrayList<BannerItemBean.BannerItem> bannerItems = new ArrayList<>();

    /**
     * Only sets dark status-bar text and the layout; the views are bound in initView, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(this); //设置状态栏黑色字体
        setContentView(R.layout.activity_busisearch2);
    }

    @Override
    public void initView() {
        // Registration pairs with the unregister call in onDestroy and lets onEventMainThread
        // receive PayEvent posts.
        EventBus.getDefault().register(this);
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message first stops the swipe-refresh spinner, so any response, including
                // price and payment replies, ends a pending pull-to-refresh.
                if (recycler_view1.getRecyclerView() != null)
                    recycler_view1.dismissSwipeRefresh();

                // The message codes are: 1 for the plain search, 3 for the filtered or picker
                // search, 4 for the price list, 6 for provinces, 7 for picker cities, 8 and 9 for
                // payment orders, 10 for panel cities and 11 for the status options.
                switch (msg.what) {
                    case 1:
                        // A body that fails to parse gives null, and the message is then dropped
                        // without touching any view.
                        IncludeJsonBean3 result1 = GsonUtils.jsonToBean((String) msg.obj
                                , IncludeJsonBean3.class);
                        if (result1 != null) {
                            dismissLoadingDialog();
                            // Code 0000 means success. data then holds one or two JSON result
                            // blocks joined by a vertical bar, and each block is parsed as a
                            // BusiInfomationSearchBean.
                            if (TextUtils.equals(result1.getCode(), "0000")) {
                                if (result1.data != null) {
                                    setSP();

                                    String[] data = result1.data.split("\\|"); // 有扩展字符：|、, 、[、] 。如果用“|”作为分割的话，必须是如下写法：String.split("\\|")，这样才能正确的分割开
                                    // Only one or two blocks are handled; any other count leaves
                                    // the list unchanged.
                                    switch (data.length) {
                                        case 1:
                                            BusiInfomationSearchBean data1 = GsonUtils.jsonToBean(data[0]
                                                    , BusiInfomationSearchBean.class);
                                            if (data1 != null) {
                                                // Only Status 200 is accepted. An empty Result
                                                // leaves both the list and isRefresh unchanged, so
                                                // the next response still replaces the list.
                                                if (TextUtils.equals(data1.Status, "200")) {
                                                    if (data1.Result != null && data1.Result.size() > 0) {
                                                        // On a refresh the earlier rows are dropped and the
                                                        // result list takes the place of the history tags
                                                        // and the no-data view. Otherwise the new rows are
                                                        // appended to the earlier pages.
                                                        if (isRefresh) {
                                                            busiInfomationSearches1b.clear();
                                                            ll_nodatas.setVisibility(View.GONE);
                                                            recycler_view1.setVisibility(View.VISIBLE);
                                                            flowlayout1.setVisibility(View.GONE);
                                                        }
                                                        tv_company.setVisibility(View.VISIBLE);
                                                        recycler_view1.setDataSize(data1.Result.size());
                                                        busiInfomationSearches1b.addAll(data1.Result);

                                                        // adapter1 is cleared and refilled from the whole
                                                        // accumulated list rather than given only the new
                                                        // rows, so it always mirrors
                                                        // busiInfomationSearches1b.
                                                        adapter1.clear();
                                                        adapter1.addAll(busiInfomationSearches1b);

                                                        isRefresh = false;
                                                    }
                                                } else {
                                                    tv_company.setVisibility(View.GONE);
                                                }
                                            }
                                            break;
                                        case 2:
                                            BusiInfomationSearchBean data1_0 = GsonUtils.jsonToBean(data[0]
                                                    , BusiInfomationSearchBean.class);

                                            BusiInfomationSearchBean data1_1 = GsonUtils.jsonToBean(data[1]
                                                    , BusiInfomationSearchBean.class);
                                            if (data1_0 != null && data1_1 != null) {
                                                // Only the first block's Status is checked. The list
                                                // is updated when either block has rows, with the
                                                // second block appended after the first. For
                                                // example, 3 rows in the first block and 5 in the
                                                // second report a data size of 8.
                                                if (TextUtils.equals(data1_0.Status, "200")) {
                                                    if ((data1_0.Result != null && data1_0.Result.size() > 0)
                                                            || (data1_1.Result != null && data1_1.Result.size() > 0)) {
                                                        if (isRefresh) {
                                                            // Unlike the single-block case, a refreshed
                                                            // two-block result also stores searchStr under
                                                            // specifiedText.
                                                            InfoConfig.setData(BusiSearchActivity2.this
                                                                    , "specifiedText", searchStr);
                                                            busiInfomationSearches1b.clear();
                                                            ll_nodatas.setVisibility(View.GONE);
                                                            recycler_view1.setVisibility(View.VISIBLE);
                                                            flowlayout1.setVisibility(View.GONE);
                                                        }
                                                        tv_company.setVisibility(View.VISIBLE);
                                                        recycler_view1.setDataSize((data1_0.Result != null ? data1_0.Result.size() : 0)
                                                                + (data1_1.Result != null ? data1_1.Result.size() : 0));
                                                        if (data1_0.Result != null) {
                                                            busiInfomationSearches1b.addAll(data1_0.Result);
                                                        }
                                                        if (data1_1.Result != null) {
                                                            busiInfomationSearches1b.addAll(data1_1.Result);
                                                        }

                                                        adapter1.clear();
                                                        adapter1.addAll(busiInfomationSearches1b);

                                                        isRefresh = false;
                                                    }
                                                } else {
                                                    tv_company.setVisibility(View.GONE);
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }

                                } else {
                                    // A success without data shows the no-data view on a white
                                    // background and hides both the list and the history tags.
                                    ll_nodatas.setBackgroundColor(Color.parseColor("#ffffff"));
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    flowlayout1.setVisibility(View.GONE);
                                    recycler_view1.setVisibility(View.GONE);
                                }

                                // bossList fills the horizontal header row. It is rebuilt only for
                                // page 1, so later pages leave the header as it is.
                                if (result1.bossList != null && result1.bossList.size() > 0) {
                                    // 顶部法人控股
                                    if (page == 1) {
                                        // The outer list is sorted with quickSortByList2 and each
                                        // entry's inner list with quickSortByList before being
                                        // copied in. Afterwards both the header row and the result
                                        // list scroll back to the top.
                                        busiInfomationSearches1a.clear();

                                        CommonUtil.quickSortByList2(result1.bossList, 0, result1.bossList.size() - 1);
                                        for (int i = 0; i < result1.bossList.size(); i++) {
                                            CommonUtil.quickSortByList(result1.bossList.get(i).list, 0
                                                    , result1.bossList.get(i).list.size() - 1, 1);
                                            busiInfomationSearches1a.add(result1.bossList.get(i));
                                        }

                                        opernameAdapter.resetData(busiInfomationSearches1a);
                                        recycler_view_top.scrollToPosition(0);
                                        recycler_view1.getRecyclerView().scrollToPosition(0);
                                        ll_opername.setVisibility(View.VISIBLE);

                                        // The marker entry built with the argument 1 is added only
                                        // when there are at least three entries. It goes after
                                        // resetData, into the same list object the adapter was
                                        // built with. With two entries no marker is added.
                                        if (result1.bossList.size() >= 3) {
                                            IncludeJsonBean3 includeJsonBean3 = new IncludeJsonBean3();
                                            busiInfomationSearches1a.add(includeJsonBean3
                                                    .new IncludeJson2("1")); // 用来判断是否加载更多了
                                        }
                                    }

                                    dismissLoadingDialog();
                                } else {
                                    // Without a bossList, the header row is hidden only when
                                    // busiInfomationSearches1a is empty, meaning no boss entries
                                    // remain from an earlier page 1.
                                    if (busiInfomationSearches1a != null && busiInfomationSearches1a.size() <= 0) {
                                        ll_opername.setVisibility(View.GONE);
                                    }
                                    if (isRefresh) {
                                        recycler_view1.getRecyclerView().scrollToPosition(0);
                                    }
                                    dismissLoadingDialog();
                                }

                            } else if (TextUtils.equals(result1.getCode(), "0014")) {
                                // Code 0014 on page 1 shows the no-data view. On a later page it
                                // tells recycler_view1 that nothing follows this page.
                                if (page == 1) {
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    recycler_view1.setVisibility(View.GONE);
                                    flowlayout1.setVisibility(View.GONE);
                                } else if (page > 1) {
                                    recycler_view1.showNoMore(page);
                                }
                            } else {
                                // Any other code is handled like an empty result.
                                ll_nodatas.setVisibility(View.VISIBLE);
                                recycler_view1.setVisibility(View.GONE);
                                flowlayout1.setVisibility(View.GONE);
                            }

                        }
                        break;
                    case 4:
                        String result4Str = (String) msg.obj;
                        // The price list reply is only parsed and kept in result4.
                        result4 = GsonUtils.jsonToBean(result4Str, CsbaoVipPriceListBean.class);
                        if (result4 != null) {
                            if (!TextUtils.equals(result4.getCode(), "0000")) {
                                if (TextUtils.equals(result4.getCode(), "0005")) { // toke失效

                                }
                            }
                        }
                        break;
                    case 6:
                        CsbaoAddressBean result6 = GsonUtils.jsonToBean((String) msg.obj
                                , CsbaoAddressBean.class);
                        if (result6 != null) {
                            if (TextUtils.equals(result6.getCode(), "0000")) {
                                // An entry named 全国 is put at index 0, ahead of the server's
                                // provinces. This means province i from the server sits at index i
                                // + 1 in both csbaoAddresses and addressList1. csbaoAddresses is
                                // the list adapterPop1a was built with, so resetData receives that
                                // same object.
                                CsbaoAddressBean csbaoAddressBean = new CsbaoAddressBean();
                                csbaoAddresses.clear();
                                csbaoAddresses.add(csbaoAddressBean.new CsbaoAddress("全国"));
                                csbaoAddresses.addAll(result6.getData());

                                addressList1.clear();
                                if (csbaoAddresses != null && csbaoAddresses.size() > 0) {
                                    for (int i = 0; i < csbaoAddresses.size(); i++) {
                                        addressList1.add(csbaoAddresses.get(i).getXzqhmc());
                                    }

                                    adapterPop1a.resetData(csbaoAddresses);
                                }
                            }
                        }
                        break;
                    case 7:

                        CsbaoAddressBean result7 = GsonUtils.jsonToBean((String) msg.obj
                                , CsbaoAddressBean.class);
                        if (result7 != null) {
                            if (TextUtils.equals(result7.getCode(), "0000")) {
                                // Builds one city list per province for the picker, but only the
                                // province at currentOptions1 gets real names and ids. Every other
                                // index points at one shared empty list, and addressList2id holds
                                // that same empty instance. For example, with 32 provinces and
                                // currentOptions1 = 5, only index 5 has cities.
                                addressList2.clear();
                                addressList2id.clear();
                                ArrayList<String> addressListCircue = new ArrayList<>();
                                ArrayList<String> addressListIdCircue = new ArrayList<>();
                                ArrayList<String> emptyCircue = new ArrayList<>();
                                if (result7.data != null && result7.data.size() > 0) {
                                    for (int j = 0; j < result7.data.size(); j++) {
                                        addressListCircue.add(result7.data.get(j).getXzqhmc());
                                        addressListIdCircue.add(result7.data.get(j).getXzqhszDm());
                                    }
                                    // 该省下所有市
                                    for (int i = 0; i < addressList1.size(); i++) {
                                        if (i == currentOptions1) {
                                            addressList2.add(addressListCircue);
                                            addressList2id.add(addressListIdCircue);
                                        } else {
                                            addressList2.add(emptyCircue);
                                            addressList2id.add(emptyCircue);
                                        }
                                    }
                                }

                                // The picker is reloaded with the new second column and stays on
                                // the current province; hasCitys true lets the select handler read
                                // a city.
                                pvOptions.setPicker(addressList1, addressList2);
                                pvOptions.setSelectOptions(currentOptions1);
                                hasCitys = true;
                            } else if (TextUtils.equals(result7.getCode(), "1111")) {
                            } else {
                                dismissLoadingDialog();
                                addressList2.clear();
                                ArrayList<String> addressListCircue = new ArrayList<>();
                                for (int i = 0; i < addressList1.size(); i++) {
                                    addressList2.add(addressListCircue);
                                }
                                pvOptions.setPicker(addressList1, addressList2);
                                pvOptions.setSelectOptions(currentOptions1);
                                hasCitys = false;
                            }
                        }
                        break;
                    case 8: // 微信支付
                        RechargeWXBean result8 = GsonUtils.jsonToBean((String) msg.obj
                                , RechargeWXBean.class);
                        if (result8 != null) {
                            // On success the WeChat request is launched and busiwxpay is set to 1.
                            // Both payment result handlers show their success message only while
                            // this flag is 1.
                            if (TextUtils.equals(result8.getCode(), "0000")) {
                                getWXPay(result8);
                                InfoConfig.setData(BusiSearchActivity2.this, "busiwxpay", "1");
                            } else if (TextUtils.equals(result8.getCode(), "0005")) { // toke失效
                            } else {
                                // Codes other than 0000 and 0005 show the server's message as a
                                // toast.
                                DialogUtil.getInstance().makeToast(BusiSearchActivity2.this, result8.getMessage());
                            }
                        }
                        break;
                    case 9: // 支付宝支付
                        RechargeZFBBean result9 = GsonUtils.jsonToBean((String) msg.obj, RechargeZFBBean.class);
                        if (result9 != null) {
                            if (TextUtils.equals(result9.getCode(), "0000")) {
                                // On success the order string goes to getZFBPay, which runs the
                                // Alipay SDK on a worker thread.
                                getZFBPay(result9);
                            } else if (TextUtils.equals(result9.getCode(), "0005")) { // toke失效
                            } else {
                                DialogUtil.getInstance().makeToast(BusiSearchActivity2.this, result9.getMessage());
                            }
                        }
                        break;
                    case 10:

                        CsbaoAddressBean result10 = GsonUtils.jsonToBean((String) msg.obj
                                , CsbaoAddressBean.class);
                        if (result10 != null) {
                            if (TextUtils.equals(result10.getCode(), "0000")) {
                                CityList.clear();
                                CityListId.clear();

                                if (result10.data != null && result10.data.size() > 0) {
                                    // CityList and CityListId stay index-aligned: position 0 is 不限
                                    // with id 0, followed by the server's cities. For example, two
                                    // cities give [不限, c1, c2] and [0, id1, id2], so tapping
                                    // position 2 selects id2 and picking position 0 sets the city
                                    // code to 0, which searchBusi1 leaves out.
                                    CityList.add("不限");
                                    CityListId.add("0");
                                    for (int i = 0; i < result10.data.size(); i++) {
                                        CityList.add(result10.data.get(i).getXzqhmc());
                                        CityListId.add(result10.data.get(i).getXzqhszDm());
                                    }

                                    adapterPop1b.resetData(CityList);
                                }

                                // 重置第一个市为请选择
                                tv_pop1_city.setText("请选择");
                                // Once the cities arrive, the panel switches to the city tab,
                                // styling it as active and showing recycler_view_pop1b; the city
                                // label reads 请选择 until a city is picked.
                                tv_pop1_city.setTextSize(15);
                                tv_pop1_city.setTextColor(Color.parseColor("#578aff"));
                                view_pop1_pro.setVisibility(View.GONE);
                                view_pop1_city.setVisibility(View.VISIBLE);
                                ll_pop1_city.setVisibility(View.VISIBLE);
                                recycler_view_pop1a.setVisibility(View.GONE);
                                recycler_view_pop1b.setVisibility(View.VISIBLE);
                                hasCitys = true;
                            } else if (TextUtils.equals(result10.getCode(), "1111")) {
                            } else if (TextUtils.equals(result10.getCode(), "0014")) {
                                // 该省下无市
                                xzqhsz_dm = "";

                                // A province without cities (code 0014) is searched right away
                                // with its province code, page 1 and the current text of
                                // et_content. The panel then closes and both the result rows and
                                // the city entries are emptied. Because the request is
                                // asynchronous, its reply arrives after this clearing and refills
                                // the list.
                                isRefresh = true;
                                page = 1;
                                searchBusi1(et_content.getText().toString(), "opername", "name", 2);
                                tv_company.setVisibility(View.GONE);

                                busiInfomationSearches1b.clear();
                                ll_pop1.setVisibility(View.GONE);
                                CityList.clear();
                                adapterPop1b.resetData(CityList);
                                ll_pop1_city.setVisibility(View.GONE);
                                adapter1.clear();
                                adapter1.addAll(busiInfomationSearches1b);
                            } else {
                                // Other codes hide the city tab and its list and report that there
                                // is no data.
                                hasCitys = false;
                                recycler_view_pop1b.setVisibility(View.GONE);
                                DialogUtil.getInstance().makeToast(BusiSearchActivity2.this, "暂无数据");
                                ll_pop1_city.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 11:
                        BannerItemBean result11 = GsonUtils.jsonToBean((String) msg.obj
                                , BannerItemBean.class);
                        if (result11 != null) {
                            // On success the status options replace bannerItems, the list
                            // adapterPop3 was built with. An empty data list keeps the previous
                            // options.
                            if (TextUtils.equals(result11.getCode(), "0000")) {
                                if (result11.getData() != null && result11.getData().size() > 0) {
                                    bannerItems.clear();
                                    bannerItems.addAll(result11.getData());
                                }
                            } else {
                                DialogUtil.getInstance().makeToast(BusiSearchActivity2.this, result11.getMessage());
                            }
                        }
                        break;
                    case 3:
                        BusiInfomationSearchBean3 result3 = GsonUtils.jsonToBean((String) msg.obj
                                , BusiInfomationSearchBean3.class);
                        if (result3 != null) {
                            // Handles replies from both the filtered search and the picker search;
                            // the loading dialog is closed before the code is checked.
                            dismissLoadingDialog();
                            if (TextUtils.equals(result3.getCode(), "0000")) {
                                if (result3.data != null && result3.data.size() > 0) {
                                    tv_company.setVisibility(View.VISIBLE);
                                    setSP();
                                    // A refresh stores searchStr under specifiedText, clears the
                                    // earlier rows and scrolls to the top before the new rows are
                                    // appended.
                                    if (isRefresh) {
                                        InfoConfig.setData(BusiSearchActivity2.this, "specifiedText", searchStr);
                                        busiInfomationSearches1b.clear();
                                        recycler_view1.setVisibility(View.VISIBLE);
                                        ll_nodatas.setVisibility(View.GONE);
                                        flowlayout1.setVisibility(View.GONE);
                                        recycler_view1.getRecyclerView().scrollToPosition(0);
                                        dismissLoadingDialog();
                                    }
                                    recycler_view1.setDataSize(result3.data.size());
                                    // Each item's nested result is copied into a
                                    // BusiInfomationSearch in constructor order (KeyNo, Name,
                                    // OperName, StartDate, Status, No, CreditCode), so it can
                                    // share adapter1 with the plain search rows.
                                    for (int i = 0; i < result3.data.size(); i++) {
                                        BusiInfomationSearchBean busiInfomationSearchBean = new BusiInfomationSearchBean();
                                        busiInfomationSearches1b.add(busiInfomationSearchBean
                                                .new BusiInfomationSearch(result3.data.get(i).result.KeyNo
                                                , result3.data.get(i).result.Name
                                                , result3.data.get(i).result.OperName
                                                , result3.data.get(i).result.StartDate
                                                , result3.data.get(i).result.Status
                                                , result3.data.get(i).result.No
                                                , result3.data.get(i).result.CreditCode));
                                    }
                                    adapter1.clear();
                                    adapter1.addAll(busiInfomationSearches1b);

                                    isRefresh = false;
                                }
                            } else if (TextUtils.equals(result3.getCode(), "1111")) {
                                // Code 1111 on page 1 empties the list and hides the company
                                // title. The no-data view is shown only when the header has no
                                // boss entries either. On later pages the code marks the end of
                                // the data.
                                if (page == 1) {
                                    if (busiInfomationSearches1a != null && busiInfomationSearches1a.size() <= 0) {
                                        recycler_view1.setVisibility(View.GONE);
                                        ll_nodatas.setVisibility(View.VISIBLE);
                                    }
                                    busiInfomationSearches1b.clear();
                                    adapter1.clear();
                                    adapter1.addAll(busiInfomationSearches1b);
                                    tv_company.setVisibility(View.GONE);
                                } else if (page > 1) {
                                    recycler_view1.showNoMore(page);
                                }
                            }
                        }
                        break;
                }
            }
        };

        // et_content is bound first because the text watcher and the other listeners below refer
        // to it.
        et_content = (EditText) findViewById(R.id.et_content);

        tv_history = (TextView) findViewById(R.id.tv_history);
        rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
        ll_hot_search = (LinearLayout) findViewById(R.id.ll_hot_search);
        ll_history = (LinearLayout) findViewById(R.id.ll_history);
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        ll_nodatas = (LinearLayout) findViewById(R.id.ll_nodatas);
        ll_nodatas.setBackgroundResource(R.drawable.corners_white20dp);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText("查询无结果");
        ll_pop = (LinearLayout) findViewById(R.id.ll_pop);
        ll_location = (LinearLayout) findViewById(R.id.ll_location);
        tv_location = (TextView) findViewById(R.id.tv_location);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ll_enterState = (LinearLayout) findViewById(R.id.ll_enterState);
        tv_enterState = (TextView) findViewById(R.id.tv_enterState);

        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        OtfUtils.setMedium(tv_title1);

        OtfUtils.setMedium(tv_location);
        OtfUtils.setMedium(tv_time);
        OtfUtils.setMedium(tv_enterState);

        tv_pop1_pro = (TextView) findViewById(R.id.tv_pop1_pro);
        tv_pop1_city = (TextView) findViewById(R.id.tv_pop1_city);
        view_pop1_pro = (View) findViewById(R.id.view_pop1_pro);
        view_pop1_city = (View) findViewById(R.id.view_pop1_city);
        ll_pop1_pro = (LinearLayout) findViewById(R.id.ll_pop1_pro);
        ll_pop1_city = (LinearLayout) findViewById(R.id.ll_pop1_city);
        ll_pop1 = (LinearLayout) findViewById(R.id.ll_pop1);
        ll_pop2 = (LinearLayout) findViewById(R.id.ll_pop2);
        ll_pop3 = (LinearLayout) findViewById(R.id.ll_pop3);
        rl_clear = (RelativeLayout) findViewById(R.id.rl_clear);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        OtfUtils.setMedium(tv_cancel);

        // The keyboard listener is a field built when the activity is constructed, so it already
        // exists when it is registered here.
        SoftKeyBoardListener.setListener(BusiSearchActivity2.this, onSoftKeyBoardChangeListener);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text, whether by typing or through rl_clear, switches back to the
                // history view. History is reread, mVals1 is rebuilt, the filter bar and results
                // are hidden, and the header's boss entries are dropped. Text that is not empty
                // changes nothing here.
                if (TextUtils.isEmpty(editable.toString())) { // 切换到历史记录
                    searches = InfoConfig.getLinkedListString2Json("lastestBusi");
                    mVals1.clear();
                    // 读缓存
                    if (searches != null && searches.size() > 0) {
                        for (int i = 0; i < searches.size(); i++) {
                            mVals1.add(searches.get(i));
                        }
                    }
                    if (tagAdapter1 != null) {
                        tagAdapter1.notifyDataChanged();
                    }

                    ll_hot_search.setVisibility(View.VISIBLE);
                    ll_pop.setVisibility(View.GONE);
                    ll_history.setVisibility(View.VISIBLE);
                    tv_history.setVisibility(View.VISIBLE);
                    rl_delete.setVisibility(View.VISIBLE);
                    flowlayout1.setVisibility(View.VISIBLE);
                    ll_nodatas.setVisibility(View.GONE);
                    recycler_view1.setVisibility(View.GONE);
                    busiInfomationSearches1a.clear();
                }
            }
        });

        flowlayout1 = (TagFlowLayout) findViewById(R.id.flowlayout1);
        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false so
                // that their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = et_content.getText().toString().trim();
                    // Blank or whitespace-only input does nothing but still consumes the action.
                    // The boss header list is cleared before the length check, so a one-character
                    // input clears it without searching.
                    if (!TextUtils.isEmpty(search)) {
                        busiInfomationSearches1a.clear();

                        // For example, "a" gets the toast and stops here, while "ab" goes on to
                        // search.
                        if (search.length() < 2) {
                            DialogUtil.getInstance().makeToast(BusiSearchActivity2.this, "搜索内容至少2个字");
                            return true;
                        }

                        showLoadingDialog("请稍后");

                        // A new keyword resets page and isRefresh, is saved under keyword, resets
                        // all filters through initSearch and is then sent to the plain endpoint
                        // with type opername and type1 name.
                        isRefresh = true;
                        page = 1;
                        searchStr = search;
                        // Setting the trimmed text again fires the text watcher, but because the
                        // text is not empty the history view does not come back.
                        et_content.setText(searchStr);
                        et_content.setSelection(searchStr.length());
                        InfoConfig.setData(BusiSearchActivity2.this, "keyword", searchStr);
                        initSearch();
                        searchBusi1(search, "opername", "name", 1);

                        ll_hot_search.setVisibility(View.GONE);
                        ll_pop.setVisibility(View.VISIBLE);
                        ll_history.setVisibility(View.GONE);
                        et_content.clearFocus();

                        tv_location.setText("所在地区");
                        isChoAddress = false;
                    }
                    return true;
                }
                return false;
            }
        });

        et_content.requestFocus();
        // 大家都在搜索
        recycler_view = (MyRecyclerView) findViewById(R.id.recycler_view);
        // The hot-search row is horizontal with scrolling turned off, and its entries are the
        // fixed strings added below.
        CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(this);
        customLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        customLinearLayoutManager.setScrollEnabled(false);
        recycler_view.setLayoutManager(customLinearLayoutManager);
        ArrayList<String> data = new ArrayList<>();
        data.add("小米科技");
        data.add("华为");
        data.add("商界");
        data.add("马化腾");
        adapter = new HotSearchAdapter(this, data, R.layout.item_hotsearch, new OnStringAndPosListener() {
            @Override
            public void onClick(String hotName, int position) {
                showLoadingDialog("加载中");
                et_content.setText(hotName);
                et_content.setSelection(hotName.length());
                searchStr = hotName;
                InfoConfig.setData(BusiSearchActivity2.this, "keyword", searchStr);
                isRefresh = true;
                page = 1;

                initSearch();
                searchBusi1(hotName, "opername", "name", 1);
                ll_hot_search.setVisibility(View.GONE);
                ll_pop.setVisibility(View.VISIBLE);
                ll_history.setVisibility(View.GONE);
                flowlayout1.setVisibility(View.GONE);

                rl_content.setBackgroundResource(R.drawable.corners_white_top20dp);
                et_content.clearFocus();
            }
        });
        adapter.resetData(data);
        recycler_view.setAdapter(adapter);

        // The header holding the boss row and the titles is inflated without a parent and given
        // the screen width from AppContext, then attached to adapter1 as its header.
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.item_busisearch_header, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = AppContext.width;
        headerView.setLayoutParams(layoutParams);

        recycler_view_top = (RecyclerView) headerView.findViewById(R.id.recycler_view_top);
        LinearLayoutManager manager0 = new LinearLayoutManager(this);
        manager0.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_top.setLayoutManager(manager0);
        opernameAdapter = new OpernameAdapter(this, busiInfomationSearches1a
                , R.layout.item_opernamebusi, new On2StringListener() {
            @Override
            public void onClick(String keyID, String keyName) { // 法人
                // Tapping a boss entry opens the VIP dialog only when toLogin() returns false.
                if (!toLogin()) {
                    PayUtils.showVipDialog(BusiSearchActivity2.this);
                }
            }
        });
        recycler_view_top.setAdapter(opernameAdapter);

        ll_opername = (LinearLayout) headerView.findViewById(R.id.ll_opername);
        tv_opername = (TextView) headerView.findViewById(R.id.tv_opername);
        tv_company = (TextView) headerView.findViewById(R.id.tv_company);
        tv_all = (TextView) headerView.findViewById(R.id.tv_all);

        OtfUtils.setMedium2(tv_opername);
        OtfUtils.setMedium2(tv_all);
        OtfUtils.setMedium(tv_company);
        OtfUtils.setMedium(et_content);

        recycler_view1 = (RefreshRecyclerView) findViewById(R.id.recycler_view1);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        recycler_view1.setLayoutManager(manager2);
        adapter1 = new BusiSearchAdapter(this);
        adapter1.setHeader(headerView);
        recycler_view1.setAdapter(adapter1);
        // Pull-to-refresh runs the current search again from page 1.
        recycler_view1.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData1(true);
            }
        });
        recycler_view1.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // getData1 only posts its work to mHandler, so page += 1 runs before the request
                // is built. For example, from page 1 a load-more raises page to 2 and the posted
                // search asks for pageIndex 2. If that request fails, onFailure lowers page back
                // to 1.
                getData1(false);
                page += 1;
            }
        });

        //////////////////////////////////////////////////////////////////////
        //pop
        recycler_view_pop1a = (RecyclerView) findViewById(R.id.recycler_view_pop1a);
        recycler_view_pop1b = (RecyclerView) findViewById(R.id.recycler_view_pop1b);
        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        LinearLayoutManager manager4 = new LinearLayoutManager(this);
        recycler_view_pop1a.setLayoutManager(manager3);
        recycler_view_pop1b.setLayoutManager(manager4);
        // 省
        adapterPop1a = new BusiSearchPopAdapter1a(this, csbaoAddresses, R.layout.item_busisearchpop1,
                new On3String1IntegerListener() {
                    // Clicking 全国 clears both region codes and searches at once; it uses the
                    // filtered endpoint only if an age or status filter is still set. Any other
                    // province stores its zone code and requests that province's cities, and the
                    // reply (message 10) switches the panel to the city tab.
                    @Override
                    public void onClick(String id, String name, String zoneCode, Integer position) {
                        if (TextUtils.equals(id, "全国")) { // 全国
                            xzqhzm_dm = "";
                            xzqhsz_dm = "";

                            isRefresh = true;
                            page = 1;
                            if (TextUtils.isEmpty(xzqhzm_dm) && TextUtils.isEmpty(popType2)
                                    && TextUtils.isEmpty(popType3)) { // 全国
                                searchBusi1(searchStr, "opername", "name", 1);
                            } else { // 省
                                searchBusi1(searchStr, "opername", "name", 2);
                            }
                            ll_pop1.setVisibility(View.GONE);
                        } else { // 省
                            xzqhzm_dm = zoneCode;
                            // 市展示
                            initComType7(name);

                            // The province tab shows the chosen name in the inactive style,
                            // because the city tab becomes the active one.
                            tv_pop1_pro.setText(id);
                            tv_pop1_pro.setTextSize(13);
                            tv_pop1_pro.setTextColor(Color.parseColor("#565e74"));
                        }
                        tv_location.setText(id); // 相同
                    }
                });
        adapterPop1b = new BusiSearchPopAdapter1b(this, CityList, R.layout.item_busisearchpop1,
                new On2String1IntegerListener() {
                    @Override
                    public void onClick(String id, String name, int position) {
                        // The city id comes from CityListId at the same position, so 不限 at
                        // position 0 gives 0, which searchBusi1 leaves out of the request. The
                        // province code is cleared only when it holds the text 不限.
                        ll_pop1.setVisibility(View.GONE);
                        showLoadingDialog("加载中");
                        if (TextUtils.equals(xzqhzm_dm, "不限")) { // 不限
                            xzqhzm_dm = "";
                        } else { // 第几个市id
                            xzqhsz_dm = CityListId.get(position);
                        }
                        tv_location.setText(id);

                        page = 1;
                        isRefresh = true;
                        // The filtered endpoint is used when a province, age or status filter is
                        // set; a city code on its own does not switch to it.
                        if (TextUtils.isEmpty(xzqhzm_dm) && TextUtils.isEmpty(popType2)
                                && TextUtils.isEmpty(popType3)) {
                            searchBusi1(searchStr, "opername", "name", 1);
                        } else {
                            searchBusi1(searchStr, "opername", "name", 2);
                        }

                        ll_pop1.setVisibility(View.GONE);
                    }
                });
        recycler_view_pop1a.setAdapter(adapterPop1a);
        recycler_view_pop1b.setAdapter(adapterPop1b);

        pop_natant1 = (View) findViewById(R.id.pop_natant1);
        pop_natant1.setBackgroundColor(Color.parseColor("#59000000"));

        // The labels are rebuilt here in a fixed order. Because the click handler's switch maps
        // these exact labels to codes, changing a label here also means changing it there.
        setUpTimes.clear();
        setUpTimes.add("不限");
        setUpTimes.add("1年内");
        setUpTimes.add("1-2年");
        setUpTimes.add("2-3年");
        setUpTimes.add("3-5年");
        setUpTimes.add("5-10年");
        setUpTimes.add("10年以上");
        recycler_view_pop2 = (MyRecyclerView) findViewById(R.id.recycler_view_pop2);
        GridLinearLayoutManager manager5 = new GridLinearLayoutManager(BusiSearchActivity2.this, 4);
        recycler_view_pop2.setLayoutManager(manager5);
        adapterPop2 = new BusiSearchPopAdapter2(BusiSearchActivity2.this, setUpTimes, R.layout.item_busisearchpop2,
                new On2String1IntegerListener() {
                    @Override
                    public void onClick(String id, String name, int position) {
                        showLoadingDialog("加载中");
                        tv_time.setText(id);
                        // For example, 3-5年 becomes time code 4 and 不限 clears the filter. A label
                        // missing from the switch leaves popType2 unchanged.
                        switch (id) {
                            case "不限":
                                popType2 = "";
                                break;
                            case "1年内":
                                popType2 = "1";
                                break;
                            case "1-2年":
                                popType2 = "2";
                                break;
                            case "2-3年":
                                popType2 = "3";
                                break;
                            case "3-5年":
                                popType2 = "4";
                                break;
                            case "5-10年":
                                popType2 = "5";
                                break;
                            case "10年以上":
                                popType2 = "6";
                                break;
                        }

                        ll_pop2.setVisibility(View.GONE);

                        isRefresh = true;
                        page = 1;
                        if (TextUtils.isEmpty(xzqhzm_dm) && TextUtils.isEmpty(popType2)
                                && TextUtils.isEmpty(popType3)) {
                            searchBusi1(searchStr, "opername", "name", 1);
                        } else {
                            searchBusi1(searchStr, "opername", "name", 2);
                        }
                    }
                });
        recycler_view_pop2.setAdapter(adapterPop2);
        pop_natant2 = (View) findViewById(R.id.pop_natant2);
        pop_natant2.setBackgroundColor(Color.parseColor("#59000000"));


        recycler_view_pop3 = (MyRecyclerView) findViewById(R.id.recycler_view_pop3);
        GridLinearLayoutManager manager6 = new GridLinearLayoutManager(BusiSearchActivity2.this, 5);
        recycler_view_pop3.setLayoutManager(manager6);
        adapterPop3 = new BusiSearchPopAdapter3(BusiSearchActivity2.this, bannerItems, R.layout.item_busisearchpop2,
                new On2String1IntegerListener() {
                    @Override
                    public void onClick(String id, String name, int position) {
                        showLoadingDialog("加载中");
                        tv_enterState.setText(id);
                        // Any status other than 不限 is sent as the status parameter exactly as it
                        // is shown.
                        if (!id.equals("不限")) {
                            popType3 = id;
                        } else {
                            popType3 = "";
                        }

                        ll_pop3.setVisibility(View.GONE);

                        isRefresh = true;
                        page = 1;
                        if (TextUtils.isEmpty(xzqhzm_dm) && TextUtils.isEmpty(popType2)
                                && TextUtils.isEmpty(popType3)) {
                            searchBusi1(searchStr, "opername", "name", 1);
                        } else {
                            searchBusi1(searchStr, "opername", "name", 2);
                        }
                    }
                });
        recycler_view_pop3.setAdapter(adapterPop3);
        pop_natant3 = (View) findViewById(R.id.pop_natant3);
        pop_natant3.setBackgroundColor(Color.parseColor("#59000000"));
    }

    @Override
    public void setListener() {
        // Every clickable view routes to this activity's onClick, which dispatches on the view id.
        tv_cancel.setOnClickListener(this);
        rl_delete.setOnClickListener(this);
        rl_clear.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        ll_enterState.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        pop_natant1.setOnClickListener(this);
        pop_natant2.setOnClickListener(this);
        pop_natant3.setOnClickListener(this);

        ll_pop1_pro.setOnClickListener(this);
        ll_pop1_city.setOnClickListener(this);
    }

    @Override
    public void getData() {
        hotSearch = getIntent().getStringExtra("hotSearch");
        // A hotSearch extra starts a plain search at once and skips the history view. Otherwise
        // the keyboard opens over the history tags.
        if (!TextUtils.isEmpty(hotSearch)) { // 直连
            showLoadingDialog("加载中");
            et_content.setText(hotSearch);
            et_content.setSelection(hotSearch.length());
            searchStr = hotSearch;
            InfoConfig.setData(BusiSearchActivity2.this, "keyword", searchStr);

            isRefresh = true;
            page = 1;

            searchBusi1(hotSearch, "opername", "name", 1);
            ll_hot_search.setVisibility(View.GONE);
            ll_pop.setVisibility(View.VISIBLE);
            // On this path tagAdapter1 is never created, which is why the later uses of it check
            // for null.
            flowlayout1.setBackgroundResource(R.drawable.corners_white_top20dp);
            ll_history.setVisibility(View.GONE);
            et_content.clearFocus();
        } else {
            showSoftInputFromWindow(this, et_content);
            // 读缓存
            searches = InfoConfig.getLinkedListString2Json("lastestBusi");
            // mVals1 is filled as a copy of searches, so the tags keep their own list. The history
            // title and delete button are shown only when history exists.
            mVals1.clear();
            if (searches != null && searches.size() > 0) {
                tv_history.setVisibility(View.VISIBLE);
                rl_delete.setVisibility(View.VISIBLE);

                for (int i = 0; i < searches.size(); i++) {
                    mVals1.add(searches.get(i));
                }
            }
            final LayoutInflater mInflater1 = LayoutInflater.from(BusiSearchActivity2.this);
            tagAdapter1 = new TagAdapter<String>(mVals1) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv;
                    tv = (TextView) mInflater1.inflate(R.layout.item_flow, flowlayout1, false);
                    tv.setText(s);
                    return tv;
                }
            };

            flowlayout1.setAdapter(tagAdapter1);
            flowlayout1.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // After checking that the entry is not empty, a tag click searches its text
                    // through the same reset path as a keyboard search.
                    if (!TextUtils.isEmpty(mVals1.get(position))) {
                        initSearch();
                        showLoadingDialog("加载中");
                        et_content.setText(mVals1.get(position));
                        et_content.setSelection(mVals1.get(position).length());
                        searchStr = mVals1.get(position);
                        InfoConfig.setData(BusiSearchActivity2.this, "keyword", searchStr);
                        isRefresh = true;
                        page = 1;
                        searchBusi1(mVals1.get(position), "opername", "name", 1);
                        ll_hot_search.setVisibility(View.GONE);
                        ll_pop.setVisibility(View.VISIBLE);
                        flowlayout1.setBackgroundResource(R.drawable.corners_white_top20dp);
                        ll_history.setVisibility(View.GONE);
                        et_content.clearFocus();
                    }
                    return true;
                }
            });
        }

        // Payment setup and the status options request run on both paths.
        PayUtils.payInit(BusiSearchActivity2.this);

        initBanner();
    }

    /**
     * Resets every filter and its label, closes all three panels, fetches the province list again
     * (message 6) and returns the region panel to its province tab. Keyword, hot-search and
     * history-tag searches call it before they send their request.
     */
    private void initSearch() {
        // 查询项重置
        xzqhzm_dm = "";
        xzqhsz_dm = "";
        popType2 = "";
        popType3 = "";
        tv_location.setText("所在地区");

        tv_time.setText("成立年限");
        tv_enterState.setText("企业状态");
        ll_pop1.setVisibility(View.GONE);
        ll_pop2.setVisibility(View.GONE);
        ll_pop3.setVisibility(View.GONE);
        // 省市-全国
        initComType6();
        recycler_view_pop1a.setVisibility(View.VISIBLE);
        recycler_view_pop1b.setVisibility(View.GONE);
        tv_pop1_pro.setTextSize(15);
        tv_pop1_pro.setTextColor(Color.parseColor("#578aff"));
        tv_pop1_city.setTextSize(13);
        tv_pop1_city.setTextColor(Color.parseColor("#565e74"));
        tv_pop1_city.setText("");
        view_pop1_pro.setVisibility(View.VISIBLE);
        view_pop1_city.setVisibility(View.GONE);
    }

    /**
     * Removes every null entry by matching against a singleton set that contains only null.
     */
    public void removeAllNullsFromList(LinkedList<String> searches) {
        searches.removeAll(Collections.singleton(null));
    }

    /**
     * The parameter shadows the field: the field is set for the response handlers, and the posted
     * Runnable reads the captured parameter. A refresh restarts at page 1, while load-more keeps
     * page, which its caller raises after posting. Without filters, load-more asks the plain
     * endpoint with type name and no type1, whereas refresh sends opername and name.
     */
    public void getData1(boolean isRefresh) {
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            public void run() {
                if (isRefresh) {
                    page = 1;
                    if (TextUtils.isEmpty(xzqhzm_dm) && TextUtils.isEmpty(popType2)
                            && TextUtils.isEmpty(popType3)) {
                        searchBusi1(et_content.getText().toString(), "opername", "name", 1);
                    } else {
                        searchBusi1(et_content.getText().toString(), "opername", "name", 2);
                    }
                } else {
                    if (TextUtils.isEmpty(xzqhzm_dm) && TextUtils.isEmpty(popType2)
                            && TextUtils.isEmpty(popType3)) {
                        searchBusi1(et_content.getText().toString(), "name", "", 1);
                    } else {
                        searchBusi1(et_content.getText().toString(), "opername", "name", 2);
                    }
                }
            }
        });
    }

    /**
     * Builds the request from the user id, token, keyword (only when not empty), a page size of 10
     * and the current page. httpType 1 calls the plain endpoint with type and type1, and httpType
     * 2 calls the filtered one with the province, city, time and status codes that are set. The
     * reply comes back as message 1 or 3 respectively.
     */
    private void searchBusi1(final String search, String type, String type1, final int httpType) {
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", InfoConfig.getData(BusiSearchActivity2.this, "userId", ""));
        data.put("userToken", InfoConfig.getData(BusiSearchActivity2.this, "userToken", ""));
        if (!TextUtils.isEmpty(search)) {
            data.put("keyword", search);
        }
        data.put("pageSize", String.valueOf(10));
        data.put("pageIndex", String.valueOf(page));

        String path = "";
        switch (httpType) {
            case 1:
                if (!TextUtils.isEmpty(type)) {
                    data.put("type", type);
                }
                if (!TextUtils.isEmpty(type1)) {
                    data.put("type1", type1);
                }
                path = "taxation/newManyBusiness";
                break;
            case 2:
                if (!TextUtils.isEmpty(xzqhzm_dm)) {
                    data.put("provinceCode", xzqhzm_dm);
                }
                if (!TextUtils.isEmpty(xzqhsz_dm)) {
                    // A city code of 0 comes from the 不限 entry and is left out, so the search
                    // covers the whole province.
                    if (!TextUtils.equals("0", xzqhsz_dm)) { // 不限
                        data.put("cityCode", xzqhsz_dm);
                    }
                }
                if (!TextUtils.isEmpty(popType2)) {
                    data.put("time", popType2);
                }
                if (!TextUtils.isEmpty(popType3)) {
                    data.put("status", popType3);
                }
                path = "taxation/newQccVagueSearch";
                break;
        }
        CsbaoHttpClient.getInstance().getAsyncHttp(path
                , data, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                if (recycler_view1.getRecyclerView() != null)
                                    recycler_view1.dismissSwipeRefresh();
                                // A failed later page lowers page again, so the next load-more
                                // asks for the same page; page 1 stays at 1.
                                if (page > 1) {
                                    page -= 1;
                                }
                                DialogUtil.getInstance().makeToast(BusiSearchActivity2.this, "网络连接失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Responses that OkHttp answered from or validated against its cache carry
                        // a cacheResponse and are dropped here, so only fresh network replies
                        // reach mHandler.
                        if (response.cacheResponse() != null) return;
                        Message msg = Message.obtain();
                        switch (httpType) {
                            case 1:
                                msg.what = 1;
                                break;
                            case 2:
                                msg.what = 3;
                                break;
                        }

                        // The body is read here on the OkHttp thread; parsing and view updates
                        // happen when mHandler handles the message on the main thread.
                        msg.obj = response.body().string();
                        mHandler.sendMessage(msg);
                    }
                });
    }


    /**
     * Runs the region search sent after a picker selection. It sends the keyword, province and
     * city codes (each only when not empty), a page size of 10 and the current page. The reply
     * shares message 3 with the filtered search, and a failure sends no message.
     */
    private void searchBusi2(String name, String pro, String city) {
        HashMap<String, String> data = new HashMap<>();
        data.put("userId", InfoConfig.getData(BusiSearchActivity2.this, "userId", ""));
        data.put("userToken", InfoConfig.getData(BusiSearchActivity2.this, "userToken", ""));

        if (!TextUtils.isEmpty(name)) {
            data.put("keyword", name);
        }
        if (!TextUtils.isEmpty(pro)) {
            data.put("provinceCode", pro);
        }
        if (!TextUtils.isEmpty(city)) {
            data.put("cityCode", city);
        }
        data.put("pageSize", String.valueOf(10));
        data.put("pageIndex", String.valueOf(page));

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/qccVagueSearch"
                , data, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.cacheResponse() != null) return;
                        Message msg = Message.obtain();
                        msg.what = 3;
                        msg.obj = response.body().string();
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Requests the status options for the third panel with status 5, falling back to fixed guest
     * strings when no user id or token is stored; the reply is message 11.
     */
    private void initBanner() {
        HashMap<String, String> data = new HashMap<>();

        String uid = InfoConfig.getData(BusiSearchActivity2.this, "userId", "");
        if (TextUtils.isEmpty(uid)) {
            data.put("userId", "GUEST_USER_ID");
        } else {
            data.put("userId", InfoConfig.getData(BusiSearchActivity2.this, "userId", ""));
        }
        String token = InfoConfig.getData(BusiSearchActivity2.this, "userToken", "");
        if (TextUtils.isEmpty(token)) {
            data.put("userToken", "GUEST_USER_TOKEN");
        } else {
            data.put("userToken", InfoConfig.getData(BusiSearchActivity2.this, "userToken", ""));
        }

        data.put("status", "5");

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/playImgList", data
                , new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.cacheResponse() != null) return;
                        Message msg = Message.obtain();
                        msg.what = 11;
                        msg.obj = response.body().string();
                        mHandler.sendMessage(msg);
                    }
                });
    }

    // 省市
    private void initComType6() {
        // Requests the province list without a province code; the reply (message 6) rebuilds
        // csbaoAddresses. A failure only closes the loading dialog.
        HashMap<String, String> user = new HashMap<>();
        user.put("userId", InfoConfig.getData(BusiSearchActivity2.this, "userId", ""));
        user.put("userToken", InfoConfig.getData(BusiSearchActivity2.this, "userToken", ""));

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/addressList"
                , user, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.cacheResponse() != null) return;
                        Message msg = Message.obtain();
                        msg.what = 6;
                        msg.obj = response.body().string();
                        mHandler.sendMessage(msg);
                    }
                });
    }

    // 省市-xzchszDm为省代码 // 二级
    private void initComType7(String xzqhszDm) {
        // Requests the cities of one province, passing the argument as xzqhszDm only when it is
        // not empty. The reply is message 10, which fills the region panel's city tab.
        HashMap<String, String> user = new HashMap<>();
        user.put("userId", InfoConfig.getData(BusiSearchActivity2.this, "userId", ""));
        user.put("userToken", InfoConfig.getData(BusiSearchActivity2.this, "userToken", ""));

        if (!TextUtils.isEmpty(xzqhszDm)) {
            user.put("xzqhszDm", xzqhszDm);
        }
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/addressList"
                , user, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.cacheResponse() != null) return;
                        Message msg = Message.obtain();
                        msg.what = 10;
                        msg.obj = response.body().string();
                        mHandler.sendMessage(msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.rl_delete:
                // Clears the history and saves the empty list. Using INVISIBLE rather than GONE
                // keeps the layout space of the title and the delete button.
                searches.clear();
                InfoConfig.putLinkedList2Json("lastestBusi", searches);
                tv_history.setVisibility(View.INVISIBLE);
                rl_delete.setVisibility(View.INVISIBLE);
                mVals1.clear();
                if (tagAdapter1 != null) {
                    tagAdapter1.notifyDataChanged();
                }
                break;
            case R.id.rl_clear:
                // Empty text fires the watcher set up in initView, which brings back the history
                // view.
                et_content.setText("");
                break;
            case R.id.pop_natant1:
            case R.id.ll_location:
                // Each panel's overlay shares a case with the control that opens the panel, so
                // tapping the overlay toggles that panel closed. Opening any panel closes the
                // other two, so at most one is visible at a time. The region panel only opens when
                // toLogin() returns false.
                closeKeyboard();
                et_content.clearFocus();
                if (!toLogin()) {
                    if (ll_pop1.getVisibility() == View.GONE) {
                        ll_pop1.setVisibility(View.VISIBLE);
                    } else {
                        ll_pop1.setVisibility(View.GONE);
                    }
                }
                ll_pop2.setVisibility(View.GONE);
                ll_pop3.setVisibility(View.GONE);
                break;
            case R.id.pop_natant2:
            case R.id.ll_time: // 成立年限pop
                closeKeyboard();
                if (ll_pop2.getVisibility() == View.VISIBLE) {
                    ll_pop2.setVisibility(View.GONE);
                } else {
                    ll_pop2.setVisibility(View.VISIBLE);
                }
                ll_pop1.setVisibility(View.GONE);
                ll_pop3.setVisibility(View.GONE);
                break;
            case R.id.pop_natant3:
            case R.id.ll_enterState: // 企业状态pop
                closeKeyboard();
                if (ll_pop3.getVisibility() == View.VISIBLE) {
                    ll_pop3.setVisibility(View.GONE);
                } else {
                    ll_pop3.setVisibility(View.VISIBLE);
                }
                ll_pop1.setVisibility(View.GONE);
                ll_pop2.setVisibility(View.GONE);
                break;
            case R.id.tv_all: // 法人店铺-vip专享
                if (!toLogin()) {
                    // Opens EnterPersonActivity with the current keyword, but only when toLogin()
                    // returns false.
                    Intent intent = new Intent(BusiSearchActivity2.this, EnterPersonActivity.class);
                    intent.putExtra("keyword", searchStr);
                    startActivity(intent);
                }
                break;

            case R.id.ll_pop1_pro: // 省
                closeKeyboard();
                // Switching between the province and city tabs only changes which list is shown
                // and how the tabs are styled; no request is sent.
                recycler_view_pop1a.setVisibility(View.VISIBLE);
                recycler_view_pop1b.setVisibility(View.GONE);
                tv_pop1_pro.setTextSize(15);
                tv_pop1_pro.setTextColor(Color.parseColor("#578aff"));
                tv_pop1_city.setTextSize(13);
                tv_pop1_city.setTextColor(Color.parseColor("#565e74"));
                view_pop1_pro.setVisibility(View.VISIBLE);
                view_pop1_city.setVisibility(View.GONE);
                break;
            case R.id.ll_pop1_city: // 市
                closeKeyboard();
                recycler_view_pop1a.setVisibility(View.GONE);
                recycler_view_pop1b.setVisibility(View.VISIBLE);
                tv_pop1_pro.setTextSize(13);
                tv_pop1_pro.setTextColor(Color.parseColor("#565e74"));
                tv_pop1_city.setTextSize(15);
                tv_pop1_city.setTextColor(Color.parseColor("#578aff"));
                view_pop1_pro.setVisibility(View.GONE);
                view_pop1_city.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Builds the bottom options picker. Message 6 fills addressList1 and message 7 loads the
     * columns through setPicker, and onResume builds the picker again whenever a token is stored.
     */
    private void initCustomOptionPicker5() {
        //条件选择器
        pvOptions = new OptionsPickerBuilder(BusiSearchActivity2.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                xzqhzm_dm = "";
                xzqhsz_dm = "";

                // Both codes are cleared first. For example, with hasCitys true, options1 = 3 and
                // options2 = 1, the label becomes the province and city joined by a space, the
                // province code comes from csbaoAddresses[3] and the city id from
                // addressList2id[3][1]. An index out of range is caught and stops before the
                // search is sent.
                try {
                    if (hasCitys) {
                        tv_location.setText(addressList1.get(options1) + " " + addressList2.get(options1).get(options2));
                        xzqhzm_dm = csbaoAddresses.get(options1).getXzqhzmDm();
                        xzqhsz_dm = addressList2id.get(options1).get(options2);
                    } else {
                        xzqhzm_dm = csbaoAddresses.get(options1).getXzqhzmDm();
                        tv_location.setText(addressList1.get(options1));
                    }
                    tv_location.setTextColor(Color.parseColor("#ffffff"));

                    page = 1;
                    isRefresh = true;
                    // The picker search goes through searchBusi2 rather than searchBusi1, and its
                    // reply arrives as message 3.
                    searchBusi2(et_content.getText().toString(), xzqhzm_dm, xzqhsz_dm);
                    isChoAddress = true;
                } catch (IndexOutOfBoundsException e) {

                }

            }
        })
                .setTitleText("所在地区")
                .setContentTextSize(18)
                .setDividerColor(Color.parseColor("#578aff"))
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.parseColor("#101534"))
                .setSubmitColor(Color.parseColor("#578aff"))
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // Changing the province column requests that province's cities, and the
                        // reply arrives as message 10. currentOptions1 is updated right away,
                        // before any reply is handled on the main thread.
                        if (currentOptions1 != options1) {
                            // 选择了其他省
                            initComType7(csbaoAddresses.get(options1).xzqhszDm);
                        }
                        currentOptions1 = options1;
                    }
                })
                .setDecorView((ViewGroup) getWindow().getDecorView().findViewById(R.id.rl_vgp))
                .build();
    }

    /**
     * Called after each successful search reply, this adds searchStr to the front of the stored
     * history unless it is already present, keeping at most four entries. For example, [a, b, c,
     * d] plus e becomes [e, a, b, c], while searching b leaves the order unchanged.
     */
    private void setSP() {
        searches = InfoConfig.getLinkedListString2Json("lastestBusi");
        if (searches != null) {
            for (int i = 0; i < searches.size(); i++) {
                if (TextUtils.equals(searchStr, searches.get(i))) {
                    isRepeat = true;
                    break;
                }
            }
        } else {
            searches = new LinkedList<>();
        }

        if (!isRepeat) {
            searches.addFirst(searchStr);
            if (searches.size() > 4) { // 存最新4个
                searches.removeLast();
            }
        }

        // isRepeat is reset so that the next call starts from false.
        isRepeat = false;
        // 缓存历史记录
        InfoConfig.putLinkedList2Json("lastestBusi", searches);
    }

    ////////////////////////////////////////////////////////////////
    // vip专享
    private void getHuoQuPriceListURL() {
        // Requests the VIP price list; message 4 keeps the reply in result4.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(BusiSearchActivity2.this, "userId", ""));
        params.put("userToken", InfoConfig.getData(BusiSearchActivity2.this, "userToken", ""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/csbPriceList"
                , params
                , new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.cacheResponse() != null) return;

                        Message msg = Message.obtain();
                        msg.what = 4;
                        msg.obj = response.body().string();
                        mHandler.sendMessage(msg);
                    }
                });
    }

    ////////////////////////////////////////////////////////
    // 微信支付
    private void wxPay(String price, int position, String id) {
        // Creates a WeChat payment order. The amount is the price multiplied by 100 through Arith,
        // so 12.5 becomes 1250, and the coupon id is sent only when given. csbPriceId carries
        // position as text, and the reply is message 8.
        HashMap<String, String> data = new HashMap<>();
        data.put("userToken", InfoConfig.getData(BusiSearchActivity2.this, "userToken", ""));
        // 分---单位是分
        data.put("amount", Arith.get0Decimal(Arith.mul(price, "100")));
        if (!TextUtils.isEmpty(id)) {
            data.put("couponsId", id);
        }
        data.put("tradeType", "0"); // 0微信
        data.put("orderType", "10");
        data.put("payVersion", "4");
        data.put("csbPriceId", String.valueOf(position));
        CsbaoHttpClient.getInstance().getAsyncHttp("pay/appPay"
                , data, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.cacheResponse() != null) return;
                        Message msg = Message.obtain();
                        msg.what = 8;
                        msg.obj = response.body().string();
                        mHandler.sendMessage(msg);
                    }
                });
    }

    /**
     * Copies the server's prepay fields one to one into a WeChat PayReq and sends it through api.
     */
    private void getWXPay(RechargeWXBean result) {
        PayReq req = new PayReq();
        req.appId = result.getData().getAppid();
        req.partnerId = result.getData().getPartnerid();
        req.prepayId = result.getData().getPrepayid();
        req.nonceStr = result.getData().getNoncestr();
        req.timeStamp = result.getData().getTimestamp();
        req.packageValue = result.getData().getPackageX();
        req.sign = result.getData().getSign();
        req.extData = result.getData().getExtdata(); // optional
        api.sendReq(req);
    }

    ////////////////////////////////////////////////////////////////
    // 支付宝支付
    private static final int SDK_ALI_PAY_FLAG = 1523;

    /**
     * Sends the same order request as wxPay but with tradeType 1; the reply is message 9.
     */
    private void zfbPay(String price, int position, String id) {
        HashMap<String, String> data = new HashMap<>();
        data.put("userToken", InfoConfig.getData(BusiSearchActivity2.this, "userToken", ""));
        data.put("amount", Arith.get0Decimal(Arith.mul(price, "100"))); // 分---单位是分
        if (!TextUtils.isEmpty(id)) {
            data.put("couponsId", id);
        }
        data.put("tradeType", "1"); // 1支付宝
        data.put("orderType", "10");
        data.put("payVersion", "4");
        data.put("csbPriceId", String.valueOf(position));
        CsbaoHttpClient.getInstance().getAsyncHttp("pay/appPay"
                , data, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.cacheResponse() != null) return;
                        Message msg = Message.obtain();
                        msg.what = 9;
                        msg.obj = response.body().string();
                        mHandler.sendMessage(msg);
                    }
                });
    }

    private void getZFBPay(RechargeZFBBean result) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the
        // result map is passed to mHandler2 tagged with SDK_ALI_PAY_FLAG.
        final String orderInfo = result.getData().getOrderStr();   // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(BusiSearchActivity2.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                LogUtils.loge("msp", result.toString());
                Message msg = Message.obtain();
                msg.what = SDK_ALI_PAY_FLAG;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The no-argument Handler constructor runs during field initialisation, so this handler uses
     * the looper of the thread that constructs the activity.
     */
    private Handler mHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_ALI_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // PayResult wraps the SDK's result map, and status 6001 means the user
                    // cancelled. On success with busiwxpay set to 1, two toasts follow: the
                    // full-access message, then 支付成功.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        InfoConfig.setData(BusiSearchActivity2.this, "vipType", "1");
                        if (TextUtils.equals("1", InfoConfig.getData(BusiSearchActivity2.this, "busiwxpay", ""))) {
                            DialogUtil.getInstance().makeToast(BusiSearchActivity2.this, "您已支付成功，可以使用税眼查全部功能");
                        }
                        resultStatus = "支付成功";
                    } else if ("6001".equals(resultStatus)) {
                        resultStatus = "您取消了支付";
                    } else {
                        // 其他值判断为支付失败
                        resultStatus = "支付失败";
                    }
                    DialogUtil.getInstance().makeToast(BusiSearchActivity2.this, resultStatus);
                    break;
                }
            }
        }

        ;
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event) {
        if (event != null) {
            if (event.getResult() == 1) {
                InfoConfig.setData(BusiSearchActivity2.this, "vipType", "1");
                if (TextUtils.equals("1", InfoConfig.getData(BusiSearchActivity2.this, "busiwxpay", ""))) {
                    dialog = new Dialog(BusiSearchActivity2.this, R.style.alert_dialog);
                    DialogUtil.getInstance().showTipsDialog(dialog, this
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (view.getId() == R.id.tv_confirm) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "您已支付成功，可以使用税眼查全部功能");
                }
            }
        }
    }

    ////////////////////////////////////////////////////////
    // 防挡住键盘
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        // Opening the keyboard closes all three filter panels; hiding the keyboard changes
        // nothing.
        @Override
        public void keyBoardShow(int height) {
            ll_pop1.setVisibility(View.GONE);
            ll_pop2.setVisibility(View.GONE);
            ll_pop3.setVisibility(View.GONE);
        }

        @Override
        public void keyBoardHide(int height) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Provinces and the picker are loaded only when a token is stored, and both are loaded
        // again on every resume.
        if (!TextUtils.isEmpty(InfoConfig.getData(BusiSearchActivity2.this, "userToken", ""))) {
            // 省市-全国
            initComType6();
            initCustomOptionPicker5();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Takes focus away from the search field when the activity returns from being stopped.
        et_content.clearFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

}
