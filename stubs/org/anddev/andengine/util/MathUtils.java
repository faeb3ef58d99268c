/* Stand-in for AndEngine's (GLES1) MathUtils, written for this project: the random number it names. */
package org.anddev.andengine.util;

import java.util.Random;

public class MathUtils {

	public static Random RANDOM = new Random(System.nanoTime());

	/** Both ends are included. */
	public static int random(final int pMin, final int pMax) {
		return pMin + RANDOM.nextInt(pMax - pMin + 1);
	}
}
