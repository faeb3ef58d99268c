/*
 * Tests the status scene and the battles reached from it. Stamina is restored by elapsed time and
 * capped. The stage and arena buttons set the mode for unit selection. Card choice is limited by
 * bag size and kept across runs. Battles spend stamina and end on back.
 */
package com.xy.kom.baidu.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.xy.kom.baidu.AppContext;
import com.xy.kom.baidu.CCPrefs;
import com.xy.kom.baidu.GameActivity;
import com.xy.kom.baidu.GameHarness;
import com.xy.kom.baidu.sounds.SoundPlayer;
import com.xy.kom.baidu.stages.StageData;

import org.anddev.andengine.entity.Entity;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BattleTest extends GameHarness {

	private int stamina() {
		return CCPrefs.getInt(mActivity, CCPrefs.PLAYER_STAMINA);
	}

	private void tapCard(final int pPlace) {
		// Cards sit 150 px apart on one row: place 0 is at x 85 and place 2 at x 385.
		tap(85 + 150 * pPlace, 130);
	}

	@Test
	public void statusShowsTotalsAndRestoresStaminaUpToMax() throws Exception {
		start();
		// Two full restore periods plus a minute have passed, so stamina 3 becomes 5. The stamp
		// moves forward by exactly two periods, so the extra minute counts toward the next point.
		final long stamp = System.currentTimeMillis() - 2 * StatusScene.RESTORE_MILLIS - 60000;
		CCPrefs.saveInt(mActivity, CCPrefs.PLAYER_STAMINA, 3);
		CCPrefs.saveLong(mActivity, CCPrefs.TIME_STAMP, stamp);
		play();
		assertEquals(5, stamina());
		assertEquals(stamp + 2 * StatusScene.RESTORE_MILLIS, CCPrefs.getLong(mActivity, CCPrefs.TIME_STAMP, 0));
		final StatusScene status = GameActivity.mStatusScene;
		assertEquals("5", digits(get(status, "mStaminaNumber")));
		assertEquals("1000", digits(get(get(status, "mCoinBar"), "mCoins")));
		assertEquals("0", digits(get(get(status, "mCoinBar"), "mCrystals")));
		// A zero stamp means a huge elapsed time. Stamina 9 is capped at MAX_STAMINA, and the
		// stamp jumps past the old one instead of advancing by whole periods.
		CCPrefs.saveInt(mActivity, CCPrefs.PLAYER_STAMINA, 9);
		CCPrefs.saveLong(mActivity, CCPrefs.TIME_STAMP, 0);
		status.handleEnergyRestore();
		assertEquals(StatusScene.MAX_STAMINA, stamina());
		assertTrue(CCPrefs.getLong(mActivity, CCPrefs.TIME_STAMP, 0) > stamp);
	}

	@Test
	public void statusButtonsLeadToUnitSelectInTheirMode() {
		start();
		toUnitSelect(true);
		assertSame(mActivity.mUnitSelectScene, GameActivity.sCurrentScene);
		assertEquals(AppContext.GAME_MODE_STAGE, AppContext.getGameMode());
		pressBack();
		assertSame(GameActivity.mStatusScene, GameActivity.sCurrentScene);
		tap(540, 240);
		assertEquals(AppContext.GAME_MODE_ARENA, AppContext.getGameMode());
		pressBack();
		pressBack();
		assertSame(mActivity.mStartMenuScene, GameActivity.sCurrentScene);
	}

	@Test
	public void cardsAreChosenWhileBagHasRoomAndKept() throws Exception {
		start();
		// The bag holds 2 while three cards are shown. The third tap is refused, and tapping card
		// 0 again unchooses it, leaving card 1.
		CCPrefs.saveInt(mActivity, CCPrefs.PACK_NUM, 2);
		toUnitSelect(true);
		assertEquals(3, ((Entity) get(mActivity.mUnitSelectScene, "mCardLayer")).getChildCount());
		tapCard(0);
		tapCard(1);
		tapCard(2);
		assertEquals(2, mActivity.mPlayer.getChosenCards().size());
		tapCard(0);
		assertEquals(1, mActivity.mPlayer.getChosenCards().size());
		restart();
		play();
		// After restart the kept choice is card 1, now first in the chosen list.
		assertSame(mActivity.mPlayer.getAllCards().get(1), mActivity.mPlayer.getChosenCards().get(0));
	}

	@Test
	public void stageBattleSpendsStaminaCountsAndBackEndsIt() throws Exception {
		start();
		toUnitSelect(true);
		tapCard(0);
		// The start button is at (400, 425). Starting costs STAMINA_COST and stops the background
		// music while time slots run.
		tap(400, 425);
		assertSame(GameActivity.mGameScene, GameActivity.sCurrentScene);
		assertEquals(StatusScene.MAX_STAMINA - StatusScene.STAMINA_COST, stamina());
		assertEquals(1, ((Entity) get(GameActivity.mGameScene, "mCardLayer")).getChildCount());
		assertFalse(SoundPlayer.mSoundGameBg.isPlaying());
		assertTrue(StageData.mTotalTimeSlot > 0);
		pressBack();
		assertSame(mActivity.mUnitSelectScene, GameActivity.sCurrentScene);
		assertEquals(0, StageData.mTotalTimeSlot);
		assertTrue(SoundPlayer.mSoundGameBg.isPlaying());
	}

	@Test
	public void arenaBattleStartsAndNoStaminaNoBattle() {
		start();
		play();
		tap(540, 240);
		tap(670, 120);
		tap(400, 425);
		assertSame(GameActivity.mArenaScene, GameActivity.sCurrentScene);
		pressBack();
		// With stamina 0 the start button stays on unit selection and only shows the shortage tip.
		CCPrefs.saveInt(mActivity, CCPrefs.PLAYER_STAMINA, 0);
		tap(400, 425);
		assertSame(mActivity.mUnitSelectScene, GameActivity.sCurrentScene);
		assertEquals("体力不足", ShadowToast.getTextOfLatestToast());
	}
}
