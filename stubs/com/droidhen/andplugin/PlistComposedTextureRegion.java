/*
 * Small working replacement for the maker's plug-in library (PlistComposedTextureRegion), written
 * for this project: several frames of a PlistTexture used as the tiles of one region.
 */
package com.droidhen.andplugin;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class PlistComposedTextureRegion extends TiledTextureRegion {

	private final int[][] mFrames;

	public PlistComposedTextureRegion(final PlistTexture pTexture, final int[]... pFrames) {
		super(pTexture, pFrames[0][0], pFrames[0][1], pFrames[0][2] * pFrames.length, pFrames[0][3], pFrames.length, 1);
		mFrames = pFrames;
	}

	@Override
	public PlistComposedTextureRegion deepCopy() {
		return new PlistComposedTextureRegion((PlistTexture) mTexture, mFrames);
	}
}
