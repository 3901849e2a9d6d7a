/*
 * Shows a web page with a video in a WebView and handles the player's fullscreen mode. When the
 * page asks for a custom view, the WebView and the title are hidden, the view goes into the video
 * container, and the screen turns landscape and fullscreen. onHideCustomView, or the back key in
 * landscape, undoes each of these steps. The back key takes the requested orientation as the sign
 * of fullscreen, so anything else that sets landscape changes what back does. customViewCallback
 * is shared between the chrome client and onKeyDown.
 */
package com.soldelor.miaodashi.control.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.base.BaseActivity;

public class TestActivity extends BaseActivity {

    private WebView webView;

    private FrameLayout videoContainer;

    private TextView titleView;

    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Starts this screen with a slide-in transition. The context must be an Activity, or the cast
     * after startActivity throws ClassCastException.
     */
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, TestActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_right_in,
                R.anim.activity_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        titleView = (TextView) findViewById(R.id.tv);
        webView = (WebView) findViewById(R.id.wv_video);
        videoContainer = (FrameLayout) findViewById(R.id.video);

        initWebView();
        // The page is loaded only after the settings and clients are set, so its first events
        // reach them.
        webView.loadUrl("https://v.qq.com/page/n/b/j/n0309gleqbj.html");
    }

    /**
     * Turns on JavaScript, DOM storage and databases, zoom without on-screen controls, plugins,
     * and a wide-viewport overview layout so the page fits the screen width. The lint suppression
     * covers API-level checks on these calls.
     */
    @SuppressLint("NewApi")
    private void configureWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    private void initWebView() {
        configureWebSettings(webView.getSettings());
        webView.setWebChromeClient(new VideoChromeClient());
        webView.setWebViewClient(new PageClient());
        // Page scripts reach VideoJsInterface as "local_obj". Only its @JavascriptInterface
        // methods are callable, from API 17 on; below it every public method would be, so it is
        // not added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new VideoJsInterface(this), "local_obj");
        }
    }

    class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    private class VideoChromeClient extends WebChromeClient {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            LogUtils.d("---> onShowCustomView ");
            // The callback is kept so that both onHideCustomView and the back key can tell the
            // player to leave its custom view.
            customViewCallback = callback;
            webView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            videoContainer.addView(view);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            enableFullScreenFlags();
        }

        @Override
        public void onHideCustomView() {
            // The callback is null if the page never showed a custom view.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            exitFullScreenFlags();
            webView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            videoContainer.removeAllViews();
        }
    }

    /**
     * Reached from page JavaScript through VideoJsInterface.playing; it only logs.
     */
    final void enterFullScreen() {
        LogUtils.d("---> fullScreen ");
    }

    private void enableFullScreenFlags() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void exitFullScreenFlags() {
        // Clears FLAG_FULLSCREEN through the window attributes and also clears
        // FLAG_LAYOUT_NO_LIMITS; clearing a flag that is not set has no effect.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Landscape is taken to mean the video is in fullscreen. Back then runs the same
                // restore as onHideCustomView instead of closing the screen.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    LogUtils.d("---> onkeydown  全屏返回");
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    exitFullScreenFlags();
                    videoContainer.setVisibility(View.GONE);
                    videoContainer.removeAllViews();
                    webView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
                // Back is always consumed; other keys return false, so they are left unhandled
                // here.
                return true;
            default:
                break;
        }
        return false;
    }

}
