/*
 * Small working replacement for the maker's plug-in library (PlistTexture), written for this
 * project from its callers: an atlas made of one PNG whose frames are named in a plist.
 */
package com.droidhen.andplugin;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class PlistTexture extends BitmapTextureAtlas {

	private static final Pattern FRAME = Pattern.compile(
			"<key>([^<]+)</key>\\s*<dict>\\s*<key>frame</key>\\s*<string>\\{\\{(\\d+),\\s*(\\d+)\\},\\s*\\{(\\d+),\\s*(\\d+)\\}\\}</string>");

	private final HashMap<String, int[]> mFrames;

	private PlistTexture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions,
			final HashMap<String, int[]> pFrames) {
		super(pWidth, pHeight, pTextureOptions);
		mFrames = pFrames;
	}

	/** Reads the PNG's size and the plist's frame rectangles; a missing file fails here. */
	public static PlistTexture getPlistTexture(final AssetManager pAssets, final String pFolder, final String pPng,
			final String pPlist, final TextureOptions pTextureOptions) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		final HashMap<String, int[]> frames = new HashMap<String, int[]>();
		try (InputStream png = pAssets.open(pFolder + pPng);
				Scanner plist = new Scanner(pAssets.open(pFolder + pPlist), "UTF-8")) {
			BitmapFactory.decodeStream(png, null, options);
			final Matcher m = FRAME.matcher(plist.useDelimiter("\\A").next());
			while (m.find()) {
				frames.put(m.group(1), new int[] { Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
						Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)) });
			}
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading plist texture: " + pFolder + pPng, e);
		}
		return new PlistTexture(options.outWidth, options.outHeight, pTextureOptions, frames);
	}

	/** x, y, width and height of a frame; an unknown name fails. */
	public int[] getFrame(final String pName) {
		final int[] frame = mFrames.get(pName);
		if (frame == null) {
			throw new IllegalArgumentException("No frame " + pName + " in plist texture");
		}
		return frame;
	}
}
