/*
 * Page JavaScript calls playing, which forwards to TestActivity.enterFullScreen on a WebView
 * thread, not the UI thread.
 */
package com.soldelor.miaodashi.control.activity;

import android.webkit.JavascriptInterface;

class VideoJsInterface {

    final TestActivity activity;

    VideoJsInterface(TestActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void playing() {
        activity.enterFullScreen();
    }

}
