/*
 * Sets headerVideoPrepared to true whenever the header WebView finishes a page; it is never reset
 * here, so it stays true for later loads.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Marks the list header's content page as loaded.
 */
class HeaderWebViewClient extends WebViewClient {

    final VideoDetailCommentActivity activity;

    HeaderWebViewClient(VideoDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.headerVideoPrepared = true;
    }
}
