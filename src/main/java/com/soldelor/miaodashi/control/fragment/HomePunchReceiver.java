package com.soldelor.miaodashi.control.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomePunchReceiver extends BroadcastReceiver {
    final HomeFragment homeFragment;

    HomePunchReceiver(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A habit punch also reloads home data, which holds the habit list. Sport and diet punches
        // only refresh the punch status.
        if (action.equals("habit_punch_success")) {//习惯打卡
            homeFragment.loadHomeData();
            homeFragment.loadPunchStatus();
        } else if (action.equals("sport_punch_success")) {//运动打卡
            homeFragment.loadPunchStatus();
        } else if (action.equals("diet_punch_success")) {
            homeFragment.loadPunchStatus();//饮食打卡
        }
    }
}
