/*
 * Exercises searching bosses by name on ChaBossList02Activity and the keyword list on
 * SearchBossListActivity against the test backend. searchAs signs in, writes the vipType setting
 * the screens read, and submits a name. The tests then check the result rows, the empty state, the
 * one-character refusal, and the VIP pop-up path. In that path the order reaches the server but
 * payment does not complete. The last test repeats the keyword list with the HTTP client pointed
 * at an address that fails, to check the loading dialog is dismissed either way.
 */
package com.galtalio.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.main.ChaBossDetailsActivity;
import com.galtalio.ui.main.ChaBossList02Activity;
import com.galtalio.ui.main.SearchBossListActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.widget.dialog.VipAlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.PayApi;
import backend.Store;

/** Searching bosses by name: VIP users open a boss, others get the VIP pop-up. */
public class BossSearchTest extends RecordsTest {

    /**
     * vipType is written after signIn and before the screen starts, so the screen's click handling
     * sees it. "1" lets rows open a boss; "0" leads to the VIP pop-up.
     */
    private ChaBossList02Activity searchAs(String vipType, String name) {
        signIn("1000000101");
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "vipType", vipType);
        ChaBossList02Activity screen = start(ChaBossList02Activity.class);
        search(screen, R.id.et_sousuo, name);
        return screen;
    }

    @Test
    public void vipUserFindsNamesakesAndOpensOne() {
        ChaBossList02Activity screen = searchAs("1", "周明");
        // list waits for three namesakes before row lays the list out. Once results show, the
        // lin_remen section is hidden.
        View first = row(list(screen.findViewById(R.id.recycler_view), 3), 0);
        assertEquals(View.GONE, screen.findViewById(R.id.lin_remen).getVisibility());
        assertEquals("搜索到 3 个同名人员", text(screen, R.id.tv_user_num));
        assertEquals("星河云图科技有限公司", text(first, R.id.tv_gs_name));

        first.performClick();
        // The boss screen is started for a result with request code 1. OperName and zhuangtai come
        // from the clicked row.
        ShadowActivity.IntentForResult boss = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ChaBossDetailsActivity.class.getName(), boss.intent.getComponent().getClassName());
        assertEquals(1, boss.requestCode);
        assertEquals("周明远", boss.intent.getStringExtra("OperName"));
        assertEquals("存续", boss.intent.getStringExtra("zhuangtai"));
    }

    @Test
    public void aNameWithoutNamesakesShowsTheEmptyState() {
        ChaBossList02Activity screen = searchAs("1", "欧阳无名");
        waitUntil(() -> screen.findViewById(R.id.ll_nodatas).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(screen, R.id.tv_content));
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void aNameWithoutNamesakesAfterOneWithThemShowsTheEmptyState() {
        ChaBossList02Activity screen = searchAs("1", "周明");
        list(screen.findViewById(R.id.recycler_view), 3);
        // A second search on the same screen must clear the earlier results: both the count line
        // and the list are hidden, not left showing the three namesakes.
        search(screen, R.id.et_sousuo, "欧阳无名");
        waitUntil(() -> screen.findViewById(R.id.ll_nodatas).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_user_num).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void oneCharacterIsRefused() {
        searchAs("1", "周");
        // No waitUntil is used: the refusal toast is raised synchronously by the search action,
        // before any request.
        assertEquals("搜索信息至少两个字", toast());
    }

    @Test
    public void otherUserGetsTheVipPopUpAndItsOrderStaysUnpaid() {
        ChaBossList02Activity screen = searchAs("0", "周明");
        row(list(screen.findViewById(R.id.recycler_view), 3), 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipAlertDialog);
        VipAlertDialog popUp = (VipAlertDialog) ShadowDialog.getLatestDialog();
        // findViewById on a view checks the view's own id first, so text reads tv_sum itself. The
        // wait holds until the pop-up has loaded a price.
        waitUntil(() -> !text(popUp.findViewById(R.id.tv_sum), R.id.tv_sum).equals(""));
        popUp.findViewById(R.id.ll_type_sum1).performClick();
        popUp.findViewById(R.id.tv_pay).performClick();

        Store.User user = server.store.byId("1000000101");
        waitUntil(() -> !PayApi.orders(user).isEmpty());
        // A VIP order from this pop-up carries orderType "10", unlike the full pay screen's
        // orders.
        assertEquals("10", PayApi.orders(user).get(0).orderType);
        // Either toast is accepted; the test only needs the payment not to complete. It then
        // checks that vipType stays "0" and no boss screen opens.
        waitUntil(() -> "支付失败".equals(toast()) || "您取消了支付".equals(toast()));
        assertEquals("0", InfoConfig.getData(screen, "vipType", ""));
        assertFalse(shadowOf(screen).getNextStartedActivity() != null);
    }

    @Test
    public void listFromAKeywordAndAFailedSearch() {
        signIn("1000000101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchBossListActivity.class)
                .putExtra("keyword", "周明").putExtra("totalRecords", 3);
        SearchBossListActivity list = start(SearchBossListActivity.class, intent);
        RecyclerView rows = list(list.findViewById(R.id.recycler_view), 3);
        assertEquals("3位周明", text(list, R.id.tv_total));
        assertEquals("周明华", text(row(rows, 1), R.id.tv_name));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());

        // From here the HTTP client is pointed at local port 1, so the second screen's request
        // fails.
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, "http://localhost:1/");
        start(SearchBossListActivity.class, intent);
        // A new dialog must have been created for the second screen, and it must be dismissed
        // after the failure just as it was after success.
        waitUntil(() -> ShadowDialog.getLatestDialog() != loading && !ShadowDialog.getLatestDialog().isShowing());
    }
}
