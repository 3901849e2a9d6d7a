package com.soldelor.miaodashi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.soldelor.miaodashi.utils.SharedPrefsUtils;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stub server, which the hosts file setting makes the
 * app's API host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(443, 80);
    }

    /**
     * FileProvider keeps its file roots, and BaseActivity the base-info preferences, in static
     * fields, while Robolectric gives every test new app folders: each test starts with them
     * empty, as each process on a device does.
     */
    @org.junit.Before
    public void resetProcessState() throws Exception {
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        java.lang.reflect.Field prefs = com.soldelor.miaodashi.control.base.BaseActivity.class.getDeclaredField("baseInfoPrefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, while the HTTP calls answer. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Stores a logged-in user as the login screen does. */
    protected static void storeUser(int id, int baseInfo) {
        SharedPrefsUtils.put(app(), SharedPrefsUtils.userId, id);
        SharedPrefsUtils.put(app(), SharedPrefsUtils.hasBaseInfo, baseInfo);
    }

    /** Drags a finger across the view from one point to another, as a user would. */
    protected static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 5; step++) {
            float x = fromX + (toX - fromX) * step / 5, y = fromY + (toY - fromY) * step / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user on the server who has filled in base info, stored as logged in on the device. */
    protected static StubServer.User userWithBaseInfo() {
        StubServer.User user = server.register("test:" + System.nanoTime());
        user.nickname = "小喵";
        user.sex = 1;
        user.birthday = "1990-06-16";
        user.height = "160";
        user.weight = "56.3";
        user.habits = "2,7,";
        user.baseInfo = 1;
        storeUser(user.id, 1);
        SharedPrefsUtils.saveGender(app(), user.sex);
        return user;
    }

    /**
     * Picks a photo as a user would: the screen's photo button opens the choice dialog, the camera
     * (the device's part, played here) writes a picture of the given size to the file it was
     * handed, and the crop screen saves its crop; each result goes back to the screen.
     */
    protected static String takePhotoAndCrop(Activity screen, int photoButton, int width, int height) throws Exception {
        screen.findViewById(photoButton).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera).performClick();
        Intent camera = nextStarted(screen);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF4CAF50);
        java.io.OutputStream out = app().getContentResolver().openOutputStream(output);
        picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = nextStarted(screen);
        Activity cropScreen = org.robolectric.Robolectric.buildActivity(
                com.soldelor.miaodashi.view.opensourceview.cropimage.CropImage.class, crop).setup().get();
        saveButton(cropScreen).performClick();
        Intent result = shadowOf(cropScreen).getResultIntent();
        shadowOf(screen).receiveResult(crop, shadowOf(cropScreen).getResultCode(), result);
        return result.getStringExtra("data");
    }

    private static View saveButton(Activity cropScreen) {
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        cropScreen.getWindow().getDecorView().findViewsWithText(found, "保存", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** Scrolls a pull-to-refresh list to its last row, as a user's swipe does. */
    protected static void scrollToEnd(com.soldelor.miaodashi.view.opensourceview.pullToRefresh.PullToRefreshListView refresh) {
        android.widget.ListView list = refresh.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        float y = list.getHeight() / 2f;
        drag(list, 50, y, 50, y - 100);
    }

    /** Pulls a pull-to-refresh view down from its top. */
    protected static void pullDown(View refresh) {
        drag(refresh, 100, 20, 100, 400);
    }

    /** Turns the device ("land" or "port") and checks that the screen handles the change itself. */
    protected static void turn(org.robolectric.android.controller.ActivityController<? extends Activity> screen, String orientation) {
        Activity before = screen.get();
        RuntimeEnvironment.setQualifiers("+" + orientation);
        screen.configurationChange();
        org.junit.Assert.assertSame("the screen was recreated", before, screen.get());
    }

    /**
     * Serves the same reply to every request on a new local port, as a server other than the stub would; a chunked reply
     * announces no length. Returns the URL of the reply.
     */
    protected static String serve(int status, String type, byte[] body, boolean chunked) throws Exception {
        com.sun.net.httpserver.HttpServer http = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, chunked ? 0 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/reply";
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String className(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    protected static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
