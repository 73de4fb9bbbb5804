/*
 * Drives the all-orders screen and the sales-record screen against the test backend. Each test
 * signs in a seller, seeds deals through PayApi, builds the activity with Robolectric and polls
 * with waitUntil until a list or label reflects the backend. tab, list and rows find a tab's
 * fragment in the activity's fragment manager and read its RecyclerView and adapter data, while
 * wheels and firstAmount serve the date-picker tests. Deals are added with the seller first and
 * the buyer second. Status 0, 1 and 2 behave as pending, completed and closed in the assertions.
 */
package com.galtalio.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.WheelView;
import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.fragment.ActiCodeAllBillsFragment1;
import com.galtalio.fragment.ActiCodeAllBillsFragment2;
import com.galtalio.fragment.ActiCodeAllBillsFragment3;
import com.galtalio.fragment.ActiCodeAllBillsFragment4;
import com.galtalio.ui.mine.ActiCodeAllBillsActivity;
import com.galtalio.ui.mine.SellCodeRecordActivity;
import com.galtalio.util.InfoConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.PayApi;
import backend.Store;

/** All orders (four tabs by status: counts and sums, date filter, a seller's cancel) and the sales record. */
@Config(qualifiers = "h1200dp")
public class AllOrdersTest extends BackendTest {
    /**
     * Seller and counterparty of the seeded deals, set by signInSeller, which every test calls
     * first.
     */
    private Store.User user;
    private Store.User other;

    /** Signs in a seller whose phone is stored, as sign-in stores it. */
    private void signInSeller() {
        user = signIn("1000000101");
        other = server.store.byId("1000000018");
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "phone", user.phone);
    }

    private ActiCodeAllBillsActivity open() {
        return Robolectric.buildActivity(ActiCodeAllBillsActivity.class).setup().get();
    }

    /**
     * Returns the first fragment of the given type now in the fragment manager; a tab not yet
     * added fails the test with an AssertionError instead of returning null.
     */
    private static <T extends Fragment> T tab(Activity activity, Class<T> type) {
        for (Fragment fragment : ((ActiCodeAllBillsActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    private static RecyclerView list(Fragment tab) {
        return ((RefreshRecyclerView) tab.getView().findViewById(R.id.recycler_view)).getRecyclerView();
    }

    /**
     * Counts the adapter's data rather than laid-out children, so loaded rows that are off screen
     * still count.
     */
    private static int rows(Fragment tab) {
        return ((RecyclerAdapter<?>) list(tab).getAdapter()).getData().size();
    }


    /**
     * Income ¥300 is 5 codes at 60 sold to other, and spending ¥80 is 1 code at 80 bought from
     * other; the pending deal is left out of the 2 completed deals.
     */
    @Test
    public void showsCountsAndSumsAndTheSellerCancelsAPendingDeal() {
        signInSeller();
        PayApi.addDeal(user, other, 5, "60", 1);
        PayApi.addDeal(other, user, 1, "80", 1);
        PayApi.Deal pending = PayApi.addDeal(user, null, 2, "60", 0);
        ActiCodeAllBillsActivity activity = open();
        ActiCodeAllBillsFragment1 all = tab(activity, ActiCodeAllBillsFragment1.class);
        waitUntil(() -> rows(all) == 3);
        assertEquals("成交订单：2笔 收入：¥300 支出：¥80", text(all.getView(), R.id.tv_date_info));
        // Row 0 is the pending sale added last and row 1 the purchase, so the newest deal comes
        // first; the label depends on whether the user sold or bought.
        assertEquals("出售数量", text(list(all).getChildAt(0), R.id.tv_numlabel));
        assertEquals("购买数量", text(list(all).getChildAt(1), R.id.tv_numlabel));

        // The waiting tab lists only the pending deal, and its cancel acts without the confirm
        // dialog that the all tab shows.
        activity.findViewById(R.id.tv_top2).performClick();
        ActiCodeAllBillsFragment2 waiting = tab(activity, ActiCodeAllBillsFragment2.class);
        waitUntil(() -> rows(waiting) == 1);
        View row = list(waiting).getChildAt(0);
        assertEquals("待支付", text(row, R.id.tv_status_label));
        assertEquals("等待对方支付", text(row, R.id.tv_content2));
        row.findViewById(R.id.tv_cancel).performClick();
        waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // pending is the backend's own record, so the cancel is checked on it directly: status 2
        // is closed.
        assertEquals(2, pending.status);
        waitUntil(() -> waiting.getView().findViewById(R.id.ll_nodatas).getVisibility() == View.VISIBLE);
        // The all tab keeps the deal but now shows it as closed, in row 0 where the newest deal
        // sits.
        waitUntil(() -> text(list(all).getChildAt(0), R.id.tv_status_label).equals("关闭交易"));
    }

    @Test
    public void onlyTheSellerMayCancel() {
        signInSeller();
        PayApi.Deal pending = PayApi.addDeal(other, user, 2, "60", 0);
        ActiCodeAllBillsFragment2 waiting = tab(open(), ActiCodeAllBillsFragment2.class);
        waitUntil(() -> rows(waiting) == 1);
        // The cancel button is hidden for the buyer, but performClick still runs the listener of a
        // gone view, so the refusal path is checked too.
        assertEquals(View.GONE, list(waiting).getChildAt(0).findViewById(R.id.tv_cancel).getVisibility());
        list(waiting).getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        waitUntil(() -> "只有卖方可以取消订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, pending.status);
    }

    @Test
    public void aDealCancelledOnTheFirstPageStaysGoneWhenTheNextPageLoads() {
        // Eleven pending deals overfill the first page of ten, leaving one deal for the next page.
        signInSeller();
        for (int i = 0; i < 11; i++) {
            PayApi.addDeal(user, null, 1, "60", 0);
        }
        ActiCodeAllBillsFragment1 all = tab(open(), ActiCodeAllBillsFragment1.class);
        waitUntil(() -> rows(all) == 10);
        list(all).getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        // In the all tab a dialog asks for confirmation before cancelling.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> rows(all) == 9);

        // Scrolling to the last loaded row starts loading the next page; the loop advances the
        // main looper in 100 ms steps so the load and the list update can run.
        list(all).scrollToPosition(9);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return rows(all) != 9;
        });
        // Ten is the nine rows left after the cancel plus the one remaining deal from the next
        // page.
        assertEquals(10, rows(all));
    }

    @Test
    public void cancellingTheOnlyDealEmptiesTheList() {
        signInSeller();
        PayApi.addDeal(user, null, 1, "60", 0);
        ActiCodeAllBillsFragment1 all = tab(open(), ActiCodeAllBillsFragment1.class);
        waitUntil(() -> rows(all) == 1);
        list(all).getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Child count reflects what the RecyclerView has laid out, so the looper is idled first to
        // let the removal reach the layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, list(all).getChildCount());
    }

    /**
     * Collects every WheelView under root depth first, in child order; the picker tests treat
     * index 0 as the year wheel and 1 as the month wheel.
     */
    private static List<WheelView> wheels(View root, List<WheelView> found) {
        if (root instanceof WheelView) {
            found.add((WheelView) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                wheels(((ViewGroup) root).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Reads the deal's code count from the first laid-out row and returns an empty string while no
     * row exists, so polling conditions never hit a null.
     */
    private static String firstAmount(Fragment tab) {
        View row = list(tab).getChildAt(0);
        return row == null ? "" : text(row, R.id.tv_content3);
    }

    @Test
    public void eachTabFiltersByMonthOrDayAndARefreshKeepsTheLastFilter() {
        // Each status gets a 1-code deal dated 2020-01 and a current 2-code deal, so every tab has
        // a row in either period.
        signInSeller();
        for (int status = 0; status < 3; status++) {
            PayApi.addDeal(user, other, 1, "60", status).createTime = "2020-01-15 10:00:00";
            PayApi.addDeal(user, other, 2, "60", status);
        }
        ActiCodeAllBillsActivity activity = open();
        View decor = activity.getWindow().getDecorView();
        int[] tabIds = {R.id.tv_top1, R.id.tv_top2, R.id.tv_top3, R.id.tv_top4};
        // Status of the deal added to each tab before its refresh, matching the deals that tab
        // lists.
        int[] statuses = {1, 0, 1, 2};
        List<Class<? extends Fragment>> tabs = Arrays.asList(ActiCodeAllBillsFragment1.class,
                ActiCodeAllBillsFragment2.class, ActiCodeAllBillsFragment3.class, ActiCodeAllBillsFragment4.class);
        for (int i = 0; i < tabs.size(); i++) {
            activity.findViewById(tabIds[i]).performClick();
            Fragment tab = tab(activity, tabs.get(i));
            waitUntil(() -> !firstAmount(tab).isEmpty());

            tab.getView().findViewById(R.id.ll_date).performClick();
            // Month mode is chosen before the wheels are collected.
            decor.findViewById(R.id.tv_month).performClick();
            List<WheelView> wheels = wheels(decor, new ArrayList<>());
            // Year item 120 is 2020, as the tv_date check confirms, and month item 0 is January,
            // which leaves only the 1-code deal.
            wheels.get(0).setCurrentItem(2020 - 1900);
            wheels.get(1).setCurrentItem(0);
            decor.findViewById(R.id.tv_finish).performClick();
            waitUntil(() -> firstAmount(tab).equals("1"));
            assertEquals("2020-01", text(tab.getView(), R.id.tv_date));

            // Confirming a freshly opened picker without turning the wheels moves the filter off
            // January 2020, so the 1-code deal is no longer first.
            tab.getView().findViewById(R.id.ll_date).performClick();
            decor.findViewById(R.id.tv_finish).performClick();
            waitUntil(() -> !firstAmount(tab).equals("1"));
            String added = String.valueOf(10 + i);
            // A deal of 10+i codes shows first only if the refresh keeps the filter just set.
            PayApi.addDeal(user, other, 10 + i, "60", statuses[i]);
            // The loop holds only a Fragment, so each tab class is cast to reach its getData(true)
            // refresh.
            if (tab instanceof ActiCodeAllBillsFragment1) {
                ((ActiCodeAllBillsFragment1) tab).getData(true);
            } else if (tab instanceof ActiCodeAllBillsFragment2) {
                ((ActiCodeAllBillsFragment2) tab).getData(true);
            } else if (tab instanceof ActiCodeAllBillsFragment3) {
                ((ActiCodeAllBillsFragment3) tab).getData(true);
            } else {
                ((ActiCodeAllBillsFragment4) tab).getData(true);
            }
            waitUntil(() -> firstAmount(tab).equals(added));
        }
    }

    @Test
    public void theSalesRecordCountsPaidSalesAndKeepsItsFilterOnRefresh() {
        signInSeller();
        // The 2020 sale falls outside the default period and the pending 9-code sale is not
        // counted, giving 2 sales and (2+4)×60 = ¥360.
        PayApi.addDeal(user, other, 1, "60", 1).createTime = "2020-01-15 10:00:00";
        PayApi.addDeal(user, other, 2, "60", 1);
        PayApi.addDeal(user, other, 4, "60", 1);
        PayApi.addDeal(user, null, 9, "60", 0);
        SellCodeRecordActivity record = Robolectric.buildActivity(SellCodeRecordActivity.class).setup().get();
        View decor = record.getWindow().getDecorView();
        RecyclerView list = ((RefreshRecyclerView) record.findViewById(R.id.recycler_view)).getRecyclerView();
        waitUntil(() -> ((RecyclerAdapter<?>) list.getAdapter()).getData().size() == 2);
        assertEquals("出售订单：2笔 收入：¥360", text(decor, R.id.tv_bill_info));

        record.findViewById(R.id.ll_date).performClick();
        decor.findViewById(R.id.tv_month).performClick();
        List<WheelView> wheels = wheels(decor, new ArrayList<>());
        wheels.get(0).setCurrentItem(2020 - 1900);
        wheels.get(1).setCurrentItem(0);
        decor.findViewById(R.id.tv_finish).performClick();
        // January 2020 leaves only the 1-code sale: 1×60 = ¥60.
        waitUntil(() -> text(decor, R.id.tv_bill_info).equals("出售订单：1笔 收入：¥60"));
        record.findViewById(R.id.ll_date).performClick();
        decor.findViewById(R.id.tv_finish).performClick();
        waitUntil(() -> text(decor, R.id.tv_bill_info).equals("出售订单：2笔 收入：¥360"));
        PayApi.addDeal(user, other, 5, "60", 1);
        record.getData(true);
        // The 5-code sale adds 5×60 = ¥300 after the refresh, for 3 sales and ¥660.
        waitUntil(() -> text(decor, R.id.tv_bill_info).equals("出售订单：3笔 收入：¥660"));
    }
}
