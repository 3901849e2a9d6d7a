/*
 * Runs a version-update check as a Task. execute prepares a Looper on the calling thread and asks
 * UserModel to check the version, sending the reply to VersionUpdateCallback, which reads this
 * task's handler.
 */
package com.soldelor.miaodashi.control.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.soldelor.miaodashi.control.task.Task;
import com.soldelor.miaodashi.model.api.UserModel;

class UpdateCheckTask implements Task {

    final MainActivity activity;
    final Context context;
    final String version;
    final Handler handler;

    UpdateCheckTask(MainActivity activity, Context context, String version, Handler handler) {
        this.activity = activity;
        this.context = context;
        this.version = version;
        this.handler = handler;
    }

    @Override
    public void execute() {
        // Looper.prepare throws if the thread already has a Looper, so execute must run on a
        // thread without one.
        Looper.prepare();
        UserModel.getInstance().versionUpdate(context, version, new VersionUpdateCallback(this));
    }

    @Override
    public void onTaskNumChanged(int currentTaskNum) {
    }
}
