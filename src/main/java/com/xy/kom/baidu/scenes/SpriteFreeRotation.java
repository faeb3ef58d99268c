/*
 * A sprite that, before applying its own rotation, also turns by a linked host sprite's rotation
 * around a second pivot, so it follows the host's spin while keeping its own.
 */
package com.xy.kom.baidu.scenes;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SpriteFreeRotation extends Sprite {

	public SpriteFreeRotation(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);
	}

	protected BaseSprite mHostSprite;
	/**
	 * The second pivot, in this sprite's local coordinates, set through setRotationCenter2.
	 */
	public float mRotationCenterX2;
	public float mRotationCenterY2;


	@Override
	protected void applyRotation(final GL10 pGL) {
		if (mHostSprite != null) {
			float rotation2 = mHostSprite.getRotation();
			if (rotation2 != 0) {
				// Translating, rotating, then translating back turns the sprite about the second
				// pivot instead of the origin; with no host or a host rotation of 0, only the
				// sprite's own rotation applies.
				pGL.glTranslatef(mRotationCenterX2, mRotationCenterY2, 0);
				pGL.glRotatef(rotation2, 0, 0, 1);
				pGL.glTranslatef(-mRotationCenterX2, -mRotationCenterY2, 0);
			}
		}
		
		super.applyRotation(pGL);
	}

	public BaseSprite getHostSprite() {
		return mHostSprite;
	}

	public void setHostSprite(BaseSprite pHostSprite) {
		mHostSprite = pHostSprite;
	}

	public void setRotationCenter2(float rotationCenterX2, float rotationCenterY2) {
		mRotationCenterX2 = rotationCenterX2;
		mRotationCenterY2 = rotationCenterY2;
	}

}
