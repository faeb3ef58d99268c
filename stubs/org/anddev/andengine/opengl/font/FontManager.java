/* Stand-in for AndEngine's (GLES1) FontManager, written for this project: keeps the fonts it is given. */
package org.anddev.andengine.opengl.font;

import java.util.ArrayList;

public class FontManager {

	private final ArrayList<Font> mFonts = new ArrayList<Font>();

	public synchronized void loadFonts(final Font... pFonts) {
		for (final Font font : pFonts) {
			if (!mFonts.contains(font)) {
				mFonts.add(font);
			}
		}
	}
}
