/*
 * Dismisses the player detail activity's share dialog on tap; shareDialog is used directly, so it
 * must be built before this listener fires.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

/**
 * Closes the share sheet.
 */
class ShareCancelListener implements View.OnClickListener {

    final VideoPlayerDetailActivity activity;

    ShareCancelListener(VideoPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
