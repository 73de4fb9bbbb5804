/*
 * Checks the two upload-record screens for the sample user signed in through signIn(SAMPLE). Each
 * test builds its activity with Robolectric, waits until the list's adapter holds enough rows,
 * then reads rows through Screens.row and compares the quarter headings and upload times they
 * show.
 */
package com.galtalio.risk;

import static com.galtalio.risk.Screens.SAMPLE;
import static com.galtalio.risk.Screens.row;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.ui.main.UploadFormsRecordActivity;
import com.galtalio.ui.main.UploadFormsRecordActivity2;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UploadRecordsTest extends BackendTest {
    /** Uploads are listed newest quarter first, each quarter under one heading. */
    @Test
    public void uploadsGroupedByQuarter() {
        signIn(SAMPLE);
        UploadFormsRecordActivity activity = Robolectric.buildActivity(UploadFormsRecordActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) activity.findViewById(R.id.recycler_view)).getRecyclerView();
        // Waiting for ten rows makes sure that rows 0 to 2, which are read below, are loaded.
        waitUntil(() -> list.getAdapter().getItemCount() >= 10);
        assertEquals("2019第四季度", text(row(list, 0), R.id.tv_tips_time));
        assertEquals("上传时间 2020-01-15 10:24:00", text(row(list, 0), R.id.tv_createTime));
        // Row 1 falls in the same quarter as row 0, so its heading is hidden, and row 2 starts the
        // third quarter under its own heading.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_tips_time).getVisibility());
        assertEquals("2019第三季度", text(row(list, 2), R.id.tv_tips_time));
    }

    /** The two tabs list the uploads before and after filing. */
    @Test
    public void beforeAndAfterFilingTabs() {
        signIn(SAMPLE);
        UploadFormsRecordActivity2 activity = Robolectric.buildActivity(UploadFormsRecordActivity2.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tablayout);
        assertEquals("涉税前", tabs.getTabAt(0).getText().toString());
        assertEquals("涉税后", tabs.getTabAt(1).getText().toString());
        // The list may not be in the view tree yet when the tabs are set up, so the lookup is
        // null-checked before its adapter is read.
        waitUntil(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() >= 2);
        RecyclerView before = activity.findViewById(R.id.recycler_view);
        // Here consecutive rows belong to different quarters, so each one shows its own heading.
        assertEquals("2019第四季度", text(row(before, 0), R.id.tv_tips_time));
        assertEquals("2019第三季度", text(row(before, 1), R.id.tv_tips_time));
    }
}
