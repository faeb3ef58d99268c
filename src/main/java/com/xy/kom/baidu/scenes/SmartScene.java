/*
 * Base for game scenes that build themselves once, swap GPU texture sets when they become active,
 * and remember the scene they replaced so back can return to it. switchToScene runs init, then
 * asks onSwitchIn whether to go on. If allowed, it swaps the shared loaded atlas list for this
 * scene's list and makes the engine show this scene. It then tells the previous scene it was left
 * and publishes this scene as GameActivity.sCurrentScene. Finally it arms a trigger that waits for
 * IsTexturesLoaded before calling onLoadDone. Subclasses supply the build steps and override the
 * hooks.
 */
package com.xy.kom.baidu.scenes;

import android.view.KeyEvent;

import com.droidhen.andplugin.modifier.TriggerCondition;
import com.droidhen.andplugin.modifier.TriggerModifier;
import com.xy.kom.baidu.GameActivity;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public abstract class SmartScene extends Scene {
	/**
	 * The atlas list currently loaded, shared by every scene; it is compared by reference so
	 * re-entering with the same list skips the swap.
	 */
	static public ArrayList<BitmapTextureAtlas> sCurrentTexturesAL;

	public ArrayList<BitmapTextureAtlas> mTexturesAL;
	public boolean mbInitialized;
	public GameActivity mGameActivity;

	/**
	 * Polls IsTexturesLoaded and runs onLoadDone once it holds; switchToScene resets and
	 * re-registers it on every switch.
	 */
	protected final TriggerModifier mLoadTrigger = new TriggerModifier(10,
			new TriggerCondition() {
				@Override
				public boolean satisfied() {
					return IsTexturesLoaded();
				}
			}, new Runnable() {

				@Override
				public void run() {
					onLoadDone();
					
				}
			});

	protected SmartScene(GameActivity gameActivity) {
		mGameActivity = gameActivity;
		mbInitialized = false;
	}

	protected abstract void initTextures();

	protected abstract void initTextureRegions();

	protected abstract void createBGAndSprites();

	protected abstract void attachEverything();

	protected abstract void registerTouchAreas();

	protected abstract void registerHandlers();

	public abstract boolean IsTexturesLoaded();

	public abstract boolean onKeyDown(int keyCode, KeyEvent event);

	private SmartScene from = null;
	
	/**
	 * Returns to the scene that was current when this one last switched in, going through its
	 * setupScene so subclass overrides run.
	 */
	@Override
	public final void back() {
		if(from != null){
			from.setupScene();
		}
	}
	
	public void setupScene() {
		switchToScene();
	}

	public void init() {
		// The flag limits the build to the first call, and the order matters: atlases before
		// regions, regions before sprites, sprites before touch areas and handlers.
		if (!mbInitialized) {
			initTextures();
			initTextureRegions();
			createBGAndSprites();
			attachEverything();

			registerTouchAreas();
			registerHandlers();

			mbInitialized = true;
		}
	}

	public final void switchToScene() {
		
		init();
		from = GameActivity.sCurrentScene;
		if (onSwitchIn(from)) {
			swapInNewTexture(mTexturesAL);
			mGameActivity.getEngine().setScene(this);
			// Skipped when re-entering the same scene, so it is not told it left itself.
			if(from != null && from != this){
				GameActivity.sCurrentScene.onSwitchOut(this);
			}
			GameActivity.sCurrentScene = this;
			afterSwitchIn(from);
			mLoadTrigger.reset();
			this.registerEntityModifier(mLoadTrigger);
		}
	    
	}

	public void loadTexture() {
		swapInNewTexture(mTexturesAL);
	}

	// Unloads textures the new set doesn't share, then loads the new set.
	private void swapInNewTexture(ArrayList<BitmapTextureAtlas> swapIn) {
		// Example: current [A, B] and incoming [B, C] unload A, keep B loaded, load B and C, and
		// record [B, C] as current.
		if (sCurrentTexturesAL == swapIn)
			return;

		if (sCurrentTexturesAL != null) {
			for (int i = 0; i < sCurrentTexturesAL.size(); i++) {
				if (!swapIn.contains(sCurrentTexturesAL.get(i))) {
					mGameActivity.getEngine()
							.getTextureManager()
							.unloadTexture(sCurrentTexturesAL.get(i));
				}
			}
		}

		for (int i = 0; i < swapIn.size(); i++) {
			mGameActivity.getEngine().getTextureManager()
					.loadTexture(swapIn.get(i));
		}

		sCurrentTexturesAL = swapIn;

	}

	@Override
	public synchronized void attachChild(IEntity pEntity) {
		pEntity.detachSelf();
		super.attachChild(pEntity);
	}

	@Override
	public synchronized boolean attachChild(IEntity pEntity, int pIndex) {
		pEntity.detachSelf();
		return super.attachChild(pEntity, pIndex);
	}

	public void onSwitchOut(SmartScene to) {

	}

	public boolean onSwitchIn(SmartScene from) {
		return true;
	}
	
	public void onLoadDone(){
		
	}

	public void afterSwitchIn(SmartScene from) {

	}

	public String getString(int rscId) {
		return mGameActivity.getString(rscId);
	}

	public String getString(int rscId, Object... formatArgs) {
		return mGameActivity.getString(rscId, formatArgs);
	}
}
