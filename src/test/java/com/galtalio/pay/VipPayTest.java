/*
 * Drives the VIP purchase flow through Robolectric against the test backend: the plan overview
 * screen opens the pay screen, the tests pick a package, coupon and pay method, and then read the
 * orders the backend recorded for the signed-in user. Each test signs in first, except the
 * expired-token one, and reaches the pay screen through openPayScreen, so the pay screen always
 * gets the intent the overview screen builds. A successful payment is never simulated through a
 * pay provider; the third test settles one by changing the server user and posting the app's own
 * PayEvent.
 */
package com.galtalio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.main.CsbaoVipPayActivity;
import com.galtalio.ui.main.CsbaoVipPayLookActivity;
import com.galtalio.ui.main.CsbaoVipPayOkActivity;
import com.galtalio.ui.mine.TaxRiskCheckActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.widget.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.PayApi;
import backend.Store;

/** Buying VIP on the full screen: prices, coupon, pay method, an order that stays unpaid. */
public class VipPayTest extends BackendTest {

    /**
     * Opens the pay screen the way the app does: clicking iv_pay01 on the overview screen starts
     * an intent, which is then used to build the pay screen. It returns only once the package list
     * holds three items, so later clicks on its rows find them bound.
     */
    private CsbaoVipPayActivity openPayScreen() {
        CsbaoVipPayLookActivity look = Robolectric.buildActivity(CsbaoVipPayLookActivity.class).setup().get();
        look.findViewById(R.id.iv_pay01).performClick();
        Intent intent = shadowOf(look).getNextStartedActivity();
        CsbaoVipPayActivity pay = Robolectric.buildActivity(CsbaoVipPayActivity.class, intent).setup().get();
        MyRecyclerView list = pay.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        return pay;
    }


    @Test
    public void ordersThePackageLessTheBestCouponAndStaysUnpaid() {
        Store.User user = signIn("1000000101");
        CsbaoVipPayActivity pay = openPayScreen();
        // The price shown already takes the preselected coupon into account, which is why the
        // coupon row mentions ¥50 while tv_money reads 348.
        assertEquals("348", text(pay, R.id.tv_money));
        assertTrue(text(pay, R.id.tv_preferential).contains("¥50"));

        pay.findViewById(R.id.lin_wx).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> PayApi.orders(user).size() == 1);
        PayApi.Order order = PayApi.orders(user).get(0);
        // The order amount is the shown price times 100: 348 becomes 34800 here, and 238 becomes
        // 23800 in the next test. couponsId 302 shows the preselected coupon went into the order.
        assertEquals("34800", order.amount);
        assertEquals("0", order.tradeType);
        assertEquals("302", order.params.get("couponsId"));

        // Switching to lin_zfb and paying again records a second order rather than reusing the
        // first. The failure toast leaves the screen open, and neither the server user's vip flag
        // nor the local vipType changes.
        pay.findViewById(R.id.lin_zfb).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, PayApi.orders(user).size());
        assertFalse(pay.isFinishing());
        assertEquals(0, user.vip);
        assertEquals("", InfoConfig.getData(pay, "vipType", ""));
    }

    @Test
    public void withoutTheCouponAnotherPackageCostsItsFullPrice() {
        Store.User user = signIn("1000000101");
        CsbaoVipPayActivity pay = openPayScreen();
        // Clicking ll_preferential drops the coupon, so the order carries no couponsId and the
        // second package keeps its full price.
        pay.findViewById(R.id.ll_preferential).performClick();
        MyRecyclerView list = pay.findViewById(R.id.recycler_view);
        list.getChildAt(1).findViewById(R.id.lin_price).performClick();
        assertEquals("238", text(pay, R.id.tv_money));
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> PayApi.orders(user).size() == 1);
        assertEquals("23800", PayApi.orders(user).get(0).amount);
        assertEquals("2", PayApi.orders(user).get(0).params.get("csbPriceId"));
        assertNull(PayApi.orders(user).get(0).params.get("couponsId"));
    }

    @Test
    public void aPaymentThatATestSettlesOpensTheOkScreenAndTellsTheCaller() {
        Store.User user = signIn("1000000101");
        CsbaoVipPayActivity pay = openPayScreen();
        pay.findViewById(R.id.lin_wx).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        waitUntil(() -> PayApi.orders(user).size() == 1);
        // The test settles the payment itself: it sets the server user's vip to 1 and then posts a
        // PayEvent with code 1 on the default EventBus. In response, the pay screen starts the OK
        // screen, finishes with resultCode 1, and stores vipType "1".
        user.vip = 1;
        EventBus.getDefault().post(new PayEvent(1));

        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(CsbaoVipPayOkActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        assertEquals(1, shadowOf(pay).getResultIntent().getIntExtra("resultCode", -1));
        assertEquals("1", InfoConfig.getData(pay, "vipType", ""));

        // isBinding is set before the OK screen is built, so the screen's request sees a bound
        // user and its button leads to TaxRiskCheckActivity.
        user.isBinding = 1;
        CsbaoVipPayOkActivity ok = Robolectric.buildActivity(CsbaoVipPayOkActivity.class, next).setup().get();
        waitUntil(() -> text(ok, R.id.btn_next).equals("前往上传报表"));
        ok.findViewById(R.id.btn_next).performClick();
        assertEquals(TaxRiskCheckActivity.class.getName(),
                shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anInvalidTokenSendsTheUserToSignIn() {
        // The pay screen is built directly, without openPayScreen, so its first request goes out
        // with this stored token.
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "userToken", "EXPIRED");
        CsbaoVipPayActivity pay = Robolectric.buildActivity(CsbaoVipPayActivity.class).setup().get();
        waitUntil(pay::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The default is "x" rather than "", so the default alone cannot satisfy the check; the
        // token must have been overwritten with an empty string.
        assertEquals("", InfoConfig.getData(pay, "userToken", "x"));
    }
}
