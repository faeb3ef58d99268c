/*
 * Reads the music and sound switches from prefs once, when built, and then gates playback on those
 * flags; the setters change only the flags in memory. The background music is a static field,
 * replaced whenever a new player is built.
 */
package com.xy.kom.baidu.sounds;

import android.content.Context;

import com.xy.kom.baidu.CCPrefs;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;

/**
 * Background music and sound effects, each switched on or off; starts from the kept settings.
 */
public class SoundPlayer {

	public static Music mSoundGameBg;

	/** Effects by number: 0 is the click, 1 the purchase. */
	public final Sound[] mSounds = { new Sound(), new Sound() };
	private boolean mMusicEnabled;
	private boolean mSoundEnabled;

	public SoundPlayer(final Context pContext) {
		mSoundGameBg = new Music();
		mMusicEnabled = CCPrefs.isMusicEnabled(pContext);
		mSoundEnabled = CCPrefs.isSoundEnabled(pContext);
	}

	public boolean isMusicEnabled() {
		return mMusicEnabled;
	}

	public void setMusicEnabled(final boolean pEnabled) {
		mMusicEnabled = pEnabled;
	}

	public void setSoundEnabled(final boolean pEnabled) {
		mSoundEnabled = pEnabled;
	}

	public void playBGMusic() {
		// Skipped when music is off or already playing, so a second call while playing has no
		// effect.
		if (mMusicEnabled && !mSoundGameBg.isPlaying()) {
			mSoundGameBg.play();
		}
	}

	public void stopBGMusic() {
		mSoundGameBg.stop();
	}

	public void pauseBGMusic() {
		if (mSoundGameBg.isPlaying()) {
			mSoundGameBg.pause();
		}
	}

	public void playSound(final int pSound) {
		if (mSoundEnabled) {
			// pSound must be 0 or 1; when sound is off the effect is skipped.
			mSounds[pSound].play();
		}
	}

	public void stopAllSounds() {
		for (final Sound sound : mSounds) {
			sound.stop();
		}
	}
}
