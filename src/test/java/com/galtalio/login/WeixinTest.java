package com.galtalio.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.galtalio.R;
import com.galtalio.ui.event.MessageEvent2;
import com.galtalio.ui.login.BoundPhoneActivity;
import com.galtalio.ui.login.CodeLoginActivity;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.login.PasswordLoginActivity;
import com.galtalio.util.InfoConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

/** WeChat's own sign-in is a stand-in: its user info arrives as the event that WXEntryActivity posts. */
public class WeixinTest extends LoginTestBase {
    private static final String WEIXIN = "{\"unionid\":\"wx-union-1\",\"nickname\":\"小王\"}";

    @Test
    public void anUnboundWeixinUserBindsAPhoneBySms() {
        PasswordLoginActivity password = start(PasswordLoginActivity.class);
        EventBus.getDefault().post(new MessageEvent2(WEIXIN));
        BoundPhoneActivity bound = start(BoundPhoneActivity.class, next(password, BoundPhoneActivity.class));

        type(bound, R.id.et_phone, PHONE);
        click(bound, R.id.btn_next);
        Intent intent = next(bound, CodeLoginActivity.class);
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
        user.weixinUid = "wx-union-1";
        LoginActivity login = start(LoginActivity.class);
        EventBus.getDefault().post(new MessageEvent2(WEIXIN));
        waitUntil(login::isFinishing);
        assertEquals(user.userToken, pref("userToken"));
        assertEquals("0", pref("vipType"));
    }
}
