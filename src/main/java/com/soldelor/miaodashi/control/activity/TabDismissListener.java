/*
 * Restores the bottom tab bar after the punch dialog closes. The punch tab goes back to its normal
 * icon and color. Then the first visible fragment, checked in the order home, group, discover,
 * mine, gets its tab marked as selected.
 */
package com.soldelor.miaodashi.control.activity;

import android.content.DialogInterface;

import com.soldelor.miaodashi.R;

class TabDismissListener implements DialogInterface.OnDismissListener {

    final MainActivity activity;

    TabDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The punch tab is reset first and unconditionally.
        activity.punchTabIcon.setImageResource(R.mipmap.icon_punch_tab);
        activity.punchTabLabel.setTextColor(activity.getResources().getColor(R.color.tab_text_normal));
        // Only one tab is marked; if none of the four fragments is visible, no tab is highlighted.
        if (activity.fragmentIsVisible(activity.homeFragment)) {
            activity.homeTabIcon.setImageResource(R.mipmap.icon_home_tab_selected);
            activity.homeTabLabel.setTextColor(activity.getResources().getColor(R.color.tab_text_checked));
        } else if (activity.fragmentIsVisible(activity.groupFragment)) {
            activity.groupTabIcon.setImageResource(R.mipmap.icon_group_tab_selected);
            activity.groupTabLabel.setTextColor(activity.getResources().getColor(R.color.tab_text_checked));
        } else if (activity.fragmentIsVisible(activity.discoverFragment)) {
            activity.discoverTabIcon.setImageResource(R.mipmap.icon_discover_tab_selected);
            activity.discoverTabLabel.setTextColor(activity.getResources().getColor(R.color.tab_text_checked));
        } else if (activity.fragmentIsVisible(activity.mineFragment)) {
            activity.mineTabIcon.setImageResource(R.mipmap.icon_mine_tab_selected);
            activity.mineTabLabel.setTextColor(activity.getResources().getColor(R.color.tab_text_checked));
        }
    }
}
