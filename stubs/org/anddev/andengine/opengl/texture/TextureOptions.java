/* Stand-in for AndEngine's (GLES1) TextureOptions, written for this project: the two option sets it names. */
package org.anddev.andengine.opengl.texture;

public class TextureOptions {

	/**
	 * These hold no filter or wrap settings.
	 */
	public static final TextureOptions BILINEAR = new TextureOptions();
	public static final TextureOptions BILINEAR_PREMULTIPLYALPHA = new TextureOptions();
}
