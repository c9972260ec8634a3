/*
 * Adapts the TT express interstitial flow to the SDK's InteractionAd base. load() asks
 * AdSdkManager for any needed permissions, then requests one ad. The first returned ad gets this
 * as its interaction listener and is rendered. Render success hands the express object to the
 * listener inside an InteractionObj. Load errors, empty results and render failures all report
 * interaction_error and call the listener's onError.
 */
package com.belvazo.ad.ttadapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;
import com.belvazo.ad.base.InteractionAd;
import com.belvazo.ad.core.ad.Platform;
import com.belvazo.ad.core.adobj.InteractionObj;
import com.belvazo.ad.core.callback.InteractionAdListener;

import java.util.List;

public class TTInteractionAdapter extends InteractionAd implements TTNtExpressObject.ExpressNtInteractionListener, TTVfNative.NtExpressVfListener {
    private TTVfNative vfNative;
    private TTNtExpressObject expressObject;
    private VfSlot slot;

    public TTInteractionAdapter(String placementId, String scene) {
        super(placementId, scene);
        platform = Platform.TT;
        Log.i("BaseInteraction", "adid is " +placementId);
        // One ad, 300 wide express view, 300 by 300 image, deep links supported.
        slot = new VfSlot.Builder()
                .setCodeId(placementId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(300, 0)
                .setImageAcceptedSize(300, 300)
                .setAdCount(1).build();
    }

    @Override
    public void load(Context context, InteractionAdListener interactionAdListener) {
        super.load(context, interactionAdListener);
        // Permissions are requested before the tracking event and the ad request.
        AdSdkManager.getInstance().requestPermissionIfNecessary(context);
        reportEvent("interaction_start_load");
        vfNative = AdSdkManager.getInstance().createVfNative(context);
        vfNative.loadItExpressVi(slot, this);
    }

    @Override
    public void onClicked(View view, int type) {
        Log.i("BaseInteraction", "TTInteraction ad click ");
        reportEvent("interaction_click");
        interactionListener.onAdClick();
    }

    @Override
    public void onError(int code, String message) {
        Log.i("BaseInteraction", "TTInteraction ad load error code: "+code+" msg: "+message);
        reportEvent("interaction_error");
        interactionListener.onError(code, message);
    }

    @Override
    public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
        Log.i("BaseInteraction", "TTInteraction ad loaded ");
        // A null or empty list becomes a load error with code -1.
        if (list == null || list.size() == 0){
            Log.i("BaseInteraction", "ads is null");
            reportEvent("interaction_error");
            interactionListener.onError(-1, "加载到的广告为空");
            return;
        }
        // Only the first ad is used. It is kept so the render callback can hand it to the caller.
        expressObject = list.get(0);
        expressObject.setExpressInteractionListener(this);
        expressObject.render();
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        Log.i("BaseInteraction", "TTInteraction render fail ");
        reportEvent("interaction_error");
        interactionListener.onError(code, message);
    }

    @Override
    public void onRenderSuccess(View view, float w, float h) {
        Log.i("BaseInteraction", "TTInteraction ad render success ");
        reportEvent("interaction_loaded");
        InteractionObj interactionObj = new InteractionObj();
        // Unlike the banner, the caller gets the express object rather than the rendered view.
        interactionObj.setOriginAd(expressObject);
        interactionListener.onInteractionAdLoad(interactionObj);
    }

    @Override
    public void onShow(View view, int type) {
        // Showing is only logged; the click callback is the only one after rendering that reaches
        // the listener.
        Log.i("BaseInteraction", "TTInteraction ad show ");
    }
}
