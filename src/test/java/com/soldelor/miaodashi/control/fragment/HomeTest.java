/*
 * Robolectric tests of MainActivity's Home tab, run against the StubServer reached through server.
 * Each test seeds a user and calls open(), which builds the activity, takes its first fragment as
 * the HomeFragment and waits until the figures and the six punch entries have loaded. The test
 * then taps views by id and checks their text, the toasts and the next started intent. The
 * activity and home fields are set only by open(), so text() and every view lookup must come after
 * it.
 */
package com.soldelor.miaodashi.control.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.MainActivity;
import com.soldelor.miaodashi.control.activity.discover.InformationDetailActivity;
import com.soldelor.miaodashi.control.activity.punch.DietPunchActivity;
import com.soldelor.miaodashi.control.activity.punch.HabitPunchActivity;
import com.soldelor.miaodashi.control.activity.punch.SportPunchActivity;
import com.soldelor.miaodashi.control.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {

    private MainActivity activity;
    private HomeFragment home;

    /**
     * Casts without a check, so the id must name a TextView in the Home fragment's view.
     */
    private String text(int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    /** Opens the main screen and waits for the Home tab's data and punch states. */
    private ActivityController<MainActivity> open() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        // Relies on the Home fragment being the first fragment the manager lists after setup();
        // any other order breaks this cast.
        home = (HomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Waiting for both the BMI label and all six punch entries keeps later assertions from
        // running before either is filled in.
        waitUntil("the home data", () -> text(R.id.tv_bmi).startsWith("BMI") && home.punchList.size() == 6);
        return main;
    }

    @Test
    public void loadingPopupsAreDismissedWhenShownTwiceOrWhenTheScreenFinishes() {
        userWithBaseInfo();
        // the answers are in before the screen goes; the popup's own hide waits 200 ms
        ActivityController<MainActivity> main = open();
        assertTrue(home.loadingPopupWindow.isShowing());

        BaseActivity.showLoadingDialog(activity);
        idleFor(0);
        // Keeps the first call's popup so the check below can show that two shows and one dismiss
        // leave neither that popup nor the current one showing.
        android.widget.PopupWindow first = BaseActivity.loadingPopup;
        BaseActivity.showLoadingDialog(activity);
        BaseActivity.dismissLoadingDialog(activity);
        idleFor(100);
        assertFalse(first.isShowing() || BaseActivity.loadingPopup.isShowing());

        // Idling 300 ms after teardown outlasts the popup's 200 ms delayed hide, so a popup left
        // behind by the destroyed screen would still be showing.
        activity.finish();
        main.pause().stop().destroy();
        idleFor(300);
        assertFalse(home.loadingPopupWindow.isShowing());
    }

    @Test
    public void recreatedMainShowsOneHomeTab() {
        userWithBaseInfo();
        ActivityController<MainActivity> main = open();
        // Android restores saved fragments on recreation, so counting the visible ones catches a
        // Home tab added again on top of the restored one.
        main.recreate();
        idleFor(100);
        int shown = 0;
        for (android.support.v4.app.Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            shown += fragment.isVisible() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void homeShowsTheUsersFiguresHabitsAndBanners() {
        userWithBaseInfo();
        open();
        assertEquals("BMI : 22.0", text(R.id.tv_bmi));
        assertTrue(text(R.id.tv_bodyFat).matches("体脂:\\d+\\.\\d%"));
        assertEquals("健康", text(R.id.tv_fat_type));
        assertEquals("减脂计划第1天", text(R.id.tv_plan_time));
        GridView habits = home.getView().findViewById(R.id.gv_habit);
        assertEquals(2, habits.getAdapter().getCount());
        assertEquals("多喝水", ((TextView) habits.getAdapter().getView(0, null, habits).findViewById(R.id.tv_habit)).getText().toString());
        assertEquals(3, ((RadioGroup) home.getView().findViewById(R.id.rg_banner_dot)).getChildCount());

        ViewPager banner = home.getView().findViewById(R.id.banner_view);
        banner.getChildAt(0).performClick();
        Intent next = nextStarted(activity);
        assertEquals(InformationDetailActivity.class.getName(), className(next));
        // The default of 0 makes a missing id extra fail.
        assertEquals(1, next.getIntExtra("id", 0));
    }

    @Test
    public void pullDownReloadsTheFigures() {
        StubServer.User user = userWithBaseInfo();
        open();
        // Only the stub server's record changes here; the screen can move from 22.0 to 27.3 only
        // through the fresh load that the downward drag below starts.
        user.weight = "70";
        View scroll = home.getView().findViewById(R.id.pt_scrollView);
        drag(scroll, 100, 20, 100, 400);
        waitUntil("the reloaded BMI", () -> text(R.id.tv_bmi).equals("BMI : 27.3"));
        assertEquals("肥胖", text(R.id.tv_fat_type));
    }

    @Test
    public void unpunchedRowsOpenTheirPunchScreens() {
        StubServer.User user = userWithBaseInfo();
        // The post is in place before the screen opens, and the wait on sportPunched keeps the
        // taps below from running before the punch state has loaded.
        server.addWeibo(user.id, 6, null, "跑步", null);
        open();
        waitUntil("the sport punch", () -> home.sportPunched);
        assertEquals("打卡", text(R.id.tv_habit_punch));
        home.getView().findViewById(R.id.ll_diet).performClick();
        Intent diet = nextStarted(activity);
        assertEquals(DietPunchActivity.class.getName(), className(diet));
        // Taking the expected meal from the same StubServer.currentMeal() makes this hold whatever
        // meal it gives at run time.
        assertEquals(StubServer.currentMeal(), diet.getIntExtra("type", 0));
        home.getView().findViewById(R.id.ll_sport).performClick();
        assertEquals("您已经打过卡啦", latestToast());
        home.getView().findViewById(R.id.tv_habit_punch).performClick();
        assertEquals(HabitPunchActivity.class.getName(), className(nextStarted(activity)));
    }

    @Test
    public void punchedRowsRefuseASecondPunch() {
        StubServer.User user = userWithBaseInfo();
        // Seeds posts for the current meal and for the habit, so the diet and habit rows start out
        // punched while the sport row does not.
        server.addWeibo(user.id, StubServer.currentMeal(), null, "早餐", null);
        server.addWeibo(user.id, 7, "习惯", "", null);
        open();
        waitUntil("the punched states", () -> home.habitPunched && home.dietPunched == 1);
        assertEquals("已打卡", text(R.id.tv_habit_punch));
        home.getView().findViewById(R.id.ll_diet).performClick();
        assertEquals("不能重复打卡哦", latestToast());
        home.getView().findViewById(R.id.ll_sport).performClick();
        assertEquals(SportPunchActivity.class.getName(), className(nextStarted(activity)));
        home.getView().findViewById(R.id.tv_habit_punch).performClick();
        assertNull(nextStarted(activity));
    }
}
