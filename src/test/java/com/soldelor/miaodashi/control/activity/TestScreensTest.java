/*
 * Covers two demo screens. One is a web page whose video goes full screen through the chrome
 * client's custom-view callbacks, which switches the orientation and swaps the web view for a
 * video container. The other is a progress screen that splits a row between two views by layout
 * weights 3 and 97.
 */
package com.soldelor.miaodashi.control.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TestScreensTest extends AppTestBase {

    @Test
    public void webVideoPageGoesFullScreenAndBack() {
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = screen.get();
        WebView web = activity.findViewById(R.id.wv_video);
        assertEquals("https://v.qq.com/page/n/b/j/n0309gleqbj.html", shadowOf(web).getLastLoadedUrl());

        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        View video = new View(activity);
        // Calling onShowCustomView with a plain view and a no-op callback acts like the page
        // asking for full screen.
        chrome.onShowCustomView(video, () -> { });
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, web.getVisibility());
        // Applies a landscape configuration, so the container's visibility is checked after a
        // rotation as it would be on a device.
        turn(screen, "land");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video).getVisibility());
        // Hiding the custom view restores portrait, shows the web view again, and hides and
        // empties the container, so the next full-screen request starts from an empty container.
        chrome.onHideCustomView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.video).getVisibility());
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.video)).getChildCount());
    }

    @Test
    public void progressShowsThreePercent() {
        ProgressTest activity = Robolectric.buildActivity(ProgressTest.class).setup().get();
        assertEquals("3%", ((TextView) activity.findViewById(R.id.tv_percent)).getText().toString());
        assertEquals(3f, ((LinearLayout.LayoutParams) activity.findViewById(R.id.rl_peercentView).getLayoutParams()).weight, 0f);
        assertEquals(97f, ((LinearLayout.LayoutParams) activity.findViewById(R.id.rightView).getLayoutParams()).weight, 0f);
        // The widths follow the weights: 3 × 10 = 30, which is below 97.
        assertTrue(activity.findViewById(R.id.rl_peercentView).getWidth() * 10 < activity.findViewById(R.id.rightView).getWidth());
    }
}
