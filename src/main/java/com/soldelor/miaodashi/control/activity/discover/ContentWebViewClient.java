/*
 * Sets mainVideoPrepared to true each time the main WebView finishes a page; nothing here sets it
 * back to false, so it stays true after the first load.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Marks the main content page as loaded.
 */
class ContentWebViewClient extends WebViewClient {

    final VideoDetailCommentActivity activity;

    ContentWebViewClient(VideoDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.mainVideoPrepared = true;
    }
}
