/*
 * Returns the main screen's back-press tracking to its start state by clearing the flag and
 * zeroing the count.
 */
package com.soldelor.miaodashi.control.activity;

class ResetFlagsRunnable implements Runnable {

    final MainActivity activity;

    ResetFlagsRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
        activity.backPressCount = 0;
    }
}
