package com.soldelor.miaodashi.control.activity.shake;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.lidroid.xutils.util.LogUtils;

/**
 * Back key on the result dialog: closes it and resumes shake detection.
 */
class ShakeDialogKeyListener implements DialogInterface.OnKeyListener {
	final ShakeActivity activity;

	ShakeDialogKeyListener(ShakeActivity shakeactivity) {
		activity = shakeactivity;
	}

	@Override
	public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent) {
		// 4 is the back key code. Repeat count 0 ignores auto-repeats from a held key.
		if (i == 4 && keyevent.getRepeatCount() == 0) {
			LogUtils.d("---->onKeyDown  2 ");
			activity.shakeDialog.dismiss();
			activity.shakeDetector.start();
		}
		// false leaves the event unconsumed, so the dialog's own back handling still runs.
		return false;
	}
}
