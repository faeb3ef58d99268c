/* Stand-in for AndEngine's (GLES1) LoopEntityModifier, written for this project: repeats a modifier, for ever when the count is negative. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {

	private final IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(final IEntityModifier pModifier, final int pLoopCount) {
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (!isFinished()) {
			mModifier.onUpdate(pSecondsElapsed, pItem);
			if (mModifier.isFinished()) {
				mLoop++;
				if (!isFinished()) {
					mModifier.reset();
				}
			}
		}
	}

	@Override
	public boolean isFinished() {
		return mLoopCount >= 0 && mLoop >= mLoopCount;
	}

	@Override
	public void reset() {
		mLoop = 0;
		mModifier.reset();
	}
}
