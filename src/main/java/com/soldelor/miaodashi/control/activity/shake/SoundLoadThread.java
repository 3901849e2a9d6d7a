package com.soldelor.miaodashi.control.activity.shake;

import java.io.IOException;

/**
 * Loads the two sounds from assets off the UI thread. Key 0 is the shake sound, key 1 the match
 * sound.
 */
class SoundLoadThread extends Thread {
	final ShakeActivity activity;

	SoundLoadThread(ShakeActivity shakeactivity) {
		activity = shakeactivity;
	}

	@Override
	public void run() {
		// Both loads share one try, so if the first file fails the second is not loaded either.
		try {
			activity.soundIds.put(Integer.valueOf(0), Integer.valueOf(activity.soundPool.load(activity.getAssets().openFd("sound/shake_sound_male.mp3"), 1)));
			activity.soundIds.put(Integer.valueOf(1), Integer.valueOf(activity.soundPool.load(activity.getAssets().openFd("sound/shake_match.mp3"), 1)));
		} catch (IOException ioexception) {
			ioexception.printStackTrace();
		}
	}
}
