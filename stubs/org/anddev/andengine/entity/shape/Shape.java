/*
 * Stand-in for AndEngine's (GLES1) rectangular shape, written for this project: an entity with a
 * size that is a touch area; its scale and rotation centre lie at its middle. It draws nothing.
 */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements Scene.ITouchArea {

	protected float mWidth;
	protected float mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		setSize(pWidth, pHeight);
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScaleX;
	}

	public float getHeightScaled() {
		return mHeight * mScaleY;
	}

	public void setSize(final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mRotationCenterX = pWidth / 2;
		mRotationCenterY = pHeight / 2;
	}

	/** Takes scene coordinates; the shape is scaled about its middle. */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float centerX = getSceneX() + mWidth / 2;
		final float centerY = getSceneY() + mHeight / 2;
		// Rotation is ignored here, unlike AndEngine, whose test uses the shape's corners after
		// its full scene transformation.
		return Math.abs(pX - centerX) <= getWidthScaled() / 2 && Math.abs(pY - centerY) <= getHeightScaled() / 2;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		return false;
	}
}
