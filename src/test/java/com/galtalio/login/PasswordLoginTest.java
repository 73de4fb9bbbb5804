/*
 * Tests password sign-in. The login screen leads to the password screen, and correct details store
 * the token and the VIP flag. A wrong password shows an error and stores nothing. The
 * forgotten-password path goes through the phone check, the SMS code and a new password, and then
 * the original screen signs in with that password.
 */
package com.galtalio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galtalio.R;
import com.galtalio.ui.login.CodeLoginActivity;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.login.NewPasswordActivity;
import com.galtalio.ui.login.PasswordLoginActivity;
import com.galtalio.ui.login.ResetPasswordActivity;

import org.junit.Test;

public class PasswordLoginTest extends LoginTestBase {
    /**
     * Types the shared phone and the given password and submits through the screen, returning the
     * same screen so that calls can be chained.
     */
    private static PasswordLoginActivity signIn(PasswordLoginActivity screen, String password) {
        type(screen, R.id.et_phone, PHONE);
        type(screen, R.id.et_password, password);
        click(screen, R.id.btn_login);
        return screen;
    }

    @Test
    public void signsInAndStoresTheVipStatus() {
        // Setting vip on the server's user is what the stored vipType "1" below reflects.
        server.store.byPhone(PHONE).vip = 1;
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.title_right_text);
        PasswordLoginActivity screen = start(PasswordLoginActivity.class, next(login, PasswordLoginActivity.class));
        // The button stays disabled until both fields are filled.
        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());

        signIn(screen, "Test1234");
        waitUntil(screen::isFinishing);
        assertEquals(server.store.byPhone(PHONE).userToken, pref("userToken"));
        assertEquals("1", pref("vipType"));
        assertEquals(6, shadowOf(screen).getResultCode());
    }

    @Test
    public void aWrongPasswordShowsTheMessage() {
        PasswordLoginActivity screen = signIn(start(PasswordLoginActivity.class), "Wrong999");
        awaitToast("手机号或密码错误");
        assertEquals("", pref("userToken"));
    }

    @Test
    public void aForgottenPasswordIsResetBySmsAndThenSignsIn() {
        PasswordLoginActivity screen = start(PasswordLoginActivity.class);
        click(screen, R.id.tv_forgetpwd);
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, next(screen, ResetPasswordActivity.class));
        type(reset, R.id.et_phone, "13911110000");
        click(reset, R.id.btn_next);
        // An unregistered number is refused before any code is sent.
        awaitToast("手机号未注册");

        type(reset, R.id.et_phone, PHONE);
        click(reset, R.id.btn_next);
        CodeLoginActivity code = codeScreen(next(reset, CodeLoginActivity.class));
        // Typing the server's current code is enough to move on, with no confirm click.
        type(code, R.id.pView_code, server.store.smsCode(PHONE));
        NewPasswordActivity newPassword = start(NewPasswordActivity.class, next(code, NewPasswordActivity.class));
        type(newPassword, R.id.et_password, "NewPass99");
        click(newPassword, R.id.btn_sure);
        Intent back = next(newPassword, PasswordLoginActivity.class);
        // CLEAR_TOP returns to the password screen already on the stack, which is why the first
        // screen is reused below.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("NewPass99", server.store.byPhone(PHONE).password);

        // The original screen is still open, so it signs in with the new password.
        signIn(screen, "NewPass99");
        waitUntil(screen::isFinishing);
        assertEquals(server.store.byPhone(PHONE).userToken, pref("userToken"));
    }
}
