/*
 * Exercises the home tab of MainActivity against the test backend: the shortcut rows, the hot-news
 * list with its refresh, empty and error states, the risk card, and the dropping of a stale token.
 * Screens are launched with Robolectric, and their outgoing intents are read from the shadow
 * activity through opened. Tests that need an odd backend answer swap the server through Gateway
 * before the activity starts. riskNumOf queries the backend directly, so the card can be compared
 * with what the server reports for a given user.
 */
package com.galtalio.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.base.RecyclerAdapter;
import com.galtalio.base.RefreshRecyclerView;
import com.galtalio.bean.NewsListBean;
import com.galtalio.ui.MainActivity;
import com.galtalio.ui.login.LoginActivity;
import com.galtalio.ui.main.BossLookBillActivity;
import com.galtalio.ui.main.GeShuiJiSuanWebActivity;
import com.galtalio.ui.main.NewsListDetailsActivity;
import com.galtalio.ui.main.RiskReportActivity;
import com.galtalio.ui.main.RiskMainActivity;
import com.galtalio.ui.main.SKAdminActivity;
import com.galtalio.ui.mine.TaxRiskCheckActivity;
import com.galtalio.util.InfoConfig;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HomeTest extends BackendTest {

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls each see the
     * activity opened by their own click.
     */
    private static String opened(MainActivity main, int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void shortcutsOpenTheirScreensOrLoginWhenSignedOut() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.ll_content1));
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.ll_content2));
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.ll_content3));
        assertEquals(GeShuiJiSuanWebActivity.class.getName(), opened(main, R.id.ll_content4));

        // Signing in on the same activity reroutes the first three shortcuts, so the sign-in state
        // is read when a shortcut is clicked, not when the activity launches.
        signIn("1000000101");
        assertEquals(SKAdminActivity.class.getName(), opened(main, R.id.ll_content1));
        assertEquals(RiskReportActivity.class.getName(), opened(main, R.id.ll_content2));
        assertEquals(BossLookBillActivity.class.getName(), opened(main, R.id.ll_content3));
    }

    @Test
    public void hotNewsListRefreshesAndARowOpensItsDetails() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RefreshRecyclerView list = main.findViewById(R.id.recycler_view);
        RecyclerAdapter<?> adapter = (RecyclerAdapter<?>) list.getRecyclerView().getAdapter();
        waitUntil(() -> adapter.getData().size() == 10);
        // The expected first title comes from the same news data the backend serves, read from
        // Store.
        String first = Store.json("news").getAsJsonArray().get(0).getAsJsonObject().get("title").getAsString();

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getChildAt(0);
        // Emptying the adapter first means the second wait can only pass once the refresh has
        // reloaded the list.
        adapter.clear();
        swipe.setRefreshing(true);
        // setRefreshing(true) does not call the refresh listener, so the private mListener is read
        // by reflection and called the way a user swipe would call it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> adapter.getData().size() == 10);
        // The spinner must be turned off once the refreshed data has arrived.
        assertFalse(swipe.isRefreshing());

        // Advancing the main looper by 100 ms runs the posted work, so the rows exist as child
        // views before getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rows = list.getRecyclerView();
        assertEquals(first, ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        rows.getChildAt(0).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsListDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The tapped row's bean travels to the details screen as the serializable extra dataBean.
        assertEquals(first, ((NewsListBean.DataBean) details.getSerializableExtra("dataBean")).getTitle());
    }

    @Test
    public void noNewsShowsTheEmptyView() throws Exception {
        // Only the news path is replaced, with an envelope that carries code 0014 and the message
        // the empty view is expected to show.
        server = Gateway.answering(server, "openapi/hotConsultationInfo", request -> BackendServer.envelope("0014", "暂无数据"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View empty = main.findViewById(R.id.ll_nodatas);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) main.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void anHtmlErrorPageInPlaceOfTheNewsShowsTheEmptyView() throws Exception {
        // An HTML page arriving where JSON is expected must fall back to the empty view instead of
        // leaving the list showing.
        server = Gateway.answering(server, "openapi/hotConsultationInfo", request -> "<html><body>502 Bad Gateway</body></html>");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View empty = main.findViewById(R.id.ll_nodatas);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.recycler_view).getVisibility());
    }

    /** The riskNum that the stand-in's indicators give for that user. */
    private String riskNumOf(String userId, String token) throws IOException {
        // The token goes into the query string unencoded, and the answer's data.riskNum is read as
        // a string so it can be compared with the text on the card.
        String json = new OkHttpClient().newCall(new Request.Builder()
                .url(server.url() + "taxation/getIndicators?userId=" + userId + "&userToken=" + token).build()).execute().body().string();
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("data").get("riskNum").getAsString();
    }

    /** Opens home, waits for the card's figure and the 2 s after it that pick its panel, then taps the panel shown. */
    private static String cardOpens(MainActivity main, String riskNum, int panel) {
        TextView figure = main.findViewById(R.id.tv_risk_num);
        waitUntil(() -> riskNum.contentEquals(figure.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, main.findViewById(panel).getVisibility());
        // Exactly one of the two panels may be visible; the other one is checked to be gone before
        // the shown panel is tapped.
        assertEquals(View.GONE, main.findViewById(panel == R.id.ll_has_risk ? R.id.ll_no_risk : R.id.ll_has_risk).getVisibility());
        return opened(main, panel);
    }

    @Test
    public void signedOutTheRiskCardShowsTheSampleCompany() throws Exception {
        // The signed-out card shows the figure of user 1000000018, so that user's riskNum is
        // fetched with that user's token for comparison.
        String sample = riskNumOf("1000000018", "YOUR_USER_TOKEN");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), cardOpens(main, sample, R.id.ll_no_risk));
    }

    @Test
    public void aMemberWithReportsSeesOwnRiskAndOpensTheRiskScreen() throws Exception {
        Store.User user = signIn("1000000101");
        user.vip = 1;
        user.isBinding = 1;
        // The first of the sample user's uploads is copied into this user's state, which gives the
        // user a report of their own.
        List<?> sampleReports = (List<?>) server.store.byId("1000000018").state.get("risk.uploads");
        user.state.put("risk.uploads", new ArrayList<>(sampleReports.subList(0, 1)));
        String own = riskNumOf(user.userId, user.userToken);
        // The two riskNums must differ; otherwise the wait in cardOpens could pass on the sample
        // figure.
        assertNotEquals(riskNumOf("1000000018", "YOUR_USER_TOKEN"), own);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(RiskMainActivity.class.getName(), cardOpens(main, own, R.id.ll_has_risk));
    }

    @Test
    public void aUserWithoutReportsIsSentToTheRiskCheck() throws Exception {
        signIn("1000000101");
        // Without reports of their own, the user's card still shows the sample figure, but tapping
        // it opens the risk check instead of login.
        String sample = riskNumOf("1000000018", "YOUR_USER_TOKEN");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(TaxRiskCheckActivity.class.getName(), cardOpens(main, sample, R.id.ll_no_risk));
    }

    @Test
    public void aStaleTokenIsForgotten() {
        // userId and userToken are written straight into InfoConfig as if left over from an
        // earlier sign-in, with a token the backend does not accept.
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "userId", "1000000101");
        InfoConfig.setData(RuntimeEnvironment.getApplication(), "userToken", "EXPIRED");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Launching the activity alone must make the app drop the rejected token, and the userId
        // along with it.
        waitUntil(() -> InfoConfig.getData(RuntimeEnvironment.getApplication(), "userToken", "").isEmpty());
        assertEquals("", InfoConfig.getData(RuntimeEnvironment.getApplication(), "userId", ""));
    }
}
