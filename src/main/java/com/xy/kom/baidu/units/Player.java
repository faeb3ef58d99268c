/*
 * Keeps coins and crystals only in prefs, read and written through CCPrefs on every access, while
 * the card lists are loaded once, lazily, and then held in memory. Chosen cards are the same
 * objects as in the full list and are kept as their positions in it, so saving them depends on the
 * full list's order.
 */
package com.xy.kom.baidu.units;

import android.content.Context;

import com.xy.kom.baidu.AppContext;
import com.xy.kom.baidu.CCPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The player: coins and crystals kept with their checksums, the cards and the cards chosen for
 * battle.
 */
public class Player {

	private static final int STARTER_CARDS = 3;
	private static final int DEFAULT_BAG_NUMBER = 3;

	private List<Card> mAllCards;
	private List<Card> mChosenCards;

	public static void changeCoins(final int pCoins) {
		// pCoins is added, so a negative value spends.
		change(CCPrefs.TOTAL_COIN, pCoins);
	}

	public static void changeCrystals(final int pCrystals) {
		change(CCPrefs.TOTAL_CRYSTAL, pCrystals);
	}

	public static int getCoins() {
		return CCPrefs.getSafeInt(AppContext.getActivity(), CCPrefs.TOTAL_COIN);
	}

	public static int getCrystals() {
		return CCPrefs.getSafeInt(AppContext.getActivity(), CCPrefs.TOTAL_CRYSTAL);
	}

	private static void change(final String pKey, final int pDelta) {
		final Context context = AppContext.getActivity();
		// The new total is the kept one plus pDelta: 500 coins and +200 gives 700.
		CCPrefs.setSafeInt(context, pKey, CCPrefs.getSafeInt(context, pKey) + pDelta);
	}

	/** The kept cards; a new player gets the starter cards. */
	public List<Card> getAllCards() {
		if (mAllCards == null) {
			final Context context = AppContext.getActivity();
			mAllCards = new ArrayList<Card>();
			for (int i = 0; i < CCPrefs.getCardNum(context); i++) {
				final String record = CCPrefs.getCard(context, i);
				// A missing record is skipped, so the list gets shorter instead of failing.
				if (record != null) {
					mAllCards.add(new Card(record));
				}
			}
			// A new player's empty list gets newbie cards 0, 1 and 2 and is saved at once so the
			// next load reads them back.
			if (mAllCards.isEmpty()) {
				for (int i = 0; i < STARTER_CARDS; i++) {
					mAllCards.add(Card.genCardForNewbie(i));
				}
				saveCardRecord();
			}
		}
		return mAllCards;
	}

	public void saveCardRecord() {
		final Context context = AppContext.getActivity();
		CCPrefs.setCardNum(context, mAllCards.size());
		for (int i = 0; i < mAllCards.size(); i++) {
			CCPrefs.setCard(context, i, mAllCards.get(i).toString());
		}
	}

	/** The cards chosen for battle, kept as their places among all cards. */
	public List<Card> getChosenCards() {
		if (mChosenCards == null) {
			mChosenCards = new ArrayList<Card>();
			final List<Card> all = getAllCards();
			for (int i = 0; i < getBagNumber(); i++) {
				final int index = CCPrefs.getInt(AppContext.getActivity(), CCPrefs.CHOSEN_PREFIX + i, -1);
				// -1 or an index out of range is skipped, so the list can be shorter than the bag.
				if (index >= 0 && index < all.size()) {
					mChosenCards.add(all.get(index));
				}
			}
		}
		return mChosenCards;
	}

	public void saveChosenCards() {
		for (int i = 0; i < getBagNumber(); i++) {
			CCPrefs.saveInt(AppContext.getActivity(), CCPrefs.CHOSEN_PREFIX + i,
					i < mChosenCards.size() ? mAllCards.indexOf(mChosenCards.get(i)) : -1);
		}
	}

	/** How many cards may be chosen for battle. */
	public int getBagNumber() {
		// 3 when PACK_NUM was never kept.
		return CCPrefs.getInt(AppContext.getActivity(), CCPrefs.PACK_NUM, DEFAULT_BAG_NUMBER);
	}
}
