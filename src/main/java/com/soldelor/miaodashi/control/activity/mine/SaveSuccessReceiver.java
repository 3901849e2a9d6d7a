/*
 * Reloads the record screen's header when a save succeeds, while the record list is not reloaded.
 * The action is checked again even though the registered filter admits only SAVE_FILE_SUCCESS.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldelor.miaodashi.config.AppConfig;

class SaveSuccessReceiver extends BroadcastReceiver {

    final ReduceFatFileActivity activity;

    SaveSuccessReceiver(ReduceFatFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AppConfig.SAVE_FILE_SUCCESS)) {
            activity.loadHeader();
        }
    }
}
