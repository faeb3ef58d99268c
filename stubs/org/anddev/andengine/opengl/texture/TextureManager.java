/*
 * Stand-in for AndEngine's (GLES1) TextureManager, written for this project: a texture asked to
 * load is loaded at the engine's next update; unloading clears it. No GL.
 */
package org.anddev.andengine.opengl.texture;

import java.util.ArrayList;

public class TextureManager {

	private final ArrayList<ITexture> mTexturesToLoad = new ArrayList<ITexture>();

	public synchronized boolean loadTexture(final ITexture pTexture) {
		if (pTexture.isLoadedToHardware() || mTexturesToLoad.contains(pTexture)) {
			return false;
		}
		return mTexturesToLoad.add(pTexture);
	}

	public void loadTextures(final ITexture... pTextures) {
		for (final ITexture texture : pTextures) {
			loadTexture(texture);
		}
	}

	public synchronized boolean unloadTexture(final ITexture pTexture) {
		final boolean wasLoaded = pTexture.isLoadedToHardware() || mTexturesToLoad.contains(pTexture);
		mTexturesToLoad.remove(pTexture);
		// Unloads at once, unlike AndEngine, which queues the texture until the next update.
		pTexture.setLoadedToHardware(false);
		return wasLoaded;
	}

	public void unloadTextures(final ITexture... pTextures) {
		for (final ITexture texture : pTextures) {
			unloadTexture(texture);
		}
	}

	public synchronized void updateTextures() {
		for (final ITexture texture : mTexturesToLoad) {
			texture.setLoadedToHardware(true);
		}
		mTexturesToLoad.clear();
	}
}
