/*
 * Shows a paged list of agent sales records for the level passed in the "agent" argument.
 * getData() loads page 1 as a refresh, and RefreshRecyclerView's pull-to-refresh and load-more
 * actions call getData(boolean). initDatas GETs "taxation/salesTotalList" with ten rows per page
 * and the current page index. The OkHttp callback posts the body, or code 123, to a main-looper
 * handler, which merges the page into myAgentDatas and refills the adapter. page and isRefresh are
 * shared by the actions, the request and the handler, and the host Activity must implement
 * FragmentListener.
 */
package com.galtalio.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.MyAgentAdapter;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.MyAgentDatasBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.csbaointerface.FragmentListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MyAgentFragment extends CsbaoBaseFragment {
    private LinearLayout ll_nodatas,ll_refresh;
    private TextView tv_content;
    private ImageView iv_content;
    private Handler mHandler;
    private RefreshRecyclerView recycler_view;
    /**
     * Sent as pageIndex and starting at 1; a refresh resets it to 1, and a load-more raises it by
     * one.
     */
    private int  page=1;
    /**
     * True when the next page should replace the list rather than extend it; reset to false after
     * a non-empty page is added.
     */
    private boolean isRefresh=false;
    private MyAgentAdapter adapter;
    /**
     * Holds every row loaded since the last refresh; the adapter is refilled from it after each
     * page.
     */
    private ArrayList<MyAgentDatasBean.MyAgentDatas> myAgentDatas=new ArrayList<>();

    private String level;
    /**
     * Set in onAttach from the host Activity.
     */
    private FragmentListener mFragmentListener;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_myagent;
    }

    @Override
    public void initView() {
        mHandler=new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 123 is posted on failure and closes the loading dialog and the refresh indicator.
                if(msg.what==123){
                    dismissLoadingDialog();
                    recycler_view.dismissSwipeRefresh();
                    // A failed load-more page is asked for again by the next load-more.
                    if(!isRefresh && page>1) page--;
                    Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(msg.what==1){
                    dismissLoadingDialog();
                    // A null bean from a body that cannot be parsed leaves the list and the
                    // loading dialog unchanged.
                    MyAgentDatasBean mbean = GsonUtils.jsonToBean((String) msg.obj, MyAgentDatasBean.class);
                    if (mbean != null) {
                        if (TextUtils.equals(mbean.getCode(), "0000")) {
                            if(mbean!=null){
                                // An empty page with code "0000" only closes the refresh
                                // indicator.
                                if(mbean.getData().size()>0){
                                    recycler_view.dismissSwipeRefresh();
                                    if(isRefresh){
                                        // A refresh drops the old rows before the new page is
                                        // added.
                                        myAgentDatas.clear();
                                    }
                                    recycler_view.setDataSize(mbean.getData().size());
                                    myAgentDatas.addAll(mbean.getData());
                                    // The adapter is emptied and refilled with all accumulated
                                    // rows, not only the new page.
                                    adapter.clear();
                                    adapter.addAll(myAgentDatas);
                                    isRefresh=false;
                                    ll_nodatas.setVisibility(View.GONE);
                                }else{
                                    recycler_view.dismissSwipeRefresh();
                                }
                            }

                        }else if (TextUtils.equals(mbean.getCode(), "0014")) {
                            recycler_view.dismissSwipeRefresh();
                            // Code "0014" on the first page empties the list and shows the no-data
                            // view; on a later page it only shows the no-more footer.
                            if(page<=1){
                                myAgentDatas.clear();
                                adapter.clear();
                                ll_nodatas.setVisibility(View.VISIBLE);
                            }else{
                                adapter.showNoMore();
                            }

                        }
                    }
                }
            }
        };

        ll_nodatas=(LinearLayout)view.findViewById(R.id.ll_nodatas);
        tv_content=(TextView)view.findViewById(R.id.tv_content);
        iv_content=(ImageView)view.findViewById(R.id.iv_content);
        ll_refresh=(LinearLayout)view.findViewById(R.id.ll_refresh);

        recycler_view=(RefreshRecyclerView)view.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recycler_view.setLayoutManager(manager);
        adapter=new MyAgentAdapter(context);
        recycler_view.setAdapter(adapter);


        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // getData(false) posts its request to the handler, so page++ runs first: from page
                // 1, the queued request asks for pageIndex 2.
                getData(false);
                page++;
            }
        });
        ll_nodatas=(LinearLayout)view.findViewById(R.id.ll_nodatas);
        tv_content=(TextView)view.findViewById(R.id.tv_content);
    }

    @Override
    public void setListener() {

    }

    /**
     * The initial load: reads the level from the "agent" argument, resets to page 1 as a refresh,
     * and sends the request directly rather than through the handler.
     */
    @Override
    public void getData() {
        tv_content.setText("暂无数据");
        level=getArguments().getString("agent");
        page=1;
        isRefresh=true;
        initDatas(level);
    }

    /**
     * Stores the flag and defers the request to the main looper. A refresh also resets page to 1
     * before asking, while load-more uses whatever page the caller has set by then.
     */
    public void getData(boolean isRefresh) {
        this.isRefresh=isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(isRefresh){
                    page=1;
                    initDatas(level);
                }else{
                    initDatas(level);//添加数据
                }
            }
        });

    }

    /**
     * Sends the user id and token from InfoConfig, the level, pageSize 10 and the current page.
     * The reply is posted as what 1, a failure as 123.
     */
    private void initDatas(String levels){
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("userId", InfoConfig.getData(context,"userId",""));
        maps.put("userToken", InfoConfig.getData(context,"userToken",""));
        maps.put("level",levels);
        maps.put("pageSize",String.valueOf(10));
        maps.put("pageIndex",String.valueOf(page));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/salesTotalList", maps, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 123;
                mHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A response served from OkHttp's cache is dropped without a message.
                if(response.cacheResponse() != null){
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails the attach at once if the host does not implement FragmentListener, so
        // mFragmentListener is never a wrong type.
        if (!(context instanceof FragmentListener)) {
            throw new IllegalArgumentException("Activity must implements FragmentListener");
        }
        mFragmentListener = (FragmentListener) context;
    }

    @Override
    public void onClick(View v) {

    }
}
