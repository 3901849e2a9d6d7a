/*
 * Reacts to the message push switch. Each toggle first saves the new state under the
 * messagePushSwitch preference key, then turns the push service on or off through PushManager.
 * Only turning it off records an analytics event.
 */
package com.soldelor.miaodashi.control.activity.setting;

import android.widget.CompoundButton;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

class MessageNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MessageNotifyActivity activity;

    MessageNotifyCheckListener(MessageNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saving first means the preference already holds the new state before the push service is
        // told.
        SharedPrefsUtils.put(activity.context, SharedPrefsUtils.messagePushSwitch, isChecked);
        if (isChecked) {
            LogUtils.d("---->turn on push");
            PushManager.getInstance().turnOnPush(activity);
        } else {
            LogUtils.d("--->turn off push");
            AnalyticsEvents.onEvent(activity.context, "message_turn_off");
            PushManager.getInstance().turnOffPush(activity);
        }
    }
}
