/* Stand-in for AndEngine's (GLES1) SequenceEntityModifier, written for this project: runs modifiers one after another. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {

	private final IEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		if (!isFinished()) {
			// The next modifier waits for a later update; AndEngine hands it the leftover time.
			mModifiers[mCurrent].onUpdate(pSecondsElapsed, pItem);
			if (mModifiers[mCurrent].isFinished()) {
				mCurrent++;
			}
		}
	}

	@Override
	public boolean isFinished() {
		return mCurrent >= mModifiers.length;
	}

	@Override
	public void reset() {
		mCurrent = 0;
		for (final IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
