/* Stand-in for AndEngine's (GLES1) ITexture, written for this project. */
package org.anddev.andengine.opengl.texture;

public interface ITexture {

	int getWidth();

	int getHeight();

	boolean isLoadedToHardware();

	void setLoadedToHardware(boolean pLoadedToHardware);
}
