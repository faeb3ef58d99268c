/*
 * Builds a new dialog on each show: a half-transparent black cover over the whole camera, a
 * horizontally centred background and a shrunk close button. It registers itself as a touch area
 * of its scene when attached and unregisters when detached, so closing through detachSelf also
 * ends its touch handling.
 */
package com.xy.kom.baidu.scenes;

import com.droidhen.andplugin.ComposedAnimatedSprite;
import com.droidhen.andplugin.PlistTextureRegionFactory;
import com.xy.kom.baidu.GameActivity;
import com.xy.kom.baidu.layer.Layer;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The rich gift dialog, built from the gift bag atlases; it sells nothing and is closed by its
 * close button. While shown it takes every touch of its scene.
 */
public class RichGiftBagDlg extends Layer {

	private final ComposedAnimatedSprite mClose;
	private SmartScene mParent;

	private RichGiftBagDlg() {
		final Rectangle cover = new Rectangle(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
		cover.setColor(0, 0, 0, 0.5f);
		final Sprite bg = new Sprite(0, 33, PlistTextureRegionFactory.createFromAsset(GiftBagDlg.tGiftBagDlg, "gift_bg_bg.png"));
		// Centred on x 400, half the camera width; a background 600 wide starts at 100.
		bg.setPosition(400 - bg.getWidth() / 2, 33);
		mClose = new ComposedAnimatedSprite(630, 80, PlistTextureRegionFactory.createComposedFromAsset(
				GiftBagDlg.tGiftBagDlg, "gift_bag_close.png", "gift_bag_close.png"));
		mClose.setScale(0.6f);
		attachChild(cover);
		attachChild(bg);
		attachChild(mClose);
	}

	/** Shows the dialog over the scene, or on the HUD when one is given. */
	public static void showGiftBagDlg(final SmartScene pParent, final HUD pHUD) {
		final RichGiftBagDlg dialog = new RichGiftBagDlg();
		// mParent must be set before attaching, because onAttached registers the touch area on it.
		dialog.mParent = pParent;
		if (pHUD == null) {
			pParent.attachChild(dialog);
		} else {
			pHUD.attachChild(dialog);
		}
		GameActivity.sSoundPlayer.playSound(0);
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// Claiming every point makes any touch that reaches the dialog count as inside it.
		return true;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		// Only a release over the close sprite closes it; returning true marks the touch handled
		// either way.
		if (pSceneTouchEvent.isActionUp() && mClose.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			detachSelf();
		}
		return true;
	}

	@Override
	public void onAttached() {
		mParent.registerTouchArea(this);
	}

	@Override
	public void onDetached() {
		mParent.unregisterTouchArea(this);
	}
}
