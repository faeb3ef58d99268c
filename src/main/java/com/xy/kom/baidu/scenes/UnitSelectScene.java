/*
 * Lays the player's cards out a page at a time in a layer that is emptied and refilled after every
 * change, so the screen always follows Player's lists. A scene touch listener hit-tests the cards
 * on release, while the fight button is a registered touch area, and each change of choice is
 * saved through Player at once. Fighting first spends stamina through StatusScene, then starts the
 * stage or arena battle on the update thread, according to the mode kept in AppContext.
 */
package com.xy.kom.baidu.scenes;

import android.view.KeyEvent;
import android.widget.Toast;

import com.droidhen.andplugin.ComposedAnimatedButton;
import com.droidhen.andplugin.PlistTextureRegionFactory;
import com.xy.kom.baidu.AppContext;
import com.xy.kom.baidu.GameActivity;
import com.xy.kom.baidu.units.Card;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * The player's cards; touching one chooses it for battle, or takes it back. The fight button
 * starts the battle of the game mode. The first entry of a run shows the gift bag once.
 */
public class UnitSelectScene extends SmartScene implements Scene.IOnSceneTouchListener {

	/**
	 * Static, so the gift bag opens by itself only on the first entry in the process.
	 */
	public static boolean mHasAutoShowGiftBagDlg = false;

	private static final int CARDS_PER_ROW = 5;
	private static final int CARDS_PER_PAGE = 10;
	/** Chosen cards stand this much higher. */
	private static final float CHOSEN_LIFT = 16;

	private final SmartEntity mCardLayer = new SmartEntity();
	private ComposedAnimatedButton mFightButton;
	private int mPage;

	public UnitSelectScene(final GameActivity pGameActivity) {
		super(pGameActivity);
	}

	@Override
	protected void initTextures() {
		mTexturesAL = new ArrayList<BitmapTextureAtlas>();
		mTexturesAL.add(UICommonTextureMgr.tUICommon);
		mTexturesAL.add(GiftBagDlg.tGiftBagDlg);
		// The gift bag atlases are listed because afterSwitchIn may show the gift bag here;
		// IsTexturesLoaded waits for all four.
		mTexturesAL.add(GiftBagDlg.mSwitchTexture);
		mTexturesAL.add(GiftBagDlg.mGuideTexture);
	}

	@Override
	protected void initTextureRegions() {
	}

	@Override
	protected void createBGAndSprites() {
		mFightButton = new ComposedAnimatedButton(320, 390, PlistTextureRegionFactory.createComposedFromAsset(
				UICommonTextureMgr.tUICommon, "btn_fight_up.png", "btn_fight_down.png"), new Runnable() {
					@Override
					public void run() {
						fight();
					}
				});
	}

	@Override
	protected void attachEverything() {
		attachChild(mCardLayer);
		attachChild(mFightButton);
	}

	@Override
	protected void registerTouchAreas() {
		registerTouchArea(mFightButton);
	}

	@Override
	protected void registerHandlers() {
		setOnSceneTouchListener(this);
	}

	@Override
	public boolean IsTexturesLoaded() {
		for (final BitmapTextureAtlas texture : mTexturesAL) {
			if (!texture.isLoadedToHardware()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void afterSwitchIn(final SmartScene pFrom) {
		// Each entry goes back to page 0, and the gift bag is shown over the new layout.
		updateCards(0);
		if (!mHasAutoShowGiftBagDlg) {
			mHasAutoShowGiftBagDlg = true;
			GiftBagDlg.showGiftBagDlg(this, null);
		}
	}

	/** Lays out the player's cards of the page; chosen cards stand higher. */
	public void updateCards(final int pPage) {
		mPage = pPage;
		// The same Card objects are attached again, so the layer is emptied first to leave each
		// card without a parent.
		while (mCardLayer.getChildCount() > 0) {
			mCardLayer.getChild(0).detachSelf();
		}
		final List<Card> cards = mGameActivity.mPlayer.getAllCards();
		final List<Card> chosen = mGameActivity.mPlayer.getChosenCards();
		// Page p covers indexes p*10 to p*10+9, cut at the list's end; with 13 cards, page 1 shows
		// 10 to 12.
		for (int i = pPage * CARDS_PER_PAGE; i < Math.min(cards.size(), (pPage + 1) * CARDS_PER_PAGE); i++) {
			final Card card = cards.get(i);
			final int place = i % CARDS_PER_PAGE;
			card.setScale(1);
			card.setVisible(true);
			// Index 7 is place 7, column 2, row 1, so x 330 and y 220, or 204 when chosen.
			card.setPosition(30 + (place % CARDS_PER_ROW) * 150,
					60 + (place / CARDS_PER_ROW) * 160 - (chosen.contains(card) ? CHOSEN_LIFT : 0));
			mCardLayer.attachChild(card);
		}
	}

	/** Touching a card chooses it, or takes it back when it is chosen. */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.isActionUp()) {
			for (int i = 0; i < mCardLayer.getChildCount(); i++) {
				final Card card = (Card) mCardLayer.getChild(i);
				// The loop stops at the first card under the release, so overlapping cards are not
				// both toggled.
				if (card.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					if (mGameActivity.mPlayer.getChosenCards().contains(card)) {
						onCardDechoose(card);
					} else {
						onChooseCard(card);
					}
					break;
				}
			}
		}
		// Always true, so every scene touch counts as handled, whether a card was hit or not.
		return true;
	}

	/** Chooses the card while the bag has room, and keeps the choice. */
	public void onChooseCard(final Card pCard) {
		final List<Card> chosen = mGameActivity.mPlayer.getChosenCards();
		// Duplicates are refused, and nothing is added once the count reaches getBagNumber, 3 by
		// default; the page is redrawn either way.
		if (!chosen.contains(pCard) && chosen.size() < mGameActivity.mPlayer.getBagNumber()) {
			chosen.add(pCard);
			mGameActivity.mPlayer.saveChosenCards();
		}
		updateCards(mPage);
	}

	public void onCardDechoose(final Card pCard) {
		// Saved only when the card was in the list; the later choices then move down a slot.
		if (mGameActivity.mPlayer.getChosenCards().remove(pCard)) {
			mGameActivity.mPlayer.saveChosenCards();
		}
		updateCards(mPage);
	}

	/** Spends stamina and starts the battle of the game mode. */
	private void fight() {
		// Checked before anything else, so a refused fight leaves the music and scene as they are.
		if (!GameActivity.mStatusScene.spendStamina()) {
			Toast.makeText(mGameActivity, "体力不足", Toast.LENGTH_SHORT).show();
			return;
		}
		// Paused here; GameScene's back key starts it again.
		GameActivity.sSoundPlayer.pauseBGMusic();
		mGameActivity.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				if (AppContext.getGameMode() == AppContext.GAME_MODE_STAGE) {
					GameActivity.mGameScene.startNextStage();
				} else {
					GameActivity.mArenaScene.startBattle();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			mGameActivity.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					GameActivity.mStatusScene.setupScene();
				}
			});
			return true;
		}
		return false;
	}
}
