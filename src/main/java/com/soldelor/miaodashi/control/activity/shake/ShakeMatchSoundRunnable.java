/*
 * Runs one second after a shake. It plays the match sound at normal rate; if the dialog is still
 * showing, it also cancels the vibration and stops the detector again.
 */
package com.soldelor.miaodashi.control.activity.shake;

class ShakeMatchSoundRunnable implements Runnable {
	final ShakeCallback callback;

	ShakeMatchSoundRunnable(ShakeCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.activity.soundPool.play(callback.activity.soundIds.get(1), 1, 1, 0, 0, 1.0F);
		if (callback.activity.shakeDialog != null && callback.activity.shakeDialog.isShowing()) {
			callback.activity.vibrator.cancel();
			callback.activity.shakeDetector.stop();
		}
	}
}
