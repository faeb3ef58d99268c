/* Small working replacement for the maker's plug-in library (PlistTextureRegion), written for this project: one frame of a PlistTexture. */
package com.droidhen.andplugin;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class PlistTextureRegion extends TextureRegion {

	public PlistTextureRegion(final PlistTexture pTexture, final int[] pFrame) {
		super(pTexture, pFrame[0], pFrame[1], pFrame[2], pFrame[3]);
	}
}
