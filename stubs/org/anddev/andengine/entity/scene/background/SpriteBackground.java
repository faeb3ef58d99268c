/* Stand-in for AndEngine's (GLES1) SpriteBackground, written for this project: holds its sprite. */
package org.anddev.andengine.entity.scene.background;

import org.anddev.andengine.entity.sprite.BaseSprite;

/**
 * Unlike AndEngine's, this draws nothing.
 */
public class SpriteBackground {

	private final BaseSprite mSprite;

	public SpriteBackground(final BaseSprite pSprite) {
		mSprite = pSprite;
	}
}
