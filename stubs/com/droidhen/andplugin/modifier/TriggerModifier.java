/*
 * Small working replacement for the maker's plug-in library (TriggerModifier), written for this
 * project from its callers: an entity modifier that checks its condition about pChecksPerSecond
 * times a second and runs its Runnable once when it holds; reset() arms it again.
 */
package com.droidhen.andplugin.modifier;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class TriggerModifier implements IEntityModifier {

	private final float mInterval;
	private final TriggerCondition mCondition;
	private final Runnable mRunnable;
	private float mSinceCheck;
	private boolean mFinished;

	public TriggerModifier(final int pChecksPerSecond, final TriggerCondition pCondition, final Runnable pRunnable) {
		mInterval = 1f / pChecksPerSecond;
		mCondition = pCondition;
		mRunnable = pRunnable;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		mSinceCheck += pSecondsElapsed;
		if (!mFinished && mSinceCheck >= mInterval) {
			mSinceCheck = 0;
			if (mCondition.satisfied()) {
				mFinished = true;
				mRunnable.run();
			}
		}
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void reset() {
		mFinished = false;
		mSinceCheck = 0;
	}
}
