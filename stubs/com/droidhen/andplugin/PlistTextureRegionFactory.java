/* Small working replacement for the maker's plug-in library (PlistTextureRegionFactory), written for this project: regions by frame name. */
package com.droidhen.andplugin;

public class PlistTextureRegionFactory {

	public static PlistTextureRegion createFromAsset(final PlistTexture pTexture, final String pFrameName) {
		return new PlistTextureRegion(pTexture, pTexture.getFrame(pFrameName));
	}

	public static PlistComposedTextureRegion createComposedFromAsset(final PlistTexture pTexture,
			final String... pFrameNames) {
		final int[][] frames = new int[pFrameNames.length][];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = pTexture.getFrame(pFrameNames[i]);
		}
		return new PlistComposedTextureRegion(pTexture, frames);
	}
}
