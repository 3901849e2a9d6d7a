/*
 * Opens the general analysis screen for the user that userWithBaseInfo sets up, and checks its BMI
 * line, fat-type label and body image resource against the figures the other analysis screen is
 * expected to show.
 */
package com.soldelor.miaodashi.control.activity.plan;

import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OtherAnalysisTest extends AppTestBase {

    @Test
    public void analysisOfTheOtherVersionShowsTheSameFigures() {
        userWithBaseInfo();
        final GeneralAnalysisActivity activity = Robolectric.buildActivity(GeneralAnalysisActivity.class).setup().get();
        // The BMI text starts empty and is filled in later, so the assertions wait until it has
        // content.
        waitUntil("the analysis", () -> activity.bmiView.getText().length() > 0);
        assertEquals("BMI : 22.0", activity.bmiView.getText().toString());
        assertEquals("健康", ((TextView) activity.findViewById(R.id.tv_fat_type)).getText().toString());
        assertEquals(R.mipmap.img_women_health, shadowOf(activity.bodyDataImageView.getDrawable()).getCreatedFromResId());
    }
}
