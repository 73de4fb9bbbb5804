/*
 * Tests WeChat sign-in on the login screens. The first test makes the WeChat SDK see WeChat as
 * installed, checks the auth request sent to it, and hands a successful answer to WXEntryActivity.
 * The others post the user info event on EventBus themselves and check three outcomes: an unbound
 * user binds a phone by SMS code, a bound user is signed in, and a failed request shows the
 * network-failure toast.
 */
package com.galtalio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.galtalio.R;
import com.galtalio.ui.event.MessageEvent2;
import com.galtalio.ui.login.BoundPhoneActivity;
import com.galtalio.ui.login.CodeLoginActivity;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.login.PasswordLoginActivity;
import com.galtalio.shell.WeChatTest;
import com.galtalio.util.InfoConfig;
import com.galtalio.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import backend.Store;

/** WeChat's own sign-in is a stand-in: its user info arrives as the event that WXEntryActivity posts. */
public class WeixinTest extends LoginTestBase {
    /**
     * The WeChat user info as the event carries it: the unionid is what the backend matches
     * against a user's weixinUid, and the nickname is stored as weixinName when a phone is bound.
     */
    private static final String WEIXIN = "{\"unionid\":\"wx-union-1\",\"nickname\":\"小王\"}";

    @Test
    public void theWeChatButtonAsksWeChatAndItsAnswerSignsInOrBindsAPhone() throws Exception {
        // WeChat installed, as far as its SDK can tell: a package of its name with its signature.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The SDK's signature constant is read by reflection, so the installed package carries the
        // signature the SDK checks for.
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        // Registering the package with Robolectric's package manager makes the SDK's installed
        // check pass.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_wxlogin);
        // The button saves WXtype "2" and starts an activity in the WeChat package that asks for
        // the snsapi_userinfo scope.
        assertEquals("2", pref("WXtype"));
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

        // A successful SendAuth answer with a code is handed to WXEntryActivity as the WeChat app
        // would deliver it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-login-1";
        WeChatTest.answer(WXEntryActivity.class, resp);
        // For this code the app goes on to phone binding with type "2", and the saved thirdId
        // begins with "u".
        Intent bind = next(login, BoundPhoneActivity.class);
        assertEquals("2", bind.getStringExtra("type"));
        assertTrue(pref("thirdId").startsWith("u"));
    }

    @Test
    public void anUnboundWeixinUserBindsAPhoneBySms() {
        PasswordLoginActivity password = start(PasswordLoginActivity.class);
        // No user holds this unionid, so the event on the password screen leads to
        // BoundPhoneActivity.
        EventBus.getDefault().post(new MessageEvent2(WEIXIN));
        BoundPhoneActivity bound = start(BoundPhoneActivity.class, next(password, BoundPhoneActivity.class));

        type(bound, R.id.et_phone, PHONE);
        click(bound, R.id.btn_next);
        Intent intent = next(bound, CodeLoginActivity.class);
        // The code screen is opened with type "3"; entering the SMS code binds the WeChat account
        // to the phone and signs in, as the store and the saved token show.
        assertEquals("3", intent.getStringExtra("type"));
        CodeLoginActivity code = codeScreen(intent);
        type(code, R.id.pView_code, server.store.smsCode(PHONE));
        waitUntil(code::isFinishing);
        Store.User user = server.store.byPhone(PHONE);
        assertEquals("wx-union-1", user.weixinUid);
        assertEquals("小王", user.weixinName);
        assertEquals(user.userToken, pref("userToken"));
    }

    @Test
    public void aBoundWeixinUserSignsInFromTheLoginScreen() {
        Store.User user = server.store.byPhone(PHONE);
        // Giving the user the event's unionid makes the account bound, so the login screen signs
        // in directly and finishes.
        user.weixinUid = "wx-union-1";
        LoginActivity login = start(LoginActivity.class);
        EventBus.getDefault().post(new MessageEvent2(WEIXIN));
        waitUntil(login::isFinishing);
        assertEquals(user.userToken, pref("userToken"));
        // The sign-in also saves vipType, "0" for this user.
        assertEquals("0", pref("vipType"));
    }

    @Test
    public void aWeixinSignInWithoutANetworkTells() {
        LoginActivity login = start(LoginActivity.class);
        server.stop();
        EventBus.getDefault().post(new MessageEvent2(WEIXIN));
        awaitToast("网络连接失败");
        // The progress dialog shown for the request is closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
