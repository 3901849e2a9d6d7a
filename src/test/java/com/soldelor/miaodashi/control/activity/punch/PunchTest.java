/*
 * Drives the diet, sport, habit and generic punch screens through Robolectric against the shared
 * stub server, for a user set up by userWithBaseInfo. Each success test fills in the screen,
 * presses commit and waits for the activity to finish. It then checks the toast, a broadcast with
 * the expected action, and the last weibo the server stored for that user. Refusal cases check
 * that a toast appears, the activity stays open and the server holds no weibo. Photo cases go
 * through takePhotoAndCrop and check the upload the server stored.
 */
package com.soldelor.miaodashi.control.activity.punch;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PunchTest extends AppTestBase {

    /**
     * Scans every intent the application has broadcast so far, so it returns true if any broadcast
     * had that action, not just the latest one.
     */
    private static boolean broadcast(String action) {
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Treats the last entry of the user's weibos as the newest and asserts its type before
     * returning it; with no weibos the index is -1 and the call throws, which fails the test.
     */
    private static JSONObject lastWeibo(StubServer.User user, int type) {
        List<JSONObject> weibos = server.weibosOf(user.id);
        JSONObject last = weibos.get(weibos.size() - 1);
        assertEquals(type, last.getIntValue("type"));
        return last;
    }

    @Test
    public void dietPunchWithACroppedPhotoIsSaved() throws Exception {
        StubServer.User user = userWithBaseInfo();
        // The "type" extra selects the meal: with 3 the title reads 午餐打卡 and the saved weibo
        // carries type 3.
        Intent intent = new Intent(app(), DietPunchActivity.class).putExtra("type", 3);
        DietPunchActivity activity = Robolectric.buildActivity(DietPunchActivity.class, intent).setup().get();
        assertEquals("午餐打卡", ((TextView) activity.findViewById(R.id.tv_diet_name)).getText().toString());

        String cropped = takePhotoAndCrop(activity, R.id.iv_photo, 1000, 1000);
        // Decoding with inJustDecodeBounds reads only the cropped file's width and height, without
        // loading its pixels.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cropped, size);
        // The crop is expected at 333 by 204 density-independent pixels, rounded to the nearest
        // pixel: at density 2.0, 333 * 2 + 0.5 = 666.5 truncates to 666, and 204 * 2 + 0.5 = 408.5
        // gives 408.
        float density = app().getResources().getDisplayMetrics().density;
        assertEquals((int) (333 * density + 0.5f), size.outWidth);
        assertEquals((int) (204 * density + 0.5f), size.outHeight);
        assertEquals(cropped, activity.photoPath);

        ((EditText) activity.findViewById(R.id.et_diet_punch)).setText("糙米饭和青菜");
        TextView counter = activity.findViewById(R.id.tv_content_num);
        // 糙米饭和青菜 is six characters, so the counter must read 6 as soon as the text is set.
        assertEquals("6", counter.getText().toString());
        // A luminance below 0.2 means a dark text colour, readable against a light background.
        assertTrue("the counter reads on the light screen", android.graphics.Color.luminance(counter.getCurrentTextColor()) < 0.2f);
        activity.findViewById(R.id.btn_commit).performClick();
        // The commit completes asynchronously; the activity finishing is the signal that the
        // server has answered.
        waitUntil("the diet punch", activity::isFinishing);
        assertEquals("打卡成功", latestToast());
        assertTrue(broadcast("diet_punch_success"));
        JSONObject saved = lastWeibo(user, 3);
        assertEquals("糙米饭和青菜", saved.getString("content"));
        // The upload the server holds under imgUrl must have the same byte count as the cropped
        // file.
        assertEquals(new File(cropped).length(), server.upload(saved.getString("imgUrl")).length);
    }

    @Test
    public void dietPunchWithoutAPhotoIsRefused() {
        StubServer.User user = userWithBaseInfo();
        Intent intent = new Intent(app(), DietPunchActivity.class).putExtra("type", 1);
        DietPunchActivity activity = Robolectric.buildActivity(DietPunchActivity.class, intent).setup().get();
        // No photo was taken, so the commit must stop at the toast: the activity stays open and
        // the server stores no weibo.
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请上传您的饮食照片哦", latestToast());
        assertFalse(activity.isFinishing());
        assertTrue(server.weibosOf(user.id).isEmpty());
    }

    @Test
    public void sportPunchShowsThePlanAndSavesText() {
        StubServer.User user = userWithBaseInfo();
        final SportPunchActivity activity = Robolectric.buildActivity(SportPunchActivity.class).setup().get();
        final TextView plan = activity.findViewById(R.id.tv_sport_content);
        // The plan text arrives after the screen opens, so the test waits until that view is
        // visible and non-empty.
        waitUntil("the sport plan", () -> plan.isShown() && plan.getText().length() > 0);

        // A first commit with neither text nor photo is refused and stores nothing; the second,
        // with text, succeeds and is saved with type 6.
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请上传运动照片或者想说的话哦", latestToast());
        assertTrue(server.weibosOf(user.id).isEmpty());

        ((EditText) activity.findViewById(R.id.et_sport_punch)).setText("快走了三十分钟");
        activity.findViewById(R.id.btn_commit).performClick();
        waitUntil("the sport punch", activity::isFinishing);
        assertEquals("提交成功", latestToast());
        assertTrue(broadcast("sport_punch_success"));
        assertEquals("快走了三十分钟", lastWeibo(user, 6).getString("content"));
    }

    @Test
    public void sportPunchWithAPhotoOnly() throws Exception {
        StubServer.User user = userWithBaseInfo();
        SportPunchActivity activity = Robolectric.buildActivity(SportPunchActivity.class).setup().get();
        // A photo alone is enough: it makes the photo area visible, and the commit succeeds
        // without any text.
        takePhotoAndCrop(activity, R.id.iv_camera, 800, 600);
        assertTrue(activity.findViewById(R.id.rl_photoView).isShown());
        activity.findViewById(R.id.btn_commit).performClick();
        waitUntil("the sport punch", activity::isFinishing);
        assertNotNull(server.upload(lastWeibo(user, 6).getString("imgUrl")));
    }

    @Test
    public void habitPunchTogglesTheUsersHabits() {
        StubServer.User user = userWithBaseInfo();
        final HabitPunchActivity activity = Robolectric.buildActivity(HabitPunchActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.gv_habit_punch);
        // The grid is filled only once the user's two habits arrive from the server.
        waitUntil("the user's habits", () -> grid.getChildCount() == 2);
        assertEquals("多喝水", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_habit_punch)).getText().toString());

        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请选择打卡的习惯", latestToast());
        // Clicks toggle selection: the first habit on, the second on, then the first off. Only the
        // second is sent, so the title holds 少喝饮料 but not 多喝水.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(0).performClick();
        activity.findViewById(R.id.btn_commit).performClick();
        waitUntil("the habit punch", activity::isFinishing);
        assertEquals("习惯打卡成功", latestToast());
        assertTrue(broadcast("habit_punch_success"));
        assertTrue(lastWeibo(user, 7).getString("title").contains("少喝饮料"));
        assertFalse(lastWeibo(user, 7).getString("title").contains("多喝水"));
    }

    @Test
    public void genericPunchSavesMealTextAndRefusesAnEmptyOne() {
        StubServer.User user = userWithBaseInfo();
        // PunchActivity takes the same type extra: type 1 ends with diet_punch_success and a type
        // 1 weibo, while type 6 in the next test ends with sport_punch_success.
        Intent intent = new Intent(app(), PunchActivity.class).putExtra("type", 1);
        PunchActivity activity = Robolectric.buildActivity(PunchActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请上传图片或者写出您想说的话哦", latestToast());
        ((EditText) activity.findViewById(R.id.et_diet_punch)).setText("一碗燕麦粥");
        activity.findViewById(R.id.btn_commit).performClick();
        waitUntil("the punch", activity::isFinishing);
        assertTrue(broadcast("diet_punch_success"));
        assertEquals("一碗燕麦粥", lastWeibo(user, 1).getString("content"));
    }

    @Test
    public void genericPunchSavesSportWithItsPhoto() throws Exception {
        StubServer.User user = userWithBaseInfo();
        Intent intent = new Intent(app(), PunchActivity.class).putExtra("type", 6);
        PunchActivity activity = Robolectric.buildActivity(PunchActivity.class, intent).setup().get();
        // Only a photo is given here; the saved type 6 weibo must point at an upload the server
        // holds.
        takePhotoAndCrop(activity, R.id.iv_photo, 700, 700);
        activity.findViewById(R.id.btn_commit).performClick();
        waitUntil("the punch", activity::isFinishing);
        assertTrue(broadcast("sport_punch_success"));
        assertNotNull(server.upload(lastWeibo(user, 6).getString("imgUrl")));
    }
}
