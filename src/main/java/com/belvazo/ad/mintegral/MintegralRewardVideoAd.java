/*
 * Adapts the Mintegral reward video handler to RewardVideoAd under platform HL. load reports the
 * start, creates an MTGRewardVideoHandler for the placement id on an Activity, registers this
 * object and loads. The handler's callbacks report tracking events and forward to
 * rewardVideoListener. Only onVideoLoadSuccess delivers the ad, wrapping the handler in a
 * RewardVideoObj; onLoadSuccess and onEndcardShow just log. Reward verification happens at close
 * rather than in a separate reward callback.
 */
package com.belvazo.ad.mintegral;

import android.app.Activity;
import android.content.Context;

import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.belvazo.ad.base.RewardVideoAd;
import com.belvazo.ad.core.ad.Platform;
import com.belvazo.ad.core.adobj.RewardVideoObj;
import com.belvazo.ad.core.callback.RewardVideoAdListener;
import com.belvazo.ad.core.info.RewardInfo;
import com.belvazo.ad.core.util.Logger;

public class MintegralRewardVideoAd extends RewardVideoAd implements RewardVideoListener {

	private MTGRewardVideoHandler rewardVideoHandler;
	private RewardInfo rewardInfo;
	
	public MintegralRewardVideoAd(String placementId, String scene, RewardInfo rewardInfo) {
		super(placementId, scene);
		this.rewardInfo = rewardInfo;
		platform = Platform.HL;
	}
	
	@Override
	public void load(Context activity, RewardVideoAdListener listener) {
		super.load(activity, listener);
		// The context must be an Activity, or the cast throws ClassCastException; the listener is
		// set before load so no callback is lost.
		rewardVideoHandler = new MTGRewardVideoHandler((Activity)activity, placementId);
		rewardVideoHandler.setRewardVideoListener(this);
		reportEvent("reward_video_start_load");
		rewardVideoHandler.load();
		Logger.info("HLRewardVideo start loading...");
	}
	
	@Override
	public void onAdClose(boolean complete, String rewardName, float rewardAmount) {
		Logger.info("HLRewardVideo onAdClose isCompleteView: " + complete + ", RewardName: " + rewardName + ", RewardAmout: " + rewardAmount);
		reportEvent("reward_video_close");
		reportEvent("reward_video_verify");
		rewardVideoListener.onAdClose();
		rewardVideoListener.onRewardVerify(complete, rewardInfo);
	}

	@Override
	public void onAdShow() {
		Logger.info("HLRewardVideo onAdShow");
		reportEvent("reward_video_show");
		rewardVideoListener.onAdShow();
	}

	@Override
	public void onEndcardShow(String unitId) {
		Logger.info("HLRewardVideo onEndcardShow unitId: " + unitId);
	}

	@Override
	public void onLoadSuccess(String unitId) {
		// Logs only; the ad is handed out when onVideoLoadSuccess fires.
		Logger.info("HLRewardVideo onLoadSuccess unitId: " + unitId);
	}

	@Override
	public void onShowFail(String errorMsg) {
		Logger.info("HLRewardVideo onShowFail errorMsg: " + errorMsg);
		reportEvent("reward_video_error");
		// Load and show failures give only a message, so both send code -1 with the same error
		// event.
		rewardVideoListener.onError(-1, errorMsg);
	}

	@Override
	public void onVideoAdClicked(String unitId) {
		Logger.info("HLRewardVideo onVideoAdClicked unitId: " + unitId);
		reportEvent("reward_video_click");
		rewardVideoListener.onAdClick();
	}

	@Override
	public void onVideoComplete(String unitId) {
		Logger.info("HLRewardVideo onVideoComplete unitId: " + unitId);
		reportEvent("reward_video_complete");
		rewardVideoListener.onVideoComplete();
	}

	@Override
	public void onVideoLoadFail(String errorMsg) {
		Logger.info("HLRewardVideo onVideoLoadFail errorMsg: " + errorMsg);
		reportEvent("reward_video_error");
		rewardVideoListener.onError(-1, errorMsg);
	}

	@Override
	public void onVideoLoadSuccess(String unitId) {
		Logger.info("HLRewardVideo onVideoLoadSuccess unitId: " + unitId);
		RewardVideoObj obj = new RewardVideoObj();
		obj.setOriginAd(rewardVideoHandler);
		reportEvent("reward_video_loaded");
		rewardVideoListener.onRewardVideoAdLoad(obj);
	}
	
}
