/*
 * Checks MainActivity's shell: the bottom bar switching pager pages and text colours, the centre
 * button opening the risk screen, the double back press to exit, the signing key fetched on
 * resume, and an update dialog kept across a recreate. Each test starts a fresh MainActivity
 * through Robolectric while the test backend is running.
 */
package com.galtalio.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.bean.VersionInfo;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.ui.MainActivity;
import com.galtalio.ui.main.RiskMainActivity;
import com.galtalio.update.BaseUpdateDialogFragment;
import com.galtalio.update.SimpleUpdateFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainTabsTest extends BackendTest {

    @Test
    public void tabsSwitchAndTheMiddleButtonOpensTheRiskScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        TextView home = main.findViewById(R.id.tv_bottom1);
        TextView mine = main.findViewById(R.id.tv_bottom4);
        // #FBC24A marks the selected tab's text, and #CACDDD marks an unselected tab's text.
        assertEquals(Color.parseColor("#FBC24A"), home.getCurrentTextColor());

        main.findViewById(R.id.rl_bottom4).performClick();
        // The fourth bottom item selects pager page 1, and the first bottom item selects page 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.parseColor("#FBC24A"), mine.getCurrentTextColor());
        assertEquals(Color.parseColor("#CACDDD"), home.getCurrentTextColor());
        main.findViewById(R.id.rl_bottom1).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The centre button starts RiskMainActivity instead of changing the pager page.
        main.findViewById(R.id.iv_tab2).performClick();
        assertEquals(RiskMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Idling the main looper runs the posted work, so the toast has been shown before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("再次点击退出程序"));
        assertFalse(main.isFinishing());
        // No time passes between the two presses, so the second one falls inside the two-second
        // window and finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeStoresTheSigningKeyOfTheBackend() {
        // The static key is reset first so that a value left by an earlier test cannot satisfy the
        // wait.
        CsBaoConstant.INVINCIBLE_KEY = "";
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> server.store.signingKey().equals(CsBaoConstant.INVINCIBLE_KEY));
    }

    @Test
    public void theUpdateDialogSurvivesARecreate() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        VersionInfo info = new VersionInfo();
        info.setTitle("税眼查");
        info.setContent("税眼查有新版本可以更新啦！");
        Bundle arguments = new Bundle();
        // The version info goes in through the arguments Bundle, which the framework restores with
        // the fragment when the activity is recreated.
        arguments.putSerializable(BaseUpdateDialogFragment.INTENT_KEY, info);
        SimpleUpdateFragment update = new SimpleUpdateFragment("1");
        update.setArguments(arguments);
        update.show(main.get().getFragmentManager(), "tag");
        shadowOf(Looper.getMainLooper()).idle();

        // recreate destroys and rebuilds the activity, so the dialog must come back from the
        // restored fragment, which is found by its tag.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DialogFragment) main.get().getFragmentManager().findFragmentByTag("tag")).getDialog().isShowing());
    }
}
