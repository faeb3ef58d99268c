/*
 * Redraws the player's coin and crystal totals from the saved values on every update instead of
 * being told of changes, so code that changes them needs no refresh call. Its add button switches
 * to the coin store through the update thread.
 */
package com.xy.kom.baidu.component;

import com.droidhen.andplugin.ComposedAnimatedButton;
import com.droidhen.andplugin.PlistTextureRegionFactory;
import com.xy.kom.baidu.GameActivity;
import com.xy.kom.baidu.kits.NumberSprite;
import com.xy.kom.baidu.scenes.CoinStoreScene;
import com.xy.kom.baidu.scenes.SmartEntity;
import com.xy.kom.baidu.scenes.SmartScene;
import com.xy.kom.baidu.scenes.UICommonTextureMgr;
import com.xy.kom.baidu.units.Player;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * The player's coins and crystals, kept current, with an add button that opens the coin store
 * (in the store itself it is not registered).
 */
public class CoinBarEntity extends SmartEntity {

	private final NumberSprite mCoins;
	private final NumberSprite mCrystals;
	private final ComposedAnimatedButton mAddButton;

	/** pStyle is the look of the bar; the placeholder art has one. */
	public CoinBarEntity(final SmartScene pScene, final int pStyle) {
		attachChild(new Sprite(10, 6, PlistTextureRegionFactory.createFromAsset(UICommonTextureMgr.tUICommon, "icon_coin.png")));
		mCoins = new NumberSprite(46, 12, UICommonTextureMgr.tUICommon, "num.png", 9, true);
		attachChild(mCoins);
		attachChild(new Sprite(200, 6, PlistTextureRegionFactory.createFromAsset(UICommonTextureMgr.tUICommon, "icon_crystal.png")));
		mCrystals = new NumberSprite(236, 12, UICommonTextureMgr.tUICommon, "num.png", 9, true);
		attachChild(mCrystals);
		mAddButton = new ComposedAnimatedButton(390, 4, PlistTextureRegionFactory.createComposedFromAsset(
				UICommonTextureMgr.tUICommon, "btn_add_up.png", "btn_add_down.png"), new Runnable() {
					@Override
					public void run() {
						// The switch is posted to the engine's update thread instead of running in
						// the touch callback.
						GameActivity.sInstance.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								GameActivity.sInstance.mCoinStoreScene.setupScene();
							}
						});
					}
				});
		attachChild(mAddButton);
		// Inside the store the button is drawn but not registered, so touching it does not set up
		// the store again.
		if (!(pScene instanceof CoinStoreScene)) {
			pScene.registerTouchArea(mAddButton);
		}
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Each number holds at most 9 digits, so a total of 1234567890 shows as 234567890.
		mCoins.setNumberDirect(Player.getCoins());
		mCrystals.setNumberDirect(Player.getCrystals());
		super.onManagedUpdate(pSecondsElapsed);
	}
}
