/* Stand-in for the Mintegral ad SDK's MTGRewardVideoHandler: a plain replacement, not the vendor's code, that plays an ad's life through its listener. */
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MTGRewardVideoHandler {

    private static final String TAG = "MTGRewardVideoHandler";

    /** The reward is named "reward_" + rewardId and is always worth this amount. */
    private static final float REWARD_AMOUNT = 1f;

    private final String unitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /** Posts onLoadSuccess then onVideoLoadSuccess, or onVideoLoadFail when the SDK or unit id is missing. */
    public void load() {
        final String error = MIntegralSDKFactory.getMIntegralSDK().loadError(unitId, "unitId");
        Log.i(TAG, "load unitId: " + unitId + (error == null ? "" : ", fails: " + error));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    ready = true;
                }
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onLoadSuccess(unitId);
                    listener.onVideoLoadSuccess(unitId);
                } else {
                    listener.onVideoLoadFail(error);
                }
            }
        });
    }

    /** True after a successful load until the ad is shown. */
    public boolean isReady() {
        return ready;
    }

    /** Plays a ready ad once: onAdShow now, then complete, end card and close (rewarded) posted. */
    public void show(final String rewardId) {
        if (!ready) {
            Log.w(TAG, "show when not ready, unitId: " + unitId);
            if (listener != null) {
                listener.onShowFail("reward video is not ready");
            }
            return;
        }
        ready = false;
        if (listener != null) {
            listener.onAdShow();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onVideoComplete(unitId);
                listener.onEndcardShow(unitId);
                listener.onAdClose(true, "reward_" + rewardId, REWARD_AMOUNT);
            }
        });
    }
}
