/* Stand-in for AndEngine's (GLES1) Music, written for this project: the player's state only; it plays no sound. */
package org.anddev.andengine.audio.music;

public class Music {

	private boolean mPlaying;

	public void play() {
		mPlaying = true;
	}

	public void pause() {
		mPlaying = false;
	}

	public void resume() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}
}
