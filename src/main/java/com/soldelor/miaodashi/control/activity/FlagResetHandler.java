/*
 * Clears the main screen's back-press flag whenever any message arrives; the message's what and
 * arguments are not read.
 */
package com.soldelor.miaodashi.control.activity;

import android.os.Handler;
import android.os.Message;

class FlagResetHandler extends Handler {

    final MainActivity activity;

    FlagResetHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.backPressed = false;
    }
}
