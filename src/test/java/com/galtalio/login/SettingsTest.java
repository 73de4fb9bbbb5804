/*
 * Drives the settings screen and the screens it opens against the test backend. It covers cache
 * size and clearing, logout with and without a server, password change and account cancellation by
 * SMS code, the agreement and privacy pages, the first-run consent and the version on the about
 * page. Each check acts through the views, then reads the outcome from the backend's store or from
 * saved preferences such as userToken.
 */
package com.galtalio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.galtalio.R;
import com.galtalio.ui.MainActivity;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.login.UserXieYiWebActivity;
import com.galtalio.ui.mine.CsbaoAboutHelpActivity;
import com.galtalio.ui.mine.ModifyPasswordActivity;
import com.galtalio.ui.mine.SettingsActivity;
import com.galtalio.ui.mine.ZhuXiaoHelpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import backend.Store;

public class SettingsTest extends LoginTestBase {
    private SettingsActivity settings() {
        // The phone comes in as an extra, and the screen shows it in tv_content1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("phone", PHONE);
        return start(SettingsActivity.class, intent);
    }

    @Test
    public void showsThePhoneAndTheCacheSizeAndClearsTheCache() throws Exception {
        // A 2048-byte file in the cache directory makes the size read "2KB"; after the dialog is
        // confirmed it reads "0K", in a different format.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html").toPath(), new byte[2048]);
        SettingsActivity settings = settings();
        assertEquals(PHONE, text(settings, R.id.tv_content1));
        assertEquals("2KB", text(settings, R.id.tv_content5));

        click(settings, R.id.ll_content5);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("0K", text(settings, R.id.tv_content5));
    }

    @Test
    public void logsOut() {
        Store.User user = signIn("1000000101");
        String token = user.userToken;
        SettingsActivity settings = settings();
        // Confirming the logout sheet finishes the screen with result code 6 and empties the saved
        // userToken. The server also forgets the old token, so byToken returns null for it.
        click(settings, R.id.tv_content6);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_confirm).performClick();
        waitUntil(settings::isFinishing);
        assertEquals("", pref("userToken"));
        assertEquals(6, shadowOf(settings).getResultCode());
        assertNull(server.store.byToken(token));
    }

    @Test
    public void aLogoutWithoutANetworkTellsAndKeepsTheUser() {
        signIn("1000000101");
        SettingsActivity settings = settings();
        // With the server stopped the logout fails: the toast shows, the progress dialog closes,
        // and the screen stays open with the token kept.
        server.stop();
        click(settings, R.id.tv_content6);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        awaitToast("网络连接失败");
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(settings.isFinishing());
        assertFalse(pref("userToken").isEmpty());
    }

    @Test
    public void changesThePasswordWithAnSmsCode() {
        SettingsActivity settings = settings();
        click(settings, R.id.ll_content3);
        // The click only starts an intent; next returns that intent so the password screen can be
        // started from it.
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, next(settings, ModifyPasswordActivity.class));
        assertEquals("将发送短信至 +86 " + PHONE, text(modify, R.id.tv_tips));
        click(modify, R.id.tv_code);
        awaitToast("验证码已发送");
        type(modify, R.id.et_content1, "Changed77");
        // The code is read from the server's store, which holds the one sent for this phone after
        // tv_code was clicked.
        type(modify, R.id.et_content2, server.store.smsCode(PHONE));
        click(modify, R.id.tv_confirm);
        awaitToast("密码已修改");
        assertTrue(modify.isFinishing());
        // The backend now holds the new password for this phone.
        assertEquals("Changed77", server.store.byPhone(PHONE).password);
    }

    @Test
    public void cancelsTheAccountWithAnSmsCode() {
        signIn("1000000101");
        SettingsActivity settings = settings();
        click(settings, R.id.ll_content7);
        ZhuXiaoHelpActivity cancel = start(ZhuXiaoHelpActivity.class, next(settings, ZhuXiaoHelpActivity.class));
        assertEquals(PHONE, text(cancel, R.id.et_content1));
        // A code typed before any was requested is refused with "验证码错误".
        type(cancel, R.id.et_content2, "123456");
        click(cancel, R.id.tv_confirm);
        awaitToast("验证码错误");

        click(cancel, R.id.tv_code);
        awaitToast("验证码已发送");
        type(cancel, R.id.et_content2, server.store.smsCode(PHONE));
        click(cancel, R.id.tv_confirm);
        // A correct code leads to the login screen, removes the user from the store and empties
        // the saved token.
        next(cancel, LoginActivity.class);
        assertNull(server.store.byPhone(PHONE));
        assertEquals("", pref("userToken"));
    }

    @Test
    public void agreementAndPrivacyOpenWithoutTheConsentBar() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_user_xieyi);
        UserXieYiWebActivity agreement = start(UserXieYiWebActivity.class, next(login, UserXieYiWebActivity.class));
        assertEquals("用户协议和隐私政策", text(agreement, R.id.title_content_text));
        // Opened from the login screen, the page keeps ll_main hidden; with viewType 1, as in the
        // first-run test, it is visible.
        assertEquals(View.GONE, agreement.findViewById(R.id.ll_main).getVisibility());

        SettingsActivity settings = settings();
        click(settings, R.id.ll_content4);
        Intent intent = next(settings, UserXieYiWebActivity.class);
        // The privacy page from settings is given this address as its url extra and titled "隐私政策",
        // unlike the combined title used from login.
        assertEquals("https://h5.app.example/h5/sccPrivacy.html", intent.getStringExtra("url"));
        UserXieYiWebActivity privacy = start(UserXieYiWebActivity.class, intent);
        assertEquals("隐私政策", text(privacy, R.id.title_content_text));
        assertEquals(View.GONE, privacy.findViewById(R.id.ll_main).getVisibility());
    }

    @Test
    public void firstRunConsentOpensTheAppAndIsKept() {
        // viewType 1 with type "1" opens the page as the first-run consent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserXieYiWebActivity.class)
                .putExtra("viewType", 1).putExtra("url", "https://app.example/h5/sccPrivacy.html").putExtra("type", "1");
        UserXieYiWebActivity consent = start(UserXieYiWebActivity.class, intent);
        assertEquals(View.VISIBLE, consent.findViewById(R.id.ll_main).getVisibility());
        // Confirming opens MainActivity and saves isAgree as "1", so the consent is kept.
        click(consent, R.id.tv_confirm);
        next(consent, MainActivity.class);
        assertEquals("1", pref("isAgree"));
    }

    @Test
    public void aboutShowsTheVersion() {
        CsbaoAboutHelpActivity about = start(CsbaoAboutHelpActivity.class);
        assertEquals("版本号 V1.0.9", text(about, R.id.tv_banbenhao));
    }
}
