/*
 * Exercises the enterprise purchase flow. EnterBuyActivity turns a level's money threshold into an
 * intent for ActiPurchActivity, which needs a region and opens a pay sheet. AddInfoActivity and
 * OnlineApplyActivity collect details and submit them to the test backend. withText, pickRegion
 * and sheetView search the live view tree and fragment manager, and waitUntil polls until the
 * asynchronous replies land. Orders are read back through PayApi, whose amounts are in hundredths
 * of the prices the screens show.
 */
package com.galtalio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.ui.mine.ActiPurchActivity;
import com.galtalio.ui.mine.AddInfoActivity;
import com.galtalio.ui.mine.EnterBuyActivity;
import com.galtalio.ui.mine.JoinRuleActivity;
import com.galtalio.ui.mine.OnlineApplyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.PayApi;
import backend.Store;

/** Enterprise bulk purchase: levels, region, an unpaid order; the join rules; the application. */
public class BulkPurchaseTest extends BackendTest {


    /** The visible view that shows the text, such as a picker's 确定. */
    private static View withText(View root, String text) {
        // Depth-first search that returns the first TextView whose text matches exactly, or null
        // when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the region picker once the cities came and confirms its first province and city. */
    private static void pickRegion(Activity activity, String expected) {
        // Each poll reopens the picker and confirms its default selection, so the loop ends only
        // once the address label shows the expected region.
        waitUntil(() -> {
            activity.findViewById(R.id.ll_address).performClick();
            View ok = withText(activity.getWindow().getDecorView(), "确定");
            ok.performClick();
            return text(activity, R.id.tv_address).equals(expected);
        });
    }

    private static View sheetView(FragmentActivity activity, int id) {
        // The pay sheet is a DialogFragment tagged BottomDialog that is added asynchronously; its
        // views live in its Dialog, not in the activity.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("BottomDialog") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        return sheet.getDialog().findViewById(id);
    }

    @Test
    public void buysTheGoldThresholdForTheChosenRegionAndStaysUnpaid() {
        Store.User user = signIn("1000000101");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), EnterBuyActivity.class)
                .putExtra("glodMedalMoney", "8000").putExtra("supremeMoney", "30000");
        EnterBuyActivity enter = Robolectric.buildActivity(EnterBuyActivity.class, start).setup().get();
        // The click repeats until an activity start is recorded, because the first clicks may not
        // start anything yet.
        waitUntil(() -> {
            enter.findViewById(R.id.ll_content1).performClick();
            return shadowOf(enter).peekNextStartedActivity() != null;
        });
        Intent intent = shadowOf(enter).getNextStartedActivity();
        assertEquals("金牌代理", intent.getStringExtra("levelname"));
        assertEquals("80", intent.getStringExtra("channelPrice"));

        ActiPurchActivity purch = Robolectric.buildActivity(ActiPurchActivity.class, intent).setup().get();
        // The gold threshold of 8000 at a channel price of 80 needs 8000 / 80 = 100 codes.
        assertEquals("100", text(purch, R.id.tv_num));
        assertEquals("购买100个激活码，可立即成为金牌企业", text(purch, R.id.tv_tips));
        pickRegion(purch, "浙江省 杭州市");
        purch.findViewById(R.id.tv_tobe).performClick();
        sheetView(purch, R.id.tv_alipay).performClick();
        // The pay attempt ends with the failure toast, yet the order is already recorded and the
        // screen stays open.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        PayApi.Order order = PayApi.orders(user).get(0);
        assertEquals("11", order.orderType);
        // 800000 is the 8000 total in hundredths; cityiId is the key under which the order carries
        // the picked city.
        assertEquals("800000", order.amount);
        assertEquals("3301", order.params.get("cityiId"));
        assertFalse(purch.isFinishing());

        enter.findViewById(R.id.tv_detail).performClick();
        assertEquals(JoinRuleActivity.class.getName(),
                shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
        // Robolectric only records the started intent, so the rules screen is built separately to
        // check its title.
        JoinRuleActivity rules = Robolectric.buildActivity(JoinRuleActivity.class).setup().get();
        assertEquals("加盟规则", text(rules, R.id.tv_title));
    }

    @Test
    public void cancelClosesThePaySheet() {
        signIn("1000000101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiPurchActivity.class)
                .putExtra("levelname", "至尊代理").putExtra("channelPrice", "60").putExtra("supremeMoney", "30000");
        ActiPurchActivity purch = Robolectric.buildActivity(ActiPurchActivity.class, intent).setup().get();
        pickRegion(purch, "浙江省 杭州市");
        purch.findViewById(R.id.tv_tobe).performClick();
        sheetView(purch, R.id.tv_cancel).performClick();
        // Cancel removes the sheet's fragment, which the wait detects through its tag.
        waitUntil(() -> purch.getSupportFragmentManager().findFragmentByTag("BottomDialog") == null);
    }

    /** Fills the legal person's details for an order of count codes costing money, and pays by WeChat. */
    private static AddInfoActivity addInfo(String count, String money, String provinceId, String cityId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddInfoActivity.class)
                .putExtra("count", count).putExtra("money", money).putExtra("provinceId", provinceId).putExtra("cityId", cityId);
        AddInfoActivity info = Robolectric.buildActivity(AddInfoActivity.class, intent).setup().get();
        String[] values = {"赵六", "13600000006", "110101199001010011", "深圳示例贸易有限公司"};
        int[] fields = {R.id.et_content1, R.id.et_content2, R.id.et_content3, R.id.et_content4};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) info.findViewById(fields[i])).setText(values[i]);
        }
        info.findViewById(R.id.tv_next).performClick();
        sheetView(info, R.id.tv_wxpay).performClick();
        return info;
    }

    @Test
    public void legalPersonDetailsGoWithAnUnpaidOrder() {
        Store.User user = signIn("1000000101");
        // 10 codes for 600 is 60 each, and the order stores the 600 in hundredths as 60000.
        AddInfoActivity info = addInfo("10", "600", "44", "4403");
        waitUntil(() -> PayApi.orders(user).size() == 1);
        assertEquals("60000", PayApi.orders(user).get(0).amount);
        assertEquals("赵六", PayApi.orders(user).get(0).params.get("legalPerson"));
        assertFalse(info.isFinishing());
    }

    @Test
    public void aRegionOutsideTheProvinceOrAnAmountOffTheLevelIsRefused() {
        Store.User user = signIn("1000000101");
        // City 3301 paired with province 32 is refused as a region; with province 33 it passes,
        // and 700 for 10 codes is refused as not matching the channel price.
        addInfo("10", "800", "32", "3301");
        waitUntil(() -> "请选择所属地区".equals(ShadowToast.getTextOfLatestToast()));
        addInfo("10", "700", "33", "3301");
        waitUntil(() -> "金额与渠道价不符".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal leaves an order behind.
        assertTrue(PayApi.orders(user).isEmpty());
    }

    @Test
    public void anApplicationNeedsEveryFieldAndTheSmsCode() {
        signIn("1000000101");
        // Gives the client the test store's signing key before the screen sends any request.
        CsBaoConstant.INVINCIBLE_KEY = server.store.signingKey();
        OnlineApplyActivity apply = Robolectric.buildActivity(OnlineApplyActivity.class).setup().get();
        ((EditText) apply.findViewById(R.id.et_content1)).setText("孙七");
        // With only the name filled in, the first missing field reported is the phone.
        apply.findViewById(R.id.tv_commit).performClick();
        waitUntil(() -> "请输入您的电话".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) apply.findViewById(R.id.et_content2)).setText("13800000101");
        apply.findViewById(R.id.tv_getcode).performClick();
        // The SMS code is read back from the test store and typed in, as a user would enter it.
        waitUntil(() -> server.store.smsCode("13800000101") != null);
        ((EditText) apply.findViewById(R.id.et_content3)).setText(server.store.smsCode("13800000101"));
        ((EditText) apply.findViewById(R.id.et_content4)).setText("sunqi_wx");
        pickRegion(apply, "浙江省 杭州市");
        apply.findViewById(R.id.tv_commit).performClick();
        waitUntil(apply::isFinishing);
        // On success the screen finishes with result code 6 and a toast that the application was
        // made.
        assertEquals(6, shadowOf(apply).getResultCode());
        assertEquals("已申请", ShadowToast.getTextOfLatestToast());
    }
}
