/*
 * Tests the dishonest-debtor search flow: a keyword typed on BreakPromiseActivity opens
 * BreakProListActivity, and a row opens a detail screen. A person opens BreakProDetail1Activity
 * and an organisation opens BreakProDetail2Activity. The list helper drives the search screen,
 * waits until a next screen has been started, and starts it. The last test reuses two search
 * screens against a failing server to check that each shows the network toast and dismisses its
 * loading dialog.
 */
package com.galtalio.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.galtalio.R;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.main.BeExecuteActivity;
import com.galtalio.ui.main.BreakProDetail1Activity;
import com.galtalio.ui.main.BreakProDetail2Activity;
import com.galtalio.ui.main.BreakProListActivity;
import com.galtalio.ui.main.BreakPromiseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Dishonest debtors (失信): a person and an organisation. */
public class DebtorsTest extends RecordsTest {

    /**
     * Overloads the inherited list(View, int) by parameter type. The wait uses
     * peekNextStartedActivity so the intent stays queued for next, which consumes it.
     */
    private BreakProListActivity list(String key) {
        BreakPromiseActivity search = start(BreakPromiseActivity.class);
        ((EditText) search.findViewById(R.id.et_content)).setText(key);
        search.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        return next(search, BreakProListActivity.class);
    }

    @Test
    public void personOpensThePersonDetail() {
        signIn("1000000101");
        BreakProListActivity list = list("周明");
        View first = row(list(list.findViewById(R.id.recycler_view), 2), 0);
        assertEquals("搜索到 2 条失信记录", text(list, R.id.tv_tips));
        assertEquals("周明远", text(first, R.id.tv_content1));

        first.performClick();
        BreakProDetail1Activity detail = next(list, BreakProDetail1Activity.class);
        assertEquals("周明远", text(detail, R.id.tv_content1));
        // The person detail fills gender and age; the organisation detail below has neither.
        assertEquals("男", text(detail, R.id.tv_content2));
        assertEquals("41", text(detail, R.id.tv_content3));
        assertEquals("2017-01-10", text(detail, R.id.tv_content11));
        assertEquals("2017-02-12", text(detail, R.id.tv_content14));
    }

    @Test
    public void organisationWithoutPublishDateKeepsTheDateSlotFree() {
        signIn("1000000101");
        BreakProListActivity list = list("远帆");
        View first = row(list(list.findViewById(R.id.recycler_view), 1), 0);
        assertEquals("全部未履行", text(first, R.id.tv_content4));
        // The organisation record has no publish date, so that row's date field is empty rather
        // than holding a placeholder.
        assertEquals("", text(first, R.id.tv_content5));

        first.performClick();
        BreakProDetail2Activity detail = next(list, BreakProDetail2Activity.class);
        assertEquals("远帆建设有限公司", text(detail, R.id.tv_content1));
        assertEquals("全部未履行", text(detail, R.id.tv_content4));
        assertEquals("-", text(detail, R.id.tv_content12));
    }

    @Test
    public void failedSearchTellsAndLetsTheDialogGo() {
        signIn("1000000101");
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, "http://localhost:1/");
        // BeExecuteActivity shares the search screen's field and button ids, so one loop body
        // drives both.
        for (Class<? extends Activity> type : new Class[] {BreakPromiseActivity.class, BeExecuteActivity.class}) {
            Activity search = start(type);
            ((EditText) search.findViewById(R.id.et_content)).setText("周明远");
            search.findViewById(R.id.tv_search).performClick();
            waitUntil(() -> "无网络".equals(toast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Resetting the toasts makes the next pass wait for its own toast instead of matching
            // the previous screen's.
            ShadowToast.reset();
        }
    }
}
