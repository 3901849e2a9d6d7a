/*
 * Opens the discover tab of MainActivity and walks its feed. It covers the first page of four
 * cards and an article card and a video card that open their detail screens with id 1. It then
 * pages to six cards and the end toast, and ends with a pull-down that returns the list to its
 * first page.
 */
package com.soldelor.miaodashi.control.fragment;

import android.content.Intent;
import android.widget.ListView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.MainActivity;
import com.soldelor.miaodashi.control.activity.discover.InformationDetailActivity;
import com.soldelor.miaodashi.control.activity.discover.NewVideoDetailActivity;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class DiscoverTest extends AppTestBase {

    @Test
    public void discoverPagesCardsAndOpensArticlesAndVideos() {
        userWithBaseInfo();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rl_discoverTab).performClick();
        idleFor(100);
        PullToRefreshListView refresh = activity.findViewById(R.id.pt_discover);
        final ListView list = refresh.getRefreshableView();
        waitUntil("the first page", () -> list.getAdapter().getCount() == 4);

        // Row 0 is an article card and row 1 a video card; each click starts its detail screen
        // with the item's id in the "id" extra.
        list.getAdapter().getView(0, null, list).findViewById(R.id.siv_img).performClick();
        Intent article = nextStarted(activity);
        assertEquals(InformationDetailActivity.class.getName(), className(article));
        assertEquals(1, article.getIntExtra("id", 0));
        list.getAdapter().getView(1, null, list).findViewById(R.id.siv_img).performClick();
        Intent video = nextStarted(activity);
        assertEquals(NewVideoDetailActivity.class.getName(), className(video));
        assertEquals(1, video.getIntExtra("id", 0));

        // One scroll loads the last page of two more cards; a second scroll finds nothing left and
        // answers with a toast.
        scrollToEnd(refresh);
        waitUntil("the last page", () -> list.getAdapter().getCount() == 6);
        scrollToEnd(refresh);
        assertEquals("没有更多啦", latestToast());

        // The list returns to its top before the pull, and the reload keeps only the first page's
        // four cards.
        list.setSelection(0);
        idleFor(100);
        pullDown(refresh);
        waitUntil("the reloaded first page", () -> list.getAdapter().getCount() == 4);
    }
}
