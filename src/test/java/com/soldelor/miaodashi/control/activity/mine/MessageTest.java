/*
 * Robolectric tests of the message list, which shows coach comments on the user's posts. One test
 * pages through twelve comments to the end-of-list toast; the other checks that a recycled row
 * loses the picture it showed for an earlier message.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.widget.ListView;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class MessageTest extends AppTestBase {

    @Test
    public void coachCommentsArePagedToTheEnd() {
        StubServer.User user = userWithBaseInfo();
        // Each seeded post receives one coach comment, giving twelve messages.
        for (int i = 1; i <= 12; i++) {
            server.coachComment(server.addWeibo(user.id, 0, null, "动态" + i, null).getIntValue("id"), "点评" + i);
        }
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        PullToRefreshListView refresh = activity.findViewById(R.id.pt_message);
        final ListView list = refresh.getRefreshableView();
        waitUntil("the first page", () -> list.getAdapter().getCount() == 10);
        TextView content = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_content);
        // Row 0 holds the last comment added, so messages are listed newest first, with the
        // coach's name beside the text.
        assertEquals("点评12", content.getText().toString());
        assertEquals("王教练", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_adviser_name)).getText().toString());

        scrollToEnd(refresh);
        waitUntil("the second page", () -> list.getAdapter().getCount() == 12);
        scrollToEnd(refresh);
        // This screen's end-of-list toast text differs from the one used by the comment screens.
        assertEquals("没有更多", latestToast());
    }

    @Test
    public void recycledRowDropsThePreviousPicture() {
        StubServer.User user = userWithBaseInfo();
        // A type 3 post with an image URL gives its message a picture; the second post has no
        // image.
        server.coachComment(server.addWeibo(user.id, 3, null, "午饭", "https://api.health-app.example/images/meal.png").getIntValue("id"), "不错");
        server.coachComment(server.addWeibo(user.id, 0, null, "散步", null).getIntValue("id"), "坚持");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pt_message)).getRefreshableView();
        waitUntil("the messages", () -> list.getAdapter().getCount() == 2);
        // Newest first puts the meal message in row 1; its picture loads asynchronously, so the
        // test waits for the drawable.
        final android.widget.ImageView picture = list.getAdapter().getView(1, null, list).findViewById(R.id.iv_img);
        waitUntil("the meal picture", () -> picture.getDrawable() != null);
        // Passing the meal row back as convertView for row 0, which has no picture, must clear the
        // old drawable rather than keep showing it.
        list.getAdapter().getView(0, (android.view.View) picture.getParent(), list);
        assertEquals(null, picture.getDrawable());
    }
}
