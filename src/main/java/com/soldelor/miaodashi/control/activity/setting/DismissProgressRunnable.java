package com.soldelor.miaodashi.control.activity.setting;

/**
 * Runs on the handler's thread and hides the settings progress dialog when the check fails or finishes.
 */
class DismissProgressRunnable implements Runnable {
    final VersionUpdateCallback callback;

    DismissProgressRunnable(VersionUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The null and isShowing checks make a repeated dismissal a no-op.
        if (callback.task.activity.progressDialog != null && callback.task.activity.progressDialog.isShowing()) {
            callback.task.activity.progressDialog.dismiss();
        }
    }
}
