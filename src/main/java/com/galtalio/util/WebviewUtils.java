/*
 * Prepares a WebView for the app's pages in one call, made before any URL is loaded.
 */
package com.galtalio.util;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebviewUtils {
    /** Scripts and page storage on, pages fitted to the width, and links opened in the same view. */
    public static void setWebview(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // With no client set, a WebView hands clicked links to the system to open elsewhere; a
        // plain WebViewClient makes it load them itself.
        webView.setWebViewClient(new WebViewClient());
    }
}
