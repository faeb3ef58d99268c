/*
 * Persists game settings and progress in the default SharedPreferences, loading that store lazily
 * from the first Context passed in and committing each write at once. Most accessors read or write
 * one key, some built as a fixed prefix plus an index. Every public accessor except md5 is static
 * synchronized, so calls are serialised on the class. Integers meant to resist editing go through
 * getSafeInt and setSafeInt. These store an MD5 checksum of a fixed salt plus the value under the
 * key with "_md5" appended, and reset the value to its default when the two disagree.
 */
package com.xy.kom.baidu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.UnsupportedEncodingException;

public class CCPrefs {

	private static final int BEST_RECORD = 0;
	private static final int DEFAULT_INT = 0;
	/**
	 * Starting balance that getSafeInt(context, key) returns for TOTAL_COIN when no valid
	 * checksummed value exists; every other key defaults to 0.
	 */
	private static final int DEFAULT_COINS = 1000;
	public static final int NONE = 0;

	private static final String MUSIC_ENABLED = "music_enabled";
	private static final String SOUND_EFFECT_ENABLED = "sound_enabled";
	/**
	 * Prefixes like this are joined to an id, so achievement 7 is stored under "achievements_7".
	 */
	private static final String ACHIEVEMENT_PREF = "achievements_";
	private static final String LEVEL_SCORE = "level_score_";
	public static final String TOTAL_COIN = "total_coin";
	private static final String LEVEL_PASSED = "level_passed";
	public static final String TIME_STAMP = "time_stamp";
	private static final boolean NO_RECORD = false;
	private static final String RECORD = "record";
	private static final String ARENA_RECORD = "arena_record";
	public static final String GOOD_RECORD = "good_recoed";
	private static final String NEW_CHECKED = "NEW_CHECKED";

	private static final int NO_CARD = 0;
	private static final String CARD_NUM = "card_num";
	private static final String CARD = "card";
	public static final String GOOD = "good_";
	private static final int NO_PASSED_LEVEL = 0;
	public static final String PLAYER_LEVEL = "player_level";
	public static final String PLAYER_EXP = "player_exp";
	public static final String PLAYER_NAME = "player_name";
	public static final String LEAN_ID = "lean_id";
	public static final String PLAYER_STAMINA = "player_stamina";
	private static final String LAST_DAY = "last_day";
	public static final String BOUGHT_MONEY = "bought_money";
	/**
	 * Suffix for the checksum entry beside each safe int, e.g. "total_coin_md5" next to
	 * "total_coin".
	 */
	private static final String _MD5 = "_md5";

	/**
	 * Cached store, null until the first Context-taking method calls ensureInit.
	 */
	private static SharedPreferences _preferences;

	public static final String MINERAL_LEVEL = "MINERAL_LEVEL";
	public static final String CATAPULT_LEVEL = "CATAPULT_LEVEL";
	public static final String FORT_LEVEL = "Fort_LEVEL";
	public static final String TOTAL_CRYSTAL = "TOTAL_CRYSTAL";
	
	public static final String DIAMOND_ON_SALE_BOUGHT = "diamond_on_sale_bought";
	
	/**
	 * Computed once at class initialisation as the 32-character hex MD5 of a fixed literal, so it
	 * is the same on every run.
	 */
	public static final String DES_KEY = md5("DES_KEY_SEED_PLACEHOLDER");

	public static final String CHOSEN_PREFIX = "CHOSEN_PREFIX";
	public static final String PACK_NUM = "pack_number";
	public static final String ARENA_WON = "arena_won";
	public static final String ARENA_LOST = "arena_lost";

	/**
	 * Keeps whichever Context arrives first; later calls with another Context reuse the same
	 * store. It is not synchronized itself, but every caller here is.
	 */
	private static void ensureInit(final Context context) {
		if (_preferences == null) {
			_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	public static synchronized boolean isSoundEnabled(Context context) {
		ensureInit(context);
		return _preferences.getBoolean(SOUND_EFFECT_ENABLED, true);
	}

	public static synchronized void enableSound(Context context, boolean enable) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putBoolean(SOUND_EFFECT_ENABLED, enable);
		// commit blocks until the write is done, so the value is persisted when the setter
		// returns.
		ed.commit();
	}

	public static synchronized boolean isMusicEnabled(Context context) {
		ensureInit(context);
		return _preferences.getBoolean(MUSIC_ENABLED, true);
	}

	public static synchronized void enableMusic(Context context, boolean enable) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putBoolean(MUSIC_ENABLED, enable);
		ed.commit();
	}
	
	public static synchronized boolean isDiamondOnSaleBoughtEnabled(Context context) {
		ensureInit(context);
		return _preferences.getBoolean(DIAMOND_ON_SALE_BOUGHT, false);
	}

	public static synchronized void setDiamondOnSaleBoughtEnabled(Context context, boolean enable) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putBoolean(DIAMOND_ON_SALE_BOUGHT, enable);
		ed.commit();
	}

	public static synchronized boolean getRecord(Context context) {
		ensureInit(context);
		return _preferences.getBoolean(RECORD, NO_RECORD);
	}

	public static synchronized boolean hasNewChecked(Context context) {
		ensureInit(context);
		return _preferences.getBoolean(NEW_CHECKED, false);
	}

	public static synchronized void setNewChecked(Context context, boolean isChecked) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putBoolean(NEW_CHECKED, isChecked);
		ed.commit();
	}

	public static synchronized void setRecord(Context context, boolean isRecord) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putBoolean(RECORD, isRecord);
		ed.commit();
	}

	public static synchronized boolean getArenaRecord(Context context) {
		ensureInit(context);
		return _preferences.getBoolean(ARENA_RECORD, NO_RECORD);
	}

	public static synchronized void setArenaRecord(Context context, boolean isRecord) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putBoolean(ARENA_RECORD, isRecord);
		ed.commit();
	}

	public static synchronized int getCardNum(Context context) {
		ensureInit(context);
		return _preferences.getInt(CARD_NUM, NO_CARD);
	}

	public static synchronized int getInt(Context context, String key) {
		ensureInit(context);
		return _preferences.getInt(key, DEFAULT_INT);
	}

	public static synchronized int getInt(Context context, String key, int defaultValue) {
		ensureInit(context);
		return _preferences.getInt(key, defaultValue);
	}

	/**
	 * Plain saveInt writes no checksum, so a key written here and later read through getSafeInt
	 * has no matching "_md5" entry and is reset to its default.
	 */
	public static synchronized void saveInt(Context context, String key, int record) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putInt(key, record);
		ed.commit();
	}

	public static synchronized long getLong(Context context, String key, long defaultValue) {
		ensureInit(context);
		return _preferences.getLong(key, defaultValue);
	}

	public static synchronized void saveLong(Context context, String key, long record) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putLong(key, record);
		ed.commit();
	}

	public static synchronized void setCardNum(Context context, int num) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putInt(CARD_NUM, num);
		ed.commit();
	}

	/**
	 * Null when nothing is stored at that index; the count under CARD_NUM is kept separately and
	 * is not checked here.
	 */
	public static synchronized String getCard(Context context, int card_index) {
		ensureInit(context);
		return _preferences.getString(CARD + card_index, null);
	}

	public static synchronized String getString(Context context, String key) {
		ensureInit(context);
		return _preferences.getString(key, null);
	}

	public static synchronized void saveString(Context context, String key, String record) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putString(key, record);
		ed.commit();
	}

	public static synchronized String getGood(Context context, int good_index) {
		ensureInit(context);
		return _preferences.getString(GOOD + good_index, null);
	}

	public static synchronized void saveGood(Context context, int good_index, String record) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putString(GOOD + good_index, record);
		ed.commit();
	}

	public static synchronized void setCard(Context context, int card_index, String record) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putString(CARD + card_index, record);
		ed.commit();
	}

	/**
	 * Removes only the given key; a safe int's checksum under key + "_md5" stays behind.
	 */
	public static synchronized void remove(Context context, String key) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.remove(key);
		ed.commit();
	}

	public static synchronized boolean isAchieved(Context context, int achievementId) {
		ensureInit(context);
		return _preferences.getBoolean(ACHIEVEMENT_PREF + achievementId, false);
	}

	public static synchronized void setAchieved(Context context, int achievementId) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putBoolean(ACHIEVEMENT_PREF + achievementId, true);
		ed.commit();
	}

	public static synchronized int getLevelRecord(Context context, int levelId) {
		ensureInit(context);
		return _preferences.getInt(LEVEL_SCORE + levelId, BEST_RECORD);
	}

	public static synchronized void setLevelRecord(Context context, int levelId, int score) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putInt(LEVEL_SCORE + levelId, score);
		ed.commit();
	}

	/**
	 * The key has no separator, so world 3 is read from "level_passed3"; a world with nothing
	 * stored gives 0.
	 */
	public static synchronized int getLevelPassed(Context context, int worldId) {
		ensureInit(context);
		return _preferences.getInt(LEVEL_PASSED + worldId, NO_PASSED_LEVEL);
	}

	public static synchronized void setLevelPassed(Context context, int worldId, int record) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putInt(LEVEL_PASSED + worldId, record);
		ed.commit();
	}

	/**
	 * Chooses the default by key: TOTAL_COIN falls back to 1000 coins, anything else to 0.
	 */
	public static synchronized int getSafeInt(Context context, String key) {
		if (key.equals(TOTAL_COIN)) {
			return getSafeInt(context, key, DEFAULT_COINS);
		} else {
			return getSafeInt(context, key, DEFAULT_INT);
		}
	}

	public static synchronized int getSafeInt(Context context, String key, int defaultValue) {
		ensureInit(context);
		String deviceRecord = getWifiMac(context);
		int saved_value = _preferences.getInt(key, defaultValue);
		// The checksum is the MD5 of the salt followed by the decimal value, e.g. salt + "1000"
		// for a balance of 1000; a missing checksum (null) never equals it.
		String record_md5 = md5(deviceRecord + saved_value);
		String saved_md5 = _preferences.getString(key + _MD5, null);
		if (!record_md5.equals(saved_md5)) {
			/* stored value does not match its checksum, so reset it to default */
			setSafeInt(context, key, defaultValue);
			// Example: a first read of TOTAL_COIN finds neither value nor checksum, so it stores
			// 1000 with a fresh checksum and returns 1000.
			saved_value = defaultValue;
		}
		return saved_value;
	}

	public static synchronized void setSafeInt(Context context, String key, int record) {
		String deviceRecord = getWifiMac(context);
		// The int is appended as decimal text, so setSafeInt(ctx, key, 25) hashes the salt
		// followed by "25", matching what getSafeInt recomputes.
		deviceRecord += record;
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putInt(key, record);
		ed.commit();
		String record_md5 = md5(deviceRecord);
		// The value and its checksum go out in two separate commits on the same editor, the value
		// first.
		ed.putString(key + _MD5, record_md5);
		ed.commit();
	}

	/**
	 * Returns one fixed string whatever the Context, so the checksum salt is the same on every
	 * device.
	 */
	public static synchronized String getWifiMac(Context context) {
		return "InfiniteWar";
	}

	/***
	 * MD5加码 生成32位md5码
	 */
	public static final String md5(String string) {
		// Hashes zero bytes if UTF-8 encoding fails, and returns null if no MD5 digest can be
		// obtained.
		byte[] hash;
		try {
			hash = string.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			hash = new byte[] {};
		}

		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
			md.update(hash);
			byte[] md_hash = md.digest();
			char str[] = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte b = md_hash[i];
				// The byte is sign-extended to int before the unsigned shift, so & 0xf keeps only
				// the high nibble: byte 0xA3 (-93) gives 'a' then '3'.
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns 0 when no day has been stored.
	 */
	public static synchronized long getLastDay(Context context) {
		ensureInit(context);
		return _preferences.getLong(LAST_DAY, 0);
	}

	public static synchronized void setLastDay(Context context, long day) {
		ensureInit(context);
		SharedPreferences.Editor ed = _preferences.edit();
		ed.putLong(LAST_DAY, day);
		ed.commit();
	}

}
