/*
 * Static formulas for upgrade costs and mineral amounts, plus per-race offsets for placing card
 * art; the class cannot be instantiated and stores nothing.
 */
package com.xy.kom.baidu;

import com.xy.kom.baidu.units.Card;

public final class Calculator {
	
	private Calculator(){}

	public static interface ECONOMY {

		/** 第1-3个扩展包需要的钱 单位：钱 */
		int[] UNLOCK_PACK = { 2000, 20000, 60000 };
		int FORT_PER = 200;
		int FORT_BASE = 1000;
		int CATAPULT_PER = 1500;
		int CATAPULT_BASE = 1000;
		int MINERAL_PER = 700;
		int MINERAL_BASE = 1800;
		
		/** 开采所基础值*/
		int MINERAL_LV_CRYSTAL = 10;
		/** 开采所每级增幅*/
		int MINERAL_LV_INCR = 4;
		/** 开采所上限*/
		int MINERAL_LV_MAX = 160;
		
	}

	/** 合成兵团耗费的钱 */
	public static int evolveCoin(Card newHead, Card newChest, Card newLimb) {
		return 0;
	}

	/**
	 * Linear in level: level 1 costs 1000 and each level adds 200, so level 3 costs 1400.
	 */
	public static int fortUpgrade(int curLevel){
		return (curLevel-1)*ECONOMY.FORT_PER +ECONOMY.FORT_BASE; 
	}
	
	/**
	 * Level 1 costs 1000 and each further level adds 1500, so level 3 costs 4000.
	 */
	public static int catapultUpgrade(int curLevel){
		return (curLevel-1)*ECONOMY.CATAPULT_PER +ECONOMY.CATAPULT_BASE; 
	}
	
	public static int mineralsUpgrade(int curLevel){
		// Grows by 4 from 10 at level 1 and is capped at 160: level 38 gives 158, and level 39
		// would give 162 but returns 160.
		int crystal=ECONOMY.MINERAL_LV_CRYSTAL+ECONOMY.MINERAL_LV_INCR*(curLevel-1);
		if(crystal>ECONOMY.MINERAL_LV_MAX){
			return ECONOMY.MINERAL_LV_MAX;
		}else{
			return crystal;
		}
	}
	
	/**
	 * Shifts x by the chest race's table entry and y by the limb race's entry, each times the
	 * unit's scale rate; races must index the 20-entry tables. Chest race 8 at scale 0.5 moves x
	 * by -20.
	 */
	public static float[] fixCardPos(float xm, float ym, Card card) {
		float[] pos = new float[2];
		float scale = card.getUnit().getScaleRate();
		pos[0] = xm + POS.CARD.X_SHIFT[card.getUnit().getChestRace()] * scale;
		pos[1] = ym + POS.CARD.Y_SHIFT[card.getUnit().getLimbRace()] * scale;
		return pos;
	}
	
	public static interface POS{
		
		public static interface CARD{
			
			/** X偏移*/
			int[] X_SHIFT = {
				0, 0, 0, -5, 0, 0, 0, 0, -40, -36, 
				-37, -34, -36, -40, -40, -48, -40, -40, -40, -40	
			};	
			
			/** y偏移*/
			int[] Y_SHIFT = {
				12, 20, 18, 20, 15, 20, 16, 20, 8, 0,
				0, 4, -12, 0, -3, 0, 40, 40, 40, 40
			};		
			
		}
		
		
	}

}
