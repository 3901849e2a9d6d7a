/*
 * Exercises the group tab of MainActivity: its feed of every user's weibos, paging, pull to
 * refresh and publishing a post. openGroupTab must run before row or the fields are used, because
 * it builds the activity, switches tab and sets activity, refresh and list. row builds a fresh
 * view from the adapter on each call, so assertions read what the adapter would show at that
 * position.
 */
package com.soldelor.miaodashi.control.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.MainActivity;
import com.soldelor.miaodashi.control.activity.PublishDynamicActivity;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class GroupTest extends AppTestBase {

    private MainActivity activity;
    private PullToRefreshListView refresh;
    private ListView list;

    private void openGroupTab() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rl_groupTab).performClick();
        idleFor(100);
        refresh = activity.findViewById(R.id.pt_group);
        list = refresh.getRefreshableView();
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsPostsAndPunchesOfAllUsers() {
        // Ending the name with nanoTime keeps the second user unique on the shared server. Their
        // type 3 weibo gets a coach comment and is added before this user's two posts, so a
        // newest-first feed shows it third.
        StubServer.User other = server.register("group:" + System.nanoTime());
        other.nickname = "大喵";
        server.coachComment(server.addWeibo(other.id, 3, null, "午饭", "https://api.health-app.example/images/meal.png").getIntValue("id"), "吃得不错，继续保持");
        StubServer.User me = userWithBaseInfo();
        server.addWeibo(me.id, 7, "完成了习惯：多喝水", null, null);
        server.addWeibo(me.id, 0, null, "今天好开心", null);
        openGroupTab();
        waitUntil("the feed", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);

        // Newest first: this user's plain post, then the habit post, then the other user's meal
        // with the coach's advice visible.
        View post = row(0);
        assertEquals("小喵", text(post, R.id.tv_user_name));
        assertEquals("新鲜事", text(post, R.id.tv_no_img_type));
        assertEquals("今天好开心", text(post, R.id.tv_no_img_content));
        assertTrue(post.findViewById(R.id.rl_no_img_view).getVisibility() == View.VISIBLE);
        assertEquals("完成了习惯：多喝水", text(row(1), R.id.tv_habit));
        View meal = row(2);
        assertEquals("大喵", text(meal, R.id.tv_user_name));
        assertEquals("午餐", text(meal, R.id.tv_type));
        assertEquals(View.VISIBLE, meal.findViewById(R.id.ll_adviserView).getVisibility());
        assertEquals("吃得不错，继续保持", text(meal, R.id.tv_adviser_content));
    }

    @Test
    public void feedPagesToTheEndAndPullsFromTheStart() {
        StubServer.User me = userWithBaseInfo();
        // Twelve posts by this user exceed one page, so the first page holds ten, with 第12条 on
        // top.
        for (int i = 1; i <= 12; i++) {
            server.addWeibo(me.id, 0, null, "第" + i + "条", null);
        }
        openGroupTab();
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        assertEquals("第12条", text(row(0), R.id.tv_no_img_content));

        // the feed holds every user's posts: page on until the server has no more
        while (!"没有更多".equals(latestToast())) {
            final int shown = list.getAdapter().getCount();
            scrollToEnd(refresh);
            waitUntil("the next page or the end", () -> list.getAdapter().getCount() > shown || "没有更多".equals(latestToast()));
        }
        // The full count must equal server.feedSize(), which also includes posts that other tests
        // left on the shared server.
        assertEquals(server.feedSize(), list.getAdapter().getCount());

        // A post added after paging must come first after the pull, and the reload drops back to a
        // single page of ten.
        server.addWeibo(me.id, 0, null, "最新的一条", null);
        list.setSelection(0);
        idleFor(100);
        pullDown(refresh);
        waitUntil("the reloaded feed", () -> "最新的一条".equals(text(row(0), R.id.tv_no_img_content)));
        assertEquals(10, list.getAdapter().getCount());
    }

    @Test
    public void publishedPostShowsFirstInTheFeed() throws Exception {
        StubServer.User me = userWithBaseInfo();
        openGroupTab();
        activity.findViewById(R.id.iv_publish_dynamic).performClick();
        Intent open = nextStarted(activity);
        assertEquals(PublishDynamicActivity.class.getName(), className(open));

        PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, open).setup().get();
        ((EditText) publish.findViewById(R.id.et_publish_dynamic)).setText("晒晒我的早餐");
        // The post gets text and a cropped photo; as this user's only weibo, it is the one whose
        // image upload is checked.
        takePhotoAndCrop(publish, R.id.iv_camera, 900, 900);
        publish.findViewById(R.id.btn_publish).performClick();
        waitUntil("the post", publish::isFinishing);
        assertEquals("发布成功", latestToast());
        assertNotNull(server.upload(server.weibosOf(me.id).get(0).getString("imgUrl")));

        // The group list reloads after publishing, and its first row shows the new post with type
        // 新鲜事.
        waitUntil("the reloaded feed", () -> list.getAdapter().getCount() > 0 && "晒晒我的早餐".equals(text(row(0), R.id.tv_content)));
        assertEquals("新鲜事", text(row(0), R.id.tv_type));
    }
}
