/*
 * A sprite for the unit a card shows. It keeps the chest and limb race numbers it was built with,
 * unchanged. Its image is always the one "unit.png" region cut from the tUICommon atlas, whatever
 * the races.
 */
package com.xy.kom.baidu.units;

import com.droidhen.andplugin.PlistTextureRegionFactory;
import com.xy.kom.baidu.scenes.UICommonTextureMgr;

import org.anddev.andengine.entity.sprite.Sprite;

/**
 * The unit a card shows, made of a chest and limbs of races 0..19.
 */
public class Unit extends Sprite {

	private final int mChestRace;
	private final int mLimbRace;

	public Unit(final int pChestRace, final int pLimbRace) {
		super(0, 0, PlistTextureRegionFactory.createFromAsset(UICommonTextureMgr.tUICommon, "unit.png"));
		mChestRace = pChestRace;
		mLimbRace = pLimbRace;
	}

	public int getChestRace() {
		return mChestRace;
	}

	public int getLimbRace() {
		return mLimbRace;
	}

	/** The placeholder art draws every unit at one size. */
	public float getScaleRate() {
		return 1f;
	}
}
