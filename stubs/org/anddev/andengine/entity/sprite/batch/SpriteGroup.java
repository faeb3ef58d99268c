/* Stand-in for AndEngine's (GLES1) SpriteGroup, written for this project: an entity holding sprites of one texture. */
package org.anddev.andengine.entity.sprite.batch;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.opengl.texture.ITexture;

public class SpriteGroup extends Entity {

	protected final ITexture mTexture;
	protected final int mCapacity;

	public SpriteGroup(final ITexture pTexture, final int pCapacity) {
		mTexture = pTexture;
		mCapacity = pCapacity;
	}

	public void attachChild(final BaseSprite pSprite) {
		super.attachChild(pSprite);
	}
}
