/* Plain stand-in for the ad SDK's listener, written for this project from its one subclass. */
package com.duoku.alone.ssp.listener;

public abstract class TimeOutListener {

	public abstract void onClick(int pType);

	public abstract void onFailed(int pCode);

	public abstract void onSuccess(String pBid);
}
