/*
 * Plain stand-in for the ad SDK, written for this project: it loads and shows an ad into a
 * listener. No ad server is reached: a load fails unless a test's own call has set an answer,
 * and a test reports a click on the shown ad.
 */
package com.duoku.alone.ssp;

import com.duoku.alone.ssp.listener.TimeOutListener;

public class DuoKuAdSDK {

	private static String sAnswerBid;
	private static TimeOutListener sListener;
	private static int sShownCount;

	/** For tests only: the bid the next loads succeed with; null makes them fail. */
	public static void setAnswerForTest(final String pBid) {
		sAnswerBid = pBid;
	}

	/** For tests only: a click of the given type on the last loaded ad. */
	public static void clickForTest(final int pType) {
		sListener.onClick(pType);
	}

	public static int getShownCount() {
		return sShownCount;
	}

	public static void loadAd(final int pAdIndex, final TimeOutListener pListener) {
		sListener = pListener;
		if (sAnswerBid != null) {
			pListener.onSuccess(sAnswerBid);
		} else {
			pListener.onFailed(-1);
		}
	}

	public static void showAd(final int pAdIndex) {
		sShownCount++;
	}
}
