/*
 * Listener that showRecordDialog attaches to the dialog's record button, holding the shake
 * activity.
 */
package com.soldelor.miaodashi.control.activity.shake;

import android.view.View;

class ShakeRecordClickListener implements View.OnClickListener{
	final ShakeActivity activity;

	ShakeRecordClickListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
	}
}
