/*
 * Robolectric test of the Mine tab. It seeds another user's post and twelve of the test user's
 * own, opens MainActivity, taps the Mine tab and waits for the name and the list. It then checks
 * the profile fields and that the list holds only the user's own posts, newest first and paged.
 * Last, it checks that the avatar, message, setting and reduce-fat-file views each start their
 * screen.
 */
package com.soldelor.miaodashi.control.fragment;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.MainActivity;
import com.soldelor.miaodashi.control.activity.mine.MessageActivity;
import com.soldelor.miaodashi.control.activity.mine.ModifyUserInfoActivity;
import com.soldelor.miaodashi.control.activity.mine.ReduceFatFileActivity;
import com.soldelor.miaodashi.control.activity.setting.SettingActivity;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class MineTest extends AppTestBase {

    @Test
    public void mineShowsTheUserAndOwnPostsAndOpensItsScreens() {
        // The clock makes this user's name unique, and this user's post must not appear in the
        // list, which is meant to hold only the test user's posts.
        StubServer.User other = server.register("mine:" + System.nanoTime());
        server.addWeibo(other.id, 0, null, "别人的动态", null);
        StubServer.User me = userWithBaseInfo();
        for (int i = 1; i <= 12; i++) {
            server.addWeibo(me.id, 0, null, "我的第" + i + "条", null);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rl_mineTab).performClick();
        idleFor(100);
        final TextView name = activity.findViewById(R.id.tv_user_name);
        PullToRefreshListView refresh = activity.findViewById(R.id.pt_mine);
        final ListView list = refresh.getRefreshableView();
        waitUntil("the user and posts", () -> name.getText().length() > 0 && list.getAdapter().getCount() > 1);
        assertEquals("小喵", name.getText().toString());
        assertEquals("Lv1", ((TextView) activity.findViewById(R.id.tv_user_identity)).getText().toString());
        // the empty avatar of a new user leaves its placeholder to tap
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_user_img)).getDrawable());
        // the list holds its header row and the first page of the user's own posts
        assertEquals(11, list.getAdapter().getCount());
        // Row 1 is the first post after the header, and its being the twelfth post shows that the
        // newest comes first.
        assertEquals("我的第12条", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_no_img_content)).getText().toString());
        // The 11 rows are the header plus ten posts, so the second page adds the remaining two: 1
        // header + 12 posts = 13.
        scrollToEnd(refresh);
        waitUntil("the second page", () -> list.getAdapter().getCount() == 13);

        activity.findViewById(R.id.iv_user_img).performClick();
        Intent modify = nextStarted(activity);
        assertEquals(ModifyUserInfoActivity.class.getName(), className(modify));
        // The current name is passed to the edit screen as the name extra.
        assertEquals("小喵", modify.getStringExtra("name"));
        activity.findViewById(R.id.iv_message).performClick();
        assertEquals(MessageActivity.class.getName(), className(nextStarted(activity)));
        activity.findViewById(R.id.iv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), className(nextStarted(activity)));
        activity.findViewById(R.id.rl_reduce_fat_file).performClick();
        assertEquals(ReduceFatFileActivity.class.getName(), className(nextStarted(activity)));
    }
}
