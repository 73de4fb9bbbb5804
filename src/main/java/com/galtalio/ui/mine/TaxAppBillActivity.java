/*
 * Collects an invoice application for one order, checks the required fields, shows a confirmation
 * sheet and posts the data as JSON, then acts on the server's reply. initView reads the order id
 * and amount from the launching Intent and binds the form. The confirm tap in onClick copies the
 * fields into taxAppBillBean, and only then does surDialog show a sheet that reads that bean. Its
 * submit button calls getTaxTiJiaoUrl, whose OkHttp callback runs off the main thread and passes
 * the result to mHandler. Optional registration details are entered in a separate bottom sheet and
 * kept in five string fields until submission.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BaseBean;
import com.galtalio.bean.TaxAppBillBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.ActivityManager;
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.ChenJingET;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.LogUtils;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TaxAppBillActivity extends CsbaoBaseActivity {

    private View view_navigation;
    /**
     * Handles network results on the main looper. Every message first closes the loading dialog.
     * Only what 1, which carries the response body string, is parsed further; what 0 from a failed
     * request does nothing more.
     */
    private Handler mHandler;
    private RelativeLayout rl_back;
    private TextView tv_title;
    private RelativeLayout rl_et_sign1;
    private RelativeLayout rl_et_sign2;
    private RelativeLayout rl_et_sign6;
    private RelativeLayout rl_et_sign7;
    private RelativeLayout rl_et_sign8;
    private EditText et_content1;
    private EditText et_content2;
    private EditText et_content6;
    private EditText et_content7;
    private EditText et_content8;
    private TextView tv_content5;
    private TextView tv_sure;
    private TextView title_back;
    private TextView title_content_text;
    private TextView title_right_text;
    /**
     * Built again on each confirm tap. Both the confirmation sheet and the POST body read this
     * same instance, so it must be filled before surDialog runs.
     */
    private TaxAppBillBean taxAppBillBean;
    //上一个页面传递的id
    private String id;
    //上一个页面传递的AppBill需要显示的金额
    private String money;
    //No2是提交用的
    private BaseBottomDialog bottomDialog1;
    private BaseBottomDialog bottomDialog2;
    //说明，地址，电话，开户行，账号
    private String shuoming;
    private String dizhi;
    private String dianhua;
    private String kaihu;
    private String zhanghao;
    //添加一个类型，用来确定上面备注显示的内容
    private int dialogType=0;
    /**
     * Shows the order amount passed in by the previous page, with the yuan suffix added.
     */
    private TextView tv_content4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_app_bill_sq);
        ChenJingET.assistActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on creation, so light status bar mode is set again
        // each time the page comes back to the front.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }


    @Override
    public void initView() {
        // The Handler is bound to the main looper, so handleMessage can touch views and start
        // activities even though the message is sent from the OkHttp callback thread.
        mHandler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissLoadingDialog();
                if (msg.what==1){
                    // If parsing returns null, nothing follows the dialog dismissal: no toast is
                    // shown and no navigation happens.
                    BaseBean baseBean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                    if (baseBean!=null){
                        // Code "0000" opens the invoice history list and finishes this page, so
                        // pressing back does not return to the submitted form.
                        if (baseBean.getCode().equals("0000")){
                            startActivity(new Intent(TaxAppBillActivity.this,InvoiceHistoryListActivity.class));
                            finish();
                        }else if (baseBean.getCode().equals("0005")||baseBean.getCode().equals("0015")){
                            //标识为需要登录，就清除activity堆栈到登录页面
                            ActivityManager.getActivityManager().popAllActivityExceptOne(LoginActivity.class);
                            startActivity(new Intent(TaxAppBillActivity.this,LoginActivity.class));
                            DialogUtil.getInstance().makeToast(TaxAppBillActivity.this,baseBean.getMessage());
                        }else {
                            DialogUtil.getInstance().makeToast(TaxAppBillActivity.this,baseBean.getMessage());
                        }

                    }
                }
            }
        };
        // The id and the amount are read only when a non-empty id is passed. Otherwise both stay
        // null, and the amount label and the bean's orderList and invoiceMoney get whatever null
        // produces.
        if (getIntent().getStringExtra("id")!=null&& !TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            id=getIntent().getStringExtra("id");
            money=getIntent().getStringExtra("money");
        }

        title_back = (TextView) findViewById(R.id.title_back);
        title_content_text = (TextView) findViewById(R.id.title_content_text);
        title_right_text = (TextView) findViewById(R.id.title_right_text);
        title_back.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        title_content_text.setVisibility(View.VISIBLE);
        title_content_text.setText("发票申请");
        title_content_text.setTextSize(19);
        title_right_text.setText("发票记录");

        rl_et_sign1 = (RelativeLayout) findViewById(R.id.rl_et_sign1);
        rl_et_sign2 = (RelativeLayout) findViewById(R.id.rl_et_sign2);
        rl_et_sign6 = (RelativeLayout) findViewById(R.id.rl_et_sign6);
        rl_et_sign7 = (RelativeLayout) findViewById(R.id.rl_et_sign7);
        rl_et_sign8 = (RelativeLayout) findViewById(R.id.rl_et_sign8);
        tv_content4 = (TextView) findViewById(R.id.tv_content4);
        et_content1 = (EditText) findViewById(R.id.et_content1);
        et_content2 = (EditText) findViewById(R.id.et_content2);
        et_content6 = (EditText) findViewById(R.id.et_content6);
        et_content7 = (EditText) findViewById(R.id.et_content7);
        et_content8 = (EditText) findViewById(R.id.et_content8);
        tv_sure = (TextView) findViewById(R.id.tv_sure);

        // Each input is paired with the container that sits next to it. A click on that container
        // is handled in onClick and empties its input.
        initEditTextWithClear(et_content1, rl_et_sign1);
        initEditTextWithClear(et_content2, rl_et_sign2);
        initEditTextWithClear(et_content6, rl_et_sign6);
        initEditTextWithClear(et_content7, rl_et_sign7);
        initEditTextWithClear(et_content8, rl_et_sign8);

        tv_content5 = (TextView) findViewById(R.id.tv_content5);

        view_navigation = findViewById(R.id.view_navigation);

        // Builds the amount label by plain concatenation; for example, money "99.00" shows as
        // "99.00元".
        tv_content4.setText(money+"元");
        // The spacer view is shown only when a navigation bar is detected. onConfigurationChanged
        // repeats this same check.
        if (checkDeviceHasNavigationBar(this)) {
            LogUtils.loge("csbao1","导航栏状态打开");
            view_navigation.setVisibility(View.VISIBLE);
        } else {
            LogUtils.loge("csbao1","导航栏状态关闭");
            view_navigation.setVisibility(View.GONE);
        }


    }


    @Override
    public void setListener() {
        title_back.setOnClickListener(this);
        rl_et_sign1.setOnClickListener(this);
        rl_et_sign2.setOnClickListener(this);
        rl_et_sign6.setOnClickListener(this);
        rl_et_sign7.setOnClickListener(this);
        rl_et_sign8.setOnClickListener(this);
        tv_content5.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Views are told apart by resource id. The clear containers, the back arrow, the
        // optional-details row and the confirm button all share this one listener.
        switch (v.getId()) {
            case R.id.rl_et_sign1:
                et_content1.setText("");
                break;
            case R.id.rl_et_sign2:
                et_content2.setText("");
                break;

            case R.id.rl_et_sign6:
                et_content6.setText("");
                break;
            case R.id.rl_et_sign7:
                et_content7.setText("");
                break;
            case R.id.rl_et_sign8:
                et_content8.setText("");
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_content5:
                //开启Dialog
                dialogType=0;
                // The sheet's views are bound in initDialogView, which fills them with any details
                // saved before, so reopening the sheet shows earlier entries.
                bottomDialog1 = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDialogView(v);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_taxappbill)
                        .setDimAmount(0.6f)
                        .setTag("BottomDialog")
                        .show();

                break;

            case R.id.tv_sure:
                // 去验证数据是否填写完成
                taxAppBillBean=new TaxAppBillBean();
                String userToken=InfoConfig.getData(this,"userToken","0");
                String userId=InfoConfig.getData(this,"userId","0");
                taxAppBillBean.setUserId(userId);
                taxAppBillBean.setUserToken(userToken);
                taxAppBillBean.setType("1");
                String fapiao=et_content1.getText().toString();
                // The required fields are checked in screen order: head, taxpayer number,
                // recipient, phone, email. At the first empty one a toast is shown and the method
                // returns, so the confirmation sheet never opens with incomplete required data.
                if (TextUtils.isEmpty(fapiao)){
                    DialogUtil.getInstance().makeToast(this,"请输入发票抬头");
                    return;
                }
                taxAppBillBean.setInvoiceHead(fapiao);
                String naShuiRenShiBieMa=et_content2.getText().toString();
                if (TextUtils.isEmpty(naShuiRenShiBieMa)){
                    DialogUtil.getInstance().makeToast(this,"请输入纳税人识别码");
                    return;
                }
                taxAppBillBean.setTaxpayerNo(naShuiRenShiBieMa);
                taxAppBillBean.setInvoiceContent("税眼查服务费");
                taxAppBillBean.setInvoiceMoney(money);
                // This remark is the summary label's text. The setRemark call with shuoming
                // further down replaces it before anything is sent.
                String beizhu=tv_content5.getText().toString();

                taxAppBillBean.setRemark(beizhu);


                String recipients=et_content6.getText().toString();
                if (TextUtils.isEmpty(recipients)){
                    DialogUtil.getInstance().makeToast(this,"请填写收件人");
                    return;
                }
                taxAppBillBean.setRecipients(recipients);
                String  phone=et_content7.getText().toString();
                if (TextUtils.isEmpty(phone)){
                    DialogUtil.getInstance().makeToast(this,"请输入电话号码");
                    return;
                }
                taxAppBillBean.setPhone(phone);
                String email=et_content8.getText().toString();
                if (TextUtils.isEmpty(email)){
                    DialogUtil.getInstance().makeToast(this,"请输入电子邮箱");
                    return;
                }
                taxAppBillBean.setEmail(email);

                // These five optional values come from the details sheet. They stay null if that
                // sheet was never saved, and they are empty strings for fields that were saved
                // blank.
                taxAppBillBean.setRemark(shuoming);
                taxAppBillBean.setRegisteredAddress(dizhi);
                taxAppBillBean.setRegisteredPhone(dianhua);
                taxAppBillBean.setOpeningBank(kaihu);
                taxAppBillBean.setBankAccount(zhanghao);
                // The single order id received from the previous page is sent as the order list.
                taxAppBillBean.setOrderList(id);
                // 展示二次确认弹窗 ，确认后，去提交数据
                surDialog();

                break;

            default:
                break;
        }
    }

    /**
     * This sheet is only a confirmation step; nothing is sent until its submit button is tapped.
     */
    private void surDialog() {
        //开启Dialog
        bottomDialog2 = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        initDialogView2(v);
                    }
                })
                .setLayoutRes(R.layout.dialog_taxappbill_tijiao)
                .setDimAmount(0.6f)
                .setTag("BottomDialog")
                .show();
    }

    /**
     * Fills the confirmation sheet from taxAppBillBean, so it relies on the confirm tap having
     * built the bean. The first row is a fixed label, which matches the fixed type "1".
     */
    private void initDialogView2(View v) {

        TextView tv_cancel2 = (TextView) v.findViewById(R.id.tv_cancel2);

        TextView tv_content12 = (TextView) v.findViewById(R.id.tv_content12);
        TextView tv_content22 = (TextView) v.findViewById(R.id.tv_content22);
        TextView tv_content32 = (TextView) v.findViewById(R.id.tv_content32);
        TextView tv_content42 = (TextView) v.findViewById(R.id.tv_content42);
        TextView tv_content52 = (TextView) v.findViewById(R.id.tv_content52);
        TextView tv_content62 = (TextView) v.findViewById(R.id.tv_content62);

        TextView tv_tijiao2 = (TextView) v.findViewById(R.id.tv_tijiao2);

        tv_content12.setText("企业单位");
        tv_content22.setText(taxAppBillBean.getInvoiceHead());
        tv_content32.setText(taxAppBillBean.getTaxpayerNo());
        tv_content42.setText(taxAppBillBean.getRecipients());
        tv_content52.setText(taxAppBillBean.getPhone());
        tv_content62.setText(taxAppBillBean.getEmail());


        tv_cancel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling keeps the bean as it is. The next confirm tap rebuilds it from the
                // current inputs anyway.
                bottomDialog2.dismiss();
            }
        });

        // 提交点击回调
        tv_tijiao2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            //  在这里提交信息，是在提交按钮响应的事件调用
                getTaxTiJiaoUrl();
            }
        });

    }
    /**
     * Shows a loading dialog and posts the bean as JSON. Both callbacks run on an OkHttp thread,
     * so they only send messages to mHandler and never touch views directly.
     */
    private void getTaxTiJiaoUrl() {
        showLoadingDialog("加载中");
        String url = "https://gw.invoice-api.example/taxation/csbAddInvoiceInfo";
        CsbaoHttpClient.postAsyncHttp3(url, AndroidUtil.toJson(taxAppBillBean), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 让主线程关闭加载框
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that came from cache returns here before any message is sent, so
                // mHandler gets nothing for it.
                if (response.cacheResponse() != null) {
                    return;
                }
                // Message.obtain takes a message from Android's pool instead of allocating a new
                // one.
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read here on the background thread because string() blocks while it
                // consumes the stream, and a body can only be read once.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });

    }

    @Override

    public void getData() {

    }

    //  这里处理弹窗点击事件
    private void initDialogView(View v) {

        // The views are looked up in the sheet's inflated layout. Saved values are copied in only
        // when they are non-empty, so fields with nothing saved keep their layout defaults.
        EditText et_content11 = (EditText) v.findViewById(R.id.et_content11);
        EditText et_content21 = (EditText) v.findViewById(R.id.et_content21);
        EditText et_content31 = (EditText) v.findViewById(R.id.et_content31);
        EditText et_content41 = (EditText) v.findViewById(R.id.et_content41);
        EditText et_content51 = (EditText) v.findViewById(R.id.et_content51);

        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
        TextView tv_tijiao = (TextView) v.findViewById(R.id.tv_tijiao);

        // These locals are the sheet's own clear containers. They share names with the activity's
        // fields but are different views.
        RelativeLayout rl_et_sign1 = (RelativeLayout) v.findViewById(R.id.rl_et_sign1);
        RelativeLayout rl_et_sign2 = (RelativeLayout) v.findViewById(R.id.rl_et_sign2);
        RelativeLayout rl_et_sign3 = (RelativeLayout) v.findViewById(R.id.rl_et_sign3);
        RelativeLayout rl_et_sign4 = (RelativeLayout) v.findViewById(R.id.rl_et_sign4);
        RelativeLayout rl_et_sign5 = (RelativeLayout) v.findViewById(R.id.rl_et_sign5);

        if (!TextUtils.isEmpty(shuoming)){
            et_content11.setText(shuoming);
        }
        if (!TextUtils.isEmpty(dizhi)){
            et_content21.setText(dizhi);
        }
        if(!TextUtils.isEmpty(dianhua)){
            et_content31.setText(dianhua);
        }
        if(!TextUtils.isEmpty(kaihu)){
            et_content41.setText(kaihu);
        }
        if(!TextUtils.isEmpty(zhanghao)){
            et_content51.setText(zhanghao);
        }

        // Each container clears only its own sheet field. The activity's shared onClick is not
        // used for these.
        rl_et_sign1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content11.setText("");
            }
        });

        rl_et_sign2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content21.setText("");
            }
        });

        rl_et_sign3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content31.setText("");
            }
        });
        rl_et_sign4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content41.setText("");
            }
        });
        rl_et_sign5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content51.setText("");
            }
        });

        // The same input-and-container pairing is used as on the main form, this time for the
        // sheet's five fields.
        initEditTextWithClear(et_content11, rl_et_sign1);
        initEditTextWithClear(et_content21, rl_et_sign2);
        initEditTextWithClear(et_content31, rl_et_sign3);
        initEditTextWithClear(et_content41, rl_et_sign4);
        initEditTextWithClear(et_content51, rl_et_sign5);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet without copying its fields, so the saved values and the
                // summary label stay as they were.
                bottomDialog1.dismiss();
            }
        });

        tv_tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               //这个是点击提交后回掉的方法，
                // 把弹窗里的信息拿出来
                shuoming=et_content11.getText().toString();
                 dizhi=et_content21.getText().toString();
                 dianhua=et_content31.getText().toString();
                 kaihu=et_content41.getText().toString();
                 zhanghao=et_content51.getText().toString();

                // Counts the non-empty fields into dialogType. For example, if only the address
                // and phone are filled, dialogType becomes 2 and the label reads "共5项，已填写2项". If
                // all five are empty, the placeholder text is shown again.
                if (!TextUtils.isEmpty(shuoming)){
                    dialogType=dialogType+1;
                }
                if (!TextUtils.isEmpty(dizhi)){
                    dialogType=dialogType+1;
                }
                if (!TextUtils.isEmpty(dianhua)){
                    dialogType=dialogType+1;
                }
                if (!TextUtils.isEmpty(kaihu)){
                    dialogType=dialogType+1;
                }
                if (!TextUtils.isEmpty(zhanghao)){
                    dialogType=dialogType+1;
                }

                if (dialogType!=0){
                    tv_content5.setText("共5项，已填写"+dialogType+"项");
                }else {
                    tv_content5.setText("填写备注，注册信息等(非必填)");
                }

                bottomDialog1.dismiss();
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (checkDeviceHasNavigationBar(this)) {
            LogUtils.loge("csbao1","导航栏状态打开");
            view_navigation.setVisibility(View.VISIBLE);
        } else {
            LogUtils.loge("csbao1","导航栏状态关闭");
            view_navigation.setVisibility(View.GONE);
        }

    }
}
