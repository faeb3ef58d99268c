/*
 * Passing 0 to the inherited startBattle is what hides the number; cards, time counting and the
 * back key all come from GameScene.
 */
package com.xy.kom.baidu.scenes;

import com.xy.kom.baidu.GameActivity;

/**
 * The arena's battle: fought as a stage battle, with no stage number.
 */
public class ArenaScene extends GameScene {

	public ArenaScene(final GameActivity pGameActivity) {
		super(pGameActivity);
	}

	public void startBattle() {
		startBattle(0);
	}
}
