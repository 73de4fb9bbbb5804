/*
 * Collects user feedback: an opinion text with a live n/140 counter, an optional contact, and up
 * to four pictures, which are all posted as one form. The adapter's add slot opens a bottom sheet.
 * Its camera and gallery rows check permissions first and store the choice in mtype, so
 * onRequestPermissionsResult can resume it. Picked media come back in onActivityResult and are
 * uploaded through AliyunUploadUtils. Each success appends a reference to uploadList, and the
 * success for the last local path refreshes the grid through mHandler. Submitting posts the
 * comma-joined uploadList, and mHandler on the main looper acts on the returned code.
 */
package com.galtalio.ui.mine;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.galtalio.R;
import com.galtalio.adapter.GridImageAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BaseBean;
import com.galtalio.csbaointerface.OnPhotosAddedListener;
import com.galtalio.csbaointerface.UploadCallback;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.util.AliyunUploadUtils;
import com.galtalio.util.AndroidUtil;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.PhotoUtils;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomLinearLayoutManager;
import com.galtalio.widget.MyRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

/**
 * 意见反馈
 */
public class SuggestionCallbackActivity extends CsbaoBaseActivity {
    private RelativeLayout rl_back;
    private TextView tv_title,tv_sum,tv_confirm;
    private EditText et_content,et_content2;
    private String phone;
    private Handler mHandler;
    private MyRecyclerView recycler_view;
    private GridImageAdapter adapter;
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Uploaded references in the order their callbacks arrive. The list is cleared when each new
     * upload starts, and tv_confirm reads it to build the comma list.
     */
    private ArrayList<String> uploadList = new ArrayList<>();
    /**
     * Set when the add slot opens the sheet. Permission requests start only from that sheet's
     * rows, so onRequestPermissionsResult can dismiss it.
     */
    private BaseBottomDialog cameraDialog;
    /**
     * 1 means camera and 2 means gallery. The value is kept across the permission request so the
     * result callback knows which picker to open.
     */
    private int mtype = 0;
    /**
     * The comma-joined uploadList sent as opinionPhoto; it stays empty when no picture has been
     * uploaded.
     */
    private String bufferImgStr = "";
    /**
     * Replaced by each picker result. The adapter keeps the old list until message 2 passes the
     * new one to it.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    private int maxSelectNum = 4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestioncallback);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //状态栏字体颜色
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 1 carries the feedback response body; what 2 is sent by the upload callback
                // when the last picture has finished.
                switch (msg.what) {
                    case 1:
                        String detail = (String) msg.obj;
                        BaseBean bean = GsonUtils.jsonToBean(detail,BaseBean.class);
                        // A body that does not parse is ignored, and the screen stays as it is.
                        if(bean!=null){
                            if(TextUtils.equals(bean.getCode(),"0000")){
                                DialogUtil.getInstance().makeToast(SuggestionCallbackActivity.this,"已反馈");
                                finish();
                            } else if(TextUtils.equals(bean.getCode(),"0005")){
                                // For code "0005" the stored token is blanked and the login screen
                                // is opened before this screen finishes with result 6; any other
                                // code except "0000" shows the server's message.
                                InfoConfig.setData(SuggestionCallbackActivity.this, "userToken", "");
                                startActivity(new Intent(SuggestionCallbackActivity.this, LoginActivity.class));
                                setResult(6);
                                finish();
                            }else {
                                DialogUtil.getInstance().makeToast(SuggestionCallbackActivity.this,bean.getMessage());
                            }
                        }
                        break;
                    case 2:
                        // setList is needed because onActivityResult put a new list into
                        // selectList, and the adapter still holds the old one.
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        };

        rl_back = (RelativeLayout)findViewById(R.id.rl_back);
        tv_title = (TextView)findViewById(R.id.tv_title);
        et_content = (EditText)findViewById(R.id.et_content);
        et_content2 = (EditText)findViewById(R.id.et_content2);
        tv_sum = (TextView)findViewById(R.id.tv_sum);
        tv_confirm = (TextView)findViewById(R.id.tv_confirm);

        recycler_view = (MyRecyclerView) findViewById(R.id.recycler_view);

        // The row is horizontal with scrolling turned off, so the picture strip stays in place.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(CustomLinearLayoutManager.HORIZONTAL);
        layoutManager.setScrollEnabled(false);
        recycler_view.setLayoutManager(layoutManager);

        adapter = new GridImageAdapter(this, 1, new OnPhotosAddedListener() {
            @Override
            public void onAdded() {

                // Each tap on the add slot builds and shows a new sheet and replaces cameraDialog
                // with it.
                cameraDialog = BottomDialog.create(getSupportFragmentManager())
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initDialogView(v);
                            }
                        })
                        .setLayoutRes(R.layout.dialog_camera)
                        .setDimAmount(0.6f)
                        .setTag("BottomDialog")
                        .show();
            }

            @Override
            public void onDeleted(int position) {
            }
        });
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recycler_view.setAdapter(adapter);

    }
    /**
     * 初始化dialog 布局
     * @param v
     */
    private void initDialogView(View v) {
        // The three sheet rows reuse onClick: tv_content1 opens the camera, tv_content2 the
        // gallery, and tv_content3 only closes the sheet.
        TextView tv_content1 = (TextView)v.findViewById(R.id.tv_content1);
        TextView tv_content2 = (TextView)v.findViewById(R.id.tv_content2);
        TextView tv_content3 = (TextView)v.findViewById(R.id.tv_content3);
        tv_content1.setOnClickListener(this);
        tv_content2.setOnClickListener(this);
        tv_content3.setOnClickListener(this);
    }
    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is the length in UTF-16 chars, so a 12-char opinion shows "12/140";
                // empty text shows "0/140".
                if(!TextUtils.isEmpty(s.toString())){
                    tv_sum.setText(s.toString().length()+"/140");
                }else {
                    tv_sum.setText("0/140");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void getData() {
        tv_title.setText("意见反馈");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_content1:
                // Without permission, the permissions are requested and nothing else happens here.
                // When all of them are granted, onRequestPermissionsResult opens the camera.
                mtype = 1;
                if (AndroidUtil.lacksPermissions(SuggestionCallbackActivity.this, AndroidUtil.camera())) {
                    AndroidUtil.requestPermissions(SuggestionCallbackActivity.this, AndroidUtil.camera());
                    return;
                }
                PhotoUtils.takePhoto(this, 1, 1, false);
                // On this path the sheet is dismissed after the camera starts; after a permission
                // grant, onRequestPermissionsResult does both steps instead.
                cameraDialog.dismiss();
                break;
            case R.id.tv_content2:
                mtype = 2;
                if (AndroidUtil.lacksPermissions(SuggestionCallbackActivity.this, AndroidUtil.camera())) {
                    AndroidUtil.requestPermissions(SuggestionCallbackActivity.this, AndroidUtil.camera());
                    return;
                }
                // Same permission check as the camera row, with the gallery picker capped at 4
                // items.
                PhotoUtils.choosePicture(SuggestionCallbackActivity.this, 1, 1, false, 2, 4);
                cameraDialog.dismiss();
                break;
            case R.id.tv_content3:
                cameraDialog.dismiss();
                break;
            case R.id.tv_confirm:
                // Only the opinion text is required; the contact and the pictures may be empty.
                if(TextUtils.isEmpty(et_content.getText().toString())){
                    DialogUtil.getInstance().makeToast(this,"请输入意见");
                    return;
                }
                StringBuffer sb = new StringBuffer();
                // Joins with commas and no trailing comma: [a, b, c] becomes "a,b,c", and an empty
                // uploadList gives "".
                for(int i=0;i<uploadList.size();i++){
                    if(i==uploadList.size()-1){
                        sb.append(uploadList.get(i));
                    }else{
                        sb.append(uploadList.get(i) + ",");
                    }
                }

                bufferImgStr = sb.toString();
                commitDatas();
                break;
        }
    }
    private void commitDatas() {
        // A missing token or userId is sent as an empty string, and type is always "1".
        FormBody requestBody = new FormBody.Builder()
                .add("userToken", InfoConfig.getData(this, "userToken",""))
                .add("userId", InfoConfig.getData(SuggestionCallbackActivity.this, "userId",""))
                .add("opinion", et_content.getText().toString())
                .add("contact",et_content2.getText().toString())
                .add("type","1")
                .add("opinionPhoto",bufferImgStr)
                .build();
        CsbaoHttpClient.postAsyncHttp2("https://gw.app.example/user/addFeedback", requestBody,
                new okhttp3.Callback() {
                    /**请求成功 和一些中断的错误可回调*/
                    @Override
                    public void onResponse(final Call call, final Response response)
                            throws IOException {
                        // A response served from the HTTP cache returns here without posting to
                        // the handler.
                        if (response.cacheResponse() != null) {
                            return;
                        }
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = response.body().string();
                        mHandler.sendMessage(message);
                    }

                    /**请求失败 一些请求错误可回调*/
                    @Override
                    public void onFailure(final Call call, final IOException e) {
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only CHOOSE_REQUEST results that carry data are handled. The picked list replaces
            // selectList and starts the upload.
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    if (localMedia != null) {
                        selectList = (ArrayList<LocalMedia>) PictureSelector.obtainMultipleResult(data);
                        upLoadImg1();
                    }
                    break;
            }
        }
    }

    private void upLoadImg1() {
        // Earlier uploads are dropped, so a new selection replaces all earlier pictures instead of
        // adding to them.
        uploadList.clear();
        showLoadingDialog("上传中");
        List<String> pathlist = new ArrayList<>();
        // Local paths in selection order; the last one marks the end of the batch.
        for(int i=0;i<selectList.size();i++){
            pathlist.add(selectList.get(i).getPath());
        }
        AliyunUploadUtils.upload(SuggestionCallbackActivity.this, AliyunUploadUtils.instance(SuggestionCallbackActivity.this), pathlist, 1,new UploadCallback() {
            @Override
            public void onSuccess(Object o) {
                // A null result is skipped, and the loading dialog stays open.
                if (o != null) {
                    InfoConfig.setData(SuggestionCallbackActivity.this, "cancel", 2);
                    String url1 = o.toString();
                    // The result text is split on ';'. The first part is kept as the uploaded
                    // reference, and the second is compared with the last local path. For example,
                    // "u3;/p/c.jpg" with paths [/p/a.jpg, /p/b.jpg, /p/c.jpg] adds u3 and, because
                    // it matches the last path, closes the dialog and refreshes the grid.
                    String[] split = url1.split(";");
                    uploadList.add(split[0]);

                    // bufferImgStr is rebuilt after every picture, so it reflects the successes so
                    // far when submit is tapped.
                    StringBuffer sb = new StringBuffer();
                    for(int i=0;i<uploadList.size();i++){
                        if(i==uploadList.size()-1){
                            sb.append(uploadList.get(i));
                        }else{
                            sb.append(uploadList.get(i) + ",");
                        }
                    }

                    bufferImgStr = sb.toString();
                    // 最后一张图片上传完成后刷新列表
                    if(TextUtils.equals(split[1],pathlist.get(pathlist.size()-1))){
                        dismissLoadingDialog();
                        mHandler.sendEmptyMessage(2);
                    }
                }
            }
            @Override
            public void onError() {
                // On error the loading dialog closes, and uploadList keeps whatever has succeeded
                // so far.
                dismissLoadingDialog();
            }
        });
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Counts the granted entries. The picker opens only when all of them were granted;
        // otherwise nothing happens and the sheet stays open. With an empty permissions array both
        // counts are 0, so the picker opens. requestCode is not checked.
        int success = 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                success++;
            }
        }
        if (success == permissions.length) {
            if (mtype == 1) {
                PhotoUtils.takePhoto(this, 1, 1, false);
            } else if (mtype == 2) {
                PhotoUtils.choosePicture(SuggestionCallbackActivity.this, 1, 1, false, 1, 4);
            }
            // cameraDialog was set when the sheet opened, which is the only place these
            // permissions are requested from.
            cameraDialog.dismiss();
        }
    }
}
