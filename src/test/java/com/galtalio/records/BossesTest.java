/*
 * Covers the boss pages that need no sign-in to browse. The tab fragment MainFragment22 is hosted
 * in a bare activity built by host, and ChaBossDetailsActivity is started directly with a boss's
 * name, company and status as extras. Tests read rows from child fragments and lists, page a list,
 * and recreate the detail screen. Several checks click the same control before and after signIn,
 * which shows the sign-in state is read at click time rather than when the page was built.
 */
package com.galtalio.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galtalio.R;
import com.galtalio.fragment.ChaBossDetailsFragment;
import com.galtalio.fragment.MainBossFragment;
import com.galtalio.fragment.MainFragment22;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.main.BusiInfomationDetailActivity;
import com.galtalio.ui.main.ChaBossDetailsActivity;
import com.galtalio.ui.main.ChaBossList02Activity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Famous bosses: the tab page that nothing in the app hosts, and a boss's companies. */
public class BossesTest extends RecordsTest {

    /**
     * commitNow adds the fragment synchronously, so getView is non-null on return. Idling the main
     * looper for 100 ms then runs posted work, such as the child fragments behind the tabs.
     */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return host;
    }

    @Test
    public void tabsListPeopleForGuestsAndOpenOne() {
        MainFragment22 page = new MainFragment22();
        AppCompatActivity host = host(page);
        TabLayout tabs = page.getView().findViewById(R.id.tablayout);
        assertEquals(6, tabs.getTabCount());
        assertEquals("明星", tabs.getTabAt(2).getText().toString());

        // The first fragment in the child fragment manager is taken as the first tab's list. This
        // relies on that list's order matching the tabs.
        MainBossFragment first = (MainBossFragment) page.getChildFragmentManager().getFragments().get(0);
        View person = row(list(first.getView().findViewById(R.id.recycler_view), 4), 0);
        assertEquals("周明远", text(person, R.id.tv_content1));
        assertEquals("星河云图科技有限公司", text(person, R.id.tv_content2));
        person.performClick();
        Intent boss = nextIntent(host, ChaBossDetailsActivity.class);
        assertEquals("周明远", boss.getStringExtra("OperName"));
        assertEquals("星河云图科技有限公司", boss.getStringExtra("name"));

        // As a guest, the search entry leads to LoginActivity. After signIn, the same click on the
        // same page opens the name search.
        page.getView().findViewById(R.id.tv_sousuo).performClick();
        nextIntent(host, LoginActivity.class);
        signIn("1000000101");
        page.getView().findViewById(R.id.tv_sousuo).performClick();
        nextIntent(host, ChaBossList02Activity.class);
    }

    @Test
    public void bossShowsCompaniesByKindPagedAndOpensOneWhenSignedIn() {
        ChaBossDetailsActivity screen = start(ChaBossDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChaBossDetailsActivity.class)
                        .putExtra("OperName", "周明远").putExtra("name", "星河云图科技有限公司").putExtra("zhuangtai", "存续"));
        // tv_xingshi shows the first character of OperName: "周明远" gives "周".
        assertEquals("周", text(screen, R.id.tv_xingshi));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_xingshi).getVisibility());
        TabLayout tabs = screen.findViewById(R.id.tablayout);
        assertEquals("任职公司", tabs.getTabAt(2).getText().toString());

        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(2);
        // getFragments() index 2 is taken to be the third tab, the one just selected.
        ChaBossDetailsFragment posts = (ChaBossDetailsFragment) screen.getSupportFragmentManager().getFragments().get(2);
        RecyclerView list = list(posts.getView().findViewById(R.id.recycler_view), 10);
        View first = row(list, 0);
        // Waiting for 14 items means a second page was appended after the first ten. The row
        // captured before paging still holds the first company.
        list(list, 14);
        assertEquals("星河云图科技有限公司", text(first, R.id.tv_gs_name));
        assertEquals("董事长", text(first, R.id.tv_zhiwu));
        assertEquals(View.VISIBLE, first.findViewById(R.id.lin_renzhi).getVisibility());

        first.performClick();
        // As a guest, a company click starts a screen for a result with request code 11 instead of
        // the company detail. After signIn, the click opens BusiInfomationDetailActivity with the
        // row's KeyNo.
        assertEquals(11, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        signIn("1000000101");
        first.performClick();
        assertEquals("kb0001", nextIntent(screen, BusiInfomationDetailActivity.class).getStringExtra("KeyNo"));
    }

    @Test
    public void bossCompaniesSurviveARecreate() {
        ActivityController<ChaBossDetailsActivity> controller = Robolectric.buildActivity(ChaBossDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChaBossDetailsActivity.class)
                        .putExtra("OperName", "周明远").putExtra("name", "星河云图科技有限公司").putExtra("zhuangtai", "存续")).setup();
        // recreate destroys and rebuilds the activity with the same intent, so the name and the
        // company list must be shown again afterwards.
        controller.recreate();
        ChaBossDetailsActivity screen = controller.get();
        assertEquals("周明远", text(screen, R.id.tv_name));
        assertEquals("星河云图科技有限公司", text(row(list(screen.findViewById(R.id.recycler_view), 1), 0), R.id.tv_gs_name));
    }
}
