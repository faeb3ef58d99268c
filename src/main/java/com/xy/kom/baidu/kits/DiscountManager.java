/*
 * Callers reach the one shared instance through getInstance; both answers are constants, so store
 * prices are never changed by it.
 */
package com.xy.kom.baidu.kits;

/**
 * Store discounts; no discount time is set, so none is given.
 */
public class DiscountManager {

	private static final DiscountManager sInstance = new DiscountManager();

	public static DiscountManager getInstance() {
		return sInstance;
	}

	public boolean inDiscountTime() {
		return false;
	}

	public int getDiscountRate() {
		return 0;
	}
}
