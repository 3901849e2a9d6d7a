/*
 * Drives the discover detail screens against the stub server. The article and video screens fetch
 * their item by the "id" extra, fill their text views, and load page URLs built from the PAGES
 * base plus the item id. The newer video screen reloads on a pull-down, both video screens pass
 * their lifecycle on to the video web view, and the share sheet turns each platform choice into a
 * chooser intent and a success toast.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends AppTestBase {

    /**
     * Base address of every page the stub serves, named article-<id>.html, video-<id>.html and
     * video-<id>-content.html.
     */
    private static final String PAGES = "https://api.health-app.example/pages/";

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String loaded(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void articleShowsItsAuthorAndLoadsItsPage() {
        userWithBaseInfo();
        Intent intent = new Intent(app(), InformationDetailActivity.class).putExtra("id", 2);
        final InformationDetailActivity activity = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
        // The item loads asynchronously, so the test waits until the author name has been filled
        // in.
        waitUntil("the article", () -> text(activity, R.id.tv_name).length() > 0);
        assertEquals("王教练", text(activity, R.id.tv_name));
        assertEquals("高级营养师", text(activity, R.id.tv_identity));
        assertEquals("2016-05-22", text(activity, R.id.tv_time));
        assertEquals(PAGES + "article-2.html", loaded(activity, R.id.wv_information));
    }

    @Test
    public void videoShowsItsTextLoadsBothPagesAndReloads() {
        userWithBaseInfo();
        Intent intent = new Intent(app(), NewVideoDetailActivity.class).putExtra("id", 3);
        final NewVideoDetailActivity activity = Robolectric.buildActivity(NewVideoDetailActivity.class, intent).setup().get();
        waitUntil("the video", () -> text(activity, R.id.tv_title).length() > 0);
        assertEquals("晚间瑜伽", text(activity, R.id.tv_title));
        assertEquals("帮助睡眠的简单瑜伽", text(activity, R.id.tv_content));
        assertEquals(PAGES + "video-3.html", loaded(activity, R.id.wv_video));
        assertEquals(PAGES + "video-3-content.html", loaded(activity, R.id.wv_content));

        ((TextView) activity.findViewById(R.id.tv_title)).setText("");
        pullDown(activity.findViewById(R.id.pt_videoDetail));
        waitUntil("the reloaded video", () -> text(activity, R.id.tv_title).equals("晚间瑜伽"));
    }

    @Test
    public void videoPagesResumeWithTheScreenAndGoWithIt() {
        userWithBaseInfo();
        Intent intent = new Intent(app(), NewVideoDetailActivity.class).putExtra("id", 3);
        org.robolectric.android.controller.ActivityController<NewVideoDetailActivity> screen =
                Robolectric.buildActivity(NewVideoDetailActivity.class, intent).setup();
        waitUntil("the video", () -> text(screen.get(), R.id.tv_title).length() > 0);
        WebView video = screen.get().findViewById(R.id.wv_video);
        // A pause and resume must reach the WebView's onResume, and full teardown must destroy it;
        // the same holds for the older video screen below.
        screen.pause().resume();
        assertTrue(shadowOf(video).wasOnResumeCalled());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(video).wasDestroyCalled());

        intent = new Intent(app(), VideoDetailActivity.class).putExtra("id", 2);
        org.robolectric.android.controller.ActivityController<VideoDetailActivity> older =
                Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        waitUntil("the older video", () -> text(older.get(), R.id.tv_title).length() > 0);
        video = older.get().findViewById(R.id.wv_video);
        older.pause().resume();
        assertTrue(shadowOf(video).wasOnResumeCalled());
        older.pause().stop().destroy();
        assertTrue(shadowOf(video).wasDestroyCalled());
    }

    @Test
    public void shareSheetHandsTheArticleOnAndCancels() {
        userWithBaseInfo();
        Intent intent = new Intent(app(), InformationDetailActivity.class).putExtra("id", 1);
        final InformationDetailActivity activity = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup().get();
        waitUntil("the article", () -> text(activity, R.id.tv_name).length() > 0);

        activity.findViewById(R.id.iv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The weixin option starts a chooser that wraps a send intent, with the title as its
        // subject and the summary followed by the page URL as its text.
        sheet.findViewById(R.id.ll_weixin).performClick();
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("减脂期怎么吃早餐", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("吃好早餐，减脂更轻松 " + PAGES + "article-1.html", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("WEIXIN 分享成功啦", latestToast());

        sheet.findViewById(R.id.ll_weixinCircle).performClick();
        Intent circle = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        // The circle option puts the title, rather than the summary, at the front of the shared
        // text.
        assertTrue(circle.getStringExtra(Intent.EXTRA_TEXT).startsWith("减脂期怎么吃早餐 "));

        sheet.findViewById(R.id.tv_cancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void videoShareSheetSharesToQq() {
        userWithBaseInfo();
        Intent intent = new Intent(app(), NewVideoDetailActivity.class).putExtra("id", 1);
        final NewVideoDetailActivity activity = Robolectric.buildActivity(NewVideoDetailActivity.class, intent).setup().get();
        waitUntil("the video", () -> text(activity, R.id.tv_title).length() > 0);
        activity.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_QQ).performClick();
        Intent send = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        // The QQ option marks the send intent with a platform extra of "QQ".
        assertEquals("QQ", send.getStringExtra("platform"));
        assertEquals("QQ 分享成功啦", latestToast());
    }
}
