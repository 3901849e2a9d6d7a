package com.soldelor.miaodashi.control.activity.setting;

import android.widget.CompoundButton;

import com.igexin.sdk.PushManager;
import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.utils.AnalyticsEvents;
import com.soldelor.miaodashi.utils.SharedPrefsUtils;

/**
 * The saved preference is written before push is toggled, so it matches the switch even if the
 * push call fails.
 */
class MessageNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MessageNotifyActivity activity;

    MessageNotifyCheckListener(MessageNotifyActivity messagenotifyactivity) {
        activity = messagenotifyactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        SharedPrefsUtils.put(activity.context, "message_push_switch", Boolean.valueOf(flag));
        if (flag) {
            LogUtils.d("---->turn on push");
            PushManager.getInstance().turnOnPush(activity);
        } else {
            LogUtils.d("--->turn off push");
            // Only turning push off is reported to analytics.
            AnalyticsEvents.onEvent(activity.context, "message_turn_off");
            PushManager.getInstance().turnOffPush(activity);
        }
    }
}
