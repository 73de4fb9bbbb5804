/*
 * Tests the risk report screen for the sample user and for an ordinary user. For the sample it
 * checks the report of the default period, the PDF preview read back through the content URI the
 * app opens, the second tab, and a period chosen in the picker. The ordinary user sees the demo
 * report and the offer to bind.
 */
package com.galtalio.risk;

import static com.galtalio.risk.Screens.SAMPLE;
import static com.galtalio.risk.Screens.pick;
import static com.galtalio.risk.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.ui.main.RiskReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

public class RiskReportTest extends BackendTest {
    /** The two tabs list their reports of a period; preview downloads the report's PDF and opens it. */
    @Test
    public void reportsOfAPeriodAndTheirPdf() throws Exception {
        signIn(SAMPLE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RiskReportActivity activity = Robolectric.buildActivity(RiskReportActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The list fills once the reply arrives; the sample has one report in the default period,
        // 2019 Q4.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("2019年 第四季度", text(activity, R.id.tv_time));
        assertEquals("2019-12-20 09:10:00", text(row(list, 0), R.id.tv_time));
        assertEquals("涉税风险报告", text(row(list, 0), R.id.tv_remark));

        row(list, 0).findViewById(R.id.tv_preview).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The preview opens an intent of type application/pdf with a content URI. Reading that URI
        // gives the saved bytes, decoded as ISO-8859-1 so each byte maps to one char, and they
        // hold the PDF header and the report's text.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", open.getType());
        assertEquals("content", open.getData().getScheme());
        String pdf;
        try (InputStream in = activity.getContentResolver().openInputStream(open.getData())) {
            pdf = new String(in.readAllBytes(), "ISO-8859-1");
        }
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Tax risk report 2019 Q4"));

        // tv_top2 switches to the second tab, whose first report is dated 2020-01-15.
        activity.findViewById(R.id.tv_top2).performClick();
        waitUntil(() -> text(row(list, 0), R.id.tv_time).equals("2020-01-15 10:24:00"));
        activity.findViewById(R.id.ll_time).performClick();
        // Choosing 1 and 2 in the picker and confirming sets the period shown as "2018年 第三季度",
        // whose report is dated 2018-10-15.
        pick(activity, "确定", 1, 2);
        waitUntil(() -> text(row(list, 0), R.id.tv_time).equals("2018-10-15 10:09:00"));
        assertEquals("2018年 第三季度", text(activity, R.id.tv_time));
    }

    /** A user without a company or reports sees the sample's reports as a demo and is offered the binding. */
    @Test
    public void userWithoutReportsSeesTheDemo() {
        // This user has no reports of their own, so the list shows the sample's demo report and
        // tv_rtop reads "立即绑定".
        signIn("1000000101");
        RiskReportActivity activity = Robolectric.buildActivity(RiskReportActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("涉税风险演示报告", text(row(list, 0), R.id.tv_remark));
        assertEquals("立即绑定", text(activity, R.id.tv_rtop));
    }
}
