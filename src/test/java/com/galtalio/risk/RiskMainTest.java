/*
 * Checks the risk overview screen for a guest, for a signed-in user with reports, and for a failed
 * network. Each test waits until tv_fx_num reads 10 before reading other fields, because that
 * count appears only once the report has loaded. The network test swaps the server address through
 * CsbaoHttpClient.SERVER_PROPERTY and restores it before retrying.
 */
package com.galtalio.risk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.main.RiskMainActivity;
import com.galtalio.ui.mine.BindEnterPriseActivity;
import com.galtalio.ui.mine.TaxRiskCheckActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RiskMainTest extends BackendTest {

    /** A guest sees the sample company's latest report, whose sections open on a tap. */
    @Test
    public void guestSeesTheSampleReport() {
        RiskMainActivity activity = Robolectric.buildActivity(RiskMainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // 10 is the total of the three sections checked below: 2 VAT, 3 corporate income tax and 5
        // financial anomalies.
        waitUntil(() -> text(root, R.id.tv_fx_num).equals("10"));
        assertEquals("异常风险案例演示报告", text(root, R.id.tv_name));
        assertEquals("检测报告时间：2019年 第四季度", text(root, R.id.tv_time));
        assertEquals("增值税异常2项", text(root, R.id.tv_zengzhi));
        assertEquals("企业所得税异常3项", text(root, R.id.tv_suode));
        assertEquals("财务异常5项", text(root, R.id.tv_caiwu));

        RecyclerView finance = activity.findViewById(R.id.recycler_view_caiwu);
        // The finance section starts collapsed. The tap on lin_caiwu expands it to one row per
        // financial anomaly, 5 in all.
        assertEquals(View.GONE, finance.getVisibility());
        activity.findViewById(R.id.lin_caiwu).performClick();
        assertEquals(View.VISIBLE, finance.getVisibility());
        assertEquals(5, finance.getAdapter().getItemCount());

        assertEquals("绑定企业", text(root, R.id.tv_rtop));
        activity.findViewById(R.id.tv_rtop).performClick();
        // getNextStartedActivity is enough here because this action starts the bind screen
        // plainly, not for a result as the indicators screen does.
        assertEquals(BindEnterPriseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A user with reports sees them under the masked phone, and goes on to upload more. */
    @Test
    public void signedInUserSeesTheirOwnReport() {
        signIn("1000000018");
        RiskMainActivity activity = Robolectric.buildActivity(RiskMainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> text(root, R.id.tv_fx_num).equals("10"));
        assertEquals("匿名139****0018风险项", text(root, R.id.tv_name));
        assertEquals("上传报表", text(root, R.id.tv_rtop));
        activity.findViewById(R.id.tv_rtop).performClick();
        assertEquals(TaxRiskCheckActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Without a network the error view shows; its refresh button loads the report once it is back. */
    @Test
    public void networkFailureOffersRefresh() {
        // The property is set before the activity is built, so its very first report request goes
        // to port 1 on localhost and fails.
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, "http://localhost:1/");
        RiskMainActivity activity = Robolectric.buildActivity(RiskMainActivity.class).setup().get();
        View refresh = activity.findViewById(R.id.ll_refresh);
        waitUntil(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals("网络异常，请检查网络设置并再次刷新", text(activity.getWindow().getDecorView(), R.id.tv_content));
        assertEquals(View.GONE, activity.findViewById(R.id.sc_view).getVisibility());

        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, server.url());
        // Restoring server.url() before the tap lets the refresh reach the backend again.
        refresh.performClick();
        waitUntil(() -> activity.findViewById(R.id.sc_view).getVisibility() == View.VISIBLE);
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.tv_fx_num).equals("10"));
    }
}
