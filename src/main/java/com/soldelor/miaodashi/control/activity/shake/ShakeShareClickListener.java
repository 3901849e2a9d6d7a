/*
 * Listener that showRecordDialog attaches to the dialog's share button, holding the shake
 * activity.
 */
package com.soldelor.miaodashi.control.activity.shake;

import android.view.View;

class ShakeShareClickListener implements View.OnClickListener {
	final ShakeActivity activity;

	ShakeShareClickListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
