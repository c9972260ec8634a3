/*
 * Chooses a banner ad platform for a scene from the control config, builds that platform's adapter
 * and loads it on the main thread. Set the listener and scene before calling startLoading, since
 * it reads both. A platform equal to TT yields TTBannerAdapter and one equal to GDT yields
 * GdtBannerAd; any other value creates no adapter. destory then releases whatever adapter was
 * built.
 */
package com.belvazo.ad.core.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvazo.ad.base.BannerAd;
import com.belvazo.ad.core.control.AdControlManager;
import com.belvazo.ad.core.model.AdControl;
import com.belvazo.ad.core.callback.BannerAdListener;
import com.belvazo.ad.gdt.GdtBannerAd;
import com.belvazo.ad.ttadapter.TTBannerAdapter;

/**
 * Banner广告 入口类
 */
public class SQBanner {
    private Context mContext;
    private BannerAdListener listener;
    private BannerAd baseBanner;
    private String scene;
    /**
     * Ad-type key that is passed with the scene to AdControlManager to select this banner's
     * control entry.
     */
    public static final String TYPE = "banner";

    /**
     * Bound to the main looper, so posted loads and destroys run on the UI thread whichever thread
     * makes the call.
     */
    private Handler mHandler;


    public SQBanner(Context context){
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The TT adapter's destroy is posted to the main thread and runs later; any other adapter is
     * destroyed at once on the calling thread. Nothing happens if startLoading never created an
     * adapter.
     */
    public void destory(){
        if(baseBanner != null){
            if(baseBanner instanceof TTBannerAdapter){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        baseBanner.destroy();
                    }
                });
            }else{
                baseBanner.destroy();
            }
        }
    }



    public SQBanner setListener(BannerAdListener listener){
        this.listener = listener;
        return this;
    }

    public SQBanner setScene(String scene){
        this.scene = scene;
        return this;
    }


    public void startLoading(){

        // The control entry is looked up by scene plus TYPE, so the same scene can map to
        // different platforms for different ad types.
        AdControl adControl = AdControlManager.getInstance(mContext).getAdControl(scene,TYPE);

        //根据控制配置选择广告平台，在主线程加载广告
        if(adControl.isShow()){
            if(adControl.getPlatform().equals(Platform.TT)){
                baseBanner = new TTBannerAdapter(adControl.getUnitId(),scene);
            }else if(adControl.getPlatform().equals(Platform.GDT)){
                baseBanner = new GdtBannerAd(adControl.getUnitId(),scene);
            }
            if(baseBanner != null){
                // Posting defers the load until after startLoading returns, even when startLoading
                // is itself called on the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        baseBanner.load(mContext,listener);
                    }
                });
            }
        }else{
            // A hidden control is reported with code -1 directly on the calling thread, not
            // through the handler.
            listener.onError(-1,"control is not show");
        }

    }




}
