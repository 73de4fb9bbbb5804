/*
 * Tests the legal-person list for a keyword and a person's related companies. EnterPersonActivity
 * shows each person with a nested list of provinces. Tapping a person is gated by the stored
 * vipType. CorrelationComActivity2 (with a header) and CorrelationComActivity (without one) show
 * the person's companies in ViewPager tabs, and tab reads a tab's list through the fragment
 * manager.
 */
package com.galtalio.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.ui.main.BusiInfomationDetailActivity;
import com.galtalio.ui.main.CorrelationComActivity;
import com.galtalio.ui.main.CorrelationComActivity2;
import com.galtalio.ui.main.EnterPersonActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.widget.dialog.VipAlertDialog;

import org.junit.Test;

/** Legal persons for a keyword, and a person's related companies in three tabs. */
public class PersonsTest extends EnterpriseTest {

    private EnterPersonActivity persons(String keyword) {
        return start(EnterPersonActivity.class, intent(EnterPersonActivity.class).putExtra("keyword", keyword));
    }

    @Test
    public void personsShowTheirCompaniesByProvinceAndAMemberOpensOne() {
        signInAs("1");
        EnterPersonActivity screen = persons("周明");
        // 3 items are expected. Row 0 is the first person, and row 1 is the second, whose taps are
        // tested below.
        RecyclerView list = list(screen.findViewById(R.id.recycler_view), 3);
        assertEquals("人员列表", text(screen, R.id.tv_title));
        View first = row(list, 0);
        assertEquals("周明远", text(first, R.id.tv_name));
        assertEquals("TA有 5 家法人公司", text(first, R.id.tv_about_com));
        // Each person row has its own nested recycler_view of provinces. Each province shows a
        // count and its first company.
        View province = row(first.findViewById(R.id.recycler_view), 0);
        assertEquals("浙江省 (共4家)", text(province, R.id.tv_pro));
        assertEquals("星河云图科技有限公司等", text(province, R.id.tv_com));
        assertEquals("周明华", text(row(list, 1), R.id.tv_name));

        // For a member, a province row opens related companies. Its first company is passed as
        // searchKey.
        province.performClick();
        Intent related = next(screen, CorrelationComActivity2.class);
        assertEquals("周明远", related.getStringExtra("personName"));
        assertEquals("星河云图科技有限公司", related.getStringExtra("searchKey"));
    }

    @Test
    public void anUnknownStatusDoesNothingAndANonMemberGetsTheVipOffer() {
        // An empty vipType is neither "1" nor "0". A tap then shows no offer and starts nothing.
        signInAs("");
        EnterPersonActivity screen = persons("周明");
        View person = row(list(screen.findViewById(R.id.recycler_view), 3), 1);
        person.performClick();
        // dialog() may be null here, which instanceof also treats as false.
        assertEquals(false, dialog() instanceof VipAlertDialog);

        // Changing the stored value on the live screen alters the next tap's result. The screen
        // therefore reads vipType when the tap happens.
        InfoConfig.setData(screen, "vipType", "0");
        person.performClick();
        waitUntil(() -> dialog() instanceof VipAlertDialog && dialog().isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    private static RecyclerView tab(FragmentActivity screen, int index, int items) {
        // Picks the fragment by its position in the fragment manager's list. Its view holds the
        // tab's recycler_view.
        Fragment fragment = screen.getSupportFragmentManager().getFragments().get(index);
        return list(fragment.getView().findViewById(R.id.recycler_view), items);
    }

    @Test
    public void relatedCompaniesCountAndListThePersonsCompaniesInTabs() {
        signInAs("1");
        CorrelationComActivity2 screen = start(CorrelationComActivity2.class, intent(CorrelationComActivity2.class)
                .putExtra("personName", "周明远").putExtra("searchKey", "星河云图科技有限公司"));
        assertEquals("周明远", text(screen, R.id.tv_OperName));
        // The company count appears only after the request returns, so the test waits for the full
        // text.
        waitUntil(() -> text(screen, R.id.tv_coms).equals("TA有14家企业"));
        View legal = row(tab(screen, 0, 2), 0);
        assertEquals("星河云图科技有限公司", text(legal, R.id.tv_content1));
        assertEquals("持股: 30%", text(legal, R.id.tv_content3));
        legal.performClick();
        assertEquals("kb0001", next(screen, BusiInfomationDetailActivity.class).getStringExtra("KeyNo"));

        // ll_top3 selects the third tab. Its indicator becomes visible and the pager moves to
        // index 2.
        screen.findViewById(R.id.ll_top3).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_top3).getVisibility());
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void theScreenWithoutHeaderListsTheSameTabs() {
        signInAs("1");
        // No searchKey is passed. The first tab still lists the person's companies, and its header
        // label is checked.
        CorrelationComActivity screen = start(CorrelationComActivity.class, intent(CorrelationComActivity.class)
                .putExtra("personName", "林晓雯"));
        assertEquals("蓝湾贸易有限公司", text(row(tab(screen, 0, 2), 0), R.id.tv_content1));
        assertEquals("法人公司", text(screen, R.id.tv_top1));
    }
}
