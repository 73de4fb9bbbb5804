/*
 * Searches judgments by company name while signed in, opens the list and then one judgment's
 * detail, and checks that a one-character query is refused before any request is made. The detail
 * screen fills its sections after a request, so the test waits for ll_content1 to appear before
 * reading it.
 */
package com.galtalio.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.galtalio.R;
import com.galtalio.ui.main.JudgementDetailActivity;
import com.galtalio.ui.main.JudgmentActivity;
import com.galtalio.ui.main.JudgmentListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class JudgmentsTest extends RecordsTest {

    @Test
    public void searchListsJudgmentsAndOpensOne() {
        signIn("1000000101");
        JudgmentActivity search = start(JudgmentActivity.class);
        ((EditText) search.findViewById(R.id.et_content)).setText("星河云图");
        search.findViewById(R.id.tv_search).performClick();
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);

        JudgmentListActivity list = next(search, JudgmentListActivity.class);
        // At least nine rows are awaited. The tips line reports "more than 9", which shows the
        // count text differs from an exact total.
        View first = row(list(list.findViewById(R.id.recycler_view), 9), 0);
        assertEquals("搜索到超过 9 条裁判文书", text(list, R.id.tv_tips));
        assertEquals("民事案件", text(first, R.id.tv_content2));
        assertEquals("立案时间: 2016-01-03", text(first, R.id.tv_content6));

        first.performClick();
        JudgementDetailActivity detail = next(list, JudgementDetailActivity.class);
        // The detail sections start hidden and only show once loaded; for this judgment
        // ll_content2 stays hidden.
        waitUntil(() -> detail.findViewById(R.id.ll_content1).getVisibility() == View.VISIBLE);
        assertEquals("民事案件书", text(detail, R.id.tv_content4));
        assertEquals("发布日期: 2016-01-08", text(detail, R.id.tv_content2));
        assertTrue(text(detail, R.id.tv_content1a).startsWith("原告: 星河云图科技有限公司"));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_content2).getVisibility());
    }

    @Test
    public void oneCharacterIsRefused() {
        signIn("1000000101");
        JudgmentActivity search = start(JudgmentActivity.class);
        ((EditText) search.findViewById(R.id.et_content)).setText("星");
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入至少两个字符", toast());
        // No dialog was ever created, which shows the length check stops the search before a
        // loading dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
