/*
 * Callbacks across one reward video's life: the loaded object, show, click, completion, the reward
 * check with its RewardInfo, close, or an error code and message.
 */
package com.belvazo.ad.core.callback;

import com.belvazo.ad.core.adobj.RewardVideoObj;
import com.belvazo.ad.core.info.RewardInfo;

/**
 * 激励视频广告回调, implemented by the game
 */
public interface RewardVideoAdListener {

    void onRewardVideoAdLoad(RewardVideoObj rewardVideoObj);

    void onAdShow();

    void onAdClick();

    void onVideoComplete();

    void onRewardVerify(boolean verify, RewardInfo rewardInfo);

    void onAdClose();

    void onError(int code, String msg);
}
