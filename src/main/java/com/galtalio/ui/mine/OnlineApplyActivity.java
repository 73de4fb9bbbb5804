/*
 * Shows a form that asks for a name, phone, verification code, WeChat and a province/city,
 * requests a code for the phone, and submits the entries over HTTP. Each request (provinces,
 * cities, code, submission) finishes on OkHttp's callback thread, which reads the body and posts
 * it to mHandler on the main looper with a what of 1 to 4, so parsing and every view or list
 * update happen on the main thread. Provinces load once into addressList1, while cities are
 * fetched for one province at a time whenever the picker's first wheel changes. A successful
 * submission returns result code 6 and closes the screen.
 */
package com.galtalio.ui.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galtalio.R;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.BaseBean;
import com.galtalio.bean.CityBean;
import com.galtalio.bean.ProvinceBean;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.MD5;
import com.galtalio.util.QMUIStatusBarHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OnlineApplyActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;

    private EditText et_content1;
    private EditText et_content2;
    private EditText et_content3;
    private EditText et_content4;

    private LinearLayout ll_address;
    private TextView tv_address;
    private ImageView iv_address;
    private TextView tv_commit;

    private TextView tv_getcode;

    /**
     * Set together with cityId only when the user confirms a province and city in the picker while
     * hasCitys is true.
     */
    private String provinceId;
    private String cityId;

    private OptionsPickerView pvOptions;
    /**
     * True once a city reply has been applied to the picker; it decides whether a confirmed choice
     * reads the second wheel or only the province.
     */
    private boolean hasCitys = false;
    /**
     * Index of the province the picker currently shows; city replies are applied at this index and
     * dropped if they belong to another province.
     */
    private int currentOptions1;
    private ArrayList<String> addressList1 = new ArrayList<>();
    /**
     * One entry per province in addressList1; only the entry at currentOptions1 holds real city
     * names and the others point at a shared empty list, so the picker's second wheel is empty for
     * every other province.
     */
    private ArrayList<ArrayList<String>> addressList2 = new ArrayList<>();
    /**
     * City ids laid out in parallel with addressList2, so the same two indices pick a city's name
     * and its id.
     */
    private ArrayList<ArrayList<String>> addressList2id = new ArrayList<>();
    private ArrayList<ProvinceBean.Province.ProvincesAddresses> provincesAddresses = new ArrayList<>();

    /**
     * Every network callback posts its reply here, so it must exist before any reply arrives; it
     * runs on the main looper so the views can be touched.
     */
    private Handler mHandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUIStatusBarHelper.setStatusBarDarkMode(OnlineApplyActivity.this);
        setContentView(R.layout.activity_onlineapply);
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // A null bean (unparsable body) is ignored with no toast.
                        ProvinceBean provinceBean = GsonUtils.jsonToBean((String) msg.obj, ProvinceBean.class);
                        if (provinceBean != null) {
                            if (TextUtils.equals(provinceBean.getCode(), "0000")) {
                                // addAll appends, so the province list and addressList1 grow if
                                // this reply is handled more than once.
                                provincesAddresses.addAll(provinceBean.getData().getProvincesAddresses());
                                if (provincesAddresses != null) {
                                    if (provincesAddresses.size() > 0) {
                                        for (int i = 0; i < provincesAddresses.size(); i++) {
                                            addressList1.add(provincesAddresses.get(i).getProvincesName());
                                        }
                                        // Loads the cities of the first province as the initial
                                        // picker content; currentOptions1 is set to 0 right after,
                                        // before that reply can be handled, since it is delivered
                                        // later on this same thread.
                                        getCities(provinceBean.getData().getProvincesAddresses().get(0).getProvincesId());
                                        currentOptions1 = 0;
                                    }
                                }
                            } else {
                                DialogUtil.getInstance().makeToast(OnlineApplyActivity.this, provinceBean.getMessage());
                            }
                        }
                        break;
                    case 2:
                        // A reply for a province other than the one now selected is dropped.
                        if (!TextUtils.equals(msg.getData().getString("provincesId"), provincesAddresses.get(currentOptions1).getProvincesId())) {
                            break;
                        }
                        CityBean cityBean = GsonUtils.jsonToBean((String) msg.obj, CityBean.class);
                        if (cityBean != null) {
                            if (TextUtils.equals(cityBean.getCode(), "0000")) {
                                addressList2.clear();
                                addressList2id.clear();
                                ArrayList<String> everyCity = new ArrayList<>();
                                ArrayList<String> everyCityId = new ArrayList<>();
                                ArrayList<String> emptyCity = new ArrayList<>();
                                // If the reply has no city data, both lists stay empty after the
                                // clear above, yet the picker is still reset and hasCitys still
                                // becomes true.
                                if (cityBean.data != null && cityBean.getData().getCityAddresses().size() > 0) {
                                    for (int i = 0; i < cityBean.getData().getCityAddresses().size(); i++) {
                                        everyCity.add(cityBean.getData().getCityAddresses().get(i).getCityName());
                                        everyCityId.add(cityBean.getData().getCityAddresses().get(i).getCityId());
                                    }
                                    // Example: with 3 provinces, currentOptions1 = 1 and cities
                                    // [A, B], addressList2 becomes [[], [A, B], []] and
                                    // addressList2id the matching ids in slot 1.
                                    for (int ii = 0; ii < addressList1.size(); ii++) {
                                        if (ii == currentOptions1) {
                                            addressList2.add(everyCity);
                                            addressList2id.add(everyCityId);
                                        } else {
                                            addressList2.add(emptyCity);
                                            addressList2id.add(emptyCity);
                                        }
                                    }
                                }
                                pvOptions.setPicker(addressList1, addressList2);//二级选择器
                                // Resetting the picker moves the wheels, so the first wheel is put
                                // back on the province that triggered this load.
                                pvOptions.setSelectOptions(currentOptions1);
                                hasCitys = true;
                            } else {
                                // On an error code the second wheel is emptied for every province
                                // and the server message is shown; hasCitys false makes a
                                // confirmed choice record only the province name.
                                dismissLoadingDialog();
                                addressList2.clear();
                                ArrayList<String> emptyCity = new ArrayList<>();
                                for (int ii = 0; ii < addressList1.size(); ii++) {
                                    addressList2.add(emptyCity);
                                }
                                //二级选择器
                                pvOptions.setPicker(addressList1, addressList2);
                                pvOptions.setSelectOptions(currentOptions1);
                                DialogUtil.getInstance().makeToast(OnlineApplyActivity.this, cityBean.getMessage());
                                hasCitys = false;
                            }
                        }
                        break;
                    case 3:
                        // Only a failing code is reported for a code request; success is silent
                        // because the countdown already started when the button was tapped.
                        BaseBean baseBean3 = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean3 != null) {
                            if (!TextUtils.equals(baseBean3.getCode(), "0000")) {
                                DialogUtil.getInstance().makeToast(OnlineApplyActivity.this, baseBean3.getMessage());
                            }
                        }
                        break;
                    case 4:
                        BaseBean baseBean4 = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean4 != null) {
                            if (TextUtils.equals(baseBean4.getCode(), "0000")) {
                                DialogUtil.getInstance().makeToast(OnlineApplyActivity.this,"已申请");
                                // Result code 6 is what the caller receives when the application
                                // was accepted.
                                setResult(6);
                                finish();
                            } else {
                                DialogUtil.getInstance().makeToast(OnlineApplyActivity.this, baseBean4.getMessage());
                            }
                        }
                        break;
                }
            }
        };
        rl_back = findViewById(R.id.rl_back);
        tv_title = findViewById(R.id.tv_title);
        et_content1 = findViewById(R.id.et_content1);
        et_content2 = findViewById(R.id.et_content2);
        et_content3 = findViewById(R.id.et_content3);
        et_content4 = findViewById(R.id.et_content4);
        ll_address = findViewById(R.id.ll_address);
        tv_address = findViewById(R.id.tv_address);
        iv_address = findViewById(R.id.iv_address);
        tv_commit = findViewById(R.id.tv_commit);
        tv_getcode = findViewById(R.id.tv_getcode);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        ll_address.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // The province request starts before the picker is built, but its reply is posted to this
        // thread and handled only after this method returns, so pvOptions exists by then.
        tv_title.setText("采购申请");
        getProvinces();
        initCustomOptionPicker();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_commit:
                // Checks run in form order and stop at the first empty field, showing that field's
                // prompt.
                if(TextUtils.isEmpty(et_content1.getText().toString())){
                    DialogUtil.getInstance().makeToast(OnlineApplyActivity.this,"请输入您的姓名");
                    return;
                }
                if(TextUtils.isEmpty(et_content2.getText().toString())){
                    DialogUtil.getInstance().makeToast(OnlineApplyActivity.this,"请输入您的电话");
                    return;
                }
                if(TextUtils.isEmpty(et_content3.getText().toString())){
                    DialogUtil.getInstance().makeToast(OnlineApplyActivity.this,"请输入验证码");
                    return;
                }
                if(TextUtils.isEmpty(et_content4.getText().toString())){
                    DialogUtil.getInstance().makeToast(OnlineApplyActivity.this,"请输入您的微信");
                    return;
                }
                // The address row still showing its placeholder text means nothing was chosen; any
                // other text, even a province alone, passes.
                if(TextUtils.equals(tv_address.getText().toString(),"请选择省/市")){
                    DialogUtil.getInstance().makeToast(OnlineApplyActivity.this,"请选择省/市");
                    return;
                }
                commitOnline();
                break;
            case R.id.tv_getcode:
                if(TextUtils.isEmpty(et_content2.getText().toString())){
                    DialogUtil.getInstance().makeToast(OnlineApplyActivity.this,"请输入您的电话");
                    return;
                }
                getCodeUrl();
                // The countdown starts whether or not the code request succeeds; 60 s in 1 s
                // steps, with the button disabled until it ends.
                CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(tv_getcode, 60 * 1000, 1 * 1000);
                countDownTimerUtils.start();
                break;
            case R.id.ll_address:
                closeKeyboard();
                // pvOptions is null until getData has built it, so a tap before then does nothing.
                if (pvOptions != null) {
                    pvOptions.show();
                }
                break;
        }
    }


    /**
     * Counts down on the given TextView, making it unclickable while ticking and restoring the
     * label and clickability when time runs out.
     */
    class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;

        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTextView.setClickable(false);
            // Integer division truncates, so 45,300 ms left shows "45s".
            mTextView.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            mTextView.setText("重新获取验证码");
            mTextView.setClickable(true);
        }
    }

    /**
     * Asks for a verification code for the entered phone with type "1" and a hash of the phone,
     * "1" and a fixed key as the "invincible" parameter; a network failure is dropped silently.
     */
    private void getCodeUrl(){
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", et_content2.getText().toString());
        map.put("type", "1");
        map.put("invincible", MD5.MD5(et_content2.getText().toString() + "1" + CsBaoConstant.INVINCIBLE_KEY));
        CsbaoHttpClient.getInstance().getAsyncHttp("user/getMysteriousPower", map,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Responses OkHttp reports as coming from its cache are discarded, so only
                        // fresh server replies reach the handler.
                        if (response.cacheResponse() == null) {
                            Message msg = Message.obtain();
                            msg.what = 3;
                            msg.obj = response.body().string();
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Sends the form with the stored user id and token; name, WeChat and address are concatenated
     * with no separator into "opinion", so "A", "B" and "P C" become "ABP C".
     */
    private void commitOnline(){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        map.put("opinion", et_content1.getText().toString() + et_content4.getText().toString() + tv_address.getText().toString());
        map.put("contact", et_content2.getText().toString());
        map.put("code", et_content3.getText().toString());
        map.put("type", "1");
        CsbaoHttpClient.getInstance().getAsyncHttp("user/addFeedback", map,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        dismissLoadingDialog();
                        if (response.cacheResponse() == null) {
                            Message msg = Message.obtain();
                            msg.what = 4;
                            msg.obj = response.body().string();
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Builds the two-wheel province/city picker once; its lists are filled later by setPicker
     * calls in the city-reply handler.
     */
    private void initCustomOptionPicker() {//条件选择器初始化
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // Confirming with hasCitys true shows "province city" and records both ids from the
            // parallel lists; otherwise only the province name is shown.
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                try {
                    if (hasCitys) {
                        tv_address.setText(addressList1.get(options1) + " " + addressList2.get(options1).get(options2));
                        provinceId = provincesAddresses.get(options1).getProvincesId();
                        cityId = addressList2id.get(options1).get(options2);
                    } else {
                        tv_address.setText(addressList1.get(options1));
                    }
                    // Recolouring marks the row as filled once any choice is made.
                    tv_address.setTextColor(Color.parseColor("#101534"));
                } catch (IndexOutOfBoundsException e) {
                }
            }
        }).setTitleText("所属地区").setContentTextSize(18).setDividerColor(Color.parseColor("#578aff"))
                .setSelectOptions(0, 0)
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.parseColor("#101534"))
                .setSubmitColor(Color.parseColor("#578aff"))
                .setBackgroundId(0x66000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    // Scrolling the first wheel to a different province starts a city request for
                    // it; currentOptions1 is updated at once, so a reply for an earlier province
                    // fails the id check in the handler.
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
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
     * Fetches the province list with the stored user id and token; its reply is handled as message
     * 1.
     */
    private void getProvinces() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        CsbaoHttpClient.getInstance().getAsyncHttp("user/getProvinces", map,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        dismissLoadingDialog();
                        if (response.cacheResponse() == null) {
                            Message msg = Message.obtain();
                            msg.what = 1;
                            msg.obj = response.body().string();
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Fetches cities for one province; the id is final so the callback can attach it to the
     * message for the staleness check in the handler.
     */
    private void getCities(final String provincesId){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", InfoConfig.getData(this, "userId", ""));
        map.put("userToken", InfoConfig.getData(this, "userToken", ""));
        map.put("provincesId", provincesId);
        CsbaoHttpClient.getInstance().getAsyncHttp("user/getCity", map,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        dismissLoadingDialog();
                        if (response.cacheResponse() == null) {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            // The Bundle from getData travels with the message, letting the
                            // handler match the reply to the province it was requested for.
                            msg.getData().putString("provincesId", provincesId);
                            msg.obj = response.body().string();
                            mHandler.sendMessage(msg);
                        }
                    }
                });
    }
}
