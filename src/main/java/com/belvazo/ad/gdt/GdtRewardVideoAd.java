/*
 * Adapts the SDK's RewardVideoAD to RewardVideoAd under platform GDT. load builds the SDK object
 * with this class as its listener and starts loading. The SDK's callbacks then report a tracking
 * event and forward to rewardVideoListener, except onADExpose and onVideoCached, which only log. A
 * loaded ad reaches the listener inside a RewardVideoObj, and a reward callback passes back the
 * RewardInfo given at construction.
 */
package com.belvazo.ad.gdt;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.belvazo.ad.base.RewardVideoAd;
import com.belvazo.ad.core.ad.Platform;
import com.belvazo.ad.core.adobj.RewardVideoObj;
import com.belvazo.ad.core.callback.RewardVideoAdListener;
import com.belvazo.ad.core.config.AdConfig;
import com.belvazo.ad.core.info.RewardInfo;
import com.belvazo.ad.core.util.Logger;

/**
 * Reward video on network code "2"; orientation is stored but not used by any code here.
 */
public class GdtRewardVideoAd extends RewardVideoAd implements RewardVideoADListener {

	private RewardVideoAD rewardVideoAd;
	/**
	 * Given once in the constructor and returned unchanged with every reward verification.
	 */
	private RewardInfo rewardInfo;
	private int orientation;
	
	public GdtRewardVideoAd(String placementId, String scene, int orientation, RewardInfo info) {
		super(placementId, scene);
		rewardInfo = info;
		this.orientation = orientation;
		platform = Platform.GDT;
	}
	
	@Override
	public void load(Context context, RewardVideoAdListener listener) {
		super.load(context, listener);
		// Unlike the other adapters, this one takes the plain Context without an Activity cast and
		// passes the listener into the constructor, so registration happens before loadAD.
		rewardVideoAd = new RewardVideoAD(context, AdConfig.getInstance().getGdtAppId(), placementId, this);
		reportEvent("reward_video_start_load");
		rewardVideoAd.loadAD();
		Logger.info("GDTRewardVideo start loading...");
	}
	
	@Override
	public void onADClick() {
		Logger.info("GDTRewardVideo onADClick");
		reportEvent("reward_video_click");
		rewardVideoListener.onAdClick();
	}

	@Override
	public void onADClose() {
		Logger.info("GDTRewardVideo onADClose");
		reportEvent("reward_video_close");
		rewardVideoListener.onAdClose();
	}

	@Override
	public void onADExpose() {
		Logger.info("GDTRewardVideo onADExpose");
	}

	@Override
	public void onADLoad() {
		Logger.info("GDTRewardVideo onADLoad");
		reportEvent("reward_video_loaded");
		RewardVideoObj obj = new RewardVideoObj();
		// The object built in load is wrapped, and the loaded event is reported before the
		// listener runs.
		obj.setOriginAd(rewardVideoAd);
		rewardVideoListener.onRewardVideoAdLoad(obj);
	}

	@Override
	public void onADShow() {
		Logger.info("GDTRewardVideo onADShow");
		reportEvent("reward_video_show");
		rewardVideoListener.onAdShow();
	}

	@Override
	public void onError(AdError error) {
		Logger.info("GDTRewardVideo onError errorCode: " + error.getErrorCode() + " errorMsg: " + error.getErrorMsg());
		reportEvent("reward_video_error");
		// The SDK's code and message are passed through unchanged.
		rewardVideoListener.onError(error.getErrorCode(), error.getErrorMsg());
	}

	@Override
	public void onReward() {
		Logger.info("GDTRewardVideo onReward");
		reportEvent("reward_video_verify");
		// The verify flag is always true on this path; MintegralRewardVideoAd instead passes its
		// completion flag.
		rewardVideoListener.onRewardVerify(true, rewardInfo);
	}

	@Override
	public void onVideoCached() {
		Logger.info("GDTRewardVideo onVideoCached");
	}

	@Override
	public void onVideoComplete() {
		Logger.info("GDTRewardVideo onVideoComplete");
		reportEvent("reward_video_complete");
		rewardVideoListener.onVideoComplete();
	}

}
