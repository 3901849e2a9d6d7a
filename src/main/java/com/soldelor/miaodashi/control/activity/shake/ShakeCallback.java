/*
 * Reacts to one shake. It stops the detector so no other shake fires while the dialog is open,
 * plays the shake sound and schedules the match sound.
 */
package com.soldelor.miaodashi.control.activity.shake;

import android.os.Handler;

import com.soldelor.miaodashi.control.shake.ShakeDetector;

class ShakeCallback implements ShakeDetector.OnShakeListener {
	final ShakeActivity activity;

	ShakeCallback(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {
		activity.startVibrato();
		activity.startAnim();
		activity.showRecordDialog();
		activity.shakeDetector.stop();
		activity.soundPool.play(activity.soundIds.get(0), 1, 1, 0, 0, 1.2F);
		// new Handler() uses the current thread's Looper; the match-sound runnable runs there 1000
		// ms later.
		new Handler().postDelayed(new ShakeMatchSoundRunnable(this), 1000);
	}
}
