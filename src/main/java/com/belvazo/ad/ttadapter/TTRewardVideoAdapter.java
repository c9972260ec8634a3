/*
 * Adapts the TT reward video flow to the SDK's RewardVideoAd base. The constructor builds the
 * request slot from the placement and the caller's RewardInfo. load() gets a TTVfNative from
 * AdSdkManager and requests the video with this as the load listener. The loaded video object gets
 * this as its interaction listener before being handed to the caller. Playback events, such as
 * show, click, complete, close, verify and error, are then reported and forwarded to the reward
 * video listener.
 */
package com.belvazo.ad.ttadapter;

import android.content.Context;
import android.util.Log;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.belvazo.ad.base.RewardVideoAd;
import com.belvazo.ad.core.ad.Platform;
import com.belvazo.ad.core.adobj.RewardVideoObj;
import com.belvazo.ad.core.callback.RewardVideoAdListener;
import com.belvazo.ad.core.info.RewardInfo;

public class TTRewardVideoAdapter extends RewardVideoAd implements TTRdVideoObject.RdVrInteractionListener, TTVfNative.RdVideoVfListener {
    private TTVfNative vfNative;
    /**
     * Kept so the caller's own reward details are returned with the verify result.
     */
    private RewardInfo rewardInfo;
    private VfSlot slot;

    public TTRewardVideoAdapter(String placementId, String scene, int orientation, RewardInfo info) {
        super(placementId, scene);
        rewardInfo = info;
        platform = Platform.TT;
        // 1 maps to 1, and any other value maps to 2. For example, 0 or 2 both give 2.
        int adOrientation = orientation == 1 ? 1 : 2;
        // Reward name, amount, user ID and extra data all come from info, which must not be null.
        slot = new VfSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(info.getRewardName())
                .setRewardAmount(info.getRewardAmount())
                .setUserID(info.getRoleId())
                .setMediaExtra(info.getExtra())
                .setOrientation(adOrientation)
                .build();
    }


    @Override
    public void load(Context context, RewardVideoAdListener rewardVideoAdListener) {
        super.load(context, rewardVideoAdListener);
        Log.i("BaseRewardVideo", "tt reward video start load! ");
        vfNative = AdSdkManager.getInstance().createVfNative(context);
        vfNative.loadRdVideoVr(slot, this);
        reportEvent("reward_video_start_load");
    }

    @Override
    public void onClose() {
        Log.i("BaseRewardVideo", "tt reward video ad close ");
        reportEvent("reward_video_close");
        rewardVideoListener.onAdClose();
    }

    @Override
    public void onError(int code, String message) {
        Log.i("BaseRewardVideo", "tt reward video load error code: "+code+" msg: "+message);
        reportEvent("reward_video_error");
        rewardVideoListener.onError(code, message);
    }

    @Override
    public void onRdVerify(boolean isVerify, int amount, String rewardName, int errorCode, String errorMsg) {
        Log.i("BaseRewardVideo", "tt reward video verify:"+isVerify + " amount:" + amount + " name:" + rewardName);
        reportEvent("reward_video_verify");
        rewardVideoListener.onRewardVerify(isVerify,rewardInfo);
    }

    @Override
    public void onRdVideoCached() {
        Log.i("BaseRewardVideo", "tt reward video cached ");
    }

    @Override
    public void onRdVideoVrLoad(TTRdVideoObject ttRdVideoObject) {
        Log.i("BaseRewardVideo", "tt reward video loaded ");
        reportEvent("reward_video_loaded");
        RewardVideoObj rewardVideoObj = new RewardVideoObj();
        rewardVideoObj.setOriginAd(ttRdVideoObject);
        // Attaching the listener before handing the object on makes sure playback callbacks reach
        // this adapter.
        ttRdVideoObject.setRdVrInteractionListener(this);
        rewardVideoListener.onRewardVideoAdLoad(rewardVideoObj);
    }

    @Override
    public void onShow() {
        Log.i("BaseRewardVideo", "tt reward video show ");
        reportEvent("reward_video_show");
        rewardVideoListener.onAdShow();
    }

    @Override
    public void onSkippedVideo() {
        // Skipping is only logged; no tracking event or listener call follows.
        Log.i("BaseRewardVideo", "tt reward video skip");
    }

    @Override
    public void onVideoBarClick() {
        Log.i("BaseRewardVideo", "tt reward video bar click ");
        reportEvent("reward_video_click");
        rewardVideoListener.onAdClick();
    }

    @Override
    public void onVideoComplete() {
        Log.i("BaseRewardVideo", "tt reward video complete ");
        reportEvent("reward_video_complete");
        rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onVideoError() {
        Log.i("BaseRewardVideo", "tt reward video error ");
        reportEvent("reward_video_error");
        rewardVideoListener.onError(-1, "tt reward video error");
    }
}
