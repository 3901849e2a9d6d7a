/*
 * A click listener that does nothing, set on rows already punched so a reused view drops its
 * earlier handler.
 */
package com.soldelor.miaodashi.control.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final PunchDialogAdapter adapter;

    EmptyClickListener(PunchDialogAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }

}
