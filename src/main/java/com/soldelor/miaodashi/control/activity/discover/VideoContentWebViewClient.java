/*
 * When the content page finishes, sets loaded to true before calling delayedRefresh, so anything
 * run from that call already sees the page as loaded.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 视频详情内容webview：加载完成后延时显示用户信息
 */
class VideoContentWebViewClient extends WebViewClient {

    final NewVideoDetailActivity activity;

    VideoContentWebViewClient(NewVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loaded = true;
        activity.delayedRefresh();
    }
}
