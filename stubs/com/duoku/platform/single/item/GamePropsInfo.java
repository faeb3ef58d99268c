/* Plain stand-in for the game platform SDK's item to pay for, written for this project. */
package com.duoku.platform.single.item;

public class GamePropsInfo {

	public final String mPropsId;
	public final String mPrice;
	public final String mTitle;
	public final String mUserData;

	public GamePropsInfo(final String pPropsId, final String pPrice, final String pTitle, final String pUserData) {
		mPropsId = pPropsId;
		mPrice = pPrice;
		mTitle = pTitle;
		mUserData = pUserData;
	}
}
