/*
 * Small working replacement for the maker's plug-in library (ComposedAnimatedButton), written for
 * this project from its callers: shows the pressed tile while held and runs its Runnable when
 * released on it; otherwise it shows its off tile.
 */
package com.droidhen.andplugin;

import org.anddev.andengine.input.touch.TouchEvent;

public class ComposedAnimatedButton extends ComposedAnimatedSprite {

	private final Runnable mOnClick;
	private int mOffTileIndex;

	public ComposedAnimatedButton(final float pX, final float pY, final PlistComposedTextureRegion pRegion,
			final Runnable pOnClick) {
		super(pX, pY, pRegion);
		mOnClick = pOnClick;
	}

	public void setOffTileIndex(final int pOffTileIndex) {
		mOffTileIndex = pOffTileIndex;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			setCurrentTileIndex((mOffTileIndex + 1) % getTextureRegion().getTileCount());
		} else if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
			setCurrentTileIndex(mOffTileIndex);
			if (pSceneTouchEvent.isActionUp() && contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
				mOnClick.run();
			}
		}
		return true;
	}
}
