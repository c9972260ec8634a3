/*
 * Base for reward video ads: load only stores rewardVideoListener, which subclasses set through
 * super.load before any SDK callback can use it.
 */
package com.belvazo.ad.base;

import android.content.Context;

import com.belvazo.ad.core.callback.RewardVideoAdListener;

public class RewardVideoAd extends BaseAd {

	protected RewardVideoAdListener rewardVideoListener;
	
	public RewardVideoAd(String placementId, String scene) {
		super(placementId, scene);
	}
	
	public void load(Context activity, RewardVideoAdListener listener) {
		rewardVideoListener = listener;
	}
	
}
