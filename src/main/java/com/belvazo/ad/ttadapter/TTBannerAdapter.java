/*
 * Adapts the TT express banner flow to the SDK's BannerAd base. load() gets a TTVfNative from
 * AdSdkManager and requests one banner with this as the load listener. The first returned ad gets
 * this as its interaction listener and is rendered. On a successful render, the view is wrapped in
 * a BannerObj for the banner listener. Each stage reports a tracking event through reportEvent,
 * and every failure path reports banner_error and calls the listener's onError.
 */
package com.belvazo.ad.ttadapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.belvazo.ad.base.BannerAd;
import com.belvazo.ad.core.ad.Platform;
import com.belvazo.ad.core.adobj.BannerObj;
import com.belvazo.ad.core.callback.BannerAdListener;

import java.util.List;

public class TTBannerAdapter extends BannerAd implements TTNtExpressObject.ExpressNtInteractionListener, TTVfNative.NtExpressVfListener {
    /**
     * Set only when rendering succeeds; destroy() uses it to detach the banner from the layout.
     */
    private View bannerView;
    private TTVfNative vfNative;
    private TTNtExpressObject expressObject;
    private VfSlot slot;

    public TTBannerAdapter(String placementId, String scene) {
        super(placementId, scene);
        platform = Platform.TT;
        // Requests a single ad with deep links supported and fixed express and image sizes.
        slot = new VfSlot.Builder()
                .setCodeId(placementId)
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(512, 0)
                .setImageAcceptedSize(640, 320)
                .build();
    }


    @Override
    public void destroy() {
        super.destroy();
        Log.i("BaseBanner", "destory banner view");
        if (bannerView != null) {
            ViewParent parent = bannerView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerView);
            }
        } else {
            Log.i("BaseBanner", "destory banner view fail , view is null ");
        }
        reportEvent("banner_close");
    }

    @Override
    public void load(Context context, BannerAdListener bannerAdListener) {
        super.load(context, bannerAdListener);
        vfNative = AdSdkManager.getInstance().createVfNative(context);
        reportEvent("banner_start_load");
        // Results come back through onNtExpressVnLoad or onError on this object.
        vfNative.loadBnExpressVb(slot, this);
    }

    @Override
    public void onClicked(View view, int type) {
        Log.i("BaseBanner", "TTBanner ad click");
        reportEvent("banner_click");
        bannerListener.onAdClick();
    }

    @Override
    public void onError(int code, String message) {
        Log.i("BaseBanner", "TTBanner ad banner load error code: "+code+" msg: "+message);
        reportEvent("banner_error");
        bannerListener.onError(code, message);
    }

    @Override
    public void onNtExpressVnLoad(List<TTNtExpressObject> ads) {
        // A null or empty list is treated as a load error with code -1.
        if (ads == null || ads.size() == 0){
            Log.i("BaseBanner", "ads is null");
            reportEvent("banner_error");
            bannerListener.onError(-1, "加载到的广告为空");
            return;
        }
        // Only the first ad is used, matching the single-ad slot.
        expressObject = ads.get(0);
        // rotate the banner every 30 seconds
        expressObject.setSlideIntervalTime(30 * 1000);
        expressObject.setExpressInteractionListener(this);
        expressObject.render();
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        Log.i("BaseBanner", "TTBanner ad banner load fail code: "+code+" msg: "+message);
        reportEvent("banner_error");
        bannerListener.onError(code, message);
    }

    @Override
    public void onRenderSuccess(View view, float w , float h) {
        Log.i("BaseBanner", "TTBanner ad banner loaded");
        reportEvent("banner_loaded");
        // The view from the render callback is what the caller gets and what destroy() later
        // removes.
        bannerView = view;
        BannerObj bannerObj = new BannerObj();
        bannerObj.setOriginAd(bannerView);
        bannerListener.onBannerAdLoad(bannerObj);
    }

    /**
     * Showing is only logged; no tracking event or listener call is made.
     */
    @Override
    public void onShow(View view, int type) {
        Log.i("BaseBanner", "TTBanner ad show ");
    }
}
