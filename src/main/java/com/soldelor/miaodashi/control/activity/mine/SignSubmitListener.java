package com.soldelor.miaodashi.control.activity.mine;

import android.view.View;

/**
 * Puts the text typed in the dialog on the profile and closes the dialog.
 */
class SignSubmitListener implements View.OnClickListener {

    final UserInfoActivity activity;

    SignSubmitListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.inputDialog.getEt_userName().getText().toString().trim();
        if (text.length() > 0) {
            activity.signText.setText(text);
        }
        activity.inputDialog.dismiss();
    }
}
