/*
 * Checks that the splash screen shows its image and, after three seconds, finishes and routes by
 * the stored user: with no user to login, with a user lacking base info to the base-info screen,
 * and with a complete user to main.
 */
package com.soldelor.miaodashi.control.activity;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.activity.BaseInfo.WriteBaseInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    private String routeAfterSplash() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.fre_iv)).getDrawable());
        // The screen routes only after this delay, so the assertions need three seconds of idling
        // first.
        idleFor(3000);
        assertTrue(activity.isFinishing());
        return className(nextStarted(activity));
    }

    @Test
    public void splashShowsItsImageWithTheLiteralId() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        android.widget.ImageView image = activity.findViewById(R.id.fre_iv);
        // Compares against a literal resource id instead of an R constant, so this test depends on
        // the generated ids staying as they are.
        assertEquals(2130903102, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void noStoredUserGoesToLogin() {
        assertEquals(LogInActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void userWithoutBaseInfoGoesToBaseInfo() {
        // Stores user id 7 with the base-info flag at 0.
        storeUser(7, 0);
        assertEquals(WriteBaseInfoActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void userWithBaseInfoGoesToMain() {
        storeUser(7, 1);
        assertEquals(MainActivity.class.getName(), routeAfterSplash());
    }
}
