/*
 * Shows a list of people for one type, taken from the fragment's "po" argument and fetched from
 * the taxation/characterList endpoint. getData parses the type and calls initDatas, whose OkHttp
 * callback posts the body or a failure to mHandler as message 1 or 123, so views change only on
 * the main looper. Each successful response replaces the whole list; there is no paging, and the
 * retry button repeats the request for the stored type.
 */
package com.galtalio.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.adapter.MainBossAdapter;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.bean.MainBossBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 描述：人物列表
 */
public class MainBossFragment extends CsbaoBaseFragment {
    private Handler mHandler;
    private ArrayList<MainBossBean.MainBoss> mainBosses=new ArrayList<>();
    private MainBossAdapter adapter;
    private LinearLayout ll_nodatas,ll_refresh;
    private TextView tv_content;
    private ImageView iv_content;
    /**
     * Numeric type from the "po" argument, kept so the retry button can resend it.
     */
    private int type;
    private RecyclerView recycler_view;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_refresh:
                // Repeats the request with the type parsed in getData.
                initDatas(type);
                break;
        }
    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        MainBossBean mInfo = GsonUtils.jsonToBean((String) msg.obj,MainBossBean.class);
                        // Only a parsed bean with code "0000" is applied; any other response
                        // leaves the current views unchanged.
                        if(mInfo !=null && TextUtils.equals(mInfo.getCode(),"0000")){
                            // The shared list is cleared and refilled, then handed to the adapter,
                            // which was also created with this same list.
                            mainBosses.clear();
                            mainBosses.addAll(mInfo.getData());
                            adapter.resetData(mainBosses);
                            recycler_view.setVisibility(View.VISIBLE);
                            ll_nodatas.setVisibility(View.GONE);
                        }
                        break;
                    case 123:
                        dismissLoadingDialog();
                        tv_content.setText("网络异常，请检查网络设置并再次刷新");
                        iv_content.setImageResource(R.mipmap.iv_nonet);
                        ll_nodatas.setVisibility(View.VISIBLE);
                        ll_refresh.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                        break;
                }
            }
        };
        recycler_view =  (RecyclerView)view.findViewById(R.id.recycler_view) ;
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(manager);
        adapter = new MainBossAdapter(context,mainBosses,R.layout.item_mainboss);
        recycler_view.setAdapter(adapter);
        ll_nodatas = (LinearLayout)view.findViewById(R.id.ll_nodatas);
        ll_refresh = (LinearLayout)view.findViewById(R.id.ll_refresh);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        iv_content =  (ImageView) view.findViewById(R.id.iv_content);
    }

    @Override
    public void setListener() {
        ll_refresh.setOnClickListener(this);
    }

    @Override
    public void getData() {
        // "po" must be present and numeric: otherwise Integer.valueOf throws before any request is
        // sent.
        type = Integer.valueOf(getArguments().getString("po"));
        initDatas(type);
    }

    private void initDatas(int type) {
        HashMap<String, String> params = new HashMap<>();
        // 未登录时使用默认账号请求
        if(TextUtils.isEmpty(InfoConfig.getData(getActivity(), "userToken", ""))){
            params.put("userId", "YOUR_DEFAULT_USER_ID");
        }else{
            params.put("userId", InfoConfig.getData(getActivity(), "userId", ""));
        }
        if(TextUtils.isEmpty(InfoConfig.getData(getActivity(), "userToken", ""))){
            params.put("userToken", "YOUR_DEFAULT_USER_TOKEN");
        }else{
            params.put("userToken", InfoConfig.getData(getActivity(), "userToken", ""));
        }
        // type is sent as its decimal string, e.g. 3 becomes "3".
        params.put("type", String.valueOf(type));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/characterList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message m = Message.obtain();
                m.what = 123;
                mHandler.sendMessage(m);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached responses are dropped with no message, so the views keep their state.
                if (response.cacheResponse() != null) {
                    return;
                } else {
                    Message m = Message.obtain();
                    m.what = 1;
                    m.obj = response.body().string();
                    mHandler.sendMessage(m);
                }
            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_mainboss;
    }
}
