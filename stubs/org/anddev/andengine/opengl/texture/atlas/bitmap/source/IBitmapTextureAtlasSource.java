/* Stand-in for AndEngine's (GLES1) IBitmapTextureAtlasSource, written for this project. */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {

	int getWidth();

	int getHeight();
}
