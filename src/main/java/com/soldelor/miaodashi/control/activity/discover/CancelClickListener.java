/*
 * Dismisses the comment activity's share dialog on tap; shareDialog is dereferenced directly, so
 * the dialog must exist before this listener can fire.
 */
package com.soldelor.miaodashi.control.activity.discover;

import android.view.View;

/**
 * Closes the share sheet.
 */
class CancelClickListener implements View.OnClickListener {

    final VideoDetailCommentActivity activity;

    CancelClickListener(VideoDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.dismiss();
    }
}
