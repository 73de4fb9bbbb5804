/*
 * Checks the demo user's invitation list. Twelve invites come in pages of ten, and the second row
 * shows a divider while the first and third do not. It also checks the retry path: with the server
 * address unreachable, the list shows the network error panel. After server.url() is restored, a
 * tap on that panel loads the first page.
 */
package com.galtalio.agent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.mine.InviteRecordActivity;

import org.junit.Test;

import java.time.Duration;

/** The people the user invited. */
public class InviteRecordTest extends AgentTest {

    @Test
    public void invitesArePagedAndADividerJoinsRowsOfTheSameDay() {
        signIn(DEMO);
        InviteRecordActivity screen = start(InviteRecordActivity.class);
        RecyclerView list = list(screen);
        // Waits for laid-out children as well as adapter rows, since the first three rows are read
        // as views below.
        waitUntil(() -> rows(list) == 10 && list.getChildCount() > 2);
        assertEquals("晨风", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("邀请时间: " + TODAY, text(list.getChildAt(0), R.id.tv_time));
        // The phone is masked, keeping its first three and last four digits.
        assertEquals("138****2201", text(list.getChildAt(0), R.id.tv_phone));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.space_line).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.space_line).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.space_line).getVisibility());

        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling to position 10 loads the second page, which holds the last two invites: 12 in
        // all.
        waitUntil(() -> rows(list) == 12);
    }

    @Test
    public void withoutTheNetworkTheRetryRowLoadsTheListAgain() {
        signIn(DEMO);
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, "http://localhost:1/");
        InviteRecordActivity screen = start(InviteRecordActivity.class);
        waitUntil(() -> screen.findViewById(R.id.ll_refresh).getVisibility() == View.VISIBLE);
        assertEquals("网络异常，请检查网络设置并再次刷新", text(screen, R.id.tv_content));

        // Restores the test server's address, so the retry tap can succeed.
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, server.url());
        click(screen, R.id.ll_refresh);
        waitUntil(() -> rows(list(screen)) == 10);
        assertEquals(View.GONE, screen.findViewById(R.id.ll_nodatas).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.recycler_view).getVisibility());
    }
}
