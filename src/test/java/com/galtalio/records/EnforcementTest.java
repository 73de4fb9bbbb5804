/*
 * Checks the enforcement-record search: a name opens BeExecuteListActivity with its count, a row
 * opens BeExecuteDetailActivity, and a name with no match only raises a toast. The search helper
 * clicks without waiting, so each test chooses what to wait for.
 */
package com.galtalio.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.galtalio.R;
import com.galtalio.ui.main.BeExecuteActivity;
import com.galtalio.ui.main.BeExecuteDetailActivity;
import com.galtalio.ui.main.BeExecuteListActivity;

import org.junit.Test;

/** Persons subject to enforcement (被执行人). */
public class EnforcementTest extends RecordsTest {

    /**
     * Returns right after the click, because the no-match test must not wait for a screen that is
     * never started.
     */
    private BeExecuteActivity search(String key) {
        BeExecuteActivity search = start(BeExecuteActivity.class);
        ((EditText) search.findViewById(R.id.et_content)).setText(key);
        search.findViewById(R.id.tv_search).performClick();
        return search;
    }

    @Test
    public void searchListsRecordsAndOpensOne() {
        signIn("1000000101");
        BeExecuteActivity search = search("林晓雯");
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        BeExecuteListActivity list = next(search, BeExecuteListActivity.class);
        View first = row(list(list.findViewById(R.id.recycler_view), 2), 0);
        assertEquals("搜索到 2 个被执行记录", text(list, R.id.tv_tips));
        // The list row prefixes the amount with a label; the detail screen shows the bare 27300.
        assertEquals("执行标的: 27300", text(first, R.id.tv_content3));

        first.performClick();
        BeExecuteDetailActivity detail = next(list, BeExecuteDetailActivity.class);
        assertEquals("林晓雯", text(detail, R.id.tv_content1));
        assertEquals("27300", text(detail, R.id.tv_content3));
        assertEquals("2019-02-03", text(detail, R.id.tv_content5));
    }

    @Test
    public void noMatchTellsAndOpensNothing() {
        signIn("1000000101");
        BeExecuteActivity search = search("无此人员");
        waitUntil(() -> "暂无数据".equals(toast()));
        // getNextStartedActivity is null: the search screen reports no data with a toast and
        // starts no list screen.
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
