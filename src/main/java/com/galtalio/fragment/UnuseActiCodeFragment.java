/*
 * Shows the user's activation codes, fetched from taxation/myCodeList with status 1 and ten per
 * page, in a pull-to-refresh list that can also load more pages. Each row can transfer its code to
 * another person or use it to upgrade the account. The network callbacks turn results into
 * Messages for mHandler, which runs on the main looper and makes all list and view changes: what 1
 * is a list page, 2 a transfer result, 3 an upgrade result and 16 a failed request. pageNum,
 * isRefresh and unuseActiCodes are shared between the request builders and the handler. A
 * successful transfer or upgrade resets them and reloads page 1, and the host activity, which must
 * implement FragmentListener, is told when the list is empty.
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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galtalio.R;
import com.galtalio.adapter.UnuseActiCodeAdapter;
import com.galtalio.base.CsbaoBaseFragment;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.BaseBean;
import com.galtalio.bean.UnuseActiCodeBean;
import com.galtalio.csbaointerface.Action;
import com.galtalio.csbaointerface.FragmentListener;
import com.galtalio.csbaointerface.On2StringListener;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.GsonUtils;
import com.galtalio.util.InfoConfig;
import com.galtalio.widget.dialog.ActiCodeDialog1;
import com.galtalio.widget.dialog.ActiCodeDialog2;
import com.galtalio.widget.dialog.ActiCodeDialog3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 有效卡密
 */
public class UnuseActiCodeFragment extends CsbaoBaseFragment {

    private UnuseActiCodeAdapter adapter;
    private LinearLayout ll_nodatas;
    private ImageView iv_content;
    private TextView tv_content;
    private RefreshRecyclerView recycler_view;
    private FragmentListener mFragmentListener;
    private Handler mHandler;
    /**
     * Page the next myCodeList request asks for. Load-more raises it before the request is built,
     * and a failed load-more lowers it again.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set by a refresh, or after a successful transfer or upgrade, so the next non-empty page
     * replaces the accumulated rows instead of being appended. It is cleared once such a page has
     * been applied.
     */
    private boolean isRefresh = false;
    /**
     * Every row received since the last refresh, in page order. The adapter is refilled from this
     * whole list each time a page arrives.
     */
    private ArrayList<UnuseActiCodeBean.UnuseActiCode> unuseActiCodes = new ArrayList<>();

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
        // Responses are routed here so that views are only touched on the main thread. The request
        // callbacks only build and send messages.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message, including what=16 from a failed request, first dismisses the
                // loading dialog.
                dismissLoadingDialog();
                switch (msg.what) {
                    case 1:
                        // List page. If parsing yields null, or the code is neither 0000 nor 0014,
                        // nothing changes beyond stopping the refresh spinner.
                        UnuseActiCodeBean unuseActiCodeBean = GsonUtils.jsonToBean((String) msg.obj, UnuseActiCodeBean.class);
                        recycler_view.dismissSwipeRefresh();
                        if (unuseActiCodeBean != null) {
                            if (TextUtils.equals(unuseActiCodeBean.getCode(), "0000")) {
                                // A 0000 reply with a missing or empty data list is ignored, and
                                // the current rows and isRefresh stay as they were.
                                if (unuseActiCodeBean.getData() != null && unuseActiCodeBean.getData().size() > 0) {
                                    if (isRefresh) {
                                        unuseActiCodes.clear();
                                    }
                                    // Passes this page's row count, not the accumulated total, to
                                    // the list.
                                    recycler_view.setDataSize(unuseActiCodeBean.getData().size());
                                    unuseActiCodes.addAll(unuseActiCodeBean.getData());
                                    // The adapter is cleared and refilled from the full
                                    // accumulated list rather than appended to, so it mirrors
                                    // unuseActiCodes. For example, after pages of 10 and 4 rows it
                                    // holds 14.
                                    adapter.clear();
                                    adapter.addAll(unuseActiCodes);
                                    isRefresh = false;
                                }
                            } else if (TextUtils.equals(unuseActiCodeBean.getCode(), "0014")) {
                                // On a later page, 0014 only means the previous page was the last,
                                // so the list is told there is no more. The empty view and the
                                // activity callback with index 0 are reserved for page 1.
                                if (pageNum ==1) {
                                    //当页数为1时，证明没有数据
                                    recycler_view.setVisibility(View.GONE);
                                    ll_nodatas.setVisibility(View.VISIBLE);
                                    iv_content.setImageResource(R.mipmap.ic_no_data_bg);
                                    tv_content.setText("暂无数据");
                                    mFragmentListener.onFragment("", 0);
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
                        // arg1 is the list page that failed (0 for transfer/upgrade); a failed
                        // load-more gives its page back.
                        if (msg.arg1 > 1 && msg.arg1 == pageNum) {
                            // For example, a load-more from page 2 to 3 that fails arrives with
                            // arg1 3 while pageNum is 3, so pageNum returns to 2. If a refresh has
                            // reset pageNum to 1 in the meantime, 3 does not match and nothing
                            // changes.
                            pageNum--;
                        }
                        DialogUtil.getInstance().makeToast(context, "网络异常，请稍后重试");
                        break;
                    case 2:
                        // Transfer result. On 0000 the list is reloaded from page 1 with isRefresh
                        // set, so the new page replaces the current rows. In either case the
                        // server's message is shown as a toast.
                        BaseBean baseBean = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean != null) {
                            if (TextUtils.equals(baseBean.getCode(), "0000")) {
                                dismissLoadingDialog();
                                pageNum = 1;
                                isRefresh = true;
                                initDatas();
                                DialogUtil.getInstance().makeToast(context, baseBean.getMessage());
                            } else {
                                DialogUtil.getInstance().makeToast(context, baseBean.getMessage());
                            }
                        }
                        break;
                    case 3:
                        // Upgrade result, handled like a transfer. On success ActiCodeDialog3 is
                        // also shown, after the reload has been requested.
                        BaseBean baseBean1 = GsonUtils.jsonToBean((String) msg.obj, BaseBean.class);
                        if (baseBean1 != null) {
                            if (TextUtils.equals(baseBean1.getCode(), "0000")) {
                                dismissLoadingDialog();
                                pageNum = 1;
                                isRefresh = true;
                                initDatas();
                                new ActiCodeDialog3(context, R.style.alert_dialog).showDialog(R.layout.dialog_acticode3);
                                DialogUtil.getInstance().makeToast(context, baseBean1.getMessage());
                            } else {
                                DialogUtil.getInstance().makeToast(context, baseBean1.getMessage());
                            }
                        }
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
        // The first listener is a row's transfer action. The row's code is kept, then
        // ActiCodeDialog1 collects two strings that giveFriend sends as userPhone and userName.
        adapter = new UnuseActiCodeAdapter(context, new On2StringListener() {
            @Override
            public void onClick(final String cdkey, String msg) {
                // Stored in the field so that the dialog's callback, which runs later, can read
                // it.
                cdkeyId = cdkey;
                new ActiCodeDialog1(context, R.style.alert_dialog, new On2StringListener() {
                    @Override
                    public void onClick(String str1, String str2) {
                        // The loading dialog is closed when the handler receives the transfer's
                        // result or failure message.
                        showLoadingDialog("请稍后");
                        giveFriend(cdkeyId, str1, str2);
                    }
                }).showDialog(R.layout.dialog_acticode1);
            }
        }, new On2StringListener() {
            @Override
            public void onClick(final String cdkey, String msg) {
                // The second listener is a row's upgrade action. ActiCodeDialog2 shows the row's
                // message, and the click listener passed to it sends the row's code to
                // openingAccount.
                new ActiCodeDialog2(context, R.style.alert_dialog, msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openingAccount(cdkey);
                    }
                }).showDialog(R.layout.dialog_acticode2);
            }
        });
        recycler_view.setAdapter(adapter);
        // Pull-to-refresh restarts from page 1 and marks the next page as a replacement for the
        // shown rows.
        recycler_view.setRefreshAction(new Action() {
            @Override
            public void onAction() {
                getData(true);
            }
        });
        recycler_view.setLoadMoreAction(new Action() {
            @Override
            public void onAction() {
                // getData only queues the request on the main looper. When this runs on the main
                // thread, the increment takes effect first and the request asks for the next page:
                // from pageNum 1 the queued initDatas sends pageIndex 2.
                getData(false);
                pageNum++;
            }
        });
    }

    /**
     * Code of the row whose transfer dialog was opened most recently. Each transfer action
     * overwrites it.
     */
    private String cdkeyId;

    /**
     * 转赠接口
     */
    private void giveFriend(String cdkeyId, String str1, String str2) {
        // Sends the stored login fields, the recipient's phone and name, and the code under the
        // key cdkeyId.
        HashMap<String, String> hMap = new HashMap<>();
        hMap.put("userId", InfoConfig.getData(context, "userId", ""));
        hMap.put("userToken", InfoConfig.getData(context, "userToken", ""));
        hMap.put("userPhone", str1);
        hMap.put("userName", str2);
        hMap.put("cdkeyId", cdkeyId);
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/giveAgencyCode", hMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure messages from transfer and upgrade carry no arg1, so the handler's page
                // rollback never applies to them.
                Message msg = Message.obtain();
                msg.what = 16;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses served from cache are dropped without any message, so only network
                // replies reach the handler.
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 2;
                // The body is read into a String here in the callback and parsed later in the
                // handler.
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 开户接口
     */
    private void openingAccount(String cdkey) {
        // Same request shape as giveFriend, with only the code added under the key cdkey. Its
        // result arrives as message 3.
        HashMap<String, String> hMap = new HashMap<>();
        hMap.put("userId", InfoConfig.getData(context, "userId", ""));
        hMap.put("userToken", InfoConfig.getData(context, "userToken", ""));
        hMap.put("cdkey", cdkey);
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/cdkeyUpgradeVip", hMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 16;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.cacheResponse() != null) {
                    return;
                }
                Message msg = Message.obtain();
                msg.what = 3;
                msg.obj = response.body().string();
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void getData() {
        // Shows the loading dialog, then requests the page in pageNum without touching isRefresh.
        // On the first load, page 1 is therefore appended to the empty list.
        showLoadingDialog("请稍后");
        initDatas();
    }

    public void getData(final boolean isRefresh) {
        // The flag is set before the request is queued, so it is already in place when the reply
        // is handled.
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
        // Status 1 selects the codes this list shows. UseActiCodeFragment asks the same endpoint
        // for status 2.
        hashMap.put("status", "1");
        hashMap.put("pageSize", String.valueOf(pageSize));
        hashMap.put("pageIndex", String.valueOf(pageNum));
        // Captured so that a failure can report the page it was for, even if pageNum has moved on
        // by then.
        final int requestPage = pageNum;
        CsbaoHttpClient.getInstance().getAsyncHttp("taxation/myCodeList", hashMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = Message.obtain();
                msg.what = 16;
                msg.arg1 = requestPage;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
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
        // The host is checked at attach time because the handler calls mFragmentListener when page
        // 1 comes back empty.
        if (context instanceof FragmentListener) { //利用回调传递数值给Activity
            mFragmentListener = (FragmentListener) context;
        } else {
            throw new IllegalArgumentException("Activity must implements FragmentListener");
        }
    }
}
