/*
 * Holds process-wide static state for the game: the running GameActivity, a locale code, a
 * vertical scale value and the current game mode. The texture, font, asset, string and device-id
 * helpers all delegate to the stored activity and its engine. setActivity must therefore run
 * before any of them, because the activity field is null until then. getTypeFace maps a font-type
 * code to a Typeface, and some locales replace it with the system sans-serif font.
 */
package com.xy.kom.baidu;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.provider.Settings;

import com.xy.kom.baidu.units.Player;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;

public class AppContext {

	/**
	 * Codes accepted as the type argument of getTypeFace.
	 */
	public static interface FontType {
		public static int SYSTEM_SANS_SERIF = 0;
		public static int CONSTAN = 1;
		public static int ArnoPro = 2;

	}

	private static GameActivity activity;
	private static int language;
	private static float scaleYMakeup;
	private static int sGameMode;
	/**
	 * Values for setGameMode and getGameMode; sGameMode starts at 0, which matches
	 * GAME_MODE_STAGE.
	 */
	public static int GAME_MODE_STAGE = 0;
	public static int GAME_MODE_ARENA = 1;

	public static int getLocale() {
		return language;
	}

	public static void setLocale(int lan) {
		language = lan;
	}

	public static GameActivity getActivity() {
		return activity;
	}

	public static Player getPlayer() {
		return activity.mPlayer;
	}

	protected static void setActivity(GameActivity activity) {
		AppContext.activity = activity;
	}

	public static void unloadTextures(Texture... textures) {
		activity.getEngine().getTextureManager().unloadTextures(textures);
	}

	public static void loadTextures(Texture... textures) {
		activity.getEngine().getTextureManager().loadTextures(textures);
	}

	public static void loadFonts(Font... fonts) {
		activity.getEngine().getFontManager().loadFonts(fonts);
	}

	public static AssetManager getAssets() {
		return activity.getAssets();
	}

	public static float getScaleYMakeup() {
		return scaleYMakeup;
	}

	public static void setScaleYMakeup(float scaleYMakeup) {
		AppContext.scaleYMakeup = scaleYMakeup;
	}

	public static String getDeviceId() {
		return Settings.System.getString(AppContext.getActivity().getContentResolver(),
				Settings.System.ANDROID_ID);
	}

	public static String getString(int id,Object...formatArgs){
		return activity.getString(id,formatArgs);
	}

	public static Typeface getTypeFace(int type, boolean changeWithLocale) {
		Typeface typeface = null;
		// locale 2 always uses the system font; other non-default locales do when asked to
		if (AppContext.getLocale() == 2) {
			typeface = Typeface.SANS_SERIF;
		} else if (AppContext.getLocale() != 0 && changeWithLocale) {
			typeface = Typeface.SANS_SERIF;
		} else {
			// A type outside the three codes leaves typeface null, and the two asset cases build a
			// new Typeface from the asset file on every call.
			switch (type) {
			case FontType.SYSTEM_SANS_SERIF:
				typeface = Typeface.SANS_SERIF;
				break;
			case FontType.CONSTAN:
				typeface = Typeface.createFromAsset(getAssets(), "font/CONSTAN.TTF");
				break;
			case FontType.ArnoPro:
				typeface = Typeface.createFromAsset(getAssets(), "font/ArnoPro-Bold.otf");
				break;
			}
		}
		return typeface;
	}

	public static int getGameMode() {
		return sGameMode;
	}

	public static void setGameMode(int pGameMode) {
		sGameMode = pGameMode;
	}
}
