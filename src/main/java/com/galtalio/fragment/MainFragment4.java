/*
 * Shows the signed-in user's profile tab. When the tab becomes visible and a userToken is stored,
 * it requests the user info and a membership status over HTTP. Each OkHttp callback posts the
 * response body to a main-looper Handler keyed by message code, which fills in the phone, company
 * text and avatar, or stores "vipType". Clicks open the binding, feedback, settings and about
 * screens, or a bottom dialog whose buttons ask for camera permission before taking or picking a
 * photo. onActivityResult uploads a picked image and saves it as the avatar, reloads the profile
 * for a set of request codes, or resets the view after a sign-out result.
 */
package com.galtalio.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galtalio.R;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.bean.BaseBean;
import com.galtalio.bean.CsbVipBean;
import com.galtalio.bean.CsbaoUserInfoBean;
import com.galtalio.csbaointerface.UploadCallback;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.mine.BindEnterDetailActivity;
import com.galtalio.ui.mine.BindEnterPriseActivity;
import com.galtalio.ui.mine.CsbaoAboutHelpActivity;
import com.galtalio.ui.mine.SettingsActivity;
import com.galtalio.ui.mine.SuggestionCallbackActivity;
import com.galtalio.util.AliyunUploadUtils;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.PermissionUtils;
import com.galtalio.util.PhotoUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MainFragment4 extends CsbaoBaseFragment {

    private LinearLayout ll_content1,ll_content2,ll_content3,ll_content4,ll_content5,
            ll_content6,ll_content7,ll_content8,ll_content9,ll_content10,ll_content11,ll_content12;
    private LinearLayout ll_bind;
    private ImageView iv_icon,iv_setting1;
    private TextView tv_phone,tv_enter,tv_content7,tv_content8,tv_content10b,tv_content10c,tv_content11;
    private Handler mHandler;
    /**
     * Copied from the user info reply in parseResult and passed on to SettingsActivity as extras;
     * null until the first reply with code "0000".
     */
    private String weixinName,weixinUid;
    private Activity mActivity;
    /**
     * mType is 1 when the user info has no taxpayer name and 2 when it has one; it stays 0 until a
     * reply arrives, and then the bind clicks match no case and do nothing.
     */
    private int mType,vipType;
    private ImageView iv_viplogo;

    /**
     * Chooses the photo action in onRequestPermissionsResult: 1 takes a photo, 2 picks from the
     * gallery, and any other value does nothing; it is set back to 0 after an avatar image is
     * picked.
     */
    private int mtype=0;
    /**
     * Created only by the avatar click; the tv_content1..3 cases in onClick come from this
     * dialog's buttons, so it exists whenever they run.
     */
    private BaseBottomDialog cameraDialog;
    /**
     * userHead holds the compressed local path of the picked image; phoneName01 holds the name the
     * upload returned, which is sent in the save request and reloaded into iv_icon.
     */
    private String userHead,phoneName01,cdkRemain;
    private final int REQUEST_PAY = 1011;
    /**
     * Set in onCreate, so a visibility hint that arrives before the fragment is created starts no
     * requests.
     */
    private boolean isCreate=false;
    /**
     * Set once setUserVisibleHint has loaded the profile, after which getData skips its own
     * initInfo call.
     */
    private boolean visibleInit=false;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_main4;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate=true;
    }

    @Override
    public void initView() {



        // Bound to the main looper so that replies from OkHttp worker threads update views on the
        // UI thread; what 1 is user info, 2 is membership, 3 is the avatar save, and 123 is a
        // failed request.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message closes the loading dialog, including the membership and save
                // replies, which opened none.
                dismissLoadingDialog();
                switch (msg.what) {
                    case 1:
                        // jsonToBean may return null, for example on a body it cannot parse; then
                        // nothing changes.
                        CsbaoUserInfoBean mbean = GsonUtils.jsonToBean((String) msg.obj, CsbaoUserInfoBean.class);
                        if (mbean != null) {

                            if (TextUtils.equals(mbean.getCode(), "0000")) {

                                parseResult(mbean.getData());

                            }else if (TextUtils.equals(mbean.getCode(), "0005")) {

                            }
                        }
                        break;
                    case 2://会员
                        CsbVipBean vipBean = GsonUtils.jsonToBean((String) msg.obj, CsbVipBean.class);
                        if (vipBean != null && TextUtils.equals(vipBean.getCode(), "0000")) {
                            // Only status 0 or 1 is written, as the string "0" or "1"; any other
                            // status leaves the stored "vipType" as it was.
                            if (vipBean.getData().getStatus() == 0) {
                                InfoConfig.setData(context, "vipType", "0");
                            } else if (vipBean.getData().getStatus() == 1) {
                                InfoConfig.setData(context, "vipType", "1");
                            }
                        }
                        break;
                    case 123:
                        DialogUtil.getInstance().makeToast(context, "请检查网络");
                        break;
                    case 3:
                        // On code "0000" the icon is reloaded from phoneName01, the name returned
                        // by the upload that was just saved.
                        BaseBean bean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (bean != null && TextUtils.equals(bean.getCode(), "0000")) {
                            try{
                                // Glide.with throws IllegalArgumentException when the activity is
                                // already destroyed; the catch drops the load instead of crashing.
                                Glide.with(context).load(phoneName01).into(iv_icon);
                            }catch (IllegalArgumentException e){

                            }
                        }

                    // Case 3 has no break and falls into default, which only breaks.
                    default:
                        break;
                }
            }
        };

        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        ll_bind = (LinearLayout) view.findViewById(R.id.ll_bind);
        ll_content1 = (LinearLayout) view.findViewById(R.id.ll_content1);
        ll_content2 = (LinearLayout) view.findViewById(R.id.ll_content2);
        ll_content3 = (LinearLayout) view.findViewById(R.id.ll_content3);
        ll_content4 = (LinearLayout) view.findViewById(R.id.ll_content4);
        ll_content5 = (LinearLayout) view.findViewById(R.id.ll_content5);
        ll_content6 = (LinearLayout) view.findViewById(R.id.ll_content6);
        ll_content12 = (LinearLayout) view.findViewById(R.id.ll_content12);

        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_enter = (TextView) view.findViewById(R.id.tv_enter);
    }

    /**
     * Fills the header from one user info reply. The phone is shown and stored only when it is
     * non-empty, so an earlier phone text stays otherwise. mType is chosen from the taxpayer name,
     * and the avatar loads with the default icon as both placeholder and error image.
     */
    private void parseResult(CsbaoUserInfoBean.DataBean dbean) {

        weixinName=dbean.getCsbUserInformVo().getWeixinName();
        weixinUid=dbean.getCsbUserInformVo().getWeixinUid();
        if(!TextUtils.isEmpty(dbean.getCsbUserInformVo().getPhone())){
            tv_phone.setText(dbean.getCsbUserInformVo().getPhone());
            InfoConfig.setData(context,"phone",dbean.getCsbUserInformVo().getPhone());
        }
        if(TextUtils.isEmpty(dbean.getCsbUserInformVo().getTaxpayerName())){
            mType=1;
            tv_enter.setText("您当前暂未绑定企业");
        }else{
            mType=2;
            tv_enter.setText(dbean.getCsbUserInformVo().getTaxpayerName());
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.iv_default_icon).error(R.mipmap.iv_default_icon);
        try{
            Glide.with(context).load(dbean.getCsbUserInformVo().getAvatar()).apply(options).into(iv_icon);
        }catch (IllegalArgumentException e){

        }


    }

    /**
     * The fragment itself is the click listener; onClick dispatches on the view id.
     */
    @Override
    public void setListener() {
        iv_icon.setOnClickListener(this);
        ll_bind.setOnClickListener(this);
        ll_content2.setOnClickListener(this);
        ll_content5.setOnClickListener(this);
        ll_content6.setOnClickListener(this);
        ll_content12.setOnClickListener(this);
    }

    /**
     * With a token, this loads only the user info, and only if the visibility path has not loaded
     * it yet. Without a token it shows the login prompt and the default icon.
     */
    @Override
    public void getData() {

        if (!TextUtils.isEmpty(InfoConfig.getData(getActivity(),"userToken",""))) {
            if(!visibleInit){
                initInfo();
            }
        } else {
            tv_phone.setText("点击请登录税眼查");
            tv_enter.setText("");
            Glide.with(context).load(R.mipmap.iv_default_icon).into(iv_icon);
        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time the tab becomes visible after onCreate, so the profile and membership are
        // reloaded on every visit while a token is stored.
        if(isVisibleToUser && isCreate ){
            if (!TextUtils.isEmpty(InfoConfig.getData(getActivity(),"userToken",""))) {

                initInfo();
                initVipInfo();
                visibleInit=true;
            } else {
                tv_phone.setText("点击请登录税眼查");
                tv_enter.setText("");
                Glide.with(context).load(R.mipmap.iv_default_icon).into(iv_icon);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Opens the loading dialog and sends an asynchronous GET to "taxation/csbUserInform" with the
     * stored userId and userToken, which default to "" when absent. The reply goes to the handler
     * as what 1, a failure as 123.
     */
    private void initInfo() {
        showLoadingDialog("加载中");

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("userId", InfoConfig.getData(getActivity(),"userId",""));
        maps.put("userToken", InfoConfig.getData(getActivity(),"userToken",""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/csbUserInform",maps, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response that OkHttp reports as coming from its cache is dropped, so nothing
                // is posted for it.
                if(response.cacheResponse() != null){
                    return;
                }
                Message msg=Message.obtain();
                msg.what=1;
                // The body is read here on the OkHttp thread because string() consumes the stream;
                // the handler receives only the String.
                msg.obj=response.body().string();
                mHandler.sendMessage(msg);

            }
        });
    }

    /**
     * Same request pattern as initInfo but against "taxation/checkIfHaveCsbVip", with no loading
     * dialog, and the reply is posted as what 2.
     */
    private void initVipInfo() {

        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("userId", InfoConfig.getData(getActivity(),"userId",""));
        maps.put("userToken", InfoConfig.getData(getActivity(),"userToken",""));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/checkIfHaveCsbVip",maps, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.cacheResponse() != null){
                    return;
                }
                Message msg=Message.obtain();
                msg.what=2;
                msg.obj=response.body().string();
                mHandler.sendMessage(msg);
            }
        });

    }


    /**
     * Most actions run only when toLogin() returns false; "about and help" and the dialog buttons
     * do not check it.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_bind:
                if(!toLogin()){
                    // With no company bound, the bind screen starts with flag 1 under request 33,
                    // whose result triggers a reload in onActivityResult; with a company, the
                    // detail screen opens without a result.
                    switch (mType){
                        case 1:
                            intent=new Intent(getActivity(), BindEnterPriseActivity.class);
                            intent.putExtra("flag",1);
                            startActivityForResult(intent,33);
                            break;
                        case 2:
                            intent=new Intent(getActivity(), BindEnterDetailActivity.class);
                            startActivity(intent);
                            break;
                    }
                }

                break;
            // Same behaviour as the ll_bind click.
            case R.id.ll_content2:
                if(!toLogin()) {
                    switch (mType) {
                        case 1:
                            intent = new Intent(getActivity(), BindEnterPriseActivity.class);
                            intent.putExtra("flag", 1);
                            startActivityForResult(intent, 33);
                            break;
                        case 2:
                            intent = new Intent(getActivity(), BindEnterDetailActivity.class);
                            startActivity(intent);
                            break;
                    }
                }
                break;
            case R.id.ll_content5://意见反馈
                if (!toLogin()) {
                    intent=new Intent(getActivity(), SuggestionCallbackActivity.class);
                    if(!TextUtils.isEmpty(tv_phone.getText().toString()) ){
                        intent.putExtra("phone",tv_phone.getText().toString());
                    }
                    startActivity(intent);
                }
                break;
            case R.id.ll_content6://关于与帮助
                intent=new Intent(getActivity(), CsbaoAboutHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_content12://设置
                if(!toLogin()) {
                    intent = new Intent(getActivity(), SettingsActivity.class);
                    if (!TextUtils.isEmpty(tv_phone.getText().toString()) ){
                        intent.putExtra("phone", tv_phone.getText().toString());
                    }
                    intent.putExtra("weixinUid", weixinUid);
                    intent.putExtra("weixinName", weixinName);
                    // Request 11 is matched in onActivityResult, where result code 6 clears the
                    // token and resets the header.
                    startActivityForResult(intent, 11);
                }
                break;
            case R.id.iv_icon:

                if(!toLogin()){
                    // The bottom dialog inflates dialog_camera with a 0.6 dim; bindView hands its
                    // root to initDialogView, which routes its three buttons back into this
                    // onClick.
                    cameraDialog = BottomDialog.create(getActivity().getSupportFragmentManager())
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
                break;
            // Shows the permission explanation first; when the user confirms it, RxPermissions
            // requests the camera permissions and either takes a photo or sends the user to the
            // app's permission settings.
            case R.id.tv_content1:
                PermissionUtils.showLocationPermissionDialog(PermissionUtils.camera(), new PermissionUtils.BtnDoneListener() {
                    @Override
                    public void done(String string) {

                        new RxPermissions(context).request(PermissionUtils.camera()).subscribe(granted -> {
                            if (granted) { // Always true pre-M
                                // 到这里，已经授权成功
                                PhotoUtils.takePhoto(MainFragment4.this.getActivity(),1,1,true);
                            } else {
                                // 未授权
                                XXPermissions.gotoPermissionSettings(MainFragment4.this.getActivity());
                            }
                        });

                    }
                });

                // The bottom dialog is dismissed right away, before the user answers the
                // explanation or the permission request.
                cameraDialog.dismiss();
                break;
            // Same flow as tv_content1, but a granted request opens the gallery picker instead of
            // the camera.
            case R.id.tv_content2:
                PermissionUtils.showLocationPermissionDialog(PermissionUtils.camera(), new PermissionUtils.BtnDoneListener() {
                    @Override
                    public void done(String string) {

                        new RxPermissions(context).request(PermissionUtils.camera()).subscribe(granted -> {
                            if (granted) { // Always true pre-M
                                // 到这里，已经授权成功
                                PhotoUtils.choosePicture(MainFragment4.this.getActivity(),1,1,true,1,1);
                            } else {
                                // 未授权
                                XXPermissions.gotoPermissionSettings(MainFragment4.this.getActivity());
                            }
                        });

                    }
                });
                cameraDialog.dismiss();
                break;
            // The third button only closes the dialog.
            case R.id.tv_content3:
                cameraDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Looks the buttons up in the dialog's own view, not the fragment's, and makes the fragment
     * their click listener.
     */
    private void initDialogView(View v) {
        TextView tv_content1=(TextView)v.findViewById(R.id.tv_content1);
        TextView tv_content2=(TextView)v.findViewById(R.id.tv_content2);
        TextView tv_content3=(TextView)v.findViewById(R.id.tv_content3);

        tv_content1.setOnClickListener(this);
        tv_content2.setOnClickListener(this);
        tv_content3.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // selectList is read from any result that carries data, whatever its request code.
        List<LocalMedia> selectList=null;
        if (data != null) {
            selectList = PictureSelector.obtainMultipleResult(data);
            switch (requestCode) {
                case 188:
                    if (selectList != null) {
                        // Request 188 takes the first selected item's compressed path as the new
                        // avatar and starts its upload.
                        userHead=selectList.get(0).getCompressPath();
                        upLoadImg1();
                        mtype=0;
                    }

                    break;
                case REQUEST_PAY:
                    // The payment screen reports through a "resultCode" extra; a missing extra
                    // reads as -1, and only 1 reloads membership and profile.
                    int resultCode0=data.getIntExtra("resultCode",-1);
                    if(resultCode0==1){
                        initVipInfo();
                        initInfo();
                    }
                    break;
            }
        }
        // Checked even when data is null. A result of 6 from the settings screen (request 11)
        // clears the stored token and shows the logged-out header.
        if(resultCode==6&&requestCode==11){
            InfoConfig.setData(getActivity(),"userToken","");
            tv_phone.setText("点击请登录税眼查");
            tv_enter.setText("");
            Glide.with(context).load(R.mipmap.iv_default_icon).into(iv_icon);
        }

        // Each listed request code reloads both the profile and membership, whatever the result
        // code; 33 is the bind screen started from onClick.
        if(requestCode==0||requestCode==12
                ||requestCode==33||requestCode==77||requestCode==88||requestCode==104
                ||requestCode==101||requestCode==102){
            initInfo();
            initVipInfo();
        }
    }

    /**
     * Uploads the single picked path with AliyunUploadUtils. The success result is read as
     * "name;path": for "N;P", strs[0] is N and strs[1] is P. When P equals userHead, N becomes
     * phoneName01, and when P is the last path in the list, upLoadImg2 saves it.
     */
    private void upLoadImg1() {
        showLoadingDialog("上传中");
        List<String> pathlist=new ArrayList<>();
        pathlist.add(userHead);
        if(pathlist.size()>0){
            AliyunUploadUtils.upload(context,AliyunUploadUtils.instance(context),pathlist,1,new UploadCallback() {
                @Override
                public void onSuccess(Object filesUploadResult) {

                    dismissLoadingDialog();
                    if(filesUploadResult!=null){
                        String[] strs=filesUploadResult.toString().split(";");
                        if(strs[1].equals(userHead)){
                            phoneName01=strs[0];
                        }

                        // the last path uploaded: save the new avatar
                        if(pathlist.get(pathlist.size()-1).equals(strs[1])){
                            upLoadImg2();
                        }
                    }

                }

                @Override
                public void onError() {
                    // On error only the loading dialog closes; the avatar and phoneName01 keep
                    // their previous values.
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Posts {"avatar": phoneName01} with the token and type=2 as query parameters. A network
     * failure posts nothing, so no toast appears; a network reply goes to the handler as what 3,
     * which reloads the icon.
     */
    private void upLoadImg2() {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("avatar",phoneName01);
        CsbaoHttpClient.getInstance().postAsyncHttp1("https://gw.example/user/save?userToken="+InfoConfig.getData(context,"userToken","")+"&type=2",jsonObject, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.cacheResponse() != null){
                    return;
                }
                Message msg=Message.obtain();
                msg.what=3;
                msg.obj=response.body().string();
                mHandler.sendMessage(msg);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // One-element array used as a mutable counter.
        final int[] grantCounts={0};

        for (int result : grantResults){
            if (result==PackageManager.PERMISSION_GRANTED){
                grantCounts[0] +=1;
            }
        }
        // Proceeds only when every requested permission was granted: with two permissions and
        // results [GRANTED, DENIED] the count is 1, not 2, so nothing happens.
        if (grantCounts[0] == permissions.length) {
            switch (mtype) {
                case 1:
                    PhotoUtils.takePhoto(MainFragment4.this.getActivity(), 1, 1, true);//选择拍照上传
                    break;
                case 2:
                    PhotoUtils.choosePicture(MainFragment4.this.getActivity(), 1, 1, true,1,1);//选择图库上传
                    break;
                default:
                    break;
            }
            cameraDialog.dismiss();
        }
    }
}
