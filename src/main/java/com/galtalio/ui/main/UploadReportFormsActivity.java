/*
 * Lets a user fill in a quarterly report form, attach three PDF files and submit them in one
 * request. When the screen loads it fetches the user's company information and the list of
 * accounting criteria. Each PDF is picked with the system file chooser and uploaded through
 * AliyunUploadUtils, and the returned reference is kept in pdf1, pdf2 or pdf3. Network and upload
 * callbacks run off the main thread and pass their results to mHandler by message code: 1 company
 * info, 2 PDF uploaded, 3 submit result, 5 criteria list, 6 upload error. uploadFlag links a
 * picked file to its slot from the tap until message 2 arrives. A successful submit swaps the form
 * for a success panel, and resetActivity brings back the blank form from there.
 */
package com.galtalio.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.hjq.permissions.XXPermissions;
import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BaseBean;
import com.galtalio.bean.ComReTypeBean5;
import com.galtalio.bean.CsbaoUserInfoBean;
import com.galtalio.csbaointerface.UploadCallback;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.AliyunUploadUtils;
import com.galtalio.util.CommonUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.FilePath;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.PermissionUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class UploadReportFormsActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;
    private TextView tv_detail;

    private Button btn_next;

    private LinearLayout ll_content1;
    private LinearLayout ll_content2;
    private LinearLayout ll_content3;

    private EditText et_content1;

    private TextView tv_anonymous;
    private TextView tv_content2;
    private TextView tv_content3;
    private TextView tv_content4;
    private TextView tv_content5;

    private LinearLayout ll_upload1;
    private LinearLayout ll_upload2;
    private LinearLayout ll_upload3;
    private ImageView iv_upload1;
    private ImageView iv_upload2;
    private ImageView iv_upload3;

    private RelativeLayout rl_delete1;
    private RelativeLayout rl_delete2;
    private RelativeLayout rl_delete3;

    private TextView tv_pdf_title1;
    private TextView tv_pdf_title2;
    private TextView tv_pdf_title3;

    private TextView tv_bottom_content1a;
    private TextView tv_bottom_content1b;
    private TextView tv_bottom_content2a;
    private TextView tv_bottom_content2b;
    private TextView tv_bottom_content3a;
    private TextView tv_bottom_content3b;

    private static final int REQUEST_EXTERNAL_STRONGE = 22;//存储权限

    private String bufferImgStr = "";

    /**
     * Absolute path of the last picked file. onActivityResult sets it and uploadPDF reads it, so
     * each new pick replaces it before its upload starts.
     */
    private String selectedFilePath = "";//文件路径
    /**
     * Upload reference taken from the text before the ';' in the upload callback result; it is
     * also the payload of message 2.
     */
    private String uploadPdf = "";//阿里OSS上传的PDF
    /**
     * Last path segment of selectedFilePath, shown as the slot title when message 2 arrives.
     */
    private String fileName = "";//文件名称
    /**
     * Size text from CommonUtil for the picked file, shown under the slot title on a successful
     * upload.
     */
    private String fileSize = "";//文件大小

    /**
     * Read from the intent extra "flag", default 0. Only the value 1 changes the success panel's
     * return button, which then sets result 6 and finishes instead of opening SKAdminActivity.
     */
    private int flag;//从哪里跳转到本页面

    private static final int PICK_FILE_REQUEST = 11;//文件选择的标志

    /**
     * Slot 1, 2 or 3 whose upload area was tapped last. It is read again when message 2 arrives,
     * so the slot filled is whichever one this holds at that moment; other values make both the
     * upload trigger and the handler do nothing.
     */
    private int uploadFlag;//用来判断是上传pdf的哪一个

    /**
     * Year labels for the first picker column. dateList2 holds, at the same index, that year's
     * list of four quarter labels, so the two lists must stay the same length.
     */
    private ArrayList<String> dateList1 = new ArrayList<>();
    private ArrayList<ArrayList<String>> dateList2 = new ArrayList<>();

    /**
     * Year label such as "2019", set only by the time picker and nulled again by resetActivity.
     */
    private String year;//提交申报的年份
    /**
     * Quarter number "1" to "4" mapped from the picked quarter label; null until a pick is made
     * and after a reset.
     */
    private String quarter;//提交申报的季度

    /**
     * "Y" when tv_content4 is highlighted and "X" for tv_content5. The default "Y" matches the
     * initial highlight that resetActivity also restores.
     */
    private String taxpayerType = "Y";//用来判断纳税规模
    /**
     * Set only by message 1 when the server returns a non-empty taxpayer name. If that never
     * happens it stays null, and restoring it into the name field leaves the field empty.
     */
    private String comName;//企业名称

    /**
     * Number of years offered in the time picker: 50 gives 1991 through 2040.
     */
    private int yearSum = 50;

    /**
     * Bound to the main looper so every view update from a background callback runs on the main
     * thread. It is created in initView, so initView must run before getData starts any request.
     */
    private Handler mHandler;

    /**
     * Criteria appended from message 5; pickerViewList6 holds their names in the same order, so a
     * picker index points into both.
     */
    private ArrayList<ComReTypeBean5.ComReType> options6Items = new ArrayList<>();
    private ArrayList<String> pickerViewList6 = new ArrayList<>();
    /**
     * CriterionCode of the chosen criterion, sent with the report; null until one is picked.
     */
    private String accountingCriterion;

    private LinearLayout ll_success;
    private ScrollView scrollView;

    private TextView tv_success_content1;
    private TextView tv_success_content2;

    /**
     * Upload references for the VAT, income tax and financial report slots. null or "" means the
     * slot is empty, and btn_next refuses to submit while any of the three is empty.
     */
    private String pdf1;
    private String pdf2;
    private String pdf3;
    /**
     * true means the name field holds the company name and the button offers anonymity. Each tap
     * on tv_anonymous flips it.
     */
    private boolean isAnonymous = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploadreportforms);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QMUIStatusBarHelper.setStatusBarLightMode(this);//设置状态栏字体颜色
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {

        // Handles the results from background work, keyed by msg.what. msg.obj is the response
        // body or upload reference as a string, except for code 6, which carries nothing.
        mHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 1:
                        // The field is filled only when the code is "0000" and the taxpayer name
                        // is non-empty. It is then disabled so it can't be typed into, though the
                        // anonymous toggle can still replace its text.
                        String body = (String)msg.obj;
                        CsbaoUserInfoBean bean = GsonUtils.jsonToBean(body, CsbaoUserInfoBean.class);
                        if(bean != null && TextUtils.equals(bean.getCode(),"0000")){
                            if(!TextUtils.isEmpty(bean.getData().getCsbUserInformVo().getTaxpayerName())){
                                comName = bean.getData().getCsbUserInformVo().getTaxpayerName();
                                et_content1.setText(comName);
                                et_content1.setEnabled(false);
                            }
                        }
                        break;
                    case 2:
                        // The slot is chosen by the current uploadFlag. fileName and fileSize are
                        // the values stored when the file was picked, and the success icon, delete
                        // button and size text replace the empty-slot look.
                        String pdf = (String)msg.obj;
                        switch (uploadFlag){
                            case 1:
                                pdf1 = pdf;
                                iv_upload1.setImageResource(R.mipmap.iv_pdf_success);
                                tv_pdf_title1.setText(fileName);
                                rl_delete1.setVisibility(View.VISIBLE);
                                tv_bottom_content1a.setVisibility(View.VISIBLE);
                                tv_bottom_content1b.setVisibility(View.GONE);
                                tv_bottom_content1a.setText(fileSize);
                            break;
                            case 2:
                                pdf2 = pdf;
                                iv_upload2.setImageResource(R.mipmap.iv_pdf_success);
                                tv_pdf_title2.setText(fileName);
                                rl_delete2.setVisibility(View.VISIBLE);
                                tv_bottom_content2a.setVisibility(View.VISIBLE);
                                tv_bottom_content2b.setVisibility(View.GONE);
                                tv_bottom_content2a.setText(fileSize);
                            break;
                            case 3:
                                pdf3 = pdf;
                                iv_upload3.setImageResource(R.mipmap.iv_pdf_success);
                                tv_pdf_title3.setText(fileName);
                                rl_delete3.setVisibility(View.VISIBLE);
                                tv_bottom_content3a.setVisibility(View.VISIBLE);
                                tv_bottom_content3b.setVisibility(View.GONE);
                                tv_bottom_content3a.setText(fileSize);
                                break;
                        }

                        break;
                    case 3:
                        // On code "0000" the dialog closes, the form is hidden, the success panel
                        // is shown and result 6 is set for the calling screen. Any other code
                        // closes the dialog and shows the server's message as a toast.
                        String report = (String)msg.obj;
                        BaseBean baseBean = GsonUtils.jsonToBean(report, BaseBean.class);
                        if(baseBean != null){
                            if(TextUtils.equals(baseBean.getCode(),"0000")){
                                dismissLoadingDialog();

                                ll_content1.setVisibility(View.GONE);
                                ll_success.setVisibility(View.VISIBLE);

                                setResult(6);
                            }else{
                                dismissLoadingDialog();
                                DialogUtil.getInstance().makeToast(UploadReportFormsActivity.this,baseBean.getMessage());
                            }
                        }
                        break;
                    case 5:
                        // The criteria are appended, not replaced. The loading dialog opened by
                        // initComType5 closes here only when the parsed data list is present.
                        String type = (String) msg.obj;
                        ComReTypeBean5 comReTypeBean5 = GsonUtils.jsonToBean(type, ComReTypeBean5.class);
                        if(comReTypeBean5 != null && comReTypeBean5.data != null){
                            options6Items.addAll(comReTypeBean5.data);
                            dismissLoadingDialog();
                        }
                        break;
                    case 6:
                        // Sent by uploadPDF's error callback; the loading dialog was already
                        // closed there.
                        DialogUtil.getInstance().makeToast(UploadReportFormsActivity.this,"上传失败");
                        break;
                }
            }
        };

        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        tv_detail = findViewById(R.id.tv_detail);

        btn_next = findViewById(R.id.btn_next);

        ll_content2 = findViewById(R.id.ll_content2);
        ll_content3 = findViewById(R.id.ll_content3);

        et_content1 = findViewById(R.id.et_content1);

        tv_anonymous = findViewById(R.id.tv_anonymous);
        tv_content2 = findViewById(R.id.tv_content2);
        tv_content3 = findViewById(R.id.tv_content3);
        tv_content4 = findViewById(R.id.tv_content4);
        tv_content5 = findViewById(R.id.tv_content5);

        ll_upload1 = findViewById(R.id.ll_upload1);
        ll_upload2 = findViewById(R.id.ll_upload2);
        ll_upload3 = findViewById(R.id.ll_upload3);
        iv_upload1 = findViewById(R.id.iv_upload1);
        iv_upload2 = findViewById(R.id.iv_upload2);
        iv_upload3 = findViewById(R.id.iv_upload3);

        rl_delete1 = findViewById(R.id.rl_delete1);
        rl_delete2 = findViewById(R.id.rl_delete2);
        rl_delete3 = findViewById(R.id.rl_delete3);

        tv_pdf_title1 = findViewById(R.id.tv_pdf_title1);
        tv_pdf_title2 = findViewById(R.id.tv_pdf_title2);
        tv_pdf_title3 = findViewById(R.id.tv_pdf_title3);

        tv_bottom_content1a = findViewById(R.id.tv_bottom_content1a);
        tv_bottom_content1b = findViewById(R.id.tv_bottom_content1b);
        tv_bottom_content2a = findViewById(R.id.tv_bottom_content2a);
        tv_bottom_content2b = findViewById(R.id.tv_bottom_content2b);
        tv_bottom_content3a = findViewById(R.id.tv_bottom_content3a);
        tv_bottom_content3b = findViewById(R.id.tv_bottom_content3b);

        scrollView = findViewById(R.id.scrollView);
        ll_success = findViewById(R.id.ll_success);
        ll_content1 = findViewById(R.id.ll_content1);

        tv_success_content1 = findViewById(R.id.tv_success_content1);
        tv_success_content2 = findViewById(R.id.tv_success_content2);
    }

    /**
     * 相关点击事件监听
     */
    @Override
    public void setListener() {
        // Every registered view sends its click to onClick, which dispatches on the view id; a
        // view not registered here never reaches that switch.
        rl_back.setOnClickListener(this);
        tv_detail.setOnClickListener(this);

        btn_next.setOnClickListener(this);

        tv_anonymous.setOnClickListener(this);

        ll_content2.setOnClickListener(this);
        ll_content3.setOnClickListener(this);

        tv_content4.setOnClickListener(this);
        tv_content5.setOnClickListener(this);

        ll_upload1.setOnClickListener(this);
        ll_upload2.setOnClickListener(this);
        ll_upload3.setOnClickListener(this);

        rl_delete1.setOnClickListener(this);
        rl_delete2.setOnClickListener(this);
        rl_delete3.setOnClickListener(this);

        tv_success_content1.setOnClickListener(this);
        tv_success_content2.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void getData() {

        Intent intent = getIntent();
        // Defaults to 0 when the caller passes no extra.
        flag = intent.getIntExtra("flag",0);
        tv_title.setText("上传报表");
        tv_detail.setText("上传记录");

        // yearData goes up before each add, so the first label is 1991 and, with yearSum 50, the
        // last is 2040. Each year gets its own new quarter list so that dateList2 stays
        // index-aligned with dateList1.
        int yearData = 1990;
        for(int i=0;i<yearSum;i++){
            yearData = yearData + 1;
            dateList1.add(String.valueOf(yearData));
            ArrayList<String> quarterList = new ArrayList<>();
            // This size check is true on every pass, because a year was added just above.
            if(dateList1.size() > 0){
                quarterList.add("第一季度");
                quarterList.add("第二季度");
                quarterList.add("第三季度");
                quarterList.add("第四季度");
                dateList2.add(quarterList);
            }
        }

        // Both requests start at once. Their results come back through handler messages 1 and 5 in
        // whatever order the responses arrive.
        initInfo();
        initComType5();
    }

    /**
     * 企业基本信息
     */
    private void initInfo(){
        // The stored user id and token go in as query parameters; a missing value is sent as "".
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(UploadReportFormsActivity.this, "userId", ""));
        params.put("userToken", InfoConfig.getData(UploadReportFormsActivity.this, "userToken", ""));

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/csbUserInform", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response served from the HTTP cache is dropped, so only a fresh network
                // response updates the screen.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 1;
                // The body is read on the OkHttp callback thread, which keeps the network read off
                // the main thread; the handler receives only the string.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 会计准则
     */
    private void initComType5(){
        // Opens the loading dialog that handler case 5 or the failure callback closes.
        showLoadingDialog("加载中");
        CsbaoHttpClient.getInstance().getAsyncHttp("http://gw.api.example/taxation/criterionList", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses are skipped here as in initInfo.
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
     * 申报时间选择器
     */
    private void initCustomOptionPicker2() {
        // Built again on every tap from dateList1 and dateList2. It opens on index 28, which is
        // 1991 + 28 = 2019, with the first quarter selected.
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                year = dateList1.get(options1);
                // Turns the quarter label into its number. For example, options1 28 and options2 2
                // give year "2019" and quarter "3".
                switch (dateList2.get(options1).get(options2)){
                    case "第一季度":
                        quarter = "1";
                        break;
                    case "第二季度":
                        quarter = "2";
                        break;
                    case "第三季度":
                        quarter = "3";
                        break;
                    case "第四季度":
                        quarter = "4";
                        break;
                }

                // Shows a label such as "2019年 第三季度" and switches the text from the grey
                // placeholder color to the dark input color.
                tv_content2.setText(dateList1.get(options1) + "年 " + dateList2.get(options1).get(options2));
                tv_content2.setTextColor(Color.parseColor("#101534"));
            }
        })
                .setTitleText("选择申报时间")//标题
                .setContentTextSize(18)//设置滚轮文字大小
                .setDividerColor(Color.parseColor("#578aff"))//设置分割线的颜色
                .setSelectOptions(28,0)//默认选中项
                .setBgColor(Color.WHITE)//整个控件背景颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setCancelColor(Color.parseColor("#101534"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#578aff"))//确定按钮文字颜色
                .setBackgroundId(0x66000000)//设置外部遮罩颜色
                .build();
        pvCustomOptions.setPicker(dateList1, dateList2);//添加数据源
        pvCustomOptions.show();
    }

    /**
     * 会计准则选择器
     */
    private void initCustomOptionPicker3() {
        // options1 indexes options6Items directly. The name is shown and the CriterionCode is
        // stored for the request.
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_content3.setText(options6Items.get(options1).CriterionName);
                tv_content3.setTextColor(Color.parseColor("#101534"));
                accountingCriterion = options6Items.get(options1).CriterionCode;
            }
        })
                .setTitleText("会计准则")//标题
                .setContentTextSize(18)//设置滚轮文字大小
                .setDividerColor(Color.parseColor("#578aff"))//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)//整个控件背景颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setCancelColor(Color.parseColor("#101534"))//取消按钮文字颜色
                .setSubmitColor(Color.parseColor("#578aff"))//确定按钮文字颜色
                .setBackgroundId(0x66000000)//设置外部遮罩颜色
                .build();
        // The list is cleared because the picker is rebuilt on every tap. Without this the names
        // would repeat and picker indexes would no longer line up with options6Items.
        pickerViewList6.clear();
        for (int i=0;i<options6Items.size();i++){
            pickerViewList6.add(options6Items.get(i).CriterionName);
        }
        pvCustomOptions.setPicker(pickerViewList6);//添加数据源
        pvCustomOptions.show();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case matches a view registered in setListener.
        switch (v.getId()){
            case R.id.rl_back://返回键
                finish();
                break;

            case R.id.tv_detail://上传记录
                startActivity(new Intent(UploadReportFormsActivity.this,UploadFormsRecordActivity.class));
                break;

            case R.id.btn_next://下一步
                // The checks run in order and stop at the first missing item: a company name, then
                // each of the three PDFs. Year, quarter and criterion are not checked here, so
                // they go into the request as null if never picked.
                if(TextUtils.isEmpty(et_content1.getText().toString())){
                    DialogUtil.getInstance().makeToast(UploadReportFormsActivity.this,"请输入企业名称");
                    return;
                }

                if(TextUtils.isEmpty(pdf1)){
                    DialogUtil.getInstance().makeToast(UploadReportFormsActivity.this,"请上传增值税报表");
                    return;
                }

                if(TextUtils.isEmpty(pdf2)){
                    DialogUtil.getInstance().makeToast(UploadReportFormsActivity.this,"请上传所得税报表");
                    return;
                }

                if(TextUtils.isEmpty(pdf3)) {
                    DialogUtil.getInstance().makeToast(UploadReportFormsActivity.this,"请上传财务报表");
                    return;
                }
                uploadReport();
                break;

            case R.id.tv_anonymous://匿名上传
                // For example, userId 123 gives the name "匿名123". That text is what uploadReport
                // sends as firmName.
                if(isAnonymous){
                    tv_anonymous.setText("取消匿名");
                    et_content1.setText("匿名"+InfoConfig.getData(UploadReportFormsActivity.this, "userId", ""));
                    isAnonymous = false;
                }else{
                    tv_anonymous.setText("匿名上传");
                    // Restores the loaded company name; a null comName leaves the field empty.
                    et_content1.setText(comName);
                    et_content1.requestFocus();
                    isAnonymous = true;
                }

                break;

            case R.id.ll_content2://申报时间
                // The keyboard is closed first so it does not stay over the picker.
                closeKeyboard();
                initCustomOptionPicker2();
                break;

            case R.id.ll_content3://会计准则
                closeKeyboard();
                initCustomOptionPicker3();
                break;

            case R.id.tv_content4://小规模
                // The highlight and taxpayerType change together; the same state is restored by
                // resetActivity.
                tv_content4.setBackgroundResource(R.drawable.corners_solid_4275fc);
                tv_content5.setBackgroundResource(R.drawable.corners_solid_eceff4);
                tv_content4.setTextColor(Color.parseColor("#ffffff"));
                tv_content5.setTextColor(Color.parseColor("#101534"));
                // Value sent as taxpayerType for the tv_content4 choice.
                taxpayerType = "Y";
                break;

            case R.id.tv_content5://一般纳税人
                tv_content4.setBackgroundResource(R.drawable.corners_solid_eceff4);
                tv_content5.setBackgroundResource(R.drawable.corners_solid_4275fc);
                tv_content4.setTextColor(Color.parseColor("#101534"));
                tv_content5.setTextColor(Color.parseColor("#ffffff"));
                // Value sent as taxpayerType for the tv_content5 choice.
                taxpayerType = "X";
                break;

            case R.id.ll_upload1://选择文件上传
                // uploadFlag has to be set before the chooser opens, because onActivityResult and
                // handler case 2 read it later.
                uploadFlag = 1;
                goIntent();
                break;

            case R.id.ll_upload2://选择文件上传
                uploadFlag = 2;
                goIntent();
                break;

            case R.id.ll_upload3://选择文件上传
                uploadFlag = 3;
                goIntent();
                break;

            case R.id.rl_delete1://删除已上传文件
                // Clearing pdf1 blocks submission until a new upload fills it. Only local state
                // and views change; the already uploaded object is left as it is.
                pdf1 = "";
                iv_upload1.setImageResource(R.mipmap.iv_pdf_default);
                tv_pdf_title1.setText("选择上传增值税报表");
                rl_delete1.setVisibility(View.GONE);
                tv_bottom_content1a.setVisibility(View.GONE);
                tv_bottom_content1b.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_delete2://删除已上传文件
                // Same reset as slot 1, applied to the income tax slot.
                pdf2 = "";
                iv_upload2.setImageResource(R.mipmap.iv_pdf_default);
                tv_pdf_title2.setText("选择上传所得税报表");
                rl_delete2.setVisibility(View.GONE);
                tv_bottom_content2a.setVisibility(View.GONE);
                tv_bottom_content2b.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_delete3://删除已上传文件
                // Same reset as slot 1, applied to the financial report slot.
                pdf3 = "";
                iv_upload3.setImageResource(R.mipmap.iv_pdf_default);
                tv_pdf_title3.setText("选择上传财务报表");
                rl_delete3.setVisibility(View.GONE);
                tv_bottom_content3a.setVisibility(View.GONE);
                tv_bottom_content3b.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_success_content1://继续上传
                // Goes back to the blank form on this same screen, without starting a new
                // activity.
                resetActivity();
                break;

            case R.id.tv_success_content2://返回上一界面
                // With flag 1 the caller gets result 6 before this screen closes. Any other flag
                // starts SKAdminActivity and leaves this screen open underneath.
                if(flag == 1){
                    setResult(6);
                    finish();
                }else{
                    startActivity(new Intent(UploadReportFormsActivity.this,SKAdminActivity.class));
                }
                break;
        }
    }

    /**
     * 重置该界面数据
     */
    private void resetActivity(){
        // This returns the form to its initial look: the loaded company name back (empty when none
        // was loaded), anonymous option offered,
        // picker labels set back to placeholders, small-scale selected and all three upload slots
        // emptied.
        ll_content1.setVisibility(View.VISIBLE);
        ll_success.setVisibility(View.GONE);
        // Scrolls back to the top so the form starts at its first field after the success panel.
        scrollView.scrollTo(0,0);
        isAnonymous = true;
        tv_anonymous.setText("匿名上传");
        et_content1.setText(comName);
        tv_content2.setText("请选择申报时间");
        tv_content2.setTextColor(Color.parseColor("#9EA6B0"));
        // year, quarter and criterion go back to null, the same as before any pick.
        year = null;
        quarter = null;
        tv_content3.setText("请选择会计准则");
        accountingCriterion = null;
        tv_content3.setTextColor(Color.parseColor("#9EA6B0"));

        tv_content4.setBackgroundResource(R.drawable.corners_solid_4275fc);
        tv_content5.setBackgroundResource(R.drawable.corners_solid_eceff4);
        tv_content4.setTextColor(Color.parseColor("#ffffff"));
        tv_content5.setTextColor(Color.parseColor("#101534"));
        taxpayerType = "Y";

        // Each slot is cleared exactly as its delete button does in onClick.
        pdf1 = "";
        iv_upload1.setImageResource(R.mipmap.iv_pdf_default);
        tv_pdf_title1.setText("选择上传增值税报表");
        rl_delete1.setVisibility(View.GONE);
        tv_bottom_content1a.setVisibility(View.GONE);
        tv_bottom_content1b.setVisibility(View.VISIBLE);

        pdf2 = "";
        iv_upload2.setImageResource(R.mipmap.iv_pdf_default);
        tv_pdf_title2.setText("选择上传所得税报表");
        rl_delete2.setVisibility(View.GONE);
        tv_bottom_content2a.setVisibility(View.GONE);
        tv_bottom_content2b.setVisibility(View.VISIBLE);

        pdf3 = "";
        iv_upload3.setImageResource(R.mipmap.iv_pdf_default);
        tv_pdf_title3.setText("选择上传财务报表");
        rl_delete3.setVisibility(View.GONE);
        tv_bottom_content3a.setVisibility(View.GONE);
        tv_bottom_content3b.setVisibility(View.VISIBLE);
    }

    /**
     * 上传报表
     */
    private void uploadReport() {
        // The loading dialog is closed from handler case 3, which requires a network response
        // that parses as BaseBean, or when the request fails.
        showLoadingDialog2("上传中");
        // The keys zzs, sds and cb carry pdf1, pdf2 and pdf3. firmName is the current field text,
        // so it is the anonymous label when that was chosen.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", InfoConfig.getData(UploadReportFormsActivity.this, "userId", ""));
        params.put("userToken", InfoConfig.getData(UploadReportFormsActivity.this, "userToken", ""));
        params.put("zzs", pdf1);
        params.put("sds", pdf2);
        params.put("cb", pdf3);
        params.put("firmName", et_content1.getText().toString());
        params.put("year", year);
        params.put("quarter", quarter);
        params.put("taxpayerType", taxpayerType);
        params.put("accountingCriterion", accountingCriterion);

        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/csbUploadReport", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // onFailure runs on OkHttp's thread, so closing the dialog and showing the toast
                // are posted to the main-thread handler.
                mHandler.post(() -> {
                    dismissLoadingDialog();
                    DialogUtil.getInstance().makeToast(UploadReportFormsActivity.this,"上传失败");
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A cached response is dropped as in the other requests.
                if (response.cacheResponse() != null) {
                    return;
                }

                // Whether the submit succeeded is decided in handler case 3 after parsing, not
                // here.
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 跳转到文件管理
     */
    private void goIntent() {
        // An explanation dialog comes first. The runtime read/write permission request starts only
        // from its done callback.
        PermissionUtils.showLocationPermissionDialog(PermissionUtils.readWrite(), new PermissionUtils.BtnDoneListener() {
            @Override
            public void done(String content) {
                RxPermissions permissions = new RxPermissions(mActivity);
                permissions.request(PermissionUtils.readWrite())
                        .subscribe(aBoolean -> {
                            // When granted, the system chooser opens. When denied, XXPermissions
                            // opens the app's settings page and no file is picked.
                            if (aBoolean) {
                                //申请 读写权限成功
                                Intent chooseFile;
                                chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                                chooseFile.setType("*/*");
                                chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
                                startActivityForResult(chooseFile, PICK_FILE_REQUEST);
                            } else {
                                //缺少 读写权限 跳转到系统设置界面
                                XXPermissions.gotoPermissionSettings(mActivity);
                            }
                        });
            }
        });
    }

    /**
     * 上传Pdf文件
     */
    private void uploadPDF() {
        // Opens the dialog that the success or error callback closes.
        showLoadingDialog2("上传中");
        // A one-element list holding selectedFilePath.
        List<String> pathlist = new ArrayList<>();
        pathlist.add(selectedFilePath);
        AliyunUploadUtils.upload(this, AliyunUploadUtils.instance(this), pathlist,
                2, new UploadCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        if (o != null) {
                            // The result is split on ';'. The first part becomes the upload
                            // reference, and the second is compared with the last queued path so
                            // that message 2 is sent only for that file. With a single path this
                            // is the picked file.
                            String[] arr = o.toString().split(";");
                            uploadPdf = arr[0];
                            if (arr[1].equals(pathlist.get(pathlist.size() - 1))) {
                                dismissLoadingDialog();

                                Message msg = Message.obtain();
                                msg.what = 2;
                                msg.obj = uploadPdf;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        // Closes the dialog and sends message 6 so the failure toast is shown on
                        // the main thread.
                        dismissLoadingDialog();
                        Message msg = Message.obtain();
                        msg.what = 6;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves every slot and field as it was.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case PICK_FILE_REQUEST://选择文件后上传
                if (data == null) {
                    //no data present
                    return;
                }
                Uri selectedFileUri = data.getData();
                // FilePath turns the chooser's URI into a file path. An empty result ends the
                // method quietly, with no upload and no message.
                selectedFilePath = FilePath.getFileAbsolutePath(this, selectedFileUri);
                if (TextUtils.isEmpty(selectedFilePath)) {
                    return;
                }
                // For example, "/storage/emulated/0/Download/report.pdf" gives "report.pdf". A
                // path with no '/' gives index -1, so the whole path is used.
                int line = selectedFilePath.lastIndexOf("/");
                fileName = selectedFilePath.substring(line+1);
                // fileName and fileSize are set before the PDF check, so a rejected file also
                // replaces the values stored from the previous pick.
                fileSize = CommonUtil.getAutoFileOrFilesSize(selectedFilePath);
                // This is a substring test on the whole path, so it matches "pdf" in any folder or
                // file name as well as in the extension.
                if (selectedFilePath.contains("pdf")) {
                    // All three slots start the same upload; uploadFlag decides which slot is
                    // filled only when message 2 arrives.
                    switch (uploadFlag){
                        case 1:
                            uploadPDF();
                            break;
                        case 2:
                            uploadPDF();
                            break;
                        case 3:
                            uploadPDF();
                            break;
                    }
                } else {
                    DialogUtil.getInstance().makeToast(this,"请上传pdf格式文件");
                }
                break;
        }
    }
}
