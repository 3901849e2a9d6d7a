/*
 * Checks the main screen. It covers tab switching over fragments that are created once and then
 * reused, the double back press that exits, the punch dialog listing today's punch items and
 * refreshing on a broadcast, and the push receiver that turns a JSON payload into starting the
 * main screen. Tab selection is asserted through the resource id each icon drawable was created
 * from and through the tab text color. Most tests first call userWithBaseInfo so the screen loads
 * for a signed-in user with a complete profile.
 */
package com.soldelor.miaodashi.control.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.punch.DietPunchActivity;
import com.soldelor.miaodashi.control.activity.punch.HabitPunchActivity;
import com.soldelor.miaodashi.control.fragment.DiscoverFragment;
import com.soldelor.miaodashi.control.fragment.GroupFragment;
import com.soldelor.miaodashi.control.fragment.HomeFragment;
import com.soldelor.miaodashi.control.fragment.MineFragment;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTestBase {

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the first fragment the manager reports as visible, or null when none is shown.
     */
    private static Fragment visible(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The shadow records the resource id the drawable was inflated from, which tells the selected
     * and unselected icons apart.
     */
    private static int iconOf(MainActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchFragmentsMadeOnce() {
        userWithBaseInfo();
        MainActivity activity = open();
        Fragment home = visible(activity);
        assertTrue(home instanceof HomeFragment);
        assertEquals(R.mipmap.icon_home_tab_selected, iconOf(activity, R.id.iv_homeTab));

        activity.findViewById(R.id.rl_groupTab).performClick();
        idleFor(100);
        assertTrue(visible(activity) instanceof GroupFragment);
        assertEquals(R.mipmap.icon_group_tab_selected, iconOf(activity, R.id.iv_groupTab));
        assertEquals(R.mipmap.icon_home_tab, iconOf(activity, R.id.iv_homeTab));
        assertEquals(activity.getResources().getColor(R.color.tab_text_checked),
                ((TextView) activity.findViewById(R.id.tv_groupTab)).getCurrentTextColor());

        activity.findViewById(R.id.rl_discoverTab).performClick();
        idleFor(100);
        assertTrue(visible(activity) instanceof DiscoverFragment);
        activity.findViewById(R.id.rl_mineTab).performClick();
        idleFor(100);
        assertTrue(visible(activity) instanceof MineFragment);
        activity.findViewById(R.id.rl_homeTab).performClick();
        idleFor(100);
        // Returning home shows the very same instance, and the manager holds four fragments in
        // total, so each tab's fragment is created once and reused.
        assertSame(home, visible(activity));
        assertEquals(4, activity.getSupportFragmentManager().getFragments().size());
    }

    private static android.app.Dialog punchDialog() {
        // Returns the first shown dialog that is a PunchDialog, or null when none is shown.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof com.soldelor.miaodashi.control.dialog.PunchDialog) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Sends a key-down followed by a key-up, as a real press of the back key does.
     */
    private static void pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() {
        userWithBaseInfo();
        MainActivity activity = open();
        pressBack(activity);
        assertEquals("再按一次退出喵大师", latestToast());
        assertFalse(activity.isFinishing());
        // After 3.1 seconds the exit window has passed, so the next press only warns again; the
        // press after it falls within the window and finishes the activity.
        idleFor(3100);
        pressBack(activity);
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void punchTabListsTodaysPunchesAndOpensOne() {
        StubServer.User user = userWithBaseInfo();
        // The stub records a post of type 6 for this user. The list below then shows the sport row
        // as punched and the habit row as still open.
        server.addWeibo(user.id, 6, null, "跑步", null);
        final MainActivity activity = open();
        // The punch list loads asynchronously and must reach seven entries before the dialog is
        // opened.
        waitUntil("today's punches", () -> activity.punchList.size() == 7);
        activity.findViewById(R.id.rl_punchTab).performClick();
        final ListView list = punchDialog().findViewById(R.id.lv_punch);
        assertEquals(7, list.getAdapter().getCount());
        assertEquals(R.mipmap.icon_punch_tab_selected, iconOf(activity, R.id.iv_punchTab));
        TextView sport = null, habit = null;
        for (int i = 0; i < 7; i++) {
            // Passing a null convertView builds each row fresh, so rows can be inspected without
            // the list laying them out.
            android.view.View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.tv_punch_name);
            TextView state = row.findViewById(R.id.tv_punch_type);
            if ("运动".equals(name.getText().toString())) {
                sport = state;
            } else if ("习惯".equals(name.getText().toString())) {
                habit = state;
            }
        }
        assertEquals("已打卡", sport.getText().toString());
        assertEquals("打卡", habit.getText().toString());

        // Clicking the open habit row starts the habit punch screen, closes the dialog and gives
        // the selection back to the home tab.
        habit.performClick();
        assertEquals(HabitPunchActivity.class.getName(), className(nextStarted(activity)));
        assertFalse(punchDialog().isShowing());
        idleFor(100);
        assertTrue(visible(activity) instanceof HomeFragment);
        assertEquals(R.mipmap.icon_home_tab_selected, iconOf(activity, R.id.iv_homeTab));
        assertEquals(R.mipmap.icon_punch_tab, iconOf(activity, R.id.iv_punchTab));
    }

    @Test
    public void punchSuccessBroadcastRefreshesTheDialogList() {
        StubServer.User user = userWithBaseInfo();
        final MainActivity activity = open();
        waitUntil("today's punches", () -> activity.punchList.size() == 7);
        // This post is added after the list has loaded. Only the habit_punch_success broadcast
        // makes the activity fetch the list again, after which entry 6 holds value 1.
        server.addWeibo(user.id, 7, "习惯", "", null);
        activity.sendBroadcast(new Intent("habit_punch_success"));
        waitUntil("the refreshed habit punch", () -> activity.punchList.get(6).getValue() == 1);
        activity.findViewById(R.id.rl_punchTab).performClick();
        ListView list = punchDialog().findViewById(R.id.lv_punch);
        android.view.View row = list.getAdapter().getView(6, null, list);
        TextView state = row.findViewById(R.id.tv_punch_type);
        assertEquals("习惯", ((TextView) row.findViewById(R.id.tv_punch_name)).getText().toString());
        assertEquals("已打卡", state.getText().toString());
    }

    private static Intent push(String payload) {
        // The action must match the one the receiver is registered for, and the extras mirror what
        // the push SDK delivers: an action code, the payload bytes, and task and message ids.
        Intent intent = new Intent("com.igexin.sdk.action.YOUR_GETUI_APP_ID");
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("action", 10001);
        intent.putExtra("payload", payload.getBytes());
        intent.putExtra("taskid", "t1");
        intent.putExtra("messageid", "m1");
        return intent;
    }

    @Test
    public void pushPayloadOpensMain() {
        // A readable JSON payload starts the main screen. The intent carries
        // FLAG_ACTIVITY_NEW_TASK because it is started from a non-activity context.
        app().sendBroadcast(push("{\"type\":1,\"code\":3}"));
        idleFor(100);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), className(started));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void unreadablePushPayloadDoesNothing() {
        // A payload that cannot be parsed starts nothing, and no exception escapes the broadcast.
        app().sendBroadcast(push("not json"));
        idleFor(100);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pushClientIdIsKept() {
        // Initializing the push manager must leave its client id stored in shared preferences.
        com.igexin.sdk.PushManager.getInstance().initialize(app());
        idleFor(100);
        assertEquals(com.igexin.sdk.PushManager.getInstance().getClientid(app()), SharedPrefsUtils.getClientId(app()));
    }
}
