/*
 * Robolectric tests of UserInfoActivity. One loads the profile, edits name, signature and height
 * through a shared dialog, switches sex, turns the year wheel, changes the avatar and saves to the
 * stub server. The other checks how the date wheels keep a cached birthday's day valid when the
 * day or month changes.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.view.View;
import android.widget.EditText;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class UserInfoTest extends AppTestBase {

    /**
     * Opens the dialog for one profile row, types into its single field (the same id for every
     * row) and submits it.
     */
    private static void typeInDialog(UserInfoActivity activity, int row, String text) {
        activity.findViewById(row).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_userName)).setText(text);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void profileLoadsEditsAndSaves() throws Exception {
        StubServer.User user = userWithBaseInfo();
        // The signature is set on the server's user before the screen loads, so the loaded profile
        // has to show it.
        user.signature = "每天进步一点";
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitUntil("the profile", () -> activity.nameText.getText().length() > 0);
        assertEquals("小喵", activity.nameText.getText().toString());
        assertEquals("每天进步一点", activity.signText.getText().toString());
        assertEquals("160", activity.heightText.getText().toString());
        assertTrue(activity.womanCheckBox.isChecked());
        assertEquals("女", activity.womanCheckBox.getText().toString());
        assertEquals("男", activity.manCheckBox.getText().toString());
        // a user without an avatar sees the placeholder to tap
        assertNotNull(activity.userAvatar.getDrawable());

        typeInDialog(activity, R.id.tv_user_name, "大胃喵");
        typeInDialog(activity, R.id.tv_sign, "少吃多动");
        typeInDialog(activity, R.id.tv_heigh, "162");
        // Checking the man box leads to sex 0 on the server after saving.
        activity.manCheckBox.setChecked(true);
        View year = activity.findViewById(R.id.hwv_year);
        // Each wheel is treated as five rows tall; a drag from the middle of row 3 to the middle
        // of row 2 moves it by one item.
        float row = year.getHeight() / 5f;
        drag(year, 10, row * 2.5f, 10, row * 1.5f);
        assertEquals("1991-06-15", activity.birthdayText.getText().toString());
        // The new avatar is uploaded on save, and the stored face becomes an http URL.
        takePhotoAndCrop(activity, R.id.iv_user_img, 400, 400);

        activity.findViewById(R.id.tv_save_info).performClick();
        waitUntil("the saved profile", activity::isFinishing);
        assertEquals("保存成功", latestToast());
        assertEquals("大胃喵", user.nickname);
        assertEquals("少吃多动", user.signature);
        assertEquals("162", user.height);
        assertEquals("1991-06-15", user.birthday);
        assertEquals(0, user.sex);
        assertTrue(user.userFace.startsWith("http"));
    }

    @Test
    public void cachedBirthdayKeepsItsDayWithinItsMonth() {
        userWithBaseInfo();
        // A birthday cached in the base_info_date preferences is what the wheels start from.
        app().getSharedPreferences("base_info_date", 0).edit().putString("opt_birthday", "1990-05-20").commit();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        idleFor(300);
        View day = activity.findViewById(R.id.hwv_day);
        float row = day.getHeight() / 5f;
        // One row up moves the day from 20 to 21.
        drag(day, 10, row * 2.5f, 10, row * 1.5f);
        assertEquals("1990-05-21", activity.birthdayText.getText().toString());
        // A drag of forty rows passes the end of the list, so the day stops at 31, the last day of
        // May.
        drag(day, 10, row * 4.5f, 10, row * -40f);
        assertEquals("1990-05-31", activity.birthdayText.getText().toString());
        // Moving the month to June keeps day 31 impossible, so the day is clamped to 30.
        drag(activity.findViewById(R.id.hwv_month), 10, row * 2.5f, 10, row * 1.5f);
        assertEquals("1990-06-30", activity.birthdayText.getText().toString());
    }
}
