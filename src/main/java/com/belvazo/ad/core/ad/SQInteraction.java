/*
 * Chooses an interstitial ad platform for a scene from the control config, builds the matching
 * adapter and loads it on the main thread. TT, GDT and HL map to the TT, GDT and Mintegral
 * interstitial classes; any other platform value creates nothing. The listener and scene must be
 * set before startLoading, which reads both.
 */
package com.belvazo.ad.core.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvazo.ad.base.InteractionAd;
import com.belvazo.ad.core.model.AdControl;
import com.belvazo.ad.core.control.AdControlManager;
import com.belvazo.ad.core.callback.InteractionAdListener;
import com.belvazo.ad.gdt.GdtInteractionAd;
import com.belvazo.ad.mintegral.MintegralInteractionAd;
import com.belvazo.ad.ttadapter.TTInteractionAdapter;

/**
 * 插屏广告 入口类
 */
public class SQInteraction {
    private Context mContext;
    private InteractionAdListener listener;
    /**
     * Package-private, unlike the other fields, and holds the adapter from the most recent
     * startLoading that matched a platform.
     */
    InteractionAd baseInteraction;
    private String scene;

    public static final String TYPE = "interaction";

    /**
     * Main-looper handler, so the adapter's load always runs on the UI thread.
     */
    private Handler mHandler;


    public SQInteraction(Context context){
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public SQInteraction setListener(InteractionAdListener listener){
        this.listener = listener;
        return this;
    }

    public SQInteraction setScene(String scene){
        this.scene = scene;
        return this;
    }


    public void startLoading(){

        // The lookup is keyed by scene and TYPE, so the result is specific to interstitials for
        // this scene.
        AdControl adControl = AdControlManager.getInstance(mContext).getAdControl(scene,TYPE);

        //根据控制配置选择广告平台，在主线程加载广告
        if(adControl.isShow()){
            if(adControl.getPlatform().equals(Platform.TT)){
                baseInteraction = new TTInteractionAdapter(adControl.getUnitId(),scene);
            }else if(adControl.getPlatform().equals(Platform.GDT)){
                baseInteraction = new GdtInteractionAd(adControl.getUnitId(),scene);
            }else if(adControl.getPlatform().equals(Platform.HL)){
                baseInteraction = new MintegralInteractionAd(adControl.getUnitId(),scene);
            }
            if(baseInteraction != null){
                // The load is queued, so it runs after startLoading has returned.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        baseInteraction.load(mContext,listener);
                    }
                });
            }
        }else{
            // When the control says not to show, the error is delivered with code -1 synchronously
            // on the caller's thread.
            listener.onError(-1,"control is not show");
        }

    }




}
