/*
 * Shows the tax credit grade records for one search key as a list whose entries expand or
 * collapse. getData reads the key, sets it as the title and requests the records. The response
 * arrives on a background callback, is posted to mHandler, and is parsed in two steps on the main
 * thread before being appended to taxCredits. The activity and adapter share taxCredits: the
 * adapter's click callback rewrites one item's ocFlag and has the adapter redraw from the same
 * list. Nothing is requested when the key is missing or empty.
 */
package com.galtalio.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.adapter.TaxCreditAdapter;
import com.galtalio.base.CsbaoBaseActivity;
import com.galtalio.bean.IncludeJsonBean;
import com.galtalio.bean.TaxCreditBean;
import com.galtalio.csbaointerface.On2IntegerListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.QMUIStatusBarHelper;
import com.galtalio.widget.CustomLinearLayoutManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 纳税信用等级页面
 */

public class TaxCreditActivity extends CsbaoBaseActivity {

    private RelativeLayout rl_back;
    private TextView tv_title;
    /**
     * Taken from the intent; used both as the page title and as the request parameter.
     */
    private String searchKey; //头部标题

    private RecyclerView recycler_view;
    private TaxCreditAdapter adapter;

    /**
     * Shared with the adapter: mHandler appends to it, and the click callback changes an item's
     * ocFlag.
     */
    private ArrayList<TaxCreditBean.TaxCredit> taxCredits =new ArrayList<>();
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxcredit);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    @Override
    public void initView() {
        mHandler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1://纳税信用等级
                        String result = (String) msg.obj;
                        // The outer JSON is parsed first. Its data.result holds a second JSON
                        // string, which is parsed into TaxCreditBean.
                        IncludeJsonBean result1 = GsonUtils.jsonToBean(result, IncludeJsonBean.class);
                        if (result1 != null) {
                            if (TextUtils.equals(result1.getCode(), "0000")) {
                                TaxCreditBean result2 = GsonUtils.jsonToBean(result1.data.result, TaxCreditBean.class);
                                if (result2 != null) {
                                    // The list is updated only for Status "200" with a non-empty
                                    // Result; anything else leaves the screen unchanged.
                                    if (TextUtils.equals(result2.Status,"200") && result2.Result!=null && result2.Result.size()>0) {
                                        // 默认只展开第一项
                                        for(int i=0;i<result2.Result.size();i++){
                                            // For example, three records get flags 1, 2, 2, so
                                            // only the first starts expanded.
                                            if(i==0){
                                               result2.Result.get(i).ocFlag=1;
                                            }else{
                                                result2.Result.get(i).ocFlag=2;
                                            }
                                            // Records are appended rather than replacing earlier
                                            // ones, so every handled response adds to the same
                                            // list.
                                            taxCredits.add(result2.Result.get(i));
                                        }
                                        adapter.resetData(taxCredits);
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        };

        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        CustomLinearLayoutManager  firstLayoutMgr = new CustomLinearLayoutManager(this);
        recycler_view.setLayoutManager(firstLayoutMgr);
        adapter = new TaxCreditAdapter(this,taxCredits, R.layout.item_taxcredit,new On2IntegerListener(){
            @Override
            public void onClick(Integer id, Integer istrue) {
                // The second argument, istrue, is used as the list index, and id becomes that
                // item's new ocFlag. The whole list is then passed back to the adapter to redraw.
                taxCredits.get(istrue).ocFlag = id;
                adapter.resetData(taxCredits);
            }
        });
        recycler_view.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        rl_back.setOnClickListener(this);
    }

    @Override
    public void getData() {
        searchKey = getIntent().getStringExtra("searchKey");
        // With a missing or empty key, neither the title is set nor the request sent.
        if(!TextUtils.isEmpty(searchKey)){
            tv_title.setText(searchKey);
            initDatas();
        }
    }

    private void initDatas() {
        HashMap<String, String> map = new HashMap<>();
        // User id and token come from stored config, with an empty string as the default.
        map.put("userId", InfoConfig.getData(this,"userId",""));
        map.put("userToken", InfoConfig.getData(this,"userToken",""));
        map.put("searchKey", searchKey);
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/creditGrade", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response with a cache response is dropped and a failed call posts nothing, so
                // only a fresh network body reaches mHandler as what = 1.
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
