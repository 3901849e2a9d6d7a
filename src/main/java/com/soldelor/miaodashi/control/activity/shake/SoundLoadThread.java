package com.soldelor.miaodashi.control.activity.shake;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

/**
 * Loads the two sounds from assets off the UI thread. Key 0 is the shake sound, key 1 the match
 * sound.
 */
class SoundLoadThread extends Thread {
	final ShakeActivity activity;

	SoundLoadThread(ShakeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Both loads share one try, so if the first file fails the second is not loaded either.
		// The sound pool keeps its own copy of each descriptor, so they are closed after the load.
		try {
			AssetFileDescriptor shake = activity.getAssets().openFd("sound/shake_sound_male.mp3");
			activity.soundIds.put(0, activity.soundPool.load(shake, 1));
			shake.close();
			AssetFileDescriptor match = activity.getAssets().openFd("sound/shake_match.mp3");
			activity.soundIds.put(1, activity.soundPool.load(match, 1));
			match.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
