/*
 * Splits one frame into ten equal tiles, one per digit, and builds a fixed pool of animated
 * sprites once. Showing a number only changes which sprites are visible, their tile index and
 * their x positions, so nothing is created per update.
 */
package com.xy.kom.baidu.kits;

import com.droidhen.andplugin.PlistTexture;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Draws an int with digit tiles cut from one frame that holds 0-9 side by side. Left aligned, the
 * digits run right from x; else they end at x.
 */
public class NumberSprite extends Entity {

	private final AnimatedSprite[] mDigits;
	private final boolean mLeftAlign;
	private float mOffsetX;
	private int mDigitCount;

	public NumberSprite(final float pX, final float pY, final PlistTexture pTexture, final String pDigitsFrame,
			final int pMaxDigits, final boolean pLeftAlign) {
		super(pX, pY);
		final int[] frame = pTexture.getFrame(pDigitsFrame);
		// The four frame values become the region's rectangle, split into 10 columns and 1 row, so
		// tile index n draws digit n.
		final TiledTextureRegion region = new TiledTextureRegion(pTexture, frame[0], frame[1], frame[2], frame[3], 10, 1);
		mLeftAlign = pLeftAlign;
		mOffsetX = region.getTileWidth();
		mDigits = new AnimatedSprite[pMaxDigits];
		for (int i = 0; i < pMaxDigits; i++) {
			mDigits[i] = new AnimatedSprite(0, 0, region);
			attachChild(mDigits[i]);
		}
		setNumberDirect(0);
	}

	/** Shows the number at once; digits past the maximum are cut from the front. */
	public void setNumberDirect(final int pNumber) {
		// The sign is dropped, so -42 shows as 42.
		final String text = String.valueOf(Math.abs(pNumber));
		mDigitCount = Math.min(text.length(), mDigits.length);
		for (int i = 0; i < mDigits.length; i++) {
			mDigits[i].setVisible(i < mDigitCount);
			if (i < mDigitCount) {
				// Takes the last mDigitCount characters: for 12345 with 3 slots the offset is 2
				// and the slots show 3, 4 and 5.
				mDigits[i].setCurrentTileIndex(text.charAt(text.length() - mDigitCount + i) - '0');
			}
		}
		layout();
	}

	/** Sets the spacing of the digits. */
	public void setOffsetX(final float pOffsetX) {
		mOffsetX = pOffsetX;
		layout();
	}

	private void layout() {
		// Right aligned, the row starts mDigitCount widths left of x; 3 digits 20 wide start at
		// -60 and end at 0. Hidden slots are placed too but not drawn.
		final float start = mLeftAlign ? 0 : -mDigitCount * mOffsetX;
		for (int i = 0; i < mDigits.length; i++) {
			mDigits[i].setPosition(start + i * mOffsetX, 0);
		}
	}
}
