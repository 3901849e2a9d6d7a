package com.soldelor.miaodashi.control.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The content page: when it has loaded, the user info block is shown a moment later.
 */
class DetailWebViewClient extends WebViewClient {

    final VideoTestActivity activity;

    DetailWebViewClient(VideoTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.postDelayedRefresh();
    }
}
