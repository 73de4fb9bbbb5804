/*
 * Tests the financial-indicator screen for the sample user, set to vip 1. It covers the first
 * chart of company against industry by quarter, switching indicators by the arrows and the pop-up,
 * a failed switch, and a reply that arrives after the screen is gone. It also covers the second
 * tab's normal and risky items and a row's hint. Charts are checked through the AAChartView's
 * chartModel, which is filled once the reply arrives.
 */
package com.galtalio.risk;

import static com.galtalio.risk.Screens.SAMPLE;
import static com.galtalio.risk.Screens.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.ui.main.SKAdminActivity;
import com.galtalio.widget.aachart.AAChartCoreLib.AAChartConfiger.AAChartModel;
import com.galtalio.widget.aachart.AAChartCoreLib.AAChartConfiger.AAChartView;
import com.galtalio.widget.aachart.AAChartCoreLib.AAChartConfiger.AASeriesElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SKAdminTest extends BackendTest {
    /** The indicators screen of a signed-in member, once its first chart has loaded. */
    private ActivityController<SKAdminActivity> openedWithItsChart() {
        // vip is set on the store's user before the screen sends its first request.
        signIn(SAMPLE).vip = 1;
        ActivityController<SKAdminActivity> controller = Robolectric.buildActivity(SKAdminActivity.class).setup();
        SKAdminActivity activity = controller.get();
        // The chart view may not exist yet when setup returns, so the wait checks both the view
        // and its model.
        waitUntil(() -> activity.findViewById(R.id.AAChartView) != null
                && ((AAChartView) activity.findViewById(R.id.AAChartView)).chartModel != null);
        return controller;
    }

    /** The company's indicator beside the industry's by quarter; the arrows and the pop-up switch the indicator. */
    @Test
    public void indicatorsAgainstTheIndustry() {
        SKAdminActivity activity = openedWithItsChart().get();
        AAChartView chart = activity.findViewById(R.id.AAChartView);
        assertEquals("财税指标", text(activity, R.id.tv_tips));
        assertEquals("毛利率", text(activity, R.id.tv_pop));
        AAChartModel model = chart.chartModel;
        // Eight quarters, from 2018-03 to 2019-12, give eight categories, one point per series for
        // each, and eight dots under the chart.
        assertArrayEquals(new String[]{"2018-03", "2018-06", "2018-09", "2018-12", "2019-03", "2019-06", "2019-09", "2019-12"},
                model.categories);
        // series[0] is the industry reference and series[1] the company; for the first indicator
        // the company starts at 38.0 against the industry's 28.0 and ends at 10.0.
        AASeriesElement industry = (AASeriesElement) model.series[0];
        AASeriesElement company = (AASeriesElement) model.series[1];
        assertEquals("行业参考值", industry.name);
        assertEquals(28.0, (Double) industry.data[0], 0.001);
        assertEquals("本企业", company.name);
        assertEquals(38.0, (Double) company.data[0], 0.001);
        assertEquals(10.0, (Double) company.data[7], 0.001);
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.recycler_dots)).getAdapter().getItemCount());

        // From "毛利率", previous shows "管理费用率"; next twice from there shows "应收账款周转率", one step past
        // "毛利率".
        activity.findViewById(R.id.iv_previous).performClick();
        assertEquals("管理费用率", text(activity, R.id.tv_pop));
        activity.findViewById(R.id.iv_next).performClick();
        activity.findViewById(R.id.iv_next).performClick();
        assertEquals("应收账款周转率", text(activity, R.id.tv_pop));
        // The label changes at once, but the model is replaced only when the new indicator's reply
        // arrives; its company series again has 8 points.
        waitUntil(() -> chart.chartModel != model && ((AASeriesElement) chart.chartModel.series[1]).data.length == 8);

        activity.findViewById(R.id.ll_pop).performClick();
        // The pop-up lists the indicators in flowlayout1; its third entry is "资产负债率", and choosing
        // it sets the label.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.flowlayout1)).getChildAt(2).performClick();
        assertEquals("资产负债率", text(activity, R.id.tv_pop));
    }

    /** Switching the indicator without a network puts the spinner away and says so. */
    @Test
    public void anIndicatorThatFailsToLoadTells() {
        SKAdminActivity activity = openedWithItsChart().get();
        // With the server stopped, the arrow's request fails; the screen toasts the failure and
        // closes its progress dialog.
        server.stop();
        activity.findViewById(R.id.iv_next).performClick();
        waitUntil(() -> "网络连接失败".equals(toast()) && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Leaving the screen while another tab's indicators load leaves their late reply harmless. */
    @Test
    public void indicatorsThatArriveAfterLeavingAreNoCrash() throws Exception {
        ActivityController<SKAdminActivity> controller = openedWithItsChart();
        // The indicators are the view of the first fragment, and its tv_top2 starts the other
        // tab's request.
        View indicators = controller.get().getSupportFragmentManager().getFragments().get(0).getView();
        // The stand-in serves no request while the test holds its store.
        synchronized (server.store) {
            // The click sends the request while the store is held, so the screen is destroyed
            // before any reply; awaitCallsInFlight then lets it arrive and runs its callbacks.
            indicators.findViewById(R.id.tv_top2).performClick();
            controller.pause().stop().destroy();
        }
        awaitCallsInFlight();
    }

    /** The second tab lists the normal and the risky items of the latest quarter; a row opens to its hint. */
    @Test
    public void normalAndRiskyItems() {
        signIn(SAMPLE).vip = 1;
        SKAdminActivity activity = Robolectric.buildActivity(SKAdminActivity.class).setup().get();
        // Waiting for tv_rtop to read "上传报表" lets the first load finish before the tab switch.
        waitUntil(() -> text(activity, R.id.tv_rtop).equals("上传报表"));
        activity.findViewById(R.id.tv_top2).performClick();
        // The second tab's views appear after the switch, so the wait checks that tv_ana1 exists
        // before reading it.
        waitUntil(() -> activity.findViewById(R.id.tv_ana1) != null && text(activity, R.id.tv_ana1).equals("3项\n正常项"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2019年 第四季度", text(activity, R.id.tv_time));
        assertEquals("10项\n风险项", text(activity, R.id.tv_ana2));
        assertEquals("无风险", text(row(list, 0), R.id.tv_state));

        // tv_ana2 switches the list from the 3 normal items to the 10 risky ones.
        activity.findViewById(R.id.tv_ana2).performClick();
        assertEquals(10, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("有风险", text(first, R.id.tv_state));
        assertEquals(View.GONE, first.findViewById(R.id.tv_content).getVisibility());
        // A row's hint stays hidden until its ll_oc is clicked; row 0 is looked up again after the
        // click so the check sees the view shown after the change.
        first.findViewById(R.id.ll_oc).performClick();
        View opened = row(list, 0);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.tv_content).getVisibility());
        // The hint sets the quarter's 10.00% gross margin against the industry range of 15.00% to
        // 60.00%.
        assertEquals("本期毛利率为10.00%，低于行业参考区间15.00%～60.00%。毛利率偏离行业水平，可能存在少计收入或多列成本的情况。",
                text(opened, R.id.tv_content));
    }
}
