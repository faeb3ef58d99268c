/*
 * Plain stand-in for the game platform SDK (pay centre, exit dialog), written for this project
 * from its callers. No server is reached: the exit dialog confirms at once, and the pay centre
 * answers unpaid unless a test's own call has set its answer.
 */
package com.duoku.platform.single;

import android.app.Activity;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

public class DKPlatform {

	/** The pay centre's answer when nothing was paid: the player closed it. */
	public static final String UNPAID = "{\"function_status_code\":3014}";

	private static final DKPlatform sInstance = new DKPlatform();
	private String mPayAnswer = UNPAID;

	public static DKPlatform getInstance() {
		return sInstance;
	}

	/** For tests only: the JSON the pay centre gives next; null goes back to unpaid. */
	public void setPayAnswerForTest(final String pAnswer) {
		mPayAnswer = pAnswer == null ? UNPAID : pAnswer;
	}

	public void bdgameExit(final Activity pActivity, final IDKSDKCallBack pCallback) {
		pCallback.onResponse("");
	}

	public void invokePayCenterActivity(final Activity pActivity, final GamePropsInfo pProps, final Object pCMMMData,
			final Object pCMGBData, final IDKSDKCallBack pCallback) {
		pCallback.onResponse(mPayAnswer);
	}
}
