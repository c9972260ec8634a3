/*
 * Adapts the TT splash flow to the SDK's SplashAd base. load() gets a TTVfNative from AdSdkManager
 * and requests a splash with this as the load listener. On success, the splash view is added to
 * the container given at construction and the listener is told the ad has loaded. Skip, countdown
 * end, load timeout and error callbacks each report a tracking event and reach the splash
 * listener, while click and show are only logged.
 */
package com.belvazo.ad.ttadapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bykv.vk.openvk.TTSphObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.belvazo.ad.base.SplashAd;
import com.belvazo.ad.core.ad.Platform;
import com.belvazo.ad.core.callback.SplashAdListener;

public class TTSplashAdapter extends SplashAd implements TTSphObject.VfInteractionListener, TTVfNative.SphVfListener{

    private TTVfNative vfNative;
    /**
     * The splash view is added here on load, so it must be non-null and attached to the screen.
     */
    private ViewGroup container;
    private VfSlot slot;
    public TTSplashAdapter(String placementId, String scene, ViewGroup container) {
        super(placementId, scene);
        platform = Platform.TT;
        this.container = container;
        slot = new VfSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
    }

    @Override
    public void load(Context context, SplashAdListener splashAdListener) {
        super.load(context, splashAdListener);
        vfNative = AdSdkManager.getInstance().createVfNative(context);
        reportEvent("splash_start_load");
        vfNative.loadSphVs(slot, this, 1000);
    }

    @Override
    public void onClicked(View view, int type) {
        // Clicks are only logged; no tracking event or listener call is made.
        Log.i("BaseSplash", "TTSplash on ad click ");
    }

    @Override
    public void onError(int code, String message) {
        Log.i("BaseSplash", "TTSplash load error code: "+code+" mag: "+message);
        reportEvent("splash_error");
        splashListener.onError(code, message);

    }

    @Override
    public void onShow(View view, int type) {
        Log.i("BaseSplash", "TTSplash on ad show ");
    }



    @Override
    public void onSkip() {
        Log.i("BaseSplash", "TTSplash on ad skip ");
        reportEvent("splash_skip");
        splashListener.onAdSkip();
    }

    @Override
    public void onSphVsLoad(TTSphObject ttSphObject) {
        Log.i("BaseSplash", "TTSplash loaded ");
        // The listener is set and the view added before splash_loaded is reported and the caller
        // is told.
        ttSphObject.setSplashInteractionListener(this);
        container.addView(ttSphObject.getSplashView());
        reportEvent("splash_loaded");
        splashListener.onSplashAdLoad();
    }

    @Override
    public void onTimeOver() {
        Log.i("BaseSplash", "TTSplash on ad time over ");
        // Reported as splash_time_over, separate from splash_timeout in onTimeout.
        reportEvent("splash_time_over");
        splashListener.onAdTimeOver();
    }

    @Override
    public void onTimeout() {
        Log.i("BaseSplash", "TTSplash load time out");
        reportEvent("splash_timeout");
        splashListener.onTimeout();
    }
}
