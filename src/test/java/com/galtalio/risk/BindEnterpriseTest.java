/*
 * Binds a company through BindEnterPriseActivity, filling its form as a user would: a typed name
 * with suggestions, a region wheel picker, and multi-level bottom dialogs for industry and
 * register type. The private helpers share one contract: a bottom dialog is found by the fragment
 * tag "BottomDialog", is opened with openDialog, is walked level by level with choose, and is
 * closed with finish, in that order. After binding, a fresh BindEnterDetailActivity reads the
 * stored company back from the backend.
 */
package com.galtalio.risk;

import static com.galtalio.risk.Screens.pick;
import static com.galtalio.risk.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.WheelView;
import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.ui.main.SKAdminActivity;
import com.galtalio.ui.mine.BindEnterDetailActivity;
import com.galtalio.ui.mine.BindEnterPriseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BindEnterpriseTest extends BackendTest {
    /** Taps the row of the bottom dialog's list that reads the name, once the list holds it. */
    private static void choose(BindEnterPriseActivity activity, String name) {
        // The list is looked up again on every poll, because the fragment and its view may not
        // exist yet on the first tries, and because the loops below call choose once per level on
        // the same dialog.
        waitUntil(() -> {
            RecyclerView list = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog"))
                    .getView().findViewById(R.id.recycler_view);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (text(row(list, i), R.id.tv_content).equals(name)) {
                    row(list, i).performClick();
                    return true;
                }
            }
            return false;
        });
    }

    /** Opens a bottom dialog, holding the backend's answer until the dialog has built its views, as a device would. */
    /** Turns the shown picker's first wheel by dragging it, as a finger does, to the index. */
    private static void turnFirstWheel(BindEnterPriseActivity activity, int index) {
        WheelView wheel = Screens.shown(activity, WheelView.class);
        // The drag starts low on the wheel, and each ACTION_MOVE lifts the finger 5 pixels, so the
        // wheel advances in small steps until getCurrentItem reaches the index. The ACTION_UP then
        // releases it there, and every event carries time 0.
        int y = 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        while (wheel.getCurrentItem() < index) {
            y -= 5;
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private void openDialog(BindEnterPriseActivity activity, int row) {
        // The tap and the wait both run while this thread holds the monitor of server.store, so
        // any code synchronizing on that object blocks until the dialog fragment exists and has a
        // view.
        synchronized (server.store) {
            activity.findViewById(row).performClick();
            waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("BottomDialog") != null
                    && activity.getSupportFragmentManager().findFragmentByTag("BottomDialog").getView() != null);
        }
    }

    private static void finish(BindEnterPriseActivity activity) {
        // Waits for tv_finish to report clickable before tapping it, and looks the fragment up
        // again for the tap instead of keeping a reference from the wait.
        waitUntil(() -> ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog"))
                .getView().findViewById(R.id.tv_finish).isClickable());
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog"))
                .getView().findViewById(R.id.tv_finish).performClick();
    }

    /**
     * From the indicators' 立即绑定: a suggestion fills the name, legal person, tax number and start date; region,
     * industry and register type are picked; the company is bound, the indicators screen refreshes, and my
     * company shows it.
     */
    @Test
    public void bindFromTheIndicatorsThenShowIt() {
        signIn("1000000101");
        // The user 1000000101 has no bound company, so the indicators screen's top-right action
        // reads 立即绑定.
        SKAdminActivity admin = Robolectric.buildActivity(SKAdminActivity.class).setup().get();
        waitUntil(() -> text(admin, R.id.tv_rtop).equals("立即绑定"));
        admin.findViewById(R.id.tv_rtop).performClick();
        Intent bindIntent = shadowOf(admin).getNextStartedActivityForResult().intent;
        BindEnterPriseActivity bind = Robolectric.buildActivity(BindEnterPriseActivity.class, bindIntent).setup().get();

        bind.findViewById(R.id.bt_next).performClick();
        assertEquals("请输入企业名称", toast());

        EditText name = bind.findViewById(R.id.et_content1);
        name.requestFocus();
        name.setText("星河云图");
        RecyclerView suggestions = bind.findViewById(R.id.recycler_view2);
        waitUntil(() -> suggestions.getVisibility() == View.VISIBLE);
        assertEquals("星河云图科技有限公司", text(row(suggestions, 0), R.id.tv_enter));
        row(suggestions, 0).performClick();
        assertEquals("周明远", ((EditText) bind.findViewById(R.id.et_content2)).getText().toString());
        assertEquals("91330100MA2000000X", ((EditText) bind.findViewById(R.id.et_content3)).getText().toString());
        assertEquals("2009-02-02", text(bind, R.id.tv_content7));
        ((EditText) bind.findViewById(R.id.et_content4)).setText("500");

        // The region tap and the pick at indexes 0, 0 repeat on each poll until the field reads
        // 浙江省 杭州市, so a pick made before the picker holds its data is simply tried again.
        waitUntil(() -> {
            bind.findViewById(R.id.ll_content5).performClick();
            pick(bind, "确定", 0, 0);
            return text(bind, R.id.tv_content5).equals("浙江省 杭州市");
        });
        bind.findViewById(R.id.ll_content5).performClick();
        // Index 4 of the first wheel is a region without cities, which the toast confirms.
        // Confirming then stores only 北京市.
        turnFirstWheel(bind, 4);
        waitUntil(() -> toast() != null && toast().equals("该地区没有下级城市"));
        pick(bind, "确定");
        assertEquals("北京市", text(bind, R.id.tv_content5));
        openDialog(bind, R.id.ll_content6);
        // Each level's name must appear in the dialog's list before it is tapped. The last name
        // chosen becomes the field's text after finish.
        for (String level : new String[]{"信息传输、软件和信息技术服务业", "软件和信息技术服务业", "软件开发", "应用软件开发"}) {
            choose(bind, level);
        }
        finish(bind);
        assertEquals("应用软件开发", text(bind, R.id.tv_content6));
        openDialog(bind, R.id.ll_content8);
        for (String level : new String[]{"内资企业", "私营企业", "私营有限责任公司"}) {
            choose(bind, level);
        }
        finish(bind);
        assertEquals("私营有限责任公司", text(bind, R.id.tv_content8));

        bind.findViewById(R.id.bt_next).performClick();
        waitUntil(bind::isFinishing);
        // The bind screen finishes with result code 6. Once that code is delivered to the
        // indicators screen, its action switches to 上传报表.
        assertEquals(6, shadowOf(bind).getResultCode());
        shadowOf(admin).receiveResult(bindIntent, 6, null);
        waitUntil(() -> text(admin, R.id.tv_rtop).equals("上传报表"));

        // A new detail screen loads the bound company from the backend, so its fields show what
        // was stored rather than what the form held.
        BindEnterDetailActivity detail = Robolectric.buildActivity(BindEnterDetailActivity.class).setup().get();
        waitUntil(() -> text(detail, R.id.tv_content1).equals("星河云图科技有限公司"));
        assertEquals("北京市 ", text(detail, R.id.tv_content5));
        assertEquals("应用软件开发", text(detail, R.id.tv_content6));
        assertEquals("2009-02-02", text(detail, R.id.tv_content7));
        assertEquals("私营有限责任公司", text(detail, R.id.tv_content8));
        assertEquals("-", text(detail, R.id.tv_content10));
    }

    @Test
    public void cancellingAReopenedIndustryDialogKeepsTheDeeperIndustry() {
        signIn("1000000101");
        BindEnterPriseActivity bind = Robolectric.buildActivity(BindEnterPriseActivity.class).setup().get();
        EditText name = bind.findViewById(R.id.et_content1);
        name.requestFocus();
        name.setText("星河云图");
        RecyclerView suggestions = bind.findViewById(R.id.recycler_view2);
        waitUntil(() -> suggestions.getVisibility() == View.VISIBLE);
        row(suggestions, 0).performClick();
        ((EditText) bind.findViewById(R.id.et_content4)).setText("500");
        waitUntil(() -> {
            bind.findViewById(R.id.ll_content5).performClick();
            pick(bind, "确定", 0, 0);
            return text(bind, R.id.tv_content5).equals("浙江省 杭州市");
        });
        openDialog(bind, R.id.ll_content8);
        for (String level : new String[]{"内资企业", "私营企业", "私营有限责任公司"}) {
            choose(bind, level);
        }
        finish(bind);
        openDialog(bind, R.id.ll_content6);
        for (String level : new String[]{"信息传输、软件和信息技术服务业", "软件和信息技术服务业", "软件开发", "应用软件开发"}) {
            choose(bind, level);
        }
        finish(bind);
        // The industry was chosen in full and its dialog is now reopened. The wait for rows in its
        // list makes the cancel act on a loaded dialog.
        openDialog(bind, R.id.ll_content6);
        View dialog = ((DialogFragment) bind.getSupportFragmentManager().findFragmentByTag("BottomDialog")).getView();
        waitUntil(() -> ((RecyclerView) dialog.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Started directly rather than from the indicators screen, this bind screen shows
        // ll_success after binding instead of finishing as in the test above.
        bind.findViewById(R.id.bt_next).performClick();
        waitUntil(() -> bind.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);

        BindEnterDetailActivity detail = Robolectric.buildActivity(BindEnterDetailActivity.class).setup().get();
        waitUntil(() -> text(detail, R.id.tv_content1).equals("星河云图科技有限公司"));
        assertEquals("应用软件开发", text(detail, R.id.tv_content6));
    }
}
