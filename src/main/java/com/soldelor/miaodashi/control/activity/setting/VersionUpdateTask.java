/*
 * Runs a version check as a Task. execute prepares a Looper on the calling thread and asks
 * UserModel to check versionName. The reply goes to a VersionUpdateCallback, which reaches the
 * settings activity and handler through this task's fields.
 */
package com.soldelor.miaodashi.control.activity.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.soldelor.miaodashi.control.task.Task;
import com.soldelor.miaodashi.model.api.UserModel;

class VersionUpdateTask implements Task {
    final SettingActivity activity;
    final Context context;
    final Handler handler;
    final String versionName;

    VersionUpdateTask(SettingActivity activity, Context context, String versionName, Handler handler) {
        this.activity = activity;
        this.context = context;
        this.versionName = versionName;
        this.handler = handler;
    }

    @Override
    public void execute() {
        // Looper.prepare throws if the thread already has a Looper, so execute must run on a
        // thread without one, and only once per thread.
        Looper.prepare();
        UserModel.getInstance().versionUpdate(context, versionName, new VersionUpdateCallback(this));
    }

    @Override
    public void onTaskNumChanged(int size) {
    }
}
