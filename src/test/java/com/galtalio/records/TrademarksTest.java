/*
 * Tests trademark search: the result list with its count row and class label, the detail screen
 * with its status, owner and process list, a search with no match, and leaving detail screens
 * before their reply arrives.
 */
package com.galtalio.records;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.ui.main.PatentSearchDetailActivity;
import com.galtalio.ui.main.TradeMarkDetailActivity;
import com.galtalio.ui.main.TradeMarkSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TrademarksTest extends RecordsTest {

    @Test
    public void searchListsTrademarksWithTheirClassAndOpensOne() {
        signIn("1000000101");
        TradeMarkSearchActivity search = start(TradeMarkSearchActivity.class);
        search(search, R.id.et_content, "星河");
        RecyclerView list = list(search.findViewById(R.id.recycler_view), 6);
        assertEquals("搜索到5个商标", text(row(list, 0), R.id.tv_searched_num));
        View first = row(list, 1);
        assertEquals("星河云图", text(first, R.id.tv_content1));
        // The class shows as number and name, "42-网站服务", after the label in the list and on its
        // own in the detail.
        assertEquals("商标类型: 42-网站服务", text(first, R.id.tv_content5));

        first.performClick();
        TradeMarkDetailActivity detail = next(search, TradeMarkDetailActivity.class);
        // The detail reply fills tv_content1, so the test waits for that before reading the other
        // fields.
        waitUntil(() -> !text(detail, R.id.tv_content1).isEmpty());
        assertEquals("42-网站服务", text(detail, R.id.tv_content2));
        assertEquals("商标已注册", text(detail, R.id.tv_content5));
        assertEquals("星河云图科技有限公司", text(detail, R.id.tv_content7));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_content2).getVisibility());
        // The first row of recycler_view1 holds the mark's first process step.
        assertEquals("商标注册申请---注册证发文", text(row((RecyclerView) detail.findViewById(R.id.recycler_view1), 0), R.id.tv_content2));
        assertEquals("1520", text(detail, R.id.tv_content12));
    }

    @Test
    public void noMatchTells() {
        signIn("1000000101");
        TradeMarkSearchActivity search = start(TradeMarkSearchActivity.class);
        // A term that matches no trademark toasts "暂无数据" and leaves ll_content1 visible.
        search(search, R.id.et_content, "无此商标");
        waitUntil(() -> "暂无数据".equals(toast()));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_content1).getVisibility());
    }

    /** Backing out of a trademark or a patent before its reply arrives leaves the late reply harmless. */
    @Test
    public void aDetailLeftBeforeItsReplyIsNoCrash() throws Exception {
        signIn("1000000101");
        // The stand-in serves no request while the test holds its store.
        synchronized (server.store) {
            // Each screen is set up, which sends its request, then paused, stopped and destroyed
            // while the reply is held back.
            Robolectric.buildActivity(TradeMarkDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    TradeMarkDetailActivity.class).putExtra("detailId", "tm001")).setup().pause().stop().destroy();
            Robolectric.buildActivity(PatentSearchDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    PatentSearchDetailActivity.class).putExtra("detailId", "pt001")).setup().pause().stop().destroy();
        }
        // Once the lock is released, both replies arrive; this waits for the calls and runs their
        // callbacks, so a crash on a destroyed screen fails this test and not a later one.
        awaitCallsInFlight();
    }
}
