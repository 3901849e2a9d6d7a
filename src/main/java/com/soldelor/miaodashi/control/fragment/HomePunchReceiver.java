/*
 * Reacts to punch-success broadcasts on the home screen. A habit punch reloads both the home data
 * and the punch status, while sport and diet punches reload only the punch status.
 */
package com.soldelor.miaodashi.control.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldelor.miaodashi.config.AppConfig;

class HomePunchReceiver extends BroadcastReceiver {
    final HomeFragment homeFragment;

    HomePunchReceiver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Habit punches also reload home data because the habit list on the home screen is filled
        // by that request.
        if (action.equals(AppConfig.HABIT_PUNCH_SUCCESS)) {//习惯打卡
            homeFragment.loadHomeData();
            homeFragment.loadPunchStatus();
        } else if (action.equals(AppConfig.SPORT_PUNCH_SUCCESS)) {//运动打卡
            homeFragment.loadPunchStatus();
        } else if (action.equals(AppConfig.DIET_PUNCH_SUCCESS)) {
            homeFragment.loadPunchStatus();//饮食打卡
        }
    }
}
