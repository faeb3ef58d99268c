/*
 * A title screen that shows a localized cover image and buttons for play, music and sound, plus
 * two buttons that are built but hidden and never made touchable. The locale index from AppContext
 * picks the image and sprite-sheet files. Button callbacks drive the activity, the preferences and
 * the sound player, and the back key hands exit to bdgameExit. Entering goes through setupScene,
 * which plays a sound, syncs the toggle icons, switches in through the base class and may shift
 * buttons down.
 */
package com.xy.kom.baidu.scenes;

import android.view.KeyEvent;

import com.droidhen.andplugin.ComposedAnimatedButton;
import com.droidhen.andplugin.PlistComposedTextureRegion;
import com.droidhen.andplugin.PlistTexture;
import com.droidhen.andplugin.PlistTextureRegionFactory;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.xy.kom.baidu.AppContext;
import com.xy.kom.baidu.CCPrefs;
import com.xy.kom.baidu.GameActivity;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class StartMenuScene extends SmartScene implements IOnSceneTouchListener{

	protected TextureRegion mCoverBgRegion;
	protected SpriteBackground mStartMenuBg;
	protected BitmapTextureAtlas mStartBgTexture;

	protected PlistComposedTextureRegion mBtnPlayRegion;
	protected PlistComposedTextureRegion mBtnMoreRegion;
	protected PlistComposedTextureRegion mBtnHelpRegion;
	protected PlistComposedTextureRegion mBtnMusicRegion;
	protected PlistComposedTextureRegion mBtnSoundRegion;
	
	protected ComposedAnimatedButton mBtnPlaySprite;
	protected ComposedAnimatedButton mBtnMoreSprite;
	protected ComposedAnimatedButton mBtnHelpSprite;
	protected ComposedAnimatedButton mBtnMusicSprite;
	protected ComposedAnimatedButton mBtnSoundSprite;
	
	protected PlistTexture mStartBtnsTexture;
	
	
	public StartMenuScene(GameActivity gameActivity) {
		super(gameActivity);
		
        // Both bindings route later move and up events to the area or listener that received the
        // down event.
        this.setTouchAreaBindingEnabled(true);
        this.setOnSceneTouchListenerBindingEnabled(true);
	}

	@Override
	public void initTextures() {
		mStartBgTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// These arrays are indexed by AppContext.getLocale(), so it must return 0, 1 or 2; any
		// other value throws ArrayIndexOutOfBoundsException, and each index pairs a picture with
		// its matching plist.
		String[] cbPic = {"cover_btns.png", "cover_btns_kr.png", "cover_btns_cn.png"};
		String[] cbPlist = {"cover_btns.plist", "cover_btns_kr.plist", "cover_btns_cn.plist"};
		mStartBtnsTexture = PlistTexture.getPlistTexture(this.mGameActivity.getAssets(), 
				"gfx/cover/", 
				cbPic[AppContext.getLocale()],
				cbPlist[AppContext.getLocale()],
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// The base class loads this list on switching in, and any atlas the next scene also lists,
		// such as the shared common UI atlas, stays loaded across the swap.
		mTexturesAL = new ArrayList<BitmapTextureAtlas>();
		mTexturesAL.add(mStartBgTexture);
		mTexturesAL.add(mStartBtnsTexture);
		mTexturesAL.add(UICommonTextureMgr.tUICommon);
		
	}

	@Override
	public void initTextureRegions() {
		// Uses the same locale index as the button sheet; the image is placed at the atlas's
		// top-left corner.
		String[] coverPic = {"gfx/cover/cover_bg.jpg", "gfx/cover/cover_bg_kr.jpg", "gfx/cover/cover_bg_cn.jpg"};
		mCoverBgRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mStartBgTexture, this.mGameActivity,
						coverPic[AppContext.getLocale()] , 0, 0);				
		
		// Each composed region pairs an up and a down frame taken from the plist sheet.
		mBtnPlayRegion = PlistTextureRegionFactory.createComposedFromAsset(mStartBtnsTexture,
				"cover_btn_start_up.png", "cover_btn_start_down.png");
		
		mBtnMoreRegion = PlistTextureRegionFactory.createComposedFromAsset(mStartBtnsTexture,
				"cover_btn_more_up.png", "cover_btn_more_down.png");
		
		mBtnHelpRegion = PlistTextureRegionFactory.createComposedFromAsset(mStartBtnsTexture,
				"cover_btn_help_up.png", "cover_btn_help_down.png");
		
		mBtnMusicRegion = PlistTextureRegionFactory.createComposedFromAsset(mStartBtnsTexture,
				"cover_btn_music_up.png", "cover_btn_music_down.png");
		
		mBtnSoundRegion = PlistTextureRegionFactory.createComposedFromAsset(mStartBtnsTexture,
				"cover_btn_sound_up.png", "cover_btn_sound_down.png");		
	}

	@Override
	protected void createBGAndSprites() {
		mStartMenuBg = new SpriteBackground(new Sprite(0, 0, mCoverBgRegion));
		this.setBackground(mStartMenuBg);
		
		
		// Centred on x = 400: a tile 200 pixels wide starts at x = 300.
		mBtnPlaySprite = new ComposedAnimatedButton(400 - mBtnPlayRegion.getTileWidth() / 2, 319,
				mBtnPlayRegion, new Runnable(){
					@Override
					public void run() {
						// The player is created on the first tap only, and the switch to the
						// status scene is posted to run on the engine's update thread.
						if(mGameActivity.mPlayer == null)
							mGameActivity.createPlayer();
						
						mGameActivity.runOnUpdateThread(new Runnable(){

							@Override
							public void run() {
			                    GameActivity.mStatusScene.setupScene();
							}
							
						});
			            
						
					}
				});
		
		// The right edge sits at x = 255; the button is hidden and, unlike play, music and sound,
		// never registered as a touch area.
		mBtnMoreSprite = new ComposedAnimatedButton(255 - mBtnMoreRegion.getTileWidth(), 338,
				mBtnMoreRegion, new Runnable(){
					@Override
					public void run() {
						mGameActivity.openMoreGameScreen();
					}						
				});
		mBtnMoreSprite.setVisible(false);
		
		// Shares the more button's y so the two line up; it is also hidden and unregistered.
		mBtnHelpSprite = new ComposedAnimatedButton(545,  mBtnMoreSprite.getY(),
				mBtnHelpRegion, new Runnable(){
					@Override
					public void run() {
						mGameActivity.openRateScreen();
					}						
				});
		mBtnHelpSprite.setVisible(false);
		
		mBtnMusicSprite = new ComposedAnimatedButton(680, 16,
				mBtnMusicRegion, new Runnable(){
					@Override
					public void run() {
						// Flips the stored preference first, then pushes the stored value into the
						// player so both agree, refreshes the icons, and starts or stops music to
						// match.
						CCPrefs.enableMusic(mGameActivity, !CCPrefs.isMusicEnabled(mGameActivity));
						GameActivity.sSoundPlayer.setMusicEnabled(CCPrefs.isMusicEnabled(mGameActivity));
						updateMusicSwitch();
						
						if(GameActivity.sSoundPlayer.isMusicEnabled())
							GameActivity.sSoundPlayer.playBGMusic();
						else{
							GameActivity.sSoundPlayer.stopBGMusic();
						}
					}						
				});

		// Placed 60 pixels right of the music button, so at x = 740 and y = 16.
		mBtnSoundSprite = new ComposedAnimatedButton(mBtnMusicSprite.getX() + 60, mBtnMusicSprite.getY(),
				mBtnSoundRegion, new Runnable(){
					@Override
					public void run() {
						// Only the sound flag changes here, but updateMusicSwitch refreshes both
						// icons.
						CCPrefs.enableSound(mGameActivity, !CCPrefs.isSoundEnabled(mGameActivity));
						GameActivity.sSoundPlayer.setSoundEnabled(CCPrefs.isSoundEnabled(mGameActivity));
						updateMusicSwitch();
					}						
				});
		attachChild(mBtnPlaySprite);
		attachChild(mBtnMoreSprite);
		attachChild(mBtnHelpSprite);
		attachChild(mBtnMusicSprite);
		attachChild(mBtnSoundSprite);
	}

	protected void updateMusicSwitch() {
		// Tile 0 shows the enabled state and 1 the disabled state; copying the result into the off
		// tile keeps the button's resting frame in step with the preference.
		mBtnMusicSprite.setCurrentTileIndex(CCPrefs.isMusicEnabled(mGameActivity) ? 0 : 1);
		mBtnSoundSprite.setCurrentTileIndex(CCPrefs.isSoundEnabled(mGameActivity) ? 0 : 1);
		
		mBtnMusicSprite.setOffTileIndex(mBtnMusicSprite.getCurrentTileIndex());
		mBtnSoundSprite.setOffTileIndex(mBtnSoundSprite.getCurrentTileIndex());
		
	}

	/**
	 * Buttons are attached in createBGAndSprites, so nothing is left for this step.
	 */
	@Override
	protected void attachEverything() {
		
	}

	@Override
	protected void registerTouchAreas() {

		registerTouchArea(mBtnPlaySprite);
		registerTouchArea(mBtnMusicSprite);
		registerTouchArea(mBtnSoundSprite);
	}

	@Override
	protected void registerHandlers() {
		// Because onSceneTouchEvent returns true, every scene touch that no button takes is
		// consumed here.
		setOnSceneTouchListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    boolean result = false;

	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Only the key press, not the release, starts the exit and is reported as handled;
	        // every other key returns false.
	        if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        	
	        	DKPlatform.getInstance().bdgameExit(this.mGameActivity, new IDKSDKCallBack(){

					@Override
					public void onResponse(String response) {
				    	// The callback clears static gift-dialog state, finishes the activity,
				    	// then kills the process, so nothing else in this process runs afterwards.
				    	UnitSelectScene.mHasAutoShowGiftBagDlg = false;
				    	GiftBagDlg.mCard = null;
				    	
				    	mGameActivity.finish();
				    	
						android.os.Process.killProcess(android.os.Process.myPid()); //获取PID 
						
					}        		
	        	});
	            result = true;
	        }
	    }

	    return result;
	}
	
	@Override
	public boolean IsTexturesLoaded() {
		// Checks only the background and button atlases; the base trigger calls onLoadDone once
		// both are on the GPU.
		return this.mStartBgTexture != null &&
				this.mStartBgTexture.isLoadedToHardware() &&
				this.mStartBtnsTexture != null &&
				this.mStartBtnsTexture.isLoadedToHardware();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return true;
	}

	public void backToStartMenu() {
		GameActivity.sSoundPlayer.playSound(0);
		GameActivity.sSoundPlayer.playBGMusic();
		updateMusicSwitch();
		this.switchToScene();
	
		this.mGameActivity.CheckAndShowAD();
		
		if(GameActivity.sBoughtMoney > 0){
			// Offsets are taken from the initial positions, so repeated entries never add up: a
			// play button built at y = 319 lands at 337 every time.
			mBtnPlaySprite.setPosition(mBtnPlaySprite.getInitialX(), mBtnPlaySprite.getInitialY() + 18);
			mBtnMoreSprite.setPosition(mBtnMoreSprite.getInitialX(), mBtnMoreSprite.getInitialY() + 18);
			mBtnHelpSprite.setPosition(mBtnHelpSprite.getInitialX(), mBtnHelpSprite.getInitialY() + 18);
		}
	}

	@Override
	public void setupScene() {
		backToStartMenu();
	}
}
