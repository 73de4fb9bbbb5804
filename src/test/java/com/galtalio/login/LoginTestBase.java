/*
 * Shared helpers for the sign-in and account tests. start builds and tracks each activity so that
 * closeScreens can end it after the test; type and click act on views, and click and the waits let
 * the main looper run. next takes the intent that an activity started. fetchKey runs before every
 * test and puts the server's signing key into the app's static constant, so a test that overwrites
 * the key affects only itself.
 */
package com.galtalio.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.ui.login.CodeLoginActivity;
import com.galtalio.util.InfoConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The screens of sign-in and the account, driven as a user drives them. */
abstract class LoginTestBase extends BackendTest {
    /** A user of the stand-in's users.json, with the password "Test1234". */
    static final String PHONE = "13800000101";
    /**
     * Controllers of every activity opened through start, in opening order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** MainActivity fetches the signing key on resume; screens started on their own get it here. */
    @Before
    public void fetchKey() {
        // A static field shared by every screen; resetting it here also undoes any test that set a
        // wrong key.
        CsBaoConstant.INVINCIBLE_KEY = server.store.signingKey();
    }

    /** Ends the screens a test opened, so that they hear no later test's events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Ends each screen in the pause, stop, destroy order that Android uses for a visible
            // activity.
            screen.pause().stop().destroy();
        }
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives create, start and resume, so the returned activity is visible and has run
        // its start-up code.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    <T extends Activity> T start(Class<T> type) {
        // Starts the screen with a bare intent that carries no extras.
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Only sets the text; unlike click, it does not run pending main-looper work.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }


    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main thread, so later assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void awaitToast(String text) {
        // Checks only the latest toast, so a toast with the same text left from an earlier step
        // satisfies it at once.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next screen the activity started, which must be of the given type. */
    static Intent next(Activity activity, Class<?> type) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent, so a later call waits for the following start
        // rather than seeing this one again.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String pref(String key) {
        // Returns "" when the key is absent, which is how the tests read a signed-out token.
        return InfoConfig.getData(RuntimeEnvironment.getApplication(), key, "");
    }

    /** The code screen once its SMS code was sent: the countdown runs. */
    CodeLoginActivity codeScreen(Intent intent) {
        CodeLoginActivity code = start(CodeLoginActivity.class, intent);
        // The countdown text appears only after the code was sent, so the server holds an SMS code
        // once this returns.
        waitUntil(() -> text(code, R.id.tv_code).endsWith("s后重新获取"));
        return code;
    }
}
