package com.soldelor.miaodashi.control.activity;

import android.view.View;

/**
 * Shows the user info block once the content page has settled.
 */
class DelayedRefreshTask implements Runnable {

    final VideoTestActivity activity;

    DelayedRefreshTask(VideoTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.userInfoLayout.setVisibility(View.VISIBLE);
    }
}
