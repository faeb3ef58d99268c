/* Stand-in for AndEngine's (GLES1) MoveByModifier, written for this project: moves an entity by a distance over a duration. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.IEntity;

public class MoveByModifier implements IEntityModifier {

	private final float mDuration;
	private final float mX;
	private final float mY;
	private float mElapsed;

	public MoveByModifier(final float pDuration, final float pX, final float pY) {
		mDuration = pDuration;
		mX = pX;
		mY = pY;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		final float step = Math.min(pSecondsElapsed, mDuration - mElapsed);
		if (step > 0) {
			pItem.setPosition(pItem.getX() + mX * step / mDuration, pItem.getY() + mY * step / mDuration);
			mElapsed += step;
		}
	}

	@Override
	public boolean isFinished() {
		return mElapsed >= mDuration;
	}

	@Override
	public void reset() {
		mElapsed = 0;
	}
}
