/*
 * Drives the general analysis screen against the stub server. A user with base info sees the
 * computed BMI, fat type and body picture. A pull-down after the server-side weight changes
 * reloads them, and the back button finishes the screen.
 */
package com.soldelor.miaodashi.control.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AnalysisTest extends AppTestBase {

    private static String text(GeneralAnalysisActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads, through Robolectric's shadow, which resource the body image's drawable was created
     * from.
     */
    private static int bodyImage(GeneralAnalysisActivity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_body_dat_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void analysisShowsTheFiguresAndTheBodyPictureAndReloads() {
        StubServer.User user = userWithBaseInfo();
        final GeneralAnalysisActivity activity = Robolectric.buildActivity(GeneralAnalysisActivity.class).setup().get();
        // The text starts with "BMI" only after the server's data has been shown.
        waitUntil("the analysis", () -> text(activity, R.id.tv_bmi).startsWith("BMI"));
        // 160 cm and 56.3 kg give 56.3 / 1.6² = 21.99, shown as 22.0.
        assertEquals("BMI : 22.0", text(activity, R.id.tv_bmi));
        assertEquals("BMI：正常", text(activity, R.id.tv_bmi_state));
        assertEquals("健康", text(activity, R.id.tv_fat_type));
        assertTrue(text(activity, R.id.tv_fat_control).startsWith("脂肪控制："));
        assertTrue(text(activity, R.id.tv_water_state).endsWith("kg"));
        assertEquals(R.mipmap.img_women_health, bodyImage(activity));

        // Changes the weight on the stub server only, so the screen sees it only after the
        // pull-down reload.
        user.weight = "70";
        // A 380 px pull from y = 20 to 400, well past the refresh distance.
        drag(activity.findViewById(R.id.pt_analysisView), 100, 20, 100, 400);
        // 70 / 2.56 = 27.34, shown as 27.3.
        waitUntil("the reloaded analysis", () -> text(activity, R.id.tv_bmi).equals("BMI : 27.3"));
        assertEquals("肥胖", text(activity, R.id.tv_fat_type));
        assertEquals(R.mipmap.img_women_fat, bodyImage(activity));

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
