/*
 * Robolectric tests of the start-up flow, where the splash screen's choice of next screen depends
 * on the isFirstLogin and isAgree values kept through InfoConfig. Each test seeds those values,
 * runs the splash through afterSplash, then drives each following screen by building it from the
 * intent the previous one started and clicking its buttons. On a first run the order is guide
 * pages, then consent, then MainActivity; with the guide already seen only consent is asked; with
 * both set the splash opens MainActivity and the backend counts the start.
 */
package com.galtalio.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.ui.BootpageActivity;
import com.galtalio.ui.MainActivity;
import com.galtalio.ui.SplashActivity;
import com.galtalio.ui.login.UserXieYiWebActivity;
import com.galtalio.util.InfoConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Store;

public class SplashTest extends BackendTest {

    /**
     * Runs the splash through create, start and resume, then moves the main looper's clock on by
     * two seconds so work posted with a delay up to that long runs; returns the intent of the
     * activity it started, or null if it started none.
     */
    private static Intent afterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenTheConsentThenMain() {
        Intent guide = afterSplash();
        assertEquals(BootpageActivity.class.getName(), guide.getComponent().getClassName());

        BootpageActivity boot = Robolectric.buildActivity(BootpageActivity.class, guide).setup().get();
        ViewPager pager = boot.findViewById(R.id.in_viewpager);
        boot.findViewById(R.id.tv_next1).performClick();
        assertEquals(1, pager.getCurrentItem());
        boot.findViewById(R.id.tv_next2).performClick();
        assertEquals(2, pager.getCurrentItem());
        boot.findViewById(R.id.tv_next3).performClick();
        // The last guide page stores isFirstLogin as "1" and closes the guide, so a later start
        // skips it.
        assertEquals("1", InfoConfig.getData(boot, "isFirstLogin", ""));
        assertTrue(boot.isFinishing());

        Intent consent = shadowOf(boot).getNextStartedActivity();
        assertEquals(UserXieYiWebActivity.class.getName(), consent.getComponent().getClassName());
        assertEquals(1, consent.getIntExtra("viewType", 0));
        // After the guide the consent page gets type "2"; when the splash asks again it gets "1",
        // as the second test checks.
        assertEquals("2", consent.getStringExtra("type"));
        UserXieYiWebActivity web = Robolectric.buildActivity(UserXieYiWebActivity.class, consent).setup().get();
        web.findViewById(R.id.tv_confirm).performClick();
        assertEquals("1", InfoConfig.getData(web, "isAgree", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consentNotYetGivenAsksAgainAndCancelJustCloses() {
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "isFirstLogin", "1");
        Intent consent = afterSplash();
        assertEquals(UserXieYiWebActivity.class.getName(), consent.getComponent().getClassName());
        assertEquals("1", consent.getStringExtra("type"));

        UserXieYiWebActivity web = Robolectric.buildActivity(UserXieYiWebActivity.class, consent).setup().get();
        web.findViewById(R.id.tv_cancel).performClick();
        assertTrue(web.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());
        // getData gives the default "" when nothing was stored, so cancelling records no consent.
        assertEquals("", InfoConfig.getData(web, "isAgree", ""));
    }

    @Test
    public void returningStartOpensMainAndCountsTheUsersStart() {
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "isFirstLogin", "1");
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "isAgree", "1");
        Store.User user = signIn("1000000101");
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
        // waitUntil polls the signed-in user's backend state until loginSize is 1, because the
        // count need not have landed when MainActivity is started.
        waitUntil(() -> Integer.valueOf(1).equals(user.state.get("loginSize")));
    }
}
