/*
 * Builds a card sprite from the shared atlas, tints it by quality and attaches a Unit made from
 * two race numbers, at the position Calculator.fixCardPos works out for this card. toString and
 * the String constructor form a round trip, which Player uses to keep cards in prefs and GameScene
 * uses to copy a chosen card.
 */
package com.xy.kom.baidu.units;

import com.droidhen.andplugin.PlistTextureRegionFactory;
import com.xy.kom.baidu.Calculator;
import com.xy.kom.baidu.scenes.UICommonTextureMgr;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.MathUtils;

/**
 * A card: its frame, tinted by quality, with its unit placed by Calculator.fixCardPos. Kept in
 * prefs as "quality,chestRace,limbRace".
 */
public class Card extends Sprite {

	public static final int QUALITY_WHITE = 0;
	public static final int QUALITY_PURPLE = 3;
	private static final float[][] QUALITY_COLORS = { { 1, 1, 1 }, { 0.3f, 0.9f, 0.3f }, { 0.3f, 0.5f, 1 },
			{ 0.7f, 0.3f, 0.9f } };
	private static final int RACES = 20;
	private static final float UNIT_X = 48;
	private static final float UNIT_Y = 20;

	public final int mQuality;
	private final Unit mUnit;

	public Card(final int pQuality, final int pChestRace, final int pLimbRace) {
		super(0, 0, PlistTextureRegionFactory.createFromAsset(UICommonTextureMgr.tUICommon, "card_frame.png"));
		mQuality = pQuality;
		// Quality indexes QUALITY_COLORS, so only 0 to 3 are valid; 0 keeps the frame's own
		// colours.
		final float[] color = QUALITY_COLORS[pQuality];
		setColor(color[0], color[1], color[2]);
		mUnit = new Unit(pChestRace, pLimbRace);
		final float[] pos = Calculator.fixCardPos(UNIT_X, UNIT_Y, this);
		mUnit.setPosition(pos[0], pos[1]);
		attachChild(mUnit);
	}

	/** Reads a card kept by toString(). */
	public Card(final String pRecord) {
		// A record of 3,5,7 gives quality 3, chest race 5 and limb race 7; fewer than three parts,
		// or a part that is not a number, throws.
		this(Integer.parseInt(pRecord.split(",")[0]), Integer.parseInt(pRecord.split(",")[1]),
				Integer.parseInt(pRecord.split(",")[2]));
	}

	public Unit getUnit() {
		return mUnit;
	}

	@Override
	public String toString() {
		return mQuality + "," + mUnit.getChestRace() + "," + mUnit.getLimbRace();
	}

	public static Card genRandomPurpleCard() {
		// Both bounds are included, so each race is 0 to 19.
		return new Card(QUALITY_PURPLE, MathUtils.random(0, RACES - 1), MathUtils.random(0, RACES - 1));
	}

	/** The newbie card of the given number, 0..15. */
	public static Card genCardForNewbie(final int pNumber) {
		return new Card(QUALITY_WHITE, pNumber, pNumber);
	}
}
