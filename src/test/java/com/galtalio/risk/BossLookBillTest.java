/*
 * Checks the boss's bill screen against the test backend for a member, a non-member, and a reload
 * that fails once. Membership comes from writing vip = 1 on what signIn returns for SAMPLE, and a
 * quarter is changed through the picker opened from ll_time.
 */
package com.galtalio.risk;

import static com.galtalio.risk.Screens.SAMPLE;
import static com.galtalio.risk.Screens.pick;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.main.BossLookBillActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BossLookBillTest extends BackendTest {
    /** A member sees the figures of the latest quarter, and of another one picked. */
    @Test
    public void figuresOfAQuarter() {
        signIn(SAMPLE).vip = 1;
        BossLookBillActivity activity = Robolectric.buildActivity(BossLookBillActivity.class).setup().get();
        // Waiting for tv_content1 to hold the latest quarter's value marks the load as finished
        // before the other fields are read.
        waitUntil(() -> text(activity, R.id.tv_content1).equals("2880000.00"));
        assertEquals("老板看账", text(activity, R.id.tv_tips));
        assertEquals("2019年 第四季度", text(activity, R.id.tv_time));
        assertEquals("211700.00", text(activity, R.id.tv_content12));
        assertEquals("-14.45", text(activity, R.id.tv_content13));
        assertEquals("10.00", text(activity, R.id.tv_content14));

        activity.findViewById(R.id.ll_time).performClick();
        // Indexes 0, 0 select 2019 on the first wheel and its first quarter on the second, giving
        // 2019年 第一季度 below.
        pick(activity, "确定", 0, 0);
        waitUntil(() -> text(activity, R.id.tv_content1).equals("2520000.00"));
        assertEquals("2019年 第一季度", text(activity, R.id.tv_time));
        assertEquals("18.70", text(activity, R.id.tv_content13));
    }

    /** Without membership the sample's bill is shown as a case, and the period can't be changed. */
    @Test
    public void nonMemberSeesTheCase() {
        signIn("1000000101");
        BossLookBillActivity activity = Robolectric.buildActivity(BossLookBillActivity.class).setup().get();
        waitUntil(() -> text(activity, R.id.tv_content1).equals("2880000.00"));
        assertEquals("老板看账·案例", text(activity, R.id.tv_tips));
        assertEquals("立即绑定", text(activity, R.id.tv_rtop));
        activity.findViewById(R.id.ll_time).performClick();
        assertEquals("2019年 第四季度", text(activity, R.id.tv_time));
    }

    @Test
    public void aRetriedReloadAfterAnUploadFetchesTheShownDefaultQuarter() {
        signIn(SAMPLE).vip = 1;
        BossLookBillActivity activity = Robolectric.buildActivity(BossLookBillActivity.class).setup().get();
        waitUntil(() -> text(activity, R.id.tv_content1).equals("2880000.00"));
        activity.findViewById(R.id.ll_time).performClick();
        pick(activity, "确定", 0, 0);
        waitUntil(() -> text(activity, R.id.tv_content1).equals("2520000.00"));
        activity.findViewById(R.id.tv_rtop).performClick();
        // Pointing the client at port 1 on localhost makes the reload that follows the upload
        // result fail, which brings up the error view with ll_refresh.
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, "http://localhost:1/");
        // The screen started by tv_rtop is answered with result code 6, the same code
        // BindEnterPriseActivity returns after a bind.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 6, null);
        waitUntil(() -> activity.findViewById(R.id.ll_refresh).getVisibility() == View.VISIBLE);
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, server.url());
        activity.findViewById(R.id.ll_refresh).performClick();
        // The refresh must show the default 2019年 第四季度 rather than the 2019年 第一季度 picked earlier.
        // The wait also requires the latest dialog to be dismissed, so the figure read next comes
        // after loading has ended.
        waitUntil(() -> text(activity, R.id.tv_time).equals("2019年 第四季度") && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("2880000.00", text(activity, R.id.tv_content1));
    }
}
