/*
 * Adapts the SDK's InterstitialAD to InteractionAd under platform GDT. load stores the listener,
 * creates and loads the ad, and the SDK's callbacks then land here. Clicks, closes, errors and a
 * received ad each report a tracking event and go to interactionListener, while exposure, opening
 * and leaving the app are only logged. A received ad reaches the listener wrapped in an
 * InteractionObj, so showing it is left to whoever holds that object. Every forwarding callback
 * relies on load having set interactionListener first.
 */
package com.belvazo.ad.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.belvazo.ad.base.InteractionAd;
import com.belvazo.ad.core.ad.Platform;
import com.belvazo.ad.core.adobj.InteractionObj;
import com.belvazo.ad.core.callback.InteractionAdListener;
import com.belvazo.ad.core.config.AdConfig;
import com.belvazo.ad.core.util.Logger;

public class GdtInteractionAd extends InteractionAd implements UnifiedInterstitialADListener{

	private InterstitialAD interstitialAd;
	
	public GdtInteractionAd(String placementId, String scene) {
		super(placementId, scene);
		platform = Platform.GDT;
	}
	public void load(Context activity, InteractionAdListener listener) {
		super.load(activity, listener);
		// The context must be an Activity, otherwise the cast throws ClassCastException. This
		// object registers itself as the listener before loadAD so no callback is missed.
		interstitialAd = new InterstitialAD((Activity) activity, AdConfig.getInstance().getGdtAppId(), placementId);
		interstitialAd.setADListener(this);
		reportEvent("interaction_start_load");
		interstitialAd.loadAD();
		Logger.info("GDTInteraction start loading...");
	}
	@Override
	public void onADClicked() {
		Logger.info("GDTInteraction onADClicked");
		reportEvent("interaction_click");
		interactionListener.onAdClick();
	}
	@Override
	public void onADClosed() {
		Logger.info("GDTInteraction onADClosed");
		reportEvent("interaction_dismiss");
		interactionListener.onInteractionDismiss();
	}
	@Override
	public void onADExposure() {
		Logger.info("GDTInteraction onADExposure");
	}
	@Override
	public void onADLeftApplication() {
		Logger.info("GDTInteraction onADLeftApplication");
	}
	@Override
	public void onADOpened() {
		Logger.info("GDTInteraction onADOpened");
	}
	@Override
	public void onADReceive() {
		Logger.info("GDTInteraction onADReceive");
		// The InterstitialAD built in load is wrapped, and the loaded event is reported before the
		// listener is told, so tracking records it even if the listener throws.
		InteractionObj obj = new InteractionObj();
		obj.setOriginAd(interstitialAd);
		reportEvent("interaction_loaded");
		interactionListener.onInteractionAdLoad(obj);
	}
	@Override
	public void onNoAD(AdError error) {
		// The SDK's error code and message are passed on unchanged, unlike the Mintegral adapters,
		// which send -1.
		Logger.info("GDTInteraction onNoAD errorCode  " + error.getErrorCode() + " errorMsg: " + error.getErrorMsg());
		reportEvent("interaction_error");
		interactionListener.onError(error.getErrorCode(), error.getErrorMsg());
	}

}
