/*
 * Tests the start menu and the activity's lifecycle hooks. It checks the first scene and its
 * music, play creating the player, and the music and sound buttons kept in prefs. Back either
 * leaves the game or returns from status with an ad. Menu buttons are lowered once money has been
 * spent. Focus and pause stop music, freeze a battle and restore stamina.
 */
package com.xy.kom.baidu.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.duoku.alone.ssp.DuoKuAdSDK;
import com.xy.kom.baidu.CCPrefs;
import com.xy.kom.baidu.GameActivity;
import com.xy.kom.baidu.GameHarness;
import com.xy.kom.baidu.sounds.SoundPlayer;
import com.xy.kom.baidu.stages.StageData;
import com.xy.kom.baidu.units.Card;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class StartMenuTest extends GameHarness {

	@Test
	public void startShowsStartMenuWithAtlasesAndMusic() {
		start();
		assertSame(mActivity.mStartMenuScene, mActivity.getEngine().getScene());
		assertTrue(mActivity.mStartMenuScene.IsTexturesLoaded());
		assertTrue(SoundPlayer.mSoundGameBg.isPlaying());
	}

	@Test
	public void playCreatesPlayerAndShowsStatusScene() {
		start();
		assertNull(mActivity.mPlayer);
		play();
		assertNotNull(mActivity.mPlayer);
		assertSame(GameActivity.mStatusScene, GameActivity.sCurrentScene);
		assertTrue(GameActivity.mStatusScene.IsTexturesLoaded());
	}

	@Test
	public void musicButtonFlipsKeptSettingMusicAndTile() {
		start();
		// The music button is at (708, 44); tile 1 shows it off.
		tap(708, 44);
		assertFalse(CCPrefs.isMusicEnabled(mActivity));
		assertFalse(SoundPlayer.mSoundGameBg.isPlaying());
		assertEquals(1, mActivity.mStartMenuScene.mBtnMusicSprite.getCurrentTileIndex());
		tap(708, 44);
		assertTrue(CCPrefs.isMusicEnabled(mActivity));
		assertTrue(SoundPlayer.mSoundGameBg.isPlaying());
		assertEquals(0, mActivity.mStartMenuScene.mBtnMusicSprite.getCurrentTileIndex());
	}

	@Test
	public void soundButtonSilencesEffects() {
		start();
		// The sound button is at (768, 44). While it is off, sound 0, which plays on back from
		// status, stays silent until sound is turned on again.
		tap(768, 44);
		assertFalse(CCPrefs.isSoundEnabled(mActivity));
		assertEquals(1, mActivity.mStartMenuScene.mBtnSoundSprite.getCurrentTileIndex());
		play();
		// Stopped first, so only the back press can make sound 0 play.
		GameActivity.sSoundPlayer.stopAllSounds();
		pressBack();
		assertFalse(GameActivity.sSoundPlayer.mSounds[0].isPlaying());
		tap(768, 44);
		play();
		pressBack();
		assertTrue(GameActivity.sSoundPlayer.mSounds[0].isPlaying());
	}

	@Test
	public void backOnStartMenuExitsThroughPlatformDialog() {
		start();
		UnitSelectScene.mHasAutoShowGiftBagDlg = true;
		GiftBagDlg.mCard = Card.genRandomPurpleCard();
		pressBack();
		assertFalse(UnitSelectScene.mHasAutoShowGiftBagDlg);
		assertNull(GiftBagDlg.mCard);
		assertTrue(mActivity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backOnStatusReturnsToStartMenuWithSoundMusicAndAd() {
		DuoKuAdSDK.setAnswerForTest("bid");
		start();
		play();
		// Sound and music are stopped so the back press is what restarts them; one more ad is
		// shown.
		GameActivity.sSoundPlayer.stopAllSounds();
		GameActivity.sSoundPlayer.stopBGMusic();
		final int adsShown = DuoKuAdSDK.getShownCount();
		pressBack();
		assertSame(mActivity.mStartMenuScene, GameActivity.sCurrentScene);
		assertTrue(GameActivity.sSoundPlayer.mSounds[0].isPlaying());
		assertTrue(SoundPlayer.mSoundGameBg.isPlaying());
		assertEquals(adsShown + 1, DuoKuAdSDK.getShownCount());
	}

	@Test
	public void moneySpentLowersMenuButtonsOnceAndIsKept() {
		start();
		final StartMenuScene menu = mActivity.mStartMenuScene;
		// Play starts at y 319. Any recorded purchase moves play to 337 and more and help to 356
		// after restart; here saveBoughtRecord(0) records pack 0's ¥4. Re-entering the menu twice
		// does not move them further.
		assertEquals(319, menu.mBtnPlaySprite.getY(), 0);
		mActivity.saveBoughtRecord(0);
		restart();
		assertEquals(4, GameActivity.sBoughtMoney);
		for (int i = 0; i < 2; i++) {
			assertEquals(337, mActivity.mStartMenuScene.mBtnPlaySprite.getY(), 0);
			assertEquals(356, mActivity.mStartMenuScene.mBtnMoreSprite.getY(), 0);
			assertEquals(356, mActivity.mStartMenuScene.mBtnHelpSprite.getY(), 0);
			play();
			pressBack();
		}
	}

	@Test
	public void focusAndPausePauseMusicAndRegainResumesIt() {
		start();
		mActivity.onWindowFocusChanged(false);
		assertFalse(SoundPlayer.mSoundGameBg.isPlaying());
		mActivity.onWindowFocusChanged(true);
		assertTrue(SoundPlayer.mSoundGameBg.isPlaying());
		// Pausing stops the music; after resume it returns only when focus is regained.
		mController.pause();
		assertFalse(SoundPlayer.mSoundGameBg.isPlaying());
		mController.resume();
		mActivity.onWindowFocusChanged(true);
		assertTrue(SoundPlayer.mSoundGameBg.isPlaying());
	}

	@Test
	public void focusPausesRunningStageAndKeepsMusicOffOverIt() {
		start();
		toUnitSelect(true);
		tap(400, 425);
		assertSame(GameActivity.mGameScene, GameActivity.sCurrentScene);
		// Music is forced on during the battle. Losing focus pauses the stage so time slots stop,
		// and regaining it resumes them while the music stays off.
		SoundPlayer.mSoundGameBg.play();
		mActivity.onWindowFocusChanged(false);
		final int slots = StageData.mTotalTimeSlot;
		assertTrue(slots > 0);
		idle();
		assertEquals(slots, StageData.mTotalTimeSlot);
		mActivity.onWindowFocusChanged(true);
		idle();
		assertTrue(StageData.mTotalTimeSlot > slots);
		assertFalse(SoundPlayer.mSoundGameBg.isPlaying());
	}

	@Test
	public void focusChangesRestoreStamina() {
		start();
		for (final boolean focus : new boolean[] { false, true }) {
			CCPrefs.saveInt(mActivity, CCPrefs.PLAYER_STAMINA, 0);
			// Two full periods at stamina 0 give 2, for either focus value.
			CCPrefs.saveLong(mActivity, CCPrefs.TIME_STAMP, System.currentTimeMillis() - 2 * StatusScene.RESTORE_MILLIS);
			mActivity.onWindowFocusChanged(focus);
			assertEquals(2, CCPrefs.getInt(mActivity, CCPrefs.PLAYER_STAMINA));
		}
	}
}
