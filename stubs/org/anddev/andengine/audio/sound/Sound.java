/* Stand-in for AndEngine's (GLES1) Sound, written for this project: the effect's state only; it plays no sound. */
package org.anddev.andengine.audio.sound;

public class Sound {

	private boolean mPlaying;

	public void play() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}
}
