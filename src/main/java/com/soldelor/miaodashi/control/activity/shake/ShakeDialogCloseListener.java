package com.soldelor.miaodashi.control.activity.shake;

import android.view.View;

class ShakeDialogCloseListener implements View.OnClickListener {
	final ShakeActivity activity;

	ShakeDialogCloseListener(ShakeActivity shakeactivity) {
		activity = shakeactivity;
	}

	@Override
	public void onClick(View view) {
		// Closing the dialog is what resumes shake detection.
		activity.shakeDialog.dismiss();
		activity.shakeDetector.start();
	}
}
