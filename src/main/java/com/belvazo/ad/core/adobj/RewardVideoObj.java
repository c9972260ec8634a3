/*
 * Wraps the rewarded video object that a platform returned, and show dispatches on its runtime
 * type. The GDT ad is shown only if it has not been shown already and has not reached its expiry
 * margin. The Mintegral handler is shown only when it reports ready. Each case that is skipped
 * only writes a log line.
 */
package com.belvazo.ad.core.adobj;

import android.app.Activity;
import android.os.SystemClock;

import com.bykv.vk.openvk.TTRdVideoObject;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.belvazo.ad.core.util.Logger;

/**
 * 激励视频广告 类
 */
public class RewardVideoObj {

    private Object originAd;

    public Object getOriginAd() {
        return originAd;
    }

    public void setOriginAd(Object originAd) {
        this.originAd = originAd;
    }

    /**
     * A null or unrecognised object fails every instanceof check, so the call does nothing.
     */
    public void show(Activity activity){
        if(originAd instanceof TTRdVideoObject){
            ((TTRdVideoObject)originAd).showRdVideoVr(activity);
        }else if(originAd instanceof RewardVideoAD){
            RewardVideoAD rewardVideoAD = ((RewardVideoAD)originAd);
            if (!rewardVideoAD.hasShown()) {
                long delta = 1000; //给广告过期时间留1s的容错
                // Uses the elapsed-realtime clock, so the check must compare against a timestamp
                // on the same clock. For an expiry at 60000 ms and a delta of 1000, the ad shows
                // only while the clock reads below 59000.
                if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                    rewardVideoAD.showAD();
                } else {
                    Logger.info("此条广告已过期，请再次请求广告进行展示");
                }
            } else {
                Logger.info("此条广告已经展示过，请再次请求广告进行展示");
            }
        }else if(originAd instanceof MTGRewardVideoHandler){
            MTGRewardVideoHandler rewardVideoHandler = (MTGRewardVideoHandler)originAd;
            if (rewardVideoHandler.isReady()) {

                // Only reached after isReady returns true; a handler that is not ready is logged
                // instead of shown.
                rewardVideoHandler.show("1");
            }else{
                Logger.info("rewardVideoHandler is not ready");
            }
        }


    }


}
