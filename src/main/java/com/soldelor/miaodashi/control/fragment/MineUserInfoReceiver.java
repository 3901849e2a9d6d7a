/*
 * After a user-info change broadcast, reloads MineFragment's header info and reloads its posts in
 * refresh mode, which resets maxId to the first page.
 */
package com.soldelor.miaodashi.control.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldelor.miaodashi.config.AppConfig;

class MineUserInfoReceiver extends BroadcastReceiver {
    final MineFragment mineFragment;

    MineUserInfoReceiver(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(AppConfig.MODIFY_USER_INFO_SUCCESS)) {
            mineFragment.loadUserInfo();
            mineFragment.loadMineData(true);
        }
    }
}
