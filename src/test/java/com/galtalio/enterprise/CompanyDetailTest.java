/*
 * Robolectric tests drive the company detail screen and each section screen its grid opens, then
 * check the fields shown and the Intent that a tap requests. Each test first calls signInAs. Its
 * argument decides whether gated taps go through ("1") or raise the VIP offer ("0"). Robolectric
 * never starts a requested screen by itself, so every hop takes two steps: next reads and checks
 * the Intent the current screen asked for, and start builds a new activity from it. The section
 * helper chains these steps: it opens the detail, scrolls to the chosen grid cell, clicks it and
 * starts the screen it leads to.
 */
package com.galtalio.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.R;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.main.BusiInfoAllActivity;
import com.galtalio.ui.main.BusiInfoMainPerActivity;
import com.galtalio.ui.main.BusiInfomationDetailActivity;
import com.galtalio.ui.main.ChangeRecordActivity;
import com.galtalio.ui.main.ComAnnounceActivity;
import com.galtalio.ui.main.ComAnnualReportActivity;
import com.galtalio.ui.main.ComAnnualReportDetailActivity;
import com.galtalio.ui.main.CorrelationComActivity2;
import com.galtalio.ui.main.OpeningInvestActivity;
import com.galtalio.ui.main.ShareholderInfoActivity;
import com.galtalio.ui.main.TaxCreditActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.widget.dialog.VipAlertDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.PayApi;
import backend.Store;

/** The company detail and the sections its grid opens, on a phone's screen (Robolectric's own is shorter than the detail's header). */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CompanyDetailTest extends EnterpriseTest {

    /**
     * Returns only once the grid (recycler_view3) has an adapter, which these tests take as the
     * sign that the detail has loaded. section depends on this before it searches the grid for a
     * label. The KeyNo extra may be a company name, as in the first test, or a key such as kb0001.
     */
    private BusiInfomationDetailActivity detail(String keyNo) {
        BusiInfomationDetailActivity detail = start(BusiInfomationDetailActivity.class,
                intent(BusiInfomationDetailActivity.class).putExtra("KeyNo", keyNo));
        waitUntil(() -> ((RecyclerView) detail.findViewById(R.id.recycler_view3)).getAdapter() != null);
        return detail;
    }

    /**
     * Scrolls the detail, laid out at screen size, to the grid's section, taps it there and starts
     * the screen it opens, as Android would.
     */
    private <T extends Activity> T section(String keyNo, String label, Class<T> type) {
        BusiInfomationDetailActivity detail = detail(keyNo);
        // Runs 100 ms of main-looper time so that posted layout and binding work finishes and the
        // grid's cells exist before find walks them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View view = find(detail.findViewById(R.id.recycler_view3), label);
        assertNotNull("the grid shows no " + label, view);
        // With immediate set to true, the scrolling parents bring the cell into the window at
        // once. At this screen height a cell below the header would otherwise fail the visibility
        // check.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getGlobalVisibleRect returns false when no part of the view lies inside the window, so
        // this catches a cell that is still below the fold.
        assertTrue(label + " is off screen", view.getGlobalVisibleRect(new Rect()));
        // The label's TextView may not be the clickable cell itself, so click climbs to the
        // nearest ancestor that has a listener.
        click(view);
        // The detail only records the Intent. next checks its target class, and start launches a
        // fresh activity from that Intent's extras.
        return start(type, next(detail, type));
    }

    @Test
    public void detailByNameShowsTheHeaderAndCarouselsAndAShareholderCompanyOpens() {
        // A non-member is enough here because a company tap in the shareholder carousel is not
        // gated.
        signInAs("0");
        BusiInfomationDetailActivity detail = detail("星河云图科技有限公司");
        assertEquals("星河云图科技有限公司", text(detail, R.id.tv_content1));
        assertEquals("存续", text(detail, R.id.tv_content2));
        assertEquals("2009-02-02", text(detail, R.id.tv_content6));
        // Assertions compare exact rendered strings, so the spaces between a label and its count
        // must match.
        assertEquals("股东   3", text(detail, R.id.tv_mid1));
        assertEquals("高管   3", text(detail, R.id.tv_mid2));
        tap(detail.findViewById(R.id.recycler_view1), "周明远投资管理有限公司");
        // Tapping a company in the carousel starts another detail, keyed this time by that
        // company's KeyNo rather than by a name.
        assertEquals("kb0002", next(detail, BusiInfomationDetailActivity.class).getStringExtra("KeyNo"));
    }

    @Test
    public void aDetailThatCannotReachTheServerClosesItsLoadingDialog() {
        signInAs("0");
        // The client is pointed through the system property at a port with nothing listening. The
        // following waitUntil ends only if the failed request still hides the loading dialog.
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, "http://localhost:1/");
        start(BusiInfomationDetailActivity.class, intent(BusiInfomationDetailActivity.class).putExtra("KeyNo", "kb0001"));
        waitUntil(() -> !dialog().isShowing());
    }

    @Test
    public void businessInfoShowsTheRegistrationAndTheCollapsedLists() {
        signInAs("0");
        BusiInfoAllActivity info = section("kb0001", "工商信息", BusiInfoAllActivity.class);
        assertEquals("星河云图科技有限公司", text(info, R.id.tv_content1));
        assertEquals("注册资金 (万人民币)", text(info, R.id.tv_content3_title));
        assertEquals("500", text(info, R.id.tv_content3));
        assertEquals("2009-02-02 到 2039-02-02", text(info, R.id.tv_content14));
        assertEquals("杭州星河云图网络有限公司", text(info, R.id.tv_content18));
        // A field with no value is rendered as a dash.
        assertEquals("-", text(info, R.id.tv_content10));
        assertEquals("3", text(info, R.id.tv_sum3));
        // The third list starts collapsed. Clicking ll_tips3 expands it, and only then can its
        // third row (position 2) be read. tv_sum3 above already counts that list's 3 rows.
        assertEquals(View.GONE, info.findViewById(R.id.recycler_view3).getVisibility());
        info.findViewById(R.id.ll_tips3).performClick();
        assertEquals("林晓雯", text(row(info.findViewById(R.id.recycler_view3), 2), R.id.tv_content1));
    }

    @Test
    public void businessInfoShowsAShortStartDateAsItIs() {
        signInAs("0");
        // The screen is started directly with extras, skipping the detail, to check that a date
        // without zero padding is shown unchanged rather than reformatted.
        BusiInfoAllActivity info = start(BusiInfoAllActivity.class, intent(BusiInfoAllActivity.class)
                .putExtra("Name", "星河云图科技有限公司").putExtra("StartDate", "2009-2-2"));
        assertEquals("2009-2-2", text(info, R.id.tv_content5));
    }

    @Test
    public void keyStaffOpenAPersonsCompaniesForAMember() {
        // A member is needed so that tapping a person opens their related companies instead of the
        // VIP offer.
        signInAs("1");
        BusiInfoMainPerActivity staff = section("kb0001", "主要人员", BusiInfoMainPerActivity.class);
        assertEquals("财务负责人", text(row(staff.findViewById(R.id.recycler_view), 2), R.id.tv_content2));
        tap(staff.findViewById(R.id.recycler_view), "林晓雯");
        // The Intent carries the person's name together with the company name as searchKey.
        Intent related = next(staff, CorrelationComActivity2.class);
        assertEquals("林晓雯", related.getStringExtra("personName"));
        assertEquals("星河云图科技有限公司", related.getStringExtra("searchKey"));
    }

    @Test
    public void shareholdersShowStakesAndACompanyOpensItsDetail() {
        signInAs("1");
        ShareholderInfoActivity holders = section("kb0001", "股东信息", ShareholderInfoActivity.class);
        View first = row(holders.findViewById(R.id.recycler_view), 0);
        assertEquals("60%", text(first, R.id.tv_content7));
        assertEquals("300万元", text(first, R.id.tv_content5));
        assertEquals("实际控制人", text(first, R.id.tv_content2b));
        // Only the first row shows ll_content4. The second row has it GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_content4).getVisibility());
        assertEquals(View.GONE, row(holders.findViewById(R.id.recycler_view), 1).findViewById(R.id.ll_content4).getVisibility());
        tap(holders.findViewById(R.id.recycler_view), "周明远投资管理有限公司");
        assertEquals("kb0002", next(holders, BusiInfomationDetailActivity.class).getStringExtra("KeyNo"));
    }

    @Test
    public void aGatedTapOffersVipAtTheStandInsPricesAndTheOrderStaysUnpaid() {
        // The member is signed in as a non-member so that tapping a person in the shareholder list
        // raises the VIP offer instead of opening the person.
        signInAs("0");
        Store.User user = server.store.byId(MEMBER);
        ShareholderInfoActivity holders = section("kb0001", "股东信息", ShareholderInfoActivity.class);
        tap(holders.findViewById(R.id.recycler_view), "林晓雯");
        waitUntil(() -> dialog() instanceof VipAlertDialog && dialog().isShowing());
        Dialog offer = dialog();
        // The prices are filled in after the dialog appears, so the test waits for the text
        // instead of reading it at once.
        waitUntil(() -> "¥398".equals(((TextView) offer.findViewById(R.id.tv_type_sum1)).getText().toString()));
        assertEquals("¥238", ((TextView) offer.findViewById(R.id.tv_type_sum2)).getText().toString());

        // Picks the first payment option before pressing pay. The order must be created even
        // though the payment itself then fails.
        offer.findViewById(R.id.ll_pay1).performClick();
        offer.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> "支付失败".equals(toast()));
        // PayApi records exactly one order for the user. Its amount is the first price in the
        // smallest currency unit: 398 × 100 = 39800.
        assertEquals(1, PayApi.orders(user).size());
        assertEquals("10", PayApi.orders(user).get(0).orderType);
        assertEquals("1", PayApi.orders(user).get(0).tradeType);
        assertEquals("3", PayApi.orders(user).get(0).params.get("csbPriceId"));
        assertEquals("39800", PayApi.orders(user).get(0).amount);
        // Because the payment failed, the stored vipType stays "0" and the screen did not finish
        // with result code 6.
        assertEquals("0", InfoConfig.getData(holders, "vipType", ""));
        assertTrue(shadowOf(holders).getResultCode() != 6);
    }

    @Test
    public void changeRecordsExpandALongRow() {
        signInAs("0");
        ChangeRecordActivity changes = section("kb0001", "变更记录", ChangeRecordActivity.class);
        // Waits for exactly 3 change records. Row 0 is short and has no expand toggle. Row 1 is
        // long and starts capped at 5 lines.
        RecyclerView list = list(changes.findViewById(R.id.recycler_view), 3);
        assertEquals("变更: 注册资本变更", text(row(list, 0), R.id.tv_content1));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_oc).getVisibility());
        View longRow = row(list, 1);
        assertEquals(View.VISIBLE, longRow.findViewById(R.id.ll_oc).getVisibility());
        assertEquals(5, ((TextView) longRow.findViewById(R.id.tv_content4)).getMaxLines());
        longRow.findViewById(R.id.ll_oc).performClick();
        // The row is fetched again after the click, because the toggle may rebind it. Once
        // expanded, its text allows 100 lines.
        assertEquals(100, ((TextView) row(list, 1).findViewById(R.id.tv_content4)).getMaxLines());
    }

    @Test
    public void outwardInvestmentsListTheInvesteesWithTheirCapital() {
        signInAs("0");
        // kb0002 is opened here as the investor. Its list holds 4 investees, and the third
        // (position 2) shows only name and capital.
        OpeningInvestActivity invest = section("kb0002", "对外投资", OpeningInvestActivity.class);
        RecyclerView list = list(invest.findViewById(R.id.recycler_view), 4);
        View first = row(list, 0);
        assertEquals("星河云图科技有限公司", text(first, R.id.tv_content1));
        assertEquals("30%", text(first, R.id.tv_content5));
        assertEquals("注册资本 (万人民币)", text(first, R.id.tv_content4_title));
        assertEquals("500", text(first, R.id.tv_content4));
        View plain = row(list, 2);
        assertEquals("宁波明远电子有限公司", text(plain, R.id.tv_content1));
        assertEquals("2000", text(plain, R.id.tv_content4));
    }

    @Test
    public void aCompanyWithoutInvestmentsSaysSo() {
        signInAs("0");
        // kb0005 still shows the grid cell, but its list comes back empty. The empty-state view
        // appears only after the response arrives.
        OpeningInvestActivity invest = section("kb0005", "对外投资", OpeningInvestActivity.class);
        waitUntil(() -> invest.findViewById(R.id.ll_nodatas).getVisibility() == View.VISIBLE);
        assertEquals("当前页面暂无数据", text(invest, R.id.tv_content));
    }

    @Test
    public void annualReportsListTheYearsAndAYearShowsItsFigures() {
        signInAs("0");
        ComAnnualReportActivity reports = section("kb0001", "企业年报", ComAnnualReportActivity.class);
        RecyclerView list = list(reports.findViewById(R.id.recycler_view), 3);
        assertEquals(View.GONE, reports.findViewById(R.id.ll_nodatas).getVisibility());
        View latest = row(list, 0);
        assertEquals("2023年度报告", text(latest, R.id.tv_content));
        // Clicking a year row requests the report detail for that year. The detail's title repeats
        // the row's label.
        latest.performClick();
        ComAnnualReportDetailActivity year = start(ComAnnualReportDetailActivity.class, next(reports, ComAnnualReportDetailActivity.class));
        assertEquals("2023年度报告", text(year, R.id.tv_title));
        assertEquals("星河云图科技有限公司", text(year, R.id.tv_contenta1));
        assertEquals("是", text(year, R.id.tv_contenta9));
        assertEquals("www.xinghe.example", text(year, R.id.tv_contentb2));
        assertEquals("1280.5万元", text(year, R.id.tv_contentd1));
        // ll_tips4 toggles a section that starts shown, so one click hides ll_content4.
        year.findViewById(R.id.ll_tips4).performClick();
        assertEquals(View.GONE, year.findViewById(R.id.ll_content4).getVisibility());
    }

    @Test
    public void announcementsShowEachShareholdersContribution() {
        signInAs("0");
        ComAnnounceActivity announce = section("kb0001", "企业公示", ComAnnounceActivity.class);
        // Position 1 is the second contributor. It shows the percentage, the amount and the form
        // of contribution.
        View second = row(announce.findViewById(R.id.recycler_view), 1);
        assertEquals("周明远投资管理有限公司", text(second, R.id.tv_content1));
        assertEquals("30%", text(second, R.id.tv_percent));
        assertEquals("150万元", text(second, R.id.tv_content3));
        assertEquals("货币", text(second, R.id.tv_content7));
    }

    @Test
    public void taxCreditShowsAYearPerRowTheFirstOpen() {
        signInAs("0");
        TaxCreditActivity credit = section("kb0001", "税务信用", TaxCreditActivity.class);
        RecyclerView list = list(credit.findViewById(R.id.recycler_view), 3);
        assertEquals("星河云图科技有限公司", text(credit, R.id.tv_title));
        View first = row(list, 0);
        assertEquals("2023税务评级", text(first, R.id.tv_title));
        assertEquals("B", text(first, R.id.tv_content1));
        assertEquals("国家税务总局杭州市税务局", text(first, R.id.tv_content3));
        // Only the first year starts expanded. The other rows stay collapsed until their header,
        // ll_tips, is clicked.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_content).getVisibility());
        row(list, 1).findViewById(R.id.ll_tips).performClick();
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ll_content).getVisibility());
    }

    @Test
    public void anExpiredSignInOnASectionLeadsToLogin() {
        signInAs("0");
        // Replaces the stored token so that the backend rejects the request. The screen then
        // starts LoginActivity and shows a toast.
        InfoConfig.setData(org.robolectric.RuntimeEnvironment.getApplication(), "userToken", "expired");
        BusiInfoAllActivity info = start(BusiInfoAllActivity.class, intent(BusiInfoAllActivity.class).putExtra("Name", "星河云图科技有限公司"));
        // The redirect happens only after the asynchronous response arrives, so the test waits for
        // a started activity before checking it.
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        next(info, LoginActivity.class);
        assertEquals("登录已失效，请重新登录", toast());
    }
}
