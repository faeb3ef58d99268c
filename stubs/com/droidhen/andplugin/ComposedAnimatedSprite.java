/* Small working replacement for the maker's plug-in library (ComposedAnimatedSprite), written for this project: a sprite showing one frame of a composed region. */
package com.droidhen.andplugin;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class ComposedAnimatedSprite extends AnimatedSprite {

	public ComposedAnimatedSprite(final float pX, final float pY, final PlistComposedTextureRegion pRegion) {
		super(pX, pY, pRegion);
	}
}
