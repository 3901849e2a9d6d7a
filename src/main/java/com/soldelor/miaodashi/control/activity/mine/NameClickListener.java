/*
 * Confirms the nickname dialog by reading its text field and handing the text to modifyNickname,
 * untrimmed and possibly empty.
 */
package com.soldelor.miaodashi.control.activity.mine;

import android.view.View;

class NameClickListener implements View.OnClickListener {

    final ModifyUserInfoActivity activity;

    NameClickListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameDialog.getEt_userName().getText().toString();
        activity.modifyNickname(name);
    }
}
