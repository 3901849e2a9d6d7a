/*
 * Posted by BaseActivity.showToast(int); shows the string resource id as a short toast created
 * with the application context rather than the activity.
 */
package com.soldelor.miaodashi.control.base;

import android.widget.Toast;

class ShowToastResRunnable implements Runnable {
    final BaseActivity activity;
    final int message;

    ShowToastResRunnable(BaseActivity activity, int message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
