/*
 * Listener that showRecordDialog attaches to the button from getBtn_shake_record_one, holding the
 * shake activity for its click handler.
 */
package com.soldelor.miaodashi.control.activity.shake;

import android.view.View;

class ShakeRecordOneClickListener implements View.OnClickListener {
    final ShakeActivity activity;

    ShakeRecordOneClickListener(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
