/*
 * Runs a battle by showing this scene, copying the player's chosen cards into its own layer and
 * resetting the shared StageData counter, which every unpaused update then raises by one. It needs
 * only the shared UI atlas. startBattle can be called again for a new battle because it clears the
 * previous cards first, and the back key zeroes the counter, goes back and restarts the music.
 */
package com.xy.kom.baidu.scenes;

import android.view.KeyEvent;

import com.xy.kom.baidu.GameActivity;
import com.xy.kom.baidu.kits.NumberSprite;
import com.xy.kom.baidu.stages.StageData;
import com.xy.kom.baidu.units.Card;

import java.util.ArrayList;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * The battle of a stage, fought with the chosen cards. StageData counts its time slots while it
 * runs and is not paused; the back key ends it.
 */
public class GameScene extends SmartScene {

	private final SmartEntity mCardLayer = new SmartEntity();
	private NumberSprite mStageNumber;
	private boolean mPaused;

	public GameScene(final GameActivity pGameActivity) {
		super(pGameActivity);
	}

	@Override
	protected void initTextures() {
		mTexturesAL = new ArrayList<BitmapTextureAtlas>();
		mTexturesAL.add(UICommonTextureMgr.tUICommon);
	}

	@Override
	protected void initTextureRegions() {
	}

	@Override
	protected void createBGAndSprites() {
		mStageNumber = new NumberSprite(380, 20, UICommonTextureMgr.tUICommon, "num.png", 4, true);
	}

	@Override
	protected void attachEverything() {
		attachChild(mStageNumber);
		attachChild(mCardLayer);
	}

	@Override
	protected void registerTouchAreas() {
	}

	@Override
	protected void registerHandlers() {
	}

	@Override
	public boolean IsTexturesLoaded() {
		return UICommonTextureMgr.tUICommon.isLoadedToHardware();
	}

	/** Starts stage GameActivity.sCurrentStage. */
	public void startNextStage() {
		startBattle(GameActivity.sCurrentStage);
	}

	/** Shows this scene with the chosen cards and starts counting; stage 0 shows no number. */
	protected void startBattle(final int pStage) {
		switchToScene();
		mStageNumber.setNumberDirect(pStage);
		mStageNumber.setVisible(pStage > 0);
		// Old cards are detached from the front until none remain, so a new battle never keeps the
		// last one's cards.
		while (mCardLayer.getChildCount() > 0) {
			mCardLayer.getChild(0).detachSelf();
		}
		int place = 0;
		for (final Card chosen : mGameActivity.mPlayer.getChosenCards()) {
			// A new Card is rebuilt from each record because the chosen instance is a child of
			// UnitSelectScene's card layer, and an entity has only one parent.
			final Card card = new Card(chosen.toString());
			// Cards run left to right, 150 apart from x 30 at y 300; three chosen sit at 30, 180
			// and 330.
			card.setPosition(30 + place++ * 150, 300);
			mCardLayer.attachChild(card);
		}
		// Reset last, after the layout, so the first slot is counted on the next update.
		StageData.mTotalTimeSlot = 0;
		mPaused = false;
	}

	public void onPause() {
		mPaused = true;
	}

	public void onResume() {
		mPaused = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Children update first, then the slot is counted; after onPause the count holds until
		// onResume.
		if (!mPaused) {
			StageData.mTotalTimeSlot++;
		}
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			// Leaving is posted to the update thread, and the counter is zeroed so StageData shows
			// no stage running.
			mGameActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					StageData.mTotalTimeSlot = 0;
					back();
					GameActivity.sSoundPlayer.playBGMusic();
				}
			});
			return true;
		}
		return false;
	}
}
