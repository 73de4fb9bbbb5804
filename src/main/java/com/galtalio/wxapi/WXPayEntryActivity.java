/*
 * Receives WeChat pay results and reports them to the rest of the app. onCreate creates the SDK
 * handle, passes it the launch intent and finishes at once. onNewIntent installs the new intent
 * and passes it to the same handle. onResp acts only on pay responses: success stores "1" under
 * "busiwxpay" and posts PayEvent(1), while a general error or a user cancel shows a toast, clears
 * that stored value and finishes.
 */
package com.galtalio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galtalio.http.CsBaoConstant;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.InfoConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    private final String ACTION_NAME="发送广播";
    private int errCode=-1 ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this,CsBaoConstant.WEIXIN_APP_ID);
        api.handleIntent(getIntent(), this);
		finish();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent makes getIntent return this newer intent from now on.
		setIntent(intent);
        // api is assigned in onCreate, which always runs before onNewIntent on the same instance.
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d(TAG, "onPayFinish, errCode = " + req.checkArgs());
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

			// Error codes other than ERR_COMM and ERR_USER_CANCEL leave the stored value unchanged
			// and post nothing.
			if (resp.errCode == 0) {
				Log.i("csbao12","支付成功");
				InfoConfig.setData(this,"busiwxpay","1");
				// Subscribers receive PayEvent(1) while "busiwxpay" already holds "1".
				EventBus.getDefault().post(new PayEvent(1));
			}else if(resp.errCode==BaseResp.ErrCode.ERR_COMM){
				DialogUtil.getInstance().makeToast(this,"支付异常");
				InfoConfig.setData(this,"busiwxpay","");
				finish();
			}else if(resp.errCode==BaseResp.ErrCode.ERR_USER_CANCEL){
				DialogUtil.getInstance().makeToast(this,"支付取消");
				InfoConfig.setData(this,"busiwxpay","");
				finish();
			}
		}
	}

}
