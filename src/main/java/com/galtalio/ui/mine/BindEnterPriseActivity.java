/*
 * Runs the enterprise-binding form: the user types company details, picks a region, an industry,
 * an opening date and a registration type, and submits them all as one JSON request. Each network
 * callback reads the response body on OkHttp's thread and posts it to mHandler on the main looper
 * with a code in msg.what, so all parsing and view changes happen in the one switch built in
 * initView. Industry and registration type are each chosen in a bottom dialog that shows one tab
 * per level above the current level's items. Each pick asks the server for the next level until it
 * replies that none exists. Confirming a dialog copies the tab ids into fields that bindCom later
 * sends, and the region picker reloads a province's cities whenever its first wheel changes.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.JsonObject;
import com.galtalio.R;
import com.galtalio.adapter.BEPBottomChoAdapter4a;
import com.galtalio.adapter.BEPBottomChoAdapter4b;
import com.galtalio.adapter.BEPBottomChoAdapter5a;
import com.galtalio.adapter.BEPBottomChoAdapter5b;
import com.galtalio.adapter.EnterSearchAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BEPBDTypeBean;
import com.galtalio.bean.BEPBDTypeBean2;
import com.galtalio.bean.BaseBean;
import com.galtalio.bean.BusiInfomationSearchBean2;
import com.galtalio.bean.ComReTypeBean;
import com.galtalio.bean.ComReTypeBean2;
import com.galtalio.bean.ComReTypeBean5;
import com.galtalio.bean.CsbaoAddressBean;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.csbaointerface.On4StringListener;
import com.galtalio.csbaointerface.OnBottomDialogChoListener2;
import com.galtalio.csbaointerface.OnBottomDialogChoListener3;
import com.galtalio.csbaointerface.OnBottomDialogChoListener4;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ChenJingET;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.MyWatcher;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;

import java.io.IOException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 绑定企业
 */
public class BindEnterPriseActivity extends CsbaoBaseActivity {
    // 标题栏
    private RelativeLayout rl_back;
    /**
     * Starts as the header title of the activity. initDialogView4 and initDialogView5 reassign it
     * to the title view of whichever bottom dialog was bound last, so code that runs after a
     * dialog opens changes that dialog's title, not the header.
     */
    private TextView tv_title;
    private LinearLayout ll_content5;
    private LinearLayout ll_content6;
    private LinearLayout ll_content7;
    private LinearLayout ll_content8;
    private EditText et_content1;
    private EditText et_content2;
    private EditText et_content3;
    private EditText et_content4;
    private EditText et_content9;
    private EditText et_content10;
    /**
     * tv_content5 to tv_content8 show the picked region, industry, opening date and registration
     * type. bt_next treats each as unset while its text still equals the placeholder "请选择", so
     * those checks rely on the fields starting with that text and changing only after a successful
     * pick.
     */
    private TextView tv_content5;
    private TextView tv_content6;
    private TextView tv_content7;
    private TextView tv_content8;
    private LinearLayout ll_content;// 填写内容的线性布局
    private LinearLayout ll_success;// 提交成功后的线性布局
    private TextView tv_success_content1; // 提交信息成功后的点击按钮
    private LinearLayout ll_agreement;
    private ImageView iv_agressment;
    private TextView tv_agreement;
    private Button bt_next; // 提交按钮
    private TextView tv_entercho1;
    private TextView tv_entercho2;
    private TextView tv_entercho3;
    private TextView tv_entercho4;
    private TextView tv_taxtype1;
    private TextView tv_taxtype2;

    /**
     * Item list inside whichever bottom dialog was bound last. Both dialogs store their own list
     * view in this one field, and they do the same with rcy_chotype.
     */
    private RecyclerView recycler_view;
    private String date;
    private TextView tv_finish1;    // 选择注册类型的弹窗确定按钮
    private TextView tv_finish2;
    /**
     * Main-looper handler created in initView. Every request callback posts its raw response body
     * here, so it must exist before any request is started, including the province request made in
     * getData.
     */
    private Handler mHandler;
    /**
     * Also decides which slot of addressList2 receives the city list in the city response. The
     * wheel-change listener compares against it, so cities are re-requested only when the province
     * really changes.
     */
    private int currentOptions1; // 所属地区的第一级的索引

    /**
     * Province names, in the same order as csbaoAddresses, so one first-wheel index addresses both
     * lists.
     */
    private ArrayList<String> addressList1 = new ArrayList<>();
    /**
     * City names per province, one inner list for each entry of addressList1. Only the province at
     * currentOptions1 holds real cities; the others share one empty list.
     */
    private ArrayList<ArrayList<String>> addressList2 = new ArrayList<>();
    /**
     * City codes kept parallel to addressList2; the select listener reads them by the same two
     * indexes to fill cityId.
     */
    private ArrayList<ArrayList<String>> addressList2id = new ArrayList<>();
    private MyRecyclerView recycler_view2;

    private OptionsPickerView pvOptions; // 所属地区的选择弹窗
    private TimePickerView pvCustomTime1; // 开业时间的时间选择器
    private RecyclerView rcy_chotype; // 弹窗中顶部的层级recycleView
    private EnterSearchAdapter enterAdapter;

    /**
     * Index of the first registration tab whose isSelected is 2, recomputed on each item pick.
     * industryPos does the same for the industry tabs.
     */
    private int firmPos = 0;    // 当前的第几个item被选中
    private int industryPos = 0;    // 当前的第几个item被选中

    private ArrayList<String> datas1 = new ArrayList<>();
    private ArrayList<String> datas2 = new ArrayList<>();
    private ArrayList<String> datas3a = new ArrayList<>();
    private ArrayList<ArrayList<String>> datas3b = new ArrayList<>();

    private ArrayList<ArrayList<String>> datas = new ArrayList<>();

    /**
     * Tabs of the industry dialog, one per level in comReTypesList2. A trailing "请选择" tab stands
     * for the level whose item is not yet chosen.
     */
    private ArrayList<BEPBDTypeBean2> datas5a = new ArrayList<>(); // 行业
    private BEPBottomChoAdapter5a adapter5a;
    /**
     * Tabs of the registration dialog. Each holds a name, a selection state where 2 means
     * highlighted and 1 plain, and a typeId that tv_finish1 copies into firmId1 to firmId3.
     */
    private ArrayList<BEPBDTypeBean> datas4a = new ArrayList<>(); // 注册类型
    private ArrayList<String> datas4b = new ArrayList<>();
    private ArrayList<String> datas5b1 = new ArrayList<>();
    private ArrayList<String> datas5b2 = new ArrayList<>();
    private ArrayList<String> datas5b3 = new ArrayList<>();
    private ArrayList<String> datas5b4 = new ArrayList<>();
    private BEPBottomChoAdapter5b adapter5b;
    private BEPBottomChoAdapter4a adapter4a;
    private BEPBottomChoAdapter4b adapter4b;
    private BaseBottomDialog baseBottomDialog4;
    private BaseBottomDialog baseBottomDialog5;
    private TextView tv_cancel1;
    private TextView tv_cancel2;
    private int entercho1State = 2;
    private int entercho2State = 2;
    private int entercho3State = 2;
    private int entercho4State = 2;
    private int tv_taxtype1State = 2;
    private int tv_taxtype2State = 2;
    /**
     * True when the last city response succeeded. It decides whether a selection also sets a
     * city.
     */
    private boolean hasCitys = false; // 是否包含城市
    /**
     * Scratch result shared by initFinishClick1 and initFinishClick2, reset at the start of each
     * call.
     */
    private boolean isSelected = false;

    /**
     * Items of the registration level loaded most recently. Each response builds a new list and
     * also stores it in comReTypesList1, so earlier levels keep their own instances.
     */
    private ArrayList<ComReTypeBean.ComReType> comReTypes1 = new ArrayList<>(); // 当前实际的二级点击列表item的数据list
    /**
     * One item list per registration level, index 0 being the top level. Tab i in datas4a shows
     * list i.
     */
    private ArrayList<ArrayList<ComReTypeBean.ComReType>> comReTypesList1 = new ArrayList<>();
    /**
     * choItemStr1 and choItemId1 remember the last registration item picked. The lower-level
     * request finishes later, and its handler needs them to name the new tab and give it an id.
     */
    private String choItemStr1; // 弹窗中下方列表item点击的值
    private String choItemStr2; // 弹窗中下方列表item点击的值
    private int choItemId1; // 弹窗中下方列表当前点击的item的id
    /**
     * currentIndex1 is the level being re-picked in the reload path. currentIndex2 is the tab
     * whose level is on screen, and it is also where the add path inserts the new tab.
     */
    private int currentIndex1; // 当前点击的父item的第几级位置
    private int currentIndex2; // 当前第几级父类的item
    /**
     * Read from the launching Intent, with a default of 0. A value of 1 makes a successful submit
     * finish with result 6 instead of showing the success layout.
     */
    private int flag;
    /**
     * Opening date in epoch milliseconds, set by the time picker or by a search suggestion and
     * sent as startBusinessTime. Both paths change tv_content7 at the same time, so the submit
     * check on that text stops an unset 0 from being sent.
     */
    private long mDate;

    private ArrayList<ComReTypeBean2.ComReType2> comReTypes2 = new ArrayList<>(); // 当前实际的二级点击列表item的数据list
    private ArrayList<ArrayList<ComReTypeBean2.ComReType2>> comReTypesList2 = new ArrayList<>();
    /**
     * Code of the last industry item picked. tv_finish2 uses it for a trailing "请选择" tab, so the
     * confirmed id of the deepest level is the picked leaf even though no tab was added for that
     * leaf.
     */
    private String industryDm2;
    /**
     * Province code and city code from the region picker. cityId is set to null when the city list
     * failed to load.
     */
    private String provinceId;
    private String cityId;
    /**
     * Read from the launching Intent. Unless it equals "1", the success button opens
     * TaxRiskCheckActivity before this screen finishes.
     */
    private String ischeck;
    /**
     * isReload and isAdd are shared by both dialogs and cleared whenever either dialog opens. An
     * item pick sets one of them, and the lower-level response reads it later to decide how to
     * change the tabs.
     */
    private boolean isReload = false;   // 是否从父级重选
    private boolean isAdd = false;      // 是否添加下一级
    /**
     * currentIndex3 and currentIndex4 play the roles of currentIndex1 and currentIndex2 for the
     * industry dialog.
     */
    private int currentIndex3; // 当前第几级父类的item
    private int currentIndex4;  // 当前选择位于adapter(大类)的item位置数量
    private ArrayList<ComReTypeBean5.ComReType> options6Items = new ArrayList<>();
    private ArrayList<String> pickerViewList6 = new ArrayList<>();
    private int okNum = 0;
    private String industryId1;
    private String industryId2;
    private String industryId3;
    private String industryId4;
    private String firmId1;
    private String firmId2;
    private String firmId3;
    /**
     * industryCount and firmCount are the tab counts at the last confirm, and they decide how many
     * level ids bindCom sends. Both stay 0 until their dialog is confirmed.
     */
    private int industryCount = 0; // 确定时的行业层级数
    private int firmCount = 0; // 确定时的注册类型层级数
    private String xzqhszDm = "";
    /**
     * Province records from the province response; the region picker reads their codes by
     * first-wheel index.
     */
    private ArrayList<CsbaoAddressBean.CsbaoAddress> csbaoAddresses = new ArrayList<>();
    private View view_navigation;
    /**
     * Suggestions from the latest non-empty search. The same instance is handed to enterAdapter,
     * and case 9 refills it in place.
     */
    private ArrayList<BusiInfomationSearchBean2.BusiInfo> busiInfomationSearches = new ArrayList<BusiInfomationSearchBean2.BusiInfo>();
    /**
     * Follows the focus of et_content1 and is cleared when a suggestion is chosen, so text set by
     * code does not start another search.
     */
    private boolean isRecyVisible  = true; // 是否允许显示企业搜索结果列表



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindenterprise);
        ChenJingET.assistActivity(this); // 动态调节输入框

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the light status-bar style each time the activity resumes.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        // Codes 1 to 4 feed the two bottom dialogs, 5 fills options6Items, 6 and 7 feed the region
        // picker, 8 is the submit result and 9 the company-name search. Each case parses the
        // string the callback posted in msg.obj.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Top registration types: every item starts plain (selectedState 1) and
                    // becomes level 0, and a highlighted "请选择" tab is added for it. A success with
                    // an empty list changes nothing.
                    case 1: // 一级注册类型
                        ComReTypeBean comReTypeBean = GsonUtils.jsonToBean((String) msg.obj, ComReTypeBean.class);
                        if (comReTypeBean != null) {
                            if (TextUtils.equals(String.valueOf(comReTypeBean.getCode()), "0000")) {
                                comReTypes1 = new ArrayList<>();
                                if (comReTypeBean.data != null && comReTypeBean.data.size() > 0) {
                                    for (int i = 0; i < comReTypeBean.data.size(); i++) {
                                        comReTypeBean.data.get(i).selectedState = 1;
                                        comReTypes1.add(comReTypeBean.data.get(i));
                                    }
                                    comReTypesList1.add(comReTypes1);

                                    datas4a.add(new BEPBDTypeBean("请选择", 2, choItemId1));
                                    adapter4a.resetData(datas4a);
                                    adapter4b.resetData(comReTypes1);
                                }
                            } else if (TextUtils.equals(String.valueOf(comReTypeBean.getCode()), "0005")) { // userToken失效重新登录
                                // For code "0005" the stored token is cleared and the login screen
                                // is opened, and result 6 goes back to the caller before this
                                // screen closes.
                                InfoConfig.setData(BindEnterPriseActivity.this, "userToken", "");
                                startActivity(new Intent(BindEnterPriseActivity.this, LoginActivity.class));
                                setResult(6);
                                finish();
                            }
                        }
                        break;
                    // Next registration level after an item pick. Code "0000" adds or replaces
                    // levels; "0014" leaves the picked item as the final choice.
                    case 2: // 下级注册类型
                        ComReTypeBean comReTypeBean2 = GsonUtils.jsonToBean((String) msg.obj, ComReTypeBean.class);
                        if (comReTypeBean2 != null) {
                            if (TextUtils.equals(String.valueOf(comReTypeBean2.getCode()), "0000")) {
                                comReTypes1 = new ArrayList<>();
                                for (int i = 0; i < comReTypeBean2.data.size(); i++) {
                                    comReTypeBean2.data.get(i).selectedState = 1;
                                    comReTypes1.add(comReTypeBean2.data.get(i));
                                }
                                // Add path, for a pick made on the trailing "请选择" tab. Example:
                                // tabs [请选择] at index 0 and a pick of A give tabs [A, 请选择] and
                                // levels [top, children of A]; every tab but the last is set
                                // plain, and currentIndex2 moves to 1, the new placeholder.
                                if (isAdd) {
                                    datas4a.add(currentIndex2, new BEPBDTypeBean(choItemStr1, 2, choItemId1));
                                    comReTypesList1.add(currentIndex2 + 1, comReTypes1);
                                    for (int i = 0; i < datas4a.size(); i++) {
                                        if (i == datas4a.size() - 1) {// 最后item
                                            continue;
                                        } else {
                                            datas4a.get(i).isSelected = 1;
                                        }
                                    }
                                    currentIndex2++;
                                } else if (isReload) {
                                    // Reload path, for a pick on a tab that already names an item.
                                    // Example: tabs [A, B, 请选择] with levels [L0, L1, L2] and a new
                                    // pick C at currentIndex1 0. The tab becomes C, a placeholder
                                    // and the child list are inserted at 1, and the trims below
                                    // cut both lists back to two: tabs [C, 请选择], levels [L0,
                                    // children of C].
                                    datas4a.set(currentIndex1, new BEPBDTypeBean(choItemStr1, 1, choItemId1));
                                    datas4a.add(currentIndex1 + 1, new BEPBDTypeBean("请选择", 2, choItemId1)); // 添加上当前选中"请选择"
                                    comReTypesList1.add(currentIndex1 + 1, comReTypes1);

                                    // Only the new placeholder at currentIndex1 + 1 stays
                                    // highlighted.
                                    for (int i = 0; i < datas4a.size(); i++) {
                                        if (i == (currentIndex1 + 1)) {// 当前的选择item
                                            continue;
                                        } else {
                                            datas4a.get(i).isSelected = 1;
                                        }
                                    }

                                    // 将父级以下的信息删除
                                    for (int i = datas4a.size() - 1; i >= 0; i--) {// 最后一位开始删
                                        if (i > (currentIndex1 + 1)) {// 当前的选择item
                                            datas4a.remove(i);
                                        }
                                    }

                                    if (datas4a.size() > 1) {
                                        if (TextUtils.equals(datas4a.get(datas4a.size() - 1).typeName, "请选择")) {
                                            if (TextUtils.equals(datas4a.get(datas4a.size() - 2).typeName, "请选择")) {
                                                datas4a.remove(datas4a.size() - 1);
                                            }
                                        }
                                    }

                                    // Levels are trimmed to the same bound as the tabs, so each
                                    // tab keeps a matching item list.
                                    for (int i = comReTypesList1.size() - 1; i >= 0; i--) {// 最后一位开始删
                                        if (i > currentIndex1 + 1) {// 当前的选择item
                                            comReTypesList1.remove(i);
                                        }
                                    }
                                }

                                // Redraws the tabs and the new level, then greys out the finish
                                // button, because no item of the new level is highlighted yet.
                                adapter4a.resetData(datas4a);
                                adapter4b.resetData(comReTypes1);
                                initFinishClick1();

                            } else if (TextUtils.equals(String.valueOf(comReTypeBean2.getCode()), "0014")) { // 该注册类型下没有小类
                                // No children: the level at currentIndex2 is shown again, and its
                                // tab turns back into a highlighted "请选择" that carries the picked
                                // item's id. Example: tabs [A, 请选择] and a pick of leaf B give tabs
                                // [A, 请选择 with B's id], so confirming sends the ids of A and B.
                                adapter4b.resetData(comReTypesList1.get(currentIndex2));
                                datas4a.set(currentIndex2, new BEPBDTypeBean("请选择", 2, choItemId1));
                                // Both removals use the same index, so this loop expects datas4a
                                // and comReTypesList1 to hold one entry per level.
                                for (int i = datas4a.size() - 1; i >= 0; i--) {// 最后item
                                    if (i > currentIndex2) {// 当前的选择item
                                        datas4a.remove(i);
                                        comReTypesList1.remove(i);
                                    }
                                }

                                adapter4a.resetData(datas4a);
                                // The picked leaf was highlighted by the item click and now sits
                                // in the last level, so this enables the finish button.
                                initFinishClick1();
                            }
                        }
                        break;
                    // Top industries are read from topIndustries rather than data, and are
                    // otherwise handled like the top registration types. For "0014" only the
                    // finish button state is refreshed.
                    case 3: // 一级行业类别
                        ComReTypeBean2 comReTypeBean3 = GsonUtils.jsonToBean((String) msg.obj, ComReTypeBean2.class);
                        if (comReTypeBean3 != null) {
                            if (TextUtils.equals(String.valueOf(comReTypeBean3.getCode()), "0000")) {
                                comReTypes2 = new ArrayList<>();
                                if (comReTypeBean3.topIndustries != null && comReTypeBean3.topIndustries.size() > 0) {
                                    for (int i = 0; i < comReTypeBean3.topIndustries.size(); i++) {
                                        comReTypeBean3.topIndustries.get(i).selectedState = 1;
                                        comReTypes2.add(comReTypeBean3.topIndustries.get(i));
                                    }
                                    comReTypesList2.add(comReTypes2);

                                    datas5a.add(new BEPBDTypeBean2("请选择", 2, industryDm2));
                                    adapter5a.resetData(datas5a);
                                    adapter5b.resetData(comReTypes2);
                                }
                            } else if (TextUtils.equals(String.valueOf(comReTypeBean3.getCode()), "0014")) { // 无下级类别
                                initFinishClick2();
                            }
                        }
                        break;
                    // Next industry level, built the same way as case 2, with currentIndex4 for
                    // adding and currentIndex3 for reloading. For "0014" the tabs and levels are
                    // left as they were and only the finish button state is refreshed.
                    case 4: // 下级行业类别
                        ComReTypeBean2 comReTypeBean4 = GsonUtils.jsonToBean((String) msg.obj, ComReTypeBean2.class);
                        if (comReTypeBean4 != null) {
                            if (TextUtils.equals(String.valueOf(comReTypeBean4.getCode()), "0000")) {
                                comReTypes2 = new ArrayList<>();
                                for (int i = 0; i < comReTypeBean4.data.size(); i++) {
                                    comReTypeBean4.data.get(i).selectedState = 1;
                                    comReTypes2.add(comReTypeBean4.data.get(i));
                                }
                                if (isAdd) {
                                    datas5a.add(currentIndex4, new BEPBDTypeBean2(choItemStr2, 2, industryDm2));
                                    comReTypesList2.add(currentIndex4 + 1, comReTypes2);
                                    for (int i = 0; i < datas5a.size(); i++) {
                                        if (i == datas5a.size() - 1) {// 最后item
                                            continue;
                                        } else {
                                            datas5a.get(i).isSelected = 1;
                                        }
                                    }
                                    currentIndex4++;
                                } else if (isReload) {
                                    // Same trim as the registration reload, without the step that
                                    // drops a doubled placeholder.
                                    datas5a.set(currentIndex3, new BEPBDTypeBean2(choItemStr2, 1, industryDm2));
                                    datas5a.add(currentIndex3 + 1, new BEPBDTypeBean2("请选择", 2, industryDm2)); // 添加上当前选中"请选择"
                                    comReTypesList2.add(currentIndex3 + 1, comReTypes2);

                                    for (int i = 0; i < datas5a.size(); i++) {
                                        if (i == (currentIndex3 + 1)) {// 当前的选择item
                                            continue;
                                        } else {
                                            datas5a.get(i).isSelected = 1;
                                        }
                                    }

                                    // 将父级以下的信息删除
                                    for (int i = datas5a.size() - 1; i >= 0; i--) {// 最后一位开始删
                                        if (i > (currentIndex3 + 1)) {// 当前的选择item
                                            datas5a.remove(i);
                                        }
                                    }

                                    for (int i = comReTypesList2.size() - 1; i >= 0; i--) {// 最后一位开始删
                                        if (i > (currentIndex3 + 1)) {// 当前的选择item
                                            comReTypesList2.remove(i);
                                        }
                                    }
                                }

                                // Runs before the adapters are reset, but it reads only
                                // comReTypesList2, which already holds the new level, so the order
                                // does not change the result.
                                initFinishClick2();

                                // Scrolls the tab strip toward its end, where the newest level's
                                // tab is.
                                rcy_chotype.smoothScrollToPosition(comReTypesList2.size());

                                adapter5a.resetData(datas5a);
                                adapter5b.resetData(comReTypes2);
                            } else if (TextUtils.equals(String.valueOf(comReTypeBean4.getCode()), "0014")) { // 该行业下没有小类
                                initFinishClick2();
                            }
                        }
                        break;
                    // Industry categories are appended to options6Items; a body that does not
                    // parse, or has no data, adds nothing.
                    case 5: // 行业大类分类
                        ComReTypeBean5 comReTypeBean5 = GsonUtils.jsonToBean((String) msg.obj, ComReTypeBean5.class);
                        if (comReTypeBean5 != null && comReTypeBean5.data != null) {
                            options6Items.addAll(comReTypeBean5.data);
                        }
                        break;
                    // Provinces. On success their names fill addressList1 and the cities of the
                    // first province are requested at once, so the second wheel matches the first
                    // wheel's default position 0. Other codes only show the server message.
                    case 6: // 所在地區的省
                        CsbaoAddressBean csbaoAddressBean = GsonUtils.jsonToBean((String) msg.obj, CsbaoAddressBean.class);
                        if (csbaoAddressBean != null) {
                            if (TextUtils.equals(csbaoAddressBean.getCode(), "0000")) {
                                csbaoAddresses.addAll(csbaoAddressBean.getData());
                                if (csbaoAddresses != null && csbaoAddresses.size() > 0) {
                                    for (int i = 0; i < csbaoAddresses.size(); i++) {
                                        addressList1.add(csbaoAddresses.get(i).getXzqhmc());
                                    }
                                    // currentOptions1 is set to 0 here, before the city response
                                    // arrives, so that response fills slot 0.
                                    initComType7(csbaoAddresses.get(0).getXzqhszDm());
                                    currentOptions1 = 0;
                                }
                            } else {
                                DialogUtil.getInstance().makeToast(BindEnterPriseActivity.this, csbaoAddressBean.getMessage());
                            }
                        }
                        break;
                    // Cities of the province at currentOptions1. The picker gets fresh lists in
                    // both outcomes, and hasCitys records which outcome happened for the select
                    // listener.
                    case 7: // 所在地區的市
                        CsbaoAddressBean csbaoAddressBean2 = GsonUtils.jsonToBean((String) msg.obj, CsbaoAddressBean.class);
                        if (csbaoAddressBean2 != null) {
                            if (TextUtils.equals(csbaoAddressBean2.getCode(), "0000")) {
                                addressList2.clear();
                                addressList2id.clear();
                                ArrayList<String> city = new ArrayList<>();
                                ArrayList<String> cityId = new ArrayList<>();
                                ArrayList<String> cityNo = new ArrayList<>();
                                if (csbaoAddressBean2.data != null && csbaoAddressBean2.data.size() > 0) {
                                    for (int j = 0; j < csbaoAddressBean2.data.size(); j++) { // 当前省下所有城市
                                        city.add(csbaoAddressBean2.data.get(j).getXzqhmc());
                                        cityId.add(csbaoAddressBean2.data.get(j).getXzqhszDm());
                                    }
                                    // Only the current province gets its names and codes; every
                                    // other slot points to the one shared empty list cityNo, in
                                    // both addressList2 and addressList2id. Example: with three
                                    // provinces and currentOptions1 1, addressList2 is [empty,
                                    // cities, empty]. If the data is empty, both lists stay empty.
                                    for (int i = 0; i < addressList1.size(); i++) { // 非当前的省使用空的城市列表
                                        if (i == currentOptions1) {
                                            addressList2.add(city);
                                            addressList2id.add(cityId);
                                        } else {
                                            addressList2.add(cityNo);
                                            addressList2id.add(cityNo);
                                        }
                                    }
                                }

                                // setSelectOptions keeps the first wheel on the province being
                                // viewed after the lists are swapped.
                                pvOptions.setPicker(addressList1, addressList2);//二级选择器
                                pvOptions.setSelectOptions(currentOptions1);
                                hasCitys = true;
                            } else {
                                dismissLoadingDialog();
                                addressList2.clear();
                                ArrayList<String> city = new ArrayList<>();
                                for (int i = 0; i < addressList1.size(); i++) {
                                    addressList2.add(city);
                                }
                                pvOptions.setPicker(addressList1, addressList2);//二级选择器
                                pvOptions.setSelectOptions(currentOptions1);
                                DialogUtil.getInstance().makeToast(BindEnterPriseActivity.this, csbaoAddressBean2.getMessage());
                                hasCitys = false;
                            }
                        }
                        break;
                    // Submit result. Any code other than "0000" shows the message and leaves the
                    // form as it is.
                    case 8: // 提交审核
                        BaseBean baseBean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean != null) {
                            if (TextUtils.equals(baseBean.getCode(), "0000")) {
                                DialogUtil.getInstance().makeToast(BindEnterPriseActivity.this, baseBean.getMessage());
                                // A caller that passed flag 1 gets result 6 and the screen closes;
                                // otherwise the form is swapped for the success layout.
                                if (flag == 1) {
                                    setResult(6);
                                    finish();
                                } else {
                                    ll_content.setVisibility(View.GONE);
                                    ll_success.setVisibility(View.VISIBLE);
                                }
                            } else {
                                DialogUtil.getInstance().makeToast(BindEnterPriseActivity.this, baseBean.getMessage());
                            }
                        }
                        break;
                    // Search result with two layers of JSON: data.result is itself a JSON string,
                    // and it is parsed again. Only a Status of "200" with at least one result
                    // replaces the suggestions and shows the list; anything else leaves the
                    // current list and its visibility alone.
                    case 9: // 企业信息联动
                       IncludeJsonBean includeJsonBean =  GsonUtils.jsonToBean((String) msg.obj, IncludeJsonBean.class);
                       if(includeJsonBean!=null){
                           if(includeJsonBean.data!=null){
                               if(!TextUtils.isEmpty(includeJsonBean.data.result)){
                                   BusiInfomationSearchBean2 busiInfomationSearchBean = GsonUtils.jsonToBean(includeJsonBean.data.result, BusiInfomationSearchBean2.class);
                                   if(busiInfomationSearchBean!=null&& TextUtils.equals(busiInfomationSearchBean.Status, "200")){
                                       if (busiInfomationSearchBean.Result != null && busiInfomationSearchBean.Result.size() > 0) {
                                           busiInfomationSearches.clear();
                                           busiInfomationSearches.addAll(busiInfomationSearchBean.Result);
                                           enterAdapter.resetData(busiInfomationSearches);
                                           recycler_view2.setVisibility(View.VISIBLE);
                                       }
                                   }
                               }
                           }
                       }
                    default:
                        break;
                }
            }
        };
        rl_back = findViewById(R.id.rl_back);

        tv_title = findViewById(R.id.tv_title);
        recycler_view2 = findViewById(R.id.recycler_view2);

        // Vertical scrolling is turned off on the suggestion list's layout manager.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setScrollEnabled(false);
        recycler_view2.setLayoutManager(linearLayoutManager);

        // Picking a suggestion copies each of its non-empty values into the form and then hides
        // the list.
        enterAdapter = new EnterSearchAdapter(BindEnterPriseActivity.this, busiInfomationSearches, R.layout.item_entersearch, new On4StringListener() {
            @Override
            public void onClick(String taxpayerName, String personName, String taxpayerNo, String date) {
                // Cleared first, so the setText on et_content1 just below reaches afterTextChanged
                // with the flag off and starts no new search.
                isRecyVisible = false;  // 隐藏当前的recyclerview

                if(!TextUtils.isEmpty(taxpayerName)){
                    et_content1.setText(taxpayerName);
                    et_content1.setSelection(taxpayerName.length());
                }

                if(!TextUtils.isEmpty(personName)){
                    et_content2.setText(personName);
                    et_content2.setSelection(personName.length());
                }

                if(!TextUtils.isEmpty(taxpayerNo)){
                    et_content3.setText(taxpayerNo);
                    et_content3.setSelection(taxpayerNo.length());
                }

                if(!TextUtils.isEmpty(date)){
                    // Only dates longer than ten characters are used. The first ten, in yyyy-MM-dd
                    // form, are shown and parsed into mDate as midnight in the default time zone,
                    // so a value with a time part keeps only the day.
                    if(date.length()>10){
                        tv_content7.setText(date.substring(0, 10));
                        tv_content7.setTextColor(Color.parseColor("#101534"));
                        mDate = new SimpleDateFormat("yyyy-MM-dd").parse(date.substring(0, 10), new ParsePosition(0)).getTime();
                    }
                }

                recycler_view2.setVisibility(View.GONE);
            }
        });

        recycler_view2.setAdapter(enterAdapter);

        et_content1 = findViewById(R.id.et_content1);
        // isRecyVisible follows the focus of this field, so only typing here can open the
        // suggestion list.
        et_content1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isRecyVisible = true;
                }else{
                    isRecyVisible = false;
                }
            }
        });

        et_content1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Returns early when the text changed while the field was unfocused or was set
                // from a suggestion.
                if(!isRecyVisible) return;

                if(!TextUtils.isEmpty(editable.toString())){
                    // Each non-empty change starts a new search; an emptied field hides the list
                    // without making a request.
                    searchBusi(editable.toString());
                }else{
                    recycler_view2.setVisibility(View.GONE);
                }
            }
        });

        // Focusing any of the other text fields hides the suggestions.
        et_content2 = findViewById(R.id.et_content2);
        et_content2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    recycler_view2.setVisibility(View.GONE);
                }
            }
        });

        et_content3 = findViewById(R.id.et_content3);
        et_content3.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    recycler_view2.setVisibility(View.GONE);
                }
            }
        });

        et_content4 = findViewById(R.id.et_content4);
        et_content4.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    recycler_view2.setVisibility(View.GONE);
                }
            }
        });
        et_content4.addTextChangedListener(new MyWatcher(et_content4, -1, 2, new On2StringListener() {
            @Override
            public void onClick(String s, String x) {

            }
        }));

        et_content9 = findViewById(R.id.et_content9);
        et_content9.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    recycler_view2.setVisibility(View.GONE);
                }
            }
        });
        et_content10 = findViewById(R.id.et_content10);
        et_content10.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    recycler_view2.setVisibility(View.GONE);
                }
            }
        });


        tv_content5 = findViewById(R.id.tv_content5);
        tv_content6 = findViewById(R.id.tv_content6);
        tv_content7 = findViewById(R.id.tv_content7);
        tv_content8 = findViewById(R.id.tv_content8);
        ll_content5 = findViewById(R.id.ll_content5);
        ll_content6 = findViewById(R.id.ll_content6);
        ll_content7 = findViewById(R.id.ll_content7);
        ll_content8 = findViewById(R.id.ll_content8);
        bt_next = findViewById(R.id.bt_next);

        ll_content = findViewById(R.id.ll_content);
        ll_success = findViewById(R.id.ll_success);
        tv_success_content1 = findViewById(R.id.tv_success_content1);

        view_navigation = findViewById(R.id.view_navigation);

        // view_navigation is shown only when the base-class check reports a navigation bar;
        // onConfigurationChanged repeats the same check.
        if (checkDeviceHasNavigationBar(BindEnterPriseActivity.this)) {
            Log.i("csbao1", "导航栏状态打开");
            view_navigation.setVisibility(View.VISIBLE);

        } else {
            Log.i("csbao1", "导航栏状态关闭");
            view_navigation.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        // The activity is the click listener for these views, and onClick dispatches on the view
        // id.
        rl_back.setOnClickListener(this);
        ll_content5.setOnClickListener(this);
        ll_content6.setOnClickListener(this);
        ll_content7.setOnClickListener(this);
        ll_content8.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        tv_success_content1.setOnClickListener(this);
    }

    @Override
    public void getData() {
        tv_title.setText("绑定企业");
        // flag and ischeck decide what happens after a successful submit and when the success
        // button is tapped.
        flag = getIntent().getIntExtra("flag", 0);
        ischeck = getIntent().getStringExtra("ischeck");

        // The province request starts first, but its response arrives through the main-looper
        // handler. When this method runs on the main thread, the region picker built below
        // therefore exists before the city response calls setPicker.
        initComType6();
        initCustomOptionPicker5();
        initTimePickerView6();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_content5: // 所属的地区
                // The keyboard is closed before the picker shows, and the suggestions are hidden.
                closeKeyboard();
                recycler_view2.setVisibility(View.GONE);
                if (pvOptions != null) {
                    pvOptions.show(); // 弹出所属地区选择器
                }
                break;
            case R.id.ll_content6: // 所属行业
                recycler_view2.setVisibility(View.GONE);
                // Industry dialog: its state is cleared and the top level is requested before the
                // dialog is shown, so case 3 fills a fresh tab list.
                currentIndex3 = 0; // 当前重置为0
                currentIndex4 = 0; // 当前重置为0
                // comReTypes2 is cleared in place, and datas5a and comReTypesList2 also start
                // empty, so case 3 rebuilds level 0 from nothing.
                datas5a.clear();
                comReTypesList2.clear();
                comReTypes2.clear();
                isReload = false;
                isAdd = false;
                initComType3(); // 一级行业类别
                baseBottomDialog5 = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDialogView5(v);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_bep_bottom5) // 布局
                        .setDimAmount(0.6f)
                        .setTag("BottomDialog")
                        .show();
                break;
            case R.id.ll_content7: // 开业时间
                closeKeyboard();
                recycler_view2.setVisibility(View.GONE);
                if (pvCustomTime1 != null) {
                    pvCustomTime1.show();
                }
                break;
            case R.id.ll_content8: // 公司注册类型
                recycler_view2.setVisibility(View.GONE);
                // Registration dialog, reset the same way. comReTypes1 is not cleared here because
                // case 1 replaces it with a new list.
                currentIndex1 = 0; // 当前重置为0
                currentIndex2 = 0; // 当前重置为0
                datas4a.clear();
                comReTypesList1.clear();
                isReload = false;
                isAdd = false;
                initComType1(); // 注册类型
                closeKeyboard();
                baseBottomDialog4 = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDialogView4(v);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_bep_bottom4) // 布局
                        .setDimAmount(0.6f)
                        .setTag("BottomDialog")
                        .show();
                break;
            case R.id.bt_next:
                // Fields are checked in screen order, and the first missing one shows a toast and
                // stops the submit. Contacts and email are not checked.
                if (TextUtils.isEmpty(et_content1.getText().toString())) {
                    DialogUtil.getInstance().makeToast(BindEnterPriseActivity.this, "请输入企业名称");
                    return;
                }
                if (TextUtils.isEmpty(et_content2.getText().toString())) {
                    DialogUtil.getInstance().makeToast(BindEnterPriseActivity.this, "请输入法定代表人");
                    return;
                }
                if (TextUtils.isEmpty(et_content3.getText().toString())) {
                    DialogUtil.getInstance().makeToast(BindEnterPriseActivity.this, "请输入纳税人识别号");
                    return;
                }
                if (TextUtils.isEmpty(et_content4.getText().toString())) {
                    DialogUtil.getInstance().makeToast(BindEnterPriseActivity.this, "请输入注册资本");
                    return;
                }
                // Picker fields count as missing while their text is still the placeholder.
                if (TextUtils.equals(tv_content5.getText().toString(), "请选择")) {
                    DialogUtil.getInstance().makeToast(BindEnterPriseActivity.this, "请选择所属地区");
                    return;
                }
                if (TextUtils.equals(tv_content6.getText().toString(), "请选择")) {
                    DialogUtil.getInstance().makeToast(BindEnterPriseActivity.this, "请选择所属行业");
                    return;
                }
                if (TextUtils.equals(tv_content7.getText().toString(), "请选择")) {
                    DialogUtil.getInstance().makeToast(BindEnterPriseActivity.this, "请输入开业时间");
                    return;
                }
                if (TextUtils.equals(tv_content8.getText().toString(), "请选择")) {
                    DialogUtil.getInstance().makeToast(BindEnterPriseActivity.this, "请输入公司注册类型");
                    return;
                }

                bindCom();
                break;
            case R.id.tv_success_content1:
                // Unless ischeck is "1", TaxRiskCheckActivity is started with request code 33; in
                // both cases this screen then finishes.
                if (!TextUtils.equals(ischeck, "1")) {
                    startActivityForResult(new Intent(BindEnterPriseActivity.this, TaxRiskCheckActivity.class), 33);
                }
                finish();
                break;
        }
    }



    /**
     * 初始化选择注册类型的dialog布局
     *
     * @param v
     */
    private void initDialogView4(View v) {
        // Binds the registration dialog. Cancel closes it, the finish button copies the final
        // choice into tv_content8 and the firm ids, the tab strip switches levels and the item
        // list picks items.
        tv_cancel1 = v.findViewById(R.id.tv_cancel);
        tv_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog4.dismiss();
            }
        });
        tv_finish1 = v.findViewById(R.id.tv_finish);
        tv_finish1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the last level is read: the loop body runs for the last index and then
                // breaks. If none of its items is highlighted nothing is copied, and the dialog
                // still closes.
                for (int i = comReTypesList1.size() - 1; i >= 0; i--) {
                    if (i == comReTypesList1.size() - 1) { // 最后一级的列表
                        for (int j = 0; j < comReTypesList1.get(i).size(); j++) {
                            if (comReTypesList1.get(i).get(j).selectedState == 2) {
                                tv_content8.setText(comReTypesList1.get(i).get(j).enterpriseTypeName);
                                tv_content8.setTextColor(Color.parseColor("#101534"));
                                // firmCount is the number of tabs, counting a trailing "请选择" tab
                                // that carries the leaf's id.
                                int size = datas4a.size();
                                firmCount = size;

                                // One typeId is copied per tab, up to three. With more tabs the
                                // firmIds are left as they were. bindCom sends that many of
                                // them, so stale deeper ids are not sent.
                                switch (size) {
                                    case 1:
                                        firmId1 = String.valueOf(datas4a.get(0).typeId);
                                        break;

                                    case 2:
                                        firmId1 = String.valueOf(datas4a.get(0).typeId);
                                        firmId2 = String.valueOf(datas4a.get(1).typeId);
                                        break;

                                    case 3:
                                        firmId1 = String.valueOf(datas4a.get(0).typeId);
                                        firmId2 = String.valueOf(datas4a.get(1).typeId);
                                        firmId3 = String.valueOf(datas4a.get(2).typeId);
                                        break;
                                }


                                Log.i("csbao1", "firmId1==" + firmId1);
                                Log.i("csbao1", "firmId2==" + firmId2);
                                Log.i("csbao1", "firmId3==" + firmId3);
                                break;
                            }
                        }
                        break;
                    }
                }
                baseBottomDialog4.dismiss();
            }
        });

        tv_title = v.findViewById(R.id.tv_title);
        tv_title.setText("选择注册类型");
        rcy_chotype = v.findViewById(R.id.rcy_chotype);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_chotype.setLayoutManager(linearLayoutManager);
        // Tab click: that tab is highlighted and the others made plain, currentIndex2 points at it
        // and its level's items are shown, so the next pick is made within that level.
        adapter4a = new BEPBottomChoAdapter4a(BindEnterPriseActivity.this, datas4a, R.layout.item_bepbottomchotype5, new OnBottomDialogChoListener2() {
            @Override
            public void onClick(String taxtme, int typeId, int position) {
                // 点击了对应的item，修改data的数据源
                datas4a.set(position, new BEPBDTypeBean(taxtme, 2, typeId));
                for (int i = 0; i < datas4a.size(); i++) {
                    if (i == position) {
                        continue;
                    } else {
                        datas4a.set(i, new BEPBDTypeBean(datas4a.get(i).typeName, 1, datas4a.get(i).typeId)); // 不是点击的item，均设置为不选中状态--
                    }
                }

                // 重置上下的布局
                adapter4a.resetData(datas4a);
                currentIndex2 = position;
                adapter4b.resetData(comReTypesList1.get(position));
            }
        });
        rcy_chotype.setAdapter(adapter4a);


        recycler_view = v.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager2);
        // Item click: decides between adding a level (a pick on the placeholder tab) and reloading
        // from an earlier level (a pick on a named tab), highlights the item and requests its
        // children.
        adapter4b = new BEPBottomChoAdapter4b(BindEnterPriseActivity.this, comReTypes1, R.layout.item_bepbottomchocontent5, new OnBottomDialogChoListener2() {
            @Override
            public void onClick(String s, int typeId, int position) {
                choItemStr1 = s; // 选中item的值
                choItemId1 = typeId; // 选中item的值

                // If currentIndex2 is outside datas4a, the IndexOutOfBoundsException is caught and
                // isAdd and isReload keep their earlier values.
                try {
                    if (!TextUtils.equals(datas4a.get(currentIndex2).typeName, "请选择")) {
                        isAdd = false;
                        isReload = false;
                        // Scans the levels from the top for the first item whose superiorCode
                        // equals the clicked position; that level becomes both currentIndex1 and
                        // currentIndex2, and the reload path is taken. Without a match neither
                        // flag is set and no request is made.
                        for (int i = 0; i < comReTypesList1.size(); i++) {
                            if (!isAdd && !isReload) {// 如果已经是添加了，就不进行伸缩判断了
                                for (int k = 0; k < comReTypesList1.get(i).size(); k++) {
                                    if (comReTypesList1.get(i).get(k).superiorCode == position) { // 当前选择的item是父级
                                        currentIndex1 = i;
                                        currentIndex2 = i; // 这个从多级递减删除相关的
                                        isReload = true;
                                        adapter4b.resetData(comReTypesList1.get(currentIndex1));
                                        break;
                                    }
                                }
                            }
                        }
                    } else { // 当前层级是"请选择"状态的item，那么就是--添加数据
                        isAdd = true;
                    }
                } catch (IndexOutOfBoundsException e) {

                }

                // 不管是重新选中还是添加，均修改item选中的高亮显示
                for (int i = 0; i < comReTypesList1.size(); i++) {
                    // Each item in each level is highlighted when its hierarchyCode equals
                    // choItemId1 and made plain otherwise. Because resetData runs once per level,
                    // the deepest level stays on screen until the response resets it.
                    for (int j = 0; j < comReTypesList1.get(i).size(); j++) {
                        if (comReTypesList1.get(i).get(j).hierarchyCode == choItemId1) {// 当前的选择item
                            comReTypesList1.get(i).get(j).selectedState = 2;
                        } else {
                            comReTypesList1.get(i).get(j).selectedState = 1;
                        }
                    }
                    adapter4b.resetData(comReTypesList1.get(i));
                }


                // firmPos gets the first highlighted tab, or keeps its old value when no tab is
                // highlighted.
                for (int i = 0; i < datas4a.size(); i++) {
                    if (datas4a.get(i).isSelected == 2) {
                        Log.i("csbao1", "当前item所在页码数==" + i);
                        firmPos = i;
                        break;
                    }
                }


                // Only these two cases request children. Case 2 reads isAdd and isReload again
                // when the response arrives, so they must not change before then.
                if (isReload || isAdd) {
                    initComType2(choItemId1);
                }
            }
        });
        recycler_view.setAdapter(adapter4b);
    }

    /**
     * 初始化所属行业dialog布局
     *
     * @param v
     */
    private void initDialogView5(View v) {
        // Binds the industry dialog the same way as initDialogView4, using datas5a,
        // comReTypesList2 and industry codes in place of numeric ids.
        tv_cancel2 = v.findViewById(R.id.tv_cancel);
        tv_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseBottomDialog5.dismiss();
            }
        });
        tv_finish2 = v.findViewById(R.id.tv_finish);
        tv_finish2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = comReTypesList2.size() - 1; i >= 0; i--) {
                    if (i == comReTypesList2.size() - 1) { // 最后一级的列表
                        for (int j = 0; j < comReTypesList2.get(i).size(); j++) {
                            if (comReTypesList2.get(i).get(j).selectedState == 2) {
                                tv_content6.setText(comReTypesList2.get(i).get(j).industryName);
                                tv_content6.setTextColor(Color.parseColor("#101534"));
                                // industryCount is the tab count. With more than four tabs no case
                                // matches, the ids keep their old values, and bindCom then sends
                                // no industry type.
                                int size = datas5a.size();
                                industryCount = size;

                                switch (size) {
                                    case 1:
                                        // In the last position, a "请选择" tab stands for the leaf
                                        // that had no children, so the last picked code
                                        // industryDm2 is used. Example: tabs [A, 请选择] after
                                        // picking leaf B give industryId1 = A's code and
                                        // industryId2 = B's code.
                                        if (TextUtils.equals(datas5a.get(0).typeName, "请选择")) {
                                            industryId1 = industryDm2;
                                        } else {
                                            industryId1 = datas5a.get(0).industryDm2;
                                        }
                                        break;

                                    case 2:
                                        industryId1 = datas5a.get(0).industryDm2;
                                        if (TextUtils.equals(datas5a.get(1).typeName, "请选择")) {
                                            industryId2 = industryDm2;
                                        } else {
                                            industryId2 = datas5a.get(1).industryDm2;
                                        }
                                        break;

                                    case 3:
                                        industryId1 = datas5a.get(0).industryDm2;
                                        industryId2 = datas5a.get(1).industryDm2;
                                        if (TextUtils.equals(datas5a.get(2).typeName, "请选择")) {
                                            industryId3 = industryDm2;
                                        } else {
                                            industryId3 = datas5a.get(2).industryDm2;
                                        }
                                        break;

                                    case 4:
                                        industryId1 = datas5a.get(0).industryDm2;
                                        industryId2 = datas5a.get(1).industryDm2;
                                        industryId3 = datas5a.get(2).industryDm2;
                                        if (TextUtils.equals(datas5a.get(3).typeName, "请选择")) {
                                            industryId4 = industryDm2;
                                        } else {
                                            industryId4 = datas5a.get(3).industryDm2;
                                        }
                                        break;
                                }


                                Log.i("csbao1", "industryId1==" + industryId1);
                                Log.i("csbao1", "industryId2==" + industryId2);
                                Log.i("csbao1", "industryId3==" + industryId3);
                                Log.i("csbao1", "industryId4==" + industryId4);
                                break;
                            }
                        }
                        break;
                    }
                }
                baseBottomDialog5.dismiss();
            }
        });

        tv_title = v.findViewById(R.id.tv_title);
        tv_title.setText("所属行业选择");
        rcy_chotype = v.findViewById(R.id.rcy_chotype);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_chotype.setLayoutManager(linearLayoutManager);
        // Tab click, as in the registration dialog, with currentIndex4 marking the level on
        // screen.
        adapter5a = new BEPBottomChoAdapter5a(BindEnterPriseActivity.this, datas5a, R.layout.item_bepbottomchotype5, new OnBottomDialogChoListener4() {
            @Override
            public void onClick(String taxtme, String industryDm, int position) {
                // 点击了对应的item，修改data的数据源
                datas5a.set(position, new BEPBDTypeBean2(taxtme, 2, industryDm));
                for (int i = 0; i < datas5a.size(); i++) {
                    if (i == position) {
                        continue;
                    } else {
                        datas5a.set(i, new BEPBDTypeBean2(datas5a.get(i).typeName, 1, datas5a.get(i).industryDm2)); // 不是点击的item，均设置为不选中状态--
                    }
                }

                // 重置上下的布局
                adapter5a.resetData(datas5a);
                currentIndex4 = position;
                adapter5b.resetData(comReTypesList2.get(position));
            }
        });
        rcy_chotype.setAdapter(adapter5a);


        recycler_view = v.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager2);
        adapter5b = new BEPBottomChoAdapter5b(BindEnterPriseActivity.this, comReTypes2, R.layout.item_bepbottomchocontent5, new OnBottomDialogChoListener3() {
            @Override
            public void onClick(String s, int typeId, String industryDM) {
                choItemStr2 = s; // 选中item的值
                industryDm2 = industryDM; // 选中item的值
                // A pick on a named tab searches the levels for the first one holding this code
                // and reloads from there; a pick on the placeholder tab adds a level.
                if (!TextUtils.equals(datas5a.get(currentIndex4).typeName, "请选择")) {
                    isAdd = false;
                    isReload = false;
                    for (int i = 0; i < comReTypesList2.size(); i++) {
                        if (!isAdd && !isReload) {// 如果已经是添加了，就不进行伸缩判断了
                            for (int k = 0; k < comReTypesList2.get(i).size(); k++) {
                                // The match is on the picked item's own code, so currentIndex3
                                // becomes the level that contains the item.
                                if (TextUtils.equals(comReTypesList2.get(i).get(k).industryDm, industryDM)) { // 当前选择的item所在的层级
                                    currentIndex3 = i;
                                    isReload = true;
                                    adapter5b.resetData(comReTypesList2.get(currentIndex3));
                                    break;
                                }
                            }
                        }
                    }
                } else { // 当前层级是"请选择"状态的item，那么就是--添加数据
                    isAdd = true;
                }

                // 不管是重新选中还是添加，均修改item选中的高亮显示
                for (int i = 0; i < comReTypesList2.size(); i++) {
                    for (int j = 0; j < comReTypesList2.get(i).size(); j++) {
                        // Highlighting is by equal industry code. Every level is redrawn in turn,
                        // which leaves the deepest one on screen.
                        if (TextUtils.equals(comReTypesList2.get(i).get(j).industryDm, industryDM)) {// 当前的选择item
                            comReTypesList2.get(i).get(j).selectedState = 2;
                        } else {
                            comReTypesList2.get(i).get(j).selectedState = 1;
                        }
                    }
                    adapter5b.resetData(comReTypesList2.get(i));
                }
                for (int i = 0; i < datas5a.size(); i++) {
                    if (datas5a.get(i).isSelected == 2) {
                        Log.i("csbao1", "BEPBottomChoAdapter5b " + "当前item所在页码数==" + i);
                        industryPos = i;
                        break;
                    }
                }


                // Children are requested only for a reload or an add; case 4 reads the same flags
                // when the response arrives.
                if (isReload || isAdd) {
                    initComType4(industryDM);
                }
            }
        });
        recycler_view.setAdapter(adapter5b);
    }


    /**
     * 一级注册类型
     */
    private void initComType1() {
        // Top registration types use the fixed id "0", and the response is posted as code 1.
        showLoadingDialog("加载中");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(BindEnterPriseActivity.this, "userId", ""));
        params.put("userToken", InfoConfig.getData(BindEnterPriseActivity.this, "userToken", ""));
        params.put("id", "0");
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/topRegisterList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only closes the loading dialog, and the dialog stays empty.
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dismissLoadingDialog();
                // A response that OkHttp reports with a cache response is dropped. Otherwise the
                // body, which OkHttp lets be read only once, is read here on the callback thread
                // and handed to mHandler as a string.
                if (response.cacheResponse() != null) {

                } else {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    String str = response.body().string();
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * 下级注册类型
     */
    private void initComType2(int id) {
        showLoadingDialog("加载中");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(BindEnterPriseActivity.this, "userId", ""));
        params.put("userToken", InfoConfig.getData(BindEnterPriseActivity.this, "userToken", ""));
        // id is the picked item's id. The reply, posted as code 2, holds "0000" with a child list
        // or "0014" when there is none.
        params.put("id", String.valueOf(id));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/registerList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dismissLoadingDialog();
                if (response.cacheResponse() != null) {

                } else {
                    Message msg = Message.obtain();
                    msg.what = 2;
                    String str = response.body().string();
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * 一级行业类别
     */
    private void initComType3() {
        // Top industries, posted as code 3.
        showLoadingDialog("加载中");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(BindEnterPriseActivity.this, "userId", ""));
        params.put("userToken", InfoConfig.getData(BindEnterPriseActivity.this, "userToken", ""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/topIndustryList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dismissLoadingDialog();
                if (response.cacheResponse() != null) {

                } else {
                    Message msg = Message.obtain();
                    msg.what = 3;
                    String str = response.body().string();
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 下级行业类别
     */
    private void initComType4(String industryDm) {
        showLoadingDialog("加载中");
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(BindEnterPriseActivity.this, "userId", ""));
        params.put("userToken", InfoConfig.getData(BindEnterPriseActivity.this, "userToken", ""));
        // industryDm is the picked industry's code, and the reply is posted as code 4.
        params.put("industryDm", industryDm);
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/taxIndustryList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dismissLoadingDialog();
                if (response.cacheResponse() != null) {

                } else {
                    Message msg = Message.obtain();
                    msg.what = 4;
                    String str = response.body().string();
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 省份
     */
    private void initComType6() {
        // Province list: the same endpoint as the city request but without xzqhszDm, and no
        // loading dialog is shown. The reply is posted as code 6.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(BindEnterPriseActivity.this, "userId", ""));
        params.put("userToken", InfoConfig.getData(BindEnterPriseActivity.this, "userToken", ""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/addressList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dismissLoadingDialog();
                if (response.cacheResponse() != null) {

                } else {
                    Message msg = Message.obtain();
                    msg.what = 6;
                    String str = response.body().string();
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * 城市
     */
    private void initComType7(String xzqhszDm) {
        showLoadingDialog("加载中");

        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(BindEnterPriseActivity.this, "userId", ""));
        params.put("userToken", InfoConfig.getData(BindEnterPriseActivity.this, "userToken", ""));
        // An empty code sends no parameter, which makes the request the same as the province
        // request.
        if (!TextUtils.isEmpty(xzqhszDm)) {
            params.put("xzqhszDm", xzqhszDm);
        }

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/addressList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dismissLoadingDialog();
                if (response.cacheResponse() != null) {

                } else {
                    Message msg = Message.obtain();
                    msg.what = 7;
                    String str = response.body().string();
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 提交信息
     */
    private void bindCom() {
        // provinceId stays null until a region is picked, and cityId for a region without cities.
        // Gson's addProperty records a null String as JSON null.
        JsonObject params = new JsonObject();
        // The body fields come straight from the form; contacts and email may be empty.
        params.addProperty("userId", InfoConfig.getData(BindEnterPriseActivity.this, "userId", ""));
        params.addProperty("userToken", InfoConfig.getData(BindEnterPriseActivity.this, "userToken", ""));
        params.addProperty("taxpayerName", et_content1.getText().toString());
        params.addProperty("personName", et_content2.getText().toString());
        params.addProperty("taxpayerNo", et_content3.getText().toString());
        params.addProperty("registeredCapital", et_content4.getText().toString());
        params.addProperty("provinceId", provinceId);
        params.addProperty("cityId", cityId);

        // The number of industryType fields sent equals the industry tab count at the last
        // confirm, from 1 to 4. Any other count sends none.
        int size = industryCount;

        switch (size) {
            case 1:
                params.addProperty("industryType1", industryId1);
                break;

            case 2:
                params.addProperty("industryType1", industryId1);
                params.addProperty("industryType2", industryId2);
                break;

            case 3:
                params.addProperty("industryType1", industryId1);
                params.addProperty("industryType2", industryId2);
                params.addProperty("industryType3", industryId3);
                break;
            case 4:
                params.addProperty("industryType1", industryId1);
                params.addProperty("industryType2", industryId2);
                params.addProperty("industryType3", industryId3);
                params.addProperty("industryType4", industryId4);
                break;
        }

        // The number of firmRegisterType fields sent equals the registration tab count at the
        // last confirm, from 1 to 3. Any other count sends none.
        size = firmCount;
        switch (size) {
            case 1:
                params.addProperty("firmRegisterType1", firmId1);
                break;

            case 2:
                params.addProperty("firmRegisterType1", firmId1);
                params.addProperty("firmRegisterType2", firmId2);
                break;

            case 3:
                params.addProperty("firmRegisterType1", firmId1);
                params.addProperty("firmRegisterType2", firmId2);
                params.addProperty("firmRegisterType3", firmId3);
                break;
        }

        // mDate in epoch milliseconds, as set by the time picker or by a suggestion.
        params.addProperty("startBusinessTime", mDate);
        params.addProperty("contacts", et_content9.getText().toString());
        params.addProperty("contactEmail", et_content10.getText().toString());
        // Sent as a JSON POST. A failed request produces no message, and the form stays as it is.
        CsbaoHttpClient.getInstance().postAsyncHttp("https://gw.taxapp.example/taxation/csbAddAuthentication", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // As in the other requests, the body is posted as code 8 unless OkHttp reports a
                // cache response.
                if (response.cacheResponse() != null) {

                } else {
                    Message msg = Message.obtain();
                    msg.what = 8;
                    String str = response.body().string();
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }



    /**
     * 所属地区选择器
     */
    private void initCustomOptionPicker5() {//条件选择器初始化，自定义布局
        // Region picker. Its lists are set later by the city response, and the select listener
        // turns wheel indexes into the text and ids.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    // With cities, the text is the province and city joined by a space, and both
                    // codes are stored; without them, only the province is stored and cityId is
                    // cleared. An index outside the lists, such as an empty city slot, throws
                    // IndexOutOfBoundsException, which is caught so the text and ids keep their
                    // earlier values.
                    if (hasCitys) { // 有二级
                        tv_content5.setText(addressList1.get(options1) + " " + addressList2.get(options1).get(option2));

                        provinceId = csbaoAddresses.get(options1).getXzqhszDm();
                        cityId = addressList2id.get(options1).get(option2);
                    } else {
                        tv_content5.setText(addressList1.get(options1));
                        provinceId = csbaoAddresses.get(options1).getXzqhszDm();
                        cityId = null;
                    }
                    tv_content5.setTextColor(Color.parseColor("#101534"));
                } catch (IndexOutOfBoundsException e) {

                }

            }
        })
                .setTitleText("所属地区")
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
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        // A change of the first wheel requests the new province's cities.
                        // currentOptions1 is updated right after, before that response arrives, so
                        // the response fills the new province's slot. Moving only the city wheel
                        // makes no request.
                        if (currentOptions1 != options1) {
                            initComType7(csbaoAddresses.get(options1).xzqhszDm);
                        }
                        currentOptions1 = options1;
                    }
                })
                .setDecorView((ViewGroup) this.getWindow().getDecorView().findViewById(R.id.rl_vgp))
                .build();
    }


    /**
     * 开业时间选择器
     */
    private void initTimePickerView6() {
        // The opening-date picker starts on today and shows only the year, month and day wheels.
        Calendar selectedDate = Calendar.getInstance(); // 系统当前时间

        Calendar startDate = Calendar.getInstance(); // 开始时间
        startDate.set(1900, 1, 1);

        Calendar endDate = Calendar.getInstance(); // 终止时间
        // The end date is built from today's year, month and day, so no later day can be picked.
        endDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));// 系统当前时间

        pvCustomTime1 = new TimePickerBuilder(this,  new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The picked time is stored in milliseconds first, then formatted as yyyy-MM-dd
                // for display.
                mDate = date.getTime(); // 毫秒值
                date = new Date(mDate);
                String strDate = sdf.format(date);
                tv_content7.setText(strDate);
                tv_content7.setTextColor(Color.parseColor("#101534"));
            }
        }).setDate(selectedDate)
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_finish = v.findViewById(R.id.tv_finish);
                        final TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData hands the wheel values to onTimeSelect before the
                                // picker closes. Cancel closes it without changing mDate or the
                                // text.
                                pvCustomTime1.returnData();
                                pvCustomTime1.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime1.dismiss();
                            }
                        });
                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(2F)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.parseColor("#578aff"))
                .setDecorView((ViewGroup) this.getWindow().getDecorView().findViewById(R.id.rl_vgp))
                .build();
    }


    /**
     * 控制完成按钮的点击状态
     */
    private void initFinishClick1() {
        // Enables the finish button only when the last level has a highlighted item. Example:
        // right after a parent's children load, none is highlighted, so the button turns grey and
        // unclickable; an empty level list also leaves it disabled.
        isSelected = false;
        for (int i = comReTypesList1.size() - 1; i >= 0; i--) {
            if (i == comReTypesList1.size() - 1) { // 最后一级的列表
                for (int j = 0; j < comReTypesList1.get(i).size(); j++) {
                    if (comReTypesList1.get(i).get(j).selectedState == 2) {
                        isSelected = true;
                        break;
                    }
                }
                break;
            }
        }
        if (isSelected) {
            tv_finish1.setTextColor(Color.parseColor("#578aff"));
            tv_finish1.setClickable(true);
        } else {
            tv_finish1.setTextColor(Color.parseColor("#cccccc"));
            tv_finish1.setClickable(false);
        }
    }

    /**
     * 控制完成按钮的点击状态
     */
    private void initFinishClick2() {
        // Same rule for the industry dialog, reading comReTypesList2 and setting tv_finish2.
        isSelected = false;
        for (int i = comReTypesList2.size() - 1; i >= 0; i--) {
            if (i == comReTypesList2.size() - 1) { // 最后一级的列表
                for (int j = 0; j < comReTypesList2.get(i).size(); j++) {
                    if (comReTypesList2.get(i).get(j).selectedState == 2) {
                        isSelected = true;
                        break;
                    }
                }
                break;
            }
        }

        if (isSelected) {
            tv_finish2.setTextColor(Color.parseColor("#578aff"));
            tv_finish2.setClickable(true);
        } else {
            tv_finish2.setTextColor(Color.parseColor("#cccccc"));
            tv_finish2.setClickable(false);
        }
    }

    /**
     * 按企业名称模糊搜索企业信息
     */
    private void searchBusi(String content) {
        // Asks for page 1 with a page size of 5 for the typed name. No loading dialog is shown,
        // and a failure is ignored, so the previous suggestions stay.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(BindEnterPriseActivity.this, "userId", ""));
        params.put("userToken", InfoConfig.getData(BindEnterPriseActivity.this, "userToken", ""));
        params.put("keyword", content);
        params.put("pageSize", String.valueOf(5));
        params.put("pageIndex", String.valueOf(1));

        // Posted as code 9; each keystroke in et_content1 sends one such request.
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/qccVagueSearch", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {

                } else {
                    Message msg = Message.obtain();
                    msg.what = 9;
                    String str = response.body().string();
                    msg.obj = str;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 6 from request 33 is passed on to this screen's caller before it closes.
        if (resultCode == 6) {
            if (requestCode == 33) {
                setResult(6);
                finish();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-evaluates the navigation bar after a configuration change, the same way initView
        // does.
        super.onConfigurationChanged(newConfig);

        // 判断导航栏状态
        if (checkDeviceHasNavigationBar(BindEnterPriseActivity.this)) {
            Log.i("csbao1", "导航栏状态打开");
            view_navigation.setVisibility(View.VISIBLE);

        } else {
            Log.i("csbao1", "导航栏状态关闭");
            view_navigation.setVisibility(View.GONE);
        }
    }
}
