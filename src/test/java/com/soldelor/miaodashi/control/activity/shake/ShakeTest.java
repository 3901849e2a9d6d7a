/*
 * Simulates shaking the device on ShakeActivity. It registers an accelerometer and a vibrator with
 * Robolectric's shadows, feeds alternating accelerometer readings, and checks the dialog,
 * animation, vibration pattern and layout that follow. sample delivers one reading to every
 * listener registered with the sensor manager, and shakeDialog finds the ShakeDialog among the
 * dialogs shown.
 */
package com.soldelor.miaodashi.control.activity.shake;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.widget.TextView;

import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.control.dialog.ShakeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShakeTest extends AppTestBase {

    private static void sample(Context context, float x, float y, float z) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{x, y, z}).build());
    }

    /**
     * No isShowing check is made, so a ShakeDialog counts once it has been shown, even after it is
     * dismissed.
     */
    private static ShakeDialog shakeDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ShakeDialog) {
                return (ShakeDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void aShakeVibratesAnimatesAndShowsTheDialog() throws Exception {
        // the device's accelerometer
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The sensor and the vibrator are both registered before the activity is built, so they
        // exist when it starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(vibrator).setHasVibrator(true);
        ShakeActivity activity = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        // Each round sends a resting reading with 9.8 on z, then a jolt with 60 on x, 100 ms apart
        // in real time. Up to four rounds are tried, stopping as soon as a dialog appears.
        for (int i = 0; i < 4 && shakeDialog() == null; i++) {
            sample(activity, 0, 0, 9.8f);
            Thread.sleep(100);
            sample(activity, 60, 0, 9.8f);
            Thread.sleep(100);
        }
        assertNotNull(shakeDialog());
        assertNotNull(activity.findViewById(R.id.rl_shake_up).getAnimation());
        // Runs the main looper for 1.5 seconds, so work posted with delays up to that long has run
        // before the checks.
        idleFor(1500);
        assertEquals(4, shadowOf(vibrator).getPattern().length);
        assertEquals("今天的机会已经用完，明天再来玩儿哦", ((TextView) shakeDialog().findViewById(R.id.tv_shake_content)).getText().toString());
        TextView message = shakeDialog().findViewById(R.id.tv_shake_content);
        // The message must fit on one line: its unwrapped width may not exceed the view's width
        // minus its left and right padding.
        assertTrue("the whole message shows", android.text.Layout.getDesiredWidth(message.getText(), message.getPaint())
                <= message.getWidth() - message.getTotalPaddingLeft() - message.getTotalPaddingRight());
        assertNotNull(((android.widget.ImageView) shakeDialog().findViewById(R.id.dialog_shake_close)).getDrawable());
        // Both halves of the shake picture must be laid out with a non-zero height and have a
        // background.
        for (int half : new int[]{R.id.rl_shake_up, R.id.rl_shake_down}) {
            assertTrue(activity.findViewById(half).getHeight() > 0 && activity.findViewById(half).getBackground() != null);
        }
    }
}
