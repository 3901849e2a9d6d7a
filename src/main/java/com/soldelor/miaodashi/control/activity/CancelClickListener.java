/*
 * Dismisses the activity's share dialog when its cancel view is tapped; shareDialog is used
 * directly, so it must already exist when this fires.
 */
package com.soldelor.miaodashi.control.activity;

import android.view.View;

/**
 * Closes the share sheet.
 */
class CancelClickListener implements View.OnClickListener {

    final VideoTestActivity activity;

    CancelClickListener(VideoTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
