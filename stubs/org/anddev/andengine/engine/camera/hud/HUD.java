/* Stand-in for AndEngine's (GLES1) HUD, written for this project: a scene that lies over the camera. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
