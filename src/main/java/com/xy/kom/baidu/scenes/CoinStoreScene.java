/*
 * Runs the in-game store screen that shows six purchase slots for coins or crystals, and credits
 * the player when a payment succeeds. SmartScene's hooks build the screen in order: textures,
 * texture regions, sprites, attaching, then touch-area registration. A press and release on the
 * same buy button maps the button to its slot index and calls directPay. directPay either bills
 * through GameInterface, falling back to tryBaiduPay, or goes straight to tryBaiduPay. A
 * successful result from either path ends in addPayment. The static snPayIndex carries the slot
 * from tryBaiduPay to RechargeCallback, because the SDK response does not give the slot back.
 */
package com.xy.kom.baidu.scenes;

import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.droidhen.andplugin.ComposedAnimatedSprite;
import com.droidhen.andplugin.PlistComposedTextureRegion;
import com.droidhen.andplugin.PlistTexture;
import com.droidhen.andplugin.PlistTextureRegion;
import com.droidhen.andplugin.PlistTextureRegionFactory;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.duoku.platform.single.util.SharedUtil;
import com.xy.kom.baidu.AppContext;
import com.xy.kom.baidu.CCPrefs;
import com.xy.kom.baidu.GameActivity;
import com.xy.kom.baidu.component.CoinBarEntity;
import com.xy.kom.baidu.kits.DiscountManager;
import com.xy.kom.baidu.kits.NumberSprite;
import com.xy.kom.baidu.units.Player;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.json.JSONObject;

public class CoinStoreScene extends SmartScene implements Scene.IOnAreaTouchListener,
		Scene.IOnSceneTouchListener {
	// max count is 6(coins & crystals)
	private static final int[] NUMBER = GameActivity.mStoreCoins;
	/**
	 * Price per slot 0–5. It is shown as "￥" plus the value, and passed as a string to
	 * GamePropsInfo.
	 */
	public static final int[] PRICE = { 4, 10, 1, 4, 10, 30 };

	/**
	 * Written by tryBaiduPay and read by RechargeCallback on success. The slot credited is the one
	 * most recently passed to tryBaiduPay, shared across all instances.
	 */
	private static int snPayIndex = 0;

	/**
	 * When true, the back key only clears this flag and does not leave the scene.
	 */
	public boolean bStoreFromWorld;

	private BitmapTextureAtlas mBgTexture;
	protected PlistTexture mStoreTexture;
	protected PlistTexture mSwitchTexture;
	protected TextureRegion mStoreBgTextureRegion;

	private ComposedAnimatedSprite[] msBtnBuy;
	private ComposedAnimatedSprite[] msIcon;
	private ComposedAnimatedSprite[] msLabel;

	private NumberSprite[] msNumber;
	private Text[] msPrice;

	protected PlistComposedTextureRegion mrBtn;
	private PlistComposedTextureRegion mrIcon;
	private PlistComposedTextureRegion mrLabel;

	protected Sprite mStoreBgSprite;
	protected Sprite[] mStoreCoinSprite;
	protected Sprite mStoreCoinSelectedSprite;

	protected TextureRegion[] mStorePriceTextureRegion;
	protected Sprite[] mStorePriceSprite;

	private PlistTextureRegion mrTitle;
	private Sprite msTitle;
	private CoinBarEntity msTopBar;

	private SmartEntity msDiscountLayer;
	private PlistTextureRegion mrDiscount;
	private Sprite[] msDiscount;
	private ChangeableText[] msTRates;
	private Text[] msTExtra;
	private BitmapTextureAtlas tTotalCoinFont;
	private Font fTotalCoin;

	private BitmapTextureAtlas tDiscountFont;
	private Font fDiscount;

	protected TextureRegion mStoreCoin2TextureRegion;
	protected TextureRegion mStoreCoinSelectedTextureRegion;

	/**
	 * Billing code per slot, passed to GameInterface.doBilling when _operatorType is 1.
	 */
	private String[] mItemPayCode = { "004", "005", "006", "001", "002", "003" };

	private Rectangle msGrayCover;

	public CoinStoreScene(GameActivity gameActivity) {
		super(gameActivity);
	}

	@Override
	protected void registerHandlers() {
		this.setOnAreaTouchListener(this);
		this.setOnSceneTouchListener(this);
	}

	@Override
	protected void initTextures() {

		// Both arrays are indexed by AppContext.getLocale(). Locales 0 and 1 share the same sheet,
		// and locale 2 loads the _cn assets.
		String[] shopPic = { "coin_shop.png", "coin_shop.png",
				"coin_shop_cn.png" };
		String[] shopPlist = { "coin_shop.plist", "coin_shop.plist",
				"coin_shop_cn.plist" };

		mStoreTexture = PlistTexture.getPlistTexture(mGameActivity.getAssets(),
				"gfx/store/", shopPic[AppContext.getLocale()],
				shopPlist[AppContext.getLocale()],
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		mSwitchTexture = PlistTexture.getPlistTexture(
				mGameActivity.getAssets(), "gfx/switch_add/",
				"switch_texture.png", "switch_coordinates.plist",
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Holds bg2.jpg at the atlas origin. initTextureRegions crops an 800x480 region starting
		// at (220, 5) from it.
		mBgTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR);
		mTexturesAL = new ArrayList<>();
		mTexturesAL.add(mBgTexture);
		mTexturesAL.add(mStoreTexture);
		mTexturesAL.add(mSwitchTexture);
		mTexturesAL.add(UICommonTextureMgr.tUICommon);
		mTexturesAL.add(GiftBagDlg.tGiftBagDlg);

		tTotalCoinFont = new BitmapTextureAtlas(512, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		AppContext.loadTextures(tTotalCoinFont);
		// Size-20 white font used for the price labels created in createBGAndSprites.
		fTotalCoin = new Font(tTotalCoinFont,
				AppContext.getTypeFace(AppContext.FontType.ArnoPro, false), 20, true, Color.WHITE);
		AppContext.loadFonts(fTotalCoin);
	}

	@Override
	protected void initTextureRegions() {
		IBitmapTextureAtlasSource bitmapTextureAtlasSource = new AssetBitmapTextureAtlasSource(
				mGameActivity, "gfx/bg/bg2.jpg");
		mBgTexture.addTextureAtlasSource(bitmapTextureAtlasSource, 0, 0);

		mStoreBgTextureRegion = new TextureRegion(mBgTexture, 220, 5, 800,
				480);

		// Either branch yields a two-frame button region. Frame 0 is the released look and frame 1
		// the pressed look, matching the tile indices set in onBtnDown and onBtnUp.
		if (GameActivity.bBuyBtnNameSwitch) {
			mrBtn = PlistTextureRegionFactory.createComposedFromAsset(
					mSwitchTexture, "btn_up2.png", "btn_down2.png");
		} else {
			mrBtn = PlistTextureRegionFactory.createComposedFromAsset(
					mStoreTexture, "btn_up.png", "btn_down.png");
		}
		// In both composed regions, tile 0 is the coin art and tile 1 the crystal art.
		// createBGAndSprites picks one per slot from GameActivity.mIsCoins.
		mrIcon = PlistTextureRegionFactory.createComposedFromAsset(
				mStoreTexture, "icon_coins.png", "icon_crystal.png");
		mrLabel = PlistTextureRegionFactory.createComposedFromAsset(
				mStoreTexture, "z_coins.png", "z_crystal.png");
		mrTitle = PlistTextureRegionFactory.createFromAsset(mStoreTexture,
				"z_coins_store.png");
	}

	private void initDiscount() {
		if (mrDiscount == null) {
			mrDiscount = PlistTextureRegionFactory.createFromAsset(
					mStoreTexture, "discount.png");

			tDiscountFont = new BitmapTextureAtlas(512, 128,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			AppContext.loadTextures(tDiscountFont);
			fDiscount = new Font(tDiscountFont, AppContext.getTypeFace(AppContext.FontType.ArnoPro,
					false), 18, true, Color.rgb(96, 6, 11));
			AppContext.loadFonts(fDiscount);

			msDiscountLayer = new SmartEntity();
			msDiscount = new Sprite[6];
			msTRates = new ChangeableText[msDiscount.length];
			msTExtra = new Text[msDiscount.length];
			for (int i = 0; i < msDiscount.length; i++) {
				msDiscount[i] = new Sprite(msBtnBuy[i].getX() - mrDiscount.getWidth()/3.5f,
						msBtnBuy[i].getY() - mrDiscount.getHeight()/3.5f, mrDiscount);
				msTRates[i] = new ChangeableText(0, mrDiscount.getHeight() / 4 - 2,
						fDiscount, "20%", 4);
				msTRates[i].setRotation(5);
				msTExtra[i] = new Text(0, mrDiscount.getHeight() / 2, fDiscount,
						"Extra");
				msDiscount[i].attachChild(msTRates[i]);
				msDiscount[i].attachChild(msTExtra[i]);
				msTExtra[i].setPosition((mrDiscount.getWidth() - msTExtra[i]
						.getWidth()) / 2, msTExtra[i].getY());
				msDiscount[i].setRotation(-30);
				msDiscountLayer.attachChild(msDiscount[i]);
			}
		}

		int disRate = 0;
		if (DiscountManager.getInstance().inDiscountTime()) {
			disRate = DiscountManager.getInstance().getDiscountRate();
		}
		for (int i = 0; i < msDiscount.length; i++) {
			msTRates[i].setText(disRate + "%");
			msTRates[i]
					.setPosition((mrDiscount.getWidth() - msTRates[i].getWidth()) / 2,
							msTRates[i].getY());
		}
	}

	private void detachDiscount() {
		if (msDiscountLayer != null && msDiscountLayer.hasParent()) {
			msDiscountLayer.detachSelf();
		}
	}

	@Override
	protected void createBGAndSprites() {
		mStoreBgSprite = new Sprite(0, 0, mStoreBgTextureRegion);
		msBtnBuy = new ComposedAnimatedSprite[6];
		msIcon = new ComposedAnimatedSprite[6];
		msLabel = new ComposedAnimatedSprite[6];

		msPrice = new Text[6];
		msNumber = new NumberSprite[6];
		// Centers the title horizontally around x = 400, half the 800-wide background.
		msTitle = new Sprite(400 - mrTitle.getWidth()/2, 30, mrTitle);
		msTopBar = new CoinBarEntity(this, 4);
		for (int i = 0; i < msBtnBuy.length; ++i) {
			
			// 限购礼包按钮
			if (i == 2) {
				// Slot 2 uses the limited-purchase art from the gift-bag texture instead of mrBtn.
				PlistComposedTextureRegion rBuyLimitBtn = PlistTextureRegionFactory
						.createComposedFromAsset(GiftBagDlg.tGiftBagDlg,
								"coin_shop_limit_buy.png",
								"coin_shop_limit_buy_pressed.png");
				// Slots fill two columns of three: column i / 3 adds 370 to x, and row i % 3 adds
				// 120 to y. For example, i = 4 gives x = 44 + 370 = 414 and y = 113 + 120 = 233.
				msBtnBuy[i] = new ComposedAnimatedSprite(44 + (i / 3) * 370,
						113 + (i % 3) * 120, rBuyLimitBtn);
			}
			// 普通按钮
			else {
				// Each normal button gets its own copy of mrBtn rather than sharing one region.
				msBtnBuy[i] = new ComposedAnimatedSprite(44 + (i / 3) * 370,
						113 + (i % 3) * 120, mrBtn.deepCopy());
			}
			
			// Icon, label, number and price are all placed by fixed offsets from their button, so
			// moving a button means only changing its position.
			msIcon[i] = new ComposedAnimatedSprite(
					msBtnBuy[i].getX() + 16f, msBtnBuy[i].getY()
							+ 14f, mrIcon.deepCopy());
			msLabel[i] = new ComposedAnimatedSprite(msBtnBuy[i].getX() + 83f,
					msBtnBuy[i].getY() + 48f,
					mrLabel.deepCopy());

			// Slots 0–2 use coin digit art and slots 3–5 use crystal digit art.
			msNumber[i] = new NumberSprite(msBtnBuy[i].getX() + 83f,
					msBtnBuy[i].getY() + 15f, mStoreTexture,
					i < 3 ? "n_coins.png" : "n_crystal.png", 9, true);
			msPrice[i] = new Text(msBtnBuy[i].getX() + 246f,
					msBtnBuy[i].getY() + 15f, fTotalCoin, "￥"
							+ PRICE[i]);
			// Right-aligns the price so its right edge sits 300 px past the button's x. A text 40
			// px wide ends up at button x + 260.
			msPrice[i].setPosition(
					msBtnBuy[i].getX() + 300f - msPrice[i].getWidth(),
					msPrice[i].getY());

			msIcon[i].setCurrentTileIndex(GameActivity.mIsCoins[i] ? 0 : 1);
			msLabel[i].setCurrentTileIndex(GameActivity.mIsCoins[i] ? 0 : 1);

			msNumber[i].setNumberDirect(NUMBER[i]);
			
			// 钻石限购礼包
			if (i == 2 && CCPrefs.isDiamondOnSaleBoughtEnabled(mGameActivity)) {
				msBtnBuy[i].setVisible(false);
				msIcon[i].setVisible(false);
				msLabel[i].setVisible(false);

				msNumber[i].setVisible(false);
				msPrice[i].setVisible(false);
			}
		}

		// Semi-transparent cover spanning the camera. attachEverything adds it above the
		// background but below the buttons, so it only dims the background.
		msGrayCover = UICommonTextureMgr.spGrayCoverPool.get();
		msGrayCover.setAlpha(0.3f);
		msGrayCover.setPosition(0, 0);
		msGrayCover.setSize(GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT);
	}

	@Override
	protected void attachEverything() {
		this.attachChild(mStoreBgSprite);
		this.attachChild(msGrayCover);
		// Children are attached in this order, so each slot's icon, label, price and number draw
		// over its button.
		for (int i = 0; i < msBtnBuy.length; ++i) {
			this.attachChild(msBtnBuy[i]);
			this.attachChild(msIcon[i]);
			this.attachChild(msLabel[i]);
			this.attachChild(msPrice[i]);
			this.attachChild(msNumber[i]);
		}
		this.attachChild(msTitle);
		attachChild(msTopBar);
	}

	@Override
	protected void registerTouchAreas() {
		// Only the buy buttons are touchable. A hidden slot-2 button is still registered, which is
		// why onBtnClicked checks the purchase flag again.
		for (int i = 0; i < msBtnBuy.length; ++i) {
			this.registerTouchArea(msBtnBuy[i]);
		}
	}

	@Override
	public boolean IsTexturesLoaded() {
		return false;
	}

	@Override
	public synchronized void setupScene() {
		// Runs switchToScene first, then restarts audio with sound 0 and the background music.
		switchToScene();
		GameActivity.sSoundPlayer.stopAllSounds();
		GameActivity.sSoundPlayer.playSound(0);
		GameActivity.sSoundPlayer.playBGMusic();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// A release anywhere on the scene resets the pressed button's tile, even when the finger
		// moved off the button. Returning true consumes the event.
		if (pSceneTouchEvent.isActionUp()) {
			this.onBtnUp(this.btnSelected);
		}
		return true;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			onBtnDown(pTouchArea);
		} else if (pSceneTouchEvent.isActionUp()) {
			// A purchase fires only when the release lands on the same area that was pressed. For
			// example, pressing slot 1 and releasing on slot 4 buys nothing and just resets slot
			// 1.
			if (this.btnSelected == pTouchArea) {
				onBtnClicked(pTouchArea);
			}
			// This must run after the click check, because onBtnUp clears btnSelected.
			onBtnUp(this.btnSelected);
		}
		return true;
	}

	private void onBtnDown(ITouchArea btn) {
		this.btnSelected = btn;
		// Tile 1 is the pressed frame of a two-frame button.
		if (btn instanceof AnimatedSprite) {
			((AnimatedSprite) btn).setCurrentTileIndex(1);
		}
	}

	private void onBtnUp(ITouchArea btn) {
		this.btnSelected = null;
		if (btn instanceof AnimatedSprite) {
			((AnimatedSprite) btn).setCurrentTileIndex(0);
		}
	}

	private void onBtnClicked(ITouchArea btn) {
		// Finds the slot by comparing the touched area's identity against each button.
		for (int i = 0; i < msBtnBuy.length; i++) {
			if (btn == msBtnBuy[i]) {

				// 钻石限购礼包
				if (i == 2 && CCPrefs.isDiamondOnSaleBoughtEnabled(mGameActivity)) {
					return;
				}

				directPay(i);
				break;
			}
		}
	}

	/**
	 * 百度SDK支付
	 * 
	 * @param i
	 */
	private void tryBaiduPay(int i) {
		final int index = i;
		snPayIndex = index;
		// payDescs and payCodes4Baidu are indexed by slot in the same order as PRICE.
		final String[] payDescs = { "5000金币", "20000金币", "新手50水晶",
				"50水晶", "200水晶", "800水晶" };
		final String[] payCodes4Baidu = { "62549", "62552", "62553", "62548",
				"62550", "62551", };
		this.mGameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The product is built from the slot's pay code, its PRICE as a string, its
				// description, and the slot index as a string. RechargeCallback receives the
				// result.
				GamePropsInfo propsFirst = new GamePropsInfo(
						payCodes4Baidu[index], "" + PRICE[index],
						payDescs[index], "" + index);
				DKPlatform.getInstance().invokePayCenterActivity(
						mGameActivity, propsFirst, null, null,
						RechargeCallback);
			}
		});
	}

	/**
	 * 尝试使用运营商计费或百度支付
	 * 
	 * @param i
	 */
	public void directPay(int i) {
		try {
			final int index = i;
			// With operator type 1, billing is tried first on the UI thread. Any other operator
			// type goes straight to tryBaiduPay.
			if (GameActivity._operatorType == 1) {
				mGameActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							GameInterface.doBilling(mGameActivity, true, true,
									mItemPayCode[index], null,
									new GameInterface.IPayCallback() {

										@Override
										public void onResult(int resultCode,
												String billingIndex,
												Object object) {
											// Result 1 credits at once. Results 2 and 3 retry the
											// same slot through tryBaiduPay. Any other result does
											// nothing.
											switch (resultCode) {
											case 1:
												addPayment(index);
												break;
											case 2:
												tryBaiduPay(index);
												break;
											case 3:
												tryBaiduPay(index);
												break;
											}
										}
									});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			} else {
				// tryBaiduPay posts its own work to the UI thread again, so this outer post only
				// changes which thread calls it.
				GameActivity.sInstance.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tryBaiduPay(index);
					}
				});
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the back key's down action is handled and consumed. Every other key returns false
		// so the caller can handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// The scene change or flag reset runs on the engine update thread rather than the UI
			// thread.
			mGameActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					if (CoinStoreScene.this.bStoreFromWorld) {
						CoinStoreScene.this.bStoreFromWorld = false;
					} else {
						CoinStoreScene.this.back();
					}
				}
			});
			result = true;
		}
		return result;
	}

	// 购买成功添加明细
	public void addPayment(int index) {
		// Slots 0 and 1 add coins and every other index adds crystals. In both cases the amount
		// comes from GameActivity.mStoreCoins.
		if (index < 2)
			Player.changeCoins(GameActivity.mStoreCoins[index]);
		else
			Player.changeCrystals(GameActivity.mStoreCoins[index]);

		// Diamond store
		if (index == 2) {
			// Storing this flag makes both createBGAndSprites and onBtnClicked treat slot 2 as
			// sold out from now on. The slot is also hidden immediately, without rebuilding the
			// scene.
			CCPrefs.setDiamondOnSaleBoughtEnabled(mGameActivity, true);
			msBtnBuy[index].setVisible(false);
			msIcon[index].setVisible(false);
			msLabel[index].setVisible(false);

			msNumber[index].setVisible(false);
			msPrice[index].setVisible(false);
		}

		// Records the purchase, closes any gift-bag dialog, then plays sound 1 and shows a success
		// toast.
		mGameActivity.saveBoughtRecord(index);
		GiftBagDlg.close();

		GameActivity.sSoundPlayer.playSound(1);
		Toast.makeText(mGameActivity, "购买成功！道具已发放", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The area currently held down. It is set in onBtnDown and reset to null in onBtnUp.
	 */
	Scene.ITouchArea btnSelected = null;

	/**
	 * Handles the result JSON from the pay center opened by tryBaiduPay. Only function_status_code
	 * 3010 credits anything. Every other code just shows its own toast.
	 */
	IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {

		@Override
		public void onResponse(String jsonRes) {

			try {

				JSONObject httpResJson = new JSONObject(jsonRes);
				int statusCode = httpResJson.getInt("function_status_code");
				if (statusCode == 3010) {

					String bdPayId = null;
					String bdPayStatus = null;
					String bdPayProductId = null;
					String bdPayPayChannel = null;
					String bdPayPrice = null;
					String bdPayPriceOriginal = null;
					int moneyAmount = 0;

					// The order id is stored under "payment_orderid" here and also in the 3011
					// branch.
					if (httpResJson.has("bd_order_id")) {
						bdPayId = httpResJson.getString("bd_order_id");
						SharedUtil.getInstance(mGameActivity).saveString(
								"payment_orderid", bdPayId);
					}
					if (httpResJson.has("bd_order_status")) {
						bdPayStatus = httpResJson.getString("bd_order_status");
					}
					if (httpResJson.has("bd_order_product_id")) {
						bdPayProductId = httpResJson
								.getString("bd_order_product_id");
					}
					if (httpResJson.has("bd_order_pay_channel")) {
						bdPayPayChannel = httpResJson
								.getString("bd_order_pay_channel");
					}
					if (httpResJson.has("bd_order_price")) {
						bdPayPrice = httpResJson.getString("bd_order_price");
					}
					if (httpResJson.has("bd_order_price_original")) {
						bdPayPriceOriginal = httpResJson
								.getString("bd_order_price_original");
					}

					if ("".equals(bdPayPriceOriginal)
							|| null == bdPayPriceOriginal) {
						moneyAmount = Integer.valueOf(bdPayPrice) * 10;
					} else {
						moneyAmount = Integer.valueOf(bdPayPriceOriginal) * 10;
					}

					// The toast shows bd_order_price as reported in the response, not PRICE.
					Toast.makeText(mGameActivity,
							"道具购买成功!\n金额:" + bdPayPrice + "元", Toast.LENGTH_LONG)
							.show();

					// The slot credited comes from snPayIndex, not from bd_order_product_id in the
					// response.
					addPayment(snPayIndex);

				} else if (statusCode == 3015) {
					Toast.makeText(mGameActivity, "用户透传数据不合法",
							Toast.LENGTH_LONG).show();

				} else if (statusCode == 3014) {
					Toast.makeText(mGameActivity, "玩家关闭支付中心",
							Toast.LENGTH_LONG).show();

				} else if (statusCode == 3011) {
					if (httpResJson.has("bd_order_id")) {
						String orderId = httpResJson.getString("bd_order_id");
						SharedUtil.getInstance(mGameActivity).saveString(
								"payment_orderid", orderId);
					}
					Toast.makeText(mGameActivity, "购买失败", Toast.LENGTH_LONG)
							.show();

				} else if (statusCode == 3013) {
					Toast.makeText(mGameActivity, "购买出现异常",
							Toast.LENGTH_LONG).show();

				} else if (statusCode == 3012) {
					Toast.makeText(mGameActivity, "玩家取消支付", Toast.LENGTH_LONG)
							.show();

				} else {
					Toast.makeText(mGameActivity, "未知情况", Toast.LENGTH_LONG)
							.show();
				}

			} catch (Exception e) {
				// A JSON parse error, a missing status key, or a price string that Integer.valueOf
				// cannot parse ends up here before addPayment. In that case nothing is credited
				// and no result toast is shown.
				e.printStackTrace();
				return;
			}

		}

	};

}
