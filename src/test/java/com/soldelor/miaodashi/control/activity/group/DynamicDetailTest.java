/*
 * Robolectric test of a post's detail screen. It seeds a post with twelve comments on the stub
 * server, opens DynamicDetailActivity for that post, then pages the comments, praises the post,
 * comments and replies. Each step is read from the activity's adapter and its header text views.
 */
package com.soldelor.miaodashi.control.activity.group;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class DynamicDetailTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void postShowsItsCommentsPraiseAndReplies() {
        // The nanoTime suffix keeps the account name unique; the nickname is set before the screen
        // loads so the header can show it.
        StubServer.User author = server.register("post:" + System.nanoTime());
        author.nickname = "大喵";
        // addWeibo returns the created post as JSON, and its id is the extra the screen needs.
        int post = server.addWeibo(author.id, 0, null, "今天跑了五公里", null).getIntValue("id");
        for (int i = 1; i <= 12; i++) {
            server.comment("weibo", post, author.id, "加油" + i);
        }
        userWithBaseInfo();
        Intent intent = new Intent(app(), DynamicDetailActivity.class).putExtra("id", post);
        final DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        // Twelve comments arrive as a first page of ten; the remaining two come after scrolling.
        waitUntil("the post and its comments", () -> text(root, R.id.tv_user_name).length() > 0 && activity.adapter.getCount() == 10);
        assertEquals("大喵", text(root, R.id.tv_user_name));
        assertEquals("今天跑了五公里", text(root, R.id.tv_content));
        assertEquals("12", text(root, R.id.tv_comment_count));

        scrollToEnd(activity.commentList);
        waitUntil("the rest of the comments", () -> activity.adapter.getCount() == 12);
        scrollToEnd(activity.commentList);
        // Scrolling again once all twelve are shown raises the end-of-list toast instead of
        // another request.
        assertEquals("没有更多了!", latestToast());

        // Praising updates the count in place from the server's answer, going from none to one.
        activity.findViewById(R.id.iv_praise).performClick();
        waitUntil("the praise", () -> text(root, R.id.tv_praise_count).equals("1"));

        activity.findViewById(R.id.ll_write_comment).performClick();
        activity.findViewById(R.id.tv_comment).performClick();
        assertEquals("评论不能为空哦", latestToast());
        ((EditText) activity.findViewById(R.id.et_comment)).setText("一起跑");
        activity.findViewById(R.id.tv_comment).performClick();
        // The new comment becomes row 0, pushing the author's comments down.
        waitUntil("my comment", () -> activity.adapter.getCount() > 0
                && ((TextView) activity.adapter.getView(0, null, null).findViewById(R.id.tv_content)).getText().toString().equals("一起跑"));

        // Row 1 is now one of the author's comments, so tapping it puts the field into reply mode,
        // with a hint naming the author.
        activity.adapter.getView(1, null, null).performClick();
        assertEquals("回复大喵", ((EditText) activity.findViewById(R.id.et_comment)).getHint().toString());
        ((EditText) activity.findViewById(R.id.et_comment)).setText("谢谢");
        activity.findViewById(R.id.tv_comment).performClick();
        waitUntil("my reply", () -> ((TextView) activity.adapter.getView(0, null, null).findViewById(R.id.tv_content))
                .getText().toString().equals("回复大喵：谢谢"));
        // Twelve seeded comments, plus one comment and one reply, give fourteen.
        assertEquals("14", text(root, R.id.tv_comment_count));
    }
}
