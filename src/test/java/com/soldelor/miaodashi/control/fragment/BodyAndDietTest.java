/*
 * Hosts BodyFragment and DietFragment in a bare FragmentActivity and checks what they display. The
 * body test waits for server data, follows a tag to the diet plan screen and pulls the list to
 * reload it. The diet test counts the picture row and compares the centre pixel of the first two
 * pictures with expected colours.
 */
package com.soldelor.miaodashi.control.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.VideoTestActivity;
import com.soldelor.miaodashi.control.activity.plan.DietPlanActivity;
import com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class BodyAndDietTest extends AppTestBase {

    /** A plain activity that hosts the fragment, as the start or a screen would. */
    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is ready when host returns;
        // idleFor then runs work the fragment posted in its first 100 ms.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idleFor(100);
        return activity;
    }

    @Test
    public void bodyShowsBannersColumnsAndTags() {
        userWithBaseInfo();
        BodyFragment body = BodyFragment.newInstance();
        FragmentActivity activity = host(body);
        PullToRefreshListView refresh = body.getView().findViewById(R.id.pt_lv);
        final ListView list = refresh.getRefreshableView();
        // Two columns arrive from the server, and the banner shows three dots.
        waitUntil("the body data", () -> body.columnAdapter.getCount() == 2);
        assertEquals(3, ((RadioGroup) body.getView().findViewById(R.id.rg_banner_dot)).getChildCount());

        View column = body.columnAdapter.getView(0, null, list);
        assertEquals("减脂饮食", ((TextView) column.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup tags = column.findViewById(R.id.mul_tab);
        assertEquals(3, tags.getChildCount());
        assertEquals("轻食午餐", ((TextView) tags.getChildAt(1)).getText().toString());
        // Tapping the second tag of the first column must start DietPlanActivity.
        tags.getChildAt(1).performClick();
        assertEquals(DietPlanActivity.class.getName(), className(nextStarted(activity)));

        // The list goes back to its first row before the pull; after the reload the count is still
        // two, so reloading replaces the columns instead of adding to them.
        list.setSelection(0);
        pullDown(refresh);
        waitUntil("the reload", () -> !refresh.isRefreshing());
        assertEquals(2, body.columnAdapter.getCount());
    }

    @Test
    public void dietShowsItsPicturesInARow() {
        DietFragment diet = new DietFragment();
        host(diet);
        RecyclerView pictures = diet.getView().findViewById(R.id.videoRecyView);
        // Seven items are expected with no logged-in user; the pictures load asynchronously, hence
        // the wait.
        assertEquals(7, pictures.getAdapter().getItemCount());
        waitUntil("the pictures from their host", () -> shows(pictures.getChildAt(0), 0xFFB74D) && shows(pictures.getChildAt(1), 0x81C784));
    }

    /** Whether the view shows a picture of about that colour (the JPEG shifts it a little). */
    private static boolean shows(View view, int rgb) {
        android.graphics.drawable.Drawable shown = view == null ? null : ((android.widget.ImageView) view).getDrawable();
        if (!(shown instanceof android.graphics.drawable.BitmapDrawable)) {
            return false;
        }
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) shown).getBitmap();
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        for (int shift = 0; shift < 24; shift += 8) {
            if (Math.abs((pixel >> shift & 0xFF) - (rgb >> shift & 0xFF)) > 8) {
                return false;
            }
        }
        return true;
    }
}
