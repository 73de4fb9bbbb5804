/*
 * Tests the income center and the bill list against the demo user's records. It first checks the
 * overview's figures, its loading dialog, and the screens it opens with their extras. It then
 * checks the bill list's paging, its type and direction tabs, and its day filter. Two tests point
 * CsbaoHttpClient.SERVER_PROPERTY at localhost port 1, so the request fails and the loading dialog
 * must still close.
 */
package com.galtalio.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.IncomeBillBean;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.mine.IncomeBillActivity;
import com.galtalio.ui.mine.IncomeCashOutActivity;
import com.galtalio.ui.mine.IncomeCenterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** The income overview and the bill list. */
public class IncomeTest extends AgentTest {

    @Test
    public void overviewShowsTheFiguresAndOpensTheBillAndTheCashOut() {
        signIn(DEMO);
        IncomeCenterActivity center = start(IncomeCenterActivity.class);
        // Waiting on the balance makes sure the overview has loaded before the other figures are
        // read.
        waitUntil(() -> text(center, R.id.tv_content1).equals("448.10"));
        assertEquals("昨日收益 +112.90", text(center, R.id.tv_content2));
        assertEquals("累计收益 +1198.10", text(center, R.id.tv_content3));
        assertEquals("6", text(center, R.id.tv_content4));
        assertEquals("¥822.00", text(center, R.id.tv_content5));
        // Each commission figure is a tenth of the sales beside it: 82.20 of 822.00, and 22.90 of
        // 229.00.
        assertEquals("¥82.20", text(center, R.id.tv_content6));
        assertEquals("2", text(center, R.id.tv_content7));
        assertEquals("¥229.00", text(center, R.id.tv_content8));
        assertEquals("¥22.90", text(center, R.id.tv_content9));
        // The loading dialog opened for the fetch is closed once the figures arrive.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(center, R.id.tv_detail);
        next(center, IncomeBillActivity.class);
        click(center, R.id.tv_cashout);
        // The overview passes its balance text to the cash-out screen as the balance extra.
        assertEquals("448.10", next(center, IncomeCashOutActivity.class).getStringExtra("balance"));
    }

    @Test
    public void theLoadingDialogClosesWhenTheServerCannotBeReached() {
        signIn(DEMO);
        // Set before the screen starts, so its very first request fails. The dialog must close,
        // and the balance reads 0.00.
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, "http://localhost:1/");
        IncomeCenterActivity center = start(IncomeCenterActivity.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0.00", text(center, R.id.tv_content1));
    }

    @Test
    public void billFiltersByTypeDirectionAndDayAndLabelsWithdrawals() {
        signIn(DEMO);
        IncomeBillActivity bill = start(IncomeBillActivity.class);
        RecyclerView list = list(bill);
        // The first page holds 10 rows. Scrolling to position 10, just past them, and idling the
        // main looper lets the list ask for the next page.
        waitUntil(() -> rows(list) == 10);
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> rows(list) > 10);

        click(bill, R.id.ll_top2);
        RecyclerView types = bill.findViewById(R.id.recycler_view_tab2);
        // Six type tabs. The last is withdrawals: choosing it hides rl_content and puts its name
        // on the tab label.
        waitUntil(() -> types.getChildCount() == 6);
        types.getChildAt(5).performClick();
        assertEquals(View.GONE, bill.findViewById(R.id.rl_content).getVisibility());
        assertEquals("提现", text(bill, R.id.tv_top2));
        // Fewer than 10 rows shows that the filter applied. The first withdrawal was rejected for
        // 50.00 and the second succeeded.
        waitUntil(() -> rows(list) < 10 && list.getChildCount() >= 2);
        View rejected = list.getChildAt(0);
        assertEquals("提现", text(rejected, R.id.tv_content1));
        assertEquals("-50.00", text(rejected, R.id.tv_content3));
        assertEquals("提现驳回", text(rejected, R.id.tv_content4));
        assertEquals("提现成功", text(list.getChildAt(1), R.id.tv_content4));

        // The first type tab brings back the unfiltered first page of 10.
        types.getChildAt(0).performClick();
        waitUntil(() -> rows(list) == 10);
        click(bill, R.id.ll_top1);
        RecyclerView directions = bill.findViewById(R.id.recycler_view_tab1);
        waitUntil(() -> directions.getChildCount() == 3);
        // The third direction tab keeps only rows whose direction is "1"; the check reads the
        // adapter's data, not views.
        directions.getChildAt(2).performClick();
        waitUntil(() -> bills(list).stream().allMatch(row -> row.direction.equals("1")));
        click(bill, R.id.ll_date);
        click(bill, R.id.tv_finish);
        assertEquals(TODAY, text(bill, R.id.tv_date));
        // Confirming the picker unchanged picks today. Eight such rows fall on today, and the
        // first shows +36.50.
        waitUntil(() -> bills(list).stream().allMatch(row -> row.createTime.startsWith(TODAY)));
        assertEquals(8, rows(list));
        assertEquals("+36.50", text(list.getChildAt(0), R.id.tv_content3));
    }

    @SuppressWarnings("unchecked")
    private static List<IncomeBillBean.IncomeBill> bills(RecyclerView list) {
        // The bill list's adapter holds IncomeBill items, so the unchecked cast holds for this
        // screen only.
        return ((RecyclerAdapter<IncomeBillBean.IncomeBill>) list.getAdapter()).getData();
    }

    @Test
    public void aFilterThatCannotReachTheServerClosesItsLoadingDialog() {
        signIn(DEMO);
        IncomeBillActivity bill = start(IncomeBillActivity.class);
        waitUntil(() -> rows(list(bill)) == 10);
        // The address changes only after the first page has loaded, so the request that fails is
        // the filter's own.
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, "http://localhost:1/");
        click(bill, R.id.ll_top1);
        RecyclerView directions = bill.findViewById(R.id.recycler_view_tab1);
        waitUntil(() -> directions.getChildCount() == 3);
        directions.getChildAt(1).performClick();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The direction label still takes the chosen tab's name, even though its request failed.
        assertEquals("支出", text(bill, R.id.tv_top1));
    }

    @Test
    public void aUserWithoutBillsSeesNoData() {
        // User 1000000101 has no bills, so the list is hidden and the no-data panel shown.
        signIn("1000000101");
        IncomeBillActivity bill = start(IncomeBillActivity.class);
        waitUntil(() -> bill.findViewById(R.id.ll_nodatas).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(bill, R.id.tv_content));
        assertEquals(View.GONE, bill.findViewById(R.id.recycler_view).getVisibility());
    }
}
