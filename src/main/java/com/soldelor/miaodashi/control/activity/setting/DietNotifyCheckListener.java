/*
 * Reacts to the diet reminder switch in DietNotifyActivity. Each toggle first records an analytics
 * event, then asks the activity to send the new state to the server as 1 for on or 0 for off.
 */
package com.soldelor.miaodashi.control.activity.setting;

import android.widget.CompoundButton;

import com.lidroid.xutils.util.LogUtils;
import com.soldelor.miaodashi.utils.AnalyticsEvents;

class DietNotifyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DietNotifyActivity activity;

    DietNotifyCheckListener(DietNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The event is logged for both directions, before the state is sent.
        AnalyticsEvents.onEvent(activity.context, "diet_turn_on_off");
        if (isChecked) {
            LogUtils.d("---->turn on push");
            activity.sendDietNotify(1);
        } else {
            LogUtils.d("--->turn off push");
            activity.sendDietNotify(0);
        }
    }
}
