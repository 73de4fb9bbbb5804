/*
 * Checks the my-agents screen for the demo user. The header shows the totals, the masked sub-phone
 * and a progress bar. The pages by level are MyAgentFragment instances, told apart by their
 * "agent" argument, and each header block starts MyAgentTypeActivity with its own agent code.
 * page() searches the fragment manager on every call, because a page's fragment or view may not
 * exist yet.
 */
package com.galtalio.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.fragment.MyAgentFragment;
import com.galtalio.ui.mine.MyAgentActivity;
import com.galtalio.ui.mine.MyAgentTypeActivity;

import org.junit.Test;

import java.time.Duration;

/** My agents: the header's counts, the four pages by level, and each block's own list. */
public class MyAgentsTest extends AgentTest {

    /**
     * Returns null until the fragment for that level exists and has a view, so callers wait on a
     * non-null result.
     */
    private static RecyclerView page(MyAgentActivity screen, String level) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyAgentFragment && level.equals(fragment.getArguments().getString("agent"))
                    && fragment.getView() != null) {
                return list(fragment.getView());
            }
        }
        return null;
    }

    @Test
    public void headerCountsThePagesByLevelAndTheBlocksOpenTheirLists() {
        signIn(DEMO);
        MyAgentActivity screen = start(MyAgentActivity.class);
        // The total of 12 is checked first because it shows that the header has loaded.
        waitUntil(() -> text(screen, R.id.tv_datas1).equals("12 人"));
        assertEquals("杭州云栖示例科技有限公司", text(screen, R.id.tv_content1));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_subphone).getVisibility());
        assertEquals("137****0007", text(screen, R.id.tv_content2));
        assertEquals("7 人", text(screen, R.id.tv_datas2));
        assertEquals("2 人", text(screen, R.id.tv_datas3));
        // 58 matches 7 of the 12 agents as a whole percent, 58.3.
        assertEquals(58, ((ProgressBar) screen.findViewById(R.id.pro_agent2)).getProgress());
        // Level 0 is the first page, and it shows a first page of 10 rows.
        waitUntil(() -> page(screen, "0") != null && rows(page(screen, "0")) == 10);

        click(screen, R.id.tv_top3);
        // A second of idling lets the pager switch to the third tab and that page's fragment load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Level 2 holds two agents. Children are awaited too, since the first row is read as a
        // view.
        waitUntil(() -> page(screen, "2") != null && rows(page(screen, "2")) == 2 && page(screen, "2").getChildCount() > 2);
        View master = page(screen, "2").getChildAt(0);
        assertEquals("136****4410", text(master, R.id.tv_content1));
        assertEquals(View.VISIBLE, master.findViewById(R.id.iv_acti_type).getVisibility());
        assertEquals("浙江省 宁波市", text(master, R.id.tv_location));
        assertEquals("50", text(master, R.id.tv_content3));

        click(screen, R.id.ll_tab3);
        Intent today = next(screen, MyAgentTypeActivity.class);
        // The today block asks for agent code 5, and the list screen takes its title from that
        // code.
        assertEquals("5", today.getStringExtra("agent"));
        MyAgentTypeActivity list = start(MyAgentTypeActivity.class, today);
        assertEquals("今日新增", text(list, R.id.tv_title));
        waitUntil(() -> rows(list(list)) == 2);
        assertEquals(View.GONE, list.findViewById(R.id.ll_nodatas).getVisibility());
    }

    @Test
    public void aUserWithoutAgentsSeesNoData() {
        signIn("1000000101");
        // Code 1 opens the active-agents list. User 1000000101 has no agents, so the list shows
        // the no-data panel.
        MyAgentTypeActivity list = start(MyAgentTypeActivity.class, new Intent().putExtra("agent", "1"));
        assertEquals("活跃代理", text(list, R.id.tv_title));
        waitUntil(() -> list.findViewById(R.id.ll_nodatas).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(list, R.id.tv_content));
    }
}
