/*
 * Chooses a rewarded video ad platform for a scene from the control config, builds the matching
 * adapter with the stored options and loads it on the main thread. Orientation, reward info and
 * scene are read only when startLoading runs, so every setter must be called first. Orientation
 * stays 0 if never set, and reward info stays null if never set; both are passed on unchanged.
 */
package com.belvazo.ad.core.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvazo.ad.base.RewardVideoAd;
import com.belvazo.ad.core.model.AdControl;
import com.belvazo.ad.core.control.AdControlManager;
import com.belvazo.ad.core.callback.RewardVideoAdListener;
import com.belvazo.ad.core.info.RewardInfo;
import com.belvazo.ad.gdt.GdtRewardVideoAd;
import com.belvazo.ad.mintegral.MintegralRewardVideoAd;
import com.belvazo.ad.ttadapter.TTRewardVideoAdapter;

/**
 * 激励视频广告 入口类
 */
public class SQRewardVideo {
    private Context mContext;
    private RewardVideoAdListener listener;
    private RewardVideoAd baseRewardVideo;
    /**
     * Passed only to the TT and GDT adapters; the Mintegral adapter is built without it.
     */
    private int orientation;
    /**
     * Handed to whichever adapter is built, so it must be set before startLoading.
     */
    private RewardInfo rewardInfo;
    private String scene;

    /**
     * Main-looper handler used to run the adapter's load on the UI thread.
     */
    private Handler mHandler;

    public static final String TYPE = "rewardvideo";


    public SQRewardVideo(Context context){
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }


    public SQRewardVideo setListener(RewardVideoAdListener listener){
        this.listener = listener;
        return this;
    }

    public SQRewardVideo setOrientation(int orientation){
        this.orientation = orientation;
        return this;
    }

    public SQRewardVideo setRewardInfo(RewardInfo rewardInfo){
        this.rewardInfo = rewardInfo;
        return this;
    }


    public SQRewardVideo setScene(String scene){
        this.scene = scene;
        return this;
    }

    public void startLoading(){
        // Looks up the control entry by scene and TYPE, so rewarded video can use a different
        // platform from other ad types in the same scene.
        AdControl adControl = AdControlManager.getInstance(mContext).getAdControl(scene,TYPE);

        //根据控制配置选择广告平台，在主线程加载广告
        if(adControl.isShow()){
            if(adControl.getPlatform().equals(Platform.TT)){
                baseRewardVideo = new TTRewardVideoAdapter(adControl.getUnitId(),scene,orientation,rewardInfo);
            }else if(adControl.getPlatform().equals(Platform.GDT)){
                baseRewardVideo = new GdtRewardVideoAd(adControl.getUnitId(),scene,orientation,rewardInfo);
            }else if(adControl.getPlatform().equals(Platform.HL)){
                // The Mintegral constructor takes no orientation, so setOrientation has no effect
                // for this platform.
                baseRewardVideo = new MintegralRewardVideoAd(adControl.getUnitId(),scene,rewardInfo);
            }

            if(baseRewardVideo != null){
                // Posting queues the load, which runs after startLoading returns even when it is
                // called on the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        baseRewardVideo.load(mContext,listener);
                    }
                });
            }
        }else{
            // A hidden control gives error -1 at once on the calling thread.
            listener.onError(-1,"control is not show");
        }
    }
}
