/*
 * Pauses background music when the activity pauses or loses focus, records in bNeedResumeSound
 * that it did, and resumes it on regained focus unless the game scene is showing. Focus changes
 * also pause or resume the game scene and let the status scene recompute energy restore.
 */
package com.xy.kom.baidu;

import com.xy.kom.baidu.sounds.SoundPlayer;
import com.xy.kom.baidu.stages.StageData;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class DroidhenGameActivity  extends BaseGameActivity {
	
	public static boolean bHasFocus = true;
	
	private boolean bNeedResumeSound = false;
	
    @Override 
    protected void onResume() {
		super.onResume();
	}
        
	@Override
	protected void onPause() {
		super.onPause();
		pauseBgMusic();
	}
	
	protected void pauseBgMusic() {
		if (SoundPlayer.mSoundGameBg != null && SoundPlayer.mSoundGameBg.isPlaying()) {
			try {
				SoundPlayer.mSoundGameBg.pause();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			bNeedResumeSound = true;
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);
		bHasFocus = pHasWindowFocus;
		if (!bHasFocus) {
			pauseBgMusic();
			// The game scene is paused only while StageData.mTotalTimeSlot is positive, but on
			// regained focus it is resumed whenever it exists.
			if (GameActivity.mGameScene != null && StageData.mTotalTimeSlot > 0) {
				GameActivity.mGameScene.onPause();
			}
			if (GameActivity.mStatusScene != null) {
				GameActivity.mStatusScene.handleEnergyRestore();
			}
		} else {
			// The flag is cleared even when the resume is skipped because the game scene is
			// showing.
			if (bNeedResumeSound) {
				bNeedResumeSound = false;
				if (SoundPlayer.mSoundGameBg != null && getEngine().getScene() != GameActivity.mGameScene) {
					try {
						SoundPlayer.mSoundGameBg.resume();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
				}
			}
			if (GameActivity.mGameScene != null) {
				GameActivity.mGameScene.onResume();
			}
			if (GameActivity.mStatusScene != null) {
				GameActivity.mStatusScene.handleEnergyRestore();
			}
		}
	}
}
