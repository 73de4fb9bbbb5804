/*
 * Tests patent search against the backend: typed and hot-tag searches, the result list, a patent's
 * detail, the search history, an unknown id and an expired token. Result lists carry a count row
 * above the results, so 5 patents give 6 rows and the first patent is row 1.
 */
package com.galtalio.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.main.PatentSearchActivity;
import com.galtalio.ui.main.PatentSearchDetailActivity;
import com.galtalio.util.InfoConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class PatentsTest extends RecordsTest {

    @Test
    public void searchListsPatentsOpensOneAndIsRemembered() {
        signIn("1000000101");
        PatentSearchActivity search = start(PatentSearchActivity.class);
        search(search, R.id.et_content, "星河云图");
        RecyclerView list = list(search.findViewById(R.id.recycler_view), 6);
        assertEquals("搜索到5个专利", text(row(list, 0), R.id.tv_searched_num));
        View first = row(list, 1);
        assertEquals("一种无人飞行器的折叠机臂", text(first, R.id.tv_content1));
        assertEquals("申请人: 星河云图科技有限公司", text(first, R.id.tv_content2));

        first.performClick();
        PatentSearchDetailActivity detail = next(search, PatentSearchDetailActivity.class);
        // The detail loads after the screen opens, so the test waits for tv_content1 to be filled
        // before reading the other fields.
        waitUntil(() -> !text(detail, R.id.tv_content1).isEmpty());
        assertEquals("CN201513301000.0", text(detail, R.id.tv_content2));
        assertEquals("2015-01-05", text(detail, R.id.tv_content3));
        assertEquals("发明专利", text(detail, R.id.tv_content9));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_tips_img).getVisibility());

        // A fresh search screen shows the earlier term in its history list; clicking it runs the
        // search again and gives the same 6 rows.
        PatentSearchActivity again = start(PatentSearchActivity.class);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_last).getVisibility());
        View history = row((RecyclerView) again.findViewById(R.id.recycler_view2), 0);
        assertEquals("星河云图", text(history, R.id.tv_content));
        history.performClick();
        list(again.findViewById(R.id.recycler_view), 6);
    }

    @Test
    public void hotTagSearchesIt() {
        signIn("1000000101");
        PatentSearchActivity search = start(PatentSearchActivity.class);
        ((ViewGroup) search.findViewById(R.id.flowlayout1)).getChildAt(3).performClick();
        // The fourth hot tag finds one patent, so the list has 2 rows, and ll_content1 is hidden
        // once there are results.
        RecyclerView list = list(search.findViewById(R.id.recycler_view), 2);
        assertEquals("一种节能饮水机", text(row(list, 1), R.id.tv_content1));
        assertEquals(View.GONE, search.findViewById(R.id.ll_content1).getVisibility());
    }

    @Test
    public void aPatentWithoutApplicantsShowsADash() {
        signIn("1000000101");
        PatentSearchActivity search = start(PatentSearchActivity.class);
        search(search, R.id.et_content, "竹编");
        // A patent with no applicants shows a dash after the label instead of an empty value.
        assertEquals("申请人: —", text(row(list(search.findViewById(R.id.recycler_view), 2), 1), R.id.tv_content2));
    }

    @Test
    public void unknownPatentTellsWhy() {
        signIn("1000000101");
        // The id "none" matches no patent: the screen toasts "暂无数据" and closes its progress
        // dialog.
        start(PatentSearchDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), PatentSearchDetailActivity.class)
                .putExtra("detailId", "none"));
        waitUntil(() -> "暂无数据".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void expiredSignInLeadsToLogin() {
        signIn("1000000101");
        // A token the server does not know makes the search fail as expired, and the app starts
        // LoginActivity.
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "userToken", "expired");
        PatentSearchActivity search = start(PatentSearchActivity.class);
        search(search, R.id.et_content, "饮水机");
        // peekNextStartedActivity waits without taking the intent, which nextIntent then checks.
        waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        nextIntent(search, LoginActivity.class);
    }
}
