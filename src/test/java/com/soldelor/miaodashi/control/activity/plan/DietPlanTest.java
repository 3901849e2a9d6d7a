/*
 * Robolectric test of DietPlanActivity. It seeds a type 1 post, checks that the five meal rows
 * mark that meal as punched, and opens DietPunchActivity from the lunch row with its meal type.
 * After a lunch post is added on the server, a pull-down reload marks lunch as punched too.
 */
package com.soldelor.miaodashi.control.activity.plan;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.punch.DietPunchActivity;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class DietPlanTest extends AppTestBase {

    /**
     * Builds a fresh row view from the adapter and reads its punch label, so each check sees the
     * adapter's current data.
     */
    private static String punchText(ListView list, int row) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) view.findViewById(R.id.tv_punch)).getText().toString();
    }

    @Test
    public void dietPlanListsTheMealsAndOpensAPunch() {
        StubServer.User user = userWithBaseInfo();
        // A type 1 post counts as the first meal's punch, so row 0 shows as punched.
        server.addWeibo(user.id, 1, null, "早餐", null);
        DietPlanActivity activity = Robolectric.buildActivity(DietPlanActivity.class).setup().get();
        PullToRefreshListView refresh = activity.findViewById(R.id.pt_diet_plan);
        final ListView list = refresh.getRefreshableView();
        waitUntil("the diet plan", () -> list.getAdapter().getCount() == 5);
        assertEquals("已打卡", punchText(list, 0));
        assertEquals("打卡", punchText(list, 2));
        assertEquals("午餐", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_diet_name)).getText().toString());

        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_punch).performClick();
        Intent punch = nextStarted(activity);
        assertEquals(DietPunchActivity.class.getName(), className(punch));
        // Row 2, lunch, passes type 3 to the punch screen; the row index and the meal type differ.
        assertEquals(3, punch.getIntExtra("type", 0));

        // A type 3 post on the server punches lunch, but only after the plan is fetched again.
        server.addWeibo(user.id, 3, null, "午餐", null);
        list.setSelection(0);
        idleFor(100);
        // The list is moved to its top and dragged downward by 380 pixels, enough to start a
        // pull-to-refresh that reloads the plan.
        drag(refresh, 100, 20, 100, 400);
        waitUntil("the reloaded plan", () -> "已打卡".equals(punchText(list, 2)));
    }
}
