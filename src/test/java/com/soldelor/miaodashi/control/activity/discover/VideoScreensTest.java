/*
 * Robolectric tests that drive the four video screens against the stub server: detail pages, the
 * commented detail page and a standalone test player. Each test signs in a user with base info,
 * starts a screen with an "id" extra, and waits for the title or name to come back from the server
 * before it asserts anything. From there the tests turn the screen between portrait and landscape,
 * check which views hide in each, share through a dialog entry, and pull down to reload. The
 * comment tests post, page and reply, reading rows straight from the activity's commentAdapter.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoScreensTest extends AppTestBase {

    /**
     * Reads a TextView's text under root by id; the cast fails with a ClassCastException if the id
     * names another kind of view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Feeds one accelerometer reading with the given axis values to every listener registered on
     * the activity's SensorManager shadow, so the screen reacts as though the device had been
     * tilted.
     */
    private static void tilt(Activity activity, float x, float y, float z) {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        android.hardware.SensorEvent event = org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, y, z}).build();
        // Delivery goes through the shadow, so listeners the activity registered during setup
        // receive the event synchronously.
        shadowOf(sensors).sendSensorEventToListeners(event);
    }

    @Test
    public void olderVideoDetailTurnsWithTheDeviceSharesAndReloads() {
        userWithBaseInfo();
        Intent intent = new Intent(app(), VideoDetailActivity.class).putExtra("id", 2);
        ActivityController<VideoDetailActivity> screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        final VideoDetailActivity activity = screen.get();
        // The title is empty until the server's answer arrives, so a non-empty title marks the
        // detail as loaded.
        waitUntil("the video", () -> text(activity.getWindow().getDecorView(), R.id.tv_title).length() > 0);
        assertEquals("办公室拉伸", text(activity.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("https://api.health-app.example/pages/video-2.html",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.wv_video)).getLastLoadedUrl());

        // Gravity mostly along x (9.5 against 0.5 on y) is a device on its side, so the activity
        // should ask for sensor landscape.
        tilt(activity, 9.5f, 0.5f, 1f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // The requested orientation alone does not change the configuration, so the test applies
        // the landscape configuration itself before checking visibility.
        turn(screen, "land");
        // In landscape the share icon, name, title and content web view are hidden and the video
        // fills the screen.
        for (int id : new int[]{R.id.iv_share, R.id.tv_name, R.id.tv_title, R.id.wv_content}) {
            assertFalse(activity.findViewById(id).isShown());
        }
        assertTrue(activity.findViewById(R.id.wv_video).isShown());
        // Gravity mostly along y (9.5) is an upright device, which should bring the request back
        // to portrait.
        tilt(activity, 0.5f, 9.5f, 1f);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        turn(screen, "port");
        assertTrue(activity.findViewById(R.id.iv_share).isShown());

        activity.findViewById(R.id.iv_share).performClick();
        // The qqCircle entry of the share dialog reports its result in a toast naming the
        // platform.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_qqCircle).performClick();
        assertEquals("QZONE 分享成功啦", latestToast());

        ((TextView) activity.findViewById(R.id.tv_title)).setText("");
        // The title was cleared just above, so seeing it filled again proves the pull-down refresh
        // fetched the detail once more.
        pullDown(activity.findViewById(R.id.pt_videoDetail));
        waitUntil("the reloaded video", () -> text(activity.getWindow().getDecorView(), R.id.tv_title).equals("办公室拉伸"));
    }

    @Test
    public void videoWithCommentsPlaysPagesCommentsAndReplies() {
        StubServer.User me = userWithBaseInfo();
        Intent intent = new Intent(app(), VideoDetailCommentActivity.class).putExtra("id", 3);
        ActivityController<VideoDetailCommentActivity> screen = Robolectric.buildActivity(VideoDetailCommentActivity.class, intent).setup();
        final VideoDetailCommentActivity activity = screen.get();
        // Both the coach's name and the comment adapter must exist, because the later steps read
        // rows from commentAdapter.
        waitUntil("the detail", () -> text(activity.getWindow().getDecorView(), R.id.tv_name).length() > 0 && activity.commentAdapter != null);
        assertEquals("王教练", text(activity.getWindow().getDecorView(), R.id.tv_name));
        // The comment list must be at least as tall as the header scroll view, so the header never
        // takes up more room than the list.
        assertTrue(activity.findViewById(R.id.pt_commentList).getHeight() >= activity.findViewById(R.id.sc_header).getHeight());
        turn(screen, "land");
        assertFalse(activity.findViewById(R.id.iv_share).isShown());
        turn(screen, "port");

        // Pressing play puts exactly one view on screen whose text is the video page URL.
        activity.findViewById(R.id.play_btn).performClick();
        ArrayList<View> pages = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(pages, "https://api.health-app.example/pages/video-3.html", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, pages.size());

        // Tapping write-comment shows the edit bar; submitting with the field empty only raises a
        // toast and sends nothing.
        activity.findViewById(R.id.ll_write_comment).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_edit_comment).getVisibility());
        activity.findViewById(R.id.tv_comment).performClick();
        assertEquals("评论不能为空哦", latestToast());
        ((EditText) activity.findViewById(R.id.et_comment)).setText("学会了");
        activity.findViewById(R.id.tv_comment).performClick();
        // Rows are built against the list's inner ListView, so getView receives the parent it
        // would get on screen.
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pt_commentList)).getRefreshableView();
        // A new comment shows at row 0, so the newest comment sits at the top.
        waitUntil("my comment", () -> activity.commentAdapter.getCount() > 0
                && text(activity.commentAdapter.getView(0, null, list), R.id.tv_content).equals("学会了"));
        // After sending, the edit bar closes and the write-comment entry is visible again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_write_comment).getVisibility());

        // Tapping a comment row switches the edit field into reply mode, with a hint naming that
        // comment's author.
        activity.commentAdapter.getView(0, null, list).performClick();
        assertEquals("回复小喵", ((EditText) activity.findViewById(R.id.et_comment)).getHint().toString());
        ((EditText) activity.findViewById(R.id.et_comment)).setText("谢谢");
        activity.findViewById(R.id.tv_comment).performClick();
        // A reply is shown as a new top row whose content is prefixed with the replied-to name,
        // and it carries the current user's nickname.
        waitUntil("my reply", () -> text(activity.commentAdapter.getView(0, null, list), R.id.tv_content).equals("回复小喵：谢谢"));
        assertEquals(me.nickname, text(activity.commentAdapter.getView(0, null, list), R.id.tv_user_name));
    }

    @Test
    public void commentsPageToTheEnd() {
        // The nanoTime suffix gives a fresh account name on every run.
        StubServer.User other = server.register("comment:" + System.nanoTime());
        userWithBaseInfo();
        // Twelve comments are more than the first page of ten, so at least one more page has to be
        // loaded.
        for (int i = 1; i <= 12; i++) {
            server.comment("video", 1, other.id, "第" + i + "条评论");
        }
        int total = 0;
        Intent intent = new Intent(app(), VideoDetailCommentActivity.class).putExtra("id", 1);
        final VideoDetailCommentActivity activity = Robolectric.buildActivity(VideoDetailCommentActivity.class, intent).setup().get();
        PullToRefreshListView refresh = activity.findViewById(R.id.pt_commentList);
        waitUntil("the first page", () -> activity.commentAdapter != null && activity.commentAdapter.getCount() == 10);
        // Scrolls to the end repeatedly until the end-of-list toast appears, each time waiting for
        // either a larger count or that toast, so the loop cannot spin on an unchanged list.
        while (!"没有更多了!".equals(latestToast())) {
            // The count is copied into a final local so the lambda can compare against the count
            // from before this scroll.
            final int shown = activity.commentAdapter.getCount();
            scrollToEnd(refresh);
            waitUntil("the next page or the end", () -> activity.commentAdapter.getCount() > shown || "没有更多了!".equals(latestToast()));
            total = activity.commentAdapter.getCount();
        }
        // The check is a lower bound, so it still holds whatever else video 1 already had on the
        // server.
        assertTrue(total >= 12);
    }

    @Test
    public void videoPlayerDetailPlaysTurnsSharesAndReloads() {
        userWithBaseInfo();
        Intent intent = new Intent(app(), VideoPlayerDetailActivity.class).putExtra("id", 2);
        ActivityController<VideoPlayerDetailActivity> screen = Robolectric.buildActivity(VideoPlayerDetailActivity.class, intent).setup();
        final VideoPlayerDetailActivity activity = screen.get();
        final View root = activity.getWindow().getDecorView();
        waitUntil("the detail", () -> text(root, R.id.tv_title).length() > 0);
        assertEquals("办公室拉伸", text(root, R.id.tv_title));
        // This screen loads the description into wv_content from the content page, and keeps the
        // video page URL for the player.
        assertEquals("https://api.health-app.example/pages/video-2-content.html",
                shadowOf((android.webkit.WebView) activity.findViewById(R.id.wv_content)).getLastLoadedUrl());

        // Play makes the player view visible and places the video page URL in exactly one view's
        // text.
        activity.findViewById(R.id.play_btn).performClick();
        View player = activity.findViewById(R.id.videoPlayerView);
        assertEquals(View.VISIBLE, player.getVisibility());
        ArrayList<View> shown = new ArrayList<View>();
        root.findViewsWithText(shown, "https://api.health-app.example/pages/video-2.html", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        // A tap on the player asks for landscape; a second tap brings the request back to
        // portrait.
        player.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        turn(screen, "land");
        // In landscape the share icon, name, title and background image are hidden while the
        // player stays shown.
        for (int id : new int[]{R.id.iv_share, R.id.tv_name, R.id.tv_title, R.id.iv_bg}) {
            assertFalse(activity.findViewById(id).isShown());
        }
        assertTrue(player.isShown());
        player.performClick();
        turn(screen, "port");
        assertTrue(activity.findViewById(R.id.iv_share).isShown());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        activity.findViewById(R.id.iv_share).performClick();
        // This time the QQ entry is used, and its toast names QQ.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_QQ).performClick();
        assertEquals("QQ 分享成功啦", latestToast());

        ((TextView) activity.findViewById(R.id.tv_title)).setText("");
        // As on the older detail screen, the cleared title shows that the pull-down reload ran.
        pullDown(activity.findViewById(R.id.pt_videoDetail));
        waitUntil("the reloaded detail", () -> text(root, R.id.tv_title).equals("办公室拉伸"));
    }

    @Test
    public void videoTestScreenPlaysItsVideoAndShares() {
        userWithBaseInfo();
        ActivityController<com.soldelor.miaodashi.control.activity.VideoTestActivity> screen =
                Robolectric.buildActivity(com.soldelor.miaodashi.control.activity.VideoTestActivity.class).setup();
        final Activity activity = screen.get();
        // Started without an id extra, this screen loads the video whose title is checked here,
        // the one the label calls video 49.
        waitUntil("video 49", () -> text(activity.getWindow().getDecorView(), R.id.tv_title).equals("跳绳入门"));
        activity.findViewById(R.id.play_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoPlayerView).getVisibility());
        turn(screen, "land");
        assertFalse(activity.findViewById(R.id.tv_title).isShown());
        turn(screen, "port");
        activity.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_weixin).performClick();
        assertEquals("WEIXIN 分享成功啦", latestToast());
        // Cancel dismisses the share dialog, so the latest dialog is no longer showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // Passing id 2 makes the same screen load that video instead of its default.
        Intent video2 = new Intent(app(), com.soldelor.miaodashi.control.activity.VideoTestActivity.class).putExtra("id", 2);
        final Activity other = Robolectric.buildActivity(com.soldelor.miaodashi.control.activity.VideoTestActivity.class, video2).setup().get();
        waitUntil("video 2", () -> text(other.getWindow().getDecorView(), R.id.tv_title).equals("办公室拉伸"));
    }
}
