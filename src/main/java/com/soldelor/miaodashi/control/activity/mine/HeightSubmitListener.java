package com.soldelor.miaodashi.control.activity.mine;

import android.view.View;

/**
 * Puts the text typed in the dialog on the profile and closes the dialog.
 */
class HeightSubmitListener implements View.OnClickListener {

    final UserInfoActivity activity;

    HeightSubmitListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.inputDialog.getEt_userName().getText().toString().trim();
        if (text.length() > 0) {
            activity.heightText.setText(text);
        }
        activity.inputDialog.dismiss();
    }
}
