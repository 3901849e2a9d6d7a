package com.soldelor.miaodashi.control.activity.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.soldelor.miaodashi.control.task.Task;
import com.soldelor.miaodashi.model.api.UserModel;

/**
 * Asks the server about a newer version from a task thread and reports back through the handler.
 */
class VersionUpdateTask implements Task {
    final SettingActivity activity;
    final Context context;
    final Handler handler;
    final String versionName;

    VersionUpdateTask(SettingActivity settingactivity, Context context1, String s, Handler handler1) {
        activity = settingactivity;
        context = context1;
        versionName = s;
        handler = handler1;
    }

    @Override
    public void execute() {
        // Looper.prepare throws if this thread already has a Looper, so execute must run on a
        // thread without one.
        Looper.prepare();
        UserModel.getInstance().versionUpdate(context, versionName, new VersionUpdateCallback(this));
    }

    @Override
    public void onTaskNumChanged(int i) {
    }
}
