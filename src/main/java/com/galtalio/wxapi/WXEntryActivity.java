/*
 * Handles WeChat SDK callbacks for login, sharing and mini program launches, and turns a
 * successful login into the user's profile JSON. onCreate registers the app and hands the launch
 * intent to the SDK, which reports back through onReq or onResp. On a successful auth response,
 * the returned code is put into the access-token URL and sent through NetUtils. Gson parses the
 * reply into a WeiXinBean, whose token and openid feed a second GET request for user info. That
 * reply is posted on EventBus as a MessageEvent2 when the stored WXtype value is "1" or "2".
 */
package com.galtalio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galtalio.bean.WeiXinBean;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.event.MessageEvent;
import com.galtalio.ui.event.MessageEvent2;
import com.galtalio.util.DialogUtil;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.NetUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
	/**
	 * This field is separate from the "WXtype" value stored in InfoConfig that getUserInfo reads;
	 * onResp tests this field, not the stored one.
	 */
	private String WXtype = "0";
	private static final int RETURN_MSG_TYPE_SHARE = 2;

	/**
	 * A template whose APPID, SECRET and CODE placeholders are replaced by getCodeRequest, which
	 * writes its result back into this same field.
	 */
	private String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";

	private String WX_APP_SECRET = CsBaoConstant.WEIXIN_AppSecret;
	private String state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A new activity instance starts with api set to null, so the SDK handle is created and
		// registered with the app id before any intent is passed to it.
		if(api == null){
			api = WXAPIFactory.createWXAPI(this, CsBaoConstant.WEIXIN_APP_ID,false);
			api.registerApp(CsBaoConstant.WEIXIN_APP_ID);
		}

		// The SDK reads the intent and calls this class back through onReq or onResp.
		api.handleIntent(getIntent(), this);

		handleIntent(getIntent());

	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Every error code shows a short toast and finishes the activity. ERR_OK instead takes the
		// login path when WXtype is "1", and otherwise branches on the response type.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				DialogUtil.getInstance().makeToast(this,"认证被否决");
				finish();
				break;
			case BaseResp.ErrCode.ERR_COMM:
				DialogUtil.getInstance().makeToast(this,"一般错误");
				finish();
				break;
			case BaseResp.ErrCode.ERR_OK:
				if("1".equals(WXtype)){
					String code = ((SendAuth.Resp) resp).code;
					String codereq = getCodeRequest(code);
					// An empty map is passed, so the only parameters sent are the ones in the
					// query string built by getCodeRequest.
					ConcurrentSkipListMap<String,String> map = new ConcurrentSkipListMap<>();
					NetUtils.getInstance().postDataAsynToNet(codereq, map, new NetUtils.MyNetCall() {
						@Override
						public void success(Call call, Response response) throws IOException {
							String jsonData =response.body().string();

							Log.e("openid++++++++", "success");
							parseJSONWithGSON(jsonData);
						}

						@Override
						public void failed(Call call, IOException e) {

						}
					});


				}else{

					switch (resp.getType()) {
						case RETURN_MSG_TYPE_LOGIN:
							//拿到了微信返回的code,立即请求access_token
							SendAuth.Resp authResp = (SendAuth.Resp) resp;
							String code = authResp.code;
							// The state from the auth response is kept in a field; nothing else in
							// this class reads it.
							state = authResp.state;
							String codereq1 = getCodeRequest(code);
							ConcurrentSkipListMap<String,String> map = new ConcurrentSkipListMap<>();
							NetUtils.getInstance().postDataAsynToNet(codereq1, map, new NetUtils.MyNetCall() {
								@Override
								public void success(Call call, Response response) throws IOException {
									String jsonData =response.body().string();

									Log.e("openid++++++++", "success");
									parseJSONWithGSON(jsonData);
								}

								@Override
								public void failed(Call call, IOException e) {

								}
							});
							// The activity finishes as soon as the request is queued. The token
							// reply, and the user-info request that follows it, complete after the
							// activity has started finishing.
							finish();
							break;
						case RETURN_MSG_TYPE_SHARE:

							finish();
							break;

					}
				}
				break;
			case BaseResp.ErrCode.ERR_SENT_FAILED:
				DialogUtil.getInstance().makeToast(this,"发送失败");
				finish();
				break;
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				DialogUtil.getInstance().makeToast(this,"不支持错误");
				finish();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				DialogUtil.getInstance().makeToast(this,"用户取消");
				finish();
				break;
			case -6:
				finish();
				break;
			default:
				finish();
				break;
		}

		// This check runs after the errCode switch, so a mini program launch response goes through
		// that switch first. extMsg carries the data sent back by the mini program, which
		// subscribers receive inside a MessageEvent.
		if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
			String extraData =launchMiniProResp.extMsg; //对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
			EventBus.getDefault().post(new MessageEvent(extraData));
			finish();
		}

	}


	/**
	 * Each value is URL-encoded as UTF-8 before it is put in. For example, a code of abc turns the
	 * CODE placeholder into code=abc, while characters such as & or = in a value would be escaped.
	 */
	private String getCodeRequest(String code) {
		String result = null;
		GetCodeRequest = GetCodeRequest.replace("APPID",
				urlEnodeUTF8(CsBaoConstant.WEIXIN_APP_ID));
		GetCodeRequest = GetCodeRequest.replace("SECRET",
				urlEnodeUTF8(WX_APP_SECRET));
		GetCodeRequest = GetCodeRequest.replace("CODE",
				urlEnodeUTF8(code));
		result = GetCodeRequest;
		return result;
	}


	private void parseJSONWithGSON(String jsonData) {
		Log.e("jsonData++++++++99999", "success");
		Gson gson = new Gson();
		// The TypeToken gives Gson the WeiXinBean type; of the parsed object, only the access
		// token and openid are passed on.
		WeiXinBean appList = gson.fromJson(jsonData, new TypeToken<WeiXinBean>() {
		}.getType());

		Log.e("appList++++++++11111", "success: "+appList.getOpenid() );
		getUserInfo(appList.getAccess_token(), appList.getOpenid());
	}

	private void getUserInfo(String access_token, String openid) {
		final String getUserHeader = "https://api.weixin.qq.com/sns/userinfo?access_token=";
		// The token and openid are joined into the URL without encoding. The URL then goes through
		// CsbaoHttpClient.url and is sent by a new OkHttpClient.
		String url = getUserHeader + access_token + "&openid=" + openid;
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(CsbaoHttpClient.url(url)).get().build();
		Call call = client.newCall(request);
		// OkHttp runs this callback on a background thread, so the EventBus post and the call to
		// finish happen off the main thread.
		call.enqueue(new Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String jsonData1 =response.body().string();
				Log.d("fan123", "onResponse: " + jsonData1);
				// Any other stored value, including the empty default, posts nothing, but the
				// activity still finishes.
				if (InfoConfig.getData(WXEntryActivity.this, "WXtype", "").equals("1")) {
					EventBus.getDefault().post(new MessageEvent2(jsonData1));
				}else  if (InfoConfig.getData(WXEntryActivity.this, "WXtype", "").equals("2")) {
					EventBus.getDefault().post(new MessageEvent2(jsonData1));
				}
				finish();
			}

			@Override
			public void onFailure(Call call, IOException e) {
				// On failure the error is only logged, and the activity is not finished here.
				Log.d("fan12", "onFailure: ");
			}
		});
	}

	private String urlEnodeUTF8(String str ){
		String result = str;
		try {
			// If encoding fails, the unencoded input is returned, so the placeholder is still
			// replaced.
			result = URLEncoder.encode(str,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {



	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
