/* Stand-in for AndEngine's (GLES1) AssetBitmapTextureAtlasSource, written for this project: opens the asset and reads its size. */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {

	private final int mWidth;
	private final int mHeight;

	/** A missing or unreadable asset fails here. */
	public AssetBitmapTextureAtlasSource(final Context pContext, final String pAssetPath) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pContext.getAssets().open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (final IOException e) {
			// Throws here, unlike AndEngine, whose source logs the failure and keeps a zero size.
			throw new IllegalArgumentException("Failed loading asset: " + pAssetPath, e);
		}
		// AndEngine makes no such check.
		if (options.outWidth <= 0) {
			throw new IllegalArgumentException("Not a bitmap: " + pAssetPath);
		}
		mWidth = options.outWidth;
		mHeight = options.outHeight;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
}
