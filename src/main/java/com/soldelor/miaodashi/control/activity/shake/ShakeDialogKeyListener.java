/*
 * Back-key handler for the shake dialog. A back press dismisses the dialog and restarts the shake
 * detector.
 */
package com.soldelor.miaodashi.control.activity.shake;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lidroid.xutils.util.LogUtils;

class ShakeDialogKeyListener implements DialogInterface.OnKeyListener {
	final ShakeActivity activity;

	ShakeDialogKeyListener(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Repeat count 0 ignores auto-repeats from a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			LogUtils.d("---->onKeyDown  2 ");
			activity.shakeDialog.dismiss();
			activity.shakeDetector.start();
		}
		// Returning false leaves the key unconsumed, so the dialog still gets it.
		return false;
	}
}
