/*
 * Adapts the Mintegral interstitial handler to InteractionAd under platform HL. load reports the
 * start, builds an MTGInterstitialHandler keyed by the placement id, registers this object and
 * preloads. The handler's callbacks then report tracking events and forward to
 * interactionListener. A successful load hands the handler itself to the listener inside an
 * InteractionObj, so showing it is up to that holder. Load and show failures both surface as
 * interaction_error with code -1.
 */
package com.belvazo.ad.mintegral;

import android.content.Context;

import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.belvazo.ad.base.InteractionAd;
import com.belvazo.ad.core.ad.Platform;
import com.belvazo.ad.core.adobj.InteractionObj;
import com.belvazo.ad.core.callback.InteractionAdListener;
import com.belvazo.ad.core.util.Logger;

import java.util.HashMap;

public class MintegralInteractionAd extends InteractionAd implements InterstitialListener{

	private MTGInterstitialHandler interstitialHandler;
	
	public MintegralInteractionAd(String placementId, String scene) {
		super(placementId, scene);
		platform = Platform.HL;
	}

	@Override
	public void load(Context activity, InteractionAdListener listener) {
		super.load(activity, listener);
		reportEvent("interaction_start_load");
		HashMap<String, Object> properties = new HashMap<>();
        // The handler takes its settings as a map, and the placement id goes under the unit_id
        // key.
        properties.put("unit_id", placementId);
        interstitialHandler = new MTGInterstitialHandler(activity, properties);
        // The listener is registered before preload so that no load callback is missed.
        interstitialHandler.setInterstitialListener(this);
        interstitialHandler.preload();
        Logger.info("HLInteraction start loading...");
	}
	
	@Override
	public void onInterstitialAdClick() {
		Logger.info("HLInteraction onInterstitialAdClick");
		reportEvent("interaction_click");
		interactionListener.onAdClick();
	}

	@Override
	public void onInterstitialClosed() {
		Logger.info("HLInteraction onInterstitialClosed");
		reportEvent("interaction_dismiss");
		interactionListener.onInteractionDismiss();
	}

	@Override
	public void onInterstitialLoadFail(String errorMsg) {
		Logger.info("HLInteraction onInterstitialLoadFail errorMsg: " + errorMsg);
		reportEvent("interaction_error");
		// This callback gives only a message, so code -1 is sent; show failures send the same
		// code, so the listener cannot tell the two apart by code.
		interactionListener.onError(-1, errorMsg);
	}

	@Override
	public void onInterstitialLoadSuccess() {
		Logger.info("HLInteraction onInterstitialLoadSuccess");
		InteractionObj obj = new InteractionObj();
		obj.setOriginAd(interstitialHandler);
		reportEvent("interaction_loaded");
		interactionListener.onInteractionAdLoad(obj);
	}

	@Override
	public void onInterstitialShowFail(String errorMsg) {
		Logger.info("HLInteraction onInterstitialShowFail errorMsg: " + errorMsg);
		reportEvent("interaction_error");
		interactionListener.onError(-1, errorMsg);
	}

	@Override
	public void onInterstitialShowSuccess() {
		// A successful show is only logged; no tracking event is sent.
		Logger.info("HLInteraction onInterstitialShowSuccess");
	}
	

}
