/*
 * Checks that four detail screens, each started with id "1" while signed in and with the server
 * stopped, show the network-failure toast and close their progress dialog.
 */
package com.galtalio.records;

import android.app.Activity;
import android.content.Intent;

import com.galtalio.ui.main.InvestFinance3DetActivity;
import com.galtalio.ui.main.JudgementDetailActivity;
import com.galtalio.ui.main.PatentSearchDetailActivity;
import com.galtalio.ui.main.TradeMarkDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OfflineDetailsTest extends RecordsTest {
    private static void opensOffline(Class<? extends Activity> type, String idKey) {
        // Resetting toasts first keeps the previous screen's toast from satisfying the wait for
        // this one.
        ShadowToast.reset();
        // Each screen reads its id from its own extra key, passed in as idKey.
        start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra(idKey, "1"));
        waitUntil(() -> ShadowToast.showedToast("网络连接失败") && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Without a network each detail screen puts its spinner away and says so. */
    @Test
    public void detailScreensTellOfAFailedRequest() {
        signIn("1000000101");
        server.stop();
        opensOffline(JudgementDetailActivity.class, "id");
        opensOffline(PatentSearchDetailActivity.class, "detailId");
        opensOffline(TradeMarkDetailActivity.class, "detailId");
        opensOffline(InvestFinance3DetActivity.class, "Id");
    }
}
