/*
 * Posted by BaseActivity.showToast(String); shows the text as a short toast created with the
 * application context instead of the activity itself.
 */
package com.soldelor.miaodashi.control.base;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final BaseActivity activity;
    final String message;

    ShowToastRunnable(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
