/*
 * Drives the invoice flow for the demo user. The @Before step adds five paid orders, and the order
 * list shows the four not yet invoiced, all checked and summed. The form checks each required
 * field in order and submits through a confirming bottom sheet, and the history screens list and
 * detail the invoices issued. Bottom sheets are fragments tagged BottomDialog, reached through
 * sheet() after the main looper is idled. Other tests cover the server's refusals, history paging,
 * empty accounts and an expired token.
 */
package com.galtalio.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.bean.InvoiceHistoryListBean;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.mine.InvoiceHistoryDetailsActivity;
import com.galtalio.ui.mine.InvoiceHistoryListActivity;
import com.galtalio.ui.mine.TaxAppBillActivity;
import com.galtalio.ui.mine.TaxMakeBillListActivity;
import com.galtalio.util.InfoConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import backend.AgentApi;
import backend.Store;
import me.shaohui.bottomdialog.BaseBottomDialog;

/** Asking for an invoice of paid orders, and the invoices asked for. */
public class InvoiceTest extends AgentTest {

    private static void fill(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The bottom sheet on show. */
    private static View sheet(FragmentActivity activity) {
        // Idling first runs pending fragment transactions, so the sheet just asked for is attached
        // and has a view.
        shadowOf(Looper.getMainLooper()).idle();
        return ((BaseBottomDialog) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog")).getView();
    }

    /**
     * Fills the five required fields, so a test can go straight to the confirm sheet.
     */
    private static TaxAppBillActivity filledForm(Intent intent) {
        TaxAppBillActivity form = start(TaxAppBillActivity.class, intent);
        View root = form.getWindow().getDecorView();
        fill(root, R.id.et_content1, "杭州云栖示例科技有限公司");
        fill(root, R.id.et_content2, "91330100MA2AXXXX0T");
        fill(root, R.id.et_content6, "周敏");
        fill(root, R.id.et_content7, "13900000018");
        fill(root, R.id.et_content8, "finance@yunqi.example");
        return form;
    }

    /** The sample agent's paid orders, which only a test may give: four open, and no. 8 invoiced already (invoice 3). */
    @Before
    public void paidOrders() {
        // Each entry is id, amount and days ago. The four not invoiced sum to 693.00: 30.00 +
        // 365.00 + 99.00 + 199.00.
        String[][] paid = {{"23", "30.00", "2"}, {"21", "365.00", "14"}, {"15", "99.00", "30"}, {"12", "199.00", "41"}, {"8", "199.00", "75"}};
        for (String[] p : paid) {
            AgentApi.Order order = new AgentApi.Order();
            order.id = p[0];
            order.amount = p[1];
            order.daysAgo = Integer.parseInt(p[2]);
            order.time = "10:00:00";
            // Only order 8 counts as invoiced, which is why the order list shows four rows.
            order.invoiced = "8".equals(p[0]);
            AgentApi.account(server.store.byId(DEMO)).orders.add(order);
        }
    }

    private static TaxMakeBillListActivity openOrders() {
        TaxMakeBillListActivity orders = start(TaxMakeBillListActivity.class);
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        // Four rows: order 8 is left out as invoiced, and the rest are in newest-first order, 23,
        // 21, 15, 12.
        waitUntil(() -> list.getChildCount() == 4);
        return orders;
    }

    @Test
    public void theChosenOrdersAreSummedCheckedAndInvoiced() {
        Store.User user = signIn(DEMO);
        TaxMakeBillListActivity orders = openOrders();
        assertEquals("693.00", text(orders, R.id.tv_bottom3));
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        // Tapping the second row, order 21 at 365.00, unchecks it. The total falls from 693.00 to
        // 328.00.
        list.getChildAt(1).findViewById(R.id.lin_item).performClick();
        assertEquals("328.00", text(orders, R.id.tv_bottom3));
        click(orders, R.id.tv_next);
        Intent next = next(orders, TaxAppBillActivity.class);
        // The chosen ids are joined in list order, each followed by |.
        assertEquals("23|15|12|", next.getStringExtra("id"));

        TaxAppBillActivity form = start(TaxAppBillActivity.class, next);
        assertEquals("328.00元", text(form, R.id.tv_content4));
        View root = form.getWindow().getDecorView();
        String[][] checks = {{"请输入发票抬头", "杭州云栖示例科技有限公司"}, {"请输入纳税人识别码", "91330100MA2AXXXX0T"},
                {"请填写收件人", "周敏"}, {"请输入电话号码", "13900000018"}, {"请输入电子邮箱", "finance@yunqi.example"}};
        int[] fields = {R.id.et_content1, R.id.et_content2, R.id.et_content6, R.id.et_content7, R.id.et_content8};
        // Each press of confirm reports the first empty required field. Filling that field moves
        // the message on to the next, in the order of checks.
        for (int i = 0; i < fields.length; i++) {
            click(form, R.id.tv_sure);
            assertEquals(checks[i][0], toast());
            fill(root, fields[i], checks[i][1]);
        }

        // The optional-fields sheet. Filling two of its five fields makes the summary read 2 of 5.
        click(form, R.id.tv_content5);
        View more = sheet(form);
        fill(more, R.id.et_content11, "请开具电子普通发票");
        fill(more, R.id.et_content41, "示例银行杭州分行");
        more.findViewById(R.id.tv_tijiao).performClick();
        assertEquals("共5项，已填写2项", text(form, R.id.tv_content5));

        click(form, R.id.tv_sure);
        View confirm = sheet(form);
        // The confirm sheet repeats the entries, with the title type shown as an enterprise.
        assertEquals("企业单位", text(confirm, R.id.tv_content12));
        assertEquals("91330100MA2AXXXX0T", text(confirm, R.id.tv_content32));
        confirm.findViewById(R.id.tv_tijiao2).performClick();
        // Submitting starts the history list and finishes the form.
        next(form, InvoiceHistoryListActivity.class);
        assertTrue(form.isFinishing());

        // Index 1, because the account already held invoice 3, for order 8, before this one.
        AgentApi.Invoice invoice = AgentApi.account(user).invoices.get(1);
        assertEquals("328.00", invoice.invoiceMoney);
        assertEquals("23|15|12|", invoice.orderList);
        assertEquals("请开具电子普通发票", invoice.remark);
        assertEquals("示例银行杭州分行", invoice.openingBank);
        // Only order 21 is left uninvoiced once 23, 15 and 12 are invoiced.
        assertEquals(1, AgentApi.account(user).orders.stream().filter(order -> !order.invoiced).count());
    }

    @Test
    public void nothingChosenIsRefused() {
        signIn(DEMO);
        TaxMakeBillListActivity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.recycler_view);
        for (int i = 0; i < 4; i++) {
            list.getChildAt(i).findViewById(R.id.lin_item).performClick();
        }
        // With all four rows unchecked, the total reads a bare 0 and next is refused.
        assertEquals("0", text(orders, R.id.tv_bottom3));
        click(orders, R.id.tv_next);
        assertEquals("请选择需要开发票的订单", toast());
    }

    @Test
    public void theServerRefusesAnotherAmountAndAnOrderInvoicedAlready() {
        signIn(DEMO);
        // Extras as the order list would send them, but order 12 costs 199.00 and the money given
        // is 1.00, so the server refuses the amount.
        TaxAppBillActivity form = filledForm(new Intent().putExtra("id", "12|").putExtra("money", "1.00"));
        click(form, R.id.tv_sure);
        sheet(form).findViewById(R.id.tv_tijiao2).performClick();
        waitUntil(() -> "开票金额与订单金额不符".equals(toast()));

        // Order 8 with its true 199.00 is still refused, because it is invoiced already.
        TaxAppBillActivity again = filledForm(new Intent().putExtra("id", "8|").putExtra("money", "199.00"));
        click(again, R.id.tv_sure);
        sheet(again).findViewById(R.id.tv_tijiao2).performClick();
        waitUntil(() -> "订单不存在或已开票".equals(toast()));
    }

    @Test
    public void historyAndDetailsOfAnIssuedInvoice() {
        signIn(DEMO);
        InvoiceHistoryListActivity history = start(InvoiceHistoryListActivity.class);
        RecyclerView list = list(history);
        waitUntil(() -> list.getChildCount() > 0 && rows(list) == 1);
        View row = list.getChildAt(0);
        // Invoice 3's order dates from 70 days back, and the detail shows it issued 68 days back.
        // Both times are 10:30:00, not the 10:00:00 given to the orders the @Before step adds.
        assertEquals("订单日期 " + LocalDate.now().minusDays(70) + " 10:30:00", text(row, R.id.tv_content1));
        assertEquals("已开票", text(row, R.id.tv_jilu_zhuangtai));
        row.performClick();
        Intent detail = next(history, InvoiceHistoryDetailsActivity.class);
        assertEquals("3", detail.getStringExtra("id"));

        InvoiceHistoryDetailsActivity details = start(InvoiceHistoryDetailsActivity.class, detail);
        waitUntil(() -> text(details, R.id.tv_monery).equals("199.00元"));
        assertEquals("杭州云栖示例科技有限公司", text(details, R.id.tv_fapiao_title));
        assertEquals("电子发票", text(details, R.id.tv_fapiao_fangshi));
        assertEquals("已开票", text(details, R.id.tv_kaipiao_zhuangtai));
        assertEquals(LocalDate.now().minusDays(68) + " 10:30:00", text(details, R.id.tv_kaipiao_time));
        assertEquals(View.VISIBLE, details.findViewById(R.id.lin_content21).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.lin_content11).getVisibility());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void historyPagesWithoutRepeatingInvoices() {
        Store.User user = signIn(DEMO);
        // Adds 11 invoices, ids 10 to 20, dated 10 to 20 days back. With invoice 3 that makes 12:
        // a first page of 10 and a second of 2.
        for (int i = 10; i < 21; i++) {
            AgentApi.Invoice invoice = new AgentApi.Invoice();
            invoice.id = String.valueOf(i);
            invoice.createTime = LocalDate.now().minusDays(i) + " 09:00:00";
            AgentApi.account(user).invoices.add(invoice);
        }
        InvoiceHistoryListActivity history = start(InvoiceHistoryListActivity.class);
        RecyclerView list = list(history);
        waitUntil(() -> rows(list) == 10);
        list.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> rows(list) >= 12);
        // The extra idle after the second page arrives gives any repeated page load time to land,
        // so a duplicate would show in the counts below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> ids = ((RecyclerAdapter<InvoiceHistoryListBean.DataBean>) list.getAdapter()).getData()
                .stream().map(InvoiceHistoryListBean.DataBean::getId).distinct().collect(Collectors.toList());
        // 12 distinct ids and 12 rows mean no invoice appears twice.
        assertEquals(12, ids.size());
        assertEquals(12, rows(list));
    }

    @Test
    public void withoutOrdersOrInvoicesBothScreensSayNoData() {
        signIn("1000000101");
        TaxMakeBillListActivity orders = start(TaxMakeBillListActivity.class);
        waitUntil(() -> orders.findViewById(R.id.ll_nodatas).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(orders, R.id.tv_content));
        assertEquals("0", text(orders, R.id.tv_bottom3));
        InvoiceHistoryListActivity history = start(InvoiceHistoryListActivity.class);
        waitUntil(() -> history.findViewById(R.id.ll_nodatas).getVisibility() == View.VISIBLE);
        // The history screen also reports its empty list with a toast.
        assertEquals("暂无数据", toast());
    }

    @Test
    public void anInvalidTokenSignsOutOfTheOrderList() {
        // No sign-in here. The stored token EXPIRED is not one the backend accepts.
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "userToken", "EXPIRED");
        TaxMakeBillListActivity orders = start(TaxMakeBillListActivity.class);
        waitUntil(orders::isFinishing);
        next(orders, LoginActivity.class);
        // The default "x" would come back if the key were missing, so this shows the token was
        // overwritten with an empty string.
        assertEquals("", InfoConfig.getData(orders, "userToken", "x"));
        // The order list finishes with result code 6 after starting the login screen.
        assertEquals(6, shadowOf(orders).getResultCode());
    }
}
