/*
 * Plain stand-in for the operator billing SDK, written for this project from its callers. No
 * operator is reached: billing answers unpaid (2) unless a test's own call has set the result.
 */
package cn.cmgame.billing.api;

import android.content.Context;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int pResultCode, String pBillingIndex, Object pObject);
	}

	/** Billing failed; 1 is paid, 3 cancelled. */
	public static final int UNPAID = 2;

	private static int sResult = UNPAID;

	/** For tests only: the result billing gives next. */
	public static void setBillingResultForTest(final int pResult) {
		sResult = pResult;
	}

	public static void doBilling(final Context pContext, final boolean pUseSms, final boolean pRepeated,
			final String pBillingIndex, final String pCpParam, final IPayCallback pCallback) {
		pCallback.onResult(sResult, pBillingIndex, null);
	}
}
