/*
 * Starts the game and holds its shared state: onCreate publishes the activity before
 * super.onCreate runs, and the engine callbacks then set an 800x480 camera, read saved progress,
 * load the shared atlases, build every scene and return the start menu as the first scene. Scenes
 * read and write the public static fields directly, so those fields are only meaningful after
 * these callbacks have run. Key presses are passed to whichever scene is current, and purchases
 * add to a spent-money total kept in prefs.
 */
package com.xy.kom.baidu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.duoku.alone.ssp.DuoKuAdSDK;
import com.xy.kom.baidu.scenes.ArenaScene;
import com.xy.kom.baidu.scenes.CoinStoreScene;
import com.xy.kom.baidu.scenes.GameScene;
import com.xy.kom.baidu.scenes.GiftBagDlg;
import com.xy.kom.baidu.scenes.SmartScene;
import com.xy.kom.baidu.scenes.StartMenuScene;
import com.xy.kom.baidu.scenes.StatusScene;
import com.xy.kom.baidu.scenes.UICommonTextureMgr;
import com.xy.kom.baidu.scenes.UnitSelectScene;
import com.xy.kom.baidu.sounds.SoundPlayer;
import com.xy.kom.baidu.units.Player;

import java.util.Calendar;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;

/**
 * The launcher activity: creates the engine, loads the shared resources, creates every scene and
 * shows the start menu.
 */
public class GameActivity extends DroidhenGameActivity {

	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	/** Price of the gift bag, bought record 6. */
	public static final int GIFT_BAG_PRICE = 20;

	public static GameActivity sInstance;
	public static SmartScene sCurrentScene;
	public static GameScene mGameScene;
	public static StatusScene mStatusScene;
	public static ArenaScene mArenaScene;
	public static SoundPlayer sSoundPlayer;

	/** The six store packs: coins for the first two, then crystals. */
	public static final int[] mStoreCoins = { 5000, 20000, 50, 50, 200, 800 };
	public static final boolean[] mIsCoins = { true, true, false, false, false, false };

	public static int sBoughtMoney;
	public static int sCurrentStage;
	public static int sCurrentWorld;
	/** 1 when the SIM belongs to China Mobile, else 0. */
	public static int _operatorType;
	public static boolean bDailyGiftEnabled;
	public static boolean bHasBoughtLuckyGift;

	// Switches of the store and the gift bag; fixed defaults.
	public static boolean bBuyBtnNameSwitch = false;
	public static boolean bBuyColseClearSwitch = false;
	public static boolean bBuyGiftArrowSwitch = true;
	public static boolean bBuyPriceClearSwitch = false;
	public static boolean bDailyGiftSwitch = true;
	public static boolean bShowGiftSwitch = true;
	/** Closing the gift bag opens the payment at a chance of about n10CrystalsRate tenths. */
	public static int n10CrystalsRate = 0;

	public Player mPlayer;
	public StartMenuScene mStartMenuScene;
	public UnitSelectScene mUnitSelectScene;
	public CoinStoreScene mCoinStoreScene;
	private BaiduADListner mADListener;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		AppContext.setActivity(this);
		// Set before super.onCreate so that anything run during the base class's creation can
		// already reach sInstance and the activity context.
		sInstance = this;
		super.onCreate(pSavedInstanceState);
	}

	@Override
	public Engine onLoadEngine() {
		return new Engine(new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT));
	}

	@Override
	public void onLoadResources() {
		sSoundPlayer = new SoundPlayer(this);
		sBoughtMoney = CCPrefs.getInt(this, CCPrefs.BOUGHT_MONEY);
		// The next stage is one past the levels passed in sCurrentWorld; with 4 passed it is 5.
		sCurrentStage = CCPrefs.getLevelPassed(this, sCurrentWorld) + 1;
		// The daily gift is on whenever the kept day of the year differs from today's, in either
		// direction.
		bDailyGiftEnabled = CCPrefs.getLastDay(this) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		final String operator = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSimOperator();
		_operatorType = "46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator) ? 1 : 0;
		// These atlases must be loaded before onLoadScene, because the scenes, cards and number
		// sprites built there take their regions from them.
		UICommonTextureMgr.loadTextures(this);
		GiftBagDlg.initTexture();
		GiftBagDlg.reinit();
	}

	@Override
	public Scene onLoadScene() {
		// Cleared so that onKeyDown sends keys to the base activity until a scene becomes current.
		sCurrentScene = null;
		mStartMenuScene = new StartMenuScene(this);
		mStatusScene = new StatusScene(this);
		mUnitSelectScene = new UnitSelectScene(this);
		mGameScene = new GameScene(this);
		mArenaScene = new ArenaScene(this);
		mCoinStoreScene = new CoinStoreScene(this);
		// Only the start menu is set up here; the other scenes get setupScene() when they are
		// navigated to.
		mStartMenuScene.init();
		mStartMenuScene.setupScene();
		return mStartMenuScene;
	}

	@Override
	public void onLoadComplete() {
		loadBaiduAd(0);
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		// A scene that handles the key returns true and stops it there; otherwise, or with no
		// current scene, the base handling runs.
		if (sCurrentScene != null && sCurrentScene.onKeyDown(pKeyCode, pEvent)) {
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}

	public void createPlayer() {
		mPlayer = new Player();
	}

	/** Adds the price of item i (a store pack, or 6 for the gift bag) to the money spent, and keeps it. */
	public void saveBoughtRecord(final int pItem) {
		// An index inside CoinStoreScene.PRICE adds that pack's price, and an index at or past its
		// length, such as 6, adds GIFT_BAG_PRICE; with sBoughtMoney 20, the gift bag makes it 40,
		// saved at once.
		sBoughtMoney += pItem < CoinStoreScene.PRICE.length ? CoinStoreScene.PRICE[pItem] : GIFT_BAG_PRICE;
		CCPrefs.saveInt(this, CCPrefs.BOUGHT_MONEY, sBoughtMoney);
	}

	public void loadBaiduAd(final int pAdIndex) {
		// The listener is reused only for the same ad slot; another index replaces it, so
		// CheckAndShowAD only knows the last slot requested.
		if (mADListener == null || mADListener.mADindex != pAdIndex) {
			mADListener = new BaiduADListner(pAdIndex);
		}
		DuoKuAdSDK.loadAd(pAdIndex, mADListener);
	}

	public void CheckAndShowAD() {
		// Nothing is shown until loadBaiduAd has made a listener and its bADisReady flag is true.
		if (mADListener != null && mADListener.bADisReady) {
			DuoKuAdSDK.showAd(mADListener.mADindex);
		}
	}

	public void openMoreGameScreen() {
		// Both market screens are opened by an ACTION_VIEW intent built from this app's package
		// name.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + getPackageName())));
	}

	public void openRateScreen() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}
}
