/*
 * Listens for the publish-dynamic-success broadcast and reloads GroupFragment's list in refresh
 * mode.
 */
package com.soldelor.miaodashi.control.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldelor.miaodashi.config.AppConfig;

class GroupPublishReceiver extends BroadcastReceiver {
    final GroupFragment groupFragment;

    GroupPublishReceiver(GroupFragment groupFragment) {
        this.groupFragment = groupFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action delivered to this receiver is ignored.
        if (action.equals(AppConfig.PUBLISH_DYNAMIC_SUCCESS)) {
            groupFragment.loadData(true);
        }
    }
}
