/*
 * Tests the company and person search screen. search submits a keyword through the keyboard's
 * search action. The result list shows a header with legal persons at position 0, then the
 * companies, then a footer. Keywords are remembered in InfoConfig under "lastestBusi", and tapping
 * a history chip or a hot keyword runs the search again. The region, age and status popups send a
 * new query, and companies waits for that exact result size, which keeps the reads from hitting a
 * stale list.
 */
package com.galtalio.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.ui.main.BusiInfomationDetailActivity;
import com.galtalio.ui.main.BusiSearchActivity2;
import com.galtalio.ui.main.CorrelationComActivity2;
import com.galtalio.ui.main.EnterPersonActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.widget.dialog.VipAlertDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Company and person search: history, hot keywords, the legal persons above the companies, the three filters. */
public class CompanySearchTest extends EnterpriseTest {

    /**
     * Each call builds a new screen. History saved by an earlier search shows up on the next open
     * because it lives in InfoConfig.
     */
    private BusiSearchActivity2 open() {
        return start(BusiSearchActivity2.class, intent(BusiSearchActivity2.class));
    }

    /** The company names of the result list, once the search is answered and the list holds that many (its header and footer aside). */
    private static List<String> companies(BusiSearchActivity2 screen, int count) {
        // Waits for the loading dialog to be gone, or never shown, before counting rows, so the
        // count reflects the answered search.
        waitUntil(() -> dialog() == null || !dialog().isShowing());
        // The extra 2 are the header and footer rows. For example, 7 companies means 9 adapter
        // items.
        RecyclerView list = list(screen.findViewById(R.id.recycler_view1), count + 2);
        List<String> names = new ArrayList<>();
        // Positions start at 1, skipping the header at 0, and end at count, before the footer.
        for (int i = 1; i <= count; i++) {
            names.add(text(row(list, i), R.id.tv_comName));
        }
        return names;
    }

    @Test
    public void searchShowsPersonsAboveCompaniesAndIsRemembered() {
        signInAs("1");
        BusiSearchActivity2 screen = open();
        search(screen, "周明");
        assertEquals(Arrays.asList("星河云图科技有限公司", "星河云图宁波分有限公司", "宁波明远电子有限公司", "明远文化发展有限公司",
                "小橘餐饮管理有限公司", "成都小橘餐饮管理有限公司", "周明远投资管理有限公司"), companies(screen, 7));
        // The history list is read newest first, so the last keyword searched is its first
        // element.
        assertEquals("周明", InfoConfig.getLinkedListString2Json("lastestBusi").getFirst());

        // The header is adapter position 0 of the RecyclerView inside RefreshRecyclerView. Its own
        // nested list, recycler_view_top, holds the persons.
        View header = row(((com.galtalio.base.RefreshRecyclerView) screen.findViewById(R.id.recycler_view1)).getRecyclerView(), 0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.ll_opername).getVisibility());
        View person = row(header.findViewById(R.id.recycler_view_top), 0);
        assertEquals("周明远", text(person, R.id.tv_OperName));
        assertEquals("TA有 5 家法人公司", text(person, R.id.tv_about_com));
        // For a member, tapping a person opens their related companies. The searchKey is one of
        // that person's companies taken from the result.
        person.performClick();
        Intent related = next(screen, CorrelationComActivity2.class);
        assertEquals("周明远", related.getStringExtra("personName"));
        assertEquals("明远文化发展有限公司", related.getStringExtra("searchKey"));

        // tv_all opens the full person list, passing on the searched keyword.
        header.findViewById(R.id.tv_all).performClick();
        assertEquals("周明", next(screen, EnterPersonActivity.class).getStringExtra("keyword"));

        BusiSearchActivity2 again = open();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_history).getVisibility());
        tap(again.findViewById(R.id.flowlayout1), "周明");
        assertEquals(7, companies(again, 7).size());
        // rl_delete empties the stored history list.
        again.findViewById(R.id.rl_delete).performClick();
        assertEquals(0, InfoConfig.getLinkedListString2Json("lastestBusi").size());
    }

    @Test
    public void aCompanyOpensItsDetailAndAPersonIsForMembersOnly() {
        signInAs("0");
        BusiSearchActivity2 screen = open();
        search(screen, "周明");
        // 9 items = 7 companies + header + footer. Position 1 is the first company, which opens
        // its detail even for a non-member.
        RecyclerView list = list(screen.findViewById(R.id.recycler_view1), 9);
        row(list, 1).performClick();
        assertNotNull(next(screen, BusiInfomationDetailActivity.class).getStringExtra("KeyNo"));

        // A non-member tapping the second person in the header gets the VIP dialog, and no screen
        // is started.
        row(row(list, 0).findViewById(R.id.recycler_view_top), 1).performClick();
        waitUntil(() -> dialog() instanceof VipAlertDialog && dialog().isShowing());
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void oneCharacterIsRefused() {
        BusiSearchActivity2 screen = open();
        // A one-character keyword is refused with a toast. No sign-in is needed for this test.
        search(screen, "周");
        assertEquals("搜索内容至少2个字", toast());
    }

    @Test
    public void aHotKeywordWithoutCompaniesShowsNoResultAndTakesTheDialogDown() {
        BusiSearchActivity2 screen = open();
        // The hot keywords are shown in recycler_view. Tapping one fills the field and searches.
        // Even when it finds no companies, the loading dialog must be dismissed.
        tap(screen.findViewById(R.id.recycler_view), "华为");
        assertEquals("华为", text(screen, R.id.et_content));
        waitUntil(() -> screen.findViewById(R.id.ll_nodatas).getVisibility() == View.VISIBLE);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void regionAgeAndStatusNarrowTheList() {
        signInAs("1");
        BusiSearchActivity2 screen = open();
        search(screen, "投资");
        // Waits for 4 companies first, so that the later filtered reads cannot match this
        // unfiltered list.
        assertEquals(4, companies(screen, 4).size());

        screen.findViewById(R.id.ll_location).performClick();
        // The province list has 7 entries. Picking a province that has cities opens the city list
        // (pop1b, 4 entries), and the query runs only when a city is chosen.
        RecyclerView provinces = list(screen.findViewById(R.id.recycler_view_pop1a), 7);
        tap(provinces, "浙江省");
        tap(list(screen.findViewById(R.id.recycler_view_pop1b), 4), "杭州市");
        assertEquals(Arrays.asList("周明远投资管理有限公司", "杭州启岚投资管理有限公司"), companies(screen, 2));

        screen.findViewById(R.id.ll_location).performClick();
        screen.findViewById(R.id.ll_pop1_pro).performClick();
        tap(provinces, "全国");
        // Choosing the nationwide entry brings back all 4 companies.
        assertEquals(4, companies(screen, 4).size());
        screen.findViewById(R.id.ll_time).performClick();
        // The popups' lists are checked for a white background.
        assertEquals(Color.WHITE, ((ColorDrawable) screen.findViewById(R.id.recycler_view_pop2).getBackground()).getColor());
        tap(screen.findViewById(R.id.recycler_view_pop2), "10年以上");
        assertEquals("10年以上", text(screen, R.id.tv_time));
        assertEquals(Arrays.asList("周明远投资管理有限公司", "陈氏投资有限公司", "杭州启岚投资管理有限公司", "上海云杉创业投资有限公司"),
                companies(screen, 4));

        screen.findViewById(R.id.ll_enterState).performClick();
        assertEquals(Color.WHITE, ((ColorDrawable) screen.findViewById(R.id.recycler_view_pop3).getBackground()).getColor());
        tap(list(screen.findViewById(R.id.recycler_view_pop3), 6), "注销");
        // After the status choice, a single company is left, and the loading dialog has closed.
        assertEquals(Arrays.asList("陈氏投资有限公司"), companies(screen, 1));
        assertFalse(dialog().isShowing());
    }

    @Test
    public void aProvinceWithoutCitiesSearchesAtOnce() {
        signInAs("1");
        BusiSearchActivity2 screen = open();
        search(screen, "明远");
        // Waits for the 5 first results before filtering, so that the filtered read does not match
        // them.
        companies(screen, 5);
        screen.findViewById(R.id.ll_location).performClick();
        // A province without cities runs the query as soon as it is tapped, and its name becomes
        // the location label.
        tap(list(screen.findViewById(R.id.recycler_view_pop1a), 7), "北京市");
        assertEquals(Arrays.asList("明远文化发展有限公司"), companies(screen, 1));
        assertEquals("北京市", text(screen, R.id.tv_location));
    }
}
