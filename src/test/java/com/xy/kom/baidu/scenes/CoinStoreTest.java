/*
 * Tests the coin store opened from the coin bar on the status scene. It covers the six packs and
 * their prices, and how each billing answer is shown and granted. It also covers the one-time pack
 * that hides after purchase, the amount kept as bought money, the coin bar refresh, and where back
 * leads.
 */
package com.xy.kom.baidu.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.droidhen.andplugin.ComposedAnimatedSprite;
import com.duoku.platform.single.DKPlatform;
import com.xy.kom.baidu.CCPrefs;
import com.xy.kom.baidu.GameActivity;
import com.xy.kom.baidu.GameHarness;
import com.xy.kom.baidu.component.CoinBarEntity;
import com.xy.kom.baidu.kits.NumberSprite;
import com.xy.kom.baidu.units.Player;

import cn.cmgame.billing.api.GameInterface;

import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CoinStoreTest extends GameHarness {

	/**
	 * Status 3010 counts as paid; the price in the answer is not what gets recorded, as the
	 * limited pack test shows.
	 */
	private static final String PAID = "{\"function_status_code\":3010,\"bd_order_price\":\"4\"}";

	private void toStore() {
		start();
		play();
		tap(410, 24);
	}

	/** Taps the buy button of pack i. */
	private void buy(final int pPack) {
		// Packs fill two columns of three: x is 209 or 579 and y is 165, 285 or 405, so pack 4 is
		// at (579, 285).
		tap(209 + 370 * (pPack / 3), 165 + 120 * (pPack % 3));
	}

	@Test
	public void coinBarOpensStoreWithSixPacks() throws Exception {
		toStore();
		final CoinStoreScene store = mActivity.mCoinStoreScene;
		assertSame(store, GameActivity.sCurrentScene);
		final Text[] prices = get(store, "msPrice");
		final ComposedAnimatedSprite[] icons = get(store, "msIcon");
		final ComposedAnimatedSprite[] labels = get(store, "msLabel");
		final NumberSprite[] numbers = get(store, "msNumber");
		final String[] coins = { "5000", "20000", "50", "50", "200", "800" };
		final String[] yuan = { "4", "10", "1", "4", "10", "30" };
		for (int i = 0; i < 6; i++) {
			assertEquals(coins[i], digits(numbers[i]));
			assertEquals("￥" + yuan[i], prices[i].getText());
			// Packs 0 and 1 grant coins and use tile 0; packs 2 to 5 grant crystals and use tile
			// 1.
			assertEquals(i < 2 ? 0 : 1, icons[i].getCurrentTileIndex());
			assertEquals(i < 2 ? 0 : 1, labels[i].getCurrentTileIndex());
		}
	}

	@Test
	public void unpaidAnswerGrantsNothingAndShowsItsToast() {
		toStore();
		buy(0);
		assertEquals(1000, Player.getCoins());
		assertEquals("玩家关闭支付中心", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chinaMobileBillsThroughOperatorThenPayCentre() {
		final TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// With this SIM operator, _operatorType is 1 and purchases go through operator billing
		// first. An unpaid result ends with the pay centre's closed toast. Billing result 1 pays
		// pack 1's 20000 coins, so 1000 becomes 21000.
		shadowOf(phone).setSimOperator("46000");
		toStore();
		assertEquals(1, GameActivity._operatorType);
		buy(1);
		assertEquals(1000, Player.getCoins());
		assertEquals("玩家关闭支付中心", ShadowToast.getTextOfLatestToast());
		GameInterface.setBillingResultForTest(1);
		buy(1);
		assertEquals(21000, Player.getCoins());
	}

	@Test
	public void everyPayCentreStatusShowsItsToastAndBadAnswerIsCaught() {
		toStore();
		final String[][] answers = { { "3011", "购买失败" }, { "3012", "玩家取消支付" }, { "3013", "购买出现异常" },
				{ "3014", "玩家关闭支付中心" }, { "3015", "用户透传数据不合法" }, { "42", "未知情况" } };
		for (final String[] answer : answers) {
			DKPlatform.getInstance().setPayAnswerForTest("{\"function_status_code\":" + answer[0] + "}");
			buy(3);
			assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
		}
		final int toasts = ShadowToast.shownToastCount();
		// A malformed answer is swallowed: no toast is shown and no crystals are granted.
		DKPlatform.getInstance().setPayAnswerForTest("not json");
		buy(3);
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(0, Player.getCrystals());
	}

	@Test
	public void paidLimitedPackGivesCrystalsHidesForGoodAndIsRecorded() throws Exception {
		toStore();
		DKPlatform.getInstance().setPayAnswerForTest(PAID);
		buy(2);
		assertEquals(50, CCPrefs.getSafeInt(mActivity, CCPrefs.TOTAL_CRYSTAL));
		// sBoughtMoney holds the pack's ¥1 price, not the 4 in the answer, and it survives a
		// restart.
		assertEquals(1, GameActivity.sBoughtMoney);
		assertTrue(GameActivity.sSoundPlayer.mSounds[1].isPlaying());
		assertEquals("购买成功！道具已发放", ShadowToast.getTextOfLatestToast());
		restart();
		assertEquals(1, GameActivity.sBoughtMoney);
		play();
		tap(410, 24);
		// Pack 2 sells only once: its button stays hidden and a tap there grants nothing more.
		assertFalse(((ComposedAnimatedSprite[]) get(mActivity.mCoinStoreScene, "msBtnBuy"))[2].isVisible());
		buy(2);
		assertEquals(50, Player.getCrystals());
	}

	@Test
	public void paidCoinPackShowsOnCoinBar() throws Exception {
		toStore();
		DKPlatform.getInstance().setPayAnswerForTest(PAID);
		buy(0);
		assertEquals(6000, CCPrefs.getSafeInt(mActivity, CCPrefs.TOTAL_COIN));
		pressBack();
		final CoinBarEntity bar = get(GameActivity.mStatusScene, "mCoinBar");
		assertEquals("6000", digits(get(bar, "mCoins")));
	}

	@Test
	public void backReturnsToOpenerUnlessFromWorld() {
		toStore();
		// With bStoreFromWorld set, the first back only clears it and stays in the store; the
		// second back returns to the status scene.
		mActivity.mCoinStoreScene.bStoreFromWorld = true;
		pressBack();
		assertSame(mActivity.mCoinStoreScene, GameActivity.sCurrentScene);
		assertFalse(mActivity.mCoinStoreScene.bStoreFromWorld);
		pressBack();
		assertSame(GameActivity.mStatusScene, GameActivity.sCurrentScene);
	}
}
