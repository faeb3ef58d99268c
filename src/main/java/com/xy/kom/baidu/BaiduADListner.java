/*
 * Receives ad SDK callbacks for one ad slot, mADindex, which it passes back when asking
 * GameActivity to reload. A success marks the ad ready and shows a hint toast once, and a failure
 * marks it not ready. Opening the ad detail grants 50 coins at most once until reset() clears both
 * one-time flags.
 */
package com.xy.kom.baidu;

import android.widget.Toast;

import com.duoku.alone.ssp.listener.TimeOutListener;
import com.xy.kom.baidu.units.Player;

public class BaiduADListner extends TimeOutListener {

	public boolean bADisReady = true;
	private boolean bADTipShowed = false;
	private boolean bADClickPayed = false;
	public int mADindex = 0;
	
	public BaiduADListner() {
	}
	
	public BaiduADListner(int adIndex) {
		mADindex = adIndex;
	}
	
	public void reset() {
		bADTipShowed = false;
		bADClickPayed = false;
	}

	@Override
	public void onClick(int type) {
		// type 1: reload the ad; type 2: ad detail opened, reward once
		if (type == 1) {
			GameActivity.sInstance.loadBaiduAd(mADindex);
		} else if (type == 2) {
			if (!bADClickPayed) {
				bADClickPayed = true;
				Player.changeCoins(50);
				GameActivity.sInstance.runOnUiThread(new Runnable() {  					    
				      public void run() {
				    	  Toast.makeText(GameActivity.sInstance, "获得广告奖励50金币", Toast.LENGTH_SHORT).show();
				      }
				});
			}
		}
	}

	@Override
	public void onFailed(int code) {
		bADisReady = false;
	}

	@Override
	public void onSuccess(String bid) {
		bADisReady = true;
		if (!bADTipShowed) {
			GameActivity.sInstance.runOnUiThread(new Runnable() {  					    
			      public void run() {
			    	  Toast.makeText(GameActivity.sInstance, "本次点击广告可以获得50金币奖励", Toast.LENGTH_SHORT).show();
			    	  // Set only after the hint toast has run on the UI thread.
			    	  bADTipShowed = true;
			      }
		    });
		}
	}

}
