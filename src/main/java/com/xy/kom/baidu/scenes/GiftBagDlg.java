/*
 * Shows a purchasable gift-bag dialog as a singleton layer, runs the payment and grants the reward
 * when it succeeds. initTexture loads the shared textures. reinit then builds the instance, whose
 * constructor creates regions, sprites and the child tree in that order. showGiftBagDlg attaches
 * the instance to a scene or HUD and fills it for the current GiftType (LUCKY or DAILY). Every buy
 * path ends in payRequest, which tries GameInterface billing or the DKPlatform pay center and
 * routes success to giftBagPaySuccess or dailyGiftBagPaySuccess. Those add coins, crystals and a
 * card, then close the dialog and may start the next fight during the guide.
 */
package com.xy.kom.baidu.scenes;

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
import com.xy.kom.baidu.component.Guide;
import com.xy.kom.baidu.kits.NumberSprite;
import com.xy.kom.baidu.layer.Layer;
import com.xy.kom.baidu.units.Card;
import com.xy.kom.baidu.units.Player;

import java.util.Calendar;
import java.util.List;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveByModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.util.MathUtils;
import org.json.JSONObject;

public class GiftBagDlg extends Layer{
	/**
	 * Shared plist textures that initRegion reads, so initTexture must have run before any
	 * GiftBagDlg is constructed.
	 */
	public static PlistTexture tGiftBagDlg;
	public static PlistTexture mSwitchTexture;
	public static PlistTexture mGuideTexture;

	private PlistTextureRegion rGiftBagBg;
	private PlistTextureRegion rGiftBagPriceBg;
	private PlistTextureRegion rGiftBagPriceBg2;
	private PlistTextureRegion rGiftBagArrow;
	private PlistComposedTextureRegion rBuy;
	private PlistComposedTextureRegion rClose;
	private PlistComposedTextureRegion rTick;
    private PlistTextureRegion rTitle;
	private PlistTextureRegion rTitle4Daily;
	private PlistComposedTextureRegion rRightArrow;
	private PlistComposedTextureRegion rLeftArrow;	
	private PlistTextureRegion rDailyCurPrice;

	private Rectangle msDlgBg;
	/**
	 * Pending reward cards, created lazily when a gift is shown and kept across shows until the
	 * matching pay-success method consumes them.
	 */
	public static Card mCard = null;
	public static Card mCard4Daily = null;
	private Sprite sBg;
	private Sprite sPriceBg;
	private Sprite sPriceBg2;
	private ComposedAnimatedSprite sBuy;
	private ComposedAnimatedSprite sClose;
	private ComposedAnimatedSprite sTick;
	private ComposedAnimatedSprite sRightArrow;
	private ComposedAnimatedSprite sLeftArrow;
	private Sprite sTitle;
	private Sprite sTitle4Daily;
	private Sprite sDailyCurPrice;
	private NumberSprite mCoinNumSprite;
	private NumberSprite mDiamondNumSprite;
	private NumberSprite mPriceNumSprite;
	private NumberSprite mCurPriceNumSprite;
	private Sprite sArrow;
    private LoopEntityModifier mArrowH;	
	protected GameScene mGameScene;
	private SmartScene mParent;
	public static GiftBagDlg instance = null;
	public static boolean isShowing = false;
	private boolean bIsInBattle = false;
	private static boolean bDirectPay = false;
	/**
	 * Static, so the gift type last shown also decides which reward a late payment callback
	 * grants.
	 */
	public static GiftType mGiftType = GiftType.LUCKY;
	/**
	 * Reward amounts, used both for the numbers drawn in the dialog and for what the pay-success
	 * methods actually add.
	 */
	public static int mCrystals4Lucky = 200;
	public static int mCoins4Lucky = 2000;
	public static int mCrystals4Daily = 10;
	public static int mCoins4Daily = 200;
	
	/**
	 * Private; the only instance comes from reinit, and the static methods dereference instance,
	 * so reinit must run first.
	 */
	private GiftBagDlg(){
        init();
	}

	public static void reinit(){
		instance = new GiftBagDlg();
	}
	
	@Override	
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			float curY = pSceneTouchEvent.getY();
			float curX = pSceneTouchEvent.getX();
			if (pSceneTouchEvent.isActionDown()) {

			} else if (pSceneTouchEvent.isActionUp()) {
				if (sBuy.contains(curX, curY)){
					sBuy.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}else if (sClose.contains(curX, curY)){
					sClose.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);	
				}else if (sTick.contains(curX, curY)){
					sTick.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}else if (sRightArrow.contains(curX, curY) && GameActivity.bDailyGiftSwitch && !bIsInBattle){
					sRightArrow.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);						
				}else if (sLeftArrow.contains(curX, curY) && GameActivity.bDailyGiftSwitch && !bIsInBattle){
					sLeftArrow.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);							
				}
			}
		return true;
	}
	
	/**
	 * Sprites need their regions, and attachEverything needs the sprites, so this order is fixed.
	 */
	private void init() {
		initRegion();
		initSprite();
		attachEverything();
	}

	private void initSprite() {
		// Centres the background on x 400; a 600-pixel-wide region, for example, lands at x 100.
		sBg = new Sprite(400-(rGiftBagBg.getWidth()/2), 33, rGiftBagBg);
		
		sPriceBg = new Sprite(188, 337, rGiftBagPriceBg);
		
		sPriceBg2 = new Sprite(130, 341, rGiftBagPriceBg2);
		
		sBuy = new ComposedAnimatedSprite(493, 330, rBuy){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()){
					payRequest(false);
				}
				return true;
			}
		};		
		
		sClose = new ComposedAnimatedSprite(115, 77, rClose){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()){
					// with a configured chance, closing opens the payment instead
					int rand = MathUtils.random(0, 100);
					if (rand <= GameActivity.n10CrystalsRate * 10){
						payRequest(false);
					}else{
						// close only detaches the layer and leaves instance.mParent set, which
						// goFight still reads.
						close();
						goFight();
					}					
				}
				return true;
			}
		};
		
		sTick = new ComposedAnimatedSprite(630, 80, rTick){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()){
					payRequest(false);
				}				
				return true;
			}
		};
		
		sRightArrow = new ComposedAnimatedSprite(710, 200, rRightArrow){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The right arrow cycles DAILY to LUCKY, and LUCKY out to RichGiftBagDlg; the left
				// arrow below runs the same cycle the other way.
				if (mGiftType == GiftType.DAILY){
					mGiftType = GiftType.LUCKY;
					showLuckyGift();
				}else if (mGiftType == GiftType.LUCKY){					
					close();
					RichGiftBagDlg.showGiftBagDlg(instance.mParent.mGameActivity.mUnitSelectScene, null);
				}
				return true;
			}
		};
		
		sLeftArrow = new ComposedAnimatedSprite(55, 200, rLeftArrow){
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (mGiftType == GiftType.DAILY){					
					close();
					RichGiftBagDlg.showGiftBagDlg(instance.mParent.mGameActivity.mUnitSelectScene, null);					
				}else if (mGiftType == GiftType.LUCKY){
					showDailyGift();
				}					
				return true;
			}
		};
		
        sRightArrow.setScale(0.8f);
        sLeftArrow.setScale(0.8f);
		// Both arrows use the same double-arrow image, so the left one is turned 180 degrees to
		// point the other way.
		sLeftArrow.setRotation(180);
		sClose.setScale(0.6f);
        sTick.setScale(0.6f);
		
		sTitle = new Sprite(320, 57, rTitle);
		sTitle4Daily = new Sprite(320, 57, rTitle4Daily);
		// Both titles start hidden; showLuckyGift or showDailyGift turns on the right one.
		sTitle4Daily.setVisible(false);
		sTitle.setVisible(false);
		
		mCoinNumSprite = new NumberSprite(325, 269, tGiftBagDlg,"gift_bg_num.png", 5, true);
		mCoinNumSprite.setOffsetX(18);
		// Placeholder numbers; showLuckyGift and showDailyGift overwrite them on every show.
		mCoinNumSprite.setNumberDirect(20000);
		mCoinNumSprite.setScale(0.8f);
		
		mDiamondNumSprite = new NumberSprite(530, 269, tGiftBagDlg,"gift_bg_num.png", 3, true);
		mDiamondNumSprite.setOffsetX(18);
		mDiamondNumSprite.setNumberDirect(200);
		mDiamondNumSprite.setScale(0.8f);
		
		mPriceNumSprite = new NumberSprite(55, 4, tGiftBagDlg,"gift_bg_num.png", 2, true);
		mPriceNumSprite.setOffsetX(14);
		mPriceNumSprite.setNumberDirect(40);
		
		mCurPriceNumSprite = new NumberSprite(199, 4, tGiftBagDlg,"gift_bg_num.png", 2, true);
		mCurPriceNumSprite.setOffsetX(16);
		mCurPriceNumSprite.setNumberDirect(20);
		sPriceBg2.setVisible(false);
		
        // Full-camera backdrop at half-opacity black that swallows its own touches. It is attached
        // first, so it is drawn beneath the dialog.
        msDlgBg = new Rectangle(0, 0, GameActivity.CAMERA_WIDTH, GameActivity.CAMERA_HEIGHT){
        	@Override
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        		return true;
        	}
		};
		msDlgBg.setColor(0, 0, 0, 0.5f);
		
		sArrow = new Sprite(430, 323, rGiftBagArrow);
		sArrow.setScale(0.7f);
        // Count -1 loops without end: 15 pixels left in 0.5 s, then back, so each 1 s cycle ends
        // where it started.
        mArrowH = new LoopEntityModifier(new SequenceEntityModifier(new MoveByModifier(0.5f, -15, 0), new MoveByModifier(0.5f, 15, 0)), -1);
        sArrow.registerEntityModifier(mArrowH);	
        
        sDailyCurPrice = new Sprite(199, 4, rDailyCurPrice);
	}	
	
	private void attachEverything() {
		// Children draw in attach order, so later sprites such as the titles are drawn over the
		// background.
		attachChild(msDlgBg);
		attachChild(sBg);
		attachChild(sPriceBg);
		attachChild(sPriceBg2);
		attachChild(sBuy);
		attachChild(sClose);
		attachChild(sTick);
		attachChild(mCoinNumSprite);
		attachChild(mDiamondNumSprite);
		attachChild(sRightArrow); 
		attachChild(sLeftArrow);
		// These are children of sPriceBg, so their positions are relative to it and they move,
		// scale and hide along with it.
		sPriceBg.attachChild(mPriceNumSprite);
		sPriceBg.attachChild(mCurPriceNumSprite);
		sPriceBg.attachChild(sDailyCurPrice);
		attachChild(sTitle);
		attachChild(sTitle4Daily);
		// The switch is read once at construction; changing it later needs reinit to take effect.
		if (GameActivity.bBuyGiftArrowSwitch){
		    attachChild(sArrow);
		}
	}

	/**
	 * Loads the three textures into the engine's texture manager; it must be called before reinit.
	 */
	public static void initTexture() {
		tGiftBagDlg = PlistTexture.getPlistTexture(AppContext.getActivity().getAssets(), "gfx/game_common/",
				"gift_bag_plist.png", "gift_bag_plist.plist", TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		mSwitchTexture = PlistTexture.getPlistTexture(AppContext.getActivity().getAssets(), "gfx/switch_add/",
				"switch_texture.png", "switch_coordinates.plist", TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		
		mGuideTexture = PlistTexture.getPlistTexture(AppContext.getActivity().getAssets(), "gfx/common/",
				"guide_cn.png", "guide_cn.plist", TextureOptions.BILINEAR_PREMULTIPLYALPHA);	
		
		TextureManager tm = AppContext.getActivity().getEngine().getTextureManager();
		tm.loadTexture(tGiftBagDlg);		
		tm.loadTexture(mSwitchTexture);
		tm.loadTexture(mGuideTexture);
	}

	protected final void initRegion() {
		rGiftBagBg = PlistTextureRegionFactory.createFromAsset(tGiftBagDlg, "gift_bg_bg.png");
		rGiftBagPriceBg = PlistTextureRegionFactory.createFromAsset(mSwitchTexture, "gift_bg_price.png");
		rGiftBagPriceBg2 = PlistTextureRegionFactory.createFromAsset(mSwitchTexture, "gift_bg_price2.png");
		rGiftBagArrow = PlistTextureRegionFactory.createFromAsset(mGuideTexture, "arrow_h.png");
		// The buy art is chosen once, from the gift type current at construction, and is not
		// swapped when the type changes later.
		if (GameActivity.bBuyBtnNameSwitch && mGiftType != GiftType.DAILY){
			rBuy = PlistTextureRegionFactory.createComposedFromAsset(mSwitchTexture, "gift_bg_buy_normal2.png", "gift_bg_buy_pressed2.png");
		}else{
			rBuy = PlistTextureRegionFactory.createComposedFromAsset(tGiftBagDlg, "gift_bg_buy_normal.png", "gift_bg_buy_pressed.png");
		}
		rClose = PlistTextureRegionFactory.createComposedFromAsset(tGiftBagDlg, "gift_bag_close.png", "gift_bag_close.png");
		rTick = PlistTextureRegionFactory.createComposedFromAsset(mSwitchTexture, "gift_bag_tick.png", "gift_bag_tick.png");
		rTitle = PlistTextureRegionFactory.createFromAsset(mSwitchTexture, "gift_bag_title_lucky.png");
		rTitle4Daily = PlistTextureRegionFactory.createFromAsset(mSwitchTexture, "gift_bag_title_daily.png");
		rRightArrow = PlistTextureRegionFactory.createComposedFromAsset(mSwitchTexture, "gift_bag_doublearrow.png", "gift_bag_doublearrow.png");
		rLeftArrow = PlistTextureRegionFactory.createComposedFromAsset(mSwitchTexture, "gift_bag_doublearrow.png", "gift_bag_doublearrow.png");
		rDailyCurPrice = PlistTextureRegionFactory.createFromAsset(mSwitchTexture, "gift_bag_daily_curprice.png");
	}
	
	@Override
	public boolean contains(float pX, float pY) {
		return true;
	}

	@Override
	public void onAttached() {
		if (mParent != null){
			mParent.registerTouchArea(this);
		}
	}

	@Override
	public void onDetached() {
		if (mParent != null){
			mParent.unregisterTouchArea(this);
		}
	}
	
	/**
	 * Opens the DKPlatform pay center on the UI thread; its result arrives in RechargeCallback.
	 */
	static void tryBaiduPay(){
		GameActivity.sInstance.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {	
				GamePropsInfo propsFirst = new GamePropsInfo("62554", "20", "幸运礼包", "6");
				DKPlatform.getInstance().invokePayCenterActivity(GameActivity.sInstance, propsFirst, null, null, RechargeCallback);				
			}
		});		
	}
	
	public static void payRequest(boolean bDirect) {
		bDirectPay = bDirect;
		// When _operatorType is 1, GameInterface billing is tried first; any other value goes
		// straight to tryBaiduPay.
		if (GameActivity._operatorType == 1){
			// LUCKY bills under index "007" and DAILY under "008".
			final String billingIndex  = mGiftType == GiftType.LUCKY ? "007" : "008";
			GameActivity.sInstance.runOnUiThread(new Runnable() {
				@Override
				public void run() {																							
						try {
							GameInterface.doBilling(GameActivity.sInstance, true, true, billingIndex, null, new GameInterface.IPayCallback() {
								@Override
								public void onResult(int resultCode, String billingIndex, Object obj) {
									// Code 1 grants the reward for the gift type current at that
									// moment, 2 and 3 fall back to the pay center, and any other
									// code does nothing.
									switch (resultCode) {
									case 1:
										if (mGiftType == GiftType.LUCKY){
											giftBagPaySuccess();
										}else{
											dailyGiftBagPaySuccess();
										}
										break;
									case 2:
										tryBaiduPay();
										break;
									case 3:
										tryBaiduPay();
										break;
									default:
										break;
									}
								}
							});
						} catch (Exception e) {

						}				
				}
			});
		}else{
			GameActivity.sInstance.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {	
					tryBaiduPay();								
				}
			});
		}		
	}

	/**
	 * Parses the JSON response from the pay center. Only status 3010 grants a reward; every other
	 * status only shows a toast.
	 */
	static IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {

		@Override
		public void onResponse(String arg0) {
			try {
				JSONObject jsonObject = new JSONObject(arg0);
				int mStatusCode = jsonObject.getInt("function_status_code");

				if (mStatusCode == 3010) {// 验证支付状态成功
					String mOrderId;
					String mOrderStatus;
					String mProductId;
					String mPayChannel; 
					String mOrderPrice = null;
					String mOrderPriceOriginal = null;
					
					// Each order field is read only if present; the order id is saved under
					// "payment_orderid".
					if (jsonObject.has("bd_order_id")) {
						mOrderId = jsonObject.getString("bd_order_id");
						SharedUtil.getInstance(GameActivity.sInstance).saveString("payment_orderid", mOrderId);
					}
					
					if (jsonObject.has("bd_order_status")) {
						mOrderStatus = jsonObject.getString("bd_order_status");

					}
					
					if (jsonObject.has("bd_order_product_id")) {
						mProductId = jsonObject.getString("bd_order_product_id");

					}
					
					if (jsonObject.has("bd_order_pay_channel")) {
						mPayChannel = jsonObject.getString("bd_order_pay_channel");
						
					}
					
					if (jsonObject.has("bd_order_price")) {
						mOrderPrice = jsonObject.getString("bd_order_price");
						
					}
					
					if (jsonObject.has("bd_order_price_original")) {
						mOrderPriceOriginal = jsonObject.getString("bd_order_price_original");
					}
					
					int gem_num = 0;
					if(!"".equals(mOrderPriceOriginal)&&mOrderPriceOriginal!= null){
						gem_num = Integer.valueOf(mOrderPriceOriginal)*10;
					}else{
						gem_num = Integer.valueOf(mOrderPrice)*10;
					}
					
					Toast.makeText(GameActivity.sInstance, "道具购买成功!\n金额:"+mOrderPrice+"元", Toast.LENGTH_LONG).show();
					// As with carrier billing, mGiftType at callback time picks which reward is
					// granted.
					if (mGiftType == GiftType.LUCKY){
						giftBagPaySuccess();
					}else{
						dailyGiftBagPaySuccess();
					}
					
				} else if (mStatusCode == 3015) {
					Toast.makeText(GameActivity.sInstance, "用户透传数据不合法", Toast.LENGTH_LONG).show();
				} else if (mStatusCode == 3014) {// 玩家直接关闭支付中心
					Toast.makeText(GameActivity.sInstance, "玩家关闭支付中心", Toast.LENGTH_LONG).show();
				} else if (mStatusCode == 3011) {// 支付失败
					// A failed payment still stores its order id, if given, under the same
					// "payment_orderid" key.
					if (jsonObject.has("bd_order_id")) {
						SharedUtil.getInstance(GameActivity.sInstance).saveString("payment_orderid", jsonObject.getString("bd_order_id"));
					}
					Toast.makeText(GameActivity.sInstance, "购买失败", Toast.LENGTH_LONG).show();
				} else if (mStatusCode == 3013) {// 支付异常

					Toast.makeText(GameActivity.sInstance, "购买出现异常", Toast.LENGTH_LONG).show();
				} else if (mStatusCode == 3012) {
					Toast.makeText(GameActivity.sInstance, "玩家取消支付", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(GameActivity.sInstance, "未知情况", Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};	
	
	/**
	 * Grants the lucky gift: it adds coins and crystals, saves the card list, refreshes the
	 * unit-select cards, records the purchase, closes the dialog and gives feedback.
	 */
	public static void giftBagPaySuccess() {
		Player.changeCoins(mCoins4Lucky);
		Player.changeCrystals(mCrystals4Lucky);
		// A direct purchase grants a fresh random purple card and leaves mCard pending; otherwise
		// the displayed mCard itself is granted.
		if (bDirectPay){
			GameActivity.sInstance.mPlayer.getAllCards().add(Card.genRandomPurpleCard());
		}else{
			GameActivity.sInstance.mPlayer.getAllCards().add(mCard);
		}
		GameActivity.sInstance.mPlayer.saveCardRecord();
		if (GameActivity.sInstance.mUnitSelectScene != null){
			GameActivity.sInstance.mUnitSelectScene.updateCards(0);
		}
		GameActivity.sInstance.saveBoughtRecord(6);
		close();
		Toast.makeText(GameActivity.sInstance, "购买成功！道具已发放", Toast.LENGTH_SHORT).show();
		GameActivity.sSoundPlayer.playSound(1);
		GameActivity.bHasBoughtLuckyGift = true;
		// During guide step 13 on stage 2, the bought card is put into the chosen set and the
		// fight starts at once.
		if (Guide.getCurrentStep() == 13 && GameActivity.sCurrentStage == 2){
			List<Card> chosenCards = GameActivity.sInstance.mPlayer.getChosenCards();
			// When the chosen set is already at bag capacity, the last chosen card is dropped
			// first to make room.
			if (chosenCards.size() == GameActivity.sInstance.mPlayer.getBagNumber()){
				GameActivity.sInstance.mUnitSelectScene.onCardDechoose(chosenCards.get(chosenCards.size()-1)); 
			}
			GameActivity.sInstance.mUnitSelectScene.onChooseCard(mCard);
			goFight();
		}
		// Clearing mCard makes the next show generate a new card; after a direct purchase the
		// displayed card stays on offer.
		if (!bDirectPay){
			mCard = null;
		}
	}
	
	/**
	 * Grants the daily gift through the same steps as the lucky one, then consumes mCard4Daily and
	 * disables the daily gift.
	 */
	public static void dailyGiftBagPaySuccess() {
		Player.changeCoins(mCoins4Daily);
		Player.changeCrystals(mCrystals4Daily);
		GameActivity.sInstance.mPlayer.getAllCards().add(mCard4Daily);
		GameActivity.sInstance.mPlayer.saveCardRecord();
		if (GameActivity.sInstance.mUnitSelectScene != null){
			GameActivity.sInstance.mUnitSelectScene.updateCards(0);
		}
		GameActivity.sInstance.saveBoughtRecord(6);
		close();
		Toast.makeText(GameActivity.sInstance, "购买成功！道具已发放", Toast.LENGTH_SHORT).show();
		GameActivity.sSoundPlayer.playSound(1);
		if (Guide.getCurrentStep() == 13 && GameActivity.sCurrentStage == 2){
			List<Card> chosenCards = GameActivity.sInstance.mPlayer.getChosenCards();
			if (chosenCards.size() == GameActivity.sInstance.mPlayer.getBagNumber()){
				GameActivity.sInstance.mUnitSelectScene.onCardDechoose(chosenCards.get(chosenCards.size()-1)); 
			}
			GameActivity.sInstance.mUnitSelectScene.onChooseCard(mCard4Daily);
			goFight();
		}
		mCard4Daily = null;
		// Stores the day of the year of this purchase (1 February gives 32) through
		// CCPrefs.setLastDay.
		Calendar c = Calendar.getInstance();
		long curDay = c.get(Calendar.DAY_OF_YEAR);
		CCPrefs.setLastDay(GameActivity.sInstance, curDay);
		GameActivity.bDailyGiftEnabled = false;
	}		
	
	/**
	 * Plays the opening sound, ensures a lucky card exists, attaches the instance to parentEntity
	 * if given or else to parent, then sets buttons and content for the current gift type.
	 */
	public static void showGiftBagDlg(SmartScene parent, HUD parentEntity) {
		GameActivity.sSoundPlayer.stopAllSounds();
		GameActivity.sSoundPlayer.playSound(0);
		if (mCard == null){
			mCard = Card.genRandomPurpleCard();
			mCard.setPosition(160, 125);
			mCard.setScale(0.8f);
			instance.attachChild(mCard);
		}
		// The layer is detached before mParent changes, so onDetached unregisters from the old
		// scene and onAttached registers with the new one.
		if (instance.hasParent())
			instance.detachSelf();
		instance.mParent = parent;
		if (parentEntity == null)
			parent.attachChild(instance);
		else
			parentEntity.attachChild(instance);		
		isShowing = true;
		// In battle means the parent is exactly GameActivity.mGameScene; this flag also blocks the
		// arrows in onAreaTouched.
		instance.bIsInBattle = instance.mParent == GameActivity.mGameScene;
		// In battle with the switch on, the tick takes the 630,80 spot and close moves to 115,77;
		// otherwise the tick is hidden and close returns to 630,80.
		if (instance.bIsInBattle && GameActivity.bBuyBtnNameSwitch){
			instance.sTick.setVisible(true);
			instance.sClose.setPosition(115, 77);
		}else{
			instance.sTick.setVisible(false);
			instance.sClose.setPosition(630, 80);
		}
		if (GameActivity.bDailyGiftSwitch && !instance.bIsInBattle){
			instance.sRightArrow.setVisible(true); 
			instance.sLeftArrow.setVisible(true);
		}else{
			instance.sRightArrow.setVisible(false);
			instance.sLeftArrow.setVisible(false);
		}
		if (mGiftType == GiftType.LUCKY){
			instance.showLuckyGift();
		}else if (mGiftType == GiftType.DAILY){
			instance.showDailyGift();
		}
	}
	
	/**
	 * Switches the content to the lucky gift: it shows mCard and the lucky title and amounts, sets
	 * the price numbers to 40 and 20, and restores positions the daily view changes.
	 */
	public void showLuckyGift(){
		mGiftType = GiftType.LUCKY;
		GameActivity.sSoundPlayer.stopAllSounds();
		GameActivity.sSoundPlayer.playSound(0);
		if (mCard == null){
			mCard = Card.genRandomPurpleCard();
			mCard.setPosition(160, 125);
			mCard.setScale(0.8f);
			instance.attachChild(mCard);
		}
		mCard.setVisible(true);
		if (mCard4Daily != null){
			mCard4Daily.setVisible(false);			
		}
		sTitle.setVisible(true);
		sTitle4Daily.setVisible(false);
		mDiamondNumSprite.setNumberDirect(mCrystals4Lucky);
		mCoinNumSprite.setNumberDirect(mCoins4Lucky);
		mPriceNumSprite.setNumberDirect(40);
		mCurPriceNumSprite.setNumberDirect(20);
		mDiamondNumSprite.setOffsetX(18);
		mCoinNumSprite.setOffsetX(18);
		mPriceNumSprite.setPosition(55, 4);
		mCoinNumSprite.setPosition(330, 269);
		sDailyCurPrice.setVisible(false);
		mCurPriceNumSprite.setVisible(true);
		// With this switch, the first price background is halved, greyed and hidden, and sPriceBg2
		// is shown at half scale in its place.
		if (GameActivity.bBuyPriceClearSwitch){
			sPriceBg.setScale(0.5f);
			sPriceBg.setColor(0.6f, 0.6f, 0.6f);
			sPriceBg.setVisible(false);
			sPriceBg2.setVisible(true);
			sPriceBg2.setScale(0.5f);
		}
		if (GameActivity.bBuyColseClearSwitch){
			sClose.setScale(0.5f);
			sClose.setColor(0.6f, 0.6f, 0.6f);
		}
	}
	
	/**
	 * Does nothing unless bDailyGiftEnabled, so after a daily purchase the left arrow from LUCKY
	 * has no effect.
	 */
	public void showDailyGift(){
		if (GameActivity.bDailyGiftEnabled){
			mGiftType = GiftType.DAILY;
			GameActivity.sSoundPlayer.stopAllSounds();
			GameActivity.sSoundPlayer.playSound(0);
			if (mCard4Daily == null){
				// Picks a quality from 0 to 15 for the daily card; the card is built once and
				// reused until bought.
				int nQuality = MathUtils.random(0, 15);
				mCard4Daily = Card.genCardForNewbie(nQuality);
				mCard4Daily.setPosition(160, 125);
				mCard4Daily.setScale(0.8f);
				instance.attachChild(mCard4Daily);
			}
			if (mCard != null){
				mCard.setVisible(false);			
			}
			mCard4Daily.setVisible(true);
			sTitle.setVisible(false);
			sTitle4Daily.setVisible(true);
			mDiamondNumSprite.setNumberDirect(mCrystals4Daily);
			mCoinNumSprite.setNumberDirect(mCoins4Daily);
			mPriceNumSprite.setNumberDirect(1);
			mCurPriceNumSprite.setNumberDirect(1);
			mCoinNumSprite.setPosition(350, 269);
			mPriceNumSprite.setPosition(65, 4);
			sDailyCurPrice.setVisible(true);
			mCurPriceNumSprite.setVisible(false);	
			if (mGiftType == GiftType.DAILY){
				sPriceBg.setScale(1f);
				sPriceBg.setColor(1.0f, 1.0f, 1.0f);
				sClose.setColor(1.0f, 1.0f, 1.0f);
				sPriceBg.setVisible(true);
				sPriceBg2.setVisible(false);
				sPriceBg2.setScale(1f);
			}			
		}	
	}
	
	/**
	 * Detaching triggers onDetached, which unregisters the touch area.
	 */
	public static void close(){
		if (instance != null)
			instance.detachSelf();
		isShowing = false;
	}
	
	/**
	 * Starts a fight only during guide step 13 on stage 2, when the dialog sits on the unit-select
	 * scene and bShowGiftSwitch is on.
	 */
	private static void goFight(){
		int world = 2;
		if (Guide.getCurrentStep() == 13 && GameActivity.sCurrentStage == 2 && 
			instance.mParent == instance.mParent.mGameActivity.mUnitSelectScene && GameActivity.bShowGiftSwitch){
			// Maps the stage to a world in buckets of 50, 100 and 200; stage 2 falls in the first,
			// so world becomes 0.
			if (GameActivity.sCurrentStage <= 50){
				world = 0;
			}else if (GameActivity.sCurrentStage <= 100){
				world = 1;
			}else if (GameActivity.sCurrentStage <= 200){
				world = 2;
			}else{
				world = 3;
			}					
			GameActivity.sCurrentWorld = world;							
			GameActivity.sSoundPlayer.pauseBGMusic();
			// Stage mode moves on to the next stage; any other mode starts an arena battle.
			if (AppContext.getGameMode() == AppContext.GAME_MODE_STAGE){
				GameActivity.mGameScene.startNextStage();
			}else{
				GameActivity.mArenaScene.startBattle();
			}	
		}		
	}
	
	/**
	 * Chooses which gift the dialog shows, which billing index is used, and which pay-success
	 * method grants the reward.
	 */
	enum GiftType{
		LUCKY,
		DAILY
	}
}
