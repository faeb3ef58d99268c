/* Plain stand-in for the game platform SDK's settings store, written for this project: kept in SharedPreferences. */
package com.duoku.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {

	private final SharedPreferences mPreferences;

	private SharedUtil(final Context pContext) {
		mPreferences = pContext.getSharedPreferences("dk_shared", Context.MODE_PRIVATE);
	}

	public static SharedUtil getInstance(final Context pContext) {
		return new SharedUtil(pContext);
	}

	public void saveString(final String pKey, final String pValue) {
		mPreferences.edit().putString(pKey, pValue).commit();
	}
}
