/*
 * Smoke run: builds GameActivity through setup and lets the main looper run one second of posted
 * work. It then prints the simple class name of the engine's scene and whether the current scene
 * reports its atlases loaded.
 */
package com.xy.kom.baidu;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game with Robolectric as the host: GameActivity through its lifecycle at 800x480
 * landscape, the engine running for about a second; prints the scene that shows.
 * Run: mvn -B -ntp test -Dtest=RunGame
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RunGame {

	@Test
	public void run() {
		Robolectric.buildActivity(GameActivity.class).setup();
		// One second covers start-up's posted tasks before the scene is read.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		System.out.println("Showing: " + GameActivity.sInstance.getEngine().getScene().getClass().getSimpleName()
				+ ", atlases loaded: " + GameActivity.sCurrentScene.IsTexturesLoaded());
	}
}
