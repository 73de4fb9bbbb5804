/*
 * Checks the tax risk check screen: its report cards and analysis dialog for SAMPLE, and how the
 * draggable icon reacts to a guest, a user without a company and a bound user. open builds the
 * activity and waits for its data, while drag feeds the icon a three-event gesture. Screens
 * started from it are read with Screens.started.
 */
package com.galtalio.risk;

import static com.galtalio.risk.Screens.SAMPLE;
import static com.galtalio.risk.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.main.RiskReportActivity;
import com.galtalio.ui.main.UploadFormsRecordActivity2;
import com.galtalio.ui.mine.BindEnterPriseActivity;
import com.galtalio.ui.mine.TaxRiskCheckActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TaxRiskCheckTest extends BackendTest {
    private TaxRiskCheckActivity open() {
        TaxRiskCheckActivity activity = Robolectric.buildActivity(TaxRiskCheckActivity.class).setup().get();
        // tv_unusual2 reads "0" until the report data arrives, so any other value means the cards
        // are filled.
        waitUntil(() -> !text(activity, R.id.tv_unusual2).equals("0"));
        return activity;
    }

    /** Both cards show the latest reports; the analysis dialog counts each tax's risks and opens the reports. */
    @Test
    public void cardsAndAnalysisDialog() {
        signIn(SAMPLE);
        TaxRiskCheckActivity activity = open();
        assertEquals("杭州云栖示例科技有限公司", text(activity, R.id.tv_report_type));
        assertEquals("10", text(activity, R.id.tv_unusual1));
        assertEquals("2019/第四季度", text(activity, R.id.tv_time1));
        assertEquals("2019/第四季度", text(activity, R.id.tv_time2));
        CircleProgressBar ring = activity.findViewById(R.id.progressbar4);
        assertEquals(View.VISIBLE, ring.getVisibility());
        assertEquals(76, ring.getProgress());

        activity.findViewById(R.id.ll_risk_report1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The three counts 3, 2 and 5 add up to the 10 shown in tv_unusual1.
        assertEquals("3", text(root, R.id.tv_pro1));
        assertEquals("2", text(root, R.id.tv_pro2));
        assertEquals("5", text(root, R.id.tv_pro3));
        root.findViewById(R.id.ll_btn2).performClick();
        assertEquals(RiskReportActivity.class.getName(), started(activity));

        activity.findViewById(R.id.tv_detail).performClick();
        assertEquals(UploadFormsRecordActivity2.class.getName(), started(activity));
    }

    private static void drag(View icon, int fromY, int toY) {
        // The gesture is down, move and up at x 50, with event times 0, 10 and 20 ms: one straight
        // vertical move from fromY to toY.
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** Dragging the icon asks a guest to sign in, a user without a company to bind one, and points a bound one to the upload. */
    @Test
    public void dragNeedsSignInAndABoundCompany() {
        TaxRiskCheckActivity guest = open();
        // The guest and the unbound user drag upward, from y 500 to 300, while the bound user
        // below drags downward, from 300 to 500.
        drag(guest.findViewById(R.id.iv_scroll_icon), 500, 300);
        assertEquals(LoginActivity.class.getName(), started(guest));

        signIn("1000000101");
        TaxRiskCheckActivity unbound = open();
        drag(unbound.findViewById(R.id.iv_scroll_icon), 500, 300);
        View prompt = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("请先绑定企业", text(prompt, R.id.tv_content));
        prompt.findViewById(R.id.tv_confirm).performClick();
        // Confirming the prompt starts the bind screen for a result. getIntExtra falls back to 0
        // here, so the assertion fails if the flag extra is absent.
        Intent bind = shadowOf(unbound).getNextStartedActivityForResult().intent;
        assertEquals(BindEnterPriseActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(1, bind.getIntExtra("flag", 0));

        // Each signIn is followed by a fresh open, so the next activity loads data for the account
        // just signed in.
        signIn(SAMPLE);
        TaxRiskCheckActivity bound = open();
        drag(bound.findViewById(R.id.iv_scroll_icon), 300, 500);
        assertEquals("请下载查税宝上传", toast());
    }
}
