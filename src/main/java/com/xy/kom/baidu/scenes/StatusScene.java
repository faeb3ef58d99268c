/*
 * Builds a hub screen with the coin bar, a stamina count and two buttons that store the chosen
 * game mode in AppContext and then set up UnitSelectScene on the update thread. Stamina and the
 * time stamp it is counted from are both kept in prefs. handleEnergyRestore settles them on every
 * switch-in and before every spend, so the number comes from elapsed wall-clock time rather than a
 * running timer. The back key returns to the start menu.
 */
package com.xy.kom.baidu.scenes;

import android.view.KeyEvent;

import com.droidhen.andplugin.ComposedAnimatedButton;
import com.droidhen.andplugin.PlistTextureRegionFactory;
import com.xy.kom.baidu.AppContext;
import com.xy.kom.baidu.CCPrefs;
import com.xy.kom.baidu.GameActivity;
import com.xy.kom.baidu.component.CoinBarEntity;
import com.xy.kom.baidu.kits.NumberSprite;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Shown after Play: the coin bar, the player's stamina, and the ways on to a stage battle and to
 * the arena. Stamina comes back with time, up to its maximum; a battle start spends it.
 */
public class StatusScene extends SmartScene {

	public static final int MAX_STAMINA = 10;
	public static final int STAMINA_COST = 1;
	/** Time for one point of stamina to come back. */
	public static final long RESTORE_MILLIS = 6 * 60 * 1000;

	private CoinBarEntity mCoinBar;
	private Sprite mStaminaIcon;
	private NumberSprite mStaminaNumber;
	private ComposedAnimatedButton mStageButton;
	private ComposedAnimatedButton mArenaButton;

	public StatusScene(final GameActivity pGameActivity) {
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
		// The coin bar registers its own add button on this scene, so registerTouchAreas does not
		// list it.
		mCoinBar = new CoinBarEntity(this, 0);
		mStaminaIcon = new Sprite(560, 6, PlistTextureRegionFactory.createFromAsset(UICommonTextureMgr.tUICommon, "icon_stamina.png"));
		mStaminaNumber = new NumberSprite(596, 12, UICommonTextureMgr.tUICommon, "num.png", 2, true);
		mStageButton = new ComposedAnimatedButton(180, 200, PlistTextureRegionFactory.createComposedFromAsset(
				UICommonTextureMgr.tUICommon, "btn_stage_up.png", "btn_stage_down.png"), new Runnable() {
					@Override
					public void run() {
						toUnitSelect(AppContext.GAME_MODE_STAGE);
					}
				});
		mArenaButton = new ComposedAnimatedButton(460, 200, PlistTextureRegionFactory.createComposedFromAsset(
				UICommonTextureMgr.tUICommon, "btn_arena_up.png", "btn_arena_down.png"), new Runnable() {
					@Override
					public void run() {
						toUnitSelect(AppContext.GAME_MODE_ARENA);
					}
				});
	}

	private void toUnitSelect(final int pGameMode) {
		// Stored before the switch so UnitSelectScene's fight button can read the mode when it
		// starts a battle.
		AppContext.setGameMode(pGameMode);
		mGameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				mGameActivity.mUnitSelectScene.setupScene();
			}
		});
	}

	@Override
	protected void attachEverything() {
		attachChild(mCoinBar);
		attachChild(mStaminaIcon);
		attachChild(mStaminaNumber);
		attachChild(mStageButton);
		attachChild(mArenaButton);
	}

	@Override
	protected void registerTouchAreas() {
		registerTouchArea(mStageButton);
		registerTouchArea(mArenaButton);
	}

	@Override
	protected void registerHandlers() {
	}

	@Override
	public boolean IsTexturesLoaded() {
		return UICommonTextureMgr.tUICommon.isLoadedToHardware();
	}

	@Override
	public void afterSwitchIn(final SmartScene pFrom) {
		handleEnergyRestore();
	}

	/**
	 * Gives back the stamina earned since the kept time stamp, up to the maximum, and keeps both;
	 * time left over towards the next point stays counted.
	 */
	public void handleEnergyRestore() {
		final long now = System.currentTimeMillis();
		int stamina = CCPrefs.getInt(mGameActivity, CCPrefs.PLAYER_STAMINA, MAX_STAMINA);
		// With no kept stamp the default is now, so nothing is restored on first use.
		long stamp = CCPrefs.getLong(mGameActivity, CCPrefs.TIME_STAMP, now);
		// Whole points only, clamped at 0 so a clock set back takes nothing away; 20 minutes gives
		// 3 points with 2 minutes left over.
		final long restored = Math.max(0, (now - stamp) / RESTORE_MILLIS);
		// At or over the cap the stamp restarts at now, so time spent full earns nothing later; a
		// count already above MAX_STAMINA is kept.
		if (stamina + restored >= MAX_STAMINA) {
			stamina = Math.max(stamina, MAX_STAMINA);
			stamp = now;
		} else {
			stamina += restored;
			// From 5 with 20 minutes elapsed, stamina becomes 8 and the stamp moves 18 minutes, so
			// the remaining 2 stay counted.
			stamp += restored * RESTORE_MILLIS;
		}
		CCPrefs.saveInt(mGameActivity, CCPrefs.PLAYER_STAMINA, stamina);
		CCPrefs.saveLong(mGameActivity, CCPrefs.TIME_STAMP, stamp);
		// Guarded because the sprite exists only after createBGAndSprites, while these methods can
		// be reached through GameActivity.mStatusScene before that.
		if (mStaminaNumber != null) {
			mStaminaNumber.setNumberDirect(stamina);
		}
	}

	/** Spends the stamina of a battle start; false when there is not enough. */
	public boolean spendStamina() {
		// Settled first so points earned since the last visit count; after spending from full the
		// stamp is now, so the next point comes six minutes later.
		handleEnergyRestore();
		final int stamina = CCPrefs.getInt(mGameActivity, CCPrefs.PLAYER_STAMINA, MAX_STAMINA);
		// With a cost of 1, only an empty bar refuses, and nothing is written then.
		if (stamina < STAMINA_COST) {
			return false;
		}
		CCPrefs.saveInt(mGameActivity, CCPrefs.PLAYER_STAMINA, stamina - STAMINA_COST);
		if (mStaminaNumber != null) {
			mStaminaNumber.setNumberDirect(stamina - STAMINA_COST);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			mGameActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					mGameActivity.mStartMenuScene.setupScene();
				}
			});
			return true;
		}
		return false;
	}
}
