/*
 * Opens the news detail with a DataBean parsed from JSON and passed as the "dataBean" extra. It
 * checks the title bar, the fields, the read count, the HTML handed to the WebView, and that back
 * closes the screen.
 */
package com.galtalio.enterprise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.galtalio.R;
import com.galtalio.bean.NewsListBean;
import com.galtalio.ui.main.NewsListDetailsActivity;
import com.galtalio.util.GsonUtils;

import org.junit.Test;

/** A news item opened from the home list: its title, date, read count and HTML body. */
public class NewsDetailTest extends EnterpriseTest {

    @Test
    public void showsTheItemItIsGiven() {
        // Only the fields in the JSON are set on the bean. sourceUrl is supplied but never
        // asserted.
        NewsListBean.DataBean item = GsonUtils.jsonToBean("{\"title\":\"小微企业所得税优惠延续\",\"pubDate\":\"2023-08-02\","
                + "\"click\":\"128\",\"sourceUrl\":\"http://news.example/a/1\",\"content\":\"<p>优惠政策延续执行。</p>\"}", NewsListBean.DataBean.class);
        NewsListDetailsActivity screen = start(NewsListDetailsActivity.class, intent(NewsListDetailsActivity.class).putExtra("dataBean", item));
        assertEquals("新闻详情", text(screen, R.id.title_content_text));
        assertEquals("小微企业所得税优惠延续", text(screen, R.id.tv_title));
        assertEquals("2023-08-02", text(screen, R.id.tv_time));
        // The click count is shown with a suffix appended, so "128" becomes the read count label.
        assertEquals("128阅读", text(screen, R.id.tv_yuedu));
        // The body must reach the WebView through loadDataWithBaseURL exactly as given, without
        // escaping.
        assertEquals("<p>优惠政策延续执行。</p>", shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);

        screen.findViewById(R.id.title_back).performClick();
        assertEquals(true, screen.isFinishing());
        assertEquals(View.GONE, screen.findViewById(R.id.title_right_icon).getVisibility());
    }
}
