/*
 * Tests ActiCodeAppPayActivity, which takes a deal id from the scanned qrStr extra, loads that
 * deal from the test backend and pays for it through the BottomDialog sheet. open appends the deal
 * id to the encoded qrStr and passes the buyer's phone, which the screen shows and which ends up
 * on the deal. The last test checks the success screen and the WeChat pay screen on their own.
 */
package com.galtalio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.ui.mine.ActiCodeAppPayActivity;
import com.galtalio.ui.mine.ActiCodeWxPayActivity;
import com.galtalio.ui.mine.ActiPaySuccessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.PayApi;
import backend.Store;

/** Paying for a deal whose code was scanned, and the screens around it. */
public class ScannedDealTest extends BackendTest {

    private ActiCodeAppPayActivity open(String dealId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiCodeAppPayActivity.class)
                .putExtra("qrStr", "https://gw.example/agency/deal?dealId%3D" + dealId)
                .putExtra("phone", "13800000101");
        return Robolectric.buildActivity(ActiCodeAppPayActivity.class, intent).setup().get();
    }


    @Test
    public void showsTheDealAndPaysItAgainUnpaid() {
        Store.User buyer = signIn("1000000101");
        PayApi.Deal deal = PayApi.addDeal(server.store.byId("1000000018"), null, 3, "60", 0);
        ActiCodeAppPayActivity pay = open(deal.id);
        // The total is count times price, 3 × 60 = ¥ 180, and appears once the deal has loaded.
        waitUntil(() -> text(pay, R.id.tv_content1).equals("¥ 180"));
        assertEquals("3", text(pay, R.id.tv_content3));
        assertEquals("联系方式：13900000018", text(pay, R.id.tv_content6));
        assertEquals("税眼查账号：13800000101", text(pay, R.id.tv_content7));

        pay.findViewById(R.id.tv_pay).performClick();
        waitUntil(() -> pay.getSupportFragmentManager().findFragmentByTag("BottomDialog") != null);
        DialogFragment sheet = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        // Paying by WeChat records an order of 18000, the total in hundredths, and sets the
        // buyer's phone on the deal while the deal stays pending.
        sheet.getDialog().findViewById(R.id.tv_wxpay).performClick();
        waitUntil(() -> PayApi.orders(buyer).size() == 1);
        assertEquals("18000", PayApi.orders(buyer).get(0).amount);
        assertEquals("13800000101", deal.inUserPhone);
        assertEquals(0, deal.status);
    }

    @Test
    public void anUnknownOrClosedDealIsRefused() {
        signIn("1000000101");
        // An id with no deal and a closed deal (status 2) each get their own refusal toast.
        open("999");
        waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        PayApi.Deal closed = PayApi.addDeal(server.store.byId("1000000018"), null, 1, "60", 2);
        open(closed.id);
        waitUntil(() -> "该订单已关闭".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSuccessScreenShowsTheAmountAndReturnsSix() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiPaySuccessActivity.class)
                .putExtra("totalPrice", "180");
        ActiPaySuccessActivity done = Robolectric.buildActivity(ActiPaySuccessActivity.class, intent).setup().get();
        assertEquals("180", text(done, R.id.tv_money));
        // Finishing returns result code 6 to the caller.
        done.findViewById(R.id.tv_finish).performClick();
        assertEquals(6, shadowOf(done).getResultCode());
        assertTrue(done.isFinishing());

        // rl_back just finishes the WeChat pay screen.
        ActiCodeWxPayActivity wx = Robolectric.buildActivity(ActiCodeWxPayActivity.class).setup().get();
        wx.findViewById(R.id.rl_back).performClick();
        assertTrue(wx.isFinishing());
    }
}
