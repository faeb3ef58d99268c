/*
 * Holds the shared UI atlas in a static field that scenes, cards and number sprites read directly,
 * so loadTextures must run before any of them is built. The cover pool makes a new grey rectangle
 * on every get instead of reusing one.
 */
package com.xy.kom.baidu.scenes;

import android.content.Context;

import com.droidhen.andplugin.PlistTexture;
import com.xy.kom.baidu.AppContext;
import com.xy.kom.baidu.GameActivity;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.opengl.texture.TextureOptions;

/**
 * The UI atlas that scenes share, and the grey covers laid over a scene.
 */
public class UICommonTextureMgr {

	public static PlistTexture tUICommon;
	public static final GrayCoverPool spGrayCoverPool = new GrayCoverPool();

	/** Loads the shared atlas once, at the start. */
	public static void loadTextures(final Context pContext) {
		tUICommon = PlistTexture.getPlistTexture(pContext.getAssets(), "gfx/common/", "ui_common.png",
				"ui_common.plist", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Scenes test isLoadedToHardware on this atlas to know they can be shown.
		AppContext.loadTextures(tUICommon);
	}

	public static class GrayCoverPool {
		/** A grey full-screen cover. */
		public Rectangle get() {
			final Rectangle cover = new Rectangle(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
			cover.setColor(0.5f, 0.5f, 0.5f);
			return cover;
		}
	}
}
