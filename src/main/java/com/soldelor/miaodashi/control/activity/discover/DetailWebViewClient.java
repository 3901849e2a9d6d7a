package com.soldelor.miaodashi.control.activity.discover;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 详情页webview：页面加载时隐藏内容，加载完成后显示
 */
class DetailWebViewClient extends WebViewClient {

    final InformationDetailActivity activity;

    DetailWebViewClient(InformationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.hideContent();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loaded = true;
        activity.showContent();
    }
}
