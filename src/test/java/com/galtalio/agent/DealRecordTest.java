/*
 * Checks the deal record screen for the demo user after three deals are added through PayApi. The
 * title's dropdown switches between all, sold and bought records, and the date picker narrows the
 * list to one day. Rows are read either as laid-out views or through the first adapter item's
 * inUserPhone, which tells the buying side apart.
 */
package com.galtalio.agent;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.CurrentActiCodeBean3;
import com.galtalio.ui.mine.DealRecordActivity;
import com.galtalio.util.InfoConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.PayApi;
import backend.Store;

/** The user's completed deals: all, bought or sold, by month or day, from the buyer's or the seller's side. */
public class DealRecordTest extends AgentTest {

    @SuppressWarnings("unchecked")
    private static String firstBuyer(RecyclerView list) {
        // The first row's buyer phone separates the two lists: in sold records it is the other
        // user, in bought records it is the demo user.
        return ((RecyclerAdapter<CurrentActiCodeBean3.CurrentActiCode>) list.getAdapter()).getData().get(0).inUserPhone;
    }

    @Test
    public void tabsAndTheDayFilterShowBoughtAndSoldDealsEachFromItsSide() {
        Store.User user = signIn(DEMO);
        Store.User other = server.store.byId("1000000101");
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "phone", user.phone);
        // The arguments read as seller, buyer, count, price and a flag. The sold row below shows
        // the other user's phone and ¥150, which is 5 × 30.00. The deal whose flag is 0 is the one
        // no list below ever shows.
        PayApi.addDeal(user, other, 5, "30.00", 1);
        PayApi.addDeal(user, null, 3, "30.00", 0);
        PayApi.addDeal(null, user, 10, "29.90", 1);

        DealRecordActivity screen = start(DealRecordActivity.class);
        RecyclerView list = list(screen);
        assertEquals("全部记录", text(screen, R.id.tv_title));
        // Two rows, not three. The bought deal of 10 comes first and the sold deal of 5 second;
        // children are awaited too, since both rows are read as views.
        waitUntil(() -> rows(list) == 2 && list.getChildCount() >= 2);
        View bought = list.getChildAt(0);
        assertEquals("购买数量", text(bought, R.id.tv_title_left1));
        assertEquals("购买渠道：平台直营", text(bought, R.id.tv_content1));
        assertEquals("10", text(bought, R.id.tv_content2));
        // A bought deal with no seller names the platform channel and hides the second block of
        // details.
        assertEquals(View.GONE, bought.findViewById(R.id.ll_content2).getVisibility());
        View sold = list.getChildAt(1);
        assertEquals("出售数量", text(sold, R.id.tv_title_left1));
        assertEquals("个人", text(sold, R.id.tv_content1));
        // ¥150 is 5 deals at 30.00, shown without decimals.
        assertEquals("¥150", text(sold, R.id.tv_content3));
        assertEquals("13800000101", text(sold, R.id.tv_content4));

        click(screen, R.id.ll_title);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_type).getVisibility());
        // Choosing the sold tab retitles the screen and closes the dropdown before the list
        // reloads.
        click(screen, R.id.tv_type3);
        assertEquals("出售记录", text(screen, R.id.tv_title));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_type).getVisibility());
        // Sold records narrow to the one row whose buyer is the other user.
        waitUntil(() -> rows(list) == 1 && other.phone.equals(firstBuyer(list)));

        click(screen, R.id.ll_title);
        click(screen, R.id.tv_type2);
        assertEquals("购买记录", text(screen, R.id.tv_title));
        waitUntil(() -> rows(list) == 1 && user.phone.equals(firstBuyer(list)));

        click(screen, R.id.ll_date);
        // Confirming the picker without moving it picks today. The bought deal still passes that
        // day filter.
        click(screen, R.id.tv_finish);
        assertEquals(TODAY, text(screen, R.id.tv_date));
        waitUntil(() -> rows(list) == 1 && user.phone.equals(firstBuyer(list)));
    }

    @Test
    public void withoutDealsTheScreenSaysNoData() {
        // No deals are added here, so the demo user has none to show.
        signIn(DEMO);
        DealRecordActivity screen = start(DealRecordActivity.class);
        waitUntil(() -> screen.findViewById(R.id.ll_nodatas).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(screen, R.id.tv_content));
    }
}
