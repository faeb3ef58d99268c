/*
 * Tests the gift bag dialog shown on the first entry to unit selection. While open it takes every
 * touch, and its arrows move between the lucky, daily and rich gifts. A paid gift grants its
 * coins, crystals and card and is remembered. During guide step 13, paying or closing leads
 * straight into the battle.
 */
package com.xy.kom.baidu.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.duoku.platform.single.DKPlatform;
import com.xy.kom.baidu.CCPrefs;
import com.xy.kom.baidu.GameActivity;
import com.xy.kom.baidu.GameHarness;
import com.xy.kom.baidu.component.Guide;
import com.xy.kom.baidu.units.Card;
import com.xy.kom.baidu.units.Player;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GiftBagTest extends GameHarness {

	/**
	 * Status 3010 is a paid answer.
	 */
	private static final String PAID = "{\"function_status_code\":3010,\"bd_order_price\":\"20\"}";

	private void assertShows(final String pCoins, final String pCrystals, final String pPrice) throws Exception {
		assertEquals(pCoins, digits(get(GiftBagDlg.instance, "mCoinNumSprite")));
		assertEquals(pCrystals, digits(get(GiftBagDlg.instance, "mDiamondNumSprite")));
		assertEquals(pPrice, digits(get(GiftBagDlg.instance, "mPriceNumSprite")));
	}

	@Test
	public void firstEntryShowsLuckyGiftOnceAndItTakesEveryTouch() throws Exception {
		start();
		toUnitSelect(false);
		final UnitSelectScene scene = mActivity.mUnitSelectScene;
		assertTrue(GiftBagDlg.isShowing);
		assertTrue(scene.getTouchAreas().contains(GiftBagDlg.instance));
		assertEquals(Card.QUALITY_PURPLE, GiftBagDlg.mCard.mQuality);
		assertSame(GiftBagDlg.instance, GiftBagDlg.mCard.getParent());
		assertShows("2000", "200", "40");
		assertEquals("20", digits(get(GiftBagDlg.instance, "mCurPriceNumSprite")));
		// While the dialog is open, the start button under it does nothing; the close button is at
		// (670, 120).
		tap(400, 425);
		assertSame(scene, GameActivity.sCurrentScene);
		tap(670, 120);
		assertFalse(GiftBagDlg.isShowing);
		assertFalse(scene.getTouchAreas().contains(GiftBagDlg.instance));
		pressBack();
		// A second entry does not show the dialog again, because the auto-show flag stays set
		// until the start menu's back clears it.
		tap(260, 240);
		assertSame(scene, GameActivity.sCurrentScene);
		assertFalse(GiftBagDlg.isShowing);
	}

	@Test
	public void arrowsSwitchToDailyWhenEnabledAndOnToRichGift() throws Exception {
		start();
		toUnitSelect(false);
		GameActivity.bDailyGiftEnabled = false;
		// The left arrow at (85, 240) moves to the daily gift only while bDailyGiftEnabled. The
		// right arrow at (740, 240) goes from daily to lucky, then from lucky to the rich gift.
		tap(85, 240);
		assertSame(GiftBagDlg.GiftType.LUCKY, GiftBagDlg.mGiftType);
		GameActivity.bDailyGiftEnabled = true;
		tap(85, 240);
		assertSame(GiftBagDlg.GiftType.DAILY, GiftBagDlg.mGiftType);
		assertEquals(Card.QUALITY_WHITE, GiftBagDlg.mCard4Daily.mQuality);
		assertFalse(GiftBagDlg.mCard.isVisible());
		assertShows("200", "10", "1");
		tap(740, 240);
		assertSame(GiftBagDlg.GiftType.LUCKY, GiftBagDlg.mGiftType);
		assertTrue(GiftBagDlg.mCard.isVisible());
		tap(740, 240);
		assertFalse(GiftBagDlg.isShowing);
		final UnitSelectScene scene = mActivity.mUnitSelectScene;
		// The rich gift dialog is the last child attached to the scene.
		final RichGiftBagDlg rich = (RichGiftBagDlg) scene.getChild(scene.getChildCount() - 1);
		tap(400, 425);
		assertSame(scene, GameActivity.sCurrentScene);
		tap(670, 120);
		assertFalse(rich.hasParent());
	}

	@Test
	public void paidLuckyGiftGrantsAndKeepsItsCard() {
		start();
		toUnitSelect(false);
		// The buy button is at (593, 370); the first tap gets the unpaid answer and leaves the
		// dialog open.
		tap(593, 370);
		assertEquals(1000, Player.getCoins());
		assertTrue(GiftBagDlg.isShowing);
		final Card gift = GiftBagDlg.mCard;
		DKPlatform.getInstance().setPayAnswerForTest(PAID);
		tap(593, 370);
		// The gift adds 2000 coins to 1000 and 200 crystals. Its card is kept and after restart is
		// the fourth card, after the three starting ones.
		assertEquals(3000, Player.getCoins());
		assertEquals(200, Player.getCrystals());
		assertTrue(mActivity.mPlayer.getAllCards().contains(gift));
		assertEquals(20, GameActivity.sBoughtMoney);
		assertFalse(GiftBagDlg.isShowing);
		assertNull(GiftBagDlg.mCard);
		assertTrue(GameActivity.bHasBoughtLuckyGift);
		assertTrue(GameActivity.sSoundPlayer.mSounds[1].isPlaying());
		assertEquals("购买成功！道具已发放", ShadowToast.getTextOfLatestToast());
		restart();
		play();
		assertEquals(gift.toString(), mActivity.mPlayer.getAllCards().get(3).toString());
	}

	@Test
	public void paidDailyGiftIsOffUntilTomorrow() {
		start();
		toUnitSelect(false);
		tap(85, 240);
		final Card gift = GiftBagDlg.mCard4Daily;
		DKPlatform.getInstance().setPayAnswerForTest(PAID);
		tap(593, 370);
		// The daily gift adds 200 coins and 10 crystals. Today's day of year is saved, so after
		// restart the daily gift is off.
		assertEquals(1200, Player.getCoins());
		assertEquals(10, Player.getCrystals());
		assertTrue(mActivity.mPlayer.getAllCards().contains(gift));
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), CCPrefs.getLastDay(mActivity));
		restart();
		assertFalse(GameActivity.bDailyGiftEnabled);
	}

	@Test
	public void closeMayOpenPaymentInstead() {
		start();
		toUnitSelect(false);
		// A rate of 10 makes the close button open payment instead; the unpaid answer leaves the
		// dialog showing.
		GameActivity.n10CrystalsRate = 10;
		tap(670, 120);
		assertTrue(GiftBagDlg.isShowing);
		assertEquals("玩家关闭支付中心", ShadowToast.getTextOfLatestToast());
	}

	/** Guide step 13 on stage 2 with a full bag. */
	private void toGuideStep13() {
		start();
		// The guide step, the level record and three saved choices make a full bag; the restart
		// makes the game read them.
		CCPrefs.saveInt(mActivity, Guide.GUIDE_STEP, 13);
		CCPrefs.setLevelPassed(mActivity, 0, 1);
		for (int i = 0; i < 3; i++) {
			CCPrefs.saveInt(mActivity, CCPrefs.CHOSEN_PREFIX + i, i);
		}
		restart();
		toUnitSelect(false);
	}

	@Test
	public void guidePaidGiftJoinsFullBagAndFights() {
		toGuideStep13();
		final Card gift = GiftBagDlg.mCard;
		DKPlatform.getInstance().setPayAnswerForTest(PAID);
		tap(593, 370);
		final List<Card> chosen = mActivity.mPlayer.getChosenCards();
		assertEquals(3, chosen.size());
		// A full bag of three still takes the paid gift, as its last choice, and the battle
		// starts.
		assertSame(gift, chosen.get(2));
		assertSame(GameActivity.mGameScene, GameActivity.sCurrentScene);
	}

	@Test
	public void guideCloseGoesToFight() {
		toGuideStep13();
		tap(670, 120);
		assertSame(GameActivity.mGameScene, GameActivity.sCurrentScene);
	}
}
