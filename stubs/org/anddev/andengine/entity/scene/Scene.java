/*
 * Stand-in for AndEngine's (GLES1) Scene, written for this project from its callers: touch areas
 * and touch listeners with their binding, and the background. It draws nothing.
 */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene extends Entity {

	public interface ITouchArea {
		boolean contains(float pX, float pY);

		boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY);
	}

	public interface IOnSceneTouchListener {
		boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent);
	}

	public interface IOnAreaTouchListener {
		boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX,
				float pTouchAreaLocalY);
	}

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;
	private boolean mTouchAreaBindingEnabled;
	private boolean mOnSceneTouchListenerBindingEnabled;
	private ITouchArea mBoundTouchArea;
	private boolean mSceneTouchListenerBound;
	private SpriteBackground mBackground;

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		if (mBoundTouchArea == pTouchArea) {
			mBoundTouchArea = null;
		}
		return mTouchAreas.remove(pTouchArea);
	}

	public ArrayList<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) {
		mOnSceneTouchListener = pListener;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pListener) {
		mOnAreaTouchListener = pListener;
	}

	public void setTouchAreaBindingEnabled(final boolean pEnabled) {
		mTouchAreaBindingEnabled = pEnabled;
	}

	public void setOnSceneTouchListenerBindingEnabled(final boolean pEnabled) {
		mOnSceneTouchListenerBindingEnabled = pEnabled;
	}

	public void setBackground(final SpriteBackground pBackground) {
		mBackground = pBackground;
	}

	/**
	 * Does nothing here. In AndEngine, back() clears this scene's child scene, and when there is a
	 * parent scene it clears that parent's child scene too.
	 */
	public void back() {
	}

	/**
	 * The latest registered area that contains the point is asked first (through the area listener
	 * when one is set); when no area takes the touch, the scene touch listener gets it. With binding,
	 * move and up go to whoever took the down.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final boolean down = pSceneTouchEvent.isActionDown();
		final boolean end = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();
		if (!down && mBoundTouchArea != null) {
			final ITouchArea bound = mBoundTouchArea;
			if (end) {
				mBoundTouchArea = null;
			}
			return touchArea(bound, pSceneTouchEvent);
		}
		if (!down && mSceneTouchListenerBound) {
			mSceneTouchListenerBound = !end;
			return mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		final ArrayList<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		for (int i = areas.size() - 1; i >= 0; i--) {
			final ITouchArea area = areas.get(i);
			if (area.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && touchArea(area, pSceneTouchEvent)) {
				if (down && mTouchAreaBindingEnabled) {
					mBoundTouchArea = area;
				}
				return true;
			}
		}
		if (mOnSceneTouchListener != null) {
			mSceneTouchListenerBound = down && mOnSceneTouchListenerBindingEnabled;
			return mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	private boolean touchArea(final ITouchArea pArea, final TouchEvent pEvent) {
		float localX = pEvent.getX();
		float localY = pEvent.getY();
		// Local coordinates are the scene point less the area's summed positions, so scale and
		// rotation are not undone. AndEngine converts the point through the area's full transform.
		if (pArea instanceof Entity) {
			localX -= ((Entity) pArea).getSceneX();
			localY -= ((Entity) pArea).getSceneY();
		}
		if (mOnAreaTouchListener != null) {
			return mOnAreaTouchListener.onAreaTouched(pEvent, pArea, localX, localY);
		}
		return pArea.onAreaTouched(pEvent, localX, localY);
	}
}
