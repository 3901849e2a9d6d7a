/*
 * Refreshes the main screen's punch data whenever a habit, sport or diet punch-success broadcast
 * arrives; any other action is ignored.
 */
package com.soldelor.miaodashi.control.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldelor.miaodashi.config.AppConfig;

/**
 * 接收打卡成功广播，重新查询打卡
 */
class PunchReceiver extends BroadcastReceiver {

    final MainActivity activity;

    PunchReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action must not be null, since equals is called on it.
        String action = intent.getAction();
        if (action.equals(AppConfig.HABIT_PUNCH_SUCCESS)) {//习惯养成
            activity.queryPunch();
        } else if (action.equals(AppConfig.SPORT_PUNCH_SUCCESS)) {//运动
            activity.queryPunch();
        } else if (action.equals(AppConfig.DIET_PUNCH_SUCCESS)) {//饮食
            activity.queryPunch();
        }
    }
}
