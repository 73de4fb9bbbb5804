/*
 * Tests the activation-code screen. The backend's codes for the signed-in user feed two counts and
 * two tab lists. An unused row can be given to another account or redeemed, and the rules page
 * opens from the detail link. Each test adds codes with PayApi and opens the screen. It then waits
 * for the lists to load and checks both the screen and the backend's record.
 */
package com.galtalio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.ui.mine.MyActivationCodeActivity;
import com.galtalio.ui.mine.UseRuleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.PayApi;
import backend.Store;

/** My activation codes: counts, the unused and used lists, giving a code away, redeeming one. */
public class ActivationCodeTest extends BackendTest {

    private MyActivationCodeActivity open() {
        // setup drives the screen through create, start and resume before returning it.
        return Robolectric.buildActivity(MyActivationCodeActivity.class).setup().get();
    }

    private static RecyclerView list(MyActivationCodeActivity activity, int tab) {
        // Tab 0 holds the unused codes and tab 1 the used ones, in fragment order.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        // The list sits inside the RefreshRecyclerView wrapper.
        return ((RefreshRecyclerView) fragment.getView().findViewById(R.id.recycler_view)).getRecyclerView();
    }


    private static int rows(RecyclerView list) {
        // Counts the adapter's data rather than laid-out children, so the count is right before
        // the rows are drawn.
        return ((RecyclerAdapter<?>) list.getAdapter()).getData().size();
    }

    /** The first unused row, once the list has it. */
    private static View firstRow(MyActivationCodeActivity activity) {
        RecyclerView list = list(activity, 0);
        // The data arrives after the screen opens, so a row is read only once the adapter holds
        // data.
        waitUntil(() -> rows(list) > 0);
        return list.getChildAt(0);
    }

    @Test
    public void showsTheCountsAndBothListsAndTheRules() {
        Store.User user = signIn("1000000101");
        // The number passed to addCode picks the offer: the rows label 1 as one year, 2 as half a
        // year and 3 as three months.
        PayApi.addCode(user, 1);
        PayApi.addCode(user, 2);
        // Status 2 marks the second code, of type 2, as used, leaving types 1 and 3 unused, so the
        // counts are 2 and 1.
        PayApi.codes(user).get(1).status = 2;
        PayApi.addCode(user, 3);
        MyActivationCodeActivity activity = open();
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.tv_top2).equals("已使用 1"));
        assertEquals("未使用 2", text(activity.getWindow().getDecorView(), R.id.tv_top1));
        waitUntil(() -> rows(list(activity, 0)) == 2);
        // Types 1 and 3 are unused, and the first row shows the type-3 label.
        assertEquals("可激活税眼查三个月会员", text(list(activity, 0).getChildAt(0), R.id.tv_content1));

        // Switching to the used tab loads its list, which holds the one type-2 code.
        activity.findViewById(R.id.tv_top2).performClick();
        waitUntil(() -> rows(list(activity, 1)) == 1);
        assertEquals("可激活税眼查半年会员", text(list(activity, 1).getChildAt(0), R.id.tv_content1));

        activity.findViewById(R.id.tv_detail).performClick();
        // The rules screen is checked by its started intent, and then it is opened on its own with
        // a bare intent.
        assertEquals(UseRuleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UseRuleActivity rules = Robolectric.buildActivity(UseRuleActivity.class).setup().get();
        assertEquals("使用规则", text(rules.getWindow().getDecorView(), R.id.tv_title));
    }

    private Dialog giveFirstCode(MyActivationCodeActivity activity, String phone, String name) {
        // tv_btn1 opens the give dialog, while tv_btn2 opens the redeem confirmation.
        firstRow(activity).findViewById(R.id.tv_btn1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content1)).setText(phone);
        ((EditText) dialog.findViewById(R.id.et_content2)).setText(name);
        dialog.findViewById(R.id.tv_commit).performClick();
        return dialog;
    }

    @Test
    public void givesACodeToAnotherAccount() {
        Store.User user = signIn("1000000101");
        PayApi.addCode(user, 1);
        MyActivationCodeActivity activity = open();
        giveFirstCode(activity, "13900000018", "王五");
        waitUntil(() -> "转赠成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code moved from the giver to the account with that phone.
        assertEquals(0, PayApi.codes(user).size());
        assertEquals(1, PayApi.codes(server.store.byId("1000000018")).size());
        // With no unused codes left, the count label drops its number.
        waitUntil(() -> text(activity.getWindow().getDecorView(), R.id.tv_top1).equals("未使用"));
    }

    @Test
    public void aGiftNeedsANameAndAKnownAccount() {
        Store.User user = signIn("1000000101");
        PayApi.addCode(user, 1);
        MyActivationCodeActivity activity = open();
        Dialog dialog = giveFirstCode(activity, "13900000018", "");
        waitUntil(() -> "请输入对方姓名".equals(ShadowToast.getTextOfLatestToast()));
        // A missing name is refused by the dialog, which stays open.
        assertEquals(true, dialog.isShowing());
        // A second dialog is opened for the unknown phone, and the first is left as it was.
        giveFirstCode(activity, "13700000000", "王五");
        waitUntil(() -> "对方账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Both refusals leave the giver's code in place.
        assertEquals(1, PayApi.codes(user).size());
    }

    private void redeemFirstCode(MyActivationCodeActivity activity, String label) {
        firstRow(activity).findViewById(R.id.tv_btn2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog names the offer of the row being redeemed.
        assertEquals(label, text(confirm.getWindow().getDecorView(), R.id.tv_content));
        confirm.findViewById(R.id.tv_btn2).performClick();
    }

    @Test
    public void redeemsACodeThatATestAdded() {
        Store.User user = signIn("1000000101");
        PayApi.addCode(user, 1);
        MyActivationCodeActivity activity = open();
        redeemFirstCode(activity, "可激活税眼查一年会员");
        waitUntil(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        // Redeeming a type-1 code sets the user's vip to 1 on the server.
        assertEquals(1, user.vip);
        // The latest dialog is the success dialog with its tv_isee button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_isee));
    }

    @Test
    public void refusesACodeTheBackendDoesNotHold() {
        Store.User user = signIn("1000000101");
        PayApi.addCode(user, 2);
        MyActivationCodeActivity activity = open();
        // Waits for the row before the backend's codes are cleared, so the screen still offers a
        // code that the backend no longer has.
        firstRow(activity);
        PayApi.codes(user).clear();
        redeemFirstCode(activity, "可激活税眼查半年会员");
        waitUntil(() -> "激活码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused redemption leaves the user without VIP.
        assertEquals(0, user.vip);
    }
}
