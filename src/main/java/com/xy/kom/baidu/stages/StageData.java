package com.xy.kom.baidu.stages;

/**
 * State of the stage being fought.
 */
public class StageData {

	/** Time slots run in the current stage; 0 when none runs. */
	public static int mTotalTimeSlot = 0;
}
