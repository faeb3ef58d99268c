/* Plain stand-in for the game platform SDK's callback, written for this project. */
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {

	void onResponse(String pResponse);
}
