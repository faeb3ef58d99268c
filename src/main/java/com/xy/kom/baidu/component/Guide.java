/*
 * Reads the saved tutorial step through the activity held by AppContext, so it works only once
 * that activity has been set.
 */
package com.xy.kom.baidu.component;

import com.xy.kom.baidu.AppContext;
import com.xy.kom.baidu.CCPrefs;

/**
 * The tutorial's progress.
 */
public class Guide {

	public static final String GUIDE_STEP = "guide_step";

	/** The tutorial step kept in prefs, 0 when none. */
	public static int getCurrentStep() {
		return CCPrefs.getInt(AppContext.getActivity(), GUIDE_STEP);
	}
}
