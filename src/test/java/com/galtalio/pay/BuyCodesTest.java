/*
 * Covers buying activation codes. open builds BuyActiCodeActivity with the agent's level and
 * channel price as extras, and the tests type a quantity, pick WeChat and pay, then check the
 * order and deal stored by the test backend. The record tests seed deals that have no seller and
 * read BuyActiCodeRecordActivity's list, which shows only completed purchases.
 */
package com.galtalio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.ui.mine.BuyActiCodeActivity;
import com.galtalio.ui.mine.BuyActiCodeRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.PayApi;
import backend.Store;

/** An agent buys activation codes at his channel price; his record lists the paid purchases. */
public class BuyCodesTest extends BackendTest {

    /**
     * The agency id, original price and discount are fixed; only the channel price varies between
     * tests.
     */
    private BuyActiCodeActivity open(String channelPrice) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyActiCodeActivity.class)
                .putExtra("buyAgencyId", "2").putExtra("levelName", "金牌代理")
                .putExtra("channelPrice", channelPrice).putExtra("originalPrice", "100").putExtra("discount", "8折");
        return Robolectric.buildActivity(BuyActiCodeActivity.class, intent).setup().get();
    }


    @Test
    public void ordersTheQuantityAtTheChannelPriceAndStaysUnpaid() {
        Store.User user = signIn("1000000101");
        BuyActiCodeActivity buy = open("80");
        assertEquals("¥ 80", text(buy.getWindow().getDecorView(), R.id.tv_content2));
        ((EditText) buy.findViewById(R.id.et_content)).setText("3");
        // The sum is quantity times channel price, 3 × 80 = 240; the order stores it in hundredths
        // as 24000.
        assertEquals("240", text(buy.getWindow().getDecorView(), R.id.tv_sum));
        buy.findViewById(R.id.lin_wx).performClick();
        buy.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> PayApi.orders(user).size() == 1);
        assertEquals("24000", PayApi.orders(user).get(0).amount);
        // The purchase also creates a deal that stays pending (status 0), with the quantity as its
        // amount.
        PayApi.Deal deal = PayApi.deals(user).get(0);
        assertEquals(0, deal.status);
        assertEquals("3", deal.dealAmount);
        assertFalse(buy.isFinishing());

        buy.findViewById(R.id.tv_detail).performClick();
        assertEquals(BuyActiCodeRecordActivity.class.getName(),
                shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesAnEmptyQuantityAndAPriceThatIsNotTheChannelPrice() {
        Store.User user = signIn("1000000101");
        // An empty quantity is caught first, then a channel price of 50 is refused with the
        // mismatch toast; neither creates an order.
        BuyActiCodeActivity buy = open("50");
        buy.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> "请输入购买数量".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) buy.findViewById(R.id.et_content)).setText("2");
        buy.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> "单价与渠道价不符".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, PayApi.orders(user).size());
    }

    @Test
    public void theRecordListsOnlyPaidPurchases() {
        Store.User user = signIn("1000000101");
        // Only the completed 5-code deal is listed; a null seller shows as the platform's own
        // channel, and 5 × 80 gives ¥ 400.
        PayApi.addDeal(null, user, 5, "80", 1);
        PayApi.addDeal(null, user, 2, "80", 0);
        BuyActiCodeRecordActivity record = Robolectric.buildActivity(BuyActiCodeRecordActivity.class).setup().get();
        RecyclerView list = ((RefreshRecyclerView) record.findViewById(R.id.recycler_view)).getRecyclerView();
        waitUntil(() -> ((RecyclerAdapter<?>) list.getAdapter()).getData().size() == 1);
        assertEquals("购买记录", text(record.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("购买渠道：平台直营", text(list.getChildAt(0), R.id.tv_content1));
        assertEquals("¥ 400", text(list.getChildAt(0), R.id.tv_content2));
        assertEquals("5", text(list.getChildAt(0), R.id.tv_content4));
    }

    @Test
    public void anEmptyRecordSaysSo() {
        signIn("1000000101");
        BuyActiCodeRecordActivity record = Robolectric.buildActivity(BuyActiCodeRecordActivity.class).setup().get();
        // With no deals the empty view replaces the list.
        waitUntil(() -> record.findViewById(R.id.ll_nodatas).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, record.findViewById(R.id.recycler_view).getVisibility());
    }
}
