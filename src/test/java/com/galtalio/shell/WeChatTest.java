/*
 * Robolectric tests of the WeChat entry screens, which build the response WeChat would send and
 * check what the screen does with it. answer delivers the response through the WeChat SDK's own
 * sender, so the entry activity gets the intent the SDK produces. Results reach the test through
 * EventBus events gathered by the PayResults and SignIns subscribers, values kept through
 * InfoConfig, and toasts. Subscribers are registered for one test only and unregistered in
 * finally, since EventBus.getDefault() is shared by every test in the run.
 */
package com.galtalio.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.galtalio.BackendTest;
import com.galtalio.http.CsBaoConstant;
import com.galtalio.ui.event.MessageEvent2;
import com.galtalio.ui.event.PayEvent;
import com.galtalio.util.InfoConfig;
import com.galtalio.wxapi.WXEntryActivity;
import com.galtalio.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class WeChatTest extends BackendTest {

    public static class PayResults {
        /**
         * Holds the result of every PayEvent posted while registered, in order, so a test can also
         * show that an answer posted none.
         */
        final List<Integer> results = new ArrayList<>();

        @Subscribe
        public void onPay(PayEvent event) {
            results.add(event.getResult());
        }
    }

    /** Starts the entry screen with the intent that WeChat sends back with its answer. */
    public static <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // toBundle writes the response's fields into the extras that the entry screen reads back.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=" + CsBaoConstant.WEIXIN_APP_ID;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // send starts an activity from the application context; Robolectric does not launch it but
        // records the intent, which is taken here and used to build the entry screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    public static class SignIns {
        final List<String> profiles = new ArrayList<>();

        @Subscribe
        public void onSignIn(MessageEvent2 event) {
            profiles.add(event.getMsg());
        }
    }

    @Test
    public void signInAnswerBringsTheWeChatProfile() {
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "WXtype", "1");
        SignIns signIns = new SignIns();
        EventBus.getDefault().register(signIns);
        try {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = "wx-code-1";
            answer(WXEntryActivity.class, resp);
            // The profile event has not been posted by the time answer returns, so the test waits
            // for it; the assertion message prints the profile when unionid is missing.
            waitUntil(() -> !signIns.profiles.isEmpty());
            assertTrue(signIns.profiles.get(0), signIns.profiles.get(0).contains("\"unionid\""));
        } finally {
            EventBus.getDefault().unregister(signIns);
        }
    }

    @Test
    public void cancelledSignInSaysSoOnce() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        assertTrue(answer(WXEntryActivity.class, resp).isFinishing());
        // Idling the main looper lets anything the finishing screen posted run before the toast is
        // read; a count of exactly 1 shows the cancel is reported once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void payAnswersMarkTheOrderAndTellTheScreens() {
        PayResults pay = new PayResults();
        EventBus.getDefault().register(pay);
        try {
            PayResp paid = new PayResp();
            paid.errCode = BaseResp.ErrCode.ERR_OK;
            answer(WXPayEntryActivity.class, paid);
            // Checked right after answer with no idling: a successful payment sets busiwxpay and
            // posts a PayEvent with result 1 while the screen is built.
            assertEquals("1", InfoConfig.getData(RuntimeEnvironment.getApplication(), "busiwxpay", ""));
            assertEquals(List.of(1), pay.results);

            PayResp cancelled = new PayResp();
            cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            answer(WXPayEntryActivity.class, cancelled);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
            // A cancel after that leaves busiwxpay reading as empty, clearing the success mark,
            // and posts no PayEvent, so results still holds only the 1.
            assertEquals("", InfoConfig.getData(RuntimeEnvironment.getApplication(), "busiwxpay", ""));
            assertEquals(List.of(1), pay.results);
        } finally {
            EventBus.getDefault().unregister(pay);
        }
    }
}
