/*
 * Close button handler for the shake dialog. It dismisses the dialog and restarts the detector so
 * the next shake is counted.
 */
package com.soldelor.miaodashi.control.activity.shake;

import android.view.View;

class ShakeDialogCloseListener implements View.OnClickListener {
	final ShakeActivity activity;

	ShakeDialogCloseListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.shakeDialog.dismiss();
		activity.shakeDetector.start();
	}
}
