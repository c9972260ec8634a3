/*
 * Shows a splash ad from the SDK's SplashAD in a caller-supplied container and drives the caller's
 * skip TextView as a countdown. load reports the start and constructs the SplashAD with this class
 * as listener; no separate load call is made. onADPresent marks presented and reports the load.
 * onADTick rewrites the countdown and, when it reaches zero, sets timeOver and reports time-over.
 * onADDismissed then reports a skip only when timeOver is unset, so the two endings never both
 * reach the listener.
 */
package com.belvazo.ad.gdt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.belvazo.ad.base.SplashAd;
import com.belvazo.ad.core.ad.Platform;
import com.belvazo.ad.core.callback.SplashAdListener;
import com.belvazo.ad.core.config.AdConfig;
import com.belvazo.ad.core.util.Logger;

public class GdtSplashAd extends SplashAd implements SplashADListener {

    private SplashAD splashAd;
    private ViewGroup container;
    private TextView skipText;
    /**
     * Set only by onADTick and read only by onADDismissed; nothing clears it once set.
     */
    private boolean timeOver;
	
	public GdtSplashAd(String placementId, String scene, ViewGroup container, TextView skipText) {
		super(placementId, scene);
		platform = Platform.GDT;
		this.container = container;
		this.skipText = skipText;
	}
	
	public void load(Context activity, SplashAdListener listener) {
		super.load(activity, listener);
		reportEvent("splash_start_load");
		// The context must be an Activity, or the cast throws ClassCastException.
		splashAd = new SplashAD((Activity) activity, container, skipText, AdConfig.getInstance().getGdtAppId(), placementId, this, 0);
		Logger.info("GDTSplash start loading...");
	}
	
	@Override
	public void onADClicked() {
		// Clicks are only logged; no tracking event or listener call is made.
		Logger.info("GDTSplash onADClicked");
	}

	@Override
	public void onADDismissed() {
		Logger.info("GDTSplash onADDismissed");
		// The ad is also dismissed when its countdown runs out; that end was reported as time-over.
		if (timeOver) {
			return;
		}
		reportEvent("splash_skip");
		splashListener.onAdSkip();
	}

	@Override
	public void onADExposure() {
		Logger.info("GDTSplash onADExposure");
	}

	@Override
	public void onADPresent() {
		Logger.info("GDTSplash onNoAD onADPresent ");
		presented = true;
		reportEvent("splash_loaded");
		splashListener.onSplashAdLoad();
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void onADTick(long millisUntilFinished) {
		Logger.info("GDTSplash onADTick");
		// Seconds are rounded rather than truncated, so 2600 ms shows 3 and 400 ms shows 0.
		// Because 0.5 rounds up, 500 ms still shows 1, so time-over fires only once fewer than 500
		// ms remain.
		skipText.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
		if (Math.round(millisUntilFinished / 1000f) == 0) {
			timeOver = true;
			reportEvent("splash_time_over");
			splashListener.onAdTimeOver();
		}
	}

	@Override
	public void onNoAD(AdError error) {
		Logger.info("GDTSplash onNoAD errorCode: " + error.getErrorCode() + "errorMsg: " + error.getErrorMsg());
		reportEvent("splash_error");
		splashListener.onError(error.getErrorCode(), error.getErrorMsg());
	}

}
