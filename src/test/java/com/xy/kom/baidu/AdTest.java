/*
 * Checks the ad listener the activity holds. A loaded ad marks it ready and tips the reward only
 * once until reset. A failed load keeps ads from showing. A click pays its reward a single time.
 */
package com.xy.kom.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.duoku.alone.ssp.DuoKuAdSDK;
import com.xy.kom.baidu.units.Player;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AdTest extends GameHarness {

	/**
	 * Read by reflection on every call, so a test sees whatever listener the activity holds at
	 * that moment.
	 */
	private BaiduADListner listener() throws Exception {
		return get(mActivity, "mADListener");
	}

	@Test
	public void loadedAdIsReadyAndTipsOnceUntilReset() throws Exception {
		// A non-null answer makes the next ad load succeed; with none it fails.
		DuoKuAdSDK.setAnswerForTest("bid");
		start();
		assertTrue(listener().bADisReady);
		assertEquals("本次点击广告可以获得50金币奖励", ShadowToast.getTextOfLatestToast());
		final int toasts = ShadowToast.shownToastCount();
		mActivity.loadBaiduAd(0);
		assertEquals(toasts, ShadowToast.shownToastCount());
		listener().reset();
		mActivity.loadBaiduAd(0);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	@Test
	public void failedAdIsNotShown() throws Exception {
		start();
		assertFalse(listener().bADisReady);
		final int shown = DuoKuAdSDK.getShownCount();
		play();
		pressBack();
		assertEquals(shown, DuoKuAdSDK.getShownCount());
	}

	@Test
	public void clickRewardsOnceAndReloadsSameAd() throws Exception {
		DuoKuAdSDK.setAnswerForTest("bid");
		start();
		// Click 2 pays once: coins go from the starting 1000 to 1050, and a second click adds
		// nothing.
		DuoKuAdSDK.clickForTest(2);
		assertEquals(1050, Player.getCoins());
		assertEquals("获得广告奖励50金币", ShadowToast.getTextOfLatestToast());
		DuoKuAdSDK.clickForTest(2);
		assertEquals(1050, Player.getCoins());
		final BaiduADListner ad = listener();
		DuoKuAdSDK.setAnswerForTest(null);
		// Click 1 with no answer reloads through the same listener object, which is then not
		// ready.
		DuoKuAdSDK.clickForTest(1);
		assertSame(ad, listener());
		assertFalse(ad.bADisReady);
	}
}
