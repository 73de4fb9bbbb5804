/*
 * Checks that the two web screens set their title bar and load a page, served by the test backend,
 * with the matching HTML title. Robolectric's WebView loads nothing, so page reads the last URL
 * the screen asked for, resolves it with CsbaoHttpClient.url and fetches it over HTTP itself.
 */
package com.galtalio.risk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.galtalio.BackendTest;
import com.galtalio.R;
import com.galtalio.http.CsbaoHttpClient;
import com.galtalio.ui.main.GeShuiJiSuanWebActivity;
import com.galtalio.ui.main.TaskCheckWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WebPagesTest extends BackendTest {
    /** The page the screen's web view loads, as the backend address serves it. */
    private static String page(Activity activity) throws Exception {
        String url = shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        // try-with-resources closes the OkHttp response, and with it the body, after the string
        // has been read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(CsbaoHttpClient.url(url)).build()).execute()) {
            // The content type is compared exactly, so a page served with a different charset
            // fails the test.
            assertEquals("text/html; charset=utf-8", response.header("Content-Type"));
            return response.body().string();
        }
    }

    /** The calculator screen opens the calculator's page. */
    @Test
    public void incomeTaxCalculator() throws Exception {
        GeShuiJiSuanWebActivity activity = Robolectric.buildActivity(GeShuiJiSuanWebActivity.class).setup().get();
        assertEquals("个税计算", text(activity, R.id.title_content_text));
        assertTrue(page(activity).contains("<title>个税计算</title>"));
    }

    /** The robot screen opens the robot's chat page. */
    @Test
    public void taxRobot() throws Exception {
        TaskCheckWebActivity activity = Robolectric.buildActivity(TaskCheckWebActivity.class).setup().get();
        assertEquals("财税机器人", text(activity, R.id.title_content_text));
        assertTrue(page(activity).contains("<title>财税机器人</title>"));
    }
}
