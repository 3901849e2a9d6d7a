/*
 * Covers the settings area: logging out, the rows that open sub-screens, the push and diet
 * reminder switches, feedback, the about screen and version checks, plus two direct runs of
 * DownloadTask. The tests share the static stub server, so a test that changes server state, such
 * as the published version, puts it back in a finally block. Version tests find the update dialog
 * by scanning the dialogs shown so far. The download tests turn DownloadTask's handler messages
 * into strings, and run the main looper with idleFor(0) before reading them.
 */
package com.soldelor.miaodashi.control.activity.setting;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.soldelor.miaodashi.AppTestBase;
import com.soldelor.miaodashi.R;
import com.soldelor.miaodashi.config.AppConfig;
import com.soldelor.miaodashi.control.activity.LogInActivity;
import com.soldelor.miaodashi.control.activity.MainActivity;
import com.soldelor.miaodashi.control.base.BaseApplication;
import com.soldelor.miaodashi.control.dialog.UpdateVersionDialog;
import com.soldelor.miaodashi.control.task.DownloadTask;
import com.soldelor.miaodashi.utils.Md5Utils;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    private static final String APK_URL = "https://api.health-app.example/downloads/miaodashi-1.1.apk";

    /**
     * setup() creates, starts and resumes a fresh SettingActivity on each call.
     */
    private static SettingActivity openSettings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Returns the first UpdateVersionDialog still showing among all dialogs shown so far, or null
     * if there is none, so tests can poll for it; dismissed ones are skipped.
     */
    private static UpdateVersionDialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateVersionDialog && dialog.isShowing()) {
                return (UpdateVersionDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void logOutClearsTheUserAndReturnsToLogin() {
        userWithBaseInfo();
        SettingActivity activity = openSettings();
        activity.findViewById(R.id.tv_log_out).performClick();
        // Logging out must clear the login state, then start the login screen with the logOut
        // extra set to true and finish the settings screen.
        assertFalse(BaseApplication.getInstance().isLogin());
        Intent login = nextStarted(activity);
        assertEquals(LogInActivity.class.getName(), className(login));
        assertTrue(login.getBooleanExtra("logOut", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsOpenTheirScreens() {
        userWithBaseInfo();
        SettingActivity activity = openSettings();
        // Each row's started intent is read before the next click, so each assertion pairs one row
        // with one screen.
        activity.findViewById(R.id.rl_messageNotify).performClick();
        assertEquals(MessageNotifyActivity.class.getName(), className(nextStarted(activity)));
        activity.findViewById(R.id.rl_dietNotify).performClick();
        assertEquals(DietNotifyActivity.class.getName(), className(nextStarted(activity)));
        activity.findViewById(R.id.rl_suggestionFeedback).performClick();
        assertEquals(SuggestionFeedbackActivity.class.getName(), className(nextStarted(activity)));
        activity.findViewById(R.id.rl_aboutUs).performClick();
        assertEquals(AboutUsActivity.class.getName(), className(nextStarted(activity)));
    }

    @Test
    public void pushSwitchIsStoredAndTurnsPushOff() {
        userWithBaseInfo();
        MessageNotifyActivity activity = Robolectric.buildActivity(MessageNotifyActivity.class).setup().get();
        CheckBox box = activity.findViewById(R.id.cb_message);
        // The switch starts on. A click on the row, not on the box, turns it off, stores false
        // under message_push_switch and turns push off, and a newly built activity then reads the
        // stored value back as unchecked.
        assertTrue(box.isChecked());
        activity.findViewById(R.id.rl_message_notification).performClick();
        assertFalse(box.isChecked());
        assertEquals(false, SharedPrefsUtils.get(app(), "message_push_switch", true));
        assertFalse(PushManager.getInstance().isPushTurnedOn(app()));
        assertFalse(((CheckBox) Robolectric.buildActivity(MessageNotifyActivity.class).setup().get()
                .findViewById(R.id.cb_message)).isChecked());
    }

    @Test
    public void dietRemindersListTheMealsAndTheSwitchIsKept() {
        StubServer.User user = userWithBaseInfo();
        DietNotifyActivity activity = Robolectric.buildActivity(DietNotifyActivity.class).setup().get();
        final ListView list = activity.findViewById(R.id.lv_diet_time);
        final CheckBox box = activity.findViewById(R.id.cb_diet_message);
        // Five reminders and a checked switch appear only after the server answers, so the test
        // waits for both.
        waitUntil("the reminders", () -> list.getAdapter().getCount() == 5 && box.isChecked());
        assertEquals("早餐:07:30", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_diet_time)).getText().toString());
        box.performClick();
        // Unchecking the box is sent to the server, whose user record then holds dietNotice 0.
        waitUntil("the switch on the server", () -> server.user(user.id).dietNotice == 0);
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentOtherwise() {
        StubServer.User user = userWithBaseInfo();
        SuggestionFeedbackActivity activity = Robolectric.buildActivity(SuggestionFeedbackActivity.class).setup().get();
        // An empty field is refused with a toast; once text is entered, saving finishes the
        // activity and the text becomes the user's first stored suggestion.
        activity.findViewById(R.id.btn_save_suggestion).performClick();
        assertEquals("请输入您的意见", latestToast());
        ((EditText) activity.findViewById(R.id.et_input_suggestion)).setText("希望增加更多运动视频");
        activity.findViewById(R.id.btn_save_suggestion).performClick();
        waitUntil("the feedback", activity::isFinishing);
        assertEquals("提交成功", latestToast());
        assertEquals("希望增加更多运动视频", server.user(user.id).suggestions.get(0));
    }

    @Test
    public void aboutShowsTheVersion() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("悦动家 V1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void newerVersionIsShownAndDownloaded() throws Exception {
        userWithBaseInfo();
        SettingActivity activity = openSettings();
        // The server's published version here is 1.1, the value sameVersionIsTheLatest restores,
        // so the check shows the dialog with that number and its notes.
        activity.findViewById(R.id.rl_versionUpdate).performClick();
        waitUntil("the update dialog", () -> updateDialog() != null);
        UpdateVersionDialog dialog = updateDialog();
        assertEquals("最新版本1.1", dialog.getTv_vertion_code().getText().toString());
        assertEquals("1.新增饮食提醒\n2.修复已知问题", dialog.getTv_update_content().getText().toString());

        // Confirming dismisses the dialog and starts the download in the background; its
        // completion is seen only through the text of notification 100.
        dialog.getTv_submit().performClick();
        assertFalse(dialog.isShowing());
        final NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("the finished download", () -> {
            Notification done = shadowOf(notifications).getNotification(100);
            return done != null && "新版本下载完成,点击安装。".equals(String.valueOf(done.extras.getCharSequence(Notification.EXTRA_TEXT)));
        });
        // The file is saved in DOWNLOAD_DIR under md5To16 of its URL and must be as long as the
        // served file; the notification's intent carries the package-archive MIME type.
        File apk = new File(AppConfig.DOWNLOAD_DIR, Md5Utils.md5To16(APK_URL));
        assertEquals(new File("stubs/server/downloads/miaodashi-1.1.apk").length(), apk.length());
        Intent install = shadowOf(shadowOf(notifications).getNotification(100).contentIntent).getSavedIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void sameVersionIsTheLatest() {
        userWithBaseInfo();
        // Publishing 1.0, the version the installed app reports, makes the check answer with a
        // toast instead of a dialog. The finally restores 1.1 even if the wait fails, because
        // other tests expect a newer version.
        server.publishVersion("1.0");
        try {
            SettingActivity activity = openSettings();
            activity.findViewById(R.id.rl_versionUpdate).performClick();
            waitUntil("the answer", () -> "当前已是最新版本".equals(latestToast()));
        } finally {
            server.publishVersion("1.1");
        }
    }

    @Test
    public void mainChecksForANewerVersionOnStart() {
        userWithBaseInfo();
        // Only starting MainActivity is needed: the update dialog must appear without any click.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("the update dialog", () -> updateDialog() != null);
    }

    /** An update download whose progress goes to reports as "len/done", its errors as their message. */
    private static DownloadTask task(String url, final List<String> reports) {
        // The handler runs on the main looper, so reports fills only when a test lets that looper
        // run. Messages with what 1000 are progress, read from file_len and file_done; any other
        // message is taken as an error text. A 2048 byte file read in full reports "2048/2048".
        return new DownloadTask(app(), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reports.add(msg.what == 1000 ? msg.getData().getInt("file_len") + "/" + msg.getData().getInt("file_done")
                        : msg.getData().getString("error_msg"));
            }
        }, url);
    }

    @Test
    public void pausedDownloadWaitsUntilResumed() throws Exception {
        byte[] apk = Files.readAllBytes(new File("stubs/server/downloads/miaodashi-1.1.apk").toPath());
        List<String> reports = new ArrayList<String>();
        DownloadTask task = task(serve(200, "application/octet-stream", apk, false), reports);
        // Paused before execute, the task must report nothing: after up to one second for the
        // thread and one looper run, reports is still empty.
        task.pause();
        Thread thread = new Thread(task::execute);
        thread.start();
        thread.join(1000);
        idleFor(0);
        assertTrue(reports.isEmpty());
        // After resume the thread gets up to ten seconds, and the last report must show every byte
        // of the file read.
        task.resume();
        thread.join(10000);
        idleFor(0);
        assertEquals(apk.length + "/" + apk.length, reports.get(reports.size() - 1));
    }

    @Test
    public void downloadWithoutALengthEndsWithTheStream() throws Exception {
        byte[] apk = Files.readAllBytes(new File("stubs/server/downloads/miaodashi-1.1.apk").toPath());
        List<String> reports = new ArrayList<String>();
        // Here serve is called with true rather than false. The task must still read to the end of
        // the stream, report the full length as both figures, and save a file identical to the
        // served bytes.
        String url = serve(200, "application/octet-stream", apk, true);
        task(url, reports).execute();
        idleFor(0);
        assertEquals(apk.length + "/" + apk.length, reports.get(reports.size() - 1));
        assertArrayEquals(apk, Files.readAllBytes(new File(AppConfig.DOWNLOAD_DIR, Md5Utils.md5To16(url)).toPath()));
    }
}
