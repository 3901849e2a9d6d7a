/*
 * One WebView client serves two screens. On the information screen, content is hidden when a page
 * starts and shown, with loaded set, when it finishes. The player detail screen is only scrolled
 * to the top once its page finishes.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 详情页webview：新鲜事页面加载时隐藏内容、加载完成后显示；视频页面加载完成后回到顶部
 */
class DetailWebViewClient extends WebViewClient {

    final InformationDetailActivity activity;
    /**
     * Each constructor sets exactly one of the two fields and leaves the other null; both
     * callbacks branch on whether activity is null.
     */
    final VideoPlayerDetailActivity playerActivity;

    DetailWebViewClient(InformationDetailActivity activity) {
        this.activity = activity;
        this.playerActivity = null;
    }

    DetailWebViewClient(VideoPlayerDetailActivity playerActivity) {
        this.activity = null;
        this.playerActivity = playerActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (activity != null) {
            activity.hideContent();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity != null) {
            activity.loaded = true;
            activity.showContent();
        } else {
            playerActivity.scrollToTop();
        }
    }
}
