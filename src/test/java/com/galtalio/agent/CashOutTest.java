/*
 * Drives the withdrawal screen against the test backend. Each test signs in the demo user, stores
 * the phone and signing key that the screen reads, and opens IncomeCashOutActivity with a balance
 * extra. The full withdrawal then asks for an SMS code and posts a WeChat sign-in reply on
 * EventBus; that reply makes the screen submit the withdrawal and start BalanceCashOutActivity.
 * The tests check the record the backend stored, the progress screen built from its orderId, and
 * the refusals made by the client and by the server. The controller field is kept so the @After
 * step can destroy whichever screen a test opened.
 */
package com.galtalio.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galtalio.R;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.ui.event.MessageEvent2;
import com.galtalio.ui.mine.BalanceCashOutActivity;
import com.galtalio.ui.mine.CashOutRuleActivity;
import com.galtalio.ui.mine.IncomeCashOutActivity;
import com.galtalio.util.InfoConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.AgentApi;
import backend.Store;

/** Withdrawing the balance to WeChat, and its progress. */
public class CashOutTest extends AgentTest {
    /**
     * The payload of a WeChat sign-in reply. The tests expect its openid and nickname to be saved
     * in InfoConfig and to appear on the stored withdrawal.
     */
    private static final String WECHAT_USER = "{\"openid\":\"oCashOutTest\",\"nickname\":\"云栖小周\",\"unionid\":\"uCashOutTest\"}";

    private ActivityController<IncomeCashOutActivity> controller;

    /** The screen stays subscribed to WeChat's reply until it is destroyed. */
    @After
    public void closeCashOut() {
        // JUnit makes a fresh instance for each test, so the field stays null in tests that never
        // open the cash-out screen, such as the progress test.
        if (controller != null) {
            controller.destroy();
        }
    }

    private IncomeCashOutActivity openCashOut(Store.User user) {
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "phone", user.phone);
        // Copies the backend store's signing key into the client constant before the screen is
        // built, so the screen's requests carry the key the store holds.
        CsBaoConstant.INVINCIBLE_KEY = server.store.signingKey();
        controller = Robolectric.buildActivity(IncomeCashOutActivity.class, new Intent().putExtra("balance", "448.10")).setup();
        IncomeCashOutActivity cash = controller.get();
        // Holds until the label shows the 448.10 balance and the 1.00 service fee, so later steps
        // start from a loaded screen.
        waitUntil(() -> text(cash, R.id.tv_account).equals("可用余额 448.10元，服务费1.00"));
        return cash;
    }

    private static void type(IncomeCashOutActivity cash, String money, String code) {
        ((EditText) cash.findViewById(R.id.et_content)).setText(money);
        ((EditText) cash.findViewById(R.id.et_code)).setText(code);
    }

    @Test
    public void aWithdrawalAfterWeChatSignInIsRecordedAndShowsItsProgress() {
        Store.User user = signIn(DEMO);
        IncomeCashOutActivity cash = openCashOut(user);
        click(cash, R.id.tv_getcode);
        // The clickability check runs only after the store holds a code for the phone, that is,
        // once the code request has gone through.
        waitUntil(() -> server.store.smsCode(user.phone) != null);
        assertFalse(cash.findViewById(R.id.tv_getcode).isClickable());
        type(cash, "100", server.store.smsCode(user.phone));
        click(cash, R.id.tv_cashout);
        // Robolectric's device has no WeChat app, so tapping withdraw only toasts. The test then
        // posts the sign-in reply on EventBus itself.
        assertEquals("您还未安装微信客户端", toast());

        EventBus.getDefault().post(new MessageEvent2(WECHAT_USER));
        Intent progress = next(cash, BalanceCashOutActivity.class);
        assertEquals("oCashOutTest", InfoConfig.getData(cash, "openid", ""));
        assertEquals("云栖小周", InfoConfig.getData(cash, "weixinName", ""));
        // Index 4 is the fifth withdrawal. The refusal test shows the account holds four before
        // any new one, so this is the one just made, stored as 100.00 from the typed 100.
        AgentApi.Withdrawal recorded = AgentApi.account(user).withdrawals.get(4);
        assertEquals(recorded.orderId, progress.getStringExtra("orderId"));
        assertEquals("100.00", recorded.money);
        assertEquals("oCashOutTest", recorded.openid);

        // Started from the very intent that the cash-out screen sent, so the progress screen reads
        // the same orderId.
        BalanceCashOutActivity shown = start(BalanceCashOutActivity.class, progress);
        waitUntil(() -> text(shown, R.id.tv_content1).equals("¥ 100.00"));
        assertEquals("预计24小时内到账", text(shown, R.id.tv_state1_time));
        // 99.00 is the 100.00 withdrawn less the 1.00 service fee shown on the line below.
        assertEquals("¥ 99.00", text(shown, R.id.tv_account));
        assertEquals("¥ 1.00", text(shown, R.id.tv_content2));
        assertEquals("云栖小周", text(shown, R.id.tv_content3));
        click(shown, R.id.tv_finish);
        assertTrue(shown.isFinishing());
    }

    @Test
    public void anEmptyAmountOrCodeIsRefusedAndWithdrawAllTakesTheBalance() {
        IncomeCashOutActivity cash = openCashOut(signIn(DEMO));
        // With both fields empty, the tap gives no toast at all. Withdraw-all then fills in the
        // whole 448.10 balance, and only the missing code is reported.
        click(cash, R.id.tv_cashout);
        assertNull(toast());
        click(cash, R.id.tv_cashoutall);
        assertEquals("448.10", text(cash, R.id.et_content));
        click(cash, R.id.tv_cashout);
        assertEquals("请输入手机验证码", toast());
    }

    @Test
    public void theServerRefusesAWrongCodeAndMoreThanTheBalance() {
        Store.User user = signIn(DEMO);
        IncomeCashOutActivity cash = openCashOut(user);
        click(cash, R.id.tv_getcode);
        waitUntil(() -> server.store.smsCode(user.phone) != null);
        // Picks a code that surely differs from the stored one: 111111 if the stored code is
        // 000000, else 000000.
        type(cash, "100", "000000".equals(server.store.smsCode(user.phone)) ? "111111" : "000000");
        // Posting the reply resubmits the typed fields, so one open screen tests both refusals in
        // turn.
        EventBus.getDefault().post(new MessageEvent2(WECHAT_USER));
        waitUntil(() -> "验证码错误".equals(toast()));
        // 448.11 is one cent over the 448.10 balance, and the code is right this time, so only the
        // balance check can fail.
        type(cash, "448.11", server.store.smsCode(user.phone));
        EventBus.getDefault().post(new MessageEvent2(WECHAT_USER));
        waitUntil(() -> "可用余额不足".equals(toast()));
        // The account still holds its four withdrawals, so neither refused attempt was stored.
        assertEquals(4, AgentApi.account(user).withdrawals.size());
    }

    @Test
    public void theRulesScreenShowsTheServiceFee() {
        IncomeCashOutActivity cash = openCashOut(signIn(DEMO));
        click(cash, R.id.tv_detail);
        CashOutRuleActivity rules = start(CashOutRuleActivity.class, next(cash, CashOutRuleActivity.class));
        assertEquals("提现规则", text(rules, R.id.tv_title));
        assertTrue(text(rules, R.id.tv_service).contains("服务费1.00元"));
    }

    @Test
    public void progressOfAnArrivedAndOfARejectedWithdrawal() {
        signIn(DEMO);
        // Two order ids from the demo user's records: the first has arrived today and the second
        // was rejected, for 50.00.
        BalanceCashOutActivity arrived = start(BalanceCashOutActivity.class, new Intent().putExtra("orderId", "TX1000000018004"));
        waitUntil(() -> text(arrived, R.id.tv_state2).equals("到账"));
        assertEquals(View.VISIBLE, arrived.findViewById(R.id.tv_state2_time).getVisibility());
        assertTrue(text(arrived, R.id.tv_state2_time).startsWith(TODAY));
        BalanceCashOutActivity rejected = start(BalanceCashOutActivity.class, new Intent().putExtra("orderId", "TX1000000018003"));
        waitUntil(() -> text(rejected, R.id.tv_state2).equals("提现失败"));
        assertEquals("¥ 50.00", text(rejected, R.id.tv_content1));
    }
}
