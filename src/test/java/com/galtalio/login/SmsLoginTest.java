/*
 * Tests SMS sign-in. codeScreenFor fills the login screen and returns the code-screen intent, and
 * codeScreen starts it and waits until the code was sent. Typing the server's code then completes
 * sign-in. The tests cover a wrong code, the VIP status stored for each account, the login
 * screen's input checks, and a code request signed with a wrong key. They also cover a new phone
 * that creates an account, and a password request while the server cannot be reached.
 */
package com.galtalio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtalio.R;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.MainActivity;
import com.galtalio.ui.login.CodeLoginActivity;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.login.SettingNewPasswordActivity;
import com.galtalio.util.InfoConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

public class SmsLoginTest extends LoginTestBase {
    private Intent codeScreenFor(String phone) {
        LoginActivity login = start(LoginActivity.class);
        // ivZc ticks the agreement; the refusal test below submits without it and gets the
        // agreement toast.
        click(login, R.id.ivZc);
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_sure);
        Intent intent = next(login, CodeLoginActivity.class);
        // The code screen receives the phone only through this extra.
        assertEquals(phone, intent.getStringExtra("phone"));
        return intent;
    }

    @Test
    public void existingUserSignsInWithTheSmsCode() {
        CodeLoginActivity code = codeScreen(codeScreenFor(PHONE));
        String sent = server.store.smsCode(PHONE);
        // Changes only the first digit, so the code is wrong whatever was sent: "482913" becomes
        // "182913", and "182913" becomes "282913".
        String wrong = (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1);

        type(code, R.id.pView_code, wrong);
        awaitToast("验证码错误");
        // A wrong code empties the code field, so the right one can be typed fresh.
        assertEquals("", text(code, R.id.pView_code));

        type(code, R.id.pView_code, sent);
        next(code, MainActivity.class);
        Store.User user = server.store.byPhone(PHONE);
        assertEquals(user.userToken, pref("userToken"));
        assertEquals(user.userId, pref("userId"));
        // Besides starting MainActivity, the code screen finishes with result code 6.
        assertEquals(6, shadowOf(code).getResultCode());
    }

    /** Signs in by SMS code and opens the mine tab of the MainActivity that follows, which asks for the VIP status. */
    private void signInAndOpenMine(String phone) {
        CodeLoginActivity code = codeScreen(codeScreenFor(phone));
        type(code, R.id.pView_code, server.store.smsCode(phone));
        // MainActivity is started from the intent that the code screen sent, and then its
        // rl_bottom4 tab is clicked.
        click(start(MainActivity.class, next(code, MainActivity.class)), R.id.rl_bottom4);
    }

    @Test
    public void theMineTabStoresTheVipStatusOfWhoeverSignedIn() {
        server.store.byPhone(PHONE).vip = 1;
        signInAndOpenMine(PHONE);
        waitUntil(() -> "1".equals(pref("vipType")));

        // The second phone's vip is not set, so waiting for "0" shows that the stored value was
        // replaced and not left over from the first account.
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "userToken", "");
        signInAndOpenMine("13900000018");
        waitUntil(() -> "0".equals(pref("vipType")));
    }

    @Test
    public void loginRefusesAMissingOrMalformedPhoneAndAnUntickedAgreement() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_sure);
        awaitToast("请输入手机号码");
        // Ten digits, one short of an eleven-digit mobile number, so the format check fails.
        type(login, R.id.et_phone, "1380000010");
        click(login, R.id.btn_sure);
        awaitToast("请输入正确电话号码！");
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.btn_sure);
        // The phone is valid now, and only the unticked agreement stops the request.
        awaitToast("请同意并阅读协议");
        // None of the three attempts started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aCodeSignedWithAnOldKeyIsNotSent() {
        Intent intent = codeScreenFor(PHONE);
        // Replaced after the login screen and before the code screen starts, because the code
        // screen sends the SMS request as it starts.
        CsBaoConstant.INVINCIBLE_KEY = "stale";
        start(CodeLoginActivity.class, intent);
        awaitToast("签名校验失败");
        // The server refused the request, so it holds no code for the phone.
        assertNull(server.store.smsCode(PHONE));
    }

    @Test
    public void aNewPhoneGetsAnAccountAndSetsItsPasswordOrSkips() {
        String phone = "13912345678";
        CodeLoginActivity code = codeScreen(codeScreenFor(phone));
        type(code, R.id.pView_code, server.store.smsCode(phone));
        Intent intent = next(code, SettingNewPasswordActivity.class);
        // The account exists as soon as the code is accepted, and the app holds its token before
        // any password is set.
        Store.User user = server.store.byPhone(phone);
        assertEquals(user.userToken, pref("userToken"));

        SettingNewPasswordActivity password = start(SettingNewPasswordActivity.class, intent);
        type(password, R.id.et_password, "Abc12345");
        click(password, R.id.btn_sure);
        waitUntil(password::isFinishing);
        assertEquals("Abc12345", user.password);
        assertEquals(6, shadowOf(password).getResultCode());

        // The same intent starts a second screen to test skipping, which goes straight to
        // MainActivity.
        SettingNewPasswordActivity skipped = start(SettingNewPasswordActivity.class, intent);
        click(skipped, R.id.tv_tiaoguo);
        next(skipped, MainActivity.class);
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void settingThePasswordWhileTheServerIsUnreachableClosesTheLoadingDialog() {
        String phone = "13912345678";
        CodeLoginActivity code = codeScreen(codeScreenFor(phone));
        type(code, R.id.pView_code, server.store.smsCode(phone));
        SettingNewPasswordActivity password = start(SettingNewPasswordActivity.class, next(code, SettingNewPasswordActivity.class));
        // Nothing listens on port 1 of the local host, so the password request fails, and the
        // screen must still dismiss its loading dialog.
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, "http://localhost:1/");
        type(password, R.id.et_password, "Abc12345");
        click(password, R.id.btn_sure);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
