/*
 * Tests the VIP package dialog that PayUtils shows over a host screen. payInit prepares the host,
 * then showVipDialog opens the dialog, which fills its package prices and coupon from the test
 * backend. showDialog waits for the third price so the list has arrived before any click. The
 * tests choose a package, a coupon and a pay method, then check the shown sum and the order sent.
 */
package com.galtalio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.mine.ActiCodeWxPayActivity;
import com.galtalio.util.InfoConfig;
import com.galtalio.util.PayUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.PayApi;
import backend.Store;

/** The VIP pop-up of the gated rows, as PayUtils shows it over the host screen. */
public class VipAlertDialogTest extends BackendTest {

    /**
     * Looks the TextView up in the dialog's window rather than in the activity.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private Dialog showDialog(ActiCodeWxPayActivity host) {
        PayUtils.payInit(host);
        PayUtils.showVipDialog(host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ¥128 in the third slot means the price list has been applied.
        waitUntil(() -> text(dialog, R.id.tv_type_sum3).equals("¥128"));
        return dialog;
    }

    @Test
    public void paysTheChosenPackageLessTheCouponAndNothingUnlocks() {
        Store.User user = signIn("1000000101");
        ActiCodeWxPayActivity host = Robolectric.buildActivity(ActiCodeWxPayActivity.class).setup().get();
        Dialog dialog = showDialog(host);
        assertEquals("¥398", text(dialog, R.id.tv_type_sum1));
        assertTrue(text(dialog, R.id.tv_preferential).endsWith("¥50"));

        dialog.findViewById(R.id.ll_type_sum2).performClick();
        // Package two costs ¥238, and the ¥50 coupon brings it to 238 − 50 = ¥188, sent as 18800
        // hundredths with price id 2 and coupon id 302.
        assertEquals("¥238", text(dialog, R.id.tv_sum));
        dialog.findViewById(R.id.ll_preferential).performClick();
        assertEquals("¥188", text(dialog, R.id.tv_sum));
        dialog.findViewById(R.id.ll_pay2).performClick();
        dialog.findViewById(R.id.tv_pay).performClick();
        assertFalse(dialog.isShowing());

        // Waiting for busiwxpay to read 1 lets the pay call finish before the order is checked;
        // the order stays unpaid, so vip stays 0 and no vipType is stored.
        waitUntil(() -> "1".equals(InfoConfig.getData(host, "busiwxpay", "")));
        PayApi.Order order = PayApi.orders(user).get(0);
        assertEquals("18800", order.amount);
        assertEquals("2", order.params.get("csbPriceId"));
        assertEquals("302", order.params.get("couponsId"));
        assertEquals(0, user.vip);
        assertEquals("", InfoConfig.getData(host, "vipType", ""));
    }

    @Test
    public void withoutSignInItOffersThePricesWithNoCoupon() {
        ActiCodeWxPayActivity host = Robolectric.buildActivity(ActiCodeWxPayActivity.class).setup().get();
        Dialog dialog = showDialog(host);
        // When signed out no coupon is offered, so its icon stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_preferential).getVisibility());
        dialog.findViewById(R.id.tv_quxiao).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withOnePackageTheCouponAndAnEmptySlotAskForAPackage() throws Exception {
        // Replaces the backend with one whose price list holds a single package at 398, keeps
        // every other path's handler, and points the client at it.
        server.stop();
        server = new BackendServer() {
            @Override
            public void route(String path, Handler handler) {
                super.route(path, path.equals("taxation/csbPriceList")
                        ? request -> BackendServer.ok(List.of(Map.of("id", 3, "nowMoney", 398))) : handler);
            }
        }.start(0);
        System.setProperty(CsbaoHttpClient.SERVER_PROPERTY, server.url());
        ActiCodeWxPayActivity host = Robolectric.buildActivity(ActiCodeWxPayActivity.class).setup().get();
        PayUtils.payInit(host);
        PayUtils.showVipDialog(host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> text(dialog, R.id.tv_type_sum1).equals("¥398"));
        // With the coupon on and the empty second slot chosen, paying only asks for a package and
        // leaves the dialog open.
        dialog.findViewById(R.id.ll_preferential).performClick();
        dialog.findViewById(R.id.ll_type_sum2).performClick();
        dialog.findViewById(R.id.tv_pay).performClick();
        assertEquals("请选择要购买的套餐", toast());
        assertTrue(dialog.isShowing());
    }
}
