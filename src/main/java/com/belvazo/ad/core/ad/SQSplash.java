/*
 * Chooses a splash ad platform for a scene from the control config, builds the matching adapter
 * with the host views and loads it on the main thread. The container and skip view are passed when
 * startLoad runs, so set them first. GDT receives both the container and the skip view, while TT
 * receives only the container; any other platform value creates no adapter.
 */
package com.belvazo.ad.core.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvazo.ad.base.SplashAd;
import com.belvazo.ad.core.model.AdControl;
import com.belvazo.ad.core.control.AdControlManager;
import com.belvazo.ad.core.callback.SplashAdListener;
import com.belvazo.ad.gdt.GdtSplashAd;
import com.belvazo.ad.ttadapter.TTSplashAdapter;

/**
 * 开屏广告 入口类
 */
public class SQSplash {
    private Context mContext;
    private SplashAdListener mListener;
    private SplashAd baseSplash;
    /**
     * The host view group that the adapter is given; it is null until setSplashContainer is
     * called.
     */
    private ViewGroup mContainer;
    /**
     * Only the GDT adapter receives this view.
     */
    private TextView mSkipView;
    private String scene;

    public static final String TYPE = "splash";
    /**
     * Main-looper handler that queues the adapter's load onto the UI thread.
     */
    private Handler mHandler;


    public SQSplash(Context context){
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
    }


    public SQSplash setListener(SplashAdListener listener){
        this.mListener = listener;
        return this;
    }

    public SQSplash setScene(String scene){
        this.scene = scene;
        return this;
    }


    public SQSplash setSkipView(TextView skipView){
        mSkipView = skipView;
        return this;
    }

    public SQSplash setSplashContainer(ViewGroup splashContainer){
        this.mContainer = splashContainer;
        return this;
    }



   /**
    * Unlike the other entry classes, this method is named startLoad. It uses mListener, so
    * setListener must be called before it.
    */
   public void startLoad(){

       AdControl adControl = AdControlManager.getInstance(mContext).getAdControl(scene,TYPE);
       //根据控制配置选择广告平台，在主线程加载广告
       if(adControl.isShow()){
           if(adControl.getPlatform().equals(Platform.TT)){
               baseSplash = new TTSplashAdapter(adControl.getUnitId(),scene,mContainer);
           }else if(adControl.getPlatform().equals(Platform.GDT)){
               baseSplash = new GdtSplashAd(adControl.getUnitId(),scene,mContainer,mSkipView);
           }
           if(baseSplash != null){
               // The adapter's load runs on the UI thread after startLoad returns.
               mHandler.post(new Runnable() {
                   @Override
                   public void run() {
                       baseSplash.load(mContext,mListener);
                   }
               });
           }
       }else{
           // Code -1 is delivered on the caller's thread when the control says not to show the ad.
           mListener.onError(-1,"control is not show");
       }
    }






}
