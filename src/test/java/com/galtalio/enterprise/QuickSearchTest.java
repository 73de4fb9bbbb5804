/*
 * Drives the company search screen against the test backend. A keyword search fills one list whose
 * row 0 is the result count and whose later rows are companies, and tapping a company row starts
 * the detail screen with its KeyNo extra. An unknown keyword gives a toast and leaves the
 * placeholder view showing. A row of the hot-company list also opens the detail screen.
 */
package com.galtalio.enterprise;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.ui.main.BusiInfomationDetailActivity;
import com.galtalio.ui.main.BusiSearchActivity;

import org.junit.Test;

/** The quick company search: a keyword, the count found, the list, a row opening the company. */
public class QuickSearchTest extends EnterpriseTest {

    @Test
    public void keywordShowsTheCountAndTheCompaniesAndARowOpensOne() {
        signInAs("0");
        BusiSearchActivity screen = start(BusiSearchActivity.class, intent(BusiSearchActivity.class));
        search(screen, "星河");
        RecyclerView list = list(screen.findViewById(R.id.recycler_view), 7);
        // Once results arrive, the placeholder sv_datas is hidden; the no-result test below checks
        // that it stays visible.
        assertEquals(View.GONE, screen.findViewById(R.id.sv_datas).getVisibility());
        assertEquals("搜索到 5 条企业数据", text(row(list, 0), R.id.tv_searched_num));
        // Row 0 holds only the count header, so the first company is row 1.
        View first = row(list, 1);
        assertEquals("星河云图科技有限公司", text(first, R.id.tv_comName));
        assertEquals("法人：周明远", text(first, R.id.tv_faren));
        assertEquals("成立日期:2009-02-02", text(first, R.id.tv_date));

        first.performClick();
        assertEquals("kb0001", next(screen, BusiInfomationDetailActivity.class).getStringExtra("KeyNo"));
    }

    @Test
    public void aKeywordWithNoCompanySaysSo() {
        BusiSearchActivity screen = start(BusiSearchActivity.class, intent(BusiSearchActivity.class));
        search(screen, "无此企业");
        waitUntil(() -> "查询无结果".equals(toast()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sv_datas).getVisibility());
    }

    @Test
    public void aHotCompanyOpensByItsName() {
        BusiSearchActivity screen = start(BusiSearchActivity.class, intent(BusiSearchActivity.class));
        // Unlike a search row, this hot-company row passes the company's name as KeyNo, not a key.
        row(screen.findViewById(R.id.recycler_view1), 1).performClick();
        Intent detail = next(screen, BusiInfomationDetailActivity.class);
        assertEquals("大连万达集团股份有限公司", detail.getStringExtra("KeyNo"));
    }
}
