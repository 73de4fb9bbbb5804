/*
 * Shows the user's used activation codes, fetched from taxation/myCodeList with status 2 and ten
 * per page, in a pull-to-refresh list with load-more. Loading is driven by visibility: each time
 * the fragment becomes visible after onCreate, it resets to page 1 and reloads, while getData()
 * does nothing. The network callbacks only post messages to mHandler on the main looper. The
 * handler updates the shared pageNum, isRefresh and accumulated list, and tells the host activity
 * through FragmentListener, with index 1, when there are no codes.
 */
package com.galtalio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.UseActiCodeAdapter;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.UnuseActiCodeBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.csbaointerface.FragmentListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 已使用卡密
 */
public class UseActiCodeFragment extends CsbaoBaseFragment {

    private UseActiCodeAdapter adapter;
    private LinearLayout ll_nodatas;
    private ImageView iv_content;
    private TextView tv_content;
    private RefreshRecyclerView recycler_view;
    private FragmentListener mFragmentListener;
    private Handler mHandler;
    private int pageNum = 1;
    private int pageSize = 10;
    private boolean isRefresh = false;
    private ArrayList<UnuseActiCodeBean.UnuseActiCode> unuseActiCodes = new ArrayList<>();
    /**
     * Set in onCreate. setUserVisibleHint can be called before that, and this flag makes those
     * early calls do nothing.
     */
    private boolean isCreate = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_useacticode;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message, list page or failure, closes the loading dialog first.
                dismissLoadingDialog();
                switch (msg.what) {
                    case 1:
                        // List page. On 0000 with rows, the rows are appended, or replace the list
                        // after a refresh, and the adapter is refilled from the whole list. A 0000
                        // reply with no rows changes nothing.
                        UnuseActiCodeBean unuseActiCodeBean = GsonUtils.jsonToBean((String) msg.obj, UnuseActiCodeBean.class);
                        recycler_view.dismissSwipeRefresh();
                        if (unuseActiCodeBean != null) {
                            if (TextUtils.equals(unuseActiCodeBean.getCode(), "0000")) {
                                if (unuseActiCodeBean.getData() != null && unuseActiCodeBean.getData().size() > 0) {
                                    if (isRefresh) {
                                        unuseActiCodes.clear();
                                    }
                                    recycler_view.setDataSize(unuseActiCodeBean.getData().size());
                                    unuseActiCodes.addAll(unuseActiCodeBean.getData());
                                    adapter.clear();
                                    adapter.addAll(unuseActiCodes);
                                    isRefresh = false;
                                }
                            } else if (TextUtils.equals(unuseActiCodeBean.getCode(), "0014")) {
                                // On page 1, 0014 means there are no used codes, so the empty view
                                // is shown and the activity is told with index 1. On a later page
                                // the list is only told there is no more.
                                if (pageNum ==1) {
                                    //当页数为1时，证明没有数据
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                    tv_content.setText("暂无数据");
                                    mFragmentListener.onFragment("", 1);
                                } else {
                                    recycler_view.showNoMore(pageNum);
                                }
                            }
                        }
                        break;
                    case 123:
                        dismissLoadingDialog();
                        break;
                    case 16:
                        recycler_view.dismissSwipeRefresh();
                        // A failed load-more gives its page back.
                        if (pageNum > 1) {
                            // Failures carry no page number, so the rollback keys on pageNum
                            // alone. After a failed load-more, pageNum 3 becomes 2, and a failed
                            // page-1 load leaves it at 1.
                            pageNum--;
                        }
                        DialogUtil.getInstance().makeToast(context, "网络异常，请稍后重试");
                        break;
                }
            }
        };
        ll_nodatas = view.findViewById(R.id.ll_nodatas);
        iv_content = view.findViewById(R.id.iv_content);
        tv_content = view.findViewById(R.id.tv_content);
        recycler_view = view.findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(layoutManager);
        adapter = new UseActiCodeAdapter(context);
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
                // getData queues the request on the main looper. When this runs on the main
                // thread, the increment lands first and the request asks for the next page:
                // pageIndex 2 from pageNum 1.
                getData(false);
                pageNum++;
            }
        });
    }

    /**
     * Does nothing here. Loads are started by setUserVisibleHint and by the list's refresh and
     * load-more actions.
     */
    @Override
    public void getData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the list resets to page 1 and reloads. isRefresh
        // is set so that the reply replaces the rows already shown.
        if (isVisibleToUser && isCreate) {
            pageNum = 1;
            isRefresh = true;
            initDatas();
        }
    }

    public void getData(final boolean isRefresh) {
        this.isRefresh = isRefresh;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    pageNum = 1;
                    initDatas();
                } else {
                    initDatas();
                }
            }
        });
    }

    private void initDatas() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId", InfoConfig.getData(context, "userId", ""));
        hashMap.put("userToken", InfoConfig.getData(context, "userToken", ""));
        // Status 2 selects used codes. UnuseActiCodeFragment asks the same endpoint for status 1.
        hashMap.put("status", "2");
        hashMap.put("pageSize", String.valueOf(pageSize));
        hashMap.put("pageIndex", String.valueOf(pageNum));
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/myCodeList", hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No arg1 is set, so the handler cannot tell which page failed.
                Message msg = Message.obtain();
                msg.what = 16;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Cached replies are dropped without posting anything.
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement FragmentListener is rejected at attach time, because the
        // empty-list branch calls it.
        if (context instanceof FragmentListener) { //利用回调传递数值给Activity
            mFragmentListener = (FragmentListener) context;
        } else {
            throw new IllegalArgumentException("Activity must implements FragmentListener");
        }
    }
}
