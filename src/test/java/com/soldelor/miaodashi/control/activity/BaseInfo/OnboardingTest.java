/*
 * Drives the three onboarding screens under Robolectric. The base-info screen collects name,
 * gender and birthday and passes them as extras to the height/weight screen, which adds two ruler
 * readings and passes everything to the habit screen; that screen uploads the whole profile to the
 * stub server and opens the main screen. Each test builds its screen directly from a crafted
 * intent instead of walking the whole chain, so the extra keys "name", "gender", "birthDay",
 * "high" and "weight" are the contract between the screens. The drag, wait and intent helpers and
 * the server field come from AppTestBase.
 */
package com.soldelor.miaodashi.control.activity.BaseInfo;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.MainActivity;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OnboardingTest extends AppTestBase {

    @Test
    public void baseInfoCarriesNameGenderAndBirthdayOn() {
        WriteBaseInfoActivity activity = Robolectric.buildActivity(WriteBaseInfoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("小喵");

        // The arrow opens a gender popup. Picking the woman option must close the popup and show
        // its label, and the gender extra sent later is 1, so woman maps to 1.
        activity.findViewById(R.id.iv_down_arrow).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_woman).performClick();
        assertFalse(popup.isShowing());
        assertEquals("女", ((TextView) activity.findViewById(R.id.tv_gender)).getText().toString());

        // the wheels show 1990-06-15 in their middle rows; dragging the years up two rows selects 1992
        android.view.View yearWheel = activity.findViewById(R.id.hwv_year);
        // Each wheel shows five rows with the selected one in the middle, so 2.5 rows is the
        // centre of the selected row. Dragging from 2.5 rows to 0.5 rows moves the content up by
        // two rows, which centres the year two below 1990.
        float row = yearWheel.getHeight() / 5f;
        drag(yearWheel, 10, row * 2.5f, 10, row * 0.5f);
        assertEquals("1992-06-15", ((TextView) activity.findViewById(R.id.tv_birthDay)).getText().toString());
        // The picked date is also written to the option cache under opt_birthday, and the next
        // test reads it back from there when it rebuilds the screen.
        assertEquals("1992-06-15", activity.getCacheOptionValue("opt_birthday"));

        activity.findViewById(R.id.btn_next).performClick();
        Intent next = nextStarted(activity);
        assertEquals(HighWeightActivity.class.getName(), className(next));
        assertEquals("小喵", next.getStringExtra("name"));
        // This is 1 because the woman option was picked above.
        assertEquals(1, next.getIntExtra("gender", -1));
        assertEquals("1992-06-15", next.getStringExtra("birthDay"));
    }

    @Test
    public void birthdayWheelsKeepTheShownYearAndTheCachedDay() {
        WriteBaseInfoActivity activity = Robolectric.buildActivity(WriteBaseInfoActivity.class).setup().get();
        android.view.View months = activity.findViewById(R.id.hwv_month);
        float row = months.getHeight() / 5f;
        // Moving the month wheel up one row turns June into July and leaves the year and day as
        // they were.
        drag(months, 10, row * 2.5f, 10, row * 1.5f);
        assertEquals("1990-07-15", ((TextView) activity.findViewById(R.id.tv_birthDay)).getText().toString());

        // A fresh activity built after caching a date must start its wheels from the cached
        // 1992-03-20, not from the default 1990-06-15.
        activity.cacheOptionValue("opt_birthday", "1992-03-20");
        activity = Robolectric.buildActivity(WriteBaseInfoActivity.class).setup().get();
        // Idles the looper for 300 ms so that work queued during setup has run before the day
        // wheel is dragged.
        idleFor(300);
        // Moving the day wheel up one row turns 20 into 21.
        drag(activity.findViewById(R.id.hwv_day), 10, row * 2.5f, 10, row * 1.5f);
        assertEquals("1992-03-21", ((TextView) activity.findViewById(R.id.tv_birthDay)).getText().toString());
        // This long fling of 44.5 rows runs the day wheel to its last entry for March, 31. Moving
        // the month up one row to April then clamps the day to 30, which gives 1992-04-30.
        drag(activity.findViewById(R.id.hwv_day), 10, row * 4.5f, 10, row * -40f);
        drag(activity.findViewById(R.id.hwv_month), 10, row * 2.5f, 10, row * 1.5f);
        assertEquals("1992-04-30", ((TextView) activity.findViewById(R.id.tv_birthDay)).getText().toString());
    }

    @Test
    public void baseInfoRefusesAMissingName() {
        WriteBaseInfoActivity activity = Robolectric.buildActivity(WriteBaseInfoActivity.class).setup().get();
        // With an empty name the click only shows a toast, and no screen is started.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写姓名", latestToast());
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void rulersSetHeightAndWeight() {
        Intent intent = new Intent(app(), HighWeightActivity.class)
                .putExtra("name", "小喵").putExtra("gender", 0).putExtra("birthDay", "1990-06-16");
        HighWeightActivity activity = Robolectric.buildActivity(HighWeightActivity.class, intent).setup().get();
        // One ruler tick is 8 dp, converted to pixels with the display density so the drag
        // distances match the ruler's spacing.
        float tick = 8 * app().getResources().getDisplayMetrics().density;
        // Dragging the height ruler left by ten ticks and the weight ruler right by two ticks
        // gives the readings 170 and 59.8 asserted below.
        drag(activity.findViewById(R.id.ruler_heigh), 200, 10, 200 - 10 * tick, 10);
        drag(activity.findViewById(R.id.ruler_weight), 200, 10, 200 + 2 * tick, 10);
        assertEquals("170", ((TextView) activity.findViewById(R.id.tv_high_data)).getText().toString());
        assertEquals("59.8", ((TextView) activity.findViewById(R.id.tv_weight_data)).getText().toString());

        activity.findViewById(R.id.btn_next).performClick();
        Intent next = nextStarted(activity);
        assertEquals(ChooseHabitActivity.class.getName(), className(next));
        assertEquals("170", next.getStringExtra("high"));
        assertEquals("59.8", next.getStringExtra("weight"));
        assertEquals("小喵", next.getStringExtra("name"));
    }

    @Test
    public void habitsCompleteTheUserAndOpenMain() {
        // A nanoTime suffix makes a new registration on every run, so no server state carries over
        // from other tests.
        StubServer.User user = server.register("onboarding:" + System.nanoTime());
        // Signs in the new user with the base-info flag at 0.
        storeUser(user.id, 0);
        // The two earlier screens are built here so the test can later check that the habit screen
        // finishes both of them after the upload.
        WriteBaseInfoActivity first = Robolectric.buildActivity(WriteBaseInfoActivity.class).setup().get();
        HighWeightActivity second = Robolectric.buildActivity(HighWeightActivity.class).setup().get();
        Intent intent = new Intent(app(), ChooseHabitActivity.class).putExtra("name", "小喵").putExtra("gender", 1)
                .putExtra("birthDay", "1990-06-16").putExtra("high", "165").putExtra("weight", "52.5");
        ChooseHabitActivity activity = Robolectric.buildActivity(ChooseHabitActivity.class, intent).setup().get();
        final GridView grid = activity.findViewById(R.id.gv_habit);
        // The habit grid fills asynchronously, so the test waits for all eight cells before
        // clicking any.
        waitUntil("the habit grid", () -> grid.getChildCount() == 8);

        activity.findViewById(R.id.btn_next).performClick();
        assertEquals("请选择生活习惯", latestToast());
        idleFor(300);
        // With no habit selected, the server's flag is still 0 after the toast, which shows that
        // no upload took place.
        assertEquals(0, server.user(user.id).baseInfo);

        // Each click toggles a cell. Cell 4 is clicked twice and ends up unselected, so cells 1
        // and 6 remain and are saved below as "2,7,": each value is followed by a comma and equals
        // the position plus one.
        grid.getChildAt(1).performClick();
        grid.getChildAt(4).performClick();
        grid.getChildAt(4).performClick();
        grid.getChildAt(6).performClick();
        assertTrue(grid.getChildAt(1).findViewById(R.id.iv_checked).isShown());
        assertFalse(grid.getChildAt(4).findViewById(R.id.iv_checked).isShown());
        activity.findViewById(R.id.btn_next).performClick();
        // The upload is asynchronous; the screen starts finishing only after the upload has been
        // answered.
        waitUntil("the base info upload", activity::isFinishing);

        assertEquals(MainActivity.class.getName(), className(nextStarted(activity)));
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertEquals(1, SharedPrefsUtils.getHasBaseInfo(app()));
        StubServer.User saved = server.user(user.id);
        assertEquals(1, saved.baseInfo);
        assertEquals("小喵", saved.nickname);
        assertEquals(1, saved.sex);
        assertEquals("1990-06-16", saved.birthday);
        assertEquals("165", saved.height);
        assertEquals("52.5", saved.weight);
        assertEquals("2,7,", saved.habits);

        // a cell recycled for another habit shows that habit's marks
        android.view.View cell = grid.getAdapter().getView(2, grid.getChildAt(1), grid);
        assertEquals(android.view.View.GONE, cell.findViewById(R.id.iv_checked).getVisibility());
    }
}
