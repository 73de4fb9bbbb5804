/*
 * Walks the investment and finance screen's three tabs: news opens a web view, company changes
 * open company details, and investor agencies open InvestFinance3DetActivity. A second test opens
 * that agency detail directly and checks its tab totals and the description's expand control. Tabs
 * are found by fragment type rather than position, so fragment order in the manager does not
 * matter here.
 */
package com.galtalio.records;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.base.CsbaoWebViewActivity;
import com.galtalio.fragment.InvestFinanceFragment1;
import com.galtalio.fragment.InvestFinanceFragment2;
import com.galtalio.fragment.InvestFinanceFragment3;
import com.galtalio.ui.main.BusiInfomationDetailActivity;
import com.galtalio.ui.main.InvestFinance3DetActivity;
import com.galtalio.ui.main.InvestFinanceActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Investments and finance: the three tabs and an investor agency's detail. */
public class InvestFinanceTest extends RecordsTest {

    /**
     * Returns the recycler of the first fragment of the given type once it holds at least items
     * entries. A missing tab fails with its class name instead of a NullPointerException.
     */
    private static RecyclerView tab(InvestFinanceActivity screen, Class<? extends Fragment> type, int items) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return list(fragment.getView().findViewById(R.id.recycler_view), items);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void tabsOpenNewsCompaniesAndAgencies() {
        signIn("1000000101");
        InvestFinanceActivity screen = start(InvestFinanceActivity.class);

        RecyclerView news = tab(screen, InvestFinanceFragment1.class, 10);
        View first = row(news, 0);
        assertEquals("B轮   数千万人民币", text(first, R.id.tv_content2));
        assertEquals("2020-12-20", text(first, R.id.tv_content3));
        list(news, 15);
        // After paging, the list holds 15 positions: fourteen news rows at 0 to 13 and, at 14, a
        // footer whose item view is itself a TextView.
        assertEquals("没有更多了", ((TextView) row(news, 14)).getText().toString());
        first.performClick();
        Intent web = nextIntent(screen, CsbaoWebViewActivity.class);
        assertEquals("http://news.example/invest/001.html", web.getStringExtra("url"));
        assertEquals("融资动态", web.getStringExtra("title"));

        View change = row(tab(screen, InvestFinanceFragment2.class, 10), 0);
        assertEquals("2020-12-15", text(change, R.id.tv_content4));
        change.performClick();
        assertEquals("ko0001", nextIntent(screen, BusiInfomationDetailActivity.class).getStringExtra("KeyNo"));
        // tv_content2 has its own click target inside the row: clicking the whole row opens
        // ko0001, while clicking that field opens kt0001.
        change.findViewById(R.id.tv_content2).performClick();
        assertEquals("kt0001", nextIntent(screen, BusiInfomationDetailActivity.class).getStringExtra("KeyNo"));

        View agency = row(tab(screen, InvestFinanceFragment3.class, 10), 0);
        assertEquals("浙江   人民币", text(agency, R.id.tv_content3));
        // The icon shows the agency name's first character: "启岚资本" gives "启".
        assertEquals("启", text(agency, R.id.tv_icon));
        agency.performClick();
        Intent detail = nextIntent(screen, InvestFinance3DetActivity.class);
        assertEquals("ag001", detail.getStringExtra("Id"));
        assertEquals("启岚资本", detail.getStringExtra("SName"));
    }

    @Test
    public void agencyShowsItsDetailAndTheTotalsOfItsTabs() {
        signIn("1000000101");
        InvestFinance3DetActivity screen = start(InvestFinance3DetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvestFinance3DetActivity.class)
                        .putExtra("Id", "ag001").putExtra("SName", "启岚资本").putExtra("LogoUrl", "")
                        .putExtra("Desc", "启岚资本成立于2006年，专注于早期和成长期企业投资。"));
        // The totals and the summary line arrive from separate requests, so all three are awaited
        // together before any is asserted.
        waitUntil(() -> text(screen, R.id.tv_top1).equals("投资动态 7") && text(screen, R.id.tv_top2).equals("工商跟踪  5")
                && !text(screen, R.id.tv_content2).isEmpty());
        assertEquals("2006   浙江   人民币", text(screen, R.id.tv_content2));

        TextView desc = screen.findViewById(R.id.tv_content3);
        // The description starts collapsed at two lines. Clicking ll_oc raises the limit to 100,
        // which in effect expands it fully.
        assertEquals(2, desc.getMaxLines());
        screen.findViewById(R.id.ll_oc).performClick();
        assertEquals(100, desc.getMaxLines());
    }
}
